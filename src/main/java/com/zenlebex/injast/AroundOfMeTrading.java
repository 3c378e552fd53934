/*
 * Shows listings near a location on a Google Map, with a horizontal card list and a category strip
 * over it. The intent extras "str" and "is_search" pick one of two OkHttp requests. Each response
 * is parsed with Gson into six parallel lists that the card adapter, the map markers and the info
 * window all read by index. Scrolling the cards highlights the first fully visible listing's
 * marker and moves the camera to it. Tapping a marker scrolls the cards to the matching title.
 * Category taps, the search-here button and the retry dialog rerun the query, while page, loading
 * and previousTotal drive paging.
 */
package com.zenlebex.injast;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zenlebex.injast.Examples.CoponList.ExampleCopons;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Activity for the around-me map screen; the nested adapters and info-window adapter are inner
 * classes so they can read the activity's parallel listing lists directly.
 */
public class AroundOfMeTrading extends AppCompatActivity {

    /**
     * Loaded from assets in installing and applied only to the search button; each ViewHolder
     * loads its own copy.
     */
    Typeface font1;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Replaced with a fresh adapter in onCreate and on every category tap, so the
     * selected-category highlight is redrawn.
     */
    private RecyclerView.Adapter mAdapterCategory;
    /**
     * Holds the list reference it was built with, so it is rebuilt whenever page 1 assigns new
     * list objects; on later pages it is only notified.
     */
    private RecyclerView.Adapter mAdapterJobs;
    Button buttonSearch;
    Button buttonSearchHere;
    ImageView imageViewSetview;
    ImageView imageViewGps;
    RecyclerView rcycleJobs;
    /**
     * Loading overlay, shown when a request starts and hidden when its response arrives on the UI
     * thread.
     */
    RelativeLayout rl_load;
    RecyclerView rcycleCategory;
    private StaggeredGridLayoutManager mGridLayoutManager;
    /**
     * Null until onMapReady fires, which is why the code that calls it sits inside try blocks that
     * swallow the failure.
     */
    GoogleMap googleMap;
    Marker myMarker;
    /**
     * The marker currently drawn with the pin2 icon, kept so a marker tap can turn it back to
     * pin1.
     */
    private Marker previousMarker = null;
    /**
     * Scratch position reused for each marker being built; the initial value is overwritten before
     * any marker is added.
     */
    LatLng markerPosition = new LatLng(35.6970118, 51.2097334);
    MapView mapView;
    /**
     * True while the card list and category strip are visible; the full-screen toggle flips it.
     */
    boolean fLarg = true;
    /**
     * Page requested from the backend, counting from 1; page 1 replaces the lists and the map,
     * while any higher page appends.
     */
    int page = 1;
    /**
     * Screen height and width in pixels, filled in by installing.
     */
    int h = 0, w = 0;
    int overallXScroll = 0;
    /**
     * The first completely visible card index from the layout manager, or -1 when no card is fully
     * on screen.
     */
    long currentVisiblePosition = 0;
    /**
     * Paging triggers when the first visible card comes within this many cards of the end of the
     * loaded list.
     */
    private int visibleThreshold = 5;
    private int currentPage = 0;
    private int previousTotal = 0;
    private int totalItemCount = 0;
    /**
     * True while a page is awaited; it clears once the list grows beyond previousTotal.
     */
    private boolean loading = true;
    /**
     * lat and lng get the latest fix from MyLOcation; lat1 and lng1 copy MainActivity's position
     * once in onCreate and serve as the origin for around-me requests.
     */
    double lat, lng,lat1,lng1;
    MyLOcation locationListener;
    /**
     * Intent extras; is_search is compared with "1" through equals with no null check, so the
     * launching intent has to supply it.
     */
    String   str_search,is_search;
    String   ss="";
    int ii=-1;
    int iChange=0;

    //--------------------------------
    String strLatSearch = "";
    String strLngSearch= "";
    /**
     * Category labels; the index of each label decides the type filter chosen in clickCategory.
     */
    ArrayList<String> arrCategory =  new ArrayList<String>(Arrays.asList("همه موارد", "مسکن", "خودرو"));
    ArrayList<String> arrCategoryIcon = new ArrayList<>();
    ArrayList<Integer> arrCategoryId = new ArrayList<>();


    //--------------------------------
    ArrayList<String> arrjobId =  new ArrayList<String>();
    ArrayList<String> arrjobTitle =  new ArrayList<String>();
    ArrayList<String> arrjobImage =  new ArrayList<String>();
    ArrayList<String> arrjobLat =  new ArrayList<String>();
    ArrayList<String> arrjobLng =  new ArrayList<String>();
    ArrayList<String> arrjobDistance =  new ArrayList<String>();
    //
    String strCategoryParent = "";

