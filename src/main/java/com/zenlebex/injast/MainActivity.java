/*
 * Runs the app's home screen. On creation it reads the saved token, city and first-run flag,
 * starts location updates and sends five independent backend requests. Their OkHttp callbacks hop
 * to the UI thread, fill groups of parallel ArrayLists and attach horizontal RecyclerView adapters
 * and a slider ViewPager. The inner adapters read those same lists by position, so the lists
 * within a group must stay index-aligned. The bottom bar adds fragments to one container under
 * back-stack names, which back() and setColor() later read to re-highlight the matching tab.
 * Reference data from the init request lands in public static lists, and the city picker and
 * permission grant both restart this activity so onCreate runs again with the new state.
 */
package com.zenlebex.injast;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import co.ronash.pushe.Pushe;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zenlebex.injast.DeatilAdvs.ShowDeatilAdvs;
import com.zenlebex.injast.Examples.ExampleHome;
import com.zenlebex.injast.Examples.ExampleInit;
import com.zenlebex.injast.Examples.ExampleOneSignal;
import com.zenlebex.injast.Examples.ExampleProfile;
import com.zenlebex.injast.Examples.TradingCategory.ExampleTradingCategorus;
import com.zenlebex.injast.Examples.TradingList.ExampleTtrading;
import com.zenlebex.injast.Search.SearchAcitvity;
import com.squareup.picasso.Picasso;
import com.viewpagerindicator.CirclePageIndicator;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * All home-screen state lives in fields of this activity. Many are static, so after a restart
 * (city chosen, permission granted) the new instance starts with the static lists still holding
 * the old values until GET_Init clears and refills them.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Static so the Runnables built inside init and initAdsv, and any later instance, reach the
     * same pagers. currentPage is the index the next auto-advance tick will show; the page
     * listener overwrites it when the user swipes.
     */
    private static ViewPager mPager, mPagerAdvs;
    private static int currentPage, currentPageAdvs;
    /**
     * Page counts, set from the slider image list sizes when the pagers are built and used as the
     * wrap point for the page counters.
     */
    private static int NUM_PAGES, NUM_PAGESAdvs;
    LinearLayout li_menu, li_trading, li_search, li_event, li_home,li_around_me;
    ImageView imageView_menu, imageView_trading, imageView_search, imageView_event, imageView_home;
    TextView textView_menu, textView_trading, textView_search, textView_event, textView_home,textView_around_me;
    TextView textViewMoreCategory, textViewMoreEvent, textViewMoreCategoryCopon,textViewMoreDivar;
    RecyclerView recyclerViewCategory, recyclerViewEvent, recyclerViewCopon, recyclerViewComment,recyclerViewDivar;
    private MyAdapterCategory mAdapter_category;
    private MyAdapterEvent mAdapter_event;
    private MyAdapterCopon mAdapter_copon;
    private MyAdapterComment mAdapter_comment;
    private MyAdapterDivar mAdapter_divar;
    private StaggeredGridLayoutManager mGridLayoutManager,mGridLayoutManagerDivar;
    FragmentManager fm;
    FragmentTransaction ft;
    android.app.Fragment fragmentMenu, fragmentTrading, fragmentEvent, fragmentCopon, fragmentCategory;
    ArrayList<String> arrCategory = new ArrayList<>();
    /**
     * Never changed in the code shown; it stays -1.
     */
    int row_index = -1;
    RelativeLayout rl_load;
    /**
     * Counts back presses made while no fragment is stacked. back() finishes the activity at 2 and
     * resets the count to 0 whenever it pops a fragment instead.
     */
    int i_finish = 0;
    Typeface font10;
    Typeface font1;
    /**
     * Shown in onCreate and dismissed by whichever of the GET_Main or GET_Trading callbacks parses
     * first. Neither onFailure handler touches it.
     */
    ProgressDialog progressDialog = null;
    /**
     * Read from the "token" preferences in installing() before any request is built. Every request
     * sends it as "Bearer " + token, so an empty value still produces the header with nothing
     * after the prefix.
     */
    public static String strToken = "";
    /**
     * Reference lists filled by GET_Init (and the three trading-category lists by GET_TradingCat).
     * Index i across one group is one record: for example arrCitesId.get(i), arrCitesName.get(i)
     * and arrCitesProvinceId.get(i) describe the same city. They are public static, so they are
     * reachable without an instance and survive an activity restart.
     */
    public static ArrayList<Integer> arrProvincesId = new ArrayList<>();
    public static ArrayList<String> arrProvincesName = new ArrayList<>();
    public static ArrayList<Integer> arrCitesId = new ArrayList<>();
    public static ArrayList<String> arrCitesName = new ArrayList<>();
    public static ArrayList<Integer> arrCitesProvinceId = new ArrayList<>();
    public static ArrayList<Integer> arrCatId = new ArrayList<>();
    public static ArrayList<String> arrCatName = new ArrayList<>();
    public static ArrayList<Integer> arrCatParentId = new ArrayList<>();
    public static ArrayList<String> arrCatIcon = new ArrayList<>();
    public static ArrayList<String> arrCatImage = new ArrayList<>();
    public static ArrayList<String> arrHappeningId = new ArrayList<>();
    public static ArrayList<String> arrHappeningName = new ArrayList<>();
    public static ArrayList<String> arrHappeningIcon = new ArrayList<>();
    public static ArrayList<String> arrTradingCatId = new ArrayList<>();
    public static ArrayList<String> arrTradingCatName = new ArrayList<>();
    public static ArrayList<String> arrTradingCatImage = new ArrayList<>();
    /**
     * Stays 0.0 until MyLOcation receives a fix. GET_Trading treats lat == 0 as "no location yet"
     * and leaves the location parameter out.
     */
    public static double lat = 0.0;
    public static double lng = 0.0;
    /**
     * Saved city id from the "city" preferences, appended to the home and trading URLs. It is
     * empty when no city has been chosen; in that case GET_Init's later check of the same
     * preference opens ShowCity.
     */
    public static String str_city_id = "";

    /**
     * Top-level categories only (parent id 0), copied out of the static category lists by
     * GET_Init. MyAdapterCategory binds and counts these lists, not its own dataset field.
     */
    ArrayList<Integer> arrayListCatId = new ArrayList<>();
    ArrayList<String> arrayListCatName = new ArrayList<>();
    ArrayList<Integer> arrayListCatparent = new ArrayList<>();
    ArrayList<String> arrayListCatIcon = new ArrayList<>();
    ArrayList<String> arrayListCatImage = new ArrayList<>();
    /**
     * Regular slider entries, one index per slide. SlidingImage_Adapter reads the image for
     * display and the type, type id and url to route a tap.
     */
    ArrayList<String> arrSliderId = new ArrayList<>();
    ArrayList<String> arrSliderTitle = new ArrayList<>();
    ArrayList<String> arrSliderDesc = new ArrayList<>();
    ArrayList<String> arrSliderImage = new ArrayList<>();
    ArrayList<String> arrSliderType = new ArrayList<>();
    ArrayList<String> arrSliderTypeId = new ArrayList<>();
    ArrayList<String> arrSliderUrl = new ArrayList<>();

    /**
     * Slider entries whose is_advertise flag is not "0". When any exist they are shown in the
     * pop-up built by showAdvs.
     */
    ArrayList<String> arrSliderIdAdvs = new ArrayList<>();
    ArrayList<String> arrSliderTitleAdvs = new ArrayList<>();
    ArrayList<String> arrSliderDescAdvs = new ArrayList<>();
    ArrayList<String> arrSliderImageAdvs = new ArrayList<>();
    ArrayList<String> arrSliderTypeAdvs = new ArrayList<>();
    ArrayList<String> arrSliderTypeIdAdvs = new ArrayList<>();
    ArrayList<String> arrSliderUrlAdvs = new ArrayList<>();

    ArrayList<String> arrChosenId = new ArrayList<>();
    ArrayList<String> arrChosenTitle = new ArrayList<>();
    ArrayList<String> arrChosenIcon = new ArrayList<>();
    ArrayList<String> arrChosenCategory = new ArrayList<>();
    /**
     * One separate category list per chosen entry, appended in the same order as arrChosenId.
     */
    ArrayList<ArrayList<String>> arrChosenCategoryArray = new ArrayList<>();

    ArrayList<String> arrHapeningId = new ArrayList<>();
    ArrayList<String> arrHapeningTitle = new ArrayList<>();
    ArrayList<String> arrHapeningDesc = new ArrayList<>();
    ArrayList<String> arrHapeningImage = new ArrayList<>();
    ArrayList<String> arrHapeningCategory = new ArrayList<>();
    ArrayList<ArrayList<String>> arrHapeningCategoryArray = new ArrayList<>();

    /**
     * Latest-comment data, index-aligned with arrCommentsId, whose size sets MyAdapterComment's
     * item count.
     */
    ArrayList<String> arrCommentsId = new ArrayList<>();
    ArrayList<String> arrCommentsTitle = new ArrayList<>();
    ArrayList<String> arrCommentsTitleJob = new ArrayList<>();
    ArrayList<String> arrCommentsIdJob = new ArrayList<>();
    ArrayList<String> arrCommentsDesc = new ArrayList<>();
    ArrayList<String> arrCommentsImage = new ArrayList<>();
    ArrayList<String> arrCommentsGender = new ArrayList<>();
    ArrayList<String> arrCommentsPhone = new ArrayList<>();

    /**
     * Job data for the coupon row. arrJobsCategoryArray holds one category list per job, and the
     * Copon lists hold each job's last bonus title and score.
     */
    ArrayList<String> arrJobsId = new ArrayList<>();
    ArrayList<String> arrJobsTitle = new ArrayList<>();
    ArrayList<String> arrJobsTitleCopon = new ArrayList<>();
    ArrayList<String> arrJobsScorsCopon = new ArrayList<>();
    ArrayList<String> arrJobsImage = new ArrayList<>();
    ArrayList<String> arrJobsCategory = new ArrayList<>();
    ArrayList<ArrayList<String>> arrJobsCategoryArray = new ArrayList<>();

    String strCityId = "";
    public static String strNamePublic = "";
    public static String strFamilyPublic = "";
    public static String strGenderPublic = "";
    public static String strEmailPublic = "";
    public static String strBirthdayPublic = "";
    /**
     * First-run flag from key "frist" of the "token" preferences, "1" when the key is absent.
     * GET_Init calls GET_Profile while it is "1"; GET_Profile writes "0" when the profile lacks a
     * name, last name or gender.
     */
    String str_frist = "";
    Dialog dialogCity = null;
    /**
     * Rebuilt on every province selection in ShowCity. Their indexes match the city spinner
     * positions, which is what the confirm button relies on.
     */
    ArrayList<String> arrCityName = new ArrayList<>();
    ArrayList<String> arrCityId = new ArrayList<>();
    /**
     * Created in installing() and shared by every requestLocationUpdates call in this class, so
     * all providers feed the same lat/lng.
     */
    LocationListener locationListener;
    Dialog diShowGpsSwtting = null;
    /**
     * One request code for every location permission request made here, so
     * onRequestPermissionsResult can recognise all of them with a single comparison.
     */
    private static final int REQUEST_PERMISSION_REQ_CODE = 34;

    /**
     * Query-string values that GetSendOneSignal concatenates into its request URL without
     * encoding; the empty ones are sent as empty parameters.
     */
    String strOneSignalApp_id = "YOUR_ONESIGNAL_APP_ID";
    String strOneSignalIdentifier = "";
    String strOneSignalLanguage = "en";
    String strOneSignalTimezone = "+3300";
    String strOneSignalGame_version = "1.0.1";
    String strOneSignalDevice_os = "";
    String strOneSignalDevice_type = "1";
    String strOneSignalDevice_model = "";
    /**
     * Push id taken from Pushe in onCreate (or the response of GetSendOneSignal) and sent as the
     * "one_signal" form field by POST_UpdateProfile.
     */
    public static String strOneSignal = "";
    /**
     * Reassigned to different preference files ("token", "city", "can") by different methods, so
     * each use re-fetches it just before reading or editing.
     */
    SharedPreferences sp;

    /**
     * Trading (divar) row data, index-aligned with arrTradingId, whose size sets MyAdapterDivar's
     * count.
     */
    ArrayList<String> arrTradingId = new ArrayList<>();
    ArrayList<String> arrTradingTitle = new ArrayList<>();
    ArrayList<String> arrTradingPrice = new ArrayList<>();
    ArrayList<String> arrTradingRent = new ArrayList<>();
    ArrayList<String> arrTradingDeposit = new ArrayList<>();
    ArrayList<String> arrTradingDistance = new ArrayList<>();
    ArrayList<String> arrTradingImage = new ArrayList<>();
    ArrayList<String> arrTradingType = new ArrayList<>();
    /**
     * The advertisement pop-up. showAdvs must create it before initAdsv looks up views in it; the
     * ad slider dismisses it after a tap.
     */
    Dialog dialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters below: the views and saved values must be loaded before listeners are
        // attached and before any request reads the token or city id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Pushe has to be initialised before getPusheId is called on the lines that follow.
        Pushe.initialize(this,true);
        // installing() finds the views that OnClick() attaches listeners to, and loads strToken
        // and str_city_id that the requests need.
        installing();
        OnClick();
        try {
            sp = getApplicationContext().getSharedPreferences("token", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            // The push id is stored under key "OneSignal" in the "token" preferences; installing()
            // read the older stored value a moment earlier.
            editor.putString("OneSignal", Pushe.getPusheId(this));
            editor.commit();
            Log.wtf("OneSignal_ID_new:", Pushe.getPusheId(this));
            // Assigned before POST_UpdateProfile because that method reads this static field while
            // building its form body. Any exception here skips only the push-id update; loading
            // continues below.
            strOneSignal = Pushe.getPusheId(this);
            POST_UpdateProfile(new FormBody.Builder());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An indeterminate wait dialog; it stays up until a GET_Main or GET_Trading callback
        // dismisses it.
        progressDialog = ProgressDialog.show(MainActivity.this, "",
                "دریافت اطلاعات...", true);
        try {
            // Returns at once: GET_Home only enqueues requests, and their results arrive later on
            // OkHttp threads.
            GET_Home();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Five fixed labels kept in arrCategory.
        arrCategory.add("اطراف من");
        arrCategory.add("رویدادها");
        arrCategory.add("دیوار");
        arrCategory.add("کافه و رستوران");
        arrCategory.add("محله من");
    }

    void installing() {
        // font10 is the bold face and font1 the regular one; the adapters below load their own
        // bold face under the name font1.
        font10 = Typeface.createFromAsset(getAssets(), "fonts/IRANSans_Bold.ttf");
        font1 = Typeface.createFromAsset(getAssets(), "fonts/IRANSans.ttf");
        final TextView textView_titr2 = findViewById(R.id.textView13);
        textView_titr2.setTypeface(font1);
        final TextView textView_titr3 = findViewById(R.id.textView16);
        textView_titr3.setTypeface(font1);
        final TextView textView_titr4 = findViewById(R.id.textView18);
        textView_titr4.setTypeface(font1);
        final TextView textView_titr6 = findViewById(R.id.textView20);
        textView_titr6.setTypeface(font1);
        final TextView textView_titr7 = findViewById(R.id.textView181);
        textView_titr7.setTypeface(font1);

        textView_menu = findViewById(R.id.textView_menu);
        textView_menu.setTypeface(font1);
        textView_trading = findViewById(R.id.textView_trading);
        textView_trading.setTypeface(font1);
        textView_search = findViewById(R.id.textView_search);
        textView_search.setTypeface(font1);
        textView_event = findViewById(R.id.textView_event);
        textView_event.setTypeface(font1);
        textView_home = findViewById(R.id.textView_home);
        textView_home.setTypeface(font1);

        textView_around_me = findViewById(R.id.textView245);
        textView_around_me.setTypeface(font10);

        textViewMoreCategory = findViewById(R.id.textView14);
        textViewMoreCategory.setTypeface(font1);
        textViewMoreEvent = findViewById(R.id.textView15);
        textViewMoreEvent.setTypeface(font1);
        textViewMoreCategoryCopon = findViewById(R.id.textView17);
        textViewMoreCategoryCopon.setTypeface(font1);
        textViewMoreDivar = findViewById(R.id.textView171);
        textViewMoreDivar.setTypeface(font1);

        li_menu = findViewById(R.id.li_menu);
        li_trading = findViewById(R.id.li_trading);
        li_search = findViewById(R.id.li_search);
        li_event = findViewById(R.id.li_event);
        li_home = findViewById(R.id.li_home);
        li_around_me = findViewById(R.id.li);

        imageView_menu = findViewById(R.id.imageView_menu);
        imageView_trading = findViewById(R.id.imageView_trading);
        imageView_search = findViewById(R.id.imageView_Search);
        imageView_event = findViewById(R.id.imageView_event);
        imageView_home = findViewById(R.id.imageView_home);
        // Token, first-run flag and stored push id come from the "token" file; the city id is read
        // from a second file, "city", just after.
        sp = getApplicationContext().getSharedPreferences("token", Context.MODE_PRIVATE);
        strToken = sp.getString("token", "");
        str_frist = sp.getString("frist", "1");
        strOneSignal = sp.getString("OneSignal", "");
        Log.wtf("token", strToken);
        sp = getApplicationContext().getSharedPreferences("city", Context.MODE_PRIVATE);
        str_city_id = sp.getString("cityId", "");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;

        // Each of the five tabs gets a thirteenth of the screen height and a fifth of its width;
        // on 1080x1920 pixels that is 147 by 216.
        li_menu.getLayoutParams().height = height / 13;
        li_trading.getLayoutParams().height = height / 13;
        li_search.getLayoutParams().height = height / 13;
        li_event.getLayoutParams().height = height / 13;
        li_home.getLayoutParams().height = height / 13;


        li_menu.getLayoutParams().width = width / 5;
        li_trading.getLayoutParams().width = width / 5;
        li_search.getLayoutParams().width = width / 5;
        li_event.getLayoutParams().width = width / 5;
        li_home.getLayoutParams().width = width / 5;
        // The around-me button takes a quarter of the width, 270 pixels on a 1080-pixel screen.
        li_around_me.getLayoutParams().width = width / 4;

        rl_load = findViewById(R.id.rl_load);
        // Full-screen loading overlay; the GET_Main callback hides it when the home payload
        // arrives.
        rl_load.setVisibility(View.VISIBLE);

        recyclerViewCategory = findViewById(R.id.rcycle_category);
        recyclerViewEvent = findViewById(R.id.rcycle_event);
        recyclerViewCopon = findViewById(R.id.rcycle_copon);
        recyclerViewComment = findViewById(R.id.rcycle_comment);
        recyclerViewDivar = findViewById(R.id.rcycle_divar);


        // Tab highlight scheme used everywhere in this class: the active tab's icon and label are
        // red, the other four grey. The screen starts with home active.
        imageView_home.setColorFilter(Color.parseColor("#ff0000"));
        textView_home.setTextColor(Color.parseColor("#ff0000"));
        imageView_event.setColorFilter(Color.parseColor("#A6A6A6"));
        textView_event.setTextColor(Color.parseColor("#A6A6A6"));
        imageView_search.setColorFilter(Color.parseColor("#A6A6A6"));
        textView_search.setTextColor(Color.parseColor("#A6A6A6"));
        imageView_trading.setColorFilter(Color.parseColor("#A6A6A6"));
        textView_trading.setTextColor(Color.parseColor("#A6A6A6"));
        imageView_menu.setColorFilter(Color.parseColor("#A6A6A6"));
        textView_menu.setTextColor(Color.parseColor("#A6A6A6"));

        RelativeLayout rl_slider = findViewById(R.id.rl_slider);
        rl_slider.getLayoutParams().width = width;
        // The slider is as wide as the screen and half as tall: 1080 wide gives 540 high.
        rl_slider.getLayoutParams().height = width / 2;
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Built before the permission check so that it exists for the around-me handler and
        // GET_Init even when this method returns early.
        locationListener = new MyLOcation();

        // Without fine or coarse permission no updates are requested and the method ends here.
        // Everything above has already run, so the views are ready; onRequestPermissionsResult
        // restarts the activity after a grant so this line is reached again.
        if (ActivityCompat.checkSelfPermission(MainActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(MainActivity.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return;
        }
        try {
            // Zero minimum time and distance ask for every update. GPS and network both feed the
            // same listener; an exception, such as from a provider the device lacks, is ignored.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
        } catch (Exception e) {

        }
    }

    void OnClick() {
        // Home pops every back-stack entry: a null name with POP_BACK_STACK_INCLUSIVE clears the
        // whole stack, uncovering the home layout underneath the fragment container.
        li_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageView_home.setColorFilter(Color.parseColor("#ff0000"));
                textView_home.setTextColor(Color.parseColor("#ff0000"));
                imageView_event.setColorFilter(Color.parseColor("#A6A6A6"));
                textView_event.setTextColor(Color.parseColor("#A6A6A6"));
                imageView_search.setColorFilter(Color.parseColor("#A6A6A6"));
                textView_search.setTextColor(Color.parseColor("#A6A6A6"));
                imageView_trading.setColorFilter(Color.parseColor("#A6A6A6"));
                textView_trading.setTextColor(Color.parseColor("#A6A6A6"));
                imageView_menu.setColorFilter(Color.parseColor("#A6A6A6"));
                textView_menu.setTextColor(Color.parseColor("#A6A6A6"));
                getFragmentManager().popBackStack(null, getFragmentManager().POP_BACK_STACK_INCLUSIVE);

            }
        });


        // Each tap adds a new fragment on top of the container with add(), not replace(), so
        // earlier fragments stay below it. The back-stack name "menu" is what setColor later
        // matches to re-highlight this tab.
        li_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageView_home.setColorFilter(Color.parseColor("#A6A6A6"));
                textView_home.setTextColor(Color.parseColor("#A6A6A6"));
                imageView_event.setColorFilter(Color.parseColor("#A6A6A6"));
                textView_event.setTextColor(Color.parseColor("#A6A6A6"));
                imageView_search.setColorFilter(Color.parseColor("#A6A6A6"));
                textView_search.setTextColor(Color.parseColor("#A6A6A6"));
                imageView_trading.setColorFilter(Color.parseColor("#A6A6A6"));
                textView_trading.setTextColor(Color.parseColor("#A6A6A6"));
                imageView_menu.setColorFilter(Color.parseColor("#ff0000"));
                textView_menu.setTextColor(Color.parseColor("#ff0000"));
                try {

                    fragmentMenu = new FragmentMenu();
                    fm = getFragmentManager();
                    ft = fm.beginTransaction();
                    Bundle bundle = new Bundle();
                    fragmentMenu.setArguments(bundle);
                    ft.add(R.id.rl_fragment, fragmentMenu);
                    ft.addToBackStack("menu");
                    ft.commit();


                } catch (Exception ex) {
                    Log.wtf("error", "" + ex);
                }
            }
        });
        // Event tab: same pattern as the menu tab, under back-stack name "event".
        li_event.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageView_home.setColorFilter(Color.parseColor("#A6A6A6"));
                textView_home.setTextColor(Color.parseColor("#A6A6A6"));
                imageView_event.setColorFilter(Color.parseColor("#ff0000"));
                textView_event.setTextColor(Color.parseColor("#ff0000"));
                imageView_search.setColorFilter(Color.parseColor("#A6A6A6"));
                textView_search.setTextColor(Color.parseColor("#A6A6A6"));
                imageView_trading.setColorFilter(Color.parseColor("#A6A6A6"));
                textView_trading.setTextColor(Color.parseColor("#A6A6A6"));
                imageView_menu.setColorFilter(Color.parseColor("#A6A6A6"));
                textView_menu.setTextColor(Color.parseColor("#A6A6A6"));
                try {

                    fragmentEvent = new FragmentListEvents();
                    fm = getFragmentManager();
                    ft = fm.beginTransaction();
                    Bundle bundle = new Bundle();
                    fragmentEvent.setArguments(bundle);
                    ft.add(R.id.rl_fragment, fragmentEvent);
                    ft.addToBackStack("event");
                    ft.commit();


                } catch (Exception ex) {
                    Log.wtf("error", "" + ex);
                }
            }
        });

        // The "more" link of the event row does exactly what the event tab does, including its
        // highlight.
        textViewMoreEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageView_home.setColorFilter(Color.parseColor("#A6A6A6"));
                textView_home.setTextColor(Color.parseColor("#A6A6A6"));
                imageView_event.setColorFilter(Color.parseColor("#ff0000"));
                textView_event.setTextColor(Color.parseColor("#ff0000"));
                imageView_search.setColorFilter(Color.parseColor("#A6A6A6"));
                textView_search.setTextColor(Color.parseColor("#A6A6A6"));
                imageView_trading.setColorFilter(Color.parseColor("#A6A6A6"));
                textView_trading.setTextColor(Color.parseColor("#A6A6A6"));
                imageView_menu.setColorFilter(Color.parseColor("#A6A6A6"));
                textView_menu.setTextColor(Color.parseColor("#A6A6A6"));
                try {

                    fragmentEvent = new FragmentListEvents();
                    fm = getFragmentManager();
                    ft = fm.beginTransaction();
                    Bundle bundle = new Bundle();
                    fragmentEvent.setArguments(bundle);
                    ft.add(R.id.rl_fragment, fragmentEvent);
                    ft.addToBackStack("event");
                    ft.commit();


                } catch (Exception ex) {
                    Log.wtf("error", "" + ex);
                }
            }
        });
        // No tab exists for coupons, so home is highlighted; setColor also maps the "copon"
        // back-stack name to home.
        textViewMoreCategoryCopon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageView_home.setColorFilter(Color.parseColor("#ff0000"));
                textView_home.setTextColor(Color.parseColor("#ff0000"));
                imageView_event.setColorFilter(Color.parseColor("#A6A6A6"));
                textView_event.setTextColor(Color.parseColor("#A6A6A6"));
                imageView_search.setColorFilter(Color.parseColor("#A6A6A6"));
                textView_search.setTextColor(Color.parseColor("#A6A6A6"));
                imageView_trading.setColorFilter(Color.parseColor("#A6A6A6"));
                textView_trading.setTextColor(Color.parseColor("#A6A6A6"));
                imageView_menu.setColorFilter(Color.parseColor("#A6A6A6"));
                textView_menu.setTextColor(Color.parseColor("#A6A6A6"));
                Log.wtf("error", "123123");
                try {
                    fragmentCopon = new FragmentListCopon();
                    fm = getFragmentManager();
                    ft = fm.beginTransaction();
                    Bundle bundle = new Bundle();
                    fragmentCopon.setArguments(bundle);
                    ft.add(R.id.rl_fragment, fragmentCopon);
                    ft.addToBackStack("copon");
                    ft.commit();


                } catch (Exception ex) {
                    Log.wtf("error", "" + ex);
                }
            }
        });

        // Trading tab, back-stack name "trading".
        li_trading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageView_home.setColorFilter(Color.parseColor("#A6A6A6"));
                textView_home.setTextColor(Color.parseColor("#A6A6A6"));
                imageView_event.setColorFilter(Color.parseColor("#A6A6A6"));
                textView_event.setTextColor(Color.parseColor("#A6A6A6"));
                imageView_search.setColorFilter(Color.parseColor("#A6A6A6"));
                textView_search.setTextColor(Color.parseColor("#A6A6A6"));
                imageView_trading.setColorFilter(Color.parseColor("#ff0000"));
                textView_trading.setTextColor(Color.parseColor("#ff0000"));
                imageView_menu.setColorFilter(Color.parseColor("#A6A6A6"));
                textView_menu.setTextColor(Color.parseColor("#A6A6A6"));
                try {
                    fragmentTrading = new FragmentListTrading();
                    fm = getFragmentManager();
                    ft = fm.beginTransaction();
                    Bundle bundle = new Bundle();
                    fragmentTrading.setArguments(bundle);
                    ft.add(R.id.rl_fragment, fragmentTrading);
                    ft.addToBackStack("trading");
                    ft.commit();


                } catch (Exception ex) {
                    Log.wtf("error", "" + ex);
                }
            }
        });

        // The "more" link of the divar row opens the same trading list and highlights the trading
        // tab.
        textViewMoreDivar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageView_home.setColorFilter(Color.parseColor("#A6A6A6"));
                textView_home.setTextColor(Color.parseColor("#A6A6A6"));
                imageView_event.setColorFilter(Color.parseColor("#A6A6A6"));
                textView_event.setTextColor(Color.parseColor("#A6A6A6"));
                imageView_search.setColorFilter(Color.parseColor("#A6A6A6"));
                textView_search.setTextColor(Color.parseColor("#A6A6A6"));
                imageView_trading.setColorFilter(Color.parseColor("#ff0000"));
                textView_trading.setTextColor(Color.parseColor("#ff0000"));
                imageView_menu.setColorFilter(Color.parseColor("#A6A6A6"));
                textView_menu.setTextColor(Color.parseColor("#A6A6A6"));
                try {
                    fragmentTrading = new FragmentListTrading();
                    fm = getFragmentManager();
                    ft = fm.beginTransaction();
                    Bundle bundle = new Bundle();
                    fragmentTrading.setArguments(bundle);
                    ft.add(R.id.rl_fragment, fragmentTrading);
                    ft.addToBackStack("trading");
                    ft.commit();


                } catch (Exception ex) {
                    Log.wtf("error", "" + ex);
                }
            }
        });

        // Search opens a separate activity with extra item = 2; the tab colours are left
        // unchanged.
        li_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, SearchAcitvity.class);
                intent.putExtra("item", 2);
                startActivity(intent);
            }
        });

        // Opens the full category list while home stays highlighted. setColor has no case for the
        // name "category", so after a later pop the colours stay as they were.
        textViewMoreCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageView_home.setColorFilter(Color.parseColor("#ff0000"));
                textView_home.setTextColor(Color.parseColor("#ff0000"));
                imageView_event.setColorFilter(Color.parseColor("#A6A6A6"));
                textView_event.setTextColor(Color.parseColor("#A6A6A6"));
                imageView_search.setColorFilter(Color.parseColor("#A6A6A6"));
                textView_search.setTextColor(Color.parseColor("#A6A6A6"));
                imageView_trading.setColorFilter(Color.parseColor("#A6A6A6"));
                textView_trading.setTextColor(Color.parseColor("#A6A6A6"));
                imageView_menu.setColorFilter(Color.parseColor("#A6A6A6"));
                textView_menu.setTextColor(Color.parseColor("#A6A6A6"));
                try {
                    fragmentCategory = new FragmentCategory();
                    fm = getFragmentManager();
                    ft = fm.beginTransaction();
                    Bundle bundle = new Bundle();
                    fragmentCategory.setArguments(bundle);
                    ft.add(R.id.rl_fragment, fragmentCategory);
                    ft.addToBackStack("category");
                    ft.commit();


                } catch (Exception ex) {
                    Log.wtf("error", "" + ex);
                }
            }
        });

        // An empty listener still makes the overlay clickable, so taps land on it instead of the
        // home views beneath while loading.
        rl_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        li_around_me.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // AroundOfMe receives two empty strings and is_search "0"; the intent is started
                // only on the branches below that already have permission.
                Intent intent = new Intent(MainActivity.this, AroundOfMe.class);
                intent.putExtra("str", "");
                intent.putExtra("str1", "");
                intent.putExtra("is_search", "0");

                LocationManager locationManager = (LocationManager) getSystemService(MainActivity.this.LOCATION_SERVICE);
                // GPS must be on first; when it is off, the user gets the settings prompt and
                // AroundOfMe is not opened.
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    // From API 23 location permission is granted at run time. If it is missing,
                    // the request is made and the tap ends; a grant restarts this activity, so the
                    // user taps again.
                    if (Build.VERSION.SDK_INT > 22) {
                        if (ContextCompat.checkSelfPermission(MainActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(MainActivity.this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_PERMISSION_REQ_CODE);
                            return;
                        } else {
                            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
                            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
                            startActivity(intent);
                        }
                    } else {
                        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
                        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
                        startActivity(intent);
                    }
                } else {
                    showGPSDisabledAlertToUser();
                }
            }
        });

    }

    /**
     * Registers the device with a push relay through a GET whose query is built from the
     * strOneSignal* fields, with 7-second timeouts. On an answer it parses ExampleOneSignal and
     * stores its id both under "OneSignal" in the "token" preferences and in strOneSignal.
     * Failures and parse errors leave the stored id unchanged.
     */
    void GetSendOneSignal() throws IOException {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(7, TimeUnit.SECONDS)
                .writeTimeout(7, TimeUnit.SECONDS)
                .readTimeout(7, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder()
                .addHeader("Content-Type", "text/json;Charset=UTF-8")
                .url("http://push-relay.example/one_signal_add_device.php?app_id=" + strOneSignalApp_id + "&identifier="
                        + strOneSignalIdentifier + "&language=" + strOneSignalLanguage + "&timezone=" + strOneSignalTimezone
                        + "&game_version=" + strOneSignalGame_version + "&device_os=" + strOneSignalDevice_os + "&device_type=+" + strOneSignalDevice_type
                        + "&device_model=" + strOneSignalDevice_model + "&notification_types=1")
                .build();
        // enqueue runs the callbacks on an OkHttp worker thread, which is why the results are
        // handed to runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                call.cancel();
                MainActivity.this.

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the worker thread, because reading it performs network
                // I/O that Android forbids on the main thread; only the finished string is passed
                // to the UI Runnable.
                final String myResponse = response.body().string();
                try {
                    MainActivity.this.

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    Log.wtf("GetSendOneSignal", myResponse);

                                    try {
                                        Gson gson = new GsonBuilder().create();
                                        ExampleOneSignal example = gson.fromJson(myResponse, ExampleOneSignal.class);
                                        sp = getApplicationContext().getSharedPreferences("token", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sp.edit();
                                        editor.putString("OneSignal", example.getId());
                                        editor.commit();
                                        Log.wtf("OneSignal_ID_new:", example.getId() + "\n\n");

                                        strOneSignal = example.getId();


                                    } catch (Exception e) {

                                    }
                                }
                            });

                } catch (Exception ex) {

                }
            }
        });
    }

    /**
     * Builds the home slider from arrSliderImage. GET_Main calls it only after filling all slider
     * lists, because the adapter reads them by position when pages are created.
     */
    private void init() {
        mPager = findViewById(R.id.pager);
        mPager.setAdapter(new SlidingImage_Adapter(this, arrSliderImage));
        CirclePageIndicator indicator = findViewById(R.id.indicator);
        indicator.setViewPager(mPager);
        // Indicator radius in pixels: 5 times the density, so 15 px on a density-3 screen.
        final float density = getResources().getDisplayMetrics().density;
        indicator.setRadius(5 * density);
        NUM_PAGES = arrSliderImage.size();
        // The Handler is created inside the UI-thread callback, so it posts to the main thread.
        // The Timer runs on its own thread and may not touch the ViewPager directly.
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                // Wraps after the last slide: with 3 slides the ticks show 0, 1, 2, then
                // currentPage equals 3, is reset to 0 and the cycle repeats.
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                mPager.setCurrentItem(currentPage++, true);
            }
        };
        Timer swipeTimer = new Timer();
        // First tick after 3 seconds, then one every 3 seconds.
        swipeTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                handler.post(Update);
            }
        }, 3000, 3000);


        // The listener is set on the indicator, which registers itself on the pager in
        // setViewPager and passes page events on.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the counter in step with a manual swipe so auto-advance continues from the
                // page the user chose.
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Same slider setup for the ad pop-up: the pager and indicator are looked up inside dialog,
     * which showAdvs has already given the show_advs layout.
     */
    private void initAdsv() {
        mPagerAdvs = dialog.findViewById(R.id.pager);
        mPagerAdvs.setAdapter(new SlidingImage_AdapterAdvs(this, arrSliderImageAdvs));
        CirclePageIndicator indicator = dialog.findViewById(R.id.indicator);
        indicator.setViewPager(mPagerAdvs);
        final float density = getResources().getDisplayMetrics().density;
        indicator.setRadius(5 * density);
        NUM_PAGESAdvs = arrSliderImageAdvs.size();
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                if (currentPageAdvs == NUM_PAGESAdvs) {
                    currentPageAdvs = 0;
                }
                mPagerAdvs.setCurrentItem(currentPageAdvs++, true);
            }
        };


        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // currentPageAdvs follows the page the user selects in the ad pager.
                currentPageAdvs = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    // What the home asks at its start, and again when "try again" is tapped.
    void GET_Home() throws IOException {
        // The five requests are enqueued back to back without waiting, so their callbacks can
        // arrive in any order; each one only touches its own lists and views.
        GET_Main();
        GET_Init();
        GET_Profile1();
        GET_Trading();
        GET_TradingCat();
    }

    /**
     * Fetches the home payload for the saved city with 15-second timeouts and, on the UI thread,
     * fills the slider, chosen, happening, job and comment lists, building each row's adapter or
     * hiding its card.
     */
    void GET_Main() throws IOException {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
        // The city id is appended to the path, so an empty id requests the bare home path.
        Request request = new Request.Builder()
                .addHeader("Content-Type", "text/json;Charset=UTF-8")
                .addHeader("Accept", "application/json")
                .addHeader("Authorization", "Bearer " + strToken)
                .url("https://backend.example/api/home/" + str_city_id)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure the call is only cancelled; the loading overlay stays visible.
                call.cancel();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String myResponse = response.body().string();

                try {
                    MainActivity.this.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // The first successful parse dismisses the wait dialog and
                                        // removes the loading overlay before any row is built.
                                        progressDialog.dismiss();
                                        Log.wtf("v", myResponse);
                                        String link = "https://backend.example/api/home/" + str_city_id;
                                        Log.wtf("GET_Home", link);
                                        rl_load.setVisibility(View.GONE);
                                        ExampleHome example = new ExampleHome();
                                        // If the payload or its user count cannot be read, the
                                        // method returns here and none of the sections below are
                                        // built.
                                        try {
                                            Gson gson = new GsonBuilder().create();
                                            example = gson.fromJson(myResponse, ExampleHome.class);
                                            TextView textView_user_count = findViewById(R.id.textView254);
                                            textView_user_count.setTypeface(font1, Typeface.BOLD);
                                            // HTML font tags colour the label black and the count
                                            // red.
                                            textView_user_count.setText(Html.fromHtml("<font color=#000000 size=20px>تعداد کاربران اینجاست:</font> <font color=#ff0000 size=20px>" + example.getUserCount() + "</font>"));
                                        } catch (Exception e) {
                                            Log.wtf("errorWeb", "" + e);
                                            return;
                                        }

                                        // Each section has its own try block, so a missing field
                                        // in one section stops only that section and the next
                                        // still runs.
                                        try {
                                            if (example.getSliders().size() > 0) {
                                                for (int i = 0; i < example.getSliders().size(); i++) {

                                                    // is_advertise "0" marks a regular slide and any
                                                    // other value an ad. A null flag throws, which ends
                                                    // the whole loop and skips init().
                                                    if (example.getSliders().get(i).getIs_advertise().equals("0")) {
                                                        arrSliderId.add(example.getSliders().get(i).getId());
                                                        arrSliderTitle.add(example.getSliders().get(i).getTitle());
                                                        arrSliderDesc.add(example.getSliders().get(i).getDescription());
                                                        arrSliderImage.add(example.getSliders().get(i).getImage());
                                                        arrSliderType.add(example.getSliders().get(i).getSlidable_type());
                                                        arrSliderTypeId.add(example.getSliders().get(i).getSlidable_id());
                                                        arrSliderUrl.add(example.getSliders().get(i).getUrl());
                                                    } else {
                                                        arrSliderIdAdvs.add(example.getSliders().get(i).getId());
                                                        arrSliderTitleAdvs.add(example.getSliders().get(i).getTitle());
                                                        arrSliderDescAdvs.add(example.getSliders().get(i).getDescription());
                                                        arrSliderImageAdvs.add(example.getSliders().get(i).getImage());
                                                        arrSliderTypeAdvs.add(example.getSliders().get(i).getSlidable_type());
                                                        arrSliderTypeIdAdvs.add(example.getSliders().get(i).getSlidable_id());
                                                        arrSliderUrlAdvs.add(example.getSliders().get(i).getUrl());
                                                    }
                                                }
                                                // Called after the loop so NUM_PAGES is taken from
                                                // the final list size.
                                                init();
                                                // The ad pop-up appears only when at least one ad
                                                // slide arrived.
                                                if (arrSliderIdAdvs.size() > 0)
                                                    showAdvs();
                                            } else {
                                                // With no slides at all, the slider area is hidden
                                                // so the rows below move up.
                                                RelativeLayout rl_slider = findViewById(R.id.rl_slider);
                                                rl_slider.setVisibility(View.GONE);
                                            }
                                        } catch (Exception e) {

                                        }

                                        try {
                                            if (example.getChosens().size() > 0) {

                                                for (int i = 0; i < example.getChosens().size(); i++) {

                                                    arrChosenId.add(example.getChosens().get(i).getId());
                                                    arrChosenTitle.add(example.getChosens().get(i).getTitle());
                                                    arrChosenIcon.add(example.getChosens().get(i).getIcon().getMd().getSrc());
                                                    arrChosenCategory.clear();
                                                    // A fresh list per chosen entry, so the entries in
                                                    // arrChosenCategoryArray never share a list object.
                                                    ArrayList<String> arrCategoryClone = new ArrayList<>();
                                                    for (int j = 0; j < example.getChosens().get(i).getCategories().size(); j++) {
                                                        arrCategoryClone.add(example.getChosens().get(i).getCategories().get(j));
                                                    }
                                                    arrChosenCategoryArray.add(arrCategoryClone);
                                                }
                                            }
                                        } catch (Exception e) {

                                        }


                                        try {
                                            if (example.getHappenings().size() > 0) {
                                                for (int i = 0; i < example.getHappenings().size(); i++) {

                                                    arrHapeningId.add(example.getHappenings().get(i).getId());
                                                    arrHapeningTitle.add(example.getHappenings().get(i).getTitle());
                                                    arrHapeningDesc.add(example.getHappenings().get(i).getDescription());

                                                    // The card image is the md-size indicator source; a
                                                    // missing indicator throws and ends the happenings
                                                    // section before its adapter is set.
                                                    arrHapeningImage.add(example.getHappenings().get(i).getIndicator().getMd().getSrc());
                                                    for (int j = 0; j < example.getHappenings().get(i).getJobCategories().size(); j++) {
                                                        arrHapeningCategory.add(example.getHappenings().get(i).getJobCategories().get(j));
                                                    }
                                                    arrHapeningCategoryArray.add(arrHapeningCategory);
                                                }
                                                // The staggered manager is replaced two lines later.
                                                // The LinearLayoutManager that stays is horizontal
                                                // with reverseLayout true, so item 0 sits at the
                                                // right edge, which suits right-to-left text.
                                                mGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
                                                recyclerViewEvent.setItemAnimator(new DefaultItemAnimator());
                                                recyclerViewEvent.setLayoutManager(mGridLayoutManager);
                                                LinearLayoutManager llmCat = new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, true);
                                                recyclerViewEvent.setLayoutManager(llmCat);
                                                // The dataset passed is arrHapeningId, but the
                                                // adapter counts arrHapeningImage; both gain one
                                                // entry per happening, so the sizes match.
                                                mAdapter_event = new MyAdapterEvent(getApplicationContext(), arrHapeningId);
                                                recyclerViewEvent.setAdapter(mAdapter_event);


                                            } else {
                                                // No happenings: the whole event card is hidden.
                                                CardView cardView_event = findViewById(R.id.cardView_event);
                                                cardView_event.setVisibility(View.GONE);
                                            }
                                        } catch (Exception e) {

                                        }

                                        try {
                                            if (example.getJobs().size() > 0) {
                                                for (int i = 0; i < example.getJobs().size(); i++) {

                                                    // Concatenating with "" turns the id into a String
                                                    // whatever its parsed type.
                                                    arrJobsId.add(example.getJobs().get(i).getId() + "");
                                                    arrJobsTitle.add(example.getJobs().get(i).getTitle());
                                                    arrJobsImage.add(example.getJobs().get(i).getIndicator().getMd().getSrc());
                                                    // A new list per job, so each entry of
                                                    // arrJobsCategoryArray holds only that job's
                                                    // categories.
                                                    arrJobsCategory = new ArrayList<>();
                                                    for (int j = 0; j < example.getJobs().get(i).getJobCategories().size(); j++) {
                                                        arrJobsCategory.add(example.getJobs().get(i).getJobCategories().get(j));
                                                    }
                                                    arrJobsCategoryArray.add(arrJobsCategory);
                                                    // A job without a last bonus throws here, which ends
                                                    // the loop before the adapter is built, so the
                                                    // coupon row stays empty.
                                                    arrJobsTitleCopon.add(example.getJobs().get(i).getLastBonus().getTitle());
                                                    arrJobsScorsCopon.add(example.getJobs().get(i).getLastBonus().getScores());
                                                }
                                                mGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
                                                recyclerViewCopon.setItemAnimator(new DefaultItemAnimator());
                                                recyclerViewCopon.setLayoutManager(mGridLayoutManager);
                                                LinearLayoutManager llmCat = new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, true);
                                                recyclerViewCopon.setLayoutManager(llmCat);
                                                mAdapter_copon = new MyAdapterCopon(getApplicationContext(), arrJobsId);
                                                recyclerViewCopon.setAdapter(mAdapter_copon);
                                            } else {
                                                CardView cardView_copon = findViewById(R.id.cardView_copon);
                                                cardView_copon.setVisibility(View.GONE);
                                            }
                                        } catch (Exception e) {

                                        }


                                        // This section has no try of its own; an exception here is
                                        // caught by the outer catch further down, and the comment
                                        // row is then left unbound.
                                        if (example.getLastComment().size() > 0) {
                                            for (int i = 0; i < example.getLastComment().size(); i++) {

                                                arrCommentsId.add(example.getLastComment().get(i).getId() + "");
                                                arrCommentsTitle.add(example.getLastComment().get(i).getSender().getName());
                                                arrCommentsImage.add(example.getLastComment().get(i).getSender().getAvatarUrls().getMd().getSrc());
                                                arrCommentsDesc.add(example.getLastComment().get(i).getNote());
                                                arrCommentsTitleJob.add(example.getLastComment().get(i).getJobtitle());
                                                arrCommentsIdJob.add(example.getLastComment().get(i).getJobid());

                                                arrCommentsGender.add(example.getLastComment().get(i).getSender().getGender());
                                                // Sender's phone is shown with its middle digits masked
                                                arrCommentsPhone.add(example.getLastComment().get(i).getSender().getPhone().substring(0, 3) + "****"
                                                        + example.getLastComment().get(i).getSender().getPhone().substring(7, 10));
                                            }
                                            mGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
                                            recyclerViewComment.setItemAnimator(new DefaultItemAnimator());
                                            recyclerViewComment.setLayoutManager(mGridLayoutManager);
                                            LinearLayoutManager llmCat = new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, true);
                                            recyclerViewComment.setLayoutManager(llmCat);
                                            mAdapter_comment = new MyAdapterComment(getApplicationContext(), arrCommentsId);
                                            recyclerViewComment.setAdapter(mAdapter_comment);
                                        } else {
                                            CardView cardView_comment = findViewById(R.id.cardView_comment);
                                            cardView_comment.setVisibility(View.GONE);
                                        }
                                    } catch (Exception e) {

                                    }
                                }
                            });
                } catch (Exception ex) {
                    Log.wtf("Error", "" + ex);
                }

            }
        });

    }

    /**
     * Fetches the trading categories as a JSON array into the three static arrTradingCat lists. No
     * view is touched, and errors are only logged.
     */
    void GET_TradingCat() throws IOException {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder()
                .addHeader("Content-Type", "text/json;Charset=UTF-8")
                .addHeader("Accept", "application/json")
                .addHeader("Authorization", "Bearer " + strToken)
                .url("https://backend.example/api/trading-categories")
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

                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                final ArrayList<ExampleTradingCategorus> postsTrading = new ArrayList<>();
                                Gson gson = new GsonBuilder().create();

                                // The body is a top-level JSON array, so it is parsed into an
                                // array type and wrapped as a fixed-size list.
                                List<ExampleTradingCategorus> tradingCategories = Arrays.asList(gson.fromJson(myResponse, ExampleTradingCategorus[].class));
                                Log.wtf("postsTrading", "" + tradingCategories);
                                // The three lists are cleared before refilling, so a retry through
                                // GET_Home replaces their contents instead of appending a second
                                // copy.
                                for (List<?> list : Arrays.asList(arrTradingCatId, arrTradingCatName, arrTradingCatImage)) list.clear();
                                for (int i = 0; i < tradingCategories.size(); i++) {
                                    arrTradingCatId.add(tradingCategories.get(i).getId());
                                    arrTradingCatName.add(tradingCategories.get(i).getName());
                                    // Concatenating a null reference gives "null", so this test is
                                    // true for a null media object and an empty image name is
                                    // stored to keep the lists aligned.
                                    if ((tradingCategories.get(i).getMedia() + "@").equals("null@"))
                                        arrTradingCatImage.add("");
                                    else
                                        arrTradingCatImage.add(tradingCategories.get(i).getMedia().getFileName());
                                }


                                Log.wtf("arrTradingCatImage", "" + arrTradingCatImage);

                            } catch (Exception ex) {
                                Log.wtf("ErrorTrading1", "" + ex);
                            }
                        }
                    });
                } catch (Exception exc) {
                    Log.wtf("ErrorTrading2", "" + exc);

                }
            }
        });
    }

    /**
     * Fetches the first ten trading ads for the saved city and fills the divar row. It uses a
     * plain OkHttpClient, so the library's default timeouts apply instead of the 15 seconds used
     * elsewhere.
     */
    void GET_Trading() throws IOException {

        OkHttpClient client = new OkHttpClient();
        Request request = null;
        // lat is read when the request is built. 0 means no fix yet and only in_city is sent;
        // after a fix at lat 12.5 and lng 3.25 the query also holds location=12.5,3.25.
        if (lat == 0)
            request = new Request.Builder()
                    .addHeader("Content-Type", "text/json;Charset=UTF-8")
                    .addHeader("Authorization", "Bearer " + strToken)
                    .url("https://backend.example/api/tradings?page=1&per_page=10&in_city=" + str_city_id).get()
                    .build();
        else
            request = new Request.Builder()
                    .addHeader("Content-Type", "text/json;Charset=UTF-8")
                    .addHeader("Authorization", "Bearer " + strToken)
                    .url("https://backend.example/api/tradings?page=1&per_page=10&location=" + lat + "," + lng + "&in_city=" + str_city_id).get()
                    .build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                call.cancel();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String myResponse = response.body().string();
                try {

                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.wtf("GET_Trading", myResponse);
                            try {
                                Gson gson = new GsonBuilder().create();
                                ExampleTtrading post = gson.fromJson(myResponse, ExampleTtrading.class);

                                // Also dismisses the shared wait dialog, whichever of this and
                                // GET_Main answers first.
                                progressDialog.dismiss();
                                if (post.getData().size() > 0) {
                                    for (int i = 0; i < post.getData().size(); i++) {
                                        arrTradingId.add(post.getData().get(i).getId());
                                        arrTradingTitle.add(post.getData().get(i).getTitle());
                                        arrTradingDistance.add(post.getData().get(i).getDistance());
                                        arrTradingPrice.add(post.getData().get(i).getPrice());
                                        arrTradingRent.add(post.getData().get(i).getRent());
                                        arrTradingDeposit.add(post.getData().get(i).getDeposit());
                                        arrTradingType.add(post.getData().get(i).getNature());
                                        // The card image is the xs-size indicator source.
                                        arrTradingImage.add(post.getData().get(i).getIndicator().getXs().getSrc());
                                    }
                                }

                                // The adapter is set even when no ads arrived; it then shows zero
                                // items, and this card is not hidden.
                                mGridLayoutManagerDivar = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
                                recyclerViewDivar.setItemAnimator(new DefaultItemAnimator());
                                recyclerViewDivar.setLayoutManager(mGridLayoutManagerDivar);
                                LinearLayoutManager llmCat = new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, true);
                                recyclerViewDivar.setLayoutManager(llmCat);
                                mAdapter_divar = new MyAdapterDivar(getApplicationContext(), arrTradingId);
                                recyclerViewDivar.setAdapter(mAdapter_divar);
                            } catch (Exception ew) {

                            }
                        }
                    });
                } catch (Exception ec) {

                }
            }
        });
    }

    /**
     * Fetches categories, provinces, cities and happening types into the static lists, builds the
     * top-level category row and then chooses the next step: the city picker, the profile check,
     * or the location prompt. It is the only request whose failure opens the retry dialog.
     */
    void GET_Init() throws IOException {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder()
                .addHeader("Content-Type", "text/json;Charset=UTF-8")
                .addHeader("Authorization", "Bearer " + strToken)
                .url("https://backend.example/api/init")
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                call.cancel();
                // A failure calls allert_server on the UI thread, so the user can retry all five
                // home requests or leave.
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        allert_server();

                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String myResponse = response.body().string();

                try {
                    MainActivity.this.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.wtf("GET_Home", myResponse);
                                    try {
                                        Gson gson = new GsonBuilder().create();
                                        ExampleInit example = gson.fromJson(myResponse, ExampleInit.class);
                                        // All thirteen static reference lists are emptied first,
                                        // so a restart or a retry refills them instead of
                                        // appending duplicates.
                                        for (List<?> list : Arrays.asList(arrCatId, arrCatName, arrCatParentId, arrCatIcon, arrCatImage, arrProvincesId, arrProvincesName, arrCitesId, arrCitesName, arrCitesProvinceId, arrHappeningId, arrHappeningName, arrHappeningIcon)) list.clear();

                                        if (example.getCategories().size() > 0) {
                                            for (int i = 0; i < example.getCategories().size(); i++) {

                                                arrCatId.add(example.getCategories().get(i).getId());
                                                arrCatName.add(example.getCategories().get(i).getName());
                                                arrCatParentId.add(example.getCategories().get(i).getParentId());
                                                arrCatIcon.add(example.getCategories().get(i).getIconUrls().getMd().getSrc());
                                                arrCatImage.add(example.getCategories().get(i).getImageUrls().getMd().getSrc());
                                            }
                                        }

                                        if (example.getProvinces().size() > 0) {
                                            for (int i = 0; i < example.getProvinces().size(); i++) {

                                                arrProvincesId.add(example.getProvinces().get(i).getId());
                                                arrProvincesName.add(example.getProvinces().get(i).getName());

                                            }
                                        }
                                        if (example.getCities().size() > 0) {
                                            for (int i = 0; i < example.getCities().size(); i++) {

                                                arrCitesId.add(example.getCities().get(i).getId());
                                                arrCitesName.add(example.getCities().get(i).getName());
                                                arrCitesProvinceId.add(example.getCities().get(i).getProvinceId());

                                            }

                                        }

                                        if (example.getHappeningTypes().size() > 0) {
                                            Log.wtf("mmmmmmmmm", "" + arrHappeningName.size());
                                            for (int i = 0; i < example.getHappeningTypes().size(); i++) {

                                                arrHappeningId.add(example.getHappeningTypes().get(i).getId());
                                                arrHappeningName.add(example.getHappeningTypes().get(i).getName());
                                                arrHappeningIcon.add(example.getHappeningTypes().get(i).getIconUrls().getMd().getSrc());
                                            }
                                        }

                                        // Copies only top-level categories: with parent ids [0, 4,
                                        // 0], indexes 0 and 2 are copied and index 1 is skipped.
                                        for (int j = 0; j < arrCatId.size(); j++) {
                                            // The Integer is unboxed to compare with 0. A null
                                            // parent id throws here, and the catch below then
                                            // skips the row and the city check.
                                            if (arrCatParentId.get(j) == 0) {
                                                arrayListCatId.add(arrCatId.get(j));
                                                arrayListCatparent.add(arrCatParentId.get(j));
                                                arrayListCatName.add("" + arrCatName.get(j));
                                                arrayListCatIcon.add("" + arrCatIcon.get(j));
                                                arrayListCatImage.add("" + arrCatImage.get(j));

                                            }
                                        }

                                        mGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
                                        recyclerViewCategory.setItemAnimator(new DefaultItemAnimator());
                                        recyclerViewCategory.setLayoutManager(mGridLayoutManager);
                                        LinearLayoutManager llmCat = new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, true);
                                        recyclerViewCategory.setLayoutManager(llmCat);
                                        mAdapter_category = new MyAdapterCategory(getApplicationContext(), arrayListCatName);
                                        recyclerViewCategory.setAdapter(mAdapter_category);



                                        // The city is read again from the preferences here instead
                                        // of using str_city_id.
                                        sp = getApplicationContext().getSharedPreferences("city", Context.MODE_PRIVATE);
                                        strCityId = sp.getString("cityId", "");
                                        // With no saved city, the picker opens and the rest of
                                        // this branch is skipped; choosing a city restarts the
                                        // activity.
                                        if (strCityId.isEmpty()) {
                                            ShowCity();
                                        } else {
                                            Log.wtf("str_frist", str_frist + "=");
                                            // While the first-run flag is "1" the profile is
                                            // fetched; otherwise the user's location state is
                                            // checked.
                                            if (str_frist.equals("1")) {
                                                try {
                                                    GET_Profile();
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
                                                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                                    // On API 23 and above a missing fine-location
                                                    // permission is requested here; the same request
                                                    // code brings the grant back to
                                                    // onRequestPermissionsResult, which restarts the
                                                    // activity.
                                                    if (Build.VERSION.SDK_INT > 22) {
                                                        if (ContextCompat.checkSelfPermission(MainActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                                            ActivityCompat.requestPermissions(MainActivity.this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_PERMISSION_REQ_CODE);
                                                            return;
                                                        }
                                                    }
                                                } else {
                                                    showGPSDisabledAlertToUser();
                                                }
                                            }
                                        }




                                    } catch (Exception e) {
                                        Log.wtf("ErrorWeb1", "" + e);
                                    }
                                }
                            });
                } catch (Exception ex) {

                }
            }
        });
    }

    /**
     * Blocking error dialog that back and outside taps cannot close. "Retry" runs GET_Home, so all
     * five requests are sent again, not only the one that failed.
     */
    void allert_server() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setMessage("خطایی در ارتباط با سرور رخ داده است لطفا بعدا تلاش فرمایید")
                .setCancelable(false)
                .setPositiveButton("تلاش مجدد", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            GET_Home();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
        builder.setNegativeButton("بستن", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // "Close" ends the whole activity.
                finish();
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Fetches the profile, copies its name, gender, email and birthday into the static public
     * strings, and clears the first-run flag when the profile is incomplete.
     */
    void GET_Profile() throws IOException {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder()
                .addHeader("Content-Type", "text/json;Charset=UTF-8")
                .addHeader("Authorization", "Bearer " + strToken)
                .url("https://backend.example/api/profile?fields=email")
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
                    MainActivity.this.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.wtf("GET_Profile", myResponse);
                                    try {

                                    Gson gson = new GsonBuilder().create();
                                    ExampleProfile example = gson.fromJson(myResponse, ExampleProfile.class);

                                    // A "#" is appended so a null value reads "null#", which the
                                    // test below checks without calling equals on null.
                                    String str_1 = example.getFirstName() + "#";
                                    String str_2 = example.getLastName() + "#";
                                    String str_3 = example.getGender() + "#";
                                    String str_4 = example.getGender();
                                    String str_5 = example.getBirthday() + "#";
                                    strNamePublic = example.getFirstName();
                                    strFamilyPublic = example.getLastName();
                                    strGenderPublic = example.getGender();
                                    strEmailPublic = example.getEmail();
                                    strBirthdayPublic = example.getBirthday();

                                    // If the first name, last name or gender is missing, "frist"
                                    // becomes "0" and later launches take the location branch in
                                    // GET_Init; a complete profile keeps "1", so it is fetched
                                    // again on each launch.
                                    if (str_1.equals("null#") || str_2.equals("null#") || str_3.equals("null#")) {


                                        sp = getApplicationContext().getSharedPreferences("token", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sp.edit();
                                        editor.putString("frist", "0");
                                        editor.commit();

                                    }
                                    } catch (Exception e) {
                                        // Any parse error shows a generic toast on this screen.
                                        Toast.makeText(MainActivity.this, "متاسفانه خطایی رخ داده", Toast.LENGTH_SHORT).show();
                                    }


                                }
                            });
                } catch (Exception eee) {
                    Log.wtf("error_profile", "" + eee);
                }
            }
        });
    }

    /**
     * Fetches the profile's can_make_* flags and saves them as "job", "event" and "trading" in the
     * "can" preferences. A failed call or a parse error leaves the stored flags unchanged.
     */
    void GET_Profile1() throws IOException {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .addHeader("Content-Type", "text/json;Charset=UTF-8")
                .addHeader("Authorization", "Bearer " + strToken)
                .url("https://backend.example/api/profile?fields=email,verified_at,confirmed,can_make_trading,can_make_job,can_make_happening&include=city")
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
                    MainActivity.this.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.wtf("GET_Profile", myResponse);
                                    try {
                                        Gson gson = new GsonBuilder().create();
                                        ExampleProfile example = gson.fromJson(myResponse, ExampleProfile.class);
                                        sp = getApplicationContext().getSharedPreferences("can", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sp.edit();
                                        editor.putString("job", example.getCanMakeJob());
                                        editor.putString("event", example.getCanMakeHappening());
                                        editor.putString("trading", example.getCanMakeTrading());
                                        editor.commit();
                                    }

                                    catch (Exception e)
                                    {

                                    }
                                }
                            });
                } catch (Exception eee) {
                }
            }
        });
    }

    /**
     * Static, so it needs no instance. The caller passes a builder that may already hold other
     * fields; this method appends one_signal and _method=PATCH and sends them as a POST. The
     * response is only logged.
     */
    static void POST_UpdateProfile(FormBody.Builder form) {

        OkHttpClient client = new OkHttpClient();
        // strOneSignal and strToken are read at the moment of the call, which is why onCreate sets
        // strOneSignal first.
        FormBody body = form
                .add("one_signal", strOneSignal)
                .add("_method", "PATCH")
                .build();
        Request request = new Request.Builder()
                .url("https://backend.example/api/profile/update")
                .post(body)
                .addHeader("Content-Type", "application/json;Charset=UTF-8")
                .addHeader("accept", "application/json")
                .addHeader("Authorization", "Bearer " + strToken)

                .build();

        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                call.cancel();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.wtf("POST_UpdateProfile", response.body().string());
            }
        });
    }

    /**
     * Modal city picker. The province spinner filters the city spinner, and the button saves the
     * chosen city and restarts the activity. It depends on the static province and city lists that
     * GET_Init fills before calling it.
     */
    void ShowCity()
    {
        dialogCity = new Dialog(MainActivity.this);
        dialogCity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogCity.setContentView(R.layout.show_city);
        dialogCity.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        WindowManager.LayoutParams wmlpe = dialogCity.getWindow().getAttributes();
        wmlpe.gravity = Gravity.CENTER;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;

        LinearLayout lii = dialogCity.findViewById(R.id.li);
        // The dialog content is stretched to the full screen width in pixels.
        lii.getLayoutParams().width = width;

        TextView textViewCity = dialogCity.findViewById(R.id.textView142);
        textViewCity.setTypeface(font1);
        TextView textViewCity_choise = dialogCity.findViewById(R.id.textView143);
        textViewCity_choise.setTypeface(font1);
        final Spinner spinner_province = dialogCity.findViewById(R.id.spinner7);
        final Spinner spinnerCity = dialogCity.findViewById(R.id.spinner8);
        Button button_ilike = dialogCity.findViewById(R.id.button15);
        button_ilike.setTypeface(font1);

        sp = getApplicationContext().getSharedPreferences("city", Context.MODE_PRIVATE);
        // Shows the currently saved city name in red; before any choice that name is empty.
        textViewCity_choise.setText(Html.fromHtml("<font color=#686868 size=20px>" + "شهر انتخابی شما" + "</font> " +
                "<font color=#ff0000 size=14px> " + sp.getString("cityName", "") + " </font><font color=#686868 size=20px>" + "است" + "</font>"));
        final CustomSpinnerAdapter adapter = new CustomSpinnerAdapter(this, arrProvincesName);
        spinner_province.setAdapter(adapter);
        spinner_province.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // New lists on each selection, holding only the cities whose province id matches.
                // With province ids [1, 2] and city province ids [1, 2, 1], choosing position 0
                // keeps cities 0 and 2.
                arrCityName = new ArrayList<>();
                arrCityId = new ArrayList<>();
                for (int i = 0; i < arrCitesProvinceId.size(); i++) {
                    // Integer.equals compares values; == on two boxed Integers compares references
                    // and can fail outside the small cached range.
                    if (arrCitesProvinceId.get(i).equals(arrProvincesId.get(position))) {
                        arrCityName.add(arrCitesName.get(i));
                        arrCityId.add("" + arrCitesId.get(i));
                    }
                }
                final CustomSpinnerAdapter adapterCity = new CustomSpinnerAdapter(MainActivity.this, arrCityName);
                spinnerCity.setAdapter(adapterCity);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        button_ilike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp = getApplicationContext().getSharedPreferences("city", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                // getSelectedItemId equals the selected position because CustomSpinnerAdapter
                // returns the position as the id. With an empty city list the id is -1 and get
                // throws.
                editor.putString("cityId", arrCityId.get((int) spinnerCity.getSelectedItemId()));
                editor.putString("cityName", arrCityName.get((int) spinnerCity.getSelectedItemId()));
                editor.commit();
                dialogCity.dismiss();
                // The activity restarts so onCreate reads the new city id and sends every request
                // again for that city.
                startActivity(new Intent(MainActivity.this, MainActivity.class));
                finish();

            }
        });
        dialogCity.getWindow().setAttributes(wmlpe);
        // The dialog cannot be closed by back or outside taps; only the confirm button leaves it.
        dialogCity.setCanceledOnTouchOutside(false);
        dialogCity.setCancelable(false);
        dialogCity.show();

    }

    /**
     * Stores each fix in the static lat and lng. GET_Trading reads them only when it builds its
     * request, so a fix that arrives later is used on the next call.
     */
    private class MyLOcation implements LocationListener {

        @Override
        public void onLocationChanged(Location loc) {
            lat = loc.getLatitude();
            lng = loc.getLongitude();
            Log.wtf("lat", "" + lat);
            Log.wtf("lat", "" + lng);
        }

        @Override
        public void onProviderDisabled(String provider) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onStatusChanged(String provider, int status,
                                    Bundle extras) {

        }
    }

    /**
     * Dialog telling the user that location is off, with one button that opens system location
     * settings and one that closes it. It loads a different font file than the rest of the screen.
     */
    void showGPSDisabledAlertToUser() {
        diShowGpsSwtting = new Dialog(MainActivity.this);
        diShowGpsSwtting.requestWindowFeature(Window.FEATURE_NO_TITLE);
        diShowGpsSwtting.setContentView(R.layout.show_online);
        diShowGpsSwtting.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.WHITE));
        WindowManager.LayoutParams wmlpe = diShowGpsSwtting.getWindow().getAttributes();
        wmlpe.gravity = Gravity.CENTER;
        Typeface typeface_sans = Typeface.createFromAsset(getAssets(), "fonts/persian_iran_sans.ttf");

        TextView textView5Head = diShowGpsSwtting.findViewById(R.id.textView_titr);
        textView5Head.setTypeface(typeface_sans);
        TextView textView53messagehead = diShowGpsSwtting.findViewById(R.id.textView84);
        textView53messagehead.setTypeface(typeface_sans);
        Button button_yes = diShowGpsSwtting.findViewById(R.id.button13);
        button_yes.setTypeface(typeface_sans);
        Button button_go_My_Location = diShowGpsSwtting.findViewById(R.id.button12);
        button_go_My_Location.setTypeface(typeface_sans);

        textView5Head.setText("موقعیت یاب دستگاه");
        textView53messagehead.setText("موقعیت یاب دستگاه شما خاموش است. برای استفاده از تمامی امکانات اپلیکیشن، آنرا روشن نمایید");
        button_go_My_Location.setText("رفتن به تنظیمات ");
        button_yes.setText("بستن صفحه");
        button_go_My_Location.setBackgroundResource(R.drawable.border_filter1);
        button_yes.setBackgroundResource(R.drawable.button_filter1);
        button_yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // "Close" first asks for location permission on API 23 and above when it is
                // missing, and the dialog stays open; otherwise it simply dismisses.
                if (Build.VERSION.SDK_INT > 22) {
                    if (ContextCompat.checkSelfPermission(MainActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(MainActivity.this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_PERMISSION_REQ_CODE);
                        return;
                    } else {
                        diShowGpsSwtting.dismiss();
                    }
                } else {
                    diShowGpsSwtting.dismiss();
                }
            }
        });
        button_go_My_Location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system location-source settings, then dismisses the dialog.
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
                diShowGpsSwtting.dismiss();
            }
        });
        diShowGpsSwtting.getWindow().setAttributes(wmlpe);
        // Unlike the city picker, this one closes on back or an outside tap.
        diShowGpsSwtting.setCanceledOnTouchOutside(true);
        diShowGpsSwtting.setCancelable(true);
        diShowGpsSwtting.show();
    }

    /**
     * Adapter for the top-level category row. The dataset it receives is kept, but binding and
     * counting use the activity's arrayListCat* lists, which GET_Init fills together.
     */
    public class MyAdapterCategory extends RecyclerView.Adapter<MyAdapterCategory.ViewHolder> {
        private ArrayList<String> mDataSet;
        private Context mContext;
        private Random mRandom = new Random();

        public class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout rl_item;
            ImageView imageView;
            TextView textViewTitle;
            /**
             * This font1 is the bold face; inside the holder it hides the activity's regular
             * font1.
             */
            Typeface font1 = Typeface.createFromAsset(getAssets(), "fonts/IRANSans_Bold.ttf");

            public ViewHolder(View v) {
                super(v);
                imageView = v.findViewById(R.id.imageView8);
                textViewTitle = v.findViewById(R.id.textView21);
                textViewTitle.setTypeface(font1);
                rl_item = v.findViewById(R.id.rl_category);
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int height = displayMetrics.heightPixels;
                int width = displayMetrics.widthPixels;

                // Each item is a quarter of the screen width (270 px on 1080), so four categories
                // fit across.
                rl_item.getLayoutParams().width = width / 4;

            }
        }

        public MyAdapterCategory(Context context, ArrayList<String> dataset) {
            mDataSet = dataset;
            mContext = context;
        }

        @Override
        public MyAdapterCategory.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v =
                    LayoutInflater.
                            from(mContext).
                            inflate(R.layout.item_category, parent, false);
            final MyAdapterCategory.ViewHolder vh = new MyAdapterCategory.ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(final MyAdapterCategory.ViewHolder holder, final int position) {
            // The icon path is appended to the backend root; a failed load leaves the transparent
            // drawable.
            Picasso.with(mContext)
                    .load("https://backend.example/" + arrayListCatIcon.get(position))
                    .placeholder(R.drawable.transparent)
                    .error(R.drawable.transparent)
                    .into(holder.imageView);

            holder.textViewTitle.setText(arrayListCatName.get(position));
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // A tap stacks FragmentCategoryParent with the category id and image as
                        // strings. Its back-stack name "categoryparent0" has no case in setColor.
                        FragmentCategoryParent fragmentCategoryParent;
                        fragmentCategoryParent = new FragmentCategoryParent();
                        fm = getFragmentManager();
                        ft = fm.beginTransaction();
                        Bundle bundle = new Bundle();
                        bundle.putString("id", "" + arrayListCatId.get(position));
                        bundle.putString("img", "" + arrayListCatImage.get(position));
                        fragmentCategoryParent.setArguments(bundle);
                        ft.add(R.id.rl_fragment, fragmentCategoryParent);
                        ft.addToBackStack("categoryparent0");
                        ft.commit();

                    } catch (Exception ex) {
                        Log.wtf("error", "" + ex);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts arrayListCatIcon, which gains an entry together with arrayListCatName on each
            // copy, so both have the same size.
            return arrayListCatIcon.size();
        }
    }

    /**
     * Adapter for the divar row of trading ads, bound by position from the arrTrading* lists.
     */
    public class MyAdapterDivar extends RecyclerView.Adapter<MyAdapterDivar.ViewHolder> {
        private ArrayList<String> mDataSet;
        private Context mContext;
        private Random mRandom = new Random();

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView image;
            CircleImageView imageView;
            TextView textViewTitle, textViewDeposit, textViewRent, textViewDepositPrice, textViewRentPrice, textViewType;
            RelativeLayout rl_item;
            Typeface font1 = Typeface.createFromAsset(getAssets(), "fonts/IRANSans_Bold.ttf");

            public ViewHolder(View v) {
                super(v);
                textViewTitle = v.findViewById(R.id.textView166);
                textViewTitle.setTypeface(font1);

                textViewRent = v.findViewById(R.id.textView173);
                textViewRent.setTypeface(font1);
                textViewDeposit = v.findViewById(R.id.textView176);
                textViewDeposit.setTypeface(font1);
                textViewType = v.findViewById(R.id.textView178);
                textViewType.setTypeface(font1);

                textViewDepositPrice = v.findViewById(R.id.textView172);
                textViewDepositPrice.setTypeface(font1, Typeface.BOLD);
                textViewRentPrice = v.findViewById(R.id.textView175);
                textViewRentPrice.setTypeface(font1, Typeface.BOLD);

                image = v.findViewById(R.id.imageView49);

                rl_item = v.findViewById(R.id.rl_item);
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int height = displayMetrics.heightPixels;
                int width = displayMetrics.widthPixels;

                // Sizes in pixels: on 1080x1920 the card is 960 wide and its image 1920/4 - 85 =
                // 395 high.
                rl_item.getLayoutParams().width = width - 120;
                image.getLayoutParams().height = (height / 4) - 85;

            }
        }

        public MyAdapterDivar(Context context, ArrayList<String> dataset) {
            mDataSet = dataset;
            mContext = context;
        }

        @Override
        public MyAdapterDivar.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v =
                    LayoutInflater.
                            from(mContext).
                            inflate(R.layout.item_trading, parent, false);
            final MyAdapterDivar.ViewHolder vh = new MyAdapterDivar.ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(final MyAdapterDivar.ViewHolder holder, final int position) {
            // The "@" suffix makes a null price read "null@", so the test works without calling a
            // method on null.
            String strpricem = arrTradingPrice.get(position) + "@";
            String strRentm = arrTradingRent.get(position) + "@";
            String strDepositm = arrTradingDeposit.get(position) + "@";

            GetPriceDivider getPriceDivider = new GetPriceDivider();
            // A price marks a sale or purchase ad: the deposit amount and the rent label are
            // hidden, and the remaining label says sale when the type is "0" and purchase
            // otherwise.
            if (!strpricem.equals("null@")) {
                holder.textViewDepositPrice.setVisibility(View.INVISIBLE);
                holder.textViewRent.setVisibility(View.INVISIBLE);
                if (arrTradingType.get(position).equals("0"))
                    holder.textViewDeposit.setText("قیمت فروش (تومان)");
                else
                    holder.textViewDeposit.setText("قیمت خرید (تومان)");

                holder.textViewRentPrice.setText(getPriceDivider.divid(arrTradingPrice.get(position)));
            } else {
                // Holders are reused, so the views hidden by the other branch are made visible
                // again here for rent and deposit ads.
                holder.textViewDepositPrice.setVisibility(View.VISIBLE);
                holder.textViewRent.setVisibility(View.VISIBLE);
                holder.textViewDeposit.setText("ودیعه (تومان)");
                holder.textViewDepositPrice.setText(getPriceDivider.divid(arrTradingRent.get(position)));
                holder.textViewRentPrice.setText(getPriceDivider.divid(arrTradingDeposit.get(position)));
            }


            // The tap passes the ad id and the distance string that came with it to
            // ShowTradingDeatils.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, ShowTradingDeatils.class);
                    intent.putExtra("id", arrTradingId.get(position));
                    intent.putExtra("distance", arrTradingDistance.get(position));
                    startActivity(intent);
                }
            });

            // Type "0" labels an offer ad; any other value labels a request ad.
            if (arrTradingType.get(position).equals("0"))
                holder.textViewType.setText("آگهی ارایه");
            else
                holder.textViewType.setText("آگهی درخواست");

            holder.textViewTitle.setText(arrTradingTitle.get(position));

            Picasso.with(MainActivity.this)
                    .load("https://backend.example/" + arrTradingImage.get(position))
                    .placeholder(R.drawable.transparent)
                    .error(R.drawable.transparent)
                    .into(holder.image);
        }

        @Override
        public int getItemCount() {
            // Counts arrTradingId, the list passed in as the dataset.
            return mDataSet.size();
        }
    }

    /**
     * Adapter for the latest-comments row, bound by position from the arrComments* lists.
     */
    public class MyAdapterComment extends RecyclerView.Adapter<MyAdapterComment.ViewHolder> {
        private ArrayList<String> mDataSet;
        private Context mContext;
        private Random mRandom = new Random();

        public class ViewHolder extends RecyclerView.ViewHolder {
            CircleImageView imageView;
            TextView textViewTitle1, textViewTitle2, textViewDesc;
            RelativeLayout rl_item;
            Typeface font1 = Typeface.createFromAsset(getAssets(), "fonts/IRANSans_Bold.ttf");

            public ViewHolder(View v) {
                super(v);
                textViewTitle1 = v.findViewById(R.id.textView26);
                textViewTitle1.setTypeface(font1);

                textViewTitle2 = v.findViewById(R.id.textView27);
                textViewTitle2.setTypeface(font1);
                textViewDesc = v.findViewById(R.id.textView28);
                textViewDesc.setTypeface(font1);

                imageView = v.findViewById(R.id.profile_image);

                rl_item = v.findViewById(R.id.rl_comment);
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int height = displayMetrics.heightPixels;
                int width = displayMetrics.widthPixels;

                // Each card is the screen width less 80 pixels.
                rl_item.getLayoutParams().width = width - 80;

            }
        }

        public MyAdapterComment(Context context, ArrayList<String> dataset) {
            mDataSet = dataset;
            mContext = context;
        }

        @Override
        public MyAdapterComment.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v =
                    LayoutInflater.
                            from(mContext).
                            inflate(R.layout.item_comment, parent, false);
            final MyAdapterComment.ViewHolder vh = new MyAdapterComment.ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(final MyAdapterComment.ViewHolder holder, final int position) {

            // If any list is shorter than arrCommentsId or a value is null, the exception hides
            // this item instead of crashing the row.
            try {
                holder.textViewTitle1.setText(arrCommentsPhone.get(position));
                holder.textViewTitle2.setText(arrCommentsTitleJob.get(position));

                holder.textViewDesc.setText(arrCommentsDesc.get(position));

                // Gender "0" shows the woman avatar; "1" and any other value show the man avatar.
                if (arrCommentsGender.get(position).equals("0"))
                    holder.imageView.setImageResource(R.drawable.woman);
                else if (arrCommentsGender.get(position).equals("1"))
                    holder.imageView.setImageResource(R.drawable.man);
                else
                    holder.imageView.setImageResource(R.drawable.man);

                // A tap opens the details of the job the comment belongs to, using that job's id.
                holder.rl_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MainActivity.this, ShowDeatilAdvs.class);
                        intent.putExtra("id", arrCommentsIdJob.get(position));
                        startActivity(intent);

                    }
                });
            } catch (Exception e) {
                holder.itemView.setVisibility(View.GONE);
            }

        }

        @Override
        public int getItemCount() {
            return mDataSet.size();
        }
    }

    /**
     * Adapter for the coupon row of jobs, bound by position from the arrJobs* lists.
     */
    public class MyAdapterCopon extends RecyclerView.Adapter<MyAdapterCopon.ViewHolder> {
        private ArrayList<String> mDataSet;
        private Context mContext;
        private Random mRandom = new Random();

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            TextView textViewTitle, textViewDesc, textViewScore, textViewScoreDesc;
            RelativeLayout rl_item;
            Typeface font1 = Typeface.createFromAsset(getAssets(), "fonts/IRANSans_Bold.ttf");
            LinearLayout li;

            public ViewHolder(View v) {
                super(v);
                textViewTitle = v.findViewById(R.id.textView22);
                textViewTitle.setTypeface(font1);
                textViewDesc = v.findViewById(R.id.textView23);
                textViewDesc.setTypeface(font1);
                textViewScore = v.findViewById(R.id.textView24);
                textViewScore.setTypeface(font1);
                textViewScoreDesc = v.findViewById(R.id.textView25);
                textViewScoreDesc.setTypeface(font1);

                imageView = v.findViewById(R.id.imageView9);
                rl_item = v.findViewById(R.id.rl_event);
                li = v.findViewById(R.id.li);
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int height = displayMetrics.heightPixels;
                int width = displayMetrics.widthPixels;

                // Card width is two thirds of the screen (720 on 1080); the image keeps that width
                // and is a sixth of the height tall (320 on 1920).
                rl_item.getLayoutParams().width = width - width / 3;
                imageView.getLayoutParams().width = rl_item.getLayoutParams().width;
                imageView.getLayoutParams().height = height / 6;

            }
        }

        public MyAdapterCopon(Context context, ArrayList<String> dataset) {
            mDataSet = dataset;
            mContext = context;
        }

        @Override
        public MyAdapterCopon.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v =
                    LayoutInflater.
                            from(mContext).
                            inflate(R.layout.item_copon, parent, false);
            final MyAdapterCopon.ViewHolder vh = new MyAdapterCopon.ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(final MyAdapterCopon.ViewHolder holder, final int position) {
            RoundedTransformation r = new RoundedTransformation(5, 2);
            Picasso.with(mContext)
                    .load("https://backend.example/" + arrJobsImage.get(position))
                    .placeholder(R.drawable.transparent)
                    .error(R.drawable.transparent)
                    .transform(r)
                    .into(holder.imageView);

            holder.textViewTitle.setText(arrJobsTitle.get(position));
            holder.textViewScore.setText(arrJobsScorsCopon.get(position) + " امتیاز ");
            holder.textViewScoreDesc.setText(arrJobsTitleCopon.get(position));
            try {
                // The list's toString gives "[a, b]" and removing the brackets leaves "a, b".
                // Brackets inside a category name are removed too.
                String strItem = "" + arrJobsCategoryArray.get(position);
                strItem = strItem.replace("[", "");
                strItem = strItem.replace("]", "");
                holder.textViewDesc.setText(strItem);
            } catch (Exception eee) {
                holder.textViewDesc.setText("");
            }
            // A tap opens the job's details by its id.
            holder.li.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, ShowDeatilAdvs.class);
                    intent.putExtra("id", arrJobsId.get(position));
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mDataSet.size();
        }
    }

    /**
     * Adapter for the happenings row, bound by position from the arrHapening* lists.
     */
    public class MyAdapterEvent extends RecyclerView.Adapter<MyAdapterEvent.ViewHolder> {
        private ArrayList<String> mDataSet;
        private Context mContext;
        private Random mRandom = new Random();

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            TextView textViewTitle, textViewDesc;
            RelativeLayout rl_item;
            Typeface font1 = Typeface.createFromAsset(getAssets(), "fonts/IRANSans_Bold.ttf");
            LinearLayout li;

            public ViewHolder(View v) {
                super(v);
                textViewTitle = v.findViewById(R.id.textView22);
                textViewTitle.setTypeface(font1);
                textViewDesc = v.findViewById(R.id.textView23);
                textViewDesc.setTypeface(font1);
                imageView = v.findViewById(R.id.imageView9);
                li = v.findViewById(R.id.li);
                rl_item = v.findViewById(R.id.rl_event);
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int height = displayMetrics.heightPixels;
                int width = displayMetrics.widthPixels;

                rl_item.getLayoutParams().width = width - width / 3;
                imageView.getLayoutParams().width = rl_item.getLayoutParams().width;
                // Same card width as the coupon row, but the image is a quarter of the height (480
                // on 1920).
                imageView.getLayoutParams().height = height / 4;

            }
        }

        public MyAdapterEvent(Context context, ArrayList<String> dataset) {
            mDataSet = dataset;
            mContext = context;
        }

        @Override
        public MyAdapterEvent.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v =
                    LayoutInflater.
                            from(mContext).
                            inflate(R.layout.item_event, parent, false);
            final MyAdapterEvent.ViewHolder vh = new MyAdapterEvent.ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(final MyAdapterEvent.ViewHolder holder, final int position) {
            Log.wtf("mmmmmm", "nnnnnn");
            RoundedTransformation r = new RoundedTransformation(5, 2);

            Picasso.with(mContext)
                    .load("https://backend.example/" + arrHapeningImage.get(position))
                    .placeholder(R.drawable.transparent)
                    .error(R.drawable.transparent)
                    .transform(r)
                    .into(holder.imageView);
            holder.textViewTitle.setText(arrHapeningTitle.get(position));
            holder.textViewDesc.setText(arrHapeningDesc.get(position));
            holder.li.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A tap opens the happening by id and passes "-1" as the distance, as the
                    // slider does for its targets.
                    Intent intent = new Intent(MainActivity.this, ShowEventDetails.class);
                    intent.putExtra("id", arrHapeningId.get(position));
                    intent.putExtra("distance", "-1");
                    startActivity(intent);
                }
            });

        }

        @Override
        public int getItemCount() {
            // Counts arrHapeningImage, which gains one entry per happening together with the id,
            // title and description.
            return arrHapeningImage.size();
        }
    }

    /**
     * Pager adapter for the home slider. Each page shows one image and routes a tap by the slide's
     * type. It takes its count from the list passed in but reads the arrSlider* fields directly.
     */
    public class SlidingImage_Adapter extends PagerAdapter {
        private ArrayList<String> IMAGES;
        private LayoutInflater inflater;
        private Context context;

        public SlidingImage_Adapter(Context context, ArrayList<String> IMAGES) {
            this.context = context;
            this.IMAGES = IMAGES;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return IMAGES.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, final int position) {
            // Inflated with attach false because a PagerAdapter must add the page to the container
            // itself, which happens at the end of this method.
            View imageLayout = inflater.inflate(R.layout.slidingimages_layout, view, false);
            final ImageView imageView = imageLayout
                    .findViewById(R.id.image);

            // Slider images live under the backend's uploads path.
            String strItem = "https://backend.example/uploads/" + arrSliderImage.get(position);

            Picasso.with(MainActivity.this)
                    .load(strItem)
                    .placeholder(R.drawable.transparent)
                    .error(R.drawable.transparent)
                    .into(imageView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Routing: "jobs" opens job details, "tradings" trading details,
                        // "happenings" event details; any other type, or a null one, opens the
                        // slide's url in ShowWebView. A failure to start is swallowed.
                        if (!(arrSliderType.get(position) + "@").equals("null@")) {
                            if (arrSliderType.get(position).equals("jobs")) {
                                Intent intent = new Intent(MainActivity.this, ShowDeatilAdvs.class);
                                intent.putExtra("id", arrSliderTypeId.get(position));
                                startActivity(intent);
                            } else if (arrSliderType.get(position).equals("tradings")) {
                                Intent intent = new Intent(MainActivity.this, ShowTradingDeatils.class);
                                intent.putExtra("id", arrSliderTypeId.get(position));
                                intent.putExtra("distance", "-1");
                                startActivity(intent);
                            } else if (arrSliderType.get(position).equals("happenings")) {
                                Intent intent = new Intent(MainActivity.this, ShowEventDetails.class);
                                intent.putExtra("id", arrSliderTypeId.get(position));
                                intent.putExtra("distance", "-1");
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(MainActivity.this, ShowWebView.class);
                                intent.putExtra("url", arrSliderUrl.get(position));
                                startActivity(intent);
                            }
                        } else {
                            Intent intent = new Intent(MainActivity.this, ShowWebView.class);
                            intent.putExtra("url", arrSliderUrl.get(position));
                            startActivity(intent);
                        }
                    } catch (Exception e) {

                    }
                }
            });
            // The position in the container does not matter to ViewPager; it finds pages through
            // isViewFromObject.
            view.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object, so identity of view
            // and key is the match test.
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        /**
         * Nothing is saved, so after recreation the pages are rebuilt from the lists.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

    }

    /**
     * Same adapter for the ad pop-up, using the Advs lists and the second slide layout.
     */
    public class SlidingImage_AdapterAdvs extends PagerAdapter {
        private ArrayList<String> IMAGES;
        private LayoutInflater inflater;
        private Context context;

        public SlidingImage_AdapterAdvs(Context context, ArrayList<String> IMAGES) {
            this.context = context;
            this.IMAGES = IMAGES;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return IMAGES.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, final int position) {
            View imageLayout = inflater.inflate(R.layout.slidingimages_layout2, view, false);
            final ImageView imageView = imageLayout
                    .findViewById(R.id.image);

            String strItem = "https://backend.example/uploads/" + arrSliderImageAdvs.get(position);

            Picasso.with(MainActivity.this)
                    .load(strItem)
                    .placeholder(R.drawable.transparent)
                    .error(R.drawable.transparent)
                    .into(imageView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (!(arrSliderTypeAdvs.get(position) + "@").equals("null@")) {
                            if (arrSliderTypeAdvs.get(position).equals("jobs")) {
                                Intent intent = new Intent(MainActivity.this, ShowDeatilAdvs.class);
                                intent.putExtra("id", arrSliderTypeIdAdvs.get(position));
                                startActivity(intent);
                            } else if (arrSliderTypeAdvs.get(position).equals("tradings")) {
                                Intent intent = new Intent(MainActivity.this, ShowTradingDeatils.class);
                                intent.putExtra("id", arrSliderTypeIdAdvs.get(position));
                                intent.putExtra("distance", "-1");
                                startActivity(intent);
                            } else if (arrSliderTypeAdvs.get(position).equals("happenings")) {
                                Intent intent = new Intent(MainActivity.this, ShowEventDetails.class);
                                intent.putExtra("id", arrSliderTypeIdAdvs.get(position));
                                intent.putExtra("distance", "-1");
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(MainActivity.this, ShowWebView.class);
                                intent.putExtra("url", arrSliderUrlAdvs.get(position));
                                startActivity(intent);
                            }
                        } else {
                            Intent intent = new Intent(MainActivity.this, ShowWebView.class);
                            intent.putExtra("url", arrSliderUrlAdvs.get(position));
                            startActivity(intent);
                        }
                    } catch (Exception e) {

                    }
                    // The pop-up is dismissed after any tap, also when starting the target failed.
                    dialog.dismiss();
                }
            });
            view.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        if (requestCode == REQUEST_PERMISSION_REQ_CODE) {
            // استعلام از کاربر در مورد مجوز دسترسی به مکان
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "مجوز داده شد", Toast.LENGTH_SHORT).show();
                // After a grant the activity restarts, so installing() runs again and now
                // registers location updates.
                startActivity(new Intent(MainActivity.this, MainActivity.class));
                finish();

            } else {
                // دسترسی به موقعیت مکانی داده نشده است
                Toast.makeText(this, "مجوز داده نشد", Toast.LENGTH_SHORT).show();


            }
        }
    }

    /**
     * Spinner adapter over a list of names, used for both pickers in ShowCity.
     */
    public class CustomSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {

        private final Context activity;
        private List<String> items;

        public CustomSpinnerAdapter(Context context, List<String> items) {
            this.items = items;
            this.activity = context;
        }

        public int getCount() {
            return items.size();
        }

        public Object getItem(int i) {
            return items.get(i);
        }

        public long getItemId(int i) {
            // The id is the position; ShowCity relies on this when it indexes its city lists with
            // getSelectedItemId.
            return i;
        }


        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // A new TextView on every call; convertView is ignored. Padding is 14 pixels and text
            // size 12 sp.
            TextView txt = new TextView(MainActivity.this);
            txt.setTypeface(font1);
            txt.setPadding(14, 14, 14, 14);
            txt.setTextSize(12);
            txt.setGravity(Gravity.CENTER);
            txt.setText(items.get(position));
            txt.setTextColor(Color.parseColor("#A6A6A6"));
            return txt;
        }

        public View getView(int i, View view, ViewGroup viewgroup) {
            TextView txt = new TextView(MainActivity.this);
            txt.setTypeface(font1);
            txt.setGravity(Gravity.CENTER);
            txt.setPadding(14, 14, 14, 14);

            txt.setTextSize(12);
            // Only the closed spinner shows the down arrow, placed at the right of the text.
            txt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
            txt.setCompoundDrawablePadding(1);

            txt.setText(items.get(i));
            txt.setTextColor(Color.parseColor("#A6A6A6"));
            return txt;
        }

    }

    @Override
    public void onBackPressed() {
        // All back handling goes through back() instead of the default behaviour.
        back();
    }

    /**
     * Decides by the number of stacked fragments: none means the user is on home and presses count
     * toward leaving; one is popped back to home; more are handled by setColor.
     */
    void back() {
        // Home with nothing stacked: the first press shows a toast and the second one ends the
        // activity.
        if (getFragmentManager().getBackStackEntryCount() == 0) {
            Log.wtf("0", "0");
            Log.wtf("getFragmentManager().getBackStackEntryCount()", "" + getFragmentManager().getBackStackEntryCount());
            getFragmentManager().popBackStack(null, getFragmentManager().POP_BACK_STACK_INCLUSIVE);
            imageView_home.setColorFilter(Color.parseColor("#ff0000"));
            textView_home.setTextColor(Color.parseColor("#ff0000"));
            imageView_event.setColorFilter(Color.parseColor("#A6A6A6"));
            textView_event.setTextColor(Color.parseColor("#A6A6A6"));
            imageView_search.setColorFilter(Color.parseColor("#A6A6A6"));
            textView_search.setTextColor(Color.parseColor("#A6A6A6"));
            imageView_trading.setColorFilter(Color.parseColor("#A6A6A6"));
            textView_trading.setTextColor(Color.parseColor("#A6A6A6"));
            imageView_menu.setColorFilter(Color.parseColor("#A6A6A6"));
            textView_menu.setTextColor(Color.parseColor("#A6A6A6"));


            // The press count goes 0 to 1 with the toast, then 1 to 2, which finishes.
            i_finish = i_finish + 1;
            if (i_finish >= 2)
                finish();
            else
                Toast.makeText(this, "برای خروج دکمه بازگشت را فشار دهید", Toast.LENGTH_SHORT).show();

        } else if (getFragmentManager().getBackStackEntryCount() == 1) {

            // Popping the only fragment returns to home, so the counter restarts and home is
            // highlighted directly.
            i_finish = 0;
            Log.wtf("1", "1");
            Log.wtf("getFragmentManager().getBackStackEntryCount()", "" + getFragmentManager().getBackStackEntryCount());
            getFragmentManager().popBackStack(null, getFragmentManager().POP_BACK_STACK_INCLUSIVE);
            imageView_home.setColorFilter(Color.parseColor("#ff0000"));
            textView_home.setTextColor(Color.parseColor("#ff0000"));
            imageView_event.setColorFilter(Color.parseColor("#A6A6A6"));
            textView_event.setTextColor(Color.parseColor("#A6A6A6"));
            imageView_search.setColorFilter(Color.parseColor("#A6A6A6"));
            textView_search.setTextColor(Color.parseColor("#A6A6A6"));
            imageView_trading.setColorFilter(Color.parseColor("#A6A6A6"));
            textView_trading.setTextColor(Color.parseColor("#A6A6A6"));
            imageView_menu.setColorFilter(Color.parseColor("#A6A6A6"));
            textView_menu.setTextColor(Color.parseColor("#A6A6A6"));

        } else {
            i_finish = 0;
            Log.wtf("2", "2");
            setColor();
        }
    }

    /**
     * Pops the top fragment and re-highlights the tab of the one underneath it, found by its
     * back-stack name.
     */
    void setColor() {
        getFragmentManager().popBackStack();
        // popBackStack only queues the pop, so the count still includes the popped entry. With
        // [menu, event, trading], the count is 3, a is 1, and "event" is the entry that will be
        // shown.
        int a = getFragmentManager().getBackStackEntryCount() - 2;
        String strBackStackName = getFragmentManager().getBackStackEntryAt(a).getName();

        Log.wtf("getFragmentManager().getBackStackEntryAt(0)", "" + strBackStackName);

        // "menu", "event" and "trading" light their own tabs and "copon" lights home; any other
        // name leaves the colours as they are.
        if (strBackStackName.equals("menu")) {
            imageView_home.setColorFilter(Color.parseColor("#A6A6A6"));
            textView_home.setTextColor(Color.parseColor("#A6A6A6"));
            imageView_event.setColorFilter(Color.parseColor("#A6A6A6"));
            textView_event.setTextColor(Color.parseColor("#A6A6A6"));
            imageView_search.setColorFilter(Color.parseColor("#A6A6A6"));
            textView_search.setTextColor(Color.parseColor("#A6A6A6"));
            imageView_trading.setColorFilter(Color.parseColor("#A6A6A6"));
            textView_trading.setTextColor(Color.parseColor("#A6A6A6"));
            imageView_menu.setColorFilter(Color.parseColor("#ff0000"));
            textView_menu.setTextColor(Color.parseColor("#ff0000"));

        }
        if (strBackStackName.equals("event")) {
            imageView_home.setColorFilter(Color.parseColor("#A6A6A6"));
            textView_home.setTextColor(Color.parseColor("#A6A6A6"));
            imageView_event.setColorFilter(Color.parseColor("#ff0000"));
            textView_event.setTextColor(Color.parseColor("#ff0000"));
            imageView_search.setColorFilter(Color.parseColor("#A6A6A6"));
            textView_search.setTextColor(Color.parseColor("#A6A6A6"));
            imageView_trading.setColorFilter(Color.parseColor("#A6A6A6"));
            textView_trading.setTextColor(Color.parseColor("#A6A6A6"));
            imageView_menu.setColorFilter(Color.parseColor("#A6A6A6"));
            textView_menu.setTextColor(Color.parseColor("#A6A6A6"));

        }
        if (strBackStackName.equals("copon")) {
            imageView_home.setColorFilter(Color.parseColor("#ff0000"));
            textView_home.setTextColor(Color.parseColor("#ff0000"));
            imageView_event.setColorFilter(Color.parseColor("#A6A6A6"));
            textView_event.setTextColor(Color.parseColor("#A6A6A6"));
            imageView_search.setColorFilter(Color.parseColor("#A6A6A6"));
            textView_search.setTextColor(Color.parseColor("#A6A6A6"));
            imageView_trading.setColorFilter(Color.parseColor("#A6A6A6"));
            textView_trading.setTextColor(Color.parseColor("#A6A6A6"));
            imageView_menu.setColorFilter(Color.parseColor("#A6A6A6"));
            textView_menu.setTextColor(Color.parseColor("#A6A6A6"));

        }
        if (strBackStackName.equals("trading")) {
            imageView_home.setColorFilter(Color.parseColor("#A6A6A6"));
            textView_home.setTextColor(Color.parseColor("#A6A6A6"));
            imageView_event.setColorFilter(Color.parseColor("#A6A6A6"));
            textView_event.setTextColor(Color.parseColor("#A6A6A6"));
            imageView_search.setColorFilter(Color.parseColor("#A6A6A6"));
            textView_search.setTextColor(Color.parseColor("#A6A6A6"));
            imageView_trading.setColorFilter(Color.parseColor("#ff0000"));
            textView_trading.setTextColor(Color.parseColor("#ff0000"));
            imageView_menu.setColorFilter(Color.parseColor("#A6A6A6"));
            textView_menu.setTextColor(Color.parseColor("#A6A6A6"));

        }
    }

    /**
     * Builds and shows the ad pop-up holding the ad slider. GET_Main calls it only when at least
     * one ad slide arrived.
     */
    void showAdvs() {
        dialog = new Dialog(MainActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.show_advs);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.WHITE));
        WindowManager.LayoutParams wmlpe = dialog.getWindow().getAttributes();
        wmlpe.gravity = Gravity.CENTER;
        ConstraintLayout constt_slider = dialog.findViewById(R.id.constt_slider);
        ImageView imageView66 = dialog.findViewById(R.id.imageView66);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        // The slider area is 100 pixels shorter and 50 narrower than the screen: 1820 by 1030 on
        // 1080x1920.
        constt_slider.getLayoutParams().height = height - 100;
        constt_slider.getLayoutParams().width = width - 50;
        // Called after setContentView, because initAdsv finds the pager and indicator inside this
        // dialog.
        initAdsv();
        // imageView66 dismisses the pop-up.
        imageView66.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.getWindow().setAttributes(wmlpe);
        // Back and outside taps also close this pop-up.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }


    /** The message of the server's error answer ({"error":1,"msg":...}), or a general one when the answer holds none. */
    public static String errorMsg(String response) {
        // For {"error":1,"msg":"x"} this returns "x". For {"error":1}, getString throws and the
        // catch returns the generic text.
        try {
            return new JSONObject(response).getString("msg");
        } catch (Exception e) {
            return "متاسفانه خطایی رخ داده";
        }
    }

    /** After a failed call: closes its wait and says the server could not be reached, on the screen's thread; nothing once the screen is gone. */
    public static void serverDown(final Activity activity, final Dialog wait) {
        // wait is dismissed without a null check, so callers must pass a real dialog.
        // runOnUiThread runs the block at once when already on the UI thread and posts it
        // otherwise.
        if (activity == null)
            return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                wait.dismiss();
                Toast.makeText(activity, "خطایی در ارتباط با سرور رخ داده است لطفا بعدا تلاش فرمایید", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
