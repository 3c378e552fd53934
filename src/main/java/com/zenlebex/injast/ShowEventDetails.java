/*
 * Shows the detail screen for one event. onCreate reads the event id and a distance from the
 * launching intent, shows a blocking progress dialog and sends one asynchronous HTTP GET for that
 * event. The response text is kept in strData and parsed on the UI thread into
 * ExampleEventDetails; if any step of that throws, otherSetData parses the same text as
 * ExampleEventDetails2 and fills a reduced layout that never shows the job card. Both paths fill
 * ImagesArray for the swipeable image pager (init plus SlidingImage_Adapter), start the first
 * video through playvideo, and append contact entries to two parallel lists that
 * MyAdapterCategory1 draws as one horizontal row. A network failure opens allert_server, whose
 * retry button repeats the request and whose close button finishes the activity.
 */
package com.zenlebex.injast;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zenlebex.injast.DeatilAdvs.ShowDeatilAdvs;
import com.zenlebex.injast.Examples.EventDetails.ExampleEventDetails;
import com.zenlebex.injast.Examples.EventDetails.ExampleEventDetails2;
import com.zenlebex.injast.Examples.EventDetails.Image;
import com.squareup.picasso.Picasso;
import com.viewpagerindicator.CirclePageIndicator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ShowEventDetails extends AppCompatActivity {

    RelativeLayout rl_slider, rl_video,rl_empty,rl_fill;
    /**
     * strId goes into both the request URL and the share link; strDistance holds a distance in
     * meters as text, and the value "-1" means unknown, which later shows as an empty distance
     * label.
     */
    String  strId="",strDistance="";
    ProgressDialog progressDialog = null;
    /**
     * strData keeps the raw response body so otherSetData can parse it again with a second model.
     * strJobIcon and strJobImage are relative paths that get the server host prefixed before
     * loading.
     */
    String strData = "", strJobIcon = "",strJobImage="";
    TextView textViewTitleJob, textViewDescJob, textViewSlider, textViewClip, textViewTitle, textViewDesc, textViewDate1, textViewDate2, textViewShowPlace, textViewDistance,textViewDirection,
            textViewEventList,txtJobename,txtJobeAddress;
    Typeface font1;
    RelativeLayout rl_job;
    ImageView img_share;
    CircleImageView img1,img2;
    RatingBar rating;
    ProgressBar pb;
    RelativeLayout rl_show_clip, rl_show_slider;
    /**
     * Holds relative image paths; the pager adapter receives this same list object and prefixes
     * the host per page, so it must be filled before init runs.
     */
    private ArrayList<String> ImagesArray = new ArrayList<String>();
    /**
     * Only the element at index 0 is ever passed to playvideo.
     */
    private ArrayList<String> VideosArray = new ArrayList<String>();
    /**
     * These three are static, so their values are shared by every instance of this activity.
     * NUM_PAGES is set to the image count in init and currentPage follows the indicator's selected
     * page.
     */
    private static ViewPager mPager;
    private static int currentPage = 0;
    private static int NUM_PAGES = 0;
    MediaController mediaController;
    VideoView videoView;

    RecyclerView recyclerView;
    private StaggeredGridLayoutManager mGridLayoutManager;
    private MyAdapterCategory1 mAdapter_category1;
    /**
     * Parallel lists: index i of arrSocialShowEn holds a type tag such as "phone" and the same
     * index of arrSocialShowFa holds the value shown. Every add puts one entry in each list, and
     * the adapter reads both by one position, so the two lists must stay the same length.
     */
    ArrayList<String> arrSocialShowFa=new ArrayList<>();
    ArrayList<String> arrSocialShowEn=new ArrayList<>();
    TextView textView1,textView2,textView3,textView4,textView5;
    /**
     * Plain-text event title, set only after a response is parsed through the first model, and
     * read by the share button.
     */
    String str_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before installing, because every findViewById there searches
        // this content view.
        setContentView(R.layout.show_event_details);

        // installing must run before Onclick, since Onclick attaches listeners to views that
        // installing looks up; in the other order those fields are still null when
        // setOnClickListener is called.
        installing();
        Onclick();

        //GET DATA
        Bundle extras = getIntent().getExtras();
        // Both extras are read without a null check on the bundle, so the launching intent must
        // carry extras with "id" and "distance".
        strId = extras.getString("id");
        strDistance = extras.getString("distance");
        Log.wtf("strId", strId);
        Log.wtf("strDistance111", strDistance);
        //////////////////
        progressDialog = ProgressDialog.show(ShowEventDetails.this, "", "دریافت اطلاعات...", true);

        /////////////GET_EventsDetail/////////////////
        try {
            // Returns at once: the request is queued and its result arrives later in the
            // callbacks, while the progress dialog stays up.
            GET_EventDetails();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    void installing() {

        // font
        font1 = Typeface.createFromAsset(getAssets(), "fonts/IRANSans.ttf");

        textViewTitleJob = findViewById(R.id.textView115);
        textViewTitleJob.setTypeface(font1);
        textViewDescJob = findViewById(R.id.textView116);
        textViewDescJob.setTypeface(font1);
        textViewSlider = findViewById(R.id.textView91);
        textViewSlider.setTypeface(font1);
        textViewClip = findViewById(R.id.textView98);
        textViewClip.setTypeface(font1);
        textViewTitle = findViewById(R.id.textView109);
        textViewTitle.setTypeface(font1);
        textViewDesc = findViewById(R.id.textView110);
        textViewDesc.setTypeface(font1);
        textView3 = findViewById(R.id.textView92);
        textView3.setTypeface(font1);
        textView4 = findViewById(R.id.textView94);
        textView4.setTypeface(font1);
        textViewDate1 = findViewById(R.id.textView93);
        textViewDate1.setTypeface(font1);
        textViewDate2 = findViewById(R.id.textView89);
        textViewDate2.setTypeface(font1);
        textViewDistance = findViewById(R.id.textView112);
        textViewDistance.setTypeface(font1);
        textViewShowPlace = findViewById(R.id.textView113);
        textViewShowPlace.setTypeface(font1);
        textViewDirection = findViewById(R.id.textView240);
        textViewDirection.setTypeface(font1);
        textView5 = findViewById(R.id.textView114);
        textView5.setTypeface(font1);
        textView1 = findViewById(R.id.textView106);
        textView1.setTypeface(font1);
        textView2 = findViewById(R.id.textView107);
        textView2.setTypeface(font1);
        textViewEventList = findViewById(R.id.textView108);
        textViewEventList.setTypeface(font1);
        txtJobename = findViewById(R.id.textView184);
        txtJobename.setTypeface(font1);
        txtJobeAddress = findViewById(R.id.textView185);
        txtJobeAddress.setTypeface(font1);

        img1=findViewById(R.id.circleImageView5);
        img2=findViewById(R.id.imageView55);
        rating=findViewById(R.id.ratingBar2);

        //RL//////////////////////////
        rl_slider = findViewById(R.id.rl_slider);
        rl_video = findViewById(R.id.rl_video);
        rl_show_slider = findViewById(R.id.rl_show_slider);
        rl_show_clip = findViewById(R.id.rl_show_clip);

        // The video container starts hidden, so the image slider is the media shown first.
        rl_video.setVisibility(View.GONE);

        rl_empty = findViewById(R.id.rl_empty);
        // rl_fill stays hidden until a response has been parsed, so no half-empty screen is shown
        // while loading.
        rl_empty.setVisibility(View.GONE);
        rl_fill = findViewById(R.id.rl_fill);
        rl_fill.setVisibility(View.GONE);


        pb = findViewById(R.id.progressBar4);

        /////////////////////////////////////////////////

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        int width = dm.widthPixels;
        // Integer division: a 1920-pixel screen gives 640, and 2000 gives 666 with the remainder
        // dropped.
        int newHeight = (height) / 3; // change 3 as required

        // Slider and video container get the same height, so switching between them with the two
        // buttons does not change the page layout.
        rl_slider.getLayoutParams().height = newHeight;
        rl_video.setVisibility(View.GONE);
        rl_video.getLayoutParams().height = newHeight;


        rl_job = findViewById(R.id.rl_job);


        recyclerView = findViewById(R.id.rcycle);

        img_share = findViewById(R.id.imageView60);

    }

    /**
     * Wires the toolbar back arrow, the media switch buttons and the share icon; it relies on
     * installing having filled the view fields.
     */
    void Onclick() {
        Toolbar toolbar = findViewById(R.id.toolbar7);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();

            }
        });

        textViewEventList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // The clip and slider buttons swap the two media containers, so at most one of them is
        // visible after a tap.
        rl_show_clip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                rl_video.setVisibility(View.VISIBLE);
                rl_slider.setVisibility(View.GONE);
            }
        });

        rl_show_slider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                rl_video.setVisibility(View.GONE);
                rl_slider.setVisibility(View.VISIBLE);
            }
        });

        img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a plain-text share message from two download-link lines, the event title
                // and an event link built from strId, then lets the user pick the app through a
                // chooser.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                String  text1="لینک دانلود اپلیکیشن اندروید : \n  https://events-app.example"+"\n";
                       String  text2="لینک دانلود اپلیکیشن اندروید : \n  https://cafebazaar.ir/app/com.zenlebex.injast/";
                        // Before a response is parsed, str_title is still null and string
                        // concatenation inserts the text "null" here.
                        text2= text2+"\n" + " رویداد  "+str_title+ "را در لینک زیر دنبال کنید\n";
                String text3="https://events-app.example/public/events/"+strId;
                sendIntent.putExtra(Intent.EXTRA_TEXT, text1+text2+text3);
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "اشتراک رویداد "));
            }
        });
    }

    /////////////////IMAGE SLIDER//////////////////////////////////////////////////////////////
    private void init() {

        // Must run only after ImagesArray is filled: the adapter takes its page count from that
        // list and NUM_PAGES stores the size at this moment.
        mPager = findViewById(R.id.pager);
        // The adapter receives the same list object, not a copy of it.
        mPager.setAdapter(new SlidingImage_Adapter(ShowEventDetails.this,ImagesArray));
        CirclePageIndicator indicator = findViewById(R.id.indicator);
        indicator.setViewPager(mPager);
        final float density = getResources().getDisplayMetrics().density;
        // Converts 5 dp to pixels, for example density 3.0 gives a 15-pixel dot radius.
        indicator.setRadius(5 * density);
        NUM_PAGES =ImagesArray.size();
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only the selected position is recorded; scroll events are ignored.
                currentPage = position;
            }
            @Override
            public void onPageScrolled(int pos, float arg1, int arg2) {
            }
            @Override
            public void onPageScrollStateChanged(int pos) {
            }
        });
    }

    ///////////GET_EventsDetail///////////////////////////////
    void GET_EventDetails() throws IOException {
        // A new client is built for each request; a connect, write or read lasting over 15 seconds
        // fails the call and routes it to onFailure.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS).build();
        // The bearer token comes from MainActivity.strToken. The query asks the server to include
        // images, videos, job and contacts, adds the desc, lat and long fields, and passes the
        // user's position from MainActivity so a distance can be computed.
        Request request = new Request.Builder()
                .addHeader("Content-Type", "text/json;Charset=UTF-8")
                .addHeader("Authorization", "Bearer " + MainActivity.strToken)
                .url("https://events-app.example/api/happenings/" + strId+"?include=images,videos,job,contacts&fields=desc,lat,long&location="+MainActivity.lat+","+MainActivity.lng).build();
        // enqueue runs both callbacks on an OkHttp worker thread, which is why each one posts its
        // view work through runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The failure is shown on the UI thread as a retry dialog; the progress dialog
                // from onCreate is not dismissed on this path.
                call.cancel();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        allert_server();
                    }
                });
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read fully here on the worker thread, since string() blocks and the
                // body can be consumed only once. The one-element array gives the Runnable a final
                // reference it can capture. The status code is not checked, so an error body goes
                // through the same parsing.
                final String[] myResponse = {response.body().string()};
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Log.wtf("GET_EventsDetail", myResponse[0]);
                                Log.wtf("GET_EventsDetail", "https://events-app.example/api/happenings/" + strId+"?include=images,videos,job,contacts&fields=desc,lat,long&location="+MainActivity.lat+","+MainActivity.lng);
                                // The dialog is dismissed and the content shown before parsing
                                // starts; if parsing then fails, otherSetData repeats both steps.
                                progressDialog.dismiss();
                                rl_fill.setVisibility(View.VISIBLE);



                                // Saved before parsing so the catch below can hand the same text
                                // to otherSetData.
                                strData = myResponse[0];
                                Log.wtf("GET_EventsDetail", myResponse[0]);
                                Gson gson = new GsonBuilder().create();
                                // If the JSON does not fit this model, Gson throws and control
                                // jumps to the catch below. A missing nested object that later
                                // yields a NullPointerException takes the same route.
                                final ExampleEventDetails finalPosts = gson.fromJson(myResponse[0], ExampleEventDetails.class);


                                // images
                                if (finalPosts.getImages().size() > 0) {
                                    for (int i = 0; i < finalPosts.getImages().size(); i++) {
                                        ImagesArray.add(finalPosts.getImages().get(i).getMd().getSrc());
                                    }
                                    ////////
                                    init();
                                    /////////
                                } else {
                                    // With no images, the slider button and the shared media label
                                    // are hidden; the video branch below hides the same label when
                                    // there are no videos.
                                    rl_show_slider.setVisibility(View.GONE);
                                    TextView textViewMedia=findViewById(R.id.textView90);
                                    textViewMedia.setVisibility(View.GONE);
                                }


                                // videos
                                if (finalPosts.getVideos().size() > 0) {
                                    for (int i = 0; i < finalPosts.getVideos().size(); i++) {
                                        VideosArray.add(finalPosts.getVideos().get(i));
                                    }
                                    //make videoPlayer
                                    videoView = findViewById(R.id.videoView);
                                    playvideo(VideosArray.get(0));
                                    //
                                } else {
                                    rl_show_clip.setVisibility(View.GONE);
                                    TextView textViewMedia=findViewById(R.id.textView90);
                                    textViewMedia.setVisibility(View.GONE);

                                }

                                // When both media buttons are gone, the media containers are
                                // hidden too, so no empty space of a third of the screen height
                                // remains.
                                if (rl_show_slider.getVisibility() == View.GONE && rl_show_clip.getVisibility() == View.GONE) {
                                    rl_slider.setVisibility(View.GONE);
                                    rl_video.setVisibility(View.GONE);
                                }

                                // fromHtml drops markup such as entities, and String.valueOf turns
                                // the styled result into a plain String for the share text.
                                str_title = String.valueOf(Html.fromHtml(finalPosts.getTitle()));
                                textViewTitle.setText(str_title);

                                Log.wtf("mmmmm", str_title);

                                // Concatenation turns a null description into "null//", so this
                                // test catches null and also the literal text "null". For example
                                // "<b>Hi</b>" becomes "<b>Hi</b>//", fails the test, and is shown
                                // as bold "Hi".
                                String desc=finalPosts.getDesc()+"//";
                                if(!desc.equals("null//")){
                                    textViewDesc.setText(Html.fromHtml(finalPosts.getDesc()));
                                }else{
                                    textViewDesc.setText(" ");

                                }

                                textViewDate1.setText(finalPosts.getStart());
                                textViewDate2.setText(finalPosts.getEnd());

                                // The "@" suffix separates cases: an empty string gives "@", and
                                // null or the text "null" gives "null@". Any of these in either
                                // coordinate hides both location links.
                                String lat1=finalPosts.getLat()+"@";
                                String lng1=finalPosts.getLongg()+"@";

                                if(lat1.equals("@") || lat1.equals("null@") || lng1.equals("@") || lng1.equals("null@")){
                                    textViewShowPlace.setVisibility(View.GONE);
                                    textViewDirection.setVisibility(View.GONE);
                                }else {
                                    textViewShowPlace.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {

                                            Intent intent = new Intent(ShowEventDetails.this, MapsActivity.class);
                                            // Coordinates are parsed to float only when the link
                                            // is tapped, and are passed to MapsActivity as the
                                            // "lat" and "lng" extras.
                                            intent.putExtra("lat", Float.parseFloat(finalPosts.getLat()));
                                            intent.putExtra("lng", Float.parseFloat(finalPosts.getLongg()));
                                            startActivity(intent);
                                        }
                                    });

                                    textViewDirection.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {

                                            // Opens a maps URL with ACTION_VIEW, starting at the
                                            // user's position from MainActivity and ending at the
                                            // event's position, in whatever app handles that URL.
                                            Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                                                    Uri.parse("http://maps.google.com/maps?saddr="+ MainActivity.lat+","+MainActivity.lng
                                                            +"&daddr="+ finalPosts.getLat()+","+finalPosts.getLongg()));
                                            startActivity(intent);

                                        }
                                    });
                                }




                                // Appending 1 makes the text at least two characters long for any
                                // non-empty id, for example id 42 gives "421". The check therefore
                                // shows the job card whenever a job exists, and only an empty id,
                                // which gives "1", hides it. A null job throws before this point
                                // and leads to otherSetData.
                                String strCategoriesMain = finalPosts.getJob().getId()+""+1;
                                Log.wtf("posts.getJob()", strCategoriesMain+"");
                                if (strCategoriesMain.length()>1) {

                                    CircleImageView image=findViewById(R.id.circleImageView3);
                                    // The try limits a missing indicator or image part to this
                                    // icon alone, so the rest of the job card still fills.
                                    try {
                                        String imagePath = "https://events-app.example/" +finalPosts.getJob().getIndicator().getXs().getSrc();
                                        Picasso.with(ShowEventDetails.this)
                                                .load(imagePath)
                                                .placeholder(R.drawable.transparent)
                                                .error(R.drawable.transparent)
                                                .into(image);
                                    }catch (Exception ex){}

                                    textViewTitleJob.setText(finalPosts.getJob().getTitle());
                                    textViewDescJob.setVisibility(View.GONE);


                                    // Tapping the job card opens ShowDeatilAdvs with the job id in
                                    // the "id" extra.
                                    rl_job.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {

                                            Intent intent = new Intent(ShowEventDetails.this, ShowDeatilAdvs.class);
                                            intent.putExtra("id", finalPosts.getJob().getId());
                                            startActivity(intent);
                                        }
                                    });

                                    rl_job.setVisibility(View.VISIBLE);
                                    textView5.setVisibility(View.VISIBLE);


                                    // GET ICON JOB
                                    for (int i = 0; i < MainActivity.arrCatName.size(); i++) {
                                        if (MainActivity.arrCatName.get(i).equals(finalPosts.getJob().getCategories().get(0))) {
                                            strJobIcon = MainActivity.arrCatIcon.get(i);
                                            break;
                                        }
                                    }

                                    // This read of the indicator path sits outside the earlier
                                    // try, so a null indicator here also ends in the catch below.
                                    // An empty path falls back to the category icon found above.
                                    strJobImage=finalPosts.getJob().getIndicator().getXs().getSrc();
                                    if(strJobImage.isEmpty()){
                                        strJobImage=strJobIcon;
                                    }


                                    txtJobename.setText(finalPosts.getJob().getTitle());
                                    // The score arrives as text; a value that cannot be parsed
                                    // throws and moves control to otherSetData.
                                    rating.setRating(Float.parseFloat(finalPosts.getJob().getScore()));

                                    // Only the first address is shown; with none, a single space
                                    // clears the label.
                                    if (finalPosts.getJob().getAddress().size() > 0) {
                                        txtJobeAddress.setText(finalPosts.getJob().getAddress().get(0));
                                    } else {
                                        txtJobeAddress.setText(" ");
                                    }

                                    Picasso.with(ShowEventDetails.this)
                                            .load("https://events-app.example/"+strJobImage)
                                            .placeholder(R.drawable.transparent)
                                            .error(R.drawable.transparent)
                                            .into(img1);

                                    Log.wtf("MMMMMMM","https://events-app.example/uploads/"+finalPosts.getJob().getSymbol().getIcon());
                                    // The symbol icon path is resolved under the uploads folder,
                                    // unlike the job image above, which is resolved from the host
                                    // root.
                                    Picasso.with(ShowEventDetails.this)
                                            .load("https://events-app.example/uploads/"+finalPosts.getJob().getSymbol().getIcon())
                                            .placeholder(R.drawable.transparent)
                                            .error(R.drawable.transparent)
                                            .into(img2);

                                }else{
                                    rl_job.setVisibility(View.GONE);
                                    textView5.setVisibility(View.GONE);
                                }


                                Log.wtf("strDistance", strDistance+"--");
                                // "-1" marks an unknown distance and leaves the label empty.
                                if (strDistance.equals("-1")) {
                                    textViewDistance.setText("");
                                } else {
                                    try {
                                        // The intent extra is in meters. For 850, d1 becomes 0.85,
                                        // which is below 1, so the text shows "850" meters. For
                                        // 2345.678, d1 becomes 2.345678, which is shown as "2.35"
                                        // km. A value that cannot be parsed is swallowed and the
                                        // label keeps its layout text.
                                        Float d1=Float.parseFloat(strDistance);
                                        d1=d1/1000;
                                        if(d1<1){
                                            String strDis = new DecimalFormat("###.##").format(d1*1000);
                                            strDis = strDis + "";
                                            String  strDistanceText="شما از محل رویداد "+strDis+" متر فاصله دارید";
                                            textViewDistance.setText(strDistanceText);
                                        }else{
                                            String strDis = new DecimalFormat("###.##").format(d1);
                                            strDis = strDis + "";
                                            String  strDistanceText="شما از محل رویداد "+strDis+" کیلومتر فاصله دارید";
                                            textViewDistance.setText(strDistanceText);
                                        }
                                    }catch (Exception ex){}
                                }


                                // Each contact group has its own try, so a null list skips only
                                // that group. Groups are appended in the order fax, phone, mobile,
                                // email, website, telegram, instagram, whatsapp, facebook,
                                // twitter, piterest, linkedin, and that order is the order in the
                                // row.
                                try {
                                    if(finalPosts.getContacts().getFax().size()>0){
                                        for (int i = 0; i< finalPosts.getContacts().getFax().size(); i++) {
                                            arrSocialShowEn.add("fax");
                                            arrSocialShowFa.add(finalPosts.getContacts().getFax().get(i));

                                        }
                                    }
                                }catch (Exception ex){}

                                try {
                                    if (finalPosts.getContacts().getPhone().size() > 0) {
                                        for (int i = 0; i < finalPosts.getContacts().getPhone().size(); i++) {
                                            arrSocialShowEn.add("phone");
                                            arrSocialShowFa.add(finalPosts.getContacts().getPhone().get(i));
                                        }
                                    }
                                } catch (Exception ex) {}


                                try {
                                    if(finalPosts.getContacts().getMobile().size()>0){
                                        for (int i = 0; i< finalPosts.getContacts().getMobile().size(); i++) {
                                            arrSocialShowEn.add("mobile");
                                            arrSocialShowFa.add(finalPosts.getContacts().getMobile().get(i));
                                        }
                                    }
                                }catch (Exception ex){}

                                try {
                                    if (finalPosts.getContacts().getEmail().size() > 0) {
                                        for (int i = 0; i < finalPosts.getContacts().getEmail().size(); i++) {
                                            arrSocialShowEn.add("email");
                                            arrSocialShowFa.add(finalPosts.getContacts().getEmail().get(i));
                                        }
                                    }
                                } catch (Exception ex) {}


                                try {
                                    if (finalPosts.getContacts().getWebsite().size() > 0) {
                                        for (int i = 0; i < finalPosts.getContacts().getWebsite().size(); i++) {
                                            arrSocialShowEn.add("website");
                                            arrSocialShowFa.add(finalPosts.getContacts().getWebsite().get(i));
                                        }
                                    }
                                } catch (Exception ex) {}

                                try {
                                    if (finalPosts.getContacts().getTelegram().size() > 0) {
                                        for (int i = 0; i < finalPosts.getContacts().getTelegram().size(); i++) {
                                            arrSocialShowEn.add("telegram");
                                            arrSocialShowFa.add(finalPosts.getContacts().getTelegram().get(i));
                                        }
                                    }
                                } catch (Exception ex) {}

                                try {
                                    if (finalPosts.getContacts().getInstagram().size() > 0) {
                                        for (int i = 0; i < finalPosts.getContacts().getInstagram().size(); i++) {
                                            arrSocialShowEn.add("instagram");
                                            arrSocialShowFa.add(finalPosts.getContacts().getInstagram().get(i));
                                        }
                                    }
                                } catch (Exception ex) {}

                                try {
                                    if (finalPosts.getContacts().getWhatsapp().size() > 0) {
                                        for (int i = 0; i < finalPosts.getContacts().getWhatsapp().size(); i++) {
                                            arrSocialShowEn.add("whatsapp");
                                            arrSocialShowFa.add(finalPosts.getContacts().getWhatsapp().get(i));
                                        }
                                    }
                                } catch (Exception ex) {}

                                try {
                                    if (finalPosts.getContacts().getFacebook().size() > 0) {
                                        for (int i = 0; i < finalPosts.getContacts().getFacebook().size(); i++) {
                                            arrSocialShowEn.add("facebook");
                                            arrSocialShowFa.add(finalPosts.getContacts().getFacebook().get(i));
                                        }
                                    }
                                } catch (Exception ex) {}

                                try {
                                    if (finalPosts.getContacts().getTwitter().size() > 0) {
                                        for (int i = 0; i < finalPosts.getContacts().getTwitter().size(); i++) {
                                            arrSocialShowEn.add("twitter");
                                            arrSocialShowFa.add(finalPosts.getContacts().getTwitter().get(i));
                                        }
                                    }
                                } catch (Exception ex) {}

                                try {
                                    if (finalPosts.getContacts().getPiterest().size() > 0) {
                                        for (int i = 0; i < finalPosts.getContacts().getPiterest().size(); i++) {
                                            arrSocialShowEn.add("piterest");
                                            arrSocialShowFa.add(finalPosts.getContacts().getPiterest().get(i));
                                        }
                                    }
                                } catch (Exception ex) {}

                                try {
                                    if (finalPosts.getContacts().getLinkedin().size() > 0) {
                                        for (int i = 0; i < finalPosts.getContacts().getLinkedin().size(); i++) {
                                            arrSocialShowEn.add("linkedin");
                                            arrSocialShowFa.add(finalPosts.getContacts().getLinkedin().get(i));

                                        }
                                    }
                                } catch (Exception ex) {}

                                // The later setLayoutManager call replaces this grid manager, so
                                // the row is finally laid out by the horizontal
                                // LinearLayoutManager.
                                mGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);

                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                recyclerView.setLayoutManager(mGridLayoutManager);

                                // Horizontal with reverseLayout set to true, so the first contact
                                // entry is placed at the end where layout starts and later entries
                                // follow away from it.
                                LinearLayoutManager llm8 = new LinearLayoutManager(ShowEventDetails.this,LinearLayoutManager.HORIZONTAL,true);
                                recyclerView.setLayoutManager(llm8);
                                // The adapter is created after every contact is appended, so it
                                // shows the full list without any change notifications.
                                mAdapter_category1 = new MyAdapterCategory1(getApplicationContext(), arrSocialShowFa);
                                recyclerView.setAdapter(mAdapter_category1);

                            } catch (Exception e) {
                                // fall back to the alternative response model
                                try {
                                    otherSetData();
                                }catch (Exception ex){


                                    // When the second model also fails, the error is logged, a
                                    // short toast is shown and the screen closes.
                                    Log.wtf("error", ex.getMessage());
                                    Toast.makeText(ShowEventDetails.this, "متاسفانه خطایی رخ داده", Toast.LENGTH_SHORT).show();
                                    finish();
                                }


                            }
                        }
                    });
                } catch (Exception e) {
                }
            }
        });
    }
    /////////////////////////////
    void otherSetData(){
        // Parses strData with the second model. This path never shows the job card and takes the
        // distance from the response instead of the intent.
        Gson gson = new GsonBuilder().create();
        final ExampleEventDetails2 finalPosts = gson.fromJson(strData, ExampleEventDetails2.class);
        // Repeats the dismiss and content reveal, so the screen ends up the same however far the
        // first path got.
        progressDialog.dismiss();
        rl_fill.setVisibility(View.VISIBLE);

        // images
        ImagesArray.clear();
        // ImagesArray was cleared just before, because the first path may have added images before
        // it threw; without the clear each image would appear twice.
        if (finalPosts.getImages().size() > 0) {
            for (int i = 0; i < finalPosts.getImages().size(); i++) {
                ImagesArray.add(finalPosts.getImages().get(i).getMd().getSrc());
                Log.wtf("mmmmmmmmmmm",finalPosts.getImages().get(i).getMd().getSrc());
            }
            Log.wtf("mmmmmmmmmmm",ImagesArray.size()+"");
            ////////
            init();
            /////////
        } else {
            rl_show_slider.setVisibility(View.GONE);
            TextView textViewMedia=findViewById(R.id.textView90);
            textViewMedia.setVisibility(View.GONE);
        }


        // videos
        if (finalPosts.getVideos().size() > 0) {
            for (int i = 0; i < finalPosts.getVideos().size(); i++) {
                VideosArray.add(finalPosts.getVideos().get(i));
            }

            //make videoPlayer
            videoView = findViewById(R.id.videoView);
            // As in the first path, only the first video is played, and videoView is looked up
            // before the call.
            playvideo(VideosArray.get(0));
            //
        } else {
            rl_show_clip.setVisibility(View.GONE);
            TextView textViewMedia=findViewById(R.id.textView90);
            textViewMedia.setVisibility(View.GONE);

        }


        if (rl_show_slider.getVisibility() == View.GONE && rl_show_clip.getVisibility() == View.GONE) {
            rl_slider.setVisibility(View.GONE);
            rl_video.setVisibility(View.GONE);
        }

        textViewTitle.setText(Html.fromHtml(finalPosts.getTitle()));
        // A null description shows a single space instead of the text "null".
        textViewDesc.setText(finalPosts.getDesc() != null ? Html.fromHtml(finalPosts.getDesc()) : " ");
        textViewDate1.setText(finalPosts.getStart());
        textViewDate2.setText(finalPosts.getEnd());

        String lat1=finalPosts.getLat()+"@";
        String lng1=finalPosts.getLongg()+"@";

        // The same "@" suffix test as in the first path hides both location links for empty, null
        // or "null" coordinates.
        if(lat1.equals("@") || lat1.equals("null@") || lng1.equals("@") || lng1.equals("null@")){
            textViewShowPlace.setVisibility(View.GONE);
            textViewDirection.setVisibility(View.GONE);
        }else {
            textViewShowPlace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(ShowEventDetails.this, MapsActivity.class);
                    intent.putExtra("lat", Float.parseFloat(finalPosts.getLat()));
                    intent.putExtra("lng", Float.parseFloat(finalPosts.getLongg()));
                    startActivity(intent);
                }
            });

            textViewDirection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                            Uri.parse("http://maps.google.com/maps?saddr="+ MainActivity.lat+","+MainActivity.lng
                                    +"&daddr="+ finalPosts.getLat()+","+finalPosts.getLongg()));
                    startActivity(intent);

                }
            });
        }





        // The job card and its heading are always hidden on this path.
        rl_job.setVisibility(View.GONE);
        textView5.setVisibility(View.GONE);

        // distance
        try {
            // The response's own distance wins; an empty value, or a null one whose isEmpty call
            // throws, becomes "-1".
            if (!finalPosts.getDistance().isEmpty()) {
                strDistance = finalPosts.getDistance();
            }else{
                strDistance = "-1";
            }
        } catch (Exception e) {
            strDistance = "-1";
        }

        rl_job.setVisibility(View.GONE);
        if (strDistance.equals("-1")) {
            textViewDistance.setText("");
        } else {
            try {

                // Here d1 stays in meters: 850 gives 0.85 km, which is below 1, so "850" meters is
                // shown; 12500 gives 12.5 km, which is shown as "12.5". This matches the first
                // path's results, though it divides at a different step.
                Float d1=Float.parseFloat(strDistance);
                if((d1/1000)<1){
                    String strDis = new DecimalFormat("###.##").format(d1);
                    strDis = strDis + "";
                    String  strDistanceText="شما از محل رویداد "+strDis+" متر فاصله دارید";
                    textViewDistance.setText(strDistanceText);
                }else{
                    String strDis = new DecimalFormat("###.##").format(d1/1000);
                    strDis = strDis + "";
                    String  strDistanceText="شما از محل رویداد "+strDis+" کیلومتر فاصله دارید";
                    textViewDistance.setText(strDistanceText);
                }
            }catch (Exception ex){}
        }

        // Contact groups here start with phone and mobile, then fax, so the row order differs from
        // the first path at the start; the rest follows the same order.
        try {
            if (finalPosts.getContacts().getPhone().size() > 0) {
                for (int i = 0; i < finalPosts.getContacts().getPhone().size(); i++) {
                    arrSocialShowEn.add("phone");
                    arrSocialShowFa.add(finalPosts.getContacts().getPhone().get(i));
                }
            }
        } catch (Exception ex) {}


        try {
            if(finalPosts.getContacts().getMobile().size()>0){
                for (int i = 0; i< finalPosts.getContacts().getMobile().size(); i++) {
                    arrSocialShowEn.add("mobile");
                    arrSocialShowFa.add(finalPosts.getContacts().getMobile().get(i));
                }
            }
        }catch (Exception ex){}

        try {
            if(finalPosts.getContacts().getFax().size()>0){
                for (int i = 0; i< finalPosts.getContacts().getFax().size(); i++) {
                    arrSocialShowEn.add("fax");
                    arrSocialShowFa.add(finalPosts.getContacts().getFax().get(i));

                }
            }
        }catch (Exception ex){}



        try {
            if (finalPosts.getContacts().getEmail().size() > 0) {
                for (int i = 0; i < finalPosts.getContacts().getEmail().size(); i++) {
                    arrSocialShowEn.add("email");
                    arrSocialShowFa.add(finalPosts.getContacts().getEmail().get(i));
                }
            }
        } catch (Exception ex) {}


        try {
            if (finalPosts.getContacts().getWebsite().size() > 0) {
                for (int i = 0; i < finalPosts.getContacts().getWebsite().size(); i++) {
                    arrSocialShowEn.add("website");
                    arrSocialShowFa.add(finalPosts.getContacts().getWebsite().get(i));
                }
            }
        } catch (Exception ex) {}

        try {
            if (finalPosts.getContacts().getTelegram().size() > 0) {
                for (int i = 0; i < finalPosts.getContacts().getTelegram().size(); i++) {
                    arrSocialShowEn.add("telegram");
                    arrSocialShowFa.add(finalPosts.getContacts().getTelegram().get(i));

                }
            }
        } catch (Exception ex) {}

        try {
            if (finalPosts.getContacts().getInstagram().size() > 0) {
                for (int i = 0; i < finalPosts.getContacts().getInstagram().size(); i++) {
                    arrSocialShowEn.add("instagram");
                    arrSocialShowFa.add(finalPosts.getContacts().getInstagram().get(i));
                }
            }
        } catch (Exception ex) {}

        try {
            if (finalPosts.getContacts().getWhatsapp().size() > 0) {
                for (int i = 0; i < finalPosts.getContacts().getWhatsapp().size(); i++) {
                    arrSocialShowEn.add("whatsapp");
                    arrSocialShowFa.add(finalPosts.getContacts().getWhatsapp().get(i));


                }
            }
        } catch (Exception ex) {}

        try {
            if (finalPosts.getContacts().getFacebook().size() > 0) {
                for (int i = 0; i < finalPosts.getContacts().getFacebook().size(); i++) {
                    arrSocialShowEn.add("facebook");
                    arrSocialShowFa.add(finalPosts.getContacts().getFacebook().get(i));

                }
            }
        } catch (Exception ex) {}

        try {
            if (finalPosts.getContacts().getTwitter().size() > 0) {
                for (int i = 0; i < finalPosts.getContacts().getTwitter().size(); i++) {
                    arrSocialShowEn.add("twitter");
                    arrSocialShowFa.add(finalPosts.getContacts().getTwitter().get(i));
                }
            }
        } catch (Exception ex) {}

        try {
            if (finalPosts.getContacts().getPiterest().size() > 0) {
                for (int i = 0; i < finalPosts.getContacts().getPiterest().size(); i++) {
                    arrSocialShowEn.add("piterest");
                    arrSocialShowFa.add(finalPosts.getContacts().getPiterest().get(i));
                }
            }
        } catch (Exception ex) {}

        try {
            if (finalPosts.getContacts().getLinkedin().size() > 0) {
                for (int i = 0; i < finalPosts.getContacts().getLinkedin().size(); i++) {
                    arrSocialShowEn.add("linkedin");
                    arrSocialShowFa.add(finalPosts.getContacts().getLinkedin().get(i));

                }
            }
        } catch (Exception ex) {}

        // Replaced two lines later by the same reversed horizontal LinearLayoutManager the first
        // path uses.
        mGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(mGridLayoutManager);

        LinearLayoutManager llm8 = new LinearLayoutManager(ShowEventDetails.this,LinearLayoutManager.HORIZONTAL,true);
        recyclerView.setLayoutManager(llm8);
        mAdapter_category1 = new MyAdapterCategory1(getApplicationContext(), arrSocialShowFa);
        recyclerView.setAdapter(mAdapter_category1);



            }

    /**
     * Draws each contact value as a text row with an icon chosen by its type tag. The count comes
     * from the list passed in, while binding reads the activity's two parallel lists directly.
     */
    public class  MyAdapterCategory1 extends RecyclerView.Adapter<MyAdapterCategory1.ViewHolder> {
        private Random mRandom = new Random();
        private ArrayList<String> mDataSet;
        private Context mContext;

        /**
         * Keeps the caller's list reference; both call sites pass arrSocialShowFa, so count and
         * bound values come from the same list.
         */
        public MyAdapterCategory1(Context context, ArrayList<String> DataSet) {
            mDataSet = DataSet;
            mContext = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

            // create a new view
            View v = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_social, viewGroup, false);

            return new ViewHolder(v);
        }


        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            try {

                // Reads the activity list rather than mDataSet; with both call sites these are the
                // same object.
                holder.textViewTitle.setText(arrSocialShowFa.get(position));

                // Tags are compared by exact string, so the text added in the contact loops and
                // the text tested here must match letter for letter. The third argument puts the
                // icon to the right of the text, and a tag with no match sets no icon.
                if (arrSocialShowEn.get(position).equals("fax")) {
                    holder.textViewTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_social_fax, 0);
                } else if (arrSocialShowEn.get(position).equals("email")) {
                    holder.textViewTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_social_email, 0);
                } else if (arrSocialShowEn.get(position).equals("website")) {
                    holder.textViewTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_social_web, 0);
                } else if (arrSocialShowEn.get(position).equals("telegram")) {
                    holder.textViewTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_social_telegram, 0);
                } else if (arrSocialShowEn.get(position).equals("instagram")) {
                    holder.textViewTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_social_instagram, 0);
                } else if (arrSocialShowEn.get(position).equals("whatsapp")) {
                    holder.textViewTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_social_whatsapp, 0);
                } else if (arrSocialShowEn.get(position).equals("facebook")) {
                    holder.textViewTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_social_facebook, 0);
                } else if (arrSocialShowEn.get(position).equals("twitter")) {
                    holder.textViewTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_social_twitter, 0);
                } else if (arrSocialShowEn.get(position).equals("piterest")) {
                    holder.textViewTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_social_pinterest, 0);
                } else if (arrSocialShowEn.get(position).equals("linkedin")) {
                    holder.textViewTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_social_linkedin, 0);
                } else if (arrSocialShowEn.get(position).equals("phone")) {
                    holder.textViewTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_phone_call_black, 0);
                } else if (arrSocialShowEn.get(position).equals("mobile")) {
                    holder.textViewTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_mobile_phone_black, 0);
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                    }
                });
            } catch (Exception ex) {
            }
        }


        @Override
        public int getItemCount() {
            // The row count follows the passed-in list, so it must not be shorter than
            // arrSocialShowEn for binding to read matching tags.
            return mDataSet.size();
        }


        public class ViewHolder extends RecyclerView.ViewHolder {


            /**
             * Each holder loads the bold typeface from assets when it is created.
             */
            Typeface font1 = Typeface.createFromAsset(getAssets(), "fonts/IRANSans_Bold.ttf");

            TextView textViewTitle;

            public ViewHolder(View v) {
                super(v);

                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                int height = dm.heightPixels;
                int width = dm.widthPixels;


                // textView225 in the item_social layout carries both the contact value and its
                // icon.
                textViewTitle = v.findViewById(R.id.textView225);
                textViewTitle.setTypeface(font1);

            }


        }
    }

    /////////////////////////////////////
    public class SlidingImage_Adapter extends PagerAdapter{

        /**
         * Only used for the page count; page content is read from the activity's ImagesArray.
         */
        private ArrayList<String> IMAGES;
        private LayoutInflater inflater;
        private Context context;


        public SlidingImage_Adapter( Context context,ArrayList<String> IMAGES) {
            this.context = context;
            this.IMAGES=IMAGES;
            inflater = LayoutInflater.from(context);
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem returned for this position.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // The count reflects the list at the time the pager asks, so images must be in the
            // list before init sets this adapter.
            return IMAGES.size();
        }


        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            // Inflated without attaching, because the view is added to the container explicitly
            // below.
            View imageLayout = inflater.inflate(R.layout.slidingimages_layout, view, false);

            final ImageView imageView = imageLayout
                    .findViewById(R.id.image);
            // Stored paths are relative, so the server host is prefixed here for every page.
            String imagePath = "https://events-app.example/"+ImagesArray.get(position);

            // Picasso loads the image asynchronously; a transparent drawable fills the page while
            // loading and when loading fails.
            Picasso.with(ShowEventDetails.this)
                    .load(imagePath)
                    .placeholder(R.drawable.transparent)
                    .error(R.drawable.transparent)
                    .into(imageView);


            // Added at index 0 of the container and returned, so the returned object is the page
            // view itself.
            view.addView(imageLayout, 0);

            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pairs a page view with its key by equality, which works because instantiateItem
            // returns the view as the key.
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved, and restoreState above ignores what it is given.
            return null;
        }

    }

    //////////////////
    public void playvideo(String path) {
        // The path is relative and appended to the server host. videoView must already be set by
        // the caller before this runs.
        Log.e("entered", "playvide");
        Log.e("path_is", "https://events-app.example" + path);
        try {
            // The spinner is shown until the player reports prepared.
            pb.setVisibility(View.VISIBLE);
            // Sets the window pixel format before the video surface is used.
            getWindow().setFormat(PixelFormat.TRANSLUCENT);

            // A new controller is created on each call and attached to the video view for play and
            // seek controls.
            mediaController = new MediaController(this);
            Uri video = Uri.parse("https://events-app.example" + path);
            videoView.setMediaController(mediaController);
            videoView.setVideoURI(video);


            // Playback starts as soon as the stream is prepared, even while rl_video is still
            // hidden behind the slider.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                // Close the progress bar and play the video
                public void onPrepared(MediaPlayer mp) {
                    pb.setVisibility(View.GONE);
                    videoView.start();
                }
            });


        } catch (Exception ex) {
            // On an error while setting up playback, the progress dialog is dismissed and the
            // message printed to standard output.
            progressDialog.dismiss();
            System.out.println("Video Play Error :" + ex.getMessage());

        }
    }

    //////////////alert_server////////////////////////////
    void allert_server() {
        // The dialog cannot be cancelled, so the user must pick retry or close.
        AlertDialog.Builder builder = new AlertDialog.Builder(ShowEventDetails.this);
        builder.setMessage("خطایی در ارتباط با سرور رخ داده است لطفا بعدا تلاش فرمایید").setCancelable(false)
                .setPositiveButton("تلاش مجدد", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        try {
                            // Retry repeats the whole request; the progress dialog from onCreate
                            // is still showing, because the failure path never dismissed it.
                            GET_EventDetails();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                });
        builder.setNegativeButton("بستن", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Close ends the activity; the dialog is dismissed after finish is called.
                finish();
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
