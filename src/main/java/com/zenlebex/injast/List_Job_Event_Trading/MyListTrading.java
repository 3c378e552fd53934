/*
 * Shows the signed-in user's own trading listings and lets them add, edit or delete them. On each
 * resume, onResume resets five parallel lists, shows a progress dialog and fetches the user's
 * tradings with OkHttp. The callback fills the lists on the UI thread and binds CustomList, whose
 * rows read every list at the same position. A swipe reveals delete and edit buttons. Edit opens
 * AddNewTrading with the row's id. Delete asks for confirmation, posts the delete and then
 * restarts this activity so the list reloads. The add buttons open AddNewTrading only when the
 * stored "trading" preference is not "0".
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
import com.zenlebex.injast.AddNewTrading;
import com.zenlebex.injast.Examples.MyTrading.ExampleMyTrading;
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
import okhttp3.RequestBody;
import okhttp3.Response;

public class MyListTrading extends AppCompatActivity{

    Typeface font1;
    LinearLayout liAdd;
    Button buttonAdd;

    private SwipeMenuListView mListView;

    RelativeLayout rl_no_trading,rl_slider;
    /**
     * Parallel lists: index i of every list holds a field of the same trading, in the order the
     * server returned them, so one row position reads all five together. arrTradingId supplies the
     * id for the edit and delete calls.
     */
    ArrayList<String> arrTradingId = new ArrayList<>();
    ArrayList<String> arrTradingTitle = new ArrayList<>();
    ArrayList<String> arrTradingDesc = new ArrayList<>();
    ArrayList<String> arrTradingType = new ArrayList<>();
    ArrayList<String> arrTradingState = new ArrayList<>();

    /**
     * Null until the first fetch returns a non-empty array; after that it is rebuilt on each such
     * fetch, over the current arrTradingTitle.
     */
    CustomList adapter;
    /**
     * Shared between each request and its callbacks, which dismiss it, so every request path
     * assigns it before the call is enqueued.
     */
    ProgressDialog progressDialog = null;
    Dialog diDeleteTrading = null;
    SharedPreferences sp;
    /**
     * Decides whether the add buttons open AddNewTrading or only show a toast. It is set once in
     * onCreate and read at click time.
     */
    boolean can = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_trading);
        // Order matters here: installing binds buttonAdd, liAdd and mListView, which OnClick and
        // swipeMenu then dereference.
        installing();
        OnClick();
        swipeMenu();
        sp = getApplicationContext().getSharedPreferences("can", MODE_PRIVATE);
        // A missing key defaults to "0", so adding is refused unless some other value, such as
        // "1", has been stored under "trading".
        if (sp.getString("trading", "0").equals("0")){
            can = false;
        }else {
            can = true;
        }
    }

    void installing() {
        font1 = Typeface.createFromAsset(getAssets(), "fonts/IRANSans.ttf");
        mListView = findViewById(R.id.listView);
        mListView.setSwipeDirection(SwipeMenuListView.DIRECTION_RIGHT);
        ((TextView) findViewById(R.id.textView162)).setTypeface(font1);
        ((TextView) findViewById(R.id.textView163)).setTypeface(font1);
        ((TextView) findViewById(R.id.textView164)).setTypeface(font1);
        ((TextView) findViewById(R.id.textView165)).setTypeface(font1);
        buttonAdd = findViewById(R.id.button20);
        buttonAdd.setTypeface(font1);
        rl_no_trading = findViewById(R.id.rl_no_trading);
        rl_no_trading.setVisibility(View.GONE);
        liAdd = findViewById(R.id.li_add);
    }

    /**
     * Gives every row the same two-button menu. The order of the addMenuItem calls fixes the index
     * that the click listener receives.
     */
    void swipeMenu(){

        SwipeMenuCreator creator = new SwipeMenuCreator() {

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


                // create "edit" item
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
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is the delete item and index 1 the edit item, matching the order in
                // which they were added in the creator.
                switch (index) {
                    case 0:
                        // DELETE
                        DeletTrading(arrTradingId.get(position));
                        break;
                    case 1:
                        // Edit
                        startActivity(new Intent(MyListTrading.this, AddNewTrading.class).putExtra("id", arrTradingId.get(position)));
                        break;
                }
                return false;
            }
        });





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



    }
    /**
     * applyDimension multiplies by the display density and the cast truncates, so 90 dp at density
     * 1.5 gives 135 px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    void OnClick() {
        ((Toolbar)findViewById(R.id.toolbar6)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        buttonAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both add entry points share this check and the same message.
                if (can) {
                    startActivity(new Intent(MyListTrading.this, AddNewTrading.class));
                }else {
                    Toast.makeText(MyListTrading.this, "مجوز ثبت از سمت مدیر برای شما ثبت نگردیده.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        liAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (can) {
                    startActivity(new Intent(MyListTrading.this, AddNewTrading.class));
                }else {
                    Toast.makeText(MyListTrading.this, "مجوز ثبت از سمت مدیر برای شما ثبت نگردیده.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Fetches the current user's tradings and fills the parallel lists. The caller must already
     * have shown progressDialog, because both callbacks dismiss it.
     */
    void GET_MyTrading() throws IOException {
        OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder()
                .addHeader("Content-Type", "text/json;Charset=UTF-8")
                .addHeader("Authorization", "Bearer " + MainActivity.strToken)
                .url("https://backend.example/api/tradings?filter=mine&include=city,categories,images,videos&fields=lat,long,desc,status,state")

                .build();


        // enqueue returns at once and the callbacks run on an OkHttp background thread, which is
        // why the list and view updates below are posted with runOnUiThread.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override public void onFailure(Call call, IOException e) {
                call.cancel();
                // serverDown receives the open progress dialog, so it is left to that method to
                // deal with it.
                MainActivity.serverDown(MyListTrading.this, progressDialog);
            }

            @Override public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here, on the background thread, and only the resulting string
                // is captured by the UI runnable; OkHttp allows the body to be consumed once.
                final String myResponse = response.body().string();

                try {
                    MyListTrading.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.wtf("GET_MyTrading" , myResponse);
                            progressDialog.dismiss();
                            try {
                            Gson gson = new GsonBuilder().create();
                            // The response must be a JSON array of trading objects. A body of any
                            // other shape makes Gson or Arrays.asList throw, and the catch below
                            // shows MainActivity.errorMsg for it instead.
                            List<ExampleMyTrading> posts = Arrays.asList(gson.fromJson(myResponse, ExampleMyTrading[].class));
                            // An empty array leaves the lists empty, installs no adapter and only
                            // shows a toast.
                            if (posts.size() > 0) {
                                for (int i = 0; i < posts.size(); i++) {
                                    arrTradingId.add(posts.get(i).getId());
                                    arrTradingDesc.add(posts.get(i).getDesc());
                                    arrTradingTitle.add(posts.get(i).getTitle());
                                    arrTradingType.add(posts.get(i).getNature());
                                    arrTradingState.add(posts.get(i).getState());
                                }
                                // The adapter's backing list is arrTradingTitle, so the number of
                                // rows equals the number of titles, and each row reads the other
                                // lists at the same index.
                                adapter = new CustomList(MyListTrading.this, arrTradingTitle);
                                mListView.setAdapter(adapter);
                            } else {
                                Toast.makeText(MyListTrading.this, "شما هنوز دیواری را ثبت نکرده اید", Toast.LENGTH_SHORT).show();
                            }
                            } catch (Exception e) {
                                Toast.makeText(MyListTrading.this, MainActivity.errorMsg(myResponse), Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                } catch (Exception error) {
                    Log.wtf("error", "" + error);
                }
            }
        });
    }
    /**
     * Sends the delete for one trading id and, once any response arrives, reloads the screen by
     * restarting the activity. progressDialog must be showing before this is called.
     */
    void GET_DeleteTrading(final String id) throws IOException {
        OkHttpClient client = new OkHttpClient();
        // the delete verb is sent as a form field on a POST request
        RequestBody postData = new FormBody.Builder()
                .add("_method","delete")
                .build();

        Request request = new Request.Builder()
                .url("https://backend.example/api/tradings/"+ id)
                .post(postData)
                .addHeader("Content-Type", "text/json;Charset=UTF-8")
                .addHeader("Authorization", "Bearer " + MainActivity.strToken)

                .build();

        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override public void onFailure(Call call, IOException e) {
                call.cancel();
                MainActivity.serverDown(MyListTrading.this, progressDialog);
            }

            @Override public void onResponse(Call call, final Response response) throws IOException {
                final String myResponse = response.body().string();

                try {
                    MyListTrading.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.wtf("GET_DeleteTrading" , myResponse);
                            progressDialog.dismiss();
                            // Starting a fresh instance and finishing this one makes the new
                            // instance's onResume fetch the list again without the deleted row.
                            Intent i = new Intent(MyListTrading.this, MyListTrading.class);
                            startActivity(i);
                            finish();
                        }
                    });
                } catch (Exception error) {
                    Log.wtf("error", "" + error);
                }
            }
        });
    }

    /**
     * Builds and shows a confirmation dialog for deleting the trading with this id. Only the
     * confirm button sends the request; the cancel button, a touch outside the dialog or the back
     * key just close it.
     */
    void DeletTrading(final String id) {
        diDeleteTrading = new Dialog(MyListTrading.this);
        diDeleteTrading.requestWindowFeature(Window.FEATURE_NO_TITLE);
        diDeleteTrading.setContentView(R.layout.show_online);
        diDeleteTrading.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.WHITE));
        WindowManager.LayoutParams wlp = diDeleteTrading.getWindow().getAttributes();
        // The centred gravity only takes effect once wlp is written back with setAttributes
        // further down.
        wlp.gravity = Gravity.CENTER;

        TextView textView_titr = diDeleteTrading.findViewById(R.id.textView_titr);
        textView_titr.setTypeface(font1);
        textView_titr.setText("پاک کردن کسب و کار");

        TextView textView84 = diDeleteTrading.findViewById(R.id.textView84);
        textView84.setTypeface(font1);
        textView84.setText("آیا از پاک کردن این کسب و کار مطمین هستید؟");

        Button close_dialog = diDeleteTrading.findViewById(R.id.button13);
        close_dialog.setTypeface(font1);
        Button ok_dialog = diDeleteTrading.findViewById(R.id.button12);
        ok_dialog.setTypeface(font1);
        close_dialog.setText("منصرف شدم");
        ok_dialog.setText("بله");
        close_dialog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                diDeleteTrading.dismiss();
            }
        });
        ok_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog is shown before the request starts so that
                // GET_DeleteTrading's callbacks have a dialog to dismiss.
                progressDialog = ProgressDialog.show(MyListTrading.this, "", "بررسی اطلاعات...", true);
                try {
                    GET_DeleteTrading(id);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The confirmation closes right away, without waiting for the server; the progress
                // dialog stays up until a callback arrives.
                diDeleteTrading.dismiss();
            }
        });
        diDeleteTrading.getWindow().setAttributes(wlp);
        diDeleteTrading.setCanceledOnTouchOutside(true);
        diDeleteTrading.setCancelable(true);
        diDeleteTrading.show();
    }

    @Override
    protected void onResume() {
        // ArrayAdapter.clear empties its backing list, the previous arrTradingTitle. The fresh
        // lists then keep a new fetch from appending to stale entries; without them, resuming
        // twice would show every trading twice.
        if (adapter != null) adapter.clear();
        arrTradingId = new ArrayList<>();
        arrTradingTitle = new ArrayList<>();
        arrTradingDesc = new ArrayList<>();
        arrTradingType = new ArrayList<>();
        arrTradingState = new ArrayList<>();
        // Runs on every resume, including the return from AddNewTrading, so the list always
        // reflects the server after an add or edit.
        progressDialog = ProgressDialog.show(MyListTrading.this, "", "دریافت اطلاعات...", true);
        try {
            GET_MyTrading();
        } catch (IOException e) {
            e.printStackTrace();
        }


        super.onResume();
    }

    /**
     * Row adapter over the titles list. Each row also reads the activity's desc, state and type
     * lists at the same position, so those lists must be at least as long as the titles.
     */
    public class CustomList extends ArrayAdapter<String> {
        private final Activity context;
        private final List<String> titles;

        public CustomList(Activity context,
                          List<String> titles) {
            super(context, R.layout.item_trading_list, titles);
            this.context = context;
            this.titles = titles;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            final ViewHolder holder;

            // New rows are inflated and their views looked up once. The holder is stored as the
            // view's tag so that recycled rows skip findViewById.
            if (view == null) {
                LayoutInflater inflater = context.getLayoutInflater();
                view = inflater.inflate(R.layout.item_trading_list, null, false);


                holder = new ViewHolder();

                holder.textViewTitle = view.findViewById(R.id.textView168);
                holder.textViewTitle.setTypeface(font1);

                holder.textView1Desc = view.findViewById(R.id.textView169);
                holder.textView1Desc.setTypeface(font1);

                holder.textView1 = view.findViewById(R.id.textView167);
                holder.textView1.setTypeface(font1);

                holder.textViewType = view.findViewById(R.id.textView93);
                holder.textViewType.setTypeface(font1);
                holder.textViewState = view.findViewById(R.id.textView228);
                holder.textViewState.setTypeface(font1);

                view.setTag(holder);


            } else {
                holder = (ViewHolder) view.getTag();
            }


            // position indexes arrTradingTitle and arrTradingDesc directly, both filled in the
            // same loop iteration.
            holder.textViewTitle.setText(arrTradingTitle.get(position));
            holder.textView1Desc.setText(arrTradingDesc.get(position));
            // Three cases: "under investigation" gets a pending label in yellow, "active" gets an
            // approved label in green, and any other state gets a rejected label with no text
            // colour set.
            if (arrTradingState.get(position).equals("under investigation")){
                holder.textViewState.setText("در حال بررسی");
                holder.textViewState.setTextColor(Color.parseColor("#FFDA44"));
            }else if (arrTradingState.get(position).equals("active")){
                holder.textViewState.setText("تایید شد");
                holder.textViewState.setTextColor(Color.parseColor("#A9FD00"));
            }else {
                holder.textViewState.setText("رد شده");
            }
            // Nature "1" gets the request-ad label; every other value, including an empty string,
            // gets the offer-ad label.
            if (arrTradingType.get(position).equals("1")){
                holder.textViewType.setText("آگهی درخواست");
            }else {
                holder.textViewType.setText("آگهی ارایه");
            }


            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int height = displayMetrics.heightPixels;
            int width = displayMetrics.widthPixels;


            return view;

        }

        /**
         * Caches the row's text views for reuse through the view tag. textView1 only receives the
         * font and is never given text here.
         */
        class ViewHolder {
            TextView textViewTitle;
            TextView textViewType;
            TextView textViewState;
            TextView textView1Desc;
            TextView textView1;
        }

    }
}
