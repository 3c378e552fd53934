/*
 * Shows the detail screen for one trading listing. onCreate reads the listing id and distance from
 * the intent, looks up the views, attaches click handlers, shows a progress dialog and requests
 * the listing from the server. The response is parsed with Gson on the UI thread and fills the
 * title, price or deposit and rent, year, description, map actions, visit count, linked job card
 * and a horizontal list of contacts. If that first parse path throws, the raw JSON kept in strData
 * is parsed again with a second model by otherSetData. Either path then requests up to seven
 * similar listings of the same type, and each row in that list opens this same screen for another
 * listing. Image paths collected in ImagesArray feed both an inline pager and a full-screen pager
 * dialog that opens when an image is tapped.
 */
package com.zenlebex.injast;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zenlebex.injast.DeatilAdvs.ShowDeatilAdvs;
import com.zenlebex.injast.Examples.TradingDetails.ExampleTradingDetails;
import com.zenlebex.injast.Examples.TradingDetails.ExampleTradingDetails2;
import com.zenlebex.injast.Examples.TradingList.ExampleTtrading;
import com.squareup.picasso.Picasso;
import com.viewpagerindicator.CirclePageIndicator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Most fields are written by the details callback and read later by click listeners and adapters.
 * They act as the shared state between the asynchronous network responses and the UI, so a field
 * read in a listener holds whatever the most recent response stored in it.
 */
public class ShowTradingDeatils extends AppCompatActivity {

    /**
     * rl_fill stays hidden until the details response arrives. rl_slider holds the inline image
     * pager and is hidden when the listing has no images. rl_job is the job card, which is hidden
     * when the response carries no job.
     */
    RelativeLayout rl_slider, rl_fill, rl_job;
    /**
     * Holds the most recent full-screen image dialog. showAdvs replaces it on every image tap, and
     * initAdsv looks up its pager and indicator through this field, so showAdvs must assign it
     * before calling initAdsv.
     */
    Dialog dialog = null;
    /**
     * Relative image paths from the details response, in response order. Both pager adapters are
     * given this same list, and their instantiateItem reads this field directly, so page N always
     * shows entry N.
     */
    private ArrayList<String> ImagesArray = new ArrayList<String>();
    /**
     * These are static, so every instance of this activity shares them, including instances
     * started from the similar-listings list. The pager built by the most recent init or initAdsv
     * call is the one these fields refer to.
     */
    private static ViewPager mPager, mPagerAdvs;
    /**
     * Updated by the indicators' page listeners to the page the user last selected.
     */
    private static int currentPage, currentPageAdvs;
    /**
     * Page counts are copied from ImagesArray.size() when each pager is built, so they hold the
     * size at build time.
     */
    private static int NUM_PAGES, NUM_PAGESAdvs;
    TextView textViewVisits, textViewVisitsNum, textViewJobeName, textViewJobCategory,
            textView, textViewYear, textViewType, textViewDesc, textViewTitle,
            textViewShowMap, textViewDirection, textViewYearNum, textViewPrice, textViewDeposit, textViewRent,
            txtJobename, txtJobeAddress;
    /**
     * strId and strDistance come from the intent extras. strId is used in the details URL and the
     * share text, and it drops the current listing from the similar results. The coordinates start
     * empty and are set from the response before any listener that reads them is attached again.
     */
    String strId = "", strDistance = "", strLatJob = "", strLngJob = "";
    Button buttonType;
    Typeface font1;
    ProgressDialog progressDialog = null;
    /**
     * Raw details JSON, saved before parsing, so otherSetData can parse it again with the second
     * model if the first parse path throws.
     */
    String strData = "";
    CircleImageView img1, img2;
    RatingBar rating;
    /**
     * strJobIcon is found by category lookup. strJobImage is the job image path, and it falls back
     * to strJobIcon when the job's indicator path is empty.
     */
    String strJobIcon = "", strJobImage = "";

    LinearLayout liPrice, liDeposit, liRent, liYear;
    RecyclerView recyclerView, recyclerViewDivar;
    private StaggeredGridLayoutManager mGridLayoutManager;
    private MyAdapterCategory1 mAdapter_category1;
    /**
     * These are parallel lists. Index i of arrSocialShowFa holds a contact value, and the same
     * index of arrSocialShowEn holds its kind key, such as "email" or "phone". The contacts
     * adapter reads both by position, so entries must always be appended to both together.
     */
    ArrayList<String> arrSocialShowFa = new ArrayList<>();
    ArrayList<String> arrSocialShowEn = new ArrayList<>();
    ImageView img_share;

    MyAdapterDivar mAdapter_divar;
    /**
     * These are parallel lists for the similar listings. One entry is appended to each list for
     * every kept result, in the same order. The adapter takes its count from arrTradingId and
     * reads the other lists at the same position.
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
     * Query suffix appended to the similar-listings URL. For example, type "car" gives
     * "&type=car", so only listings of the current listing's type are requested.
     */
    String strUrl = "";