    //
    int intSelectPosition=-1;
    //
    String markerTitle = "";
    /**
     * Card index found for the last tapped marker, passed to the info-window adapter; it keeps its
     * old value when no title matches.
     */
    int position1 = 0;

    //
    boolean keepCamera = false;
    /**
     * A marker tap sets this false so the scroll it causes does not clear and redraw the markers;
     * any scroll state change sets it true again.
     */
    boolean followList = true;
    /**
     * Suffix appended to every request URL. The strSearch argument of the request methods is not
     * part of the URL.
     */
    String str_terms = "";
    /**
     * True after "search here", so the search button and retries query around the camera center
     * instead of lat1 and lng1.
     */
    boolean is_state = false;
    //--------------------------
    double cameraLng,cameraLat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.around_of_me);
        str_search = getIntent().getStringExtra("str");
        is_search = getIntent().getStringExtra("is_search");
        mapView = findViewById(R.id.mapView);
        // MapView needs the activity lifecycle forwarded to it; onResume is called right away so
        // the map can render without its own onResume override.
        mapView.onCreate(savedInstanceState);
        mapView.onResume();
        // setMap only registers an async map callback, and that callback reads views bound later
        // by installing; it runs after onCreate returns, so the order holds.
        setMap();
        // installing must run before OnClick, because OnClick attaches listeners to the views
        // installing looks up.
        installing();
        OnClick();
