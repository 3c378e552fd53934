/*
 * Shows one job's details. onCreate reads the job id from the intent and the token from
 * preferences, binds the views and their listeners, then calls GET_Job. GET_Job's response is
 * parsed on the UI thread into static fields. Only after that parse succeeds are the four tab
 * pages attached, so they are created once the fields hold this job's data. If any step of that
 * parse throws, setOtherData reparses the saved raw JSON with a second model. Follow, unfollow and
 * bonus purchase each post asynchronously. onResume blanks most static fields so that values from
 * an earlier job are not reused.
 */
package com.zenlebex.injast.DeatilAdvs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zenlebex.injast.Examples.DetailsJob.ExampleDetailJobs;
import com.zenlebex.injast.Examples.DetailsJob.ExampleDetailJobs2;
import com.zenlebex.injast.Examples.ExampleToken;
import com.zenlebex.injast.MainActivity;
import com.zenlebex.injast.R;
import com.zenlebex.injast.ShowComments;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most job, event and trading fields below are static, so they are shared by every instance in the
 * process. A second instance of this screen overwrites what the first one wrote.
 */
public class ShowDeatilAdvs  extends AppCompatActivity{
    Typeface font1 ;
    ImageView imageViewBack , imageViewFav ;
    TextView textViewTitle , textViewCategory  , textViewShoar , textViewFollower , textViewFollowrNum ;
    /**
     * Raw JSON of the latest job response. It is kept so that setOtherData can parse it again with
     * the alternate model after the first parse fails.
     */
    static  String strData = "";
    Button buttonComment , buttonFollower , buttonCopon ;
    CircleImageView  imageProfile ;
    ProgressDialog progressDialog = null;
    RelativeLayout rl_load ;
    SharedPreferences sp;
    ImageView  img_share ;

