/*
 * Shows the signed-in user's own events in a swipeable list and lets them add, edit or delete one.
 * Each time the screen resumes, it clears its six parallel lists and fetches the user's events
 * over HTTP. On the UI thread it fills those lists and binds a new CustomList adapter, which reads
 * all six by row position. A right swipe reveals delete and edit actions: delete asks for
 * confirmation, posts the removal, then relaunches this screen. Adding is gated by a flag read
 * from shared preferences once in onCreate and checked at click time.
 */
package com.zenlebex.injast.List_Job_Event_Trading;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zenlebex.injast.AddNewEvent;
import com.zenlebex.injast.Examples.MyEvents.ExampleMyEvent;
import com.zenlebex.injast.MainActivity;
import com.zenlebex.injast.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Screen that holds the event data, the list view and the dialogs; the list and adapter are
 * rebuilt in onResume rather than onCreate, so returning from the add or edit screen refreshes the
 * data.
 */
public class MyListEvents extends AppCompatActivity {

    /**
     * Six parallel lists, one entry per event at the same index; getView reads every list at a
     * single row position, so they must always be appended together and stay the same length.
     */
    ArrayList<String> arrEventId = new ArrayList<>();
    ArrayList<String> arrEventTitle = new ArrayList<>();
    ArrayList<String> arrEventDesc= new ArrayList<>();
    ArrayList<String> arrEventStart= new ArrayList<>();
    ArrayList<String> arrEventEnd= new ArrayList<>();
    ArrayList<String> arrEventState= new ArrayList<>();
    /**
     * Built over arrEventTitle, so its row count is the number of titles, which getView also uses
     * as the index into the other five lists.
     */
    CustomList mAdapter;
    SharedPreferences sp;

    private SwipeMenuListView mListView;

    Button buttonAdd;
    LinearLayout liAdd;

    Typeface font1;
    ProgressDialog progressDialog = null;
    Dialog diDeleteEvent = null;
    RelativeLayout rl_no_events, rl_slider;
    /**
     * Whether this user may add events; false unless the stored preference is something other than
     * "0".
     */
    boolean can=false;

    /**
     * Order matters: installing looks up the views that OnClick and swipeMenu attach listeners to,
     * so it must run first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_events);

        installing();
        OnClick();
        swipeMenu();

        // Missing key defaults to "0", so a user with no stored value cannot add events; any other
        // stored string, such as "1", enables it.
        sp = getApplicationContext().getSharedPreferences("can", MODE_PRIVATE);
        if (sp.getString("event","0").equals("0")){
            can=false;
        }else {
            can=true;
        }
    }

    /**
     * Finds the views, applies the bundled font to the static labels and hides the empty-state
     * panel.
     */
    void installing() {
        font1 = Typeface.createFromAsset(getAssets(), "fonts/IRANSans.ttf");

        mListView = findViewById(R.id.listView);
        // Menus open only on a right swipe; the two items built in swipeMenu are reached this way.
        mListView.setSwipeDirection(SwipeMenuListView.DIRECTION_RIGHT);

        TextView textView162 = findViewById(R.id.textView162);
        textView162.setTypeface(font1);

        TextView textView163 = findViewById(R.id.textView163);
        textView163.setTypeface(font1);

        TextView textView164 = findViewById(R.id.textView164);
        textView164.setTypeface(font1);

        TextView textView165 = findViewById(R.id.textView165);
        textView165.setTypeface(font1);

        buttonAdd = findViewById(R.id.button20);
        buttonAdd.setTypeface(font1);

        rl_no_events = findViewById(R.id.rl_no_events);
        rl_no_events.setVisibility(View.GONE);

        liAdd= findViewById(R.id.li_add);
    }

    /**
     * Builds the two-item swipe menu for every row and routes taps on those items by index.
     */
    void swipeMenu(){
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            // Called for each row's menu; items are indexed in the order they are added, so delete
            // is index 0 and edit is index 1, matching the switch in onMenuItemClick.
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplication());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#FF0000")));
                // set item width
                deleteItem.setWidth(dp2px(90));
                // set a icon
                deleteItem.setIcon(R.drawable.ic_close_cross);
                deleteItem.setTitleSize(12);
                deleteItem.setTitleColor(Color.WHITE);

                // add to menu
                menu.addMenuItem(deleteItem);

