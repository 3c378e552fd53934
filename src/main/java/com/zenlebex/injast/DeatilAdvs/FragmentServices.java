/*
 * Shows the services text and a photo grid for one job listing. onCreateView binds the views,
 * wires the expand toggle, reads the saved bearer token and starts GET_Job. GET_Job's OkHttp
 * callback reads the JSON body off the main thread, then on the UI thread parses it with Gson and
 * fills strServiesJob and the two parallel image-path lists. Text longer than 120 characters is
 * cut to a preview, and isExpanded switches between preview and full text. The inner adapter shows
 * square thumbnails from the small-image list and opens a dialog with the matching large image on
 * tap.
 */
package com.zenlebex.injast.DeatilAdvs;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zenlebex.injast.Examples.DetailsJob.ExampleDetailJobs2;
import com.zenlebex.injast.MainActivity;
import com.zenlebex.injast.R;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FragmentServices extends Fragment {
    View rootView;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager RecyclerViewLayoutManager;
    LinearLayoutManager HorizontalLayout;
    TextView textViewTitle,textViewMore;
    Typeface font1;
    private StaggeredGridLayoutManager mGridLayoutManager;
    private MyAdapterCategory mAdapter_category;
    ArrayList<Integer> arrImage = new ArrayList<Integer>();
    /**
     * Relative paths of small images; entry i belongs to the same image as lgarrImage entry i.
     * Both lists are cleared and refilled on each response and read directly by the adapter.
     */
    ArrayList<String> smarrImage = new ArrayList<String>();
    ArrayList<String> lgarrImage = new ArrayList<String>();
    /**
     * True while the full services text is shown; flipped by the more label and reset to false
     * whenever a response is applied.
     */
    boolean isExpanded = false;

    /**
     * Services text of the loaded job with the marker removed; empty until a response arrives.
     */
    String strServiesJob="";

    SharedPreferences sp;
    /**
     * Bearer token from the "token" preferences file; if none is saved it stays empty and the
     * header is sent as "Bearer " alone.
     */
    String strToken="";

    public static Fragment newInstance() {

        return new FragmentServices();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView   = inflater.inflate(R.layout.fragment_services, container, false);
        installing();
        OnClick();
        // The token must be read before GET_Job, because the request header is built from
        // strToken.
        sp = getActivity().getApplicationContext().getSharedPreferences("token", Context.MODE_PRIVATE);
        strToken = sp.getString("token", "");
        try {
            // GET_Job only enqueues the request and returns; the view is filled later from the
            // callback.
            GET_Job(ShowDeatilAdvs.strId);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return rootView;
    }

    void installing() {

        font1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/IRANSans.ttf");

        // Focusing the scroll view and scrolling to 0,0 makes the fragment open at its top.
        ScrollView scrollView = rootView.findViewById(R.id.scroll);
        scrollView.requestFocus();
        scrollView.fullScroll(ScrollView.FOCUS_UP);
        scrollView.smoothScrollTo(0,0);

        textViewTitle= rootView.findViewById(R.id.textView117);
        textViewTitle.setTypeface(font1);

        textViewMore= rootView.findViewById(R.id.textView118);
        textViewMore.setTypeface(font1);

        // The layout manager and adapter are attached only after a response, so the grid stays
        // empty until then.
        recyclerView= rootView.findViewById(R.id.rcycle);


    }
    void OnClick(){

        textViewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collapsing applies the same length rule as the response handler: a 300-character
                // text shows its first 119 characters plus " ...", while a 120-character text is
                // shown whole and the more label is hidden.
                if (  isExpanded){
                    isExpanded = false;
                    textViewMore.setText("ادامه مطلب");
                    if (strServiesJob.length()>120){
                        String textMedium = strServiesJob.substring(0, 119)+" ...";
                        textViewTitle.setText(textMedium);
                        textViewMore.setVisibility(View.VISIBLE);

                    }else {
                        textViewTitle.setText(strServiesJob);
                        textViewMore.setVisibility(View.GONE);
                    }

                }else {
                    // Expanding shows the whole text and relabels the toggle so the next tap
                    // collapses it.
                    isExpanded = true;
                    textViewMore.setText("بستن توضیحات");
                    textViewTitle.setText(strServiesJob);
                }
            }
        });


    }
    private void init_List_horizential() {
        RecyclerViewLayoutManager = new LinearLayoutManager(getActivity());
        RecyclerViewLayoutManager = new GridLayoutManager(getActivity(),2);
        // Two columns; with each item sized to half the screen width, two thumbnails fill a row.
        recyclerView.setLayoutManager(RecyclerViewLayoutManager);
        // A new adapter is made on each call; it holds no copy of the data and reads smarrImage
        // and lgarrImage from the fragment.
        MyAdapterCategory adapter = new MyAdapterCategory( getActivity());
        recyclerView.setAdapter(adapter);



    }

    void GET_Job(String id) throws IOException {
        String url="";
        // A latitude of exactly 0 is treated as no known location; otherwise "location=lat,lng" is
        // appended so the server gets the device position.
        if (MainActivity.lat==0){
            url = "https://cityguide.example/api/jobs/"+id+"?include=city,owner,contacts,images,videos,happenings,tradings,bonuses,categories&fields=followers,visits,lat,long,desc,slug,services,is_followed,features";

        }else{
            url = "https://cityguide.example/api/jobs/"+id+"?include=city,owner,contacts,images,videos,happenings,tradings,bonuses,categories&fields=followers,visits,lat,long,desc,slug,services,is_followed,features&location="+ MainActivity.lat +","+ MainActivity.lng;

        }

        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .addHeader("Content-Type", "text/json;Charset=UTF-8")
                .addHeader("Authorization", "Bearer " + strToken).url(url).build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure the call is cancelled and nothing is shown, so the title keeps its
                // layout text.
                call.cancel();
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on OkHttp's worker thread; the single-element array lets
                // the inner Runnable use it.
                final String[] myResponse = {response.body().string()};
                try {
                    // View updates must run on the main thread, so parsing and all UI changes are
                    // posted there.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Gson gson = new GsonBuilder().create();
                                ExampleDetailJobs2 jobs = gson.fromJson(myResponse[0], ExampleDetailJobs2.class);
                                try {
                                    // the appended marker lets a missing (null) features value be detected as "null☻"
                                    strServiesJob =  jobs.getFeatures() + "☻";
                                    // A null features value becomes "null☻" and is shown as the
                                    // no-services message instead of the text.
                                    if (strServiesJob.equals("null☻")){
                                        textViewTitle.setText("خدماتی برای این کسب و کار ثبت نگردیده");
                                        textViewMore.setVisibility(View.GONE);


                                    }else{
                                        // The marker is stripped before the length test, so it
                                        // does not count toward the 120-character limit.
                                        strServiesJob = strServiesJob.replace("☻", "");
                                        isExpanded = false;
                                        textViewMore.setText("ادامه مطلب");
                                        if (strServiesJob.length()>120){
                                            String textMedium = strServiesJob.substring(0, 119)+" ...";
                                            textViewTitle.setText(textMedium);
                                            textViewMore.setVisibility(View.VISIBLE);

                                        }else {
                                            textViewTitle.setText(strServiesJob);
                                            textViewMore.setVisibility(View.GONE);
                                        }
                                    }




                                    Log.wtf("ttttttt","tttttttt");

                                    // Clearing first keeps a repeated response from appending
                                    // duplicate entries.
                                    smarrImage.clear();
                                    lgarrImage.clear();
                                    // An image lacking a small or large entry throws inside this
                                    // loop; the catch below logs it, the lists stay partly filled,
                                    // and the grid is not set up.
                                    for (int i = 0; i < jobs.getImages().size(); i++) {
                                        smarrImage.add(jobs.getImages().get(i).getSm().getSrc());
                                        Log.wtf("ttttttt",jobs.getImages().get(i).getSm().getSrc());
                                        lgarrImage.add(jobs.getImages().get(i).getLg().getSrc());
                                     }
                                    // Called only after both lists are complete, so getItemCount
                                    // and the tap handler see matching sizes.
                                    init_List_horizential();


                                } catch (Exception ex) {
                                    Log.wtf("error_Services1", ex + "");
                                }
                            } catch (Exception ex) {
                                Log.wtf("error_Services2", ex + "");
                            }
                        }
                    });
                } catch (Exception ex) {
                    Log.wtf("error_Services3",  ex+ "");
                }

            }
        });

    }
    public class MyAdapterCategory extends RecyclerView.Adapter<MyAdapterCategory.ViewHolder> {

        private Context mContext;
        private ArrayList<String> mDataSet;
        private Random mRandom = new Random();
        /**
         * Screen height and width in pixels, written by each ViewHolder constructor and used by
         * show_image to size the dialog.
         */
        int h,w;
        public MyAdapterCategory( Context context) {
            mContext = context;
       }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_setvices, parent, false);
            ViewHolder viewHolder = new ViewHolder(v);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            Log.wtf("mmmmmmmm","https://cityguide.example/" + smarrImage);

            // The thumbnail URL is the site root plus the stored relative path; a transparent
            // drawable is shown while loading and on error.
            Picasso.with(getActivity()).load("https://cityguide.example/" + smarrImage.get(position)).placeholder(R.drawable.transparent).error(R.drawable.transparent).into(holder.imageView);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The bound position is captured here, so a tap opens the large image at the
                    // same index in lgarrImage.
                    show_image(position);
                 }

             });

        }

        @Override
        public int getItemCount() {
            // The count comes from the small-image list; lgarrImage is filled in step with it, so
            // it has an entry for every position.
            return smarrImage.size();
        }

        /**
         * Builds a fresh untitled dialog with a transparent background showing the large image for
         * position, closable by its exit icon, a tap outside, or back.
         */
        void show_image(final int position) {
            diShowImage = new Dialog(getActivity());
            diShowImage.requestWindowFeature(Window.FEATURE_NO_TITLE);
            diShowImage.setContentView(R.layout.pop_up_show_image);
            diShowImage.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            WindowManager.LayoutParams lp = diShowImage.getWindow().getAttributes();
            // The dialog window takes the full screen size; h and w are already set, because a
            // holder must exist before any item can be tapped.
            lp.height = h;
            lp.width = w;
            ImageView imageView = diShowImage.findViewById(R.id.imageView15);
            Picasso.with(getActivity()).load("https://cityguide.example/"  +  lgarrImage.get(position) ).placeholder(R.drawable.transparent).error(R.drawable.transparent).into(imageView);
             lp.gravity = Gravity.CENTER;
            ImageView imgexit = diShowImage.findViewById(R.id.imageView38);
            imgexit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    diShowImage.dismiss();
                }
            });
            // The edited size and centre gravity take effect only once the attributes are set back
            // on the window.
            diShowImage.getWindow().setAttributes(lp);
            diShowImage.setCanceledOnTouchOutside(true);
            diShowImage.setCancelable(true);
            diShowImage.show();
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            LinearLayout li_item;
            Typeface font1 =Typeface.createFromAsset(getActivity().getAssets(),"fonts/IRANSans_Bold.ttf");
            public ViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.imageView38);
                li_item = itemView.findViewById(R.id.li_item);

                DisplayMetrics displayMetrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                h = displayMetrics.heightPixels;
                w = displayMetrics.widthPixels;
                // Each item is a square half the screen width, matching the two-column grid.
                li_item.getLayoutParams().height = w / 2;
                li_item.getLayoutParams().width = w / 2;
            }
        }


    }
    /**
     * Shared by all taps; each tap replaces it with a new dialog, and the exit icon dismisses
     * whichever dialog is currently held.
     */
    Dialog diShowImage=null;

    }