//      for category
        mGridLayoutManager = new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.HORIZONTAL);
        rcycleCategory.setItemAnimator( new DefaultItemAnimator());
        rcycleCategory.setLayoutManager(mGridLayoutManager);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true);
        // Replaces the staggered manager set just above; reverseLayout true lays out chips
        // starting from the right edge.
        rcycleCategory.setLayoutManager(layoutManager1);
        // Adapter
        mAdapterCategory = new  MyAdapterCategory(getApplicationContext(), arrCategory);
        rcycleCategory.setAdapter(mAdapterCategory);

        //

        strLatSearch = MainActivity.lat + "";
        strLngSearch = MainActivity.lng + "";
        // no known position yet: fall back to the one from the location listener
        if(MainActivity.lat==0)
        {
            MainActivity.lat = lat;
            MainActivity.lng = lng;
            Log.wtf("check", "check");
        }
        //
        lat1 = MainActivity.lat;
        lng1 = MainActivity.lng;
        try {
            //first
            keepCamera = false;
            followList = true;
            str_terms = str_search;

            // Search mode ("1") uses GET_Search1, which has no around_me filter and uses
            // MainActivity's position; otherwise GET_Search queries around lat1 and lng1.
            if(is_search.equals("1")){
                GET_Search1(str_search);}
            else {
                GET_Search(str_search,lat1,lng1);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        rcycleJobs.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Every drag, settle or idle transition turns camera following and marker
                // redrawing back on.
                keepCamera = false;
                followList = true;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //get the first completely visible item position
                if(followList) {
                    // Sized from arrjobTitle, not the adapter, so it reflects the lists even
                    // before notifyDataSetChanged takes effect.
                    totalItemCount = arrjobTitle.size();
                    // The cast relies on the LinearLayoutManager installed when page 1 loads; with
                    // -1 the marker loop below is skipped.
                    currentVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                    if (currentVisiblePosition != -1 && totalItemCount > 0) {
                        // add marker to the mapview and set specific zoom
                        try {
                            // Every scroll callback clears the map and redraws one marker per
                            // listing, so only the visible card's marker carries the pin2 icon.
                            googleMap.clear();
                        } catch (Exception e) {
                        }
                        Log.wtf("currentVisiblePosition", currentVisiblePosition + "");
                        for (int i = 0; i < arrjobTitle.size(); i++) {
                            try {
                                Float markerLat = Float.parseFloat(arrjobLat.get(i));
                                Float markerLng = Float.parseFloat(arrjobLng.get(i));
                                markerPosition = new LatLng(markerLat, markerLng);
                                //specify the current Item visible
                                if (i == currentVisiblePosition) {
                                    //add marker
                                    previousMarker = myMarker = googleMap.addMarker(new MarkerOptions().position(markerPosition).title(arrjobTitle.get(i)).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin2)).anchor(0.5f, 0.5f));
                                    //add Custom InfoWindow
                                    googleMap.setInfoWindowAdapter(new MyInfoWindowAdapter((int) currentVisiblePosition));
                                    myMarker.showInfoWindow();
                                } else {
                                    myMarker = googleMap.addMarker(new MarkerOptions().position(markerPosition).title(arrjobTitle.get(i)).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin1)).anchor(0.5f, 0.5f));
                                }
                            } catch (Exception ex) {
                                // A listing with a missing or non-numeric coordinate is logged and
                                // skipped; the other markers are still drawn.
                                Log.wtf("MapError", "" + ex);
                            }
                        }
                    }
                    try {
                        if(!keepCamera)
                        {
                            // With currentVisiblePosition at -1, get(-1) throws, and the catch
                            // below logs it instead of moving the camera.
                            Float markerLat = Float.parseFloat(arrjobLat.get((int) currentVisiblePosition));
                            Float markerLng = Float.parseFloat(arrjobLng.get((int) currentVisiblePosition));
                            markerPosition = new LatLng(markerLat,markerLng);
                            // Jumps to the listing at zoom 17, then animates to the same zoom over
                            // 2000 ms.
                            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(markerPosition, 17));
                            googleMap.animateCamera(CameraUpdateFactory.zoomTo(17), 2000, null);
                        }

                    } catch (Exception ex) {
                        Log.wtf("MapError", "" + ex);
                    }
                    //pagination Controle
                    //---------------------
                    if (loading && (totalItemCount > previousTotal)) {
                        loading = false;
                        previousTotal = totalItemCount;
                    }
                    //if you have Scrolled to the bottom
                    if (!loading && (totalItemCount - visibleThreshold) <= (currentVisiblePosition)) {
                        loading = true;
                        //Loadmore
                        if(is_search.equals("1")){
                            try {
                                page++;
                                // The argument only reaches the log line and the retry dialog; the
                                // URL suffix comes from str_terms.
                                GET_Search1(strCategoryParent);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
    }

/**
 * Binds the views, loads the font, reads the screen size and hides the controls that search mode
 * does not use.
 */
void installing()
{
    font1 = Typeface.createFromAsset(getAssets(), "fonts/IRANSans.ttf");
    buttonSearch = findViewById(R.id.button22);
    buttonSearch.setTypeface(font1);
//
    imageViewGps = findViewById(R.id.imageView12);
    // Hidden from the start, although OnClick still attaches a recenter listener to it.
    imageViewGps.setVisibility(View.GONE);
//
    imageViewSetview = findViewById(R.id.imageView13);

//
    rcycleJobs = findViewById(R.id.rcycle_jobs);
    rcycleCategory = findViewById(R.id.rcycle_category);

    // Get display height
    DisplayMetrics metrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(metrics);
    h = metrics.heightPixels;
    w = metrics.widthPixels;

//loading
    rl_load = findViewById(R.id.rl_load);
    // Stays hidden until a request starts; each response handler hides it again.
    rl_load.setVisibility(View.GONE);
    //
    buttonSearchHere=findViewById(R.id.button31);
    //in search mode, hide the search controls
    if(is_search.equals("1")){buttonSearch.setVisibility(View.GONE);}
    if(is_search.equals("1")){imageViewSetview.setVisibility(View.GONE);}
    if(is_search.equals("1")){rcycleCategory.setVisibility(View.GONE);}
}

    /**
     * Wires every click handler; it reads view fields, so installing must have run first.
     */
    void OnClick()
    {
        // first toolbar
        Toolbar toolbar =findViewById(R.id.toolbar2);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
//
        imageViewSetview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches between a map-only view and the map with cards and categories, swapping
                // the toggle icon to match.
                if(fLarg)
                {
                    fLarg = false;
                    rcycleJobs.setVisibility(View.GONE);
                    rcycleCategory.setVisibility(View.GONE);
                    imageViewSetview.setImageResource(R.drawable.set_minimiz_screen);
                }
                else
                {
                    fLarg = true;
                    rcycleJobs.setVisibility(View.VISIBLE);
                    rcycleCategory.setVisibility(View.VISIBLE);
                    imageViewSetview.setImageResource(R.drawable.set_full_screen);
                }
            }
        });
//
        imageViewGps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recenters on the listener's last fix at zoom 13; before the map is ready
                // googleMap is null, and the catch swallows the failure.
                try {
                    CameraPosition cameraPosition = new CameraPosition.Builder()
                            .target(new LatLng(lat, lng)).zoom(13).build();
                    googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                }catch (Exception e){}
            }
        });
