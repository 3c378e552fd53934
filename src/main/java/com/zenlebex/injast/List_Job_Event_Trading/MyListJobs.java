/*
 * Shows the signed-in user's own job listings in a swipeable list, and lets them add, edit or
 * delete entries. Each time the screen resumes it shows a progress dialog and fetches the list
 * from the server. The result fills four parallel lists (id, title, address, state) whose indices
 * must stay aligned, because the row adapter and the swipe handlers look them up by the same row
 * position. Swiping a row reveals delete and edit actions. Delete asks for confirmation, sends the
 * request, then restarts this screen so that it fetches again, and a stored preference decides
 * whether adding is allowed.
 */
package com.zenlebex.injast.List_Job_Event_Trading;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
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
import com.zenlebex.injast.StartAddAdvs.AddAdvs;
import com.zenlebex.injast.Examples.MyJobs.ExampleMyJob;
import com.zenlebex.injast.MainActivity;
import com.zenlebex.injast.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class MyListJobs extends AppCompatActivity
{
    SharedPreferences sp;
    CustomList adapter;
    private static ViewPager mPager;
    private static int currentPage = 0;
    private static final Integer[] IMAGES = new Integer[]{R.drawable.slider_image, R.drawable.slider_image};
    private ArrayList<Integer> ImagesArray = new ArrayList<Integer>();
    /**
     * Shared by the load and delete flows: whichever flow showed it last is the one the network
     * callback dismisses or hands to MainActivity.serverDown on failure, so it must be assigned
     * before any request starts.
     */
    ProgressDialog progressDialog = null;
    /**
     * Parallel lists where element i of each describes the same job; GET_MyJobs replaces all four
     * together and appends exactly one entry to each per job, so any of them can be indexed with a
     * row position.
     */
    ArrayList<String> arrJobsId = new ArrayList<>(), arrJobsTitle = new ArrayList<>(), arrJobAddress = new ArrayList<>(), arrJobState = new ArrayList<>();
    /**
     * Permission to add jobs, read from preferences in onCreate and checked at click time by both
     * add controls.
     */
    boolean can = false;
    private static int NUM_PAGES = 0;
    Button buttonAdd;
    LinearLayout liAdd;
    RelativeLayout rl_no_jobs, rl_slider;
    Typeface font1;
    /**
     * Held as a field so the button listeners created inside DeletJob can dismiss the dialog they
     * belong to.
     */
    Dialog diDeleteJob = null;
    private SwipeMenuListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_jobs);
        // installing must run before OnClick and swipeMenu, since both attach listeners to views
        // that installing looks up and stores in fields; reversing the order would reach unset
        // fields.
        installing();
        OnClick();

        swipeMenu();
        // A missing key yields the default "0", so adding stays disabled until a stored value
        // other than "0" is present, and any other stored value enables it.
        sp = getApplicationContext().getSharedPreferences("can", Context.MODE_PRIVATE);
        if(sp.getString("job", "0").equals("0"))
        {
            can = false;
        }
        else
        {
            can = true;
        }
    }

    /**
     * Looks up the views this screen keeps in fields, applies the bundled font to the fixed labels
     * and the add button, and sets the list's swipe direction to DIRECTION_RIGHT.
     */
    void installing()
    {
        font1 = Typeface.createFromAsset(getAssets(), "fonts/IRANSans.ttf");
        mListView = findViewById(R.id.listView);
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
        rl_no_jobs = findViewById(R.id.rl_no_jobs);
        // The empty-state layout is hidden here; an empty result is reported with a toast in
        // GET_MyJobs instead.
        rl_no_jobs.setVisibility(View.GONE);

        liAdd = findViewById(R.id.li_add);


    }

    /**
     * Converts density-independent pixels to whole pixels with the current display density,
     * truncating the fraction; for example 90 dp on a screen with density 2.0 gives 180 px, the
     * width used for each swipe action.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }
    /**
     * The creator adds delete first and edit second, and that order fixes the index passed to
     * onMenuItemClick: 0 is delete, 1 is edit. The position argument is the row index and goes
     * straight into arrJobsId, which relies on the adapter being built from the same aligned
     * lists.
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
                deleteItem.setIcon(R.drawable.ic_close_cross);
                deleteItem.setTitleSize(12);
                deleteItem.setTitleColor(getResources().getColor(android.R.color.white));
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
                editItem.setTitleColor(getResources().getColor(android.R.color.white));
                // add to menu
                menu.addMenuItem(editItem);
            }
        };
        // set creator
        mListView.setMenuCreator(creator);

        // listener item click event
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // delete
                        DeletJob(arrJobsId.get(position));

                        break;
                    case 1:
                        // edit
                        Intent intent2 = new Intent(MyListJobs.this, AddAdvs.class);
                        // The edit screen receives the job id as the "id" extra; the add controls
                        // start the same screen without it.
                        intent2.putExtra("id",arrJobsId.get(position));
                        startActivity(intent2);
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

        // set MenuStateChangeListener
        mListView.setOnMenuStateChangeListener(new SwipeMenuListView.OnMenuStateChangeListener() {
            @Override
            public void onMenuOpen(int position) {
            }

            @Override
            public void onMenuClose(int position) {
            }
        });

        // item long click
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                return false;
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });
    }
    /**
     * Wires the toolbar back arrow and the two add controls. Both add controls read can when
     * clicked rather than when wired, so they see the value onCreate sets after this method
     * returns.
     */
    void OnClick()
    {
        Toolbar toolbarMnuTop6 = findViewById(R.id.toolbar6);
        toolbarMnuTop6.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        buttonAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(can)
                {
                    startActivity(new Intent(MyListJobs.this, AddAdvs.class));
                }
                else
                {
                    Toast.makeText(MyListJobs.this, "مجوز ثبت از سمت مدیر برای شما ثبت نگردیده.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        liAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(can)
                {
                    startActivity(new Intent(MyListJobs.this, AddAdvs.class));
                }
                else
                {
                    Toast.makeText(MyListJobs.this, "مجوز ثبت از سمت مدیر برای شما ثبت نگردیده.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Fetches the user's jobs asynchronously: the request is enqueued, so this returns at once,
     * and onResponse runs on an OkHttp background thread before posting all list and view updates
     * to the UI thread. The caller must show progressDialog first, because both callbacks dismiss
     * it or pass it on.
     */
    void GET_MyJobs() throws IOException {
        OkHttpClient client = new OkHttpClient();
        String URL = "https://injast.city/api/jobs?filter=mine&include=city,categories,images,videos&fields=lat,long,status,state";

        Request request = new Request.Builder()
                .addHeader("Content-Type", "text/json;Charset=UTF-8")
                .addHeader("Authorization", "Bearer " + MainActivity.strToken)
                .url(URL)
                .build();
        client.newCall(request).enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                call.cancel();
                // On a network failure the open progress dialog goes to MainActivity.serverDown,
                // which handles the failure for this screen.
                MainActivity.serverDown(MyListJobs.this, progressDialog);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                // The body is read into a string here, off the main thread, because reading it is
                // network I/O; the UI runnable below only needs the finished text.
                final String myResponse = response.body().string();
                try {
                    MyListJobs.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.wtf("GET_MyJobs", myResponse);
                            Log.wtf("GET_MyJobs", URL);
                            // Fresh lists replace the old ones, so a repeat load never appends to
                            // earlier results. The old adapter is cleared so stale rows disappear
                            // even if parsing below fails.
                            arrJobsId = new ArrayList<>();
                            arrJobsTitle = new ArrayList<>();
                            arrJobAddress = new ArrayList<>();
                            arrJobState = new ArrayList<>();
                            if (adapter != null) adapter.clear();
                            progressDialog.dismiss();
                            try {
                            Gson gson = new GsonBuilder().create();
                            // The response is expected to be a JSON array of jobs. An object or
                            // malformed text makes Gson throw, and the catch below then shows the
                            // message MainActivity.errorMsg derives from the same response.
                            List<ExampleMyJob> posts = Arrays.asList(gson.fromJson(myResponse, ExampleMyJob[].class));
                            if(posts.size()>0)
                            {
                                Log.wtf("size", posts.size() + "");
                                for (int a = 0; a < posts.size(); a++) {
                                    arrJobsId.add(posts.get(a).getId());
                                    arrJobsTitle.add(posts.get(a).getTitle());
                                    arrJobState.add(posts.get(a).getState());
                                    // Only the first address is kept. A job with no addresses gets
                                    // an empty string so the address list stays the same length as
                                    // the other three.
                                    if(posts.get(a).getAddress().size()>0)
                                    {
                                        arrJobAddress.add(posts.get(a).getAddress().get(0));
                                    }
                                    else
                                    {
                                        arrJobAddress.add("");
                                    }
                                }
                                // A new adapter is built over the title list, which sets the row
                                // count; getView reads the state and address lists at the same
                                // position.
                                adapter = new MyListJobs.CustomList(MyListJobs.this, arrJobsTitle);
                                mListView.setAdapter(adapter);
                            }
                            else
                            {
                                // With zero jobs the adapter stays cleared and only this toast is
                                // shown.
                                Toast.makeText(MyListJobs.this, "شما هنوز کسب و کاری را ثبت نکرده اید", Toast.LENGTH_SHORT).show();
                            }
                            } catch (Exception e) {
                                Toast.makeText(MyListJobs.this, MainActivity.errorMsg(myResponse), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
                catch (Exception e)
                {
                    Log.wtf("error", e + "");
                }
            }
        });

    }
    /**
     * Deletes one job by id. The request is a form POST whose _method field asks the server to
     * treat it as a DELETE. On any response, success or error alike, the screen reopens itself and
     * finishes, so the new instance's onResume reloads the list.
     */
    void GET_DeleteJobs(String id) throws IOException {
        OkHttpClient client = new OkHttpClient();
        String URL = "https://injast.city/api/jobs/"+id;


        RequestBody formBody = new FormBody.Builder()
                .add("_method", "delete")
                .build();

        Request request = new Request.Builder()
                .url(URL)
                .post(formBody)
                .addHeader("Content-Type", "text/json;Charset=UTF-8")
                .addHeader("Authorization", "Bearer " + MainActivity.strToken)
                .build();
        client.newCall(request).enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                call.cancel();
                MainActivity.serverDown(MyListJobs.this, progressDialog);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                // The body is read off the main thread before switching, for the same reason as in
                // GET_MyJobs.
                final String myResponse = response.body().string();
                try {
                    MyListJobs.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.wtf("GET_MyJobs", myResponse);
                            progressDialog.dismiss();
                            Intent intent = new Intent(MyListJobs.this, MyListJobs.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                }
                catch (Exception e)
                {
                    Log.wtf("error", e + "");
                }
            }
        });


    }
    /**
     * Builds and shows a confirmation dialog for deleting the job with the given id. The cancel
     * button only closes it. The confirm button shows progressDialog, starts the request and
     * closes the dialog without waiting for the response. Tapping outside or pressing back also
     * cancels.
     */
    void DeletJob(final String id)
    {
        diDeleteJob = new Dialog(MyListJobs.this);
        diDeleteJob.requestWindowFeature(Window.FEATURE_NO_TITLE);
        diDeleteJob.setContentView(R.layout.show_online);
        diDeleteJob.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        WindowManager.LayoutParams wmlp = diDeleteJob.getWindow().getAttributes();
        wmlp.gravity = Gravity.CENTER;

        TextView textView_titr = diDeleteJob.findViewById(R.id.textView_titr);
        textView_titr.setTypeface(font1);
        textView_titr.setText("پاک کردن کسب و کار");
        TextView textView84 = diDeleteJob.findViewById(R.id.textView84);
        textView84.setTypeface(font1);
        textView84.setText("آیا از پاک کردن این کسب و کار مطمین هستید؟");
        Button button13 = diDeleteJob.findViewById(R.id.button13);
        button13.setTypeface(font1);
        Button button12 = diDeleteJob.findViewById(R.id.button12);
        button12.setTypeface(font1);
        button13.setText("منصرف شدم");
        button12.setText("بله");
        button13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                diDeleteJob.dismiss();
            }
        });

        button12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // progressDialog is assigned before the request starts because the callbacks of
                // GET_DeleteJobs dismiss it or pass it to serverDown.
                progressDialog = ProgressDialog.show(MyListJobs.this, "", "بررسی اطلاعات...", true);
                try {
                    GET_DeleteJobs(id);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                diDeleteJob.dismiss();
            }
        });

        // The centred gravity set on wmlp earlier is applied to the window by writing the
        // attributes back here, before the dialog is shown.
        diDeleteJob.getWindow().setAttributes(wmlp);
        diDeleteJob.setCanceledOnTouchOutside(true);
        diDeleteJob.setCancelable(true);
        diDeleteJob.show();
    }
    /**
     * Row adapter for the job list. The ArrayAdapter is backed by the titles list, which
     * determines the row count, while state and address come from the activity's parallel lists at
     * the same position.
     */
    public class CustomList extends ArrayAdapter<String>
    {
        private final Activity context;
        private final List<String> titles;

        public CustomList(Activity context,
                          List<String> titles)
        {
            super(context, R.layout.item_jobs_list, titles);
            this.context = context;
            this.titles = titles;
        }
        @Override
        public View getView(int position, View view, ViewGroup parent)
        {

            // Newly inflated rows get a ViewHolder stored as the view tag, so recycled rows reuse
            // the looked-up text views instead of searching the layout again.
            ViewHolder viewHolder = null;
            LayoutInflater inflator = null;
            if (view == null) {
                inflator = context.getLayoutInflater();
                view = inflator.inflate(R.layout.item_jobs_list, null, false);

                viewHolder = new ViewHolder();

                viewHolder.textViewTitle = view.findViewById(R.id.textView168);
                viewHolder.textViewTitle.setTypeface(font1);
                viewHolder.textView1Desc = view.findViewById(R.id.textView169);
                viewHolder.textView1Desc.setTypeface(font1);
                viewHolder.textView1 = view.findViewById(R.id.textView167);
                viewHolder.textView1.setTypeface(font1);
                viewHolder.textViewState = view.findViewById(R.id.textView230);
                viewHolder.textViewState.setTypeface(font1);

                Log.wtf("arrJobState.get(position)",arrJobState.get(position));
                view.setTag(viewHolder);
            }
            else {
                viewHolder = (ViewHolder) view.getTag();
            }


            // The server's state string picks the label and colour. Matching is exact and
            // case-sensitive, and a state matching none of the four values leaves the text view as
            // it was.
            if(arrJobState.get(position).equals("under investigation"))
            {
                viewHolder.textViewState.setText("در حال بررسی");
                viewHolder.textViewState.setTextColor(Color.parseColor("#FFDA44"));
            }
            else if(arrJobState.get(position).equals("active"))
            {
                viewHolder.textViewState.setText("تایید شد");
                viewHolder.textViewState.setTextColor(Color.parseColor("#A9FD00"));
            }
            else if(arrJobState.get(position).equals("rejected"))
            {
                viewHolder.textViewState.setText("رد شده");
            }
            else if(arrJobState.get(position).equals("deactivated"))
            {
                viewHolder.textViewState.setText("غیرفعال");
                viewHolder.textViewState.setTextColor(Color.parseColor("#FFDA44"));
            }

            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float density  = getResources().getDisplayMetrics().density;
            float dpHeight = outMetrics.heightPixels / density;
            float dpWidth  = outMetrics.widthPixels / density;

            // Title and address come from the aligned lists; the address is the job's first
            // address, or empty when it had none.
            viewHolder.textViewTitle.setText(arrJobsTitle.get(position));
            viewHolder.textView1Desc.setText(arrJobAddress.get(position));


            return view;
        }

        class ViewHolder {
            TextView textViewTitle, textView1Desc, textView1, textViewState;
        }

    }





    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Runs each time the screen comes to the foreground, including on return from the add or edit
     * screen, so the list reloads with any changes. The progress dialog is shown before the
     * request so that its callbacks have a dialog to dismiss.
     */
    @Override
    protected void onResume() {
        progressDialog = ProgressDialog.show(MyListJobs.this, "", "دریافت اطلاعات...", true);
        try {
            GET_MyJobs();
        } catch (IOException e) {
            e.printStackTrace();
        }
        super.onResume();
    }
}