    /**
     * The order matters here. installing must run before OnClick because OnClick attaches
     * listeners to views that installing looked up. The progress dialog must exist before the
     * request is sent, because the callback dismisses it or passes it to serverDown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_event_deatils);
        Bundle extras = getIntent().getExtras();
        // The "id" extra drives the details request, and the "distance" extra is only logged here.
        strId = extras.getString("id");
        strDistance = extras.getString("distance");
        Log.wtf("id", strId);
        Log.wtf("distance", strDistance);
        installing();
        OnClick();
        // This overload shows an indeterminate dialog that the user cannot cancel. It stays on
        // screen until a response callback dismisses it or serverDown receives it.
        progressDialog = ProgressDialog.show(ShowTradingDeatils.this, "", "دریافت اطلاعات...", true);

        // GET_Trading only enqueues the call. Network errors arrive later in onFailure rather than
        // as this IOException.
        try {
            GET_Trading();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads the IRANSans font once and applies it to each text view. It also hides the content
     * area, sizes the slider and sets a default type label. Views needed later by the response
     * handler and the listeners are stored in fields here.
     */
    void installing() {
        // The font is read from the app assets. A missing file would stop onCreate here, before
        // any view is wired.
        font1 = Typeface.createFromAsset(getAssets(), "fonts/IRANSans.ttf");

        buttonType = findViewById(R.id.button14);
        buttonType.setTypeface(font1);

        textViewVisits = findViewById(R.id.textView139);
        textViewVisits.setTypeface(font1);

        textViewVisitsNum = findViewById(R.id.textView140);
        textViewVisitsNum.setTypeface(font1);

        textViewJobeName = findViewById(R.id.textView116);
        textViewJobeName.setTypeface(font1);

        textViewJobCategory = findViewById(R.id.textView115);
        textViewJobCategory.setTypeface(font1);

        textView = findViewById(R.id.textView141);
        textView.setTypeface(font1);

        textViewYear = findViewById(R.id.textView132);
        textViewYear.setTypeface(font1);

        textViewYearNum = findViewById(R.id.textView130);
        textViewYearNum.setTypeface(font1);

        textViewType = findViewById(R.id.textView134);
        textViewType.setTypeface(font1);

        textViewDesc = findViewById(R.id.textView137);
        textViewDesc.setTypeface(font1);

        textViewShowMap = findViewById(R.id.textView138);
        textViewShowMap.setTypeface(font1);

        textViewDirection = findViewById(R.id.textView241);
        textViewDirection.setTypeface(font1);

        textViewTitle = findViewById(R.id.textView119);
        textViewTitle.setTypeface(font1);

        textViewPrice = findViewById(R.id.textView122);
        textViewPrice.setTypeface(font1);

        textViewDeposit = findViewById(R.id.textView125);
        textViewDeposit.setTypeface(font1);

        textViewRent = findViewById(R.id.textView128);
        textViewRent.setTypeface(font1);

        txtJobename = findViewById(R.id.textView184);
        txtJobename.setTypeface(font1);

        txtJobeAddress = findViewById(R.id.textView185);
        txtJobeAddress.setTypeface(font1);

        img1 = findViewById(R.id.circleImageView5);
        img2 = findViewById(R.id.imageView55);
        rating = findViewById(R.id.ratingBar2);

        ((TextView) findViewById(R.id.textView121)).setTypeface(font1);
        ((TextView) findViewById(R.id.textView124)).setTypeface(font1);
        ((TextView) findViewById(R.id.textView127)).setTypeface(font1);
        ((TextView) findViewById(R.id.textView120)).setTypeface(font1);
        ((TextView) findViewById(R.id.textView123)).setTypeface(font1);
        ((TextView) findViewById(R.id.textView126)).setTypeface(font1);

        TextView textView_condition = findViewById(R.id.textView253);
        textView_condition.setTypeface(font1);


        rl_slider = findViewById(R.id.rl_slider);
        rl_fill = findViewById(R.id.rl_fill);
        // The content is hidden so the empty layout is not seen while loading. The details
        // callback makes it visible again.
        rl_fill.setVisibility(View.GONE);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        int width = dm.widthPixels;
        // The slider is one third of the screen height in pixels, and integer division drops the
        // remainder: a height of 1920 gives 640, and 2340 gives 780.
        rl_slider.getLayoutParams().height = (height / 3);


        // Default type label, built from two HTML font spans so Html.fromHtml can give the middle
        // word its own color. The details response replaces it according to price and nature.
        String string1 = "<font color=#686868 size=20px>این یک آگهی</font>";
        String string2 = " <font color=#69BC45 size=14px> اجاره  </font><font color=#686868 size=20px>است</font>";
        textViewType.setText(Html.fromHtml(string1 + string2));

        TextView textView_rules = findViewById(R.id.textView255);
        textView_rules.setTypeface(font1);
        // Rules notice as styled HTML. Tapping it opens ShowWebView with the page address in the
        // "url" extra.
        textView_rules.setText(Html.fromHtml("<font color=#000000 size=20px> اینجاست هیچ\u200cگونه منفعت و مسئولیتی در قبال معامله شما ندارد. </font> \n<font color=#000000 size=14px> با مطالعه\u200cی </font><font color=#d45660 size=14px> قوانین و مقررات </font><font color=#000000 size=20px> آسوده\u200cتر معامله کنید. </font>"));
        textView_rules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ShowTradingDeatils.this, ShowWebView.class);
                intent.putExtra("url", "https://cityads.example/rules");
                startActivity(intent);
            }
        });

        // These views are looked up now but filled or hidden only when the details response
        // arrives.
        rl_job = findViewById(R.id.rl_job);
        recyclerView = findViewById(R.id.rcycle);
        img_share = findViewById(R.id.imageView58);
        recyclerViewDivar = findViewById(R.id.rcycle_similar);

    }

    /**
     * Attaches listeners that need no response data. The map and directions listeners here read
     * strLatJob and strLngJob at click time. The details handler either replaces these listeners
     * when a latitude is present or hides both views when it is null.
     */
    void OnClick() {

        final Toolbar topToolBar = findViewById(R.id.toolbar7);
        topToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        textViewShowMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ShowTradingDeatils.this, MapsActivity.class);
                // MapsActivity receives the coordinates as float extras named "lat" and "lng",
                // parsed from the stored strings.
                intent.putExtra("lat", Float.parseFloat(strLatJob));
                intent.putExtra("lng", Float.parseFloat(strLngJob));
                startActivity(intent);
            }
        });

        textViewDirection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a directions address with the device location from MainActivity.lat and
                // lng as the start and the listing coordinates as the destination. ACTION_VIEW
                // lets any installed app that handles the address open it.
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse("http://maps.google.com/maps?saddr=" + MainActivity.lat + "," + MainActivity.lng + "&daddr=" + strLatJob + "," + strLngJob));
                startActivity(intent);
            }
        });


        img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares plain text through the system chooser. The text reads the title view at
                // click time, so after the response it contains the listing title, and it ends
                // with a path that includes strId.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                String ShareSub = "";
                ShareSub += "لینک دانلود اپلیکیشن اندروید : \n  https://cityads.example" + "\n";
                ShareSub += "لینک دانلود اپلیکیشن اندروید : \n  https://cafebazaar.ir/app/com.zenlebex.injast/" + "\n";
                ShareSub += " اینجاست   " + textViewTitle.getText() + " را در لینک زیر دنبال کنید \n";
                ShareSub += "https://cityads.example/public/trades/" + strId;
                share.putExtra(Intent.EXTRA_TEXT, ShareSub);
                startActivity(Intent.createChooser(share, "اشتراک اینجاست  "));
            }
        });


    }

    /**
     * Builds the inline image pager. Call it only after ImagesArray is filled, because the page
     * count and every page come from that list.
     */
    private void init() {
        mPager = findViewById(R.id.pager);
        mPager.setAdapter(new SlidingImage_Adapter(ShowTradingDeatils.this, ImagesArray));
        CirclePageIndicator indicator = findViewById(R.id.indicator);
        indicator.setViewPager(mPager);

        final float density = getResources().getDisplayMetrics().density;
        // The indicator radius is 5 density-independent pixels converted to pixels. For example, a
        // density of 3.0 gives 15 px.
        indicator.setRadius(5 * density);
        NUM_PAGES = ImagesArray.size();
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentPage equal to the page the user last selected.
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Sends an asynchronous GET for the listing, with a bearer token from MainActivity.strToken.
     * The query asks the server to include images, videos, the job and contacts, and to add the
     * desc, lat, long and visits fields. Both callbacks run on an OkHttp background thread.
     */
    void GET_Trading() throws IOException {
        OkHttpClient client = new OkHttpClient();
        okhttp3.Request request = new okhttp3.Request.Builder()
                .addHeader("Content-Type", "text/json;Charset=UTF-8")
                .addHeader("Authorization", "Bearer " +
                        MainActivity.strToken)
                .url("https://cityads.example/api/tradings/" + strId + "?" +
                        "include=images,videos,job,contacts&fields=desc,lat,long,visits")
                .build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Something went wrong
                call.cancel();
                // On failure the call is cancelled, and the progress dialog is passed to
                // MainActivity.serverDown together with this activity.
                MainActivity.serverDown(ShowTradingDeatils.this, progressDialog);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the background thread, before posting to the UI thread.
                // ResponseBody.string() consumes the stream, so it can be read only once.
                final String myResponse = response.body().string();
                try {
                    // Every view update is posted to the UI thread, because views must not be
                    // touched from the OkHttp thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.wtf("GET_Trading", myResponse);
                            Log.wtf("GET_Trading", "https://cityads.example/api/tradings/" + strId + "?" +
                                    "include=images,videos,job,contacts&fields=desc,lat,long");
                            try {
                                // The dialog is dismissed first, so it disappears even if parsing
                                // later throws and control moves to the fallback.
                                progressDialog.dismiss();
                                rl_fill.setVisibility(View.VISIBLE);
                                // The JSON is stored before Gson runs, so otherSetData can reuse
                                // it if anything below throws.
                                strData = myResponse;
                                Gson gson = new GsonBuilder().create();
                                final ExampleTradingDetails finalPosts = gson.fromJson(myResponse, ExampleTradingDetails.class);
                                // The large-size image path of each image is collected. init runs
                                // only when there is at least one image. Otherwise the slider is
                                // hidden, so no empty block takes a third of the screen.
                                if (finalPosts.getImages().size() > 0) {
                                    for (int i = 0; i < finalPosts.getImages().size(); i++) {
                                        ImagesArray.add(finalPosts.getImages().get(i).getLg().getSrc());
                                    }
                                    init();
                                } else {
                                    rl_slider.setVisibility(View.GONE);
                                }

                                textViewTitle.setText(finalPosts.getTitle());
                                // The coordinates are stored in fields for the directions
                                // listeners, which read them at click time.
                                strLatJob = finalPosts.getLat();
                                strLngJob = finalPosts.getLong();
                                // Nature "0" gets one button label, and every other value gets the
                                // second label.
                                if (finalPosts.getNature().equals("0")) {
                                    buttonType.setText(" آگهی ارایه ");
                                } else {
                                    buttonType.setText(" آگهی درخواست ");
                                }


                                GetPriceDivider priceDivider = new GetPriceDivider();

                                // Appending "@" turns a null price into the string "null@", so one
                                // equals call detects it. For example, a price of "2500000" gives
                                // "2500000@" and takes the price branch. A string that literally
                                // reads "null" is treated as missing as well.
                                String price = finalPosts.getPrice() + "@";
                                if (!price.equals("null@")) {
                                    textViewPrice.setText(priceDivider.divid(finalPosts.getPrice()));
                                    // When there is a price, the deposit and rent rows are hidden.
                                    // These row views are looked up here only when needed.
                                    liDeposit = findViewById(R.id.li_deposit);
                                    liDeposit.setVisibility(View.GONE);
                                    liRent = findViewById(R.id.li_rent);
                                    liRent.setVisibility(View.GONE);
                                    // The purchase-style label is used when the nature is "1", and
                                    // the sale-style label is used for any other nature.
                                    if (finalPosts.getNature().equals("1")) {
                                        if (finalPosts.getType().equals("car")) {
                                            String string1 = "<font color=#686868 size=20px>این یک آگهی</font>";
                                            String string2 = " <font color=#69BC45 size=14px> خرید  </font><font color=#686868 size=20px>است</font>";
                                            textViewType.setText(Html.fromHtml(string1 + string2));

                                        } else {
                                            String string1 = "<font color=#686868 size=20px>این یک آگهی</font>";
                                            String string2 = " <font color=#69BC45 size=14px> خرید  </font><font color=#686868 size=20px>است</font>";
                                            textViewType.setText(Html.fromHtml(string1 + string2));
                                        }
                                    } else {
                                        if (finalPosts.getType().equals("car")) {
                                            String string1 = "<font color=#686868 size=20px>این یک آگهی</font>";
                                            String string2 = " <font color=#69BC45 size=14px> فروش  </font><font color=#686868 size=20px>است</font>";
                                            textViewType.setText(Html.fromHtml(string1 + string2));

                                        } else {
                                            String string1 = "<font color=#686868 size=20px>این یک آگهی</font>";
                                            String string2 = " <font color=#69BC45 size=14px> فروش  </font><font color=#686868 size=20px>است</font>";
                                            textViewType.setText(Html.fromHtml(string1 + string2));
                                        }
                                    }
                                } else {
                                    // Without a price, the price row is hidden, and deposit and
                                    // rent are shown after GetPriceDivider.divid formats them.
                                    liPrice = findViewById(R.id.li_price);
                                    liPrice.setVisibility(View.GONE);
                                    textViewDeposit.setText(priceDivider.divid(finalPosts.getDeposit()));
                                    textViewRent.setText(priceDivider.divid(finalPosts.getRent()));
                                    if (finalPosts.getType().equals("car")) {
                                        String string1 = "<font color=#686868 size=20px>این یک آگهی</font>";
                                        String string2 = " <font color=#69BC45 size=14px> رهن/اجاره  </font><font color=#686868 size=20px>است</font>";
                                        textViewType.setText(Html.fromHtml(string1 + string2));

                                    } else {
                                        String string1 = "<font color=#686868 size=20px>این یک آگهی</font>";
                                        String string2 = " <font color=#69BC45 size=14px> رهن/اجاره  </font><font color=#686868 size=20px>است</font>";
                                        textViewType.setText(Html.fromHtml(string1 + string2));
                                    }
                                }


                                // The same null check is applied to the year. A missing year hides
                                // both the year row and its heading, textView133.
                                String year = finalPosts.getYear() + "@";
                                if (!year.equals("null@")) {
                                    textViewYearNum.setText(finalPosts.getYear());
                                } else {
                                    liYear = findViewById(R.id.li_year);
                                    liYear.setVisibility(View.GONE);
                                    TextView textviewTitleCar = findViewById(R.id.textView133);
                                    textviewTitleCar.setVisibility(View.GONE);
                                }

                                // The description is rendered as HTML, so the server can send
                                // markup in it.
                                textViewDesc.setText(Html.fromHtml(finalPosts.getDesc()));

                                // Only the latitude is tested. When it is present, the listeners
                                // from OnClick are replaced: the map listener reads the parsed
                                // model directly, and the directions listener reads the stored
                                // fields.
                                String latitude = finalPosts.getLat() + "@";
                                String longitude = finalPosts.getLong() + "@";
                                if (!latitude.equals("null@")) {
                                    textViewShowMap.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = new Intent(ShowTradingDeatils.this, MapsActivity.class);
                                            intent.putExtra("lat", Float.parseFloat(finalPosts.getLat()));
                                            intent.putExtra("lng", Float.parseFloat(finalPosts.getLong()));
                                            startActivity(intent);
                                        }
                                    });

                                    textViewDirection.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                                                    Uri.parse("http://maps.google.com/maps?saddr=" + MainActivity.lat + "," + MainActivity.lng + "&daddr=" + strLatJob + "," + strLngJob));
                                            startActivity(intent);
                                        }
                                    });
                                } else {
                                    // With no latitude, both map actions are hidden, so the
                                    // listeners that parse coordinates can never be tapped.
                                    textViewShowMap.setVisibility(View.GONE);
                                    textViewDirection.setVisibility(View.GONE);
                                }
                                textViewVisitsNum.setText(finalPosts.getVisits());

                                // The job card is filled only when the job object's string form is
                                // longer than two characters. Otherwise the card and its heading
                                // are hidden.
                                if (finalPosts.getJob().toString().length() > 2) {
                                    CircleImageView imageView = findViewById(R.id.circleImageView3);
                                    // The job's extra-small indicator image is loaded into
                                    // circleImageView3. It shows a transparent placeholder while
                                    // loading and the same drawable on error.
                                    Picasso.with(ShowTradingDeatils.this).load("https://cityads.example/" + finalPosts.getJob().getIndicator().getXs().getSrc()).placeholder(R.drawable.transparent).error(R.drawable.transparent).into(imageView);
                                    textViewJobeName.setText(finalPosts.getJob().getTitle());
                                    textViewJobCategory.setVisibility(View.GONE);

                                    // Tapping the job card opens ShowDeatilAdvs with the job id in
                                    // the "id" extra.
                                    rl_job.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Log.wtf("job", finalPosts.getJob().getId() + "///");
                                            Intent intent = new Intent(ShowTradingDeatils.this, ShowDeatilAdvs.class);
                                            intent.putExtra("id", finalPosts.getJob().getId());
                                            startActivity(intent);
                                        }
                                    });

                                    // Searches MainActivity.arrCatName for the job's first
                                    // category and takes the icon at the same index in arrCatIcon.
                                    // The break stops at the first match. If nothing matches,
                                    // strJobIcon keeps its earlier value, which starts as an empty
                                    // string.
                                    for (int i = 0; i < MainActivity.arrCatName.size(); i++) {
                                        if (MainActivity.arrCatName.get(i).equals(finalPosts.getJob().getCategories().get(0))) {
                                            strJobIcon = MainActivity.arrCatIcon.get(i);
                                            break;
                                        }
                                    }


                                    // The job's own indicator path is preferred, and an empty path
                                    // falls back to the category icon.
                                    strJobImage = finalPosts.getJob().getIndicator().getXs().getSrc();
                                    if (strJobImage.isEmpty()) {
                                        strJobImage = strJobIcon;
                                    }


                                    txtJobename.setText(finalPosts.getJob().getTitle());
                                    // The score string is parsed as a float for the rating bar.
                                    rating.setRating(Float.parseFloat(finalPosts.getJob().getScore()));
                                    // Only the first job address is shown, and the view is left
                                    // unchanged when the list is empty.
                                    if (finalPosts.getJob().getAddress().size() > 0) {
                                        txtJobeAddress.setText(finalPosts.getJob().getAddress().get(0));
                                    }

                                    Picasso.with(ShowTradingDeatils.this).load("https://cityads.example/" + strJobImage).
                                            placeholder(R.drawable.transparent).error(R.drawable.transparent).
                                            into(img1);


                                    Log.wtf("MMMMMMM", "https://cityads.example/uploads/" + finalPosts.getJob().getSymbol().getIcon());

                                    // The job's symbol icon is loaded from the uploads path into
                                    // the second image view.
                                    Picasso.with(ShowTradingDeatils.this).load("https://cityads.example/uploads/" + finalPosts.getJob().getSymbol().getIcon()).
                                            placeholder(R.drawable.transparent).error(R.drawable.transparent).
                                            into(img2);

                                } else {
                                    // Without a job, the card and the heading text above it are
                                    // both hidden.
                                    rl_job.setVisibility(View.GONE);
                                    textView.setVisibility(View.GONE);
                                }


                                // Each contact group has its own try, so a group that throws, for
                                // example because it is null, is skipped while the other groups
                                // are still added. Appending in this fixed order sets the row
                                // order. For example, one email and two phones give the keys
                                // [email, phone, phone] and the values in the same order.
                                try {
                                    if (finalPosts.getContacts().getFax().size() > 0) {
                                        for (int i = 0; i < finalPosts.getContacts().getFax().size(); i++) {
                                            arrSocialShowEn.add("fax");
                                            arrSocialShowFa.add(finalPosts.getContacts().getFax().get(i));
                                        }
                                    }
                                } catch (Exception e) {
                                }

                                try {
                                    if (finalPosts.getContacts().getEmail().size() > 0) {
                                        for (int i = 0; i < finalPosts.getContacts().getEmail().size(); i++) {
                                            arrSocialShowEn.add("email");
                                            arrSocialShowFa.add(finalPosts.getContacts().getEmail().get(i));
                                        }
                                    }
                                } catch (Exception e) {
                                }

                                try {
                                    if (finalPosts.getContacts().getWebsite().size() > 0) {
                                        for (int i = 0; i < finalPosts.getContacts().getWebsite().size(); i++) {
                                            arrSocialShowEn.add("website");
                                            arrSocialShowFa.add(finalPosts.getContacts().getWebsite().get(i));
                                        }
                                    }
                                } catch (Exception e) {
                                }

                                try {
                                    if (finalPosts.getContacts().getTelegram().size() > 0) {
                                        for (int i = 0; i < finalPosts.getContacts().getTelegram().size(); i++) {
                                            arrSocialShowEn.add("telegram");
                                            arrSocialShowFa.add(finalPosts.getContacts().getTelegram().get(i));
                                        }
                                    }
                                } catch (Exception e) {
                                }

                                try {
                                    if (finalPosts.getContacts().getInstagram().size() > 0) {
                                        for (int i = 0; i < finalPosts.getContacts().getInstagram().size(); i++) {
                                            arrSocialShowEn.add("instagram");
                                            arrSocialShowFa.add(finalPosts.getContacts().getInstagram().get(i));
                                        }
                                    }
                                } catch (Exception e) {
                                }

                                try {
                                    if (finalPosts.getContacts().getWhatsapp().size() > 0) {
                                        for (int i = 0; i < finalPosts.getContacts().getWhatsapp().size(); i++) {
                                            arrSocialShowEn.add("whatsapp");
                                            arrSocialShowFa.add(finalPosts.getContacts().getWhatsapp().get(i));
                                        }
                                    }
                                } catch (Exception e) {
                                }

                                try {
                                    if (finalPosts.getContacts().getFacebook().size() > 0) {
                                        for (int i = 0; i < finalPosts.getContacts().getFacebook().size(); i++) {
                                            arrSocialShowEn.add("facebook");
                                            arrSocialShowFa.add(finalPosts.getContacts().getFacebook().get(i));
                                        }
                                    }
                                } catch (Exception e) {
                                }

                                try {
                                    if (finalPosts.getContacts().getTwitter().size() > 0) {
                                        for (int i = 0; i < finalPosts.getContacts().getTwitter().size(); i++) {
                                            arrSocialShowEn.add("twitter");
                                            arrSocialShowFa.add(finalPosts.getContacts().getTwitter().get(i));
                                        }
                                    }
                                } catch (Exception e) {
                                }

                                try {
                                    if (finalPosts.getContacts().getPiterest().size() > 0) {
                                        for (int i = 0; i < finalPosts.getContacts().getPiterest().size(); i++) {
                                            arrSocialShowEn.add("piterest");
                                            arrSocialShowFa.add(finalPosts.getContacts().getPiterest().get(i));
                                        }
                                    }
                                } catch (Exception e) {
                                }

                                try {
                                    if (finalPosts.getContacts().getLinkedin().size() > 0) {
                                        for (int i = 0; i < finalPosts.getContacts().getLinkedin().size(); i++) {
                                            arrSocialShowEn.add("linkedin");
                                            arrSocialShowFa.add(finalPosts.getContacts().getLinkedin().get(i));
                                        }
                                    }
                                } catch (Exception e) {
                                }

                                try {
                                    if (finalPosts.getContacts().getPhone().size() > 0) {
                                        for (int i = 0; i < finalPosts.getContacts().getPhone().size(); i++) {
                                            arrSocialShowEn.add("phone");
                                            arrSocialShowFa.add(finalPosts.getContacts().getPhone().get(i));
                                        }
                                    }
                                } catch (Exception e) {
                                }

                                try {
                                    if (finalPosts.getContacts().getMobile().size() > 0) {
                                        for (int i = 0; i < finalPosts.getContacts().getMobile().size(); i++) {
                                            arrSocialShowEn.add("mobile");
                                            arrSocialShowFa.add(finalPosts.getContacts().getMobile().get(i));
                                        }
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (finalPosts.getContacts().getAddress().size() > 0) {
                                        for (int i = 0; i < finalPosts.getContacts().getAddress().size(); i++) {
                                            arrSocialShowEn.add("address");
                                            arrSocialShowFa.add(finalPosts.getContacts().getAddress().get(i));
                                        }
                                    }
                                } catch (Exception e) {
                                }

                                // The LinearLayoutManager set second replaces the grid manager and
                                // is the one in effect. It is horizontal with reverseLayout set to
                                // true, so the first contact sits at the end edge.
                                mGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                recyclerView.setLayoutManager(mGridLayoutManager);
                                LinearLayoutManager horizontalLayoutManagaer
                                        = new LinearLayoutManager(ShowTradingDeatils.this, LinearLayoutManager.HORIZONTAL, true);
                                recyclerView.setLayoutManager(horizontalLayoutManagaer);

                                // The adapter counts arrSocialShowFa and also reads
                                // arrSocialShowEn at the same positions.
                                mAdapter_category1 = new MyAdapterCategory1(getApplicationContext(), arrSocialShowFa);
                                recyclerView.setAdapter(mAdapter_category1);

                                // The type filter is set before get_similar, because the similar
                                // request is built from strUrl.
                                strUrl = "&type=" + finalPosts.getType();
                                get_similar();
                            } catch (Exception e) {
                                // Any exception in the block above lands here and triggers the
                                // second-model parse. If that also throws, a Persian error toast
                                // is shown and the screen closes.
                                try {
                                    otherSetData();
                                } catch (Exception c) {
                                    Toast.makeText(ShowTradingDeatils.this, "متاسفانه خطایی رخ داده", Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            }
                        }
                    });
                } catch (Exception ignored) {

                }
            }
        });
    }

    /**
     * Wraps GET_Trading_Similar so callers need not handle its declared IOException. strUrl must
     * be set before calling it.
     */
    void get_similar() {
        try {
            GET_Trading_Similar();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for page 1 with 7 listings per page, filtered by the city id and by the strUrl type
     * suffix. A MainActivity.lat of 0 is treated as no known location, so the request is filtered
     * by city only. Otherwise it also sends the location as lat,lng.
     */
    void GET_Trading_Similar() throws IOException {
        OkHttpClient client = new OkHttpClient();
        okhttp3.Request request;
        if (MainActivity.lat == 0) {
            request = new okhttp3.Request.Builder()
                    .addHeader("Content-Type", "text/json;Charset=UTF-8")
                    .addHeader("Authorization", "Bearer " +
                            MainActivity.strToken)
                    .url("https://cityads.example/api/tradings?page=1&per_page=7&fields=desc&city_id=" +
                            MainActivity.str_city_id + strUrl)
                    .build();


        } else {
            request = new okhttp3.Request.Builder()
                    .addHeader("Content-Type", "text/json;Charset=UTF-8")
                    .addHeader("Authorization", "Bearer " +
                            MainActivity.strToken)
                    .url("https://cityads.example/api/tradings?page=1&per_page=7&fields=desc&location=" +
                            MainActivity.lat + "," + MainActivity.lng + "&city_id=" + MainActivity.str_city_id + strUrl)
                    .build();

        }
        // On failure the call is only cancelled, so the similar list stays empty and nothing is
        // shown to the user.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Something went wrong
                call.cancel();

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once on the background thread before the UI work is posted.
                final String myResponse = response.body().string();

                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            Log.wtf("GET_Trading_trading", myResponse);
                            try {
                                Gson gson = new GsonBuilder().create();
                                ExampleTtrading finalPosts = gson.fromJson(myResponse, ExampleTtrading.class);

                                progressDialog.dismiss();

                                if (finalPosts.getData().size() > 0) {
                                    for (int i = 0; i < finalPosts.getData().size(); i++) {
                                        // Results are compared with strId so the current listing
                                        // is not listed as similar to itself. The list therefore
                                        // holds up to seven rows, or six when the current listing
                                        // comes back in the page.
                                        if (!finalPosts.getData().get(i).getId().equals(strId)){
                                            arrTradingId.add(finalPosts.getData().get(i).getId());
                                            arrTradingTitle.add(finalPosts.getData().get(i).getTitle());
                                            arrTradingDistance.add(finalPosts.getData().get(i).getDistance());
                                            arrTradingPrice.add(finalPosts.getData().get(i).getPrice());
                                            arrTradingRent.add(finalPosts.getData().get(i).getRent());
                                            arrTradingDeposit.add(finalPosts.getData().get(i).getDeposit());
                                            arrTradingType.add(finalPosts.getData().get(i).getNature());
                                            // For each kept result, the image path is its
                                            // extra-small indicator, stored at the same index as
                                            // its id.
                                            arrTradingImage.add(finalPosts.getData().get(i).getIndicator().getXs().getSrc());
                                        }
                                    }
                                }

                                // A single-column vertical grid shows one similar listing per row.
                                StaggeredGridLayoutManager mGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
                                recyclerViewDivar.setItemAnimator(new DefaultItemAnimator());
                                recyclerViewDivar.setLayoutManager(mGridLayoutManager);
                                // The adapter takes its count from arrTradingId and reads the
                                // other arrTrading lists by position.
                                mAdapter_divar = new MyAdapterDivar(getApplicationContext(), arrTradingId);
                                recyclerViewDivar.setAdapter(mAdapter_divar);

                            } catch (Exception e) {
                                // Parse and bind errors are only logged, and the list keeps
                                // whatever was added before the error.
                                Log.wtf("Error_GET_Trading_trading1", "" + e);
                            }


                        }
                    });
                } catch (Exception e) {
                    Log.wtf("Error_GET_Trading_trading2", "" + e);
                }

            }
        });
    }

    /**
     * Fallback fill that uses the second model, called after the first parse path throws. It
     * requests similar listings first and then fills the views. It always hides the job card,
     * because this path reads no job data.
     */
    void otherSetData() {
        Gson gson = new GsonBuilder().create();
        final ExampleTradingDetails2 finalPosts = gson.fromJson(strData, ExampleTradingDetails2.class);
        // strUrl is set before get_similar, because the similar request reads it when it is built.
        strUrl = "&type=" + finalPosts.getType();
        get_similar();
        // Clears images that the first attempt may have added before it threw, so pages are not
        // duplicated.
        ImagesArray.clear();
        if (finalPosts.getImages().size() > 0) {
            for (int i = 0; i < finalPosts.getImages().size(); i++) {
                ImagesArray.add(finalPosts.getImages().get(i).getLg().getSrc());
            }
            init();
        } else {
            rl_slider.setVisibility(View.GONE);
        }


        textViewTitle.setText(finalPosts.getTitle());
        strLatJob = finalPosts.getLat();
        strLngJob = finalPosts.getLong();
        // Nature "0" gets one button label, and any other value gets the second label, the same as
        // in the main path.
        if (finalPosts.getNature().equals("0")) {
            buttonType.setText(" آگهی ارایه ");
        } else {
            buttonType.setText(" آگهی درخواست ");
        }


        GetPriceDivider priceDivider = new GetPriceDivider();

        // The same "null@" test as the main path. A null price shows the deposit and rent, and a
        // present price hides those rows.
        String price = finalPosts.getPrice() + "@";
        if (!price.equals("null@")) {
            textViewPrice.setText(priceDivider.divid(finalPosts.getPrice()));
            liDeposit = findViewById(R.id.li_deposit);
            liDeposit.setVisibility(View.GONE);
            liRent = findViewById(R.id.li_rent);
            liRent.setVisibility(View.GONE);
            // In this path the label depends only on the nature: "0" gets the sale-style word, and
            // any other value gets the purchase-style word.
            if (finalPosts.getNature().equals("0")) {
                String string1 = "<font color=#686868 size=20px>این یک آگهی</font>";
                String string2 = " <font color=#69BC45 size=14px> فروش  </font><font color=#686868 size=20px>است</font>";
                textViewType.setText(Html.fromHtml(string1 + string2));

            } else {
                String string1 = "<font color=#686868 size=20px>این یک آگهی</font>";
                String string2 = " <font color=#69BC45 size=14px> خرید  </font><font color=#686868 size=20px>است</font>";
                textViewType.setText(Html.fromHtml(string1 + string2));
            }
        } else {
            // Without a price, the price row is hidden and deposit and rent are formatted by
            // GetPriceDivider.divid.
            liPrice = findViewById(R.id.li_price);
            liPrice.setVisibility(View.GONE);
            textViewDeposit.setText(priceDivider.divid(finalPosts.getDeposit()));
            textViewRent.setText(priceDivider.divid(finalPosts.getRent()));

            String string1 = "<font color=#686868 size=20px>این یک آگهی</font>";
            String string2 = " <font color=#69BC45 size=14px> رهن/اجاره  </font><font color=#686868 size=20px>است</font>";
            textViewType.setText(Html.fromHtml(string1 + string2));

        }


        // A missing year hides both the year row and its heading view.
        String year = finalPosts.getYear() + "@";
        if (!year.equals("null@")) {
            textViewYearNum.setText(finalPosts.getYear());
        } else {
            liYear = findViewById(R.id.li_year);
            liYear.setVisibility(View.GONE);
            TextView textviewTitleCar = findViewById(R.id.textView133);
            textviewTitleCar.setVisibility(View.GONE);
        }

        textViewDesc.setText(Html.fromHtml(finalPosts.getDesc()));

        // Only the latitude decides whether the map actions stay visible and get new listeners.
        String latitude = finalPosts.getLat() + "@";
        String longitude = finalPosts.getLong() + "@";
        if (!latitude.equals("null@")) {
            textViewShowMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ShowTradingDeatils.this, MapsActivity.class);
                    intent.putExtra("lat", Float.parseFloat(finalPosts.getLat()));
                    intent.putExtra("lng", Float.parseFloat(finalPosts.getLong()));
                    startActivity(intent);
                }
            });

            textViewDirection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                            Uri.parse("http://maps.google.com/maps?saddr=" + MainActivity.lat + "," + MainActivity.lng + "&daddr=" + strLatJob + "," + strLngJob));
                    startActivity(intent);
                }
            });
        } else {
            textViewShowMap.setVisibility(View.GONE);
            textViewDirection.setVisibility(View.GONE);
        }
        textViewVisitsNum.setText(finalPosts.getVisits());


        // The job section is always hidden here, together with its heading.
        textView.setVisibility(View.GONE);
        rl_job.setVisibility(View.GONE);


        // Contacts are added in the same order and with the same per-group tries as in the main
        // path, so row order matches between the two paths.
        try {
            if (finalPosts.getContacts().getFax().size() > 0) {
                for (int i = 0; i < finalPosts.getContacts().getFax().size(); i++) {
                    arrSocialShowEn.add("fax");
                    arrSocialShowFa.add(finalPosts.getContacts().getFax().get(i));
                }
            }
        } catch (Exception e) {
        }

        try {
            if (finalPosts.getContacts().getEmail().size() > 0) {
                for (int i = 0; i < finalPosts.getContacts().getEmail().size(); i++) {
                    arrSocialShowEn.add("email");
                    arrSocialShowFa.add(finalPosts.getContacts().getEmail().get(i));
                }
            }
        } catch (Exception e) {
        }

        try {
            if (finalPosts.getContacts().getWebsite().size() > 0) {
                for (int i = 0; i < finalPosts.getContacts().getWebsite().size(); i++) {
                    arrSocialShowEn.add("website");
                    arrSocialShowFa.add(finalPosts.getContacts().getWebsite().get(i));
                }
            }
        } catch (Exception e) {
        }

        try {
            if (finalPosts.getContacts().getTelegram().size() > 0) {
                for (int i = 0; i < finalPosts.getContacts().getTelegram().size(); i++) {
                    arrSocialShowEn.add("telegram");
                    arrSocialShowFa.add(finalPosts.getContacts().getTelegram().get(i));
                }
            }
        } catch (Exception e) {
        }

        try {
            if (finalPosts.getContacts().getInstagram().size() > 0) {
                for (int i = 0; i < finalPosts.getContacts().getInstagram().size(); i++) {
                    arrSocialShowEn.add("instagram");
                    arrSocialShowFa.add(finalPosts.getContacts().getInstagram().get(i));
                }
            }
        } catch (Exception e) {
        }

        try {
            if (finalPosts.getContacts().getWhatsapp().size() > 0) {
                for (int i = 0; i < finalPosts.getContacts().getWhatsapp().size(); i++) {
                    arrSocialShowEn.add("whatsapp");
                    arrSocialShowFa.add(finalPosts.getContacts().getWhatsapp().get(i));
                }
            }
        } catch (Exception e) {
        }

        try {
            if (finalPosts.getContacts().getFacebook().size() > 0) {
                for (int i = 0; i < finalPosts.getContacts().getFacebook().size(); i++) {
                    arrSocialShowEn.add("facebook");
                    arrSocialShowFa.add(finalPosts.getContacts().getFacebook().get(i));
                }
            }
        } catch (Exception e) {
        }

        try {
            if (finalPosts.getContacts().getTwitter().size() > 0) {
                for (int i = 0; i < finalPosts.getContacts().getTwitter().size(); i++) {
                    arrSocialShowEn.add("twitter");
                    arrSocialShowFa.add(finalPosts.getContacts().getTwitter().get(i));
                }
            }
        } catch (Exception e) {
        }

        try {
            if (finalPosts.getContacts().getPiterest().size() > 0) {
                for (int i = 0; i < finalPosts.getContacts().getPiterest().size(); i++) {
                    arrSocialShowEn.add("piterest");
                    arrSocialShowFa.add(finalPosts.getContacts().getPiterest().get(i));
                }
            }
        } catch (Exception e) {
        }

        try {
            if (finalPosts.getContacts().getLinkedin().size() > 0) {
                for (int i = 0; i < finalPosts.getContacts().getLinkedin().size(); i++) {
                    arrSocialShowEn.add("linkedin");
                    arrSocialShowFa.add(finalPosts.getContacts().getLinkedin().get(i));
                }
            }
        } catch (Exception e) {
        }

        try {
            if (finalPosts.getContacts().getPhone().size() > 0) {
                for (int i = 0; i < finalPosts.getContacts().getPhone().size(); i++) {
                    arrSocialShowEn.add("phone");
                    arrSocialShowFa.add(finalPosts.getContacts().getPhone().get(i));
                }
            }
        } catch (Exception e) {
        }

        try {
            if (finalPosts.getContacts().getMobile().size() > 0) {
                for (int i = 0; i < finalPosts.getContacts().getMobile().size(); i++) {
                    arrSocialShowEn.add("mobile");
                    arrSocialShowFa.add(finalPosts.getContacts().getMobile().get(i));
                }
            }
        } catch (Exception e) {
        }
        try {
            if (finalPosts.getContacts().getAddress().size() > 0) {
                for (int i = 0; i < finalPosts.getContacts().getAddress().size(); i++) {
                    arrSocialShowEn.add("address");
                    arrSocialShowFa.add(finalPosts.getContacts().getAddress().get(i));
                }
            }
        } catch (Exception e) {
        }

        // The reversed horizontal LinearLayoutManager set after the grid manager is the one the
        // list uses.
        mGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(mGridLayoutManager);
        LinearLayoutManager horizontalLayoutManagaer
                = new LinearLayoutManager(ShowTradingDeatils.this, LinearLayoutManager.HORIZONTAL, true);
        recyclerView.setLayoutManager(horizontalLayoutManagaer);

        mAdapter_category1 = new MyAdapterCategory1(getApplicationContext(), arrSocialShowFa);
        recyclerView.setAdapter(mAdapter_category1);

    }

    /**
     * Pager adapter for the inline slider. Each page inflates slidingimages_layout, loads one
     * image, and opens the full-screen dialog when tapped.
     */
    public class SlidingImage_Adapter extends PagerAdapter {


        private ArrayList<String> IMAGES;
        private LayoutInflater inflater;
        private Context context;


        /**
         * IMAGES is the list whose size sets the page count. It is the same ImagesArray object
         * that instantiateItem reads.
         */
        public SlidingImage_Adapter(Context context, ArrayList<String> IMAGES) {
            this.context = context;
            this.IMAGES = IMAGES;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added, so pages the pager discards leave the
            // container.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return IMAGES.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            // The layout is inflated without attaching it, because the page is added to the
            // container explicitly below.
            View imageLayout = inflater.inflate(R.layout.slidingimages_layout, view, false);

            final ImageView imageView = imageLayout.findViewById(R.id.image);

            // The relative path is prefixed with the server base address. The transparent drawable
            // is shown both while loading and on failure.
            Picasso.with(ShowTradingDeatils.this).load("https://cityads.example/" + ImagesArray.get(position)).placeholder(R.drawable.transparent).error(R.drawable.transparent).into(imageView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping any page opens the full-screen dialog, which starts with all images,
                    // not only the tapped one.
                    showAdvs();
                }
            });


            // The page is inserted at child index 0, and the returned view is the key that
            // isViewFromObject checks.
            view.addView(imageLayout, 0);

            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key returned by instantiateItem is the page view itself, so a page matches only
            // its own view.
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // Returning null means nothing is saved, and restoreState above ignores any state it
            // is given.
            return null;
        }
    }

    /**
     * Builds a new dialog on every call and stores it in the dialog field before initAdsv reads
     * it. The dialog is untitled, has a white background, is centered and nearly fills the screen.
     */
    void showAdvs() {
        dialog = new Dialog(ShowTradingDeatils.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.show_advs);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.gravity = Gravity.CENTER;

        ConstraintLayout constraintSliderAdvs = dialog.findViewById(R.id.constt_slider);
        ImageView imageView = dialog.findViewById(R.id.imageView66);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        int width = dm.widthPixels;
        // The pager area is the screen size minus fixed pixel margins. For example, 1080 by 1920
        // gives a width of 1030 and a height of 1820.
        constraintSliderAdvs.getLayoutParams().height = (height - 100);
        constraintSliderAdvs.getLayoutParams().width = (width - 50);


        // This must run after setContentView, because initAdsv finds the pager and indicator
        // inside the dialog's content.
        initAdsv();

        // imageView66 acts as the close control and dismisses the dialog.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // The gravity change is written back to the window attributes so the centering takes
        // effect.
        dialog.getWindow().setAttributes(wmlp);
        // The dialog can be closed by touching outside it or pressing back, in addition to the
        // close image.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();


    }

    /**
     * Builds the dialog's pager from the same ImagesArray as the inline slider and links it to the
     * dialog's own indicator.
     */
    private void initAdsv() {
        mPagerAdvs = dialog.findViewById(R.id.pager);
        mPagerAdvs.setAdapter(new SlidingImage_AdapterAdvs(ShowTradingDeatils.this, ImagesArray));
        CirclePageIndicator indicator = dialog.findViewById(R.id.indicator);
        indicator.setViewPager(mPagerAdvs);

        // The indicator radius is 5 dp converted to pixels, the same as the inline indicator.
        final float density = getResources().getDisplayMetrics().density;
        indicator.setRadius(5 * density);
        NUM_PAGESAdvs = ImagesArray.size();
        Handler handler = new Handler();
        Runnable update = new Runnable() {
            public void run() {
                if (currentPageAdvs == NUM_PAGESAdvs) {
                    currentPageAdvs = 0;
                }
                mPagerAdvs.setCurrentItem(currentPageAdvs++, true);
            }
        };
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Tracks the page the user last selected in the dialog.
                currentPageAdvs = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Pager adapter for the dialog. It is like the inline adapter but uses slidingimages_layout2,
     * and its pages have no tap handler.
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
        public Object instantiateItem(ViewGroup view, int position) {
            // The layout is inflated unattached because the page is added to the container below.
            View imageLayout = inflater.inflate(R.layout.slidingimages_layout2, view, false);

            final ImageView imageView = imageLayout.findViewById(R.id.image);

            // The same path prefix and transparent placeholder and error drawable as the inline
            // pages.
            Picasso.with(ShowTradingDeatils.this).load("https://cityads.example/" + ImagesArray.get(position)).placeholder(R.drawable.transparent).error(R.drawable.transparent).into(imageView);

            // The page is added at child index 0, and its view is returned as the page key.
            view.addView(imageLayout, 0);

            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page key is the view itself, so each page matches only its own view.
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

    /**
     * Adapter for the contact list. The row count comes from the values list, and each row reads
     * its value and its kind key at the same position.
     */
    public class MyAdapterCategory1 extends RecyclerView.Adapter<MyAdapterCategory1.ViewHolder> {
        private ArrayList<String> mDataSet;
        private Random mRandom = new Random();
        private Context mContext;

        public MyAdapterCategory1(Context context, ArrayList<String> dataset) {
            mDataSet = dataset;
            mContext = context;
        }

        // Provide a reference to the views for each data item
        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView textViewTitle;
            /**
             * Each holder loads the bold font from assets again, so every new row reads the font
             * file.
             */
            Typeface font1 = Typeface.createFromAsset(ShowTradingDeatils.this.getAssets(), "fonts/IRANSans_Bold.ttf");

            public ViewHolder(View v) {
                super(v);
                // textView225 shows the contact value in the bold font.
                textViewTitle = v.findViewById(R.id.textView225);
                textViewTitle.setTypeface(font1);

                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                int height = dm.heightPixels;
                int width = dm.widthPixels;


            }
        }

        @Override
        public MyAdapterCategory1.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View v = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_social, viewGroup, false);
            MyAdapterCategory1.ViewHolder vh = new MyAdapterCategory1.ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(final MyAdapterCategory1.ViewHolder viewHolder, final int position) {
            try {
                // The value is read from arrSocialShowFa and the kind from arrSocialShowEn at the
                // same position. Both lists must have the same length, or the try below catches
                // the out-of-range read.
                viewHolder.textViewTitle.setText(arrSocialShowFa.get(position));

                // The third argument of setCompoundDrawablesWithIntrinsicBounds is the right-hand
                // drawable, so each kind shows its icon to the right of the text. For example,
                // "telegram" picks ic_social_telegram.
                if (arrSocialShowEn.get(position).equals("fax")) {
                    viewHolder.textViewTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_social_fax, 0);
                } else if (arrSocialShowEn.get(position).equals("email")) {
                    viewHolder.textViewTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_social_email, 0);
                } else if (arrSocialShowEn.get(position).equals("website")) {
                    viewHolder.textViewTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_social_web, 0);
                } else if (arrSocialShowEn.get(position).equals("telegram")) {
                    viewHolder.textViewTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_social_telegram, 0);
                } else if (arrSocialShowEn.get(position).equals("instagram")) {
                    viewHolder.textViewTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_social_instagram, 0);
                } else if (arrSocialShowEn.get(position).equals("whatsapp")) {
                    viewHolder.textViewTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_social_whatsapp, 0);
                } else if (arrSocialShowEn.get(position).equals("facebook")) {
                    viewHolder.textViewTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_social_facebook, 0);
                } else if (arrSocialShowEn.get(position).equals("twitter")) {
                    viewHolder.textViewTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_social_twitter, 0);
                } else if (arrSocialShowEn.get(position).equals("piterest")) {
                    viewHolder.textViewTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_social_pinterest, 0);
                } else if (arrSocialShowEn.get(position).equals("linkedin")) {
                    viewHolder.textViewTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_social_linkedin, 0);
                } else if (arrSocialShowEn.get(position).equals("phone")) {
                    viewHolder.textViewTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_social_phone, 0);
                } else if (arrSocialShowEn.get(position).equals("mobile")) {
                    viewHolder.textViewTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_social_smartphone_call, 0);
                } else if (arrSocialShowEn.get(position).equals("address")) {
                    // For addresses, all four drawables are set to 0, which removes any icon the
                    // recycled row showed before.
                    viewHolder.textViewTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }

                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                    }


                });
            } catch (Exception e) {
            }

        }

        @Override
        public int getItemCount() {
            // The count comes from the values list that was passed in, which is arrSocialShowFa.
            return mDataSet.size();
        }
    }

    /**
     * Adapter for similar listings. The count comes from arrTradingId, and each row reads title,
     * prices, type and image from the parallel arrTrading lists at its position.
     */
    public class MyAdapterDivar extends RecyclerView.Adapter<MyAdapterDivar.ViewHolder> {
        private ArrayList<String> mDataSet;
        private Random mRandom = new Random();
        private Context mContext;

        public MyAdapterDivar(Context context, ArrayList<String> dataset) {
            mDataSet = dataset;
            mContext = context;
        }

        // Provide a reference to the views for each data item
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView textViewTitle, textViewRent, textViewDeposit, textViewType, textViewDepositPrice, textViewRentPrice;
            ImageView image;
            CircleImageView imageView;
            RelativeLayout rl_item;
            /**
             * Every holder loads the bold font from assets again.
             */
            Typeface font1 = Typeface.createFromAsset(ShowTradingDeatils.this.getAssets(), "fonts/IRANSans_Bold.ttf");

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
                // The two price views use the bold style on top of the bold font.
                textViewDepositPrice.setTypeface(font1, Typeface.BOLD);
                textViewRentPrice = v.findViewById(R.id.textView175);
                textViewRentPrice.setTypeface(font1, Typeface.BOLD);
                image = v.findViewById(R.id.imageView49);
                rl_item = v.findViewById(R.id.rl_item);
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                int height = dm.heightPixels;
                int width = dm.widthPixels;
                // The row image height is a quarter of the screen height minus 85 px. For example,
                // 1920 gives 480 minus 85, which is 395.
                image.getLayoutParams().height = ((height / 4) - 85);


            }
        }

        @Override
        public MyAdapterDivar.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View v = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_trading, viewGroup, false);
            MyAdapterDivar.ViewHolder vh = new MyAdapterDivar.ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(final MyAdapterDivar.ViewHolder viewHolder, final int position) {
            try {
                // The same "null@" test marks a null price. It decides whether the row shows a
                // single price or a rent and deposit pair.
                String price = arrTradingPrice.get(position) + "@";
                String rent = arrTradingRent.get(position) + "@";
                String deposit = arrTradingDeposit.get(position) + "@";
                GetPriceDivider priceDivider = new GetPriceDivider();
                if (!price.equals("null@")) {
                    // INVISIBLE hides the unused rent label and deposit value but keeps their
                    // space, so rows with a price keep the same layout.
                    viewHolder.textViewDepositPrice.setVisibility(View.INVISIBLE);
                    viewHolder.textViewRent.setVisibility(View.INVISIBLE);
                    // Type "0" gets the sale price label, and any other value gets the purchase
                    // price label, both in the Persian currency wording.
                    if (arrTradingType.get(position).equals("0")) {
                        viewHolder.textViewDeposit.setText("قیمت فروش (تومان)");
                    } else {
                        viewHolder.textViewDeposit.setText("قیمت خرید (تومان)");
                    }
                    // The single price is shown in the view named for the rent price.
                    viewHolder.textViewRentPrice.setText(priceDivider.divid(arrTradingPrice.get(position)));

                } else {
                    // Without a price, the rent goes into the view named for the deposit price,
                    // and the deposit goes into the view named for the rent price.
                    viewHolder.textViewDepositPrice.setText(priceDivider.divid(arrTradingRent.get(position)));
                    viewHolder.textViewRentPrice.setText(priceDivider.divid(arrTradingDeposit.get(position)));
                }

                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Opens a new instance of this activity for the tapped listing, passing
                        // its id and distance. Each tap adds one more screen to the back stack.
                        Intent intent = new Intent(ShowTradingDeatils.this, ShowTradingDeatils.class);
                        intent.putExtra("id", arrTradingId.get(position));
                        intent.putExtra("distance", arrTradingDistance.get(position));
                        startActivity(intent);
                    }


                });

                // Type "0" gets one row label, and any other value gets the second label.
                if (arrTradingType.get(position).equals("0")) {
                    viewHolder.textViewType.setText("آگهی ارایه");
                } else {
                    viewHolder.textViewType.setText("آگهی درخواست");
                }
                viewHolder.textViewTitle.setText(arrTradingTitle.get(position));
                // The row image loads from the base address plus the stored path, and shows a
                // transparent drawable while loading and on error.
                Picasso.with(ShowTradingDeatils.this).load("https://cityads.example/" + arrTradingImage.get(position)).placeholder(R.drawable.transparent).error(R.drawable.transparent).into(viewHolder.image);
                Log.wtf("bvcgnbvncvnb", arrTradingTitle.get(position));
            } catch (Exception e) {

                // If any read or bind step throws, the whole row is hidden rather than left partly
                // filled.
                viewHolder.itemView.setVisibility(View.GONE);
            }

        }

        @Override

        public int getItemCount() {
            // The row count equals the number of kept similar-listing ids.
            return mDataSet.size();
        }
    }

}
