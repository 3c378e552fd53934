/*
 * Shows a paged list of events from a remote API and loads the next page as the user scrolls near
 * the bottom. onCreateView finds the views, wires the listeners, starts the first request and
 * attaches a scroll listener. GET_Events builds each request from offset, limit and the location
 * and city held in static fields on MainActivity. On the UI thread it parses the JSON into
 * parallel string lists, which CustomList reads by row position. A GPS listener keeps
 * MainActivity.lat and lng current while the view exists, and loading, previousTotal and offset
 * are shared between the scroll listener and the response callbacks.
 */
package com.zenlebex.injast;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.MapsInitializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zenlebex.injast.Examples.EventList.Datum;
import com.zenlebex.injast.Examples.EventList.ExampleEvent;
import com.zenlebex.injast.Search.SearchAcitvity;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentListEvents extends Fragment {

    /**
     * Inflated layout for this fragment; installing and OnClick find their views in it, and the
     * parse error toast uses its context.
     */
    View rootView;

    ListView mListView;
    ImageView img_around_me, img_search;

    FragmentTransaction ft;
    FragmentManager fm;
    Fragment fragmentContactUs, fragmentRegister;

    Typeface font1;
    CardView fab;
    RelativeLayout rtl_temp;

    SharedPreferences sp;

    /**
     * Rebuilt on every call to showGPSDisabledAlertToUser, and stays null until the first call.
     */
    Dialog diShowGpsSwtting = null;

    LocationManager mlocManager;
    LocationListener mlocListener;

    private int visibleThreshold = 5;
    private int currentPage = 0;
    /**
     * Item count recorded when loading was last cleared. loading starts true, so no page is
     * requested from scrolling until the first response grows the list past 0.
     */
    private int previousTotal = 0;
    private boolean loading = true;

    /**
     * Page size sent as per_page. offset is the 1-based page number sent as page; offset 1 also
     * tells the response handler to rebuild the lists and the adapter.
     */
    int limit = 40;
    int offset = 1;

    TextView buttonNearMe;

    /**
     * Created when the first page arrives; later pages only notify it.
     */
    CustomList adapter;
    String res = "";
    /**
     * Parallel lists: index i in each list describes the same event, so a response must append
     * exactly one entry per item to every list. getView reads all of them with the row position.
     */
    ArrayList<String> arrEventsId = new ArrayList<>(),
            arrEventsTitle = new ArrayList<>(),
            arrEventsStart = new ArrayList<>(),
            arrEventsEnd = new ArrayList<>(),
            arrEventsJobTitle = new ArrayList<>(),
            arrEventsDistance = new ArrayList<>(),
            arrEventsImage = new ArrayList<>(),
            arrEventsStatus = new ArrayList<>(),
            arrEventSymbole = new ArrayList<>();


    /**
     * Shown in onCreateView and dismissed by the failure or response callbacks.
     */
    ProgressDialog progressDialog = null;

    /**
     * installing must run before OnClick, because OnClick attaches listeners to views that
     * installing looks up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.list_event_trading, container, false);



        installing();
        OnClick();

        // The request is only enqueued here. Its result arrives later on the UI thread.
        try {
            GET_Events();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The callbacks reach the UI thread through runOnUiThread, which posts to the main looper.
        // onCreateView is already running there, so this dialog is assigned before any callback
        // can dismiss it.
        progressDialog = ProgressDialog.show(getActivity(), "", "\u062f\u0631\u06cc\u0627\u0641\u062a \u0627\u0637\u0644\u0627\u0639\u0627\u062a...", true);

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Loading is cleared only once the list has grown. For example, a first page of 40
                // rows gives totalItemCount 40 > previousTotal 0, so loading becomes false and
                // previousTotal becomes 40.
                if (loading) {
                    if (totalItemCount > previousTotal) {
                        loading = false;
                        previousTotal = totalItemCount;
                    }
                }
                // With 40 rows, 40 - 3 = 37. If firstVisibleItem 30 and 8 visible rows give 38,
                // then 37 <= 38 and the next page is requested. Setting loading first blocks
                // further requests until the list grows again or a failure clears it.
                if (!loading && (totalItemCount-3) <= (firstVisibleItem + visibleItemCount)) {
                    // Near the end of the list: load the next page
                    loading = true;

                    try {
                        GET_Events();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }


                }

            }
        });


        return rootView;
    }

    /**
     * Loads the font, finds the views, starts GPS updates and reads the event-creation flag. Must
     * run before OnClick and before any response, since getView uses font1 and mListView.
     */
    void installing() {

        //Fonts
        font1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/IRANSans.ttf");

        String myString = new String("\u0628\u0631\u0627\u06cc \u0646\u0645\u0627\u06cc\u0634 \u0631\u0648\u06cc\u062f\u0627\u062f\u0647\u0627\u06cc \u0627\u0637\u0631\u0627\u0641 \u0645\u0646 \u0627\u06cc\u0646\u062c\u0627 \u06a9\u0644\u06cc\u06a9 \u06a9\u0646\u06cc\u062f");
        SpannableString content = new SpannableString(myString);
        content.setSpan(new UnderlineSpan(), 0, myString.length(), 0);

        buttonNearMe = rootView.findViewById(R.id.button27);
        buttonNearMe.setTypeface(font1);
        buttonNearMe.setText("\u0628\u0631\u0627\u06cc \u0646\u0645\u0627\u06cc\u0634 \u0646\u062a\u06cc\u062c\u0647 \u062c\u0633\u062a\u062c\u0648 \u0631\u0648\u06cc \u0646\u0642\u0634\u0647 \u06a9\u0644\u06cc\u06a9 \u06a9\u0646\u06cc\u062f");


        //init listview
        mListView = rootView.findViewById(R.id.listView);

        img_around_me = rootView.findViewById(R.id.imageView17);
        img_search = rootView.findViewById(R.id.imageView61);

        rtl_temp = rootView.findViewById(R.id.rtl_temp);


        //Location
        mlocManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        mlocListener = new MyLOcation();
        // Passes if either fine or coarse permission is granted, but updates are asked only from
        // the GPS provider. Minimum time 0 and distance 0 deliver every fix to MyLOcation. Without
        // either permission no updates are registered, and lat and lng stay as MainActivity has
        // them.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
        mlocManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0l, 0f, mlocListener);
        }
        // A failure to initialise Maps is only logged, so the list still loads.
        try {
            MapsInitializer.initialize(getActivity().getApplication());
        } catch (Exception e) {
            e.printStackTrace();
        }

        fab = rootView.findViewById(R.id.card_add);
        fab.setVisibility(View.VISIBLE);

        TextView textFab = rootView.findViewById(R.id.textView247);
        textFab.setTypeface(font1);

        //Local preferences
        sp = getActivity().getApplicationContext().getSharedPreferences("can", Context.MODE_PRIVATE);

        // A missing key defaults to "0" and gives false; any other stored value gives true. The
        // value is read once per view creation, so later changes to the preference apply only when
        // the view is rebuilt.
        if (sp.getString("event", "0").equals("0"))
            can = false;
        else
            can = true;

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens AddNewEvent only when can is true; otherwise a toast is shown and nothing
                // opens.
                if (can)
                    startActivity(new Intent(getActivity(), AddNewEvent.class));
                else
                    Toast.makeText(getActivity(), "مجوز ثبت از سمت مدیر برای شما ثبت نگردیده.", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Set in installing from the "event" preference; gates the add button.
     */
    boolean can = false;

    /**
     * Attaches click handlers to the toolbar, the around-me image and the search image.
     */
    void OnClick() {

        // An empty listener still makes the view clickable, so taps on it are consumed and do not
        // reach views beneath it.
        rtl_temp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        Toolbar toolbar = rootView.findViewById(R.id.toolbar2);
        // The toolbar is hidden, but its navigation handler is still set and would forward to the
        // activity's back handling.
        toolbar.setVisibility(View.GONE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });


        img_around_me.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AroundOfMeEvent.class);
                intent.putExtra("str", "");
                intent.putExtra("is_search", "0");
                // A longitude of exactly 0.0 is taken to mean no fix yet. MyLOcation writes this
                // value. With no fix the location dialog is shown instead of AroundOfMeEvent.
                if (MainActivity.lng == 0.0)
                    showGPSDisabledAlertToUser();
                else
                    startActivity(intent);
            }
        });


        img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SearchAcitvity.class);
                // Passes item 1 to the search screen.
                intent.putExtra("item", 1);
                startActivity(intent);
            }
        });


    }


    /**
     * Builds a new centred, untitled dialog with a white background on each call. Its texts use a
     * different font asset from font1, held in a local variable of the same name.
     */
    void showGPSDisabledAlertToUser() {

        diShowGpsSwtting = new Dialog(getActivity());
        diShowGpsSwtting.requestWindowFeature(Window.FEATURE_NO_TITLE);
        diShowGpsSwtting.setContentView(R.layout.show_online);
        diShowGpsSwtting.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        WindowManager.LayoutParams Params = diShowGpsSwtting.getWindow().getAttributes();
        Params.gravity = Gravity.CENTER;
        Typeface font1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/persian_iran_sans.ttf");

        TextView textView_titr = diShowGpsSwtting.findViewById(R.id.textView_titr);
        textView_titr.setTypeface(font1);

        TextView msg = diShowGpsSwtting.findViewById(R.id.textView84);
        msg.setTypeface(font1);

        Button btn_cancel = diShowGpsSwtting.findViewById(R.id.button13);
        btn_cancel.setTypeface(font1);
        Button btn_yes = diShowGpsSwtting.findViewById(R.id.button12);
        btn_yes.setTypeface(font1);

        textView_titr.setText("\u0645\u0648\u0642\u0639\u06cc\u062a \u06cc\u0627\u0628 \u062f\u0633\u062a\u06af\u0627\u0647");
        msg.setText("\u0645\u0648\u0642\u0639\u06cc\u062a \u06cc\u0627\u0628 \u062f\u0633\u062a\u06af\u0627\u0647 \u0634\u0645\u0627 \u062e\u0627\u0645\u0648\u0634 \u0627\u0633\u062a\u060c \u0628\u0631\u0627\u06cc \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0627\u0632 \u0627\u06cc\u0646 \u0628\u0631\u0646\u0627\u0645\u0647 \u0628\u0627\u06cc\u062f \u0622\u0646 \u0631\u0627 \u0631\u0648\u0634\u0646 \u06a9\u0646\u06cc\u062f.");

        btn_yes.setText("\u0631\u0641\u062a\u0646 \u0628\u0647 \u062a\u0646\u0638\u06cc\u0645\u0627\u062a ");
        btn_cancel.setText("\u0628\u0633\u062a\u0646 \u0635\u0641\u062d\u0647");

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // On API 23 and up, where permissions are granted at runtime, this button requests
                // fine location with code 34 if it is missing. The dialog is then left open, and
                // the result goes to the host activity. In every other case the dialog is simply
                // dismissed.
                if (Build.VERSION.SDK_INT > 22) {
                    if (ContextCompat.checkSelfPermission(getActivity(),
                            android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {


                        ActivityCompat.requestPermissions(getActivity(),
                                new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                                REQUEST_PERMISSION_REQ_CODE);
                        return;
                    } else {

                        diShowGpsSwtting.dismiss();
                    }
                } else {

                    diShowGpsSwtting.dismiss();
                }

            }
        });

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the system location settings screen, then closes the dialog behind it.
                Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(myIntent);
                diShowGpsSwtting.dismiss();
            }
        });

        // Applied after Params.gravity was set, so the dialog window is centred.
        diShowGpsSwtting.getWindow().setAttributes(Params);

        // Back and taps outside also close the dialog, without asking for permission.
        diShowGpsSwtting.setCanceledOnTouchOutside(true);
        diShowGpsSwtting.setCancelable(true);
        diShowGpsSwtting.show();
    }


    /**
     * Request code passed with the fine-location permission request; the host activity receives it
     * in its permission result.
     */
    private static final int REQUEST_PERMISSION_REQ_CODE = 34;
    /**
     * True while the fade-out runs. It stops a second hide from starting and lets
     * showFabWithViewAnimation interrupt a hide in progress.
     */
    boolean mIsHiding = false;

    /**
     * Fades the add button out over 700 ms with a linear interpolator, and sets it to GONE only
     * when the animation ends. Calls made while hidden or already hiding do nothing.
     */
    public void hideFabWithViewAnimation() {

        if (!mIsHiding) {
            if (fab.getVisibility() == View.VISIBLE) {
                mIsHiding = true;
                Animation alphaAnimation = AnimationUtils.loadAnimation(fab.getContext(),
                        R.anim.fade_out);

                alphaAnimation.setInterpolator(new LinearInterpolator());
                alphaAnimation.setDuration(700);
                final Animation.AnimationListener alphaAnimationListener = new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        mIsHiding = true;
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mIsHiding = false;
                        fab.setVisibility(View.GONE);

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                };
                alphaAnimation.setAnimationListener(alphaAnimationListener);


                fab.startAnimation(alphaAnimation);
            }
        }
    }

    public void showFabWithViewAnimation() {
        // Runs when the button is hidden or still fading out. Clearing the running animation first
        // stops the fade-out from finishing over the new fade-in.
        if (fab.getVisibility() != View.VISIBLE || (mIsHiding)) {

            fab.clearAnimation();
            fab.setVisibility(View.VISIBLE);

            // Show with ViewAnimation
            Animation show = AnimationUtils.loadAnimation(fab.getContext(), R.anim.fade_in);
            // A 900 ms fade_in with an overshoot interpolator; the listener re-asserts VISIBLE at
            // the end.
            show.setDuration(900);
            show.setInterpolator(new OvershootInterpolator());

            final Animation.AnimationListener showListener = new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Do nothing.
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    fab.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    // Do nothing.
                }
            };

            show.setAnimationListener(showListener);
            fab.startAnimation(show);
        }
    }



    int visibleItemCountChange = 0;
    boolean loading2 = false;


    /**
     * Requests page offset with limit items, authorised by MainActivity.strToken. A new
     * OkHttpClient is built for every call. enqueue runs the callbacks on a background thread, so
     * all view and list work is posted to the UI thread.
     */
    void GET_Events() throws IOException {
        OkHttpClient client = new OkHttpClient();
        Request request;

        // A latitude of exactly 0.0 means no fix. Then only the city filter is sent; otherwise the
        // location is added as "lat,lng" alongside the city.
        if (MainActivity.lat == 0.0){
            request = new Request.Builder().addHeader("Content-Type", "text/json;Charset=UTF-8")
                    .addHeader("Authorization", "Bearer " + MainActivity.strToken)
                    .url("https://events.example/api/happenings?page=" + offset + "&per_page=" + limit + "&fields=lat,long,desc,city,state,type&in_city=" + MainActivity.str_city_id)
                    .get()
                    .build();
        }else {
            request = new Request.Builder().addHeader("Content-Type", "text/json;Charset=UTF-8")
                    .addHeader("Authorization", "Bearer " + MainActivity.strToken)
                    .url("https://events.example/api/happenings?page=" + offset + "&per_page=" + limit + "&fields=lat,long,desc,city,state,type&location=" + MainActivity.lat + "," + MainActivity.lng + "&in_city=" +MainActivity.str_city_id)
                    .get()
                    .build();
        }

        client.newCall(request).enqueue(new Callback() {

            // If the fragment is detached, getActivity() is null and the failure is dropped.
            @Override
            public void onFailure(Call call, IOException e) {
                call.cancel();
                final Activity activity = getActivity();
                if (activity == null)
                    return;
                // Clearing loading lets the next scroll near the bottom retry the same page, since
                // offset was not advanced.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        loading = false;
                        Toast.makeText(activity, "خطایی در ارتباط با سرور رخ داده است لطفا بعدا تلاش فرمایید", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                final String myResponse[] = new String[]{response.body().string()};

                // If the fragment is detached, getActivity() returns null. The exception lands in
                // the outer catch and is only logged, so the page is dropped.
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            Log.wtf("GET_Events", myResponse[0]);
                            Log.wtf("GET_Events", "https://events.example/api/happenings?page=" + offset + "&per_page=" + limit + "&fields=lat,long,desc,city,state,type&location=" + MainActivity.lat + "," + MainActivity.lng + "&in_city=" +MainActivity.str_city_id);

                            progressDialog.dismiss();
                            try {



                                Gson gson = new GsonBuilder().create();
                                // Gson maps the body onto ExampleEvent. Any mapping error, or a
                                // null data list, lands in the catch below.
                                ExampleEvent data = gson.fromJson(myResponse[0], ExampleEvent.class);


                                if (data.getData().size() > 0) {

                                    // Page 1 replaces every list with a fresh one, discarding
                                    // earlier rows. Later pages append to the existing lists.
                                    if (offset == 1) {
                                        arrEventsId = new ArrayList<>();
                                        arrEventsTitle = new ArrayList<>();
                                        arrEventsStart = new ArrayList<>();
                                        arrEventsEnd = new ArrayList<>();
                                        arrEventsJobTitle = new ArrayList<>();
                                        arrEventsDistance = new ArrayList<>();
                                        arrEventsImage = new ArrayList<>();
                                        arrEventsStatus = new ArrayList<>();
                                        arrEventSymbole = new ArrayList<String>();

                                        for (int i = 0; i < data.getData().size(); i++) {
                                            Datum item = data.getData().get(i);
                                            arrEventsId.add(item.getId());
                                            arrEventsTitle.add(item.getTitle());
                                            arrEventsStart.add(item.getStart());
                                            arrEventsEnd.add(item.getEnd());
                                            arrEventsJobTitle.add(item.getJobTitle());
                                            arrEventsDistance.add(item.getDistance());
                                            // An event with no indicator gets an empty path.
                                            // getView later prefixes the site base to whatever
                                            // path is stored.
                                            arrEventsImage.add(item.getIndicator() == null ? "" : item.getIndicator().getXs().getSrc());
                                            arrEventsStatus.add(item.getStatus());
                                        }

                                    }else {
                                        for (int i = 0; i < data.getData().size(); i++) {

                                            Datum item = data.getData().get(i);

                                            arrEventsId.add(item.getId());
                                            arrEventsTitle.add(item.getTitle());
                                            arrEventsStart.add(item.getStart());
                                            arrEventsEnd.add(item.getEnd());
                                            arrEventsJobTitle.add(item.getJobTitle());
                                            arrEventsDistance.add(item.getDistance());
                                            arrEventsImage.add(item.getIndicator() == null ? "" : item.getIndicator().getXs().getSrc());
                                            arrEventsStatus.add(item.getStatus());

                                        }

                                    }

                                    // Symbols are read from the raw JSON: "[]" when absent, otherwise an object with an icon
                                    try {
                                        // Parses the same body a second time with org.json and
                                        // adds one symbol per element of "data". A symbol that
                                        // serialises to "[]" is stored as the marker "mm";
                                        // otherwise the object's icon value is stored. Keeping
                                        // this list the same length as the others matters, because
                                        // getView indexes them all by position.
                                        JSONArray jsonArray = new JSONObject(myResponse[0]).getJSONArray("data");
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject itemJson = new JSONObject(jsonArray.get(i) + "");

                                            if ((itemJson.get("symbol") + "").equals("[]")){
                                                arrEventSymbole.add("mm");
                                            } else{
                                                JSONObject subJson = new JSONObject(itemJson.get("symbol")+"");
                                                Log.wtf("mmmmm",subJson.get("icon")+"");
                                                arrEventSymbole.add(subJson.get("icon")+"");
                                            }
                                        }

                                        Log.wtf("aaa",""+arrEventSymbole.size());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }




                                    // The new adapter is built over the same arrEventsTitle object
                                    // that later pages append to. notifyDataSetChanged is
                                    // therefore enough to show the added rows.
                                    if (offset == 1) {
                                        adapter = new CustomList(getActivity(), arrEventsTitle);
                                        mListView.setAdapter(adapter);
                                    } else
                                        adapter.notifyDataSetChanged();

                                    // Advanced only after a non-empty page is applied. For
                                    // example, the first page sends page=1, and the next scroll
                                    // request sends page=2.
                                    offset++;

                                } else {
                                    // An empty first page shows a toast. An empty later page
                                    // changes nothing, and loading stays true, so scrolling
                                    // triggers no further requests.
                                    if (offset == 1)
                                        Toast.makeText(getActivity(), "\u0631\u0648\u06cc\u062f\u0627\u062f\u06cc \u06cc\u0627\u0641\u062a \u0646\u0634\u062f", Toast.LENGTH_SHORT).show();
                                }

                            } catch (Exception w) {
                                Log.wtf("error", w.getMessage());
                                loading = false;
                                Toast.makeText(rootView.getContext(), MainActivity.errorMsg(myResponse[0]), Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                } catch (Exception e) {
                    Log.wtf("error", e.getMessage());

                }

            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the updates registered in installing, so MyLOcation stops writing coordinates
        // once the view is gone.
        mlocManager.removeUpdates(mlocListener);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // Requests the first page without location filters and only logs the response
    class GET_Events {
        /**
         * Requests the page for the current offset and limit, with only the bearer token and
         * content type. A failure logs its message; a successful response logs its body, which is
         * read before the status is checked.
         */
        void call() {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url("https://events.example/api/happenings?page=" + offset + "&per_page=" + limit)
                    .get()
                    .addHeader("Content-Type", "text/json;Charset=UTF-8")
                    .addHeader("Authorization", "Bearer " + MainActivity.strToken)
                    .build();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.w("failure Response", e.getMessage().toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String mMessage = response.body().string();
                    if (response.isSuccessful()) {
                        try {
                            Log.w("message", mMessage);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * ArrayAdapter over arrEventsTitle, so the row count is the size of that list. The other
     * fields of a row come from the sibling lists at the same position.
     */
    public class CustomList extends ArrayAdapter<String> {
        private final Activity context;
        private final List<String> id;

        public CustomList(Activity context, List<String> id) {
            super(context, R.layout.item_events_list_image, id);
            this.context = context;
            this.id = id;
        }


        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            LayoutInflater inflater = context.getLayoutInflater();
            View rowView = inflater.inflate(R.layout.item_events_list_image, null, false);

            // Any exception while binding, such as a sibling list shorter than the title list,
            // hides the row instead of failing the list.
            try {
                TextView tv_title = rowView.findViewById(R.id.textView168);
                tv_title.setTypeface(font1);

                TextView tv_job_title = rowView.findViewById(R.id.textView169);
                tv_job_title.setTypeface(font1);

                TextView tv_start = rowView.findViewById(R.id.textView92);
                tv_start.setTypeface(font1);

                TextView tv_end = rowView.findViewById(R.id.textView94);
                tv_end.setTypeface(font1);

                TextView tv_date_start = rowView.findViewById(R.id.textView93);
                tv_date_start.setTypeface(font1);

                TextView tv_date_end = rowView.findViewById(R.id.textView89);
                tv_date_end.setTypeface(font1);

                ImageView imageView = rowView.findViewById(R.id.imageView52);


                rowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The final position parameter is captured, so the click opens
                        // ShowEventDetails with this row's id and distance.
                        Intent intent = new Intent(getActivity(), ShowEventDetails.class);
                        intent.putExtra("id", arrEventsId.get(position));
                        intent.putExtra("distance", arrEventsDistance.get(position));

                        startActivity(intent);
                    }
                });


                tv_title.setText(arrEventsTitle.get(position));
                tv_job_title.setText(arrEventsJobTitle.get(position));
                tv_date_start.setText(arrEventsStart.get(position));
                tv_date_end.setText(arrEventsEnd.get(position));

                // Loads from the site base plus the stored path. The placeholder and error image
                // are both transparent, so a missing or failed image shows nothing.
                Picasso.with(getActivity())
                        .load("https://events.example/" + arrEventsImage.get(position))
                        .placeholder(R.drawable.transparent)
                        .error(R.drawable.transparent)
                        .into(imageView);

                ImageView imageSymbol = rowView.findViewById(R.id.imageView57);
                // Symbol names are loaded from the uploads folder. The "mm" marker is requested
                // like any other name, and a failed load leaves the transparent error drawable.
                Picasso.with(getActivity())
                        .load("https://events.example/uploads/" + arrEventSymbole.get(position))
                        .placeholder(R.drawable.transparent)
                        .error(R.drawable.transparent)
                        .into(imageSymbol);

                ImageView imgStatus = rowView.findViewById(R.id.imageView54);
                try {
                    // Only renewed, expired and canceled get a badge. Any other status hides the
                    // badge, and a null status throws and is hidden by the inner catch.
                    if (arrEventsStatus.get(position).equals("renewed"))
                        imgStatus.setImageResource(R.drawable.subscribed_2x);
                    else if (arrEventsStatus.get(position).equals("expired"))
                        imgStatus.setImageResource(R.drawable.ended_2x);
                    else if (arrEventsStatus.get(position).equals("canceled"))
                        imgStatus.setImageResource(R.drawable.canceled_2x);
                    else
                        imgStatus.setVisibility(View.GONE);
                } catch (Exception w) {
                    imgStatus.setVisibility(View.GONE);
                }


                DisplayMetrics displayMetrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int height = displayMetrics.heightPixels;
                int width = displayMetrics.widthPixels;

            } catch (Exception e) {
                rowView.setVisibility(View.GONE);
            }


            return rowView;
        }
    }

    /**
     * Each fix overwrites the static MainActivity.lat and lng. GET_Events reads them to pick the
     * request form, and the around-me button reads them to decide whether to show the dialog. The
     * status and provider callbacks do nothing.
     */
    private class MyLOcation implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {
            MainActivity.lat = location.getLatitude();
            MainActivity.lng = location.getLongitude();

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    }
}
