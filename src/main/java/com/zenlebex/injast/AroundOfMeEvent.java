/*
 * Shows events on a map next to a horizontal list of them, both filled from a paged server query.
 * In around-me mode the query is centred on the user's position or on the map centre. In search
 * mode (is_search is "1") the query is centred on the shared position, and more pages load as the
 * list scrolls. Each response is parsed on the UI thread into six parallel lists that the list
 * adapter, the markers and the info window all index by the same position. Scrolling the list
 * redraws the markers and moves the camera to the first fully visible item. Tapping a marker
 * scrolls the list back to the matching item. The flags keepCamera and followList let those two
 * directions switch each other off for one scroll.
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
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Holds all state shared by the network callbacks, the scroll listener and the map listeners.
 * Response handling is posted to the UI thread with runOnUiThread, so these fields are only
 * changed on that thread.
 */
public class AroundOfMeEvent extends AppCompatActivity {
    MapView mapView;
    /**
     * Stays null until onMapReady in setMap assigns it, so map calls made before that are wrapped
     * in try blocks.
     */
    GoogleMap googleMap;
    Marker myMarker;
    /**
     * The marker currently drawn with pin2. A marker tap uses it to turn the old highlight back to
     * pin1.
     */
    private Marker previousMarker = null;
    RecyclerView rcycleJobs;
    /**
     * Created only when a page-1 response arrives. Later pages add to the same lists and call
     * notifyDataSetChanged on it.
     */
    private RecyclerView.Adapter mAdapterJobs;
    private RecyclerView.LayoutManager mLayoutManager;
    private StaggeredGridLayoutManager mGridLayoutManager;
    /**
     * Reused as scratch space for each marker's coordinates while markers are built, and for the
     * camera target.
     */
    LatLng markerPosition = new LatLng(35.6970118, 51.2097334);
    /**
     * True while the job list and category strip are shown. The full-screen toggle in OnClick
     * flips it.
     */
    boolean fLarg = true;
    ImageView imageViewGps;
    ImageView imageViewSetview;
    Button buttonSearch;
    Typeface font1;
    int h = 0, w = 0;
    RelativeLayout rl_load;
    int overallXScroll = 0;
    /**
     * Index of the first completely visible job in the list, or -1 when no item is fully visible.
     */
    long currentVisiblePosition = 0;
    /**
     * When the first visible index comes within this many items of the end, the next page is
     * requested. With 10 items, index 5 or higher starts a load.
     */
    private int visibleThreshold = 5;
    private int currentPage = 0;
    /**
     * Item count recorded when the last load finished. The loading flag is cleared only when the
     * list grows past this count.
     */
    private int previousTotal = 0;
    private int totalItemCount = 0;
    /**
     * Starts true so the first growth of the list just records previousTotal and does not trigger
     * a request.
     */
    private boolean loading = true;
    String ss = "";
    RecyclerView rcycleCategory;
    private RecyclerView.Adapter mAdapterCategory;
    int ii = -1;
    Button buttonSearchHere;///پیدا کردن موقعیت جدید
    /**
     * "1" selects search mode: GET_Search1 is used, four controls are hidden and scrolling pages
     * in more results. Any other value selects around-me mode. equals is called on it directly, so
     * the extra must be present.
     */
    String is_search;
    /**
     * The centre of the camera, updated on every camera change. It is the query origin once
     * is_state is true.
     */
    double cameraLat;
    double cameraLng;
    /**
     * The latest GPS fix from MyLOcation. Both stay 0 until the first fix arrives.
     */
    double lat;
    double lng;
    LocationListener locationListener;
    /**
     * A copy of MainActivity's position taken in onCreate. It is the around-me query origin while
     * is_state is false.
     */
    double lat1;
    double lng1;
    String strLatSearch = "";
    String strLngSearch = "";
    /**
     * The six lists run in parallel: one index describes one event in all of them. The response
     * handlers append to all six together so the indexes stay aligned.
     */
    ArrayList<String> arrjobId = new ArrayList<String>();
    ArrayList<String> arrjobTitle = new ArrayList<String>();
    ArrayList<String> arrjobImage = new ArrayList<String>();
    ArrayList<String> arrjobLat = new ArrayList<String>();
    ArrayList<String> arrjobLng = new ArrayList<String>();
    ArrayList<String> arrjobDistance = new ArrayList<String>();
    /**
     * Appended as-is to the request URL. It comes from the "str" extra, or from clickCategory as
     * "&type_id=" plus an id.
     */
    String strCategoryParent = "";
    /**
     * Index of the highlighted category, or -1 when none is selected.
     */
    int intSelectPosition = -1;
    String markerTitle = "";
    /**
     * List index found by the last marker tap and passed to the info window adapter. If no title
     * matches, it keeps its earlier value.
     */
    int position1 = 0;
    boolean keepCamera = false;// when set, scrolling the list does not move the camera
    boolean followList = true;// when cleared, scrolling the list does not redraw the markers
    /**
     * Page numbers start at 1. Page 1 replaces the lists and clears the map. Higher pages add to
     * the existing lists.
     */
    int page = 1;
    /**
     * Set by the search-here button. From then on, around-me requests and retries use the camera
     * centre instead of lat1 and lng1.
     */
    boolean is_state = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.around_of_me);
        // Both extras are read before installing, which reads is_search to hide the search-mode
        // controls.
        strCategoryParent = getIntent().getStringExtra("str");
        is_search = getIntent().getStringExtra("is_search");
        Log.wtf("str", strCategoryParent);
        mapView = findViewById(R.id.mapView);
        // A MapView needs its lifecycle calls forwarded. onCreate and then onResume are called
        // here before the map is requested.
        mapView.onCreate(savedInstanceState);
        mapView.onResume();
        setMap();
        // installing has to run before OnClick and before rcycleCategory is used below, because it
        // looks up the views that both depend on.
        installing();
        OnClick();
        // The staggered manager is replaced two lines later. The horizontal LinearLayoutManager
        // with reverseLayout true is the one that stays.
        mGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        rcycleCategory.setItemAnimator(new DefaultItemAnimator());
        rcycleCategory.setLayoutManager(mGridLayoutManager);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true);
        rcycleCategory.setLayoutManager(linearLayoutManager);
        // The adapter is backed by MainActivity.arrHappeningName, so the strip shows one entry per
        // name in that list.
        mAdapterCategory = new AroundOfMeEvent.MyAdapterCategory(this.getApplicationContext(), MainActivity.arrHappeningName);
        rcycleCategory.setAdapter(mAdapterCategory);
        // The shared position is copied once here. Later around-me queries without is_state use
        // lat1 and lng1, not any newer value.
        strLatSearch = "" + MainActivity.lat;
        strLngSearch = "" + MainActivity.lng;
        lat1 = MainActivity.lat;
        lng1 = MainActivity.lng;
        try {
            // Clearing keepCamera and setting followList means the first scroll event after the
            // results arrive both redraws the markers and moves the camera. page is still 1, so
            // the response replaces the empty lists.
            keepCamera = false;
            followList = true;
            if (is_search.equals("1")) {
                GET_Search1(strCategoryParent);
            } else {
                GET_Search(strCategoryParent, lat1, lng1);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // List scrolling drives the map: it redraws the markers, centres the camera and triggers
        // paging.
        rcycleJobs.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any change in scroll state turns map syncing back on. This undoes
                // followList=false set by a marker tap and keepCamera=true set by the search
                // button.
                keepCamera = false;
                followList = true;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Skipped while a marker tap has cleared followList, so the scroll that
                // scrollToPosition causes does not redraw the markers the user just tapped.
                if (followList) {
                    totalItemCount = arrjobTitle.size();
                    // The cast relies on the LinearLayoutManager that the response handlers
                    // install on rcycleJobs.
                    currentVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                    if (currentVisiblePosition != -1 && totalItemCount > 0) {
                        try {
                            // Every marker is removed and redrawn on each scroll event. Before the
                            // map is ready googleMap is null and the exception is swallowed.
                            googleMap.clear();
                        } catch (Exception e) {
                        }
                        Log.wtf("currentVisiblePosition", currentVisiblePosition + "");
                        for (int i = 0; i < arrjobTitle.size(); i++) {
                            try {
                                // Coordinates are stored as strings and parsed as Float. A value
                                // that does not parse throws, and only that marker is skipped.
                                Float markerLat = Float.parseFloat(arrjobLat.get(i));
                                Float markerLng = Float.parseFloat(arrjobLng.get(i));
                                markerPosition = new LatLng(markerLat, markerLng);
                                // The item at the visible index gets pin2, becomes previousMarker
                                // and shows its info window. Every other item gets pin1.
                                if (i == currentVisiblePosition) {
                                    myMarker = googleMap.addMarker(new MarkerOptions()
                                            .position(markerPosition)
                                            .title(arrjobTitle.get(i))
                                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin2))
                                            .anchor(0.5f, 0.5f));
                                    previousMarker = myMarker;
                                    // The info window adapter is bound to the visible index, so
                                    // the window shows that item's HTML title.
                                    googleMap.setInfoWindowAdapter(new MyInfoWindowAdapter((int) currentVisiblePosition));
                                    myMarker.showInfoWindow();
                                } else {
                                    myMarker = googleMap.addMarker(new MarkerOptions()
                                            .position(markerPosition)
                                            .title(arrjobTitle.get(i))
                                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin1))
                                            .anchor(0.5f, 0.5f));
                                }
                            } catch (Exception e) {
                                Log.wtf("MapError", "" + e);
                            }
                        }
                    }
                    try {
                        // Unless keepCamera is set, the camera jumps to the visible item at zoom
                        // 17, then an animated zoomTo(17) over 2000 ms follows. An index past the
                        // end of the coordinate lists throws and is only logged.
                        if (!keepCamera && currentVisiblePosition != -1) {
                            Float markerLat = Float.parseFloat(arrjobLat.get((int) currentVisiblePosition));
                            Float markerLng = Float.parseFloat(arrjobLng.get((int) currentVisiblePosition));
                            markerPosition = new LatLng(markerLat, markerLng);
                            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(markerPosition, 17));
                            googleMap.animateCamera(CameraUpdateFactory.zoomTo(17), 2000, null);
                        }
                    } catch (Exception e) {
                        Log.wtf("MapError", "" + e);
                    }

                    // Example: with previousTotal 0 and 10 items after the first page, loading
                    // turns false and previousTotal becomes 10.
                    if (loading) {
                        if (totalItemCount > previousTotal) {
                            loading = false;
                            previousTotal = totalItemCount;
                        }
                    }
                    // With 10 items and a threshold of 5, a first visible index of 5 or more
                    // starts the next page. In around-me mode the flag is set but no request is
                    // made, and it clears again the next time the list grows.
                    if (!loading && (totalItemCount - visibleThreshold) <= currentVisiblePosition) {
                        loading = true;
                        if (is_search.equals("1")) {
                            try {
                                // page is raised before the request so that the response takes the
                                // append branch.
                                page++;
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
     * Looks up the views, records the screen size in h and w, and hides the loading overlay. In
     * search mode it also hides the category controls and both search buttons.
     */
    void installing() {
        font1 = Typeface.createFromAsset(getAssets(), "fonts/IRANSans.ttf");
        buttonSearch = findViewById(R.id.button22);
        buttonSearch.setTypeface(font1);
        imageViewGps = findViewById(R.id.imageView12);
        // The GPS recentre button is hidden in both modes.
        imageViewGps.setVisibility(View.GONE);
        imageViewSetview = findViewById(R.id.imageView13);
        rcycleJobs = findViewById(R.id.rcycle_jobs);
        rcycleCategory = findViewById(R.id.rcycle_category);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        h = metrics.heightPixels;
        w = metrics.widthPixels;
        rl_load = findViewById(R.id.rl_load);
        rl_load.setVisibility(View.GONE);
        buttonSearchHere = findViewById(R.id.button31);
        if (is_search.equals("1")) {
            buttonSearch.setVisibility(View.GONE);
        }
        if (is_search.equals("1")) {
            imageViewSetview.setVisibility(View.GONE);
        }
        if (is_search.equals("1")) {
            rcycleCategory.setVisibility(View.GONE);
        }
        if (is_search.equals("1")) {
            buttonSearchHere.setVisibility(View.GONE);
        }
    }

    void OnClick() {
        Toolbar toolbar = findViewById(R.id.toolbar2);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AroundOfMeEvent.this.onBackPressed();
            }
        });
        // Shows or hides the job list and category strip together, and swaps the toggle icon to
        // match.
        imageViewSetview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fLarg) {
                    fLarg = false;
                    rcycleJobs.setVisibility(View.GONE);
                    rcycleCategory.setVisibility(View.GONE);
                    imageViewSetview.setImageResource(R.drawable.set_minimiz_screen);
                } else {
                    fLarg = true;
                    rcycleJobs.setVisibility(View.VISIBLE);
                    rcycleCategory.setVisibility(View.VISIBLE);
                    imageViewSetview.setImageResource(R.drawable.set_full_screen);
                }
            }
        });
        // Recentres on the last GPS fix at zoom 16. Before any fix arrives that point is (0, 0).
        imageViewGps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    CameraPosition cameraPosition = new CameraPosition.Builder()
                            .target(new LatLng(lat, lng)).zoom(16).build();
                    googleMap.animateCamera(CameraUpdateFactory
                            .newCameraPosition(cameraPosition));
                } catch (Exception e) {
                }
            }
        });
        buttonSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The overlay stays visible until the response handler hides it.
                rl_load.setVisibility(View.VISIBLE);
                try {
                    // Raising page makes the response append to the current lists instead of
                    // replacing them. keepCamera stops the next scroll from moving the camera away
                    // from the area the user is looking at.
                    page++;
                    keepCamera = true;
                    followList = true;
                    if (is_state) {
                        GET_Search(strCategoryParent, cameraLat, cameraLng);
                    } else {
                        GET_Search(strCategoryParent, lat1, lng1);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        // An empty listener makes the overlay clickable, so taps on it do not reach the views
        // underneath while a request is running.
        rl_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        buttonSearchHere.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // page is reset to 1 so the response replaces the lists and clears the map.
                    // is_state makes later requests use the camera centre.
                    is_state = true;
                    page = 1;
                    rl_load.setVisibility(View.VISIBLE);
                    // The button is hidden until the response handler shows it again.
                    buttonSearchHere.setVisibility(View.GONE);
                    GET_Search(strCategoryParent, cameraLat, cameraLng);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Starts GPS updates, with no minimum time or distance, only if some location permission is
     * granted. It then requests the map asynchronously and installs the map listeners once the map
     * is ready.
     */
    void setMap() {
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        locationListener = new MyLOcation();
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0.0f, locationListener);
        }

        try {
            // Initialises the Maps library before the map is used. A failure is only printed.
            MapsInitializer.initialize(this.getApplication());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mapView.getMapAsync(new OnMapReadyCallback() {

            @Override
            public void onMapReady(GoogleMap googleMap2) {
                googleMap = googleMap2;
                if (ActivityCompat.checkSelfPermission(AroundOfMeEvent.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(AroundOfMeEvent.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // The built-in my-location layer is switched off; the GPS button recentres
                // instead.
                googleMap.setMyLocationEnabled(false);
                }
                try {
                    // Style, gesture settings and the first camera move, to MainActivity's
                    // position at zoom 16, share one try block. A failure in any step skips the
                    // rest without a message.
                    googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(AroundOfMeEvent.this, R.raw.style_json));
                    googleMap.setTrafficEnabled(false);
                    googleMap.getUiSettings().setZoomControlsEnabled(false);
                    googleMap.getUiSettings().setScrollGesturesEnabled(true);
                    CameraPosition cameraPosition = new CameraPosition.Builder()
                            .target(new LatLng(MainActivity.lat, MainActivity.lng)).zoom(16).build();
                    googleMap.animateCamera(CameraUpdateFactory
                            .newCameraPosition(cameraPosition));
                } catch (Exception e) {
                }
                // Every camera change, including the ones the app makes itself, shows the
                // search-here button and records the new centre.
                googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                    @Override
                    public void onCameraChange(CameraPosition cameraPosition) {
                        buttonSearchHere.setVisibility(View.VISIBLE);
                        cameraLng = cameraPosition.target.longitude;
                        cameraLat = cameraPosition.target.latitude;
                    }
                });
                googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {


                    @Override
                    public boolean onMarkerClick(final Marker marker) {
                        try {
                            // Resets previousMarker to pin1, then sets the tapped marker to pin2
                            // and makes it the new previousMarker.
                            markerTitle = marker.getTitle();
                            if (previousMarker != null) {
                                previousMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.pin1));

                            }
                            marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.pin2));
                            previousMarker = marker;
                        } catch (Exception e) {

                        }

                        try {
                            Log.wtf("injo", "injo");
                            for (int i = 0; i < arrjobTitle.size(); i++) {
                                // Looks for the list item whose title equals the marker title, and
                                // the first match wins. Titles carry the index within their
                                // response, so identical event names from one response still
                                // differ.
                                if (markerTitle.equals(arrjobTitle.get(i))) {
                                    // Clearing followList stops the scroll caused by
                                    // scrollToPosition from clearing and redrawing the markers.
                                    // The next scroll-state change sets it again.
                                    followList = false;
                                    rcycleJobs.scrollToPosition(i);
                                    Log.wtf("injo12", "injo12");
                                    position1 = i;
                                    break;
                                }
                            }
                        } catch (Exception e) {
                        }
                        // The adapter is set before returning, so the default info window shows
                        // the matched item's title.
                        googleMap.setInfoWindowAdapter(new MyInfoWindowAdapter(position1));
                        Log.wtf("marker", marker.getId());
                        Log.wtf("marker", marker.getTitle());
                        // Returning false keeps the map's default tap handling, which centres on
                        // the marker and opens its info window.
                        return false;
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((LocationManager) getSystemService(LOCATION_SERVICE)).removeUpdates(locationListener);
    }

    /**
     * Selects a category and reloads the around-me results for it. A new category adapter is built
     * so the highlight moves to the new position.
     */
    void clickCategory(int position) {
        mGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        rcycleCategory.setItemAnimator(new DefaultItemAnimator());
        rcycleCategory.setLayoutManager(mGridLayoutManager);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true);
        rcycleCategory.setLayoutManager(linearLayoutManager);
        mAdapterCategory = new AroundOfMeEvent.MyAdapterCategory(this.getApplicationContext(), MainActivity.arrHappeningName);
        rcycleCategory.setAdapter(mAdapterCategory);
        intSelectPosition = position;
        rcycleCategory.scrollToPosition(intSelectPosition);
        rl_load.setVisibility(View.VISIBLE);
        // The filter becomes "&type_id=" plus the id at the same index in
        // MainActivity.arrHappeningId. For position 2 that is "&type_id=" + arrHappeningId.get(2).
        strCategoryParent = MainActivity.arrHappeningId.get(position);
        strCategoryParent = "&type_id=" + strCategoryParent;
        try {
            keepCamera = false;
            followList = true;
            // Resets to the first page around the onCreate position, so the results replace the
            // current ones.
            page = 1;
            is_state = false;
            GET_Search(strCategoryParent, lat1, lng1);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests one around-me page of 30 items around (lat, lng) with 15-second timeouts. The body
     * is read on OkHttp's thread. Parsing and all list, adapter and map changes happen in a
     * Runnable on the UI thread.
     */
    void GET_Search(final String strSearch, double lat, double lng) throws IOException {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS).build();
        // Sends the token from MainActivity.strToken as a Bearer header. The page number,
        // position, city id and the strSearch suffix are all placed in the query string.
        Request request = new Request.Builder()
                .addHeader("Content-Type", "text/json;Charset=UTF-8")
                .addHeader("Authorization", "Bearer " + MainActivity.strToken)
                .url("https://citymap.example/api/happenings?&filter=around_me&page="+page+"&per_page=30" + "&fields=lat,long,desc,city,state,type&location=" + lat + "," + lng + "&city_id=" + MainActivity.str_city_id + strSearch)
                .build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // string() reads the whole body and blocks, so it is called here on the background
                // thread and not inside the UI Runnable.
                final String myResponse = response.body().string();
                try {
                    AroundOfMeEvent.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.wtf("GET_Search", "https://citymap.example/api/happenings?page=1&per_page=50&fields=lat,long,desc,city,state,type&location=" + MainActivity.lat + "," + MainActivity.lng + "&city_id=" + MainActivity.str_city_id + "&type_id=" + strSearch);
                            Log.wtf("GET_Search", myResponse);
                            // Every response that reaches the UI thread hides the overlay and
                            // shows the search-here button again.
                            rl_load.setVisibility(View.GONE);
                            buttonSearchHere.setVisibility(View.VISIBLE);
                            try {
                            Gson gson = new GsonBuilder()
                                    .create();
                            // If Gson fails, or a field read below is null, the exception goes to
                            // the catch at the end of this handler.
                            ExampleCopons fm = gson.fromJson(myResponse, ExampleCopons.class);
                            Log.wtf("page", page + "");
                            if (page == 1) {
                                // New lists replace the old ones on page 1, and all markers are
                                // cleared. The new adapter is then built on the new title list.
                                arrjobId = new ArrayList<String>();
                                arrjobTitle = new ArrayList<String>();
                                arrjobImage = new ArrayList<String>();
                                arrjobLat = new ArrayList<String>();
                                arrjobLng = new ArrayList<String>();
                                arrjobDistance = new ArrayList<>();
                                try {
                                    googleMap.clear();
                                } catch (Exception e) {
                                }
                                if (fm.getData().size() > 0) {
                                    for (int i = 0; i < fm.getData().size(); i++) {
                                        // Each title is stored as HTML: the name in black, then
                                        // the item's index within this response in white.
                                        // Html.fromHtml renders it in the list and in the info
                                        // window. For a name "A" at index 3 the stored string ends
                                        // with "A </font> <font color=#ffffff>3</font>".
                                        String strTitle = "<font color=#000000>" + fm.getData().get(i).getTitle() + " </font> <font color=#ffffff>" + i + "</font>";
                                        arrjobId.add(fm.getData().get(i).getId());
                                        arrjobTitle.add(strTitle);
                                        // The image path is the indicator's xs source. Picasso
                                        // later puts it after the server address.
                                        arrjobImage.add(fm.getData().get(i).getIndicator().getXs().getSrc());
                                        arrjobLat.add(fm.getData().get(i).getLat());
                                        arrjobLng.add(fm.getData().get(i).getLng());
                                        arrjobDistance.add(fm.getData().get(i).getDistance());
                                    }
                                    // No markers are drawn in this branch; the scroll listener
                                    // draws them.
                                    mGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
                                    rcycleJobs.setItemAnimator(new DefaultItemAnimator());
                                    rcycleJobs.setLayoutManager(mGridLayoutManager);
                                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(AroundOfMeEvent.this, LinearLayoutManager.HORIZONTAL, true);
                                    rcycleJobs.setLayoutManager(linearLayoutManager);
                                    mAdapterJobs = new AroundOfMeEvent.MyAdapterJobs(AroundOfMeEvent.this.getApplicationContext(), arrjobTitle);
                                    rcycleJobs.setAdapter(mAdapterJobs);
                                } else {
                                    // On an empty result a fixed toast is shown, and an adapter on
                                    // the now empty lists removes the old items from view.
                                    Toast.makeText(AroundOfMeEvent.this, "در این محدوده اطلاعاتی یافت نشد", Toast.LENGTH_SHORT).show();
                                    mAdapterJobs = new AroundOfMeEvent.MyAdapterJobs(AroundOfMeEvent.this.getApplicationContext(), arrjobTitle);
                                    rcycleJobs.setAdapter(mAdapterJobs);
                                }
                            } else {
                                // The append branch needs mAdapterJobs from an earlier page-1
                                // response. If it is null, notifyDataSetChanged throws and the
                                // catch below runs.
                                if (fm.getData().size() > 0) {
                                    for (int i = 0; i < fm.getData().size(); i++) {
                                        String strTitle = "<font color=#000000>" + fm.getData().get(i).getTitle() + " </font> <font color=#ffffff>" + i + "</font>";

                                        arrjobId.add(fm.getData().get(i).getId());
                                        arrjobTitle.add(strTitle);
                                        arrjobImage.add(fm.getData().get(i).getIndicator().getXs().getSrc());
                                        arrjobLat.add(fm.getData().get(i).getLat());
                                        arrjobLng.add(fm.getData().get(i).getLng());
                                        arrjobDistance.add(fm.getData().get(i).getDistance());
                                    }
                                }
                                mAdapterJobs.notifyDataSetChanged();
                                // After appending, a pin1 marker is added for every item in the
                                // lists, including the new ones.
                                for (int i = 0; i < arrjobTitle.size(); i++) {
                                    try {
                                        Float markerLat = Float.parseFloat(arrjobLat.get(i));
                                        Float markerLng = Float.parseFloat(arrjobLng.get(i));
                                        markerPosition = new LatLng(markerLat, markerLng);
                                        myMarker = googleMap.addMarker(new MarkerOptions()
                                                .position(markerPosition)
                                                .title(arrjobTitle.get(i))
                                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin1))
                                                .anchor(0.5f, 0.5f));
                                    } catch (Exception e) {
                                        Log.wtf("MapError", "" + e);
                                    }
                                }
                            }
                            } catch (Exception e) {
                                // On any parsing or mapping failure, an adapter is rebuilt on the
                                // current lists and the toast shows MainActivity.errorMsg of the
                                // raw response.
                                mAdapterJobs = new AroundOfMeEvent.MyAdapterJobs(AroundOfMeEvent.this.getApplicationContext(), arrjobTitle);
                                rcycleJobs.setAdapter(mAdapterJobs);
                                Toast.makeText(AroundOfMeEvent.this, MainActivity.errorMsg(myResponse), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } catch (Exception e) {

                }

            }

            @Override
            public void onFailure(Call call, final IOException e) {
                // Network errors and timeouts end here. The retry dialog is shown on the UI thread
                // with the same query suffix.
                call.cancel();
                AroundOfMeEvent.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        allert_server(strSearch);
                    }
                });
            }
        });
    }

    /**
     * Search-mode counterpart of GET_Search: 10 items per page, no around_me filter, and always
     * centred on MainActivity's position. Responses are handled the same way, except that the
     * append branch does not add markers and leaves them to the scroll listener.
     */
    void GET_Search1(final String strSearch) throws IOException {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS).build();
        Request request = new Request.Builder()
                .addHeader("Content-Type", "text/json;Charset=UTF-8")
                .addHeader("Authorization", "Bearer " + MainActivity.strToken)
                .url("https://citymap.example/api/happenings?&page="+page+"&per_page=10" + "&fields=lat,long,desc,city,state,type&location=" + MainActivity.lat + "," + MainActivity.lng + "&city_id=" + MainActivity.str_city_id + strSearch)
                .build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String myResponse = response.body().string();
                try {
                    AroundOfMeEvent.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.wtf("GET_Search", "https://citymap.example/api/happenings?page=1&per_page=50&fields=lat,long,desc,city,state,type&location=" + MainActivity.lat + "," + MainActivity.lng + "&city_id=" + MainActivity.str_city_id + "&type_id=" + strSearch);
                            Log.wtf("GET_Search", myResponse);
                            rl_load.setVisibility(View.GONE);
                            buttonSearchHere.setVisibility(View.VISIBLE);
                            try {
                            Gson gson = new GsonBuilder()
                                    .create();
                            ExampleCopons fm = gson.fromJson(myResponse, ExampleCopons.class);
                            Log.wtf("page", page + "");
                            if (page == 1) {
                                arrjobId = new ArrayList<String>();
                                arrjobTitle = new ArrayList<String>();
                                arrjobImage = new ArrayList<String>();
                                arrjobLat = new ArrayList<String>();
                                arrjobLng = new ArrayList<String>();
                                arrjobDistance = new ArrayList<>();
                                try {
                                    googleMap.clear();
                                } catch (Exception e) {
                                }
                                if (fm.getData().size() > 0) {
                                    for (int i = 0; i < fm.getData().size(); i++) {
                                        String strTitle = "<font color=#000000>" + fm.getData().get(i).getTitle() + " </font> <font color=#ffffff>" + i + "</font>";
                                        arrjobId.add(fm.getData().get(i).getId());
                                        arrjobTitle.add(strTitle);
                                        arrjobImage.add(fm.getData().get(i).getIndicator().getXs().getSrc());
                                        arrjobLat.add(fm.getData().get(i).getLat());
                                        arrjobLng.add(fm.getData().get(i).getLng());
                                        arrjobDistance.add(fm.getData().get(i).getDistance());
                                    }
                                    mGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
                                    rcycleJobs.setItemAnimator(new DefaultItemAnimator());
                                    rcycleJobs.setLayoutManager(mGridLayoutManager);
                                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(AroundOfMeEvent.this, LinearLayoutManager.HORIZONTAL, true);
                                    rcycleJobs.setLayoutManager(linearLayoutManager);
                                    mAdapterJobs = new AroundOfMeEvent.MyAdapterJobs(AroundOfMeEvent.this.getApplicationContext(), arrjobTitle);
                                    rcycleJobs.setAdapter(mAdapterJobs);
                                } else {
                                    Toast.makeText(AroundOfMeEvent.this, "در این محدوده اطلاعاتی یافت نشد", Toast.LENGTH_SHORT).show();
                                    mAdapterJobs = new AroundOfMeEvent.MyAdapterJobs(AroundOfMeEvent.this.getApplicationContext(), arrjobTitle);
                                    rcycleJobs.setAdapter(mAdapterJobs);
                                }
                            } else {
                                if (fm.getData().size() > 0) {
                                    for (int i = 0; i < fm.getData().size(); i++) {
                                        String strTitle = "<font color=#000000>" + fm.getData().get(i).getTitle() + " </font> <font color=#ffffff>" + i + "</font>";

                                        arrjobId.add(fm.getData().get(i).getId());
                                        arrjobTitle.add(strTitle);
                                        arrjobImage.add(fm.getData().get(i).getIndicator().getXs().getSrc());
                                        arrjobLat.add(fm.getData().get(i).getLat());
                                        arrjobLng.add(fm.getData().get(i).getLng());
                                        arrjobDistance.add(fm.getData().get(i).getDistance());
                                    }
                                }
                                // Only the adapter is refreshed here. The markers for the appended
                                // items appear the next time the list scrolls.
                                mAdapterJobs.notifyDataSetChanged();
                            }
                            } catch (Exception e) {
                                mAdapterJobs = new AroundOfMeEvent.MyAdapterJobs(AroundOfMeEvent.this.getApplicationContext(), arrjobTitle);
                                rcycleJobs.setAdapter(mAdapterJobs);
                                Toast.makeText(AroundOfMeEvent.this, MainActivity.errorMsg(myResponse), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } catch (Exception e) {

                }

            }

            @Override
            public void onFailure(Call call, final IOException e) {
                call.cancel();
                AroundOfMeEvent.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        allert_server(strSearch);
                    }
                });
            }
        });
    }

    /**
     * Shows a fixed server-error dialog that cannot be cancelled. Retry repeats the request for
     * the current mode with the same page number. Close finishes the activity.
     */
    void allert_server(final String strSearch) {
        final android.support.v7.app.AlertDialog.Builder alert = new android.support.v7.app.AlertDialog.Builder(AroundOfMeEvent.this);
        String strMassage = "خطایی در ارتباط با سرور رخ داده است لطفا بعدا تلاش فرمایید";
        alert.setMessage(strMassage)
                .setCancelable(false)
                .setPositiveButton("تلاش مجدد", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            followList = true;
                            keepCamera = false;
                            if (is_search.equals("1")) {
                                GET_Search1(strSearch);
                            } else {
                                // The retry uses the same origin the failed request would have
                                // used: the camera centre once is_state is set, otherwise the
                                // onCreate position.
                                GET_Search(strSearch, is_state ? cameraLat : lat1, is_state ? cameraLng : lng1);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
        alert.setNegativeButton("بستن", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, int id) {
                finish();
                dialog.dismiss();
            }
        });
        android.support.v7.app.AlertDialog alert11 = alert.create();
        alert11.show();
    }

    /**
     * Shows one category per entry of the list it was given, which onCreate and clickCategory pass
     * as MainActivity.arrHappeningName. Icons and ids are read by the same position from
     * MainActivity's arrHappeningIcon and arrHappeningId, so those lists must be at least as long.
     */
    public class MyAdapterCategory extends RecyclerView.Adapter<AroundOfMeEvent.MyAdapterCategory.ViewHolder> {
        private Context mContext;
        private ArrayList<String> mDataSet;
        private Random mRandom = new Random();

        public MyAdapterCategory(Context context, ArrayList<String> dataSet) {
            mDataSet = dataSet;
            mContext = context;
        }

        @Override
        public AroundOfMeEvent.MyAdapterCategory.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(mContext).inflate(R.layout.item_aroundme_category, parent, false);
            return new AroundOfMeEvent.MyAdapterCategory.ViewHolder(view);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView textViewTitle;
            ImageView imageView;
            LinearLayout rl_item;
            /**
             * The font is loaded from assets once for each ViewHolder that is created.
             */
            Typeface font1 = Typeface.createFromAsset(getAssets(), "fonts/IRANSans.ttf");

            public ViewHolder(View itemView) {
                super(itemView);
                textViewTitle = itemView.findViewById(R.id.textView38);
                textViewTitle.setTypeface(font1);
                imageView = itemView.findViewById(R.id.imageView14);
                rl_item = itemView.findViewById(R.id.li);
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int h = metrics.heightPixels;
                int w = metrics.widthPixels;

            }
        }

        @Override
        public void onBindViewHolder(final AroundOfMeEvent.MyAdapterCategory.ViewHolder holder, final int position) {
            // Recycled views keep their old background, so both branches are needed. The selected
            // position gets a translucent grey and every other position a transparent one.
            if (position == intSelectPosition) {
                holder.itemView.setBackgroundColor(Color.parseColor("#a1787878"));
            } else {
                holder.itemView.setBackgroundColor(Color.parseColor("#00000000"));
            }
            holder.textViewTitle.setText(MainActivity.arrHappeningName.get(position));
            Picasso.with(AroundOfMeEvent.this)
                    .load("https://citymap.example/" + MainActivity.arrHappeningIcon.get(position))
                    .placeholder(R.drawable.transparent)
                    .error(R.drawable.transparent)
                    .into(holder.imageView);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bound position is captured, so a click reloads the results for that
                    // category through clickCategory.
                    clickCategory(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mDataSet.size();
        }
    }

    /**
     * The item count comes from the list given to the constructor, but binding reads the
     * activity's arrjob fields. The handlers build the adapter right after filling the new lists,
     * so the two refer to the same data.
     */
    public class MyAdapterJobs extends RecyclerView.Adapter<AroundOfMeEvent.MyAdapterJobs.ViewHolder> {
        private Context mContext;
        private ArrayList<String> mDataSet;
        private Random mRandom = new Random();

        public MyAdapterJobs(Context context, ArrayList<String> dataSet) {
            mDataSet = dataSet;
            mContext = context;
        }

        @Override
        public AroundOfMeEvent.MyAdapterJobs.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(mContext).inflate(R.layout.item_aroundme_job, parent, false);
            return new AroundOfMeEvent.MyAdapterJobs.ViewHolder(view);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView textViewTitle;
            TextView textViewDistance;
            TextView textViewDistance1;
            CircleImageView imageView;
            RelativeLayout rl_item;
            CardView cardView;
            Typeface font1 = Typeface.createFromAsset(getAssets(), "fonts/IRANSans.ttf");
            public ViewHolder(View itemView) {
                super(itemView);
                textViewTitle = itemView.findViewById(R.id.textView35);
                textViewTitle.setTypeface(font1);
                imageView = itemView.findViewById(R.id.circleImageView);
                rl_item = itemView.findViewById(R.id.rl);
                cardView = itemView.findViewById(R.id.cardView);
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int h = metrics.heightPixels;
                int w = metrics.widthPixels;
                textViewDistance = itemView.findViewById(R.id.textView186);
                textViewDistance1 = itemView.findViewById(R.id.t);
                // Each card is two thirds of the screen width. On a 1080-pixel screen w1 is 360
                // and the card is 720 pixels wide.
                int w1 = w / 3;
                cardView.getLayoutParams().width = w - w1;
            }
        }

        @Override
        public void onBindViewHolder(final AroundOfMeEvent.MyAdapterJobs.ViewHolder holder, final int position) {
            // Titles are HTML strings built by the response handlers, so they are rendered rather
            // than set as plain text.
            holder.textViewTitle.setText(Html.fromHtml(arrjobTitle.get(position)));
            Picasso.with(AroundOfMeEvent.this)
                    .load("https://citymap.example/" + arrjobImage.get(position))
                    .placeholder(R.drawable.transparent)
                    .error(R.drawable.transparent)
                    .into(holder.imageView);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AroundOfMeEvent.this, ShowEventDetails.class);
                    // Opens ShowEventDetails with the event id at this position and a distance
                    // extra of "-1".
                    intent.putExtra("id", arrjobId.get(position));
                    intent.putExtra("distance", "-1");
                    startActivity(intent);
                }
            });
            // A distance of "-1" hides both distance views. Otherwise the value is read as metres.
            if (arrjobDistance.get(position).equals("-1")) {
                holder.textViewDistance.setVisibility(View.GONE);
                holder.textViewDistance1.setVisibility(View.GONE);
            } else {
                String strDistance = arrjobDistance.get(position);
                Log.wtf("distance", strDistance);
                // Under 1 km the value is shown in whole metres: "450" gives 0.45, then 450, shown
                // as "450" with "M". Otherwise it is shown in km with up to two decimals: "2500"
                // gives "2.5" with "KM". A value that is not a number throws
                // NumberFormatException.
                Float distance = Float.parseFloat(strDistance) / 1000;
                if (distance < 1) {
                    DecimalFormat decimalFormat = new DecimalFormat("####");
                    strDistance = decimalFormat.format(distance * 1000) + "";
                    holder.textViewDistance.setText(strDistance + "");
                    holder.textViewDistance1.setText("M");
                } else {
                    DecimalFormat decimalFormat = new DecimalFormat("####.##");
                    strDistance = decimalFormat.format(distance) + "";
                    holder.textViewDistance.setText(strDistance + "");
                    holder.textViewDistance1.setText("KM");
                }
            }
        }

        @Override
        public int getItemCount() {
            return mDataSet.size();
        }
    }

    /**
     * Provides the contents of the info window for the item at a fixed list index. A new adapter
     * is installed whenever the highlighted item changes.
     */
    class MyInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
        private final View myContentsView;
        int position;

        MyInfoWindowAdapter(int p) {
            // The view is inflated once per adapter and refilled each time the map asks for
            // contents.
            myContentsView = getLayoutInflater().inflate(R.layout.custom_info_contents, null);
            position = p;
        }

        @Override
        public View getInfoContents(Marker marker) {
            TextView tvTitle = myContentsView.findViewById(R.id.title);
            // Reads the title by stored index, not from the marker, so the text follows the list
            // position the adapter was built with.
            tvTitle.setText(Html.fromHtml(arrjobTitle.get(position)));
            return myContentsView;
        }


        @Override
        public View getInfoWindow(Marker marker) {
            // Returning null keeps the map's default window frame around the contents from
            // getInfoContents.
            return null;
        }

    }

    /**
     * Stores each GPS fix in lat and lng, which only the GPS recentre button reads. Status and
     * provider callbacks do nothing.
     */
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
}