//
        buttonSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loads the next page around the current origin without moving the camera; with
                // page above 1, the response appends instead of replacing.
                rl_load.setVisibility(View.VISIBLE);
                try {
                    keepCamera = true;
                    followList = true;
                    page++;
                    // After "search here" the request centers on the camera target; otherwise it
                    // uses the lat1 and lng1 snapshot. The " " or "" argument only affects logging
                    // and retry.
                    if(is_state) try {
                        GET_Search(" ",cameraLat,cameraLng);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    else {
                        GET_Search("",lat1,lng1);

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });
        // active click rl
        rl_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        buttonSearchHere.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Starts a fresh result set (page 1) centered on the camera, then hides the
                    // button until the camera moves again.
                    is_state = true;
                    page = 1;
                    rl_load.setVisibility(View.VISIBLE);
                    buttonSearchHere.setVisibility(View.GONE);
                    GET_Search("",cameraLat,cameraLng);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Starts location updates and the async map setup, which installs the camera and marker
     * listeners once the map is ready.
     */
    void setMap() {
        locationListener = new MyLOcation();
// Register the listener with the Location Manager to receive location updates
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Updates are requested only if a location permission is already granted; this code does
        // not prompt for one, and without it lat and lng stay 0.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
        // A 0 ms and 0 m threshold on both GPS and network providers delivers every fix, each one
        // overwriting lat and lng.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
        }

//
        try {
            // Initializes the Maps API before any map work runs here.
            MapsInitializer.initialize(getApplication());
        } catch (Exception e) {
            e.printStackTrace();
        }
//----------------------------------
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap googleMap1) {
                googleMap = googleMap1;
                if (ActivityCompat.checkSelfPermission(AroundOfMeTrading.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(AroundOfMeTrading.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
//
                googleMap.setMyLocationEnabled(false);
                }
                try {
                    // Style, gestures and the initial camera share one try, so a failure in the
                    // style load also skips the starting camera move.
                    googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(AroundOfMeTrading.this, R.raw.style_json));
                    googleMap.setTrafficEnabled(false);
                    googleMap.getUiSettings().setZoomControlsEnabled(false);
                    googleMap.getUiSettings().setScrollGesturesEnabled(true);

                    // The first view centers on MainActivity's position at zoom 12.
                    CameraPosition cameraPosition = new CameraPosition.Builder()
                            .target(new LatLng(MainActivity.lat, MainActivity.lng)).zoom(12).build();
                    googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                } catch (Exception e) {
                }

                //camera change
                googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                    @Override
                    public void onCameraChange(CameraPosition cameraPosition) {

                        // Fires on every camera move, the programmatic ones from the scroll
                        // handler included, so the button reappears after list scrolling as well.
                        buttonSearchHere.setVisibility(View.VISIBLE);
                        if(is_search.equals("1")){buttonSearchHere.setVisibility(View.GONE);}
                        // remember the camera target
                            cameraLng = cameraPosition.target.longitude;
                            cameraLat = cameraPosition.target.latitude;
                    }
                });

                // Click marker
                googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        try {
                            markerTitle = marker.getTitle();
                            // Restores pin1 on the marker last highlighted, then marks the tapped
                            // one with pin2.
                            if (previousMarker != null)
                                previousMarker.setIcon(BitmapDescriptorFactory.fromResource((R.drawable.pin1)));
                            marker.setIcon(BitmapDescriptorFactory.fromResource((R.drawable.pin2)));
                            previousMarker = marker;

                        } catch (Exception e) {
                        }
                        // scroll to selectvalue
                        try {

                            Log.wtf("injo","injo");
                            // Titles carry their in-page index, so listings with the same name on
                            // one page stay distinct; the first match wins.
                            for (int i = 0 ; i < arrjobTitle.size() ; i++)
                            {
                                if(markerTitle.equals(arrjobTitle.get(i)))
                                {
                                    // Stops the programmatic scroll below from clearing and
                                    // redrawing the markers.
                                    followList = false;
                                    rcycleJobs.scrollToPosition(i);
                                    Log.wtf("injo12",arrjobTitle.get(i));
                                    Log.wtf("injo12",markerTitle + "");
                                    position1 = i;
                                    break;
                                }
                            }

                        } catch (Exception e) {
                        }
                        Log.wtf("marker", marker.getId());
                        Log.wtf("marker", marker.getTitle());
                        googleMap.setInfoWindowAdapter(new MyInfoWindowAdapter((position1)));
                        // Returning false keeps the map's default handling, which centers on the
                        // marker and opens its info window through the adapter set just above.
                        return false;
                    }
                });

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Location updates stop when the activity is destroyed.
        super.onDestroy();
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
    }

    /**
     * Runs a fresh around-me query filtered by the tapped category and redraws the strip with that
     * chip highlighted.
     */
    void clickCategory(int position)
    {
//        search in category
        mGridLayoutManager = new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.HORIZONTAL);
        rcycleCategory.setItemAnimator( new DefaultItemAnimator());
        rcycleCategory.setLayoutManager(mGridLayoutManager);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true);
        rcycleCategory.setLayoutManager(layoutManager1);
        // Adapter
        mAdapterCategory = new  MyAdapterCategory(getApplicationContext(), arrCategory);
        rcycleCategory.setAdapter(mAdapterCategory);
        // Set after the new adapter is attached but before its binding pass, so the highlight
        // appears on the tapped chip.
        intSelectPosition = position;
        rcycleCategory.scrollToPosition(intSelectPosition);
        rl_load.setVisibility(View.VISIBLE);
        // Positions 0 to 2 are the only ones mapped; any other index would keep the previous
        // filter.
        if(position == 0)
            strCategoryParent = "";
            else if(position == 1)
            strCategoryParent = "&type=real-state";
            else if(position == 2)
            strCategoryParent = "&type=car";
        try {
            //first
            keepCamera = false;
            followList = true;
           // Resets paging and drops camera-centered mode, so results replace the list and center
           // on lat1 and lng1.
           page = 1;
            is_state = false;
            str_terms = strCategoryParent;
            GET_Search(strCategoryParent,lat1,lng1);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
//*****************************************
    void GET_Search(final String strSearch, final double lat, final double lng) throws IOException {
        // A new client is built per call, with 15-second connect, write and read timeouts.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();


        Request request = new Request.Builder()
                .addHeader("Content-Type","text/json;Charset=UTF-8")
                .addHeader("Authorization", "Bearer " + MainActivity.strToken)
                .url("https://backend.example/api/tradings?page=" + page + "&per_page=10&filter=around_me&fields=lat,long&location=" + lat + "," + lng + "&in_city=" +MainActivity.str_city_id  + str_terms).get()
                .build();

        // enqueue runs the callbacks on a background thread, so every view or list change is
        // posted through runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure or timeout opens the retry dialog, which repeats the search in
                // its current mode.
                call.cancel();
                AroundOfMeTrading.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        allert_server(strSearch);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the background thread and kept in a one-element array so the
                // UI Runnable can capture it.
                final String[] myResponse = {response.body().string()};

                try {



                    AroundOfMeTrading.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.wtf("GET_Search", "https://backend.example/api/tradings?page=1&fields=lat,long&per_page=50&location=" + MainActivity.lat + "," + MainActivity.lng + "&in_city=" +MainActivity.str_city_id  + strSearch);

                            Log.wtf("GET_Search", myResponse[0]);
                            rl_load.setVisibility(View.GONE);
                            buttonSearchHere.setVisibility(View.GONE);
                            //-------------------------------
                            try {
                            Gson gson = new GsonBuilder().create();
                            // A malformed body or a missing nested field throws inside this try
                            // and lands in the catch at its end.
                            ExampleCopons fm = gson.fromJson(myResponse[0], ExampleCopons.class);

                            if(page == 1) {
                                //init arrays
                                arrjobId = new ArrayList<String>();
                                arrjobTitle = new ArrayList<String>();
                                arrjobImage = new ArrayList<String>();
                                arrjobLat = new ArrayList<String>();
                                arrjobLng = new ArrayList<String>();
                                arrjobDistance = new ArrayList<String>();
                                // reset map
                                try {
                                    // Page 1 adds no markers here; the scroll listener draws them.
                                    googleMap.clear();
                                } catch (Exception e) {
                                }
                                // add data in list--------------------
                                if (fm.getData().size() > 0) {
                                    // restore array
                                    for (int i = 0; i < fm.getData().size(); i++) {
                                        arrjobId.add(fm.getData().get(i).getId());
                                        // Wraps the title in font tags with its in-page index
                                        // appended; cards, markers and the info window all show
                                        // this string, and marker taps match on it.
                                        String strTitle = "<font color=#000000>" + fm.getData().get(i).getTitle() + " </font> <font color=#ffffff>" + i + "</font>";
                                        arrjobTitle.add(strTitle);
                                        // If a listing has no indicator or xs image, the chained
                                        // getters throw and the whole response goes to the error
                                        // branch.
                                        arrjobImage.add(fm.getData().get(i).getIndicator().getXs().getSrc());
                                        arrjobLat.add(fm.getData().get(i).getLat());
                                        arrjobLng.add(fm.getData().get(i).getLng());
                                        arrjobDistance.add(fm.getData().get(i).getDistance());
                                    }
                                    // next adapter
                                    mGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
                                    rcycleJobs.setItemAnimator(new DefaultItemAnimator());
                                    rcycleJobs.setLayoutManager(mGridLayoutManager);
                                    LinearLayoutManager layoutManager1 = new LinearLayoutManager(AroundOfMeTrading.this, LinearLayoutManager.HORIZONTAL, true);
                                    rcycleJobs.setLayoutManager(layoutManager1);
                                    // Adapter
                                    mAdapterJobs = new AroundOfMeTrading.MyAdapterJobs(getApplicationContext(), arrjobTitle);
                                    rcycleJobs.setAdapter(mAdapterJobs);
                                } else {
                                    // An empty first page shows a toast and binds an adapter to
                                    // the empty lists.
                                    Toast.makeText(AroundOfMeTrading.this, "در این محدوده اطلاعاتی یافت نشد", Toast.LENGTH_SHORT).show();
                                    // empty adapter
                                    mAdapterJobs = new AroundOfMeTrading.MyAdapterJobs(getApplicationContext(), arrjobTitle);
                                    rcycleJobs.setAdapter(mAdapterJobs);
                                }
//------------------------------page >1
                            }
                            else//page > 1
                            {
                                if (fm.getData().size() > 0) {
                                    // restore array
                                    for (int i = 0; i < fm.getData().size(); i++) {
                                        arrjobId.add(fm.getData().get(i).getId());
                                        String strTitle = "<font color=#000000>" + fm.getData().get(i).getTitle() + " </font> <font color=#ffffff>" + i + "</font>";
                                        arrjobTitle.add(strTitle);
                                        arrjobImage.add(fm.getData().get(i).getIndicator().getXs().getSrc());
                                        arrjobLat.add(fm.getData().get(i).getLat());
                                        arrjobLng.add(fm.getData().get(i).getLng());
                                        arrjobDistance.add(fm.getData().get(i).getDistance());
                                    }
                                    // next adapter
                                    mAdapterJobs.notifyDataSetChanged();
                                    // add marker to map
                                    for (int i = 0; i < arrjobTitle.size(); i++) {
                                        try {
                                            Float markerLat = Float.parseFloat(arrjobLat.get(i));
                                            Float markerLng = Float.parseFloat(arrjobLng.get(i));

                                            markerPosition = new LatLng(markerLat, markerLng);
                                            myMarker = googleMap.addMarker(new MarkerOptions().position(markerPosition).title(arrjobTitle.get(i)).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin1)).anchor(0.5f, 0.5f));

                                        } catch (Exception ex) {
                                            Log.wtf("MapError", "" + ex);
                                        }

                                    }
                                }

                            }
                            } catch (Exception e) {
                                // On any parse or field error the adapter is rebound to the
                                // current lists, and MainActivity.errorMsg turns the raw body into
                                // the toast text.
                                mAdapterJobs = new AroundOfMeTrading.MyAdapterJobs(getApplicationContext(), arrjobTitle);
                                rcycleJobs.setAdapter(mAdapterJobs);
                                Toast.makeText(AroundOfMeTrading.this, MainActivity.errorMsg(myResponse[0]), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }catch (Exception ex){}
            }
        });
    }



    //*****************************************
    void GET_Search1(final String strSearch) throws IOException {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();


        Request request = new Request.Builder()
                .addHeader("Content-Type","text/json;Charset=UTF-8")
                .addHeader("Authorization", "Bearer " + MainActivity.strToken)
                .url("https://backend.example/api/tradings?page=" + page + "&per_page=10&fields=lat,long&location=" + MainActivity.lat + "," + MainActivity.lng + "&in_city=" +MainActivity.str_city_id  + str_terms).get()
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                call.cancel();
                AroundOfMeTrading.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        allert_server(strSearch);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read off the UI thread and wrapped in an array so the Runnable below
                // can capture it.
                final String[] myResponse = {response.body().string()};

                try {



                    AroundOfMeTrading.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.wtf("GET_Search", "https://backend.example/api/tradings?page=1&fields=lat,long&per_page=50&location=" + MainActivity.lat + "," + MainActivity.lng + "&in_city=" +MainActivity.str_city_id  + strSearch);

                            Log.wtf("GET_Search", myResponse[0]);
                            rl_load.setVisibility(View.GONE);
                            buttonSearchHere.setVisibility(View.GONE);
                            //-------------------------------
                            try {
                            Gson gson = new GsonBuilder().create();
                            ExampleCopons fm = gson.fromJson(myResponse[0], ExampleCopons.class);

                            if(page == 1) {
                                //init arrays
                                arrjobId = new ArrayList<String>();
                                arrjobTitle = new ArrayList<String>();
                                arrjobImage = new ArrayList<String>();
                                arrjobLat = new ArrayList<String>();
                                arrjobLng = new ArrayList<String>();
                                arrjobDistance = new ArrayList<String>();
                                // reset map
                                try {
                                    googleMap.clear();
                                } catch (Exception e) {
                                }
                                // add data in list--------------------
                                if (fm.getData().size() > 0) {
                                    // restore array
                                    for (int i = 0; i < fm.getData().size(); i++) {
                                        arrjobId.add(fm.getData().get(i).getId());
                                        // Same title markup as GET_Search, which keeps marker-tap
                                        // matching and the info window consistent between the two
                                        // modes.
                                        String strTitle = "<font color=#000000>" + fm.getData().get(i).getTitle() + " </font> <font color=#ffffff>" + i + "</font>";
                                        arrjobTitle.add(strTitle);
                                        arrjobImage.add(fm.getData().get(i).getIndicator().getXs().getSrc());
                                        arrjobLat.add(fm.getData().get(i).getLat());
                                        arrjobLng.add(fm.getData().get(i).getLng());
                                        arrjobDistance.add(fm.getData().get(i).getDistance());
                                    }
                                    // next adapter
                                    mGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
                                    rcycleJobs.setItemAnimator(new DefaultItemAnimator());
                                    rcycleJobs.setLayoutManager(mGridLayoutManager);
                                    LinearLayoutManager layoutManager1 = new LinearLayoutManager(AroundOfMeTrading.this, LinearLayoutManager.HORIZONTAL, true);
                                    rcycleJobs.setLayoutManager(layoutManager1);
                                    // Adapter
                                    mAdapterJobs = new AroundOfMeTrading.MyAdapterJobs(getApplicationContext(), arrjobTitle);
                                    rcycleJobs.setAdapter(mAdapterJobs);
                                } else {
                                    Toast.makeText(AroundOfMeTrading.this, "در این محدوده اطلاعاتی یافت نشد", Toast.LENGTH_SHORT).show();
                                    // empty adapter
                                    mAdapterJobs = new AroundOfMeTrading.MyAdapterJobs(getApplicationContext(), arrjobTitle);
                                    rcycleJobs.setAdapter(mAdapterJobs);
                                }
//------------------------------page >1
                            }
                            else//page > 1
                            {
                                if (fm.getData().size() > 0) {
                                    // restore array
                                    for (int i = 0; i < fm.getData().size(); i++) {
                                        arrjobId.add(fm.getData().get(i).getId());
                                        String strTitle = "<font color=#000000>" + fm.getData().get(i).getTitle() + " </font> <font color=#ffffff>" + i + "</font>";
                                        arrjobTitle.add(strTitle);
                                        arrjobImage.add(fm.getData().get(i).getIndicator().getXs().getSrc());
                                        arrjobLat.add(fm.getData().get(i).getLat());
                                        arrjobLng.add(fm.getData().get(i).getLng());
                                        arrjobDistance.add(fm.getData().get(i).getDistance());
                                    }
                                    // next adapter
                                    mAdapterJobs.notifyDataSetChanged();
                                }

                            }
                            } catch (Exception e) {
                                // On a parse failure the current lists are rebound and the
                                // server's error text is shown.
                                mAdapterJobs = new AroundOfMeTrading.MyAdapterJobs(getApplicationContext(), arrjobTitle);
                                rcycleJobs.setAdapter(mAdapterJobs);
                                Toast.makeText(AroundOfMeTrading.this, MainActivity.errorMsg(myResponse[0]), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }catch (Exception ex){}
            }
        });
    }


    //-----------------------------------
    private class MyLOcation implements LocationListener {
        @Override
        public void onLocationChanged(Location location) {

            lat = location.getLatitude();
            lng = location.getLongitude();
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String s) {

        }

        @Override
        public void onProviderDisabled(String s) {

        }
    }