                SwipeMenuItem editItem = new SwipeMenuItem(
                        getApplication());
                // set item background
                editItem.setBackground(new ColorDrawable(Color.parseColor("#FF6767")));
                // set item width
                editItem.setWidth(dp2px(90));
                // set a icon
                editItem.setIcon(R.drawable.ic_edit);
                editItem.setTitleSize(12);
                editItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(editItem);
            }
        };
        // set creator
        mListView.setMenuCreator(creator);

        // The position here is the adapter row, which indexes arrEventId because that list is
        // filled in step with arrEventTitle.
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // Only opens a confirmation dialog; nothing is removed until the user
                        // confirms there.
                        DeleteEvent(arrEventId.get(position));
                        break;
                    case 1:
                        // Opens the add screen with the event's id under "id", so the same screen
                        // is reused to edit an existing event.
                        Intent it = new Intent(MyListEvents.this, AddNewEvent.class);
                        it.putExtra("id",arrEventId.get(position));
                        startActivity(it);
                        break;
                }
                return false;

            }
        });

        // set SwipeListener
        mListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
                // swipe start
            }

            @Override
            public void onSwipeEnd(int position) {
                // swipe end
            }
        });
        mListView.setOnMenuStateChangeListener(new SwipeMenuListView.OnMenuStateChangeListener() {

            @Override
            public void onMenuOpen(int position) {
            }

            @Override
            public void onMenuClose(int position) {
            }
        });

        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                return false;
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
            }
        });

    }

    /**
     * Converts density-independent pixels to physical pixels for the current screen; for example,
     * at a density of 2.0, 90 dp gives 180 px, and the cast drops any fraction.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    /**
     * Wires toolbar back navigation and the two add controls; both add controls share the same
     * permission check.
     */
    void OnClick(){
        Toolbar toolbar6 =  findViewById(R.id.toolbar6);
        toolbar6.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyListEvents.this.onBackPressed();
            }
        });

        buttonAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read when the button is clicked, not when the listener is set, so a
                // value assigned after OnClick in onCreate still applies.
                if (can){
                    startActivity(new Intent(MyListEvents.this, AddNewEvent.class));
                }else {
                    Toast.makeText(MyListEvents.this, "مجوز ثبت از سمت مدیر برای شما ثبت نگردیده.", Toast.LENGTH_SHORT).show();
                }

            }
        });
        liAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (can){
                    startActivity(new Intent(MyListEvents.this, AddNewEvent.class));
                }else {
                    Toast.makeText(MyListEvents.this, "مجوز ثبت از سمت مدیر برای شما ثبت نگردیده.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Fetches the user's events asynchronously; callbacks run on an OkHttp background thread, so
     * UI work is posted with runOnUiThread, and progressDialog must already be showing because
     * every path dismisses it.
     */
    void GET_MyEvents() throws IOException {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .addHeader("Content-Type", "text/json;Charset=UTF-8")
                .addHeader("Authorization", "Bearer " + MainActivity.strToken)
                .url("https://cityguide.example/api/happenings?fields=lat,long,desc,city,status,state&include=images,videos&filter=mine")
                .build();
        // enqueue returns immediately, so the declared IOException never comes from the network
        // call itself; failures arrive in onFailure.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                call.cancel();
                MainActivity.serverDown(MyListEvents.this, progressDialog);
            }
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String myResponse;
                // The body is read here on the background thread because reading it is network I/O
                // and cannot be done on the UI thread.
                myResponse = response.body().string();
                try {
                    MyListEvents.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Log.wtf("GET_MyTrading", myResponse);
                                progressDialog.dismiss();

                                Gson gson = new GsonBuilder().create();
                                // Expects a top-level JSON array; any other shape makes Gson
                                // throw, and the catch below only dismisses the dialog, leaving
                                // the list empty.
                                List<ExampleMyEvent> posts = Arrays.asList(gson.fromJson(myResponse, ExampleMyEvent[].class));

                                // An empty array shows a toast and sets no adapter, so the list
                                // stays blank.
                                if (posts.size() > 0) {
                                    for (int i = 0; i < posts.size(); i++) {
                                        arrEventId.add(posts.get(i).getId());
                                        arrEventDesc.add(posts.get(i).getDesc());
                                        arrEventTitle.add(posts.get(i).getTitle());
                                        arrEventStart.add(posts.get(i).getStart());
                                        arrEventEnd.add(posts.get(i).getEnd());
                                        arrEventState.add(posts.get(i).getState());
                                    }

                                    // A new adapter is made on each load because onResume replaced
                                    // arrEventTitle with a fresh list that the old adapter does
                                    // not hold.
                                    mAdapter = new CustomList(MyListEvents.this, arrEventTitle);
                                    mListView.setAdapter(mAdapter);
                                }else {
                                    Toast.makeText(MyListEvents.this, "شما هنوز رویدادی را ثبت نکرده اید", Toast.LENGTH_SHORT).show();
                                }
                            }catch (Exception e){
                                progressDialog.dismiss();
                            }
                        }
                    });

                } catch (Exception e) {
                    Log.wtf("error", e+"");
                }

            }
        });
    }

    /**
     * Deletes one event by id; the request goes out as a POST whose form field _method names the
     * intended verb.
     */
    void GET_DeleteEvent(String id) throws IOException {
        OkHttpClient client = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("_method", "delete")
                .build();
        Request request = new Request.Builder()
                .url("https://cityguide.example/api/happenings/"+id)
                .post(formBody)
                .addHeader("Content-Type", "text/json;Charset=UTF-8")
                .addHeader("Authorization", "Bearer " + MainActivity.strToken)
                .build();
        // The response body is not inspected: any response that arrives reloads the screen, while
        // a network failure goes to MainActivity.serverDown with the open progress dialog.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                call.cancel();
                MainActivity.serverDown(MyListEvents.this, progressDialog);
            }
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String myResponse;
                myResponse = response.body().string();
                try {
                    MyListEvents.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.wtf("GET_DeleteEvent", myResponse);
                            progressDialog.dismiss();

                            // Restarting this activity and finishing the current one reloads the
                            // list from the server instead of removing the row locally.
                            Intent MyIntent = new Intent(MyListEvents.this, MyListEvents.class);
                            startActivity(MyIntent);
                            finish();
                        }
                    });

                } catch (Exception e) {
                    Log.wtf("error", e+"");
                }

            }
        });
    }

    /**
     * Builds a confirmation dialog from a shared layout and sets its texts here; id is final
     * because the confirm listener captures it.
     */
    void DeleteEvent(final String id){
        diDeleteEvent = new Dialog(this);
        diDeleteEvent.requestWindowFeature(Window.FEATURE_NO_TITLE);
        diDeleteEvent.setContentView(R.layout.show_online);
        diDeleteEvent.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.WHITE));

        // The attributes are edited here but only applied at setAttributes just before show, so
        // the centered gravity takes effect then.
        WindowManager.LayoutParams wlp = diDeleteEvent.getWindow().getAttributes();
        wlp.gravity = Gravity.CENTER;

        TextView textView_titr = diDeleteEvent.findViewById(R.id.textView_titr);
        textView_titr.setTypeface(font1);
        textView_titr.setText("پاک کردن کسب و کار");

        TextView textView84 = diDeleteEvent.findViewById(R.id.textView84);
        textView84.setTypeface(font1);
        textView84.setText("آیا از پاک کردن این کسب و کار مطمین هستید؟");

        Button button13 = diDeleteEvent.findViewById(R.id.button13);
        button13.setTypeface(font1);
        Button button12 = diDeleteEvent.findViewById(R.id.button12);
        button12.setTypeface(font1);

        button13.setText("منصرف شدم");
        button12.setText("بله");

        button13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                diDeleteEvent.dismiss();
            }
        });
        // Confirm: shows the progress dialog before starting the request, because
        // GET_DeleteEvent's callbacks dismiss it.
        button12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog = ProgressDialog.show(MyListEvents.this, "", "بررسی اطلاعات...", true);
                try {
                    GET_DeleteEvent(id);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                diDeleteEvent.dismiss();
            }
        });


        // Tapping outside or pressing back dismisses the dialog without deleting anything.
        diDeleteEvent.getWindow().setAttributes(wlp);
        diDeleteEvent.setCanceledOnTouchOutside(true);
        diDeleteEvent.setCancelable(true);
        diDeleteEvent.show();
    }

    /**
     * Runs on first display and after returning from any other screen, so the list is always
     * refetched.
     */
    @Override
    protected void onResume() {
        // Clearing the old adapter empties the previous title list it holds before new lists
        // replace the fields, so the view shows no stale rows while the fetch runs.
        if (mAdapter != null) mAdapter.clear();
        arrEventId = new ArrayList<>();
        arrEventTitle= new ArrayList<>();
        arrEventDesc= new ArrayList<>();
        arrEventStart= new ArrayList<>();
        arrEventEnd= new ArrayList<>();
        arrEventState= new ArrayList<>();

        // Assigned before GET_MyEvents because its callbacks dismiss this dialog.
        progressDialog = ProgressDialog.show(MyListEvents.this, "", "دریافت اطلاعات...", true);
        try {
            GET_MyEvents();
        } catch (IOException e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    /**
     * Adapter whose count comes from the titles list, while getView pulls every field from the
     * activity's parallel lists at the same position.
     */
    public class CustomList extends ArrayAdapter<String> {

        private final Activity context;
        private final List<String> titles;

        /**
         * titles must be the same list object as arrEventTitle for row positions to line up with
         * the other arrays.
         */
        public CustomList(Activity context, List<String> titles) {
            super(context, R.layout.item_events_list, titles);
            this.context = context;
            this.titles = titles;
        }

        /**
         * Inflates and caches child views only when no recycled view is passed; otherwise it
         * reuses the holder stored in the view's tag.
         */
        public View getView(final int position, View view, ViewGroup parent) {
            ViewHolder viewHolder;
            // reuse views
            if (view == null) {

                LayoutInflater inflater = context.getLayoutInflater();
                view = inflater.inflate(R.layout.item_events_list, null, false);

                // configure view holder
                viewHolder = new ViewHolder();
                viewHolder.textViewTitle = view.findViewById(R.id.textView168);
                viewHolder.textViewTitle.setTypeface(font1);

                // textView1, textView2 and textView3 only get the font here; no text is set on
                // them in this adapter.
                viewHolder.textView1Desc = view.findViewById(R.id.textView169);
                viewHolder.textView1Desc.setTypeface(font1);

                viewHolder.textView1 = view.findViewById(R.id.textView167);
                viewHolder.textView1.setTypeface(font1);

                viewHolder.textView2 = view.findViewById(R.id.textView92);
                viewHolder.textView2.setTypeface(font1);

                viewHolder.textView3 = view.findViewById(R.id.textView94);
                viewHolder.textView3.setTypeface(font1);

                viewHolder.textViewStart = view.findViewById(R.id.textView93);
                viewHolder.textViewStart.setTypeface(font1);

                viewHolder.textViewEnd = view.findViewById(R.id.textView89);
                viewHolder.textViewEnd.setTypeface(font1);

                viewHolder.textViewState = view.findViewById(R.id.textView229);
                viewHolder.textViewState.setTypeface(font1);

                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            // fill data
            viewHolder.textViewTitle.setText(arrEventTitle.get(position));
            // Rows are filled from the outer lists, so a position beyond their length throws;
            // filling all six in step during loading keeps this from happening.
            viewHolder.textView1Desc.setText(arrEventDesc.get(position));

            viewHolder.textViewEnd.setText(arrEventEnd.get(position));
            viewHolder.textViewStart.setText(arrEventStart.get(position));

            // Maps server state strings to the displayed label; only the first two states also set
            // a color, so other states keep whatever color the recycled view last had, and a state
            // outside these eight leaves the previous text too.
            if (arrEventState.get(position).equals("under investigation")) {
                viewHolder.textViewState.setText("در حال بررسی");
                viewHolder.textViewState.setTextColor(Color.parseColor("#FFDA44"));
            } else if (arrEventState.get(position).equals("active")){
                viewHolder.textViewState.setText("تایید شد");
                viewHolder.textViewState.setTextColor(Color.parseColor("#A9FD00"));
            } else if (arrEventState.get(position).equals("deactivated")){
                viewHolder.textViewState.setText("غیرفعال");
            } else if (arrEventState.get(position).equals("expired")){
                viewHolder.textViewState.setText("منقضی شده");
            } else if (arrEventState.get(position).equals("renewed")){
                viewHolder.textViewState.setText("تمدید شده");
            } else if (arrEventState.get(position).equals("canceled")){
                viewHolder.textViewState.setText("لغو شده");
            } else if (arrEventState.get(position).equals("not started yet")){
                viewHolder.textViewState.setText("شروع نشده");
            } else if (arrEventState.get(position).equals("rejected")){
                viewHolder.textViewState.setText("ردشده");
            }

            Log.wtf("arrEventState.get(position)", arrEventState.get(position));

            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int height = metrics.heightPixels;
            int width = metrics.widthPixels;

            return view;
        }

        /**
         * Holds references to a row's child views so findViewById runs once per inflated row, not
         * on every bind.
         */
        class ViewHolder {
            TextView textViewTitle;
            TextView textView1Desc;
            TextView textView1;
            TextView textViewState;
            TextView textView2;
            TextView textView3;
            TextView textViewStart;
            TextView textViewEnd;
        }
    }
}