    /**
     * Gets one entry per parsed response. The entry is the marker "mm" when the response's symbol
     * is an empty array, otherwise the symbol's icon path. Index 0 builds the badge image URL, and
     * onResume replaces the list with an empty one.
     */
    ArrayList<String> arrjobSymbole = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_deatil_advs);
        Bundle bList = getIntent().getExtras();
         strId = getIntent().getStringExtra("id");
        str_search = bList.getString("str_search");
        // Sets FragmentDetail's static page1 back to 1 before any tab page is created for this
        // job.
        FragmentDetail.page1 = 1 ;

        // The token comes from the private "token" preferences and defaults to empty. GET_Job
        // sends this copy as the Bearer token, while follow, unfollow and bonus calls use
        // MainActivity.strToken instead.
        sp = getApplicationContext().getSharedPreferences("token", MODE_PRIVATE);
        strToken = sp.getString("token", "");
        Log.wtf("str_id" , strCategoryId);
        // installing must run before OnClick, because the listeners are attached to the view
        // fields it fills. It must also run before GET_Job, whose response handler writes into
        // those views.
        installing();
        OnClick();
        // The progress dialog is dismissed in GET_Job's response handler. Being cancelable, it can
        // be closed early, but the rl_load cover stays up until the response is handled.
        progressDialog = ProgressDialog.show(ShowDeatilAdvs.this, "", "دریافت اطلاعات...", true);
        progressDialog.setCancelable(true);
        try {
            Log.wtf("jobId" , strId + "////kjfhlfjlhkf");
            // GET_Job only enqueues the request and returns at once. The screen is filled later
            // from the callback.
            GET_Job(strId);
        } catch (IOException e) {
            e.printStackTrace();
        }
  }
    void  installing(){
        font1 = Typeface.createFromAsset(getAssets(), "fonts/IRANSans.ttf");
        imageViewBack = findViewById(R.id.imageView34);
        imageViewFav = findViewById(R.id.imageView36);
        // The symbol badge stays hidden unless the response carries a non-empty symbol object.
        imageViewFav.setVisibility(View.INVISIBLE);
        imageProfile = findViewById(R.id.profile_image);
        textViewTitle = findViewById(R.id.textView88);
        textViewTitle.setTypeface(font1);
        textViewCategory = findViewById(R.id.textView84);
        textViewCategory.setTypeface(font1);
        textViewFollower = findViewById(R.id.textView102);
        textViewFollower.setTypeface(font1);
        textViewFollowrNum = findViewById(R.id.textView103);
        textViewFollowrNum.setTypeface(font1);
        textViewShoar = findViewById(R.id.textView205);
        textViewShoar.setTypeface(font1);
        buttonComment = findViewById(R.id.button12);
        buttonComment.setTypeface(font1);
        buttonFollower = findViewById(R.id.button13);
        buttonFollower.setTypeface(font1);
        buttonCopon = findViewById(R.id.button23);
        buttonCopon.setTypeface(font1);
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabs);
        rl_load = findViewById(R.id.rl_road);
        // This cover shows while the job is loading. GET_Job hides it as soon as a response body
        // arrives, before parsing starts.
        rl_load.setVisibility(View.VISIBLE);
        img_share = findViewById(R.id.imageView59);
        }
    void OnClick(){
        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    onBackPressed();

            }
        });
        buttonComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(ShowDeatilAdvs.this , ShowComments.class);
                in.putExtra("id" , strId);
                startActivity(in);
            }
        });
        buttonFollower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the string "1" counts as followed, and any other value, including an empty
                // one, takes the follow branch. The label, count and state change right away,
                // without waiting for the server. For example, with the count at 12 and the job
                // followed, a click queues the unfollow call, shows 11 and sets the state to "0".
                if (strFollowedJob.equals("1")){
                    try {
                        POST_UnFollow();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    buttonFollower.setText("دنبال کنید");
                      // This relies on the follower count text being a plain integer. GET_Job
                      // filled it from the followers field.
                      int num = Integer.parseInt(textViewFollowrNum.getText().toString());
                    textViewFollowrNum.setText("" + (num-1));
                    strFollowedJob = "0";
                }else{
                    try {
                        // POST_Follow's response sets the followed label and state "1" again,
                        // which matches what this branch already set.
                        POST_Follow();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    buttonFollower.setText("دنبال شده");
                    int num = Integer.parseInt(textViewFollowrNum.getText().toString());
                    textViewFollowrNum.setText("" + (num+1));
                    strFollowedJob = "1";
                }
            }
        });
        // swallows clicks while the loading overlay is shown
        rl_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // GET_Job hides this button when the job has no bonuses, so it is only visible once
        // strBounsId holds the first bonus id.
        buttonCopon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    POST_GetBouns();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.wtf("JobId" , strId);
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // The share text is built from two download lines, a sentence containing
                // strTitleJob, and the job's public page URL ending in strId.
                String shareBody = "لینک دانلود اپلیکیشن اندروید : \n  https://site.example";
                shareBody = shareBody + "\n";
                shareBody = shareBody + "لینک دانلود اپلیکیشن اندروید : \n  https://cafebazaar.ir/app/com.zenlebex.injast/";
                shareBody = shareBody + "\n";
                shareBody = shareBody +" کسب و کار "+strTitleJob+  "با خدماتی بی نظیر در خدمت شما";
                shareBody = shareBody + "\n";
                shareBody = shareBody + "https://site.example/public/jobs/" + strId;
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "اشتراک کسب و کار "));
            }
        });
    }
    /**
     * Pages are added in this order: trading, services, events, details. Index 3 is therefore the
     * details page that GET_Job opens with setCurrentItem(3). Titles are empty because
     * setupTabIcons gives every tab its own label view.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new FragmentTrading(), "");
        adapter.addFragment(new FragmentServices(), "" );
        adapter.addFragment(new FragmenEvent(), "" );
        adapter.addFragment(new FragmentDetail(), "");
        viewPager.setAdapter(adapter);
    }
    /**
     * Must run after tabLayout.setupWithViewPager, which creates one tab per adapter page. Before
     * that, getTabAt returns no tab for these indexes. Tab indexes 0 to 3 match the page order in
     * setupViewPager.
     */
    private void setupTabIcons() {
        View tabThree = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        ((TextView) tabThree).setText("مشخصات");
        ((TextView) tabThree).setTypeface(font1);
        tabLayout.getTabAt(3).setCustomView(tabThree);
        View tabTwo = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        ((TextView) tabTwo).setText("رویداد");
        ((TextView) tabTwo).setTypeface(font1);
        tabLayout.getTabAt(2).setCustomView(tabTwo);
        View tabOne = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        ((TextView)tabOne).setText("خدمات");
        ((TextView) tabOne).setTypeface(font1);
        tabLayout.getTabAt(1).setCustomView(tabOne);
        View tabFour = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        ((TextView) tabFour).setText("دیوار");
        ((TextView) tabFour).setTypeface(font1);
        tabLayout.getTabAt(0).setCustomView(tabFour);

    }

    /**
     * Two parallel lists whose entries at the same index describe the same page. getCount uses the
     * fragment list as the page count.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Appending to both lists together keeps them the same length, so getPageTitle and getItem
         * agree for every position.
         */
        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
    /**
     * Uses 15-second connect, write and read timeouts. A lat of exactly 0 is taken to mean no
     * known location, and the location parameter is left off. Otherwise "&location=lat,lng" is
     * appended, for example "&location=35.7,51.4".
     */
    void    GET_Job(final String jobId) throws IOException {
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).writeTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();
        Request request = null;
        if (MainActivity.lat == 0){
          request = new Request.Builder()
                    .addHeader("Content-Type", "text/json;Charset=UTF-8")
                    .addHeader("Authorization", "Bearer " +strToken )
                    .url("https://site.example/api/jobs/"+jobId+"?include=city,owner,contacts,images,videos,happenings,tradings,bonuses,categories&fields=followers,visits,lat,long,desc,slug,services,is_followed")
                    .build();
        }else{
           request = new Request.Builder()
                    .addHeader("Content-Type", "text/json;Charset=UTF-8")
                    .addHeader("Authorization", "Bearer " +strToken )
                    .url("https://site.example/api/jobs/"+jobId+"?include=city,owner,contacts,images,videos,happenings,tradings,bonuses,categories&fields=followers,visits,lat,long,desc,slug,services,is_followed&location="+MainActivity.lat+","+MainActivity.lng)
                    .build();
        }
        // OkHttp calls back on a background thread, so every view update is posted with
        // runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                call.cancel();
                // A failed request leads to the server-error dialog, whose retry button calls
                // GET_Job again with the same id.
                ShowDeatilAdvs.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        allert_server();
                    }
                });
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, off the UI thread, because string() reads the whole
                // stream and can only be done once. The one-element array lets the anonymous
                // Runnable capture the value as a final variable.
                final String[] myResponse = {response.body().string()};
                try {
                    ShowDeatilAdvs.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.wtf("GET_Messages","111111111");
                            Log.wtf("GET_Messages","https://site.example/api/jobs/"+jobId+"?include=city,owner,contacts,images,videos,happenings,tradings,bonuses,categories&fields=followers,visits,lat,long,desc,slug,services,is_followed&location="+MainActivity.lat+","+MainActivity.lng);
                             // Saved before parsing so that the fallback in the catch below can
                             // parse the same text again.
                             strData = myResponse[0];
                            // Loading UI is cleared before parsing, so it goes away even if every
                            // parse attempt fails.
                            progressDialog.dismiss();
                            rl_load.setVisibility(View.GONE);
                            try {
                                Gson gson = new GsonBuilder().create();
                                ExampleDetailJobs detailJobs = gson.fromJson(myResponse[0],ExampleDetailJobs.class);
                                strTitleJob = detailJobs.getTitle();
                                strFollowedJob = detailJobs.getIs_followed();
                                strFollowCountJob = detailJobs.getFollowers();
                                strScoreJob = detailJobs.getScore();
                                strDescJob = detailJobs.getDesc();
                                strServiesJob = detailJobs.getServices();
                                // Appending "@" turns a null slug into the string "null@", which
                                // the check below can detect. For example, null becomes "null@"
                                // and the category is shown instead; "best" becomes "best@" and
                                // then "best" is shown.
                                strSlugJob = detailJobs.getSlug() + "@";
                                strLatJob = detailJobs.getLat();
                                strLngJob  = detailJobs.getLong();
                                strImageJob = detailJobs.getIndicator().getXs().getSrc();
                                try {
                                    // Only the first category is used. A missing list is caught
                                    // silently, which leaves the earlier value in place (empty
                                    // after onResume).
                                    if (detailJobs.getCategories().size()>0){
                                        strCategoryJob = detailJobs.getCategories().get(0);
                                    }
                                }catch (Exception e){
                                }
                                try {
                                    if (detailJobs.getAddress().size()>0){
                                        strAddressJob = detailJobs.getAddress().get(0);
                                    }
                                }catch (Exception e){

                                }
                                // Html.fromHtml renders any markup or entities in the server text
                                // instead of showing them literally.
                                textViewCategory.setText(Html.fromHtml(strCategoryJob));
                                textViewTitle.setText(Html.fromHtml(strTitleJob));
                                if (strSlugJob.equals("null@")){
                                    textViewShoar.setText(Html.fromHtml(strCategoryJob));
                                }else{
                                    strSlugJob = strSlugJob.replace("@" , "");
                                    textViewShoar.setText(Html.fromHtml(strSlugJob));
                                }
                                Log.wtf("strSlugJob" , strSlugJob + "--");
                                textViewFollowrNum.setText(Html.fromHtml(strFollowCountJob));
                                // Only the followed label is set here. When the job is not
                                // followed, the button keeps the text it started with.
                                if (strFollowedJob.equals("1")){
                                    buttonFollower.setText("دنبال شده");
                                }
                                try {
                                    // Only the first bonus is kept, and its values are stored as
                                    // strings; POST_GetBouns puts strBounsId in its URL. With no
                                    // bonuses, the coupon button is hidden for this screen.
                                    if (detailJobs.getBonuses().size() >0 ){
                                        strBounsId = "" + detailJobs.getBonuses().get(0).getId();
                                        strBounsTitle = "" + detailJobs.getBonuses().get(0).getTitle();
                                        strBounsPrice = "" + detailJobs.getBonuses().get(0).getPrice();
                                        strBounsNeedScore = "" + detailJobs.getBonuses().get(0).getNeedScore();
                                    }else{
                                        buttonCopon.setVisibility(View.GONE);
                                    }
                                    Log.wtf("strBounsId" , strBounsId + "" );
                                }catch (Exception e){
                                    Log.wtf("12asda3" , e + "" );
                                }
                                try {
                                    // The raw JSON is read again with org.json because symbol is
                                    // either an empty array or an object. Its string form equal to
                                    // "[]" marks the empty case. Otherwise that string is parsed
                                    // as an object to read its icon.
                                    JSONObject jsonObject1 = new JSONObject(myResponse[0]);
                                    if ((jsonObject1.get("symbol") + "").equals("[]")){
                                        arrjobSymbole.add("mm");
                                    }else{
                                        imageViewFav.setVisibility(View.VISIBLE);
                                        JSONObject jsonSymbol = new JSONObject(jsonObject1.get("symbol") + "");

                                        Log.wtf("mmmmm" , jsonSymbol.get("icon") + "" );
                                        arrjobSymbole.add(jsonSymbol.get("icon") + "");

                                        Log.wtf("mmmmm" , "https://site.example/uploads/" + arrjobSymbole.get(0));
                                        Picasso.with(ShowDeatilAdvs.this)
                                                .load("https://site.example/uploads/"+arrjobSymbole.get(0))
                                                .placeholder(R.drawable.transparent)
                                                .error(R.drawable.transparent)
                                                .into(imageViewFav);
                                    }
                                    Log.wtf("aaa" , arrjobSymbole.size()+"");
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }
                                // Looks up the category by name in MainActivity's four parallel
                                // lists, which share indexes, and stops at the first match. That
                                // match supplies the category id, the parent id and the icon.
                                if (strCategoryJob.length()>0){
                                    for (int i = 0 ; i < MainActivity.arrCatName.size() ; i++){
                                        if (MainActivity.arrCatName.get(i).equals(strCategoryJob)){
                                            strCategoryId = "" + String.valueOf(MainActivity.arrCatId.get(i));
                                            parentId = "" + String.valueOf(MainActivity.arrCatParentId.get(i));
                                            strIconJob = MainActivity.arrCatIcon.get(i);
                                            break;
                                        }
                                    }
                                }
                                // Builds a comma-prefixed list of every category whose parent id
                                // equals parentId, the matched category included. For example,
                                // names A, B, C with parents 5, 5, 7 and parentId "5" give ",A,B".
                                str_search = "";
                                   for (int j = 0 ; j < MainActivity.arrCatName.size() ; j++){
                                       if ((""+String.valueOf(MainActivity.arrCatParentId.get(j))).equals(parentId)){
                                           str_search = str_search + "," +MainActivity.arrCatName.get(j);
                                       }
                                   }
                                // When the job has no indicator image, the matched category's icon
                                // path is used for the profile image.
                                if (strImageJob.isEmpty()){
                                    strImageJob = strIconJob;
                                }
                                Picasso.with(ShowDeatilAdvs.this)
                                        .load("https://site.example/"+strImageJob)
                                        .placeholder(R.drawable.transparent)
                                        .error(R.drawable.transparent)
                                        .into(imageProfile);
                                // The adapter is created only here, after all static fields are
                                // filled. setupWithViewPager must come before setupTabIcons so
                                // that the tabs exist.
                                setupViewPager(viewPager);
                                tabLayout.setupWithViewPager(viewPager);
                                setupTabIcons();
                                viewPager.setCurrentItem(3);
                                // With four pages, a limit of 4 keeps every page alive, so
                                // switching tabs does not recreate them.
                                viewPager.setOffscreenPageLimit(4);
                                Log.wtf("nnnnnnn" , str_search);
                            }catch (Exception e){
                                    try{
                                        setOtherData();
                                    }catch (Exception e1){
                                        Log.wtf("qqqqqqqqqqqqqqqqqqqqqq" ,  e1 + "");
                                    }
                            }
                        }
                    });
                } catch (Exception e) {
                }
            }
        });
    }
    /**
     * Fallback parse of strData with ExampleDetailJobs2. It fills the header views, the follow
     * state and the bonus fields. The symbol badge, the category lookup and the tab pages are set
     * up only in GET_Job's main path.
     */
    void setOtherData(){
        Gson gson = new GsonBuilder().create();
        ExampleDetailJobs2 detailJobs = gson.fromJson(strData,ExampleDetailJobs2.class);
        strTitleJob = detailJobs.getTitle();
        strFollowedJob = detailJobs.getIs_followed();
        strFollowCountJob = detailJobs.getFollowers();
        strScoreJob = detailJobs.getScore();
        strDescJob = detailJobs.getDesc();
        strServiesJob = detailJobs.getServices();
        strSlugJob = detailJobs.getSlug();
        strLatJob = detailJobs.getLat();
        strLngJob  = detailJobs.getLong();
        // Stops with an exception when the indicator or its xs entry is absent. setOtherData has
        // no catch of its own here, so that exception goes to GET_Job's inner try.
        strImageJob = detailJobs.getIndicator().getXs().getSrc();
        try {
            // With an empty image path, the profile shows a 100x100 static map centred on the
            // job's lat and long. If the path is null, isEmpty throws and the catch loads the same
            // map.
            if (strImageJob.isEmpty()) {
                Picasso.with(ShowDeatilAdvs.this)
                        .load("http://maps.googleapis.com/maps/api/staticmap?sensor=false&size=100x100&maptype=normal&visible=" + strLatJob + "," + strLngJob + "&visible=" + strLatJob + "," + strLngJob)
                        .placeholder(R.drawable.transparent)
                        .error(R.drawable.transparent)
                        .into(imageProfile);
            }else{
                Picasso.with(ShowDeatilAdvs.this)
                        .load("https://site.example/"+ strImageJob)
                        .placeholder(R.drawable.transparent)
                        .error(R.drawable.transparent)
                        .into(imageProfile);            }
        }catch (Exception e){
            Picasso.with(ShowDeatilAdvs.this)
                    .load("http://maps.googleapis.com/maps/api/staticmap?sensor=false&size=100x100&maptype=normal&visible=" + strLatJob + "," + strLngJob + "&visible=" + strLatJob + "," + strLngJob)
                    .placeholder(R.drawable.transparent)
                    .error(R.drawable.transparent)
                    .into(imageProfile);
        }
        try {
            // Same rule as the main parse: first category only, and a missing list is ignored.
            if (detailJobs.getCategories().size()>0){
                strCategoryJob = detailJobs.getCategories().get(0);
            }
        }catch (Exception e){
        }
        try {
            if (detailJobs.getAddress().size()>0){
                strAddressJob = detailJobs.getAddress().get(0);
            }
        }catch (Exception e){

        }
        textViewCategory.setText(Html.fromHtml(strCategoryJob));
        textViewTitle.setText(Html.fromHtml(strTitleJob));
        textViewShoar.setText(Html.fromHtml(strSlugJob));
        textViewFollowrNum.setText(Html.fromHtml(strFollowCountJob));
        if (strFollowedJob.equals("1")){
            buttonFollower.setText("دنبال شده");
        }
        try {
            // First bonus only. When there are no bonuses, the coupon button is hidden.
            if (detailJobs.getBonuses().size() >0 ){
                strBounsId = "" + detailJobs.getBonuses().get(0).getId();
                strBounsTitle = "" + detailJobs.getBonuses().get(0).getTitle();
                strBounsPrice = "" + detailJobs.getBonuses().get(0).getPrice();
                strBounsNeedScore = "" + detailJobs.getBonuses().get(0).getNeedScore();
            }else{
                buttonCopon.setVisibility(View.GONE);
            }
            Log.wtf("strBounsId11" , strBounsId + "" );
        }catch (Exception e){
            Log.wtf("12asda311" , e + "" );
        }
        if (strSlugJob.equals("null@")){
            textViewShoar.setText(Html.fromHtml(strCategoryJob));
        }else{
            textViewShoar.setText(Html.fromHtml(strSlugJob));
        }

        Log.wtf("strSlugJob" , strSlugJob + "-");

    }
    /**
     * Sends a POST with the form field _method=patch, which carries the method name in the body.
     * On a failed call it only cancels, so the count and label already changed by the click stay
     * as they are. A response sets the followed label and state "1" without checking its content.
     */
    void POST_Follow() throws IOException {
        OkHttpClient client = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("_method", "patch")
                .build();
        Request request = new Request.Builder()
                .url("https://site.example/api/jobs/"+strId+"/follow")
                .post(formBody)
                .addHeader("Content-Type", "application/json;Charset=UTF-8")
                .addHeader("accept", "application/json")
                .addHeader("Authorization", "Bearer " + MainActivity.strToken)
                .build();
        // Callbacks run on a background thread, so the UI updates in onResponse are posted to the
        // main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                call.cancel();
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String myResponse = response.body().string();
                try {
                    ShowDeatilAdvs.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.wtf("POST_Follow",myResponse);
                            buttonFollower.setText("دنبال شده");
                            strFollowedJob = "1";
                        }
                    });
                } catch (Exception e) {
                }
            }
        });

    }
    /**
     * Same request shape as POST_Follow, but to the unfollow path. Its response is only logged,
     * because the click handler has already updated the label, count and state.
     */
    void POST_UnFollow() throws IOException {
        OkHttpClient client = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("_method", "patch")
                .build();
        Request request = new Request.Builder()
                .url("https://site.example/api/jobs/"+strId+"/unfollow")
                .post(formBody)
                .addHeader("Content-Type", "application/json;Charset=UTF-8")
                .addHeader("accept", "application/json")
                .addHeader("Authorization", "Bearer " + MainActivity.strToken)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                    call.cancel();
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String myResponse = response.body().string();
                try {
                    ShowDeatilAdvs.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.wtf("POST_UnFollow",myResponse);
                        }
                    });
                } catch (Exception e) {
                }
            }
        });

    }
    /**
     * Sends an empty form POST to buy the first bonus, whose id GET_Job stored in strBounsId. The
     * server's msg field is shown in the bonus dialog. A response that ExampleToken cannot parse
     * shows an error toast instead.
     */
    void POST_GetBouns() throws IOException {
        OkHttpClient client = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .build();
        Request request = new Request.Builder()
                .url("https://site.example/api/bonuses/"+strBounsId+"/buy")
                .post(formBody)
                .addHeader("Content-Type", "application/json;Charset=UTF-8")
                .addHeader("accept", "application/json")
                .addHeader("Authorization", "Bearer " + MainActivity.strToken)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                call.cancel();
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String myResponse = response.body().string();
                try {
                    ShowDeatilAdvs.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.wtf("POST_GetBouns",myResponse);
                            Log.wtf("POST_GetBouns","https://site.example/api/bonuses/"+strBounsId+"/buy");
                            progressDialog.dismiss();
                            try {
                                Gson gson = new GsonBuilder().create();
                                ExampleToken exampleToken = gson.fromJson(myResponse,ExampleToken.class);
                                show_detail_bouns(exampleToken.getMsg());
                            }catch (Exception e){
                                Toast.makeText(ShowDeatilAdvs.this , "متاسفانه خطایی رخ داده دوباره تلاش نمایید" , Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } catch (Exception e) {
                }
            }
        });

    }
    /**
     * Job id from the launching intent. Comments, share, follow, unfollow and retry all use it,
     * and it is static, so the latest instance's value wins.
     */
    static String strId = "";
    String strToken = "";
    /**
     * Fields of the first bonus in the response, each stored as a string. A numeric id of 12, for
     * example, becomes "12".
     */
    String strBounsId =  "" ; String strBounsTitle =  ""  ;String strBounsPrice =  ""  ;String strBounsNeedScore = ""  ;


    //job
    static String strTitleJob = "" ;static String strFollowedJob = "" ;static  String strFollowCountJob = "" ;static String strScoreJob = "" ;static String strAddressJob = "" ; static String strDescJob = "" ;static String strServiesJob = "" ; static String strSlugJob = "" ;static String strLatJob = "" ;
    static String strLngJob = "" ; static String strImageJob = "" ; static String strVideoJob = "" ;  static String strCategoryJob = ""; static  String strIconJob = "";
    static ArrayList<String> arrImageListJob = new ArrayList<>();

    /**
     * Static, so its value survives between instances. GET_Job replaces it with the list of
     * sibling category names.
     */
    static String str_search;
    /**
     * Both stay empty until a category name matches. parentId then picks out the categories added
     * to str_search.
     */
    String strCategoryId = "";
    String parentId = "";


    //رویداد
    static String strTitleEvent = ""; static String strDescEvent = "";static String strStartEvent = ""; static String strEndEvent = "";
    static String strLatEvent = ""; static String strLongEvent = ""; static String strVideoEvent = ""; static ArrayList<String> arrImageListEvent = new ArrayList<>();

    //خرید و فروش
    static String strTitleTrading = ""; static String strTypeTrading = ""; static String strPriceTrading = ""; static String strRentTrading = ""; static String strDepositTrading = ""; static String strYearTrading = "";
    static String strDescTrading = ""; static String strLatTrading = ""; static String strLongTrading = ""; static ArrayList<String> arrImageListTrading = new ArrayList<>();

    /**
     * Both are bound in installing and used only after a response, when the pages are attached.
     */
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Toolbar toolbar;

    @Override
    protected void onResume() {
        // Runs on every resume and blanks the static job, event and trading fields and the symbol
        // list. strTitleJob and strFollowedJob are not reset here.
        strCategoryJob = ""; strFollowCountJob = "" ;strScoreJob = "" ;strAddressJob = "" ; strDescJob = "" ;strServiesJob = "" ; strSlugJob = "" ;strLatJob = "" ;
        strLngJob = "" ; strImageJob = "" ; strVideoJob = "" ; strIconJob = "";
        arrImageListJob = new ArrayList<>();

        strTitleEvent = ""; strDescEvent = "";strStartEvent = ""; strEndEvent = "";
        strLatEvent = ""; strLongEvent = ""; strVideoEvent = ""; arrImageListEvent = new ArrayList<>();

        strTitleTrading = ""; strTypeTrading = ""; strPriceTrading = ""; strRentTrading = ""; strDepositTrading = ""; strYearTrading = "";
        strDescTrading = ""; strLatTrading = ""; strLongTrading = ""; arrImageListTrading = new ArrayList<>();

        arrjobSymbole = new ArrayList<>();

        super.onResume();
    }

    void show_detail_bouns(String message) {
        // The dialog is kept in a field so the OK listener can dismiss it. Each call builds a new
        // one.
        di_bouns = new Dialog(ShowDeatilAdvs.this);
        di_bouns.requestWindowFeature(Window.FEATURE_NO_TITLE);
        di_bouns.setContentView(R.layout.show_online);
        di_bouns.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        WindowManager.LayoutParams wmlp = di_bouns.getWindow().getAttributes();
        wmlp.gravity = Gravity.CENTER;
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/IRANSans.ttf");
        TextView textView_titr = di_bouns.findViewById(R.id.textView_titr);
        textView_titr.setTypeface(font);

        TextView textView = di_bouns.findViewById(R.id.textView84);
        textView.setTypeface(font);
        textView.setText(message);
        textView_titr.setText("دریافت بن تخفیف");
        Button button_ok = di_bouns.findViewById(R.id.button12);
        button_ok.setTypeface(font);
        Button button_cancel = di_bouns.findViewById(R.id.button13);
        button_cancel.setTypeface(font);
        // The shared layout has two buttons. Only OK is kept; it is relabelled and closes the
        // dialog.
        button_cancel.setVisibility(View.GONE);
        button_ok.setText("بستن پنجره");
        button_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                di_bouns.dismiss();
            }
        });

        di_bouns.getWindow().setAttributes(wmlp);
        di_bouns.setCanceledOnTouchOutside(true);
        di_bouns.setCancelable(true);
        di_bouns.show();
    }
    Dialog di_bouns = null ;
    /**
     * This dialog cannot be dismissed without choosing a button. Retry calls GET_Job again with
     * the same strId. Close finishes this activity and returns to the previous screen.
     */
    void allert_server(){
        final AlertDialog.Builder builder = new AlertDialog.Builder(ShowDeatilAdvs.this);
        builder.setMessage("خطایی در ارتباط با سرور رخ داده است لطفا بعدا تلاش فرمایید")
                .setCancelable(false)
                .setPositiveButton("تلاش مجدد", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                            try {
                                GET_Job(strId);

                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                    }
                })
                .setNegativeButton("بستن", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                        dialog.dismiss();

                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

}