//******************************************
    public class MyAdapterJobs extends RecyclerView.Adapter<MyAdapterJobs.ViewHolder> {

        private ArrayList<String> mDataSet;
        private Random mRandom = new Random();
        private Context mContext;

        public MyAdapterJobs(Context context, ArrayList<String> dataSet) {
            mDataSet = dataSet;
            mContext = context;
        }

        @Override
        public MyAdapterJobs.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_aroundme_job, parent, false);
            return new MyAdapterJobs.ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            // Renders the font-tag title markup built by the request handlers.
            holder.textViewTitle.setText( Html.fromHtml(arrjobTitle.get(position)));
            // Image paths are relative, so the backend base URL is prefixed; a transparent
            // drawable is shown while loading and on failure.
            Picasso.with(AroundOfMeTrading.this)
                    .load("https://backend.example/" + arrjobImage.get(position))
                    .placeholder(R.drawable.transparent)   // optional
                    .error(R.drawable.transparent)      // optional
                    .into(holder.imageView);
            //**************************** click item
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AroundOfMeTrading.this,ShowTradingDeatils.class);
                    // Opens the details screen for this listing's id, always passing "-1" as the
                    // distance.
                    intent.putExtra("id",arrjobId.get(position));
                    intent.putExtra("distance","-1");
                    startActivity(intent);
                }
            });
            // "-1" marks a listing with no distance, so both the value and its unit are hidden.
            if(arrjobDistance.get(position).equals("-1")) {
                holder.textViewDistance.setVisibility(View.GONE);
                holder.textViewDistance1.setVisibility(View.GONE);
            }
            else
            {
                try {

                    // The value is in meters. Example: "850" gives 0.85 km, which is under 1, so
                    // it shows "850" with "M"; "1500" gives 1.5, shown as "1.5" with "KM".
                    Float distance = Float.parseFloat(arrjobDistance.get(position)) / 1000;
                    if(distance < 1)
                    {
                        String strDistance =new DecimalFormat("###").format(distance * 1000) + "";
                        holder.textViewDistance.setText("" + strDistance);
                        holder.textViewDistance1.setText("M");
                    }
                else
                    {
                        // Up to two decimals in kilometers, so 2.3456 shows as "2.35".
                        String strDistance =new DecimalFormat("####.##").format(distance) + "";
                        holder.textViewDistance.setText("" + strDistance );
                        holder.textViewDistance1.setText("KM");
                    }
                }catch (Exception e){}

            }
        }

        @Override
        public int getItemCount() {

            return mDataSet.size();
        }

        /**
         * Loads the font and sizes each card to two-thirds of the screen width.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            Typeface font1;
            TextView textViewTitle,textViewDistance,textViewDistance1;
            CircleImageView imageView;
            RelativeLayout rl_item;
            CardView cardView;

            public ViewHolder(View v) {

                super(v);
                //text-----------
                font1 = Typeface.createFromAsset(getAssets(), "fonts/IRANSans.ttf");
                textViewTitle = v.findViewById(R.id.textView35);
                textViewTitle.setTypeface(font1);
                //
                textViewDistance = v.findViewById(R.id.textView186);
                textViewDistance1 = v.findViewById(R.id.t);
                //
                imageView = v.findViewById(R.id.circleImageView);
                //
                rl_item = v.findViewById(R.id.rl);
                //*************************
                cardView = v.findViewById(R.id.cardView);
                // Get display height
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int h = metrics.heightPixels;
                int w = metrics.widthPixels;
                //*************************
                cardView.getLayoutParams().width = w - w / 3;

            }
        }
    }
    //******************************************
    //******************************************
    public class MyAdapterCategory extends RecyclerView.Adapter<MyAdapterCategory.ViewHolder> {

        private ArrayList<String> mDataSet;
        private Random mRandom = new Random();
        private Context mContext;

        public MyAdapterCategory(Context context,ArrayList<String> dataSet) {
            mDataSet = dataSet;
            mContext = context;
        }

        @Override
        public MyAdapterCategory.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_aroundme_category, parent, false);
            return new MyAdapterCategory.ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {



            // highlight the selected category
            if(position != intSelectPosition)
                holder.itemView.setBackgroundColor(Color.parseColor("#00000000"));
            else
                holder.itemView.setBackgroundColor(Color.parseColor("#a1787878"));


            holder.textViewTitle.setText( arrCategory.get(position));

            //**************************** click item
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // clickCategory rebuilds this adapter, so the new highlight shows on the next
                    // bind.
                    clickCategory(position);
                }
            });
        }

        @Override
        public int getItemCount() {

            return mDataSet.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            Typeface font1;
            TextView textViewTitle;
            ImageView imageView;
            LinearLayout rl_item;
            public ViewHolder(View v) {

                super(v);
                //text-----------
                font1 = Typeface.createFromAsset(getAssets(), "fonts/IRANSans.ttf");
                textViewTitle = v.findViewById(R.id.textView38);
                textViewTitle.setTypeface(font1);
                //--------------------
                imageView = v.findViewById(R.id.imageView14);
                //----
                rl_item = v.findViewById(R.id.li);

                // Get display height
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int h2 = metrics.heightPixels;
                int w = metrics.widthPixels;

            }
        }
    }
    //******************************************
    //***************************************
    class MyInfoWindowAdapter implements  GoogleMap.InfoWindowAdapter{
        private final View myContentsView;
        int position ;
        MyInfoWindowAdapter(int pos ){
            // One content view is inflated per adapter and reused for every info window it
            // produces.
            myContentsView = getLayoutInflater().inflate(R.layout.custom_info_contents, null);
            position = pos;
        }
        @Override
        public View getInfoWindow(Marker marker) {
                // Returning null keeps the default window frame and fills it with getInfoContents.
                return null;
        }

        @Override
        public View getInfoContents(Marker marker) {
                TextView tvTitle = myContentsView.findViewById(R.id.title);
                // Uses the index given at construction rather than the marker, so the text depends
                // on which adapter was set last.
                tvTitle.setText(Html.fromHtml(arrjobTitle.get(position)));
            return myContentsView;
        }
    }
    // alert server
    void allert_server(final String strSearch)
    {
        final AlertDialog.Builder builder = new AlertDialog.Builder(AroundOfMeTrading.this);
        builder.setMessage("خطایی در ارتباط با سرور رخ داده است لطفا بعدا تلاش فرمایید")
                .setCancelable(false)
                .setPositiveButton("تلاش مجدد", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        try {
                            // Retries follow the list with the camera again, like a first load.
                            keepCamera = false;
                            followList = true;
                            str_search = strSearch;
                            if(is_search.equals("1"))
                                GET_Search1(strSearch);
                            else
                                GET_Search(strSearch, is_state ? cameraLat : lat1, is_state ? cameraLng : lng1);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                });
        builder.setNegativeButton("بستن", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                // Closing the dialog leaves the screen, since no results could be loaded.
                finish();
                dialog.dismiss();
            }
        });
        final AlertDialog alert = builder.create();
        alert.show();
    }
}
