/*
 * Shows nearby job listings on a Google map alongside a horizontal card list and a horizontal
 * strip of top-level categories, fetching result pages from the jobs API with OkHttp. onCreate
 * sets up the map, views and listeners, builds the category strip from MainActivity's shared
 * category lists, then calls GET_Search for a location-based search or GET_Search1 for a text
 * search when the is_search extra is "1". Both network methods parse the reply on the UI thread
 * into parallel arrjob* lists, which the job adapter, map markers and info windows all read by the
 * same index. Scrolling the cards redraws the markers and moves the camera, and tapping a marker
 * scrolls the cards; the keepCamera and followList flags decide which side leads. The page counter
 * decides whether a reply replaces the lists or extends them.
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
import com.zenlebex.injast.DeatilAdvs.ShowDeatilAdvs;
import com.zenlebex.injast.Examples.CoponList.ExampleCopons;
import com.squareup.picasso.Picasso;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AroundOfMe extends AppCompatActivity {

    ImageView imageViewGps,imageViewSetview;

    /**
     * The job adapter is rebuilt on every first page because it keeps a reference to the list
     * object it was given. The category adapter is rebuilt in clickCategory so the new highlight
     * is redrawn.
     */
    private RecyclerView.Adapter mAdapterJobs ,mAdapterCategory;
    private RecyclerView.LayoutManager mLayoutManager;
    private StaggeredGridLayoutManager mGridLayoutManager;
    RecyclerView rcycleJobs,rcycleCategory;
    Typeface font1;
    GoogleMap googleMap;
    Marker myMarker;
    MapView mapView;
    private Marker previousMarker = null;
    /**
     * Scratch coordinate that is reassigned each time a marker is placed or the camera targets a
     * job; every use shown assigns it first.
     */
    LatLng markerPosition = new LatLng(35.6970118,51.2097334);
    /**
     * True while the job cards and category strip are visible; imageViewSetview flips it.
     */
    boolean fLarg = true;
    /**
     * One-based page number sent to the API. The reply handlers compare it with 1 to choose
     * between rebuilding the lists and appending to them, so it must be set before the request is
     * sent.
     */
    int page = 1;
    Button buttonSearch,buttonSearchHere;
    /**
     * Latest device fix written by MyLOcation; both stay 0.0 until the first location callback
     * arrives.
     */
    double lat,lng;
    MyLOcation locationListener;
    int h=0;
    int w=0;
    int overallXScroll = 0;
    /**
     * Index of the first fully visible job card, as reported by the layout manager; -1 when no
     * card is fully visible.
     */
    long currentVisiblePosition = 0;
    /**
     * Search-mode paging: another page is requested once the first fully visible index comes
     * within this many items of the list size.
     */
    private int visibleThreshold = 5;
    private int currentPage = 0;
    /**
     * List size recorded when the last page arrived; loading stays true until the list grows past
     * this value.
     */
    private int previousTotal = 0;
    private int totalItemCount ;
    private boolean loading = true;
    String ss="";
    RelativeLayout rl_load;
    long scrollPosition;
    int ii = -1;
    int iChange =0;
    String strLatSearch="",strLngSearch="";
    /**
     * lat1/lng1 are the search origin copied from MainActivity at creation. cameraLat/cameraLng
     * follow the map camera's target on every camera change and are the origin after "search
     * here".
     */
    double lat1,lng1,cameraLat,cameraLng;
    /**
     * arrCategory, arrCategoryIcon and arrCategoryId are parallel lists for the top-level
     * categories: name, icon path and id share one index, which is also the strip's adapter
     * position.
     */
    ArrayList<String>arrCategory = new ArrayList<>();
    ArrayList<String>arrCategoryIcon = new ArrayList<>();
    ArrayList<Integer>arrCategoryId = new ArrayList<>();
    /**
     * Per-job parallel lists. The card adapter, the markers and the info windows read them by one
     * shared index, so every job added must go into each of them in the same order. A first page
     * replaces all of them except arrjobCatName, and later pages append.
     */
    ArrayList<String>arrjobId = new ArrayList<>();
    ArrayList<String>arrjobDistance = new ArrayList<>();
    ArrayList<String>arrjobTitle = new ArrayList<>();
    ArrayList<String>arrjobImage = new ArrayList<>();
    ArrayList<String>arrjobSymbole = new ArrayList<>();
    ArrayList<String>arrjobLat = new ArrayList<>();
    ArrayList<String>arrjobLng = new ArrayList<>();
    ArrayList<String>arrjobCatName = new ArrayList<>();
    ArrayList<String>arrjobCatIcon = new ArrayList<>();
    /**
     * strCategoryParent is sent as the search= value; it starts as the "str" extra and
     * clickCategory replaces it. strTerms is appended to the query unchanged. is_search is
     * compared with equals throughout, so the extra must be present.
     */
    String strCategoryParent = "",strTerms="",is_search;
    /**
     * Adapter position of the highlighted category, or -1 while none has been chosen.
     */
    int intSelectPosition = -1;
    /**
     * Title of the last tapped marker and the list index matched to it; that index is handed to
     * the info window adapter.
     */
    String markerTitle="";
    int position1 = 0;
    /**
     * keepCamera stops the scroll listener from moving the camera; the search button sets it so
     * the map stays where the user left it. is_state becomes true after "search here", so the
     * search button and retries then use the camera target instead of lat1/lng1.
     */
    boolean keepCamera = false,is_state=false;
    /**
     * When false, onScrolled does nothing. A marker tap clears it so the programmatic
     * scrollToPosition does not redraw the markers or move the camera; the next scroll-state
     * change sets it back.
     */
    boolean followList = true;
    /**
     * Reads the extras, starts the map, binds views and listeners, fills the category strip, sends
     * the first search and then installs the listener that syncs the map to the card list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.around_of_me);
        // Extras: "str" holds the search text or categories, "str1" holds extra query terms, and
        // "is_search" selects the mode.
        strCategoryParent = getIntent().getStringExtra("str");
        strTerms = getIntent().getStringExtra("str1");
        is_search = getIntent().getStringExtra("is_search");

        mapView = findViewById(R.id.mapView);

        // MapView needs the activity's lifecycle calls forwarded to it; onCreate must come before
        // setMap's getMapAsync.
        mapView.onCreate(savedInstanceState);
        mapView.onResume();// needed to get the map to display immediately
        // setMap only registers callbacks. The map listeners that touch buttonSearchHere run once
        // the map is ready, after installing has found that view.
        setMap();

        // installing must run before OnClick, because OnClick attaches listeners to the views that
        // installing looks up.
        installing();
        OnClick();


        // Keeps only categories whose parent id is 0. For example, names [A, B, C] with parent ids
        // [0, 5, 0] give arrCategory [A, C] along with their icons and ids.
        for (int j=0;j<MainActivity.arrCatName.size();j++){
            if (MainActivity.arrCatParentId.get(j)==0){
                arrCategory.add(MainActivity.arrCatName.get(j));
                arrCategoryIcon.add(MainActivity.arrCatIcon.get(j));
                arrCategoryId.add(MainActivity.arrCatId.get(j));
            }
        }




        // The LinearLayoutManager set second is the one in effect. Its reverseLayout=true puts
        // item 0 at the end edge of the horizontal strip.
        mGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        rcycleCategory.setItemAnimator(new DefaultItemAnimator());
        rcycleCategory.setLayoutManager(mGridLayoutManager);
        LinearLayoutManager layoutManager = new LinearLayoutManager(AroundOfMe.this, LinearLayoutManager.HORIZONTAL, true);
        rcycleCategory.setLayoutManager(layoutManager);
        mAdapterCategory = new MyAdapterCategory(getApplicationContext(), arrCategory);
        rcycleCategory.setAdapter(mAdapterCategory);


        // When no shared coordinate exists yet, MainActivity is seeded from this activity's
        // lat/lng, which hold only what MyLOcation has delivered so far (0.0 before any fix).
        if(MainActivity.lat==0){
            MainActivity.lat = lat;
            MainActivity.lng = lng;
            Log.wtf("check","check");
        }

        // A snapshot: later location updates change lat/lng but not these, so default searches
        // keep the origin they had at creation.
        lat1 = MainActivity.lat;
        lng1 = MainActivity.lng;

        // Shows the loading overlay; the reply handler hides it again.
        rl_load.setVisibility(View.VISIBLE);

        try {
            // Cleared so that the first page's layout pass moves the camera to the first card
            // through the scroll listener.
            keepCamera = false;
            followList = true;
            // Text-search mode queries by the given string around MainActivity's coordinates;
            // otherwise the around-me search uses the origin snapshot.
            if(is_search.equals("1")){
                GET_Search1(strCategoryParent);
            }else{
                GET_Search(strCategoryParent, lat1, lng1);

            }


        } catch (IOException e) {
            e.printStackTrace();
        }

        // Keeps the map in step with the card list: redraws every marker, highlights the one for
        // the first fully visible card, moves the camera to it and, in search mode, loads the next
        // page near the end.
        rcycleJobs.setOnScrollListener(new RecyclerView.OnScrollListener() {

            // Any scroll-state change re-enables following and camera moves, undoing what a marker
            // tap or the search button set.
            @Override        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                keepCamera = false;
                followList = true;
                Log.wtf("mmmmmmmm","mmmmm");
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.wtf("qqqqqqqqqqqqq",""+dx);
                Log.wtf("qqqqqqqqqqqqq",""+dy);

                if(followList){
                    // Counted from arrjobTitle, the list the job adapter reports its size from.
                    totalItemCount = arrjobTitle.size();
                    currentVisiblePosition =   ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                    Log.wtf("currentVisiblePosition",""+currentVisiblePosition+"////"+arrjobLat.size());

                    // With no fully visible card (for example mid-swipe between wide cards) the
                    // markers are left as they are.
                    if(currentVisiblePosition==-1){

                    }else{
                        if(arrjobLat.size()>0){
                            try {

                                // Markers are rebuilt from the lists on every scroll step. With 12
                                // jobs and index 3 first visible, 12 markers are added; index 3
                                // gets pin2 and an open info window, and the others get pin1.
                                googleMap.clear();
                            }catch (Exception exx){
                            }
                            for (int i = 0; i < arrjobLat.size(); i++) {
                                Log.wtf("mmmmmm",arrjobLng.get(i));
                                try {
                                    Float markerLat = Float.parseFloat(arrjobLat.get(i));
                                    Float markerLng = Float.parseFloat(arrjobLng.get(i));
                                    markerPosition = new LatLng(markerLat, markerLng);
                                    if(i==currentVisiblePosition){
                                        Log.wtf("injo12",""+ currentVisiblePosition);
                                        Log.wtf("injo12",""+ i);
                                        // previousMarker is set to the highlighted pin so that a
                                        // later marker tap can switch it back to pin1.
                                        previousMarker = myMarker = googleMap.addMarker(new MarkerOptions().position(markerPosition).title(arrjobTitle.get(i)).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin2)).anchor(0.5f,0.5f));
                                        // The info window reads its text from arrjobTitle at this
                                        // index rather than from the marker, so the adapter is
                                        // replaced with the current index before the window is
                                        // shown.
                                        googleMap.setInfoWindowAdapter(new MyInfoWindowAdapter((int)currentVisiblePosition) );
                                        myMarker.showInfoWindow();
                                    }else{
                                        myMarker = googleMap.addMarker(new MarkerOptions().position(markerPosition).title(arrjobTitle.get(i)).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin1)).anchor(0.5f,0.5f));
                                    }
                                    scrollPosition = currentVisiblePosition;


                                } catch (Exception ec) {
                                    Log.wtf("MapError1", ""+ec);
                                }

                            }
                        }
                    }
                    // Jumps to the highlighted job at zoom 17 unless keepCamera is set. This
                    // camera change also fires onCameraChange, which shows the "search here"
                    // button.
                    try  {
                        if(keepCamera==false) {
                            if (currentVisiblePosition != -1) {
                                Float markerLat = Float.parseFloat(arrjobLat.get((int) currentVisiblePosition));
                                Float markerLng = Float.parseFloat(arrjobLng.get((int) currentVisiblePosition));
                                markerPosition = new LatLng(markerLat, markerLng);
                                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(markerPosition, 17));
                                googleMap.animateCamera(CameraUpdateFactory.zoomTo(17), 2000, null);


                            }
                        }
                    }catch (Exception ec){
                        Log.wtf("MapError2", ""+ec);
                    }



                    // Paging gate: loading clears once the list has grown past the size it had at
                    // the last load. For example, previousTotal 0 with 20 jobs gives loading false
                    // and previousTotal 20; once the first visible index reaches 20−5=15, the next
                    // page is requested.
                    if(loading ){
                        if(totalItemCount>previousTotal){
                            loading = false;
                            previousTotal = totalItemCount;
                        }
                    }
                    Log.wtf("count",totalItemCount+"////"+currentVisiblePosition);

                    // Automatic paging happens only in search mode. Around-me mode fetches further
                    // pages only through the search button.
                    if(!loading && (totalItemCount-visibleThreshold<=currentVisiblePosition)){
                        Log.wtf("page",""+page);
                        loading = true;
                        if(is_search.equals("1")){
                            try {
                                // page is raised before the request so that the reply handler
                                // takes the append branch.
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
     * Loads the font, finds the views, records the screen size and hides the controls that search
     * mode does not use.
     */
    void installing(){
        font1 = Typeface.createFromAsset(getAssets(), "fonts/IRANSans.ttf");
        buttonSearch = findViewById(R.id.button22);
        buttonSearch.setTypeface(font1);
        imageViewGps = findViewById(R.id.imageView12);
        imageViewSetview = findViewById(R.id.imageView13);
        rcycleJobs = findViewById(R.id.rcycle_jobs);
        rcycleCategory = findViewById(R.id.rcycle_category);
        // Screen height and width in pixels.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        h = displayMetrics.heightPixels;
        w = displayMetrics.widthPixels;
        rl_load = findViewById(R.id.rl_load);
        // Hidden here, though onCreate shows it again straight after, while the first request is
        // pending.
        rl_load.setVisibility(View.GONE);
        buttonSearchHere = findViewById(R.id.button31);

        // In text-search mode the around-me search button, the full-screen toggle and the category
        // strip are all hidden.
        if(is_search.equals("1")){
            buttonSearch.setVisibility(View.GONE);
        }
        if(is_search.equals("1")){
            imageViewSetview.setVisibility(View.GONE);
        }


        if(is_search.equals("1")){
            rcycleCategory.setVisibility(View.GONE);
        }

    }


    /**
     * Attaches the toolbar, toggle, locate, search, overlay and "search here" listeners; the views
     * must already have been found by installing.
     */
    void OnClick() {

        Toolbar toolbar2 = findViewById(R.id.toolbar2);
        toolbar2.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        imageViewSetview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides or shows the job cards and the category strip together and swaps the
                // toggle's icon.
                if(fLarg){
                    fLarg = false;
                    rcycleJobs.setVisibility(View.GONE);
                    rcycleCategory.setVisibility(View.GONE);
                    imageViewSetview.setImageResource(R.drawable.set_minimiz_screen);

                }else{
                    fLarg = true;
                    rcycleJobs.setVisibility(View.VISIBLE);
                    rcycleCategory.setVisibility(View.VISIBLE);
                    imageViewSetview.setImageResource(R.drawable.set_full_screen);
                }
            }
        });

        imageViewGps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-centres on the latest device fix at zoom 16. The empty catch covers a tap
                // before onMapReady has assigned googleMap.
                try{
                    CameraPosition cameraPosition1 = new CameraPosition.Builder()
                            .target(new LatLng(lat, lng))
                            // Sets the zoom
                            .zoom(16)
                            .build();
                    googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition1));
                }catch (Exception ex){

                }
            }
        });


        // Loads the next page, appended, around the camera target after "search here" or around
        // the creation origin otherwise. keepCamera keeps the map where it is while new cards
        // arrive. For example, after the first page, a tap sends page 2.
        buttonSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_load.setVisibility(View.VISIBLE);
                try {
                    page++;
                    keepCamera = true;
                    followList = true;
                    if(is_state){
                        GET_Search(strCategoryParent, cameraLat, cameraLng);
                    }else{
                        GET_Search(strCategoryParent, lat1, lng1);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }



        });
        // An empty click listener makes the overlay clickable, so it takes taps meant for the
        // views beneath it while loading.
        rl_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });


        // Starts a fresh first-page search around the current camera target and sets is_state so
        // that later searches and retries use that target. The button hides until the camera moves
        // again.
        buttonSearchHere.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    is_state = true;
                    page = 1;
                    rl_load.setVisibility(View.VISIBLE);
                    buttonSearchHere.setVisibility(View.GONE);
                    GET_Search(strCategoryParent, cameraLat, cameraLng);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Starts location updates, initialises Maps and configures the map once it is ready, including
     * the camera and marker-click listeners.
     */
    void setMap() {


        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        locationListener = new MyLOcation();
        // Updates are requested from both GPS and network providers with no minimum time or
        // distance, and only when location permission is already held at this point; otherwise
        // fine-location permission is requested instead.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        } else {

        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
        }


        try {
            // Initialises the Maps SDK so the camera and bitmap descriptor factories can be used.
            MapsInitializer.initialize(getApplication());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Everything that needs googleMap is set up in this callback; before it runs, googleMap is
        // null.
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap mMap) {
                googleMap = mMap;
                // The my-location layer is turned on only when permission is held, because
                // enabling it without permission throws a SecurityException.
                if (ActivityCompat.checkSelfPermission(AroundOfMe.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(AroundOfMe.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                googleMap.setMyLocationEnabled(true);
                }
                try {
                    googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(AroundOfMe.this, R.raw.style_json));// add the Map Style
                    googleMap.setTrafficEnabled(false);
                    googleMap.getUiSettings().setZoomControlsEnabled(false);
                    googleMap.getUiSettings().setScrollGesturesEnabled(true);

                    // Opens at the creation origin at zoom 16; failures in styling or positioning
                    // are swallowed.
                    CameraPosition cameraPosition = new CameraPosition.Builder()
                            .target(new LatLng(lat1, lng1))
                            // Sets the zoom
                            .zoom(16)
                            .build();
                    googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

                } catch (Exception e) {

                }

                // Fires for programmatic moves as well as user pans, so list-driven camera moves
                // also show "search here" and update cameraLat/cameraLng.
                googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                    @Override
                    public void onCameraChange(CameraPosition cameraPosition) {
                        buttonSearchHere.setVisibility(View.VISIBLE);
                        cameraLng = cameraPosition.target.longitude;
                        cameraLat = cameraPosition.target.latitude;

                    }
                });
                // Highlights the tapped pin, finds its card by title and scrolls the list to it.
                // Returning false keeps the SDK default of centring on the marker and opening its
                // info window.
                googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

                    public boolean onMarkerClick(final Marker marker) {

                        try {
                            markerTitle = marker.getTitle();
                            // Only the previously highlighted pin is reset to pin1 before the
                            // tapped one becomes pin2.
                            if (previousMarker != null) {
                                Log.wtf("nnnnnn","no");
                                previousMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.pin1));    // back to standard
                            }
                            marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.pin2));  // selected
                            previousMarker = marker;
                        }catch (Exception ex){

                        }
                        try{
                            Log.wtf("injo",markerTitle);
                            // The first card whose title equals the marker title wins. If none
                            // matches, position1 keeps its earlier value for the info window.
                            for (int i=0;i<arrjobTitle.size();i++){
                                if(markerTitle.equals(arrjobTitle.get(i))){
                                    followList = false;
                                    rcycleJobs.scrollToPosition(i);
                                    Log.wtf("injo12",""+ i);
                                    position1 = i;
                                    Log.wtf("injo12",""+ arrjobTitle.get(i));
                                    Log.wtf("injo12",""+ markerTitle);
                                    break;
                                }
                            }
                        }catch (Exception ex){

                        }

                        Log.wtf("marker",marker.getId());
                        Log.wtf("marker",marker.getTitle());
                        // The adapter is installed before returning so that the default info
                        // window uses the matched index.
                        googleMap.setInfoWindowAdapter(new MyInfoWindowAdapter(position1));
                        return false;
                    }
                });
            }
        });
    }

    /**
     * Removes the location listener registered in setMap when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
    }

    /**
     * Supplies only the inner contents of the default info-window frame, filled with the HTML
     * title of the job at a fixed list index.
     */
    class MyInfoWindowAdapter implements GoogleMap.InfoWindowAdapter{

        private final View myContentsView;
        int position;
        /**
         * The contents view is inflated once per adapter and reused for every marker it serves.
         */
        MyInfoWindowAdapter(int position){
            myContentsView = getLayoutInflater().inflate(R.layout.custom_info_contents, null);
            this.position = position;
        }

        /**
         * Returning null here makes the map use its default frame and call getInfoContents for the
         * inside.
         */
        @Override
        public View getInfoWindow(Marker marker) {
            return null;
        }

        /**
         * Html.fromHtml renders the font-colour tags that the reply handler put into each title.
         */
        @Override
        public View getInfoContents(Marker marker) {

            TextView tvTitle = myContentsView.findViewById(R.id.title);
            tvTitle.setText(Html.fromHtml(arrjobTitle.get(position)));

            return myContentsView;
        }
    }


    /**
     * Stores each new fix in lat/lng; the locate button and the MainActivity seeding read them,
     * and the searches use the snapshot or the camera target instead.
     */
    private class MyLOcation implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {
            lat = location.getLatitude();
            lng = location.getLongitude();
            Log.wtf("location",lat+"____"+lng);
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String s) {
        }
    }

    /**
     * Binds job cards. mDataSet is used only for the item count; binding reads the activity's
     * arrjob* lists directly at the same position.
     */
    public class MyAdapterJobs extends RecyclerView.Adapter<MyAdapterJobs.ViewHolder>{
        private ArrayList<String> mDataSet;
        private Context mContext;
        private Random mRandom = new Random();



        /**
         * Holds one card's views; the card is sized from the screen width.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView textViewTitle,textViewDistance,textViewDistance1;
            CircleImageView imageView,imageView1;
            RelativeLayout rl_item;
            CardView cardView;


            Typeface font1 = Typeface.createFromAsset(getAssets(), "fonts/IRANSans.ttf");

            public ViewHolder(View itemView) {
                super(itemView);
                textViewTitle = itemView.findViewById(R.id.textView35);
                textViewTitle.setTypeface(font1);
                textViewDistance = itemView.findViewById(R.id.textView186);
                textViewDistance1 = itemView.findViewById(R.id.t);
                imageView = itemView.findViewById(R.id.circleImageView);
                imageView1 = itemView.findViewById(R.id.circleImageView1);
                rl_item = itemView.findViewById(R.id.rl);
                cardView = itemView.findViewById(R.id.cardView);

                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int h = displayMetrics.heightPixels;
                int w = displayMetrics.widthPixels;

                // The card is two-thirds of the screen width; for example, a 1080 px screen gives
                // 1080 − 360 = 720 px.
                cardView.getLayoutParams().width = w-(w/3);
            }
        }

        /**
         * myDataset is kept by reference, so appended items show up after notifyDataSetChanged,
         * while a first page needs a new adapter.
         */
        public MyAdapterJobs(Context context,ArrayList<String> myDataset) {
            mDataSet = myDataset;
            mContext = context;
        }

        @Override
        public MyAdapterJobs.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_aroundme_job, parent, false);

            MyAdapterJobs.ViewHolder viewHolder = new MyAdapterJobs.ViewHolder(view);
            return viewHolder;
        }

        /**
         * Fills the title, main image, symbol, click target and distance for the job at this
         * position.
         */
        @Override
        public void onBindViewHolder(MyAdapterJobs.ViewHolder holder, final int position) {
            Log.wtf("mmmmm","https://jobsmap.example/"+arrjobCatIcon.get(position));
            holder.textViewTitle.setText(Html.fromHtml(arrjobTitle.get(position)));

            Log.wtf("nnnn",arrjobImage.get(position)+"mmm");
            // Uses the job's own indicator image when its path is non-empty, and the category icon
            // path otherwise; both are appended to the API host.
            if(!arrjobImage.get(position).isEmpty()){
                Picasso.with(AroundOfMe.this).load("https://jobsmap.example/"+arrjobImage.get(position))
                        .placeholder(R.drawable.transparent).error(R.drawable.transparent).into(holder.imageView);
            }else{
                Log.wtf("nnnnnn","https://jobsmap.example/"+arrjobCatIcon.get(position));
                Picasso.with(AroundOfMe.this).load("https://jobsmap.example/"+arrjobCatIcon.get(position))
                        .placeholder(R.drawable.transparent).error(R.drawable.transparent).into(holder.imageView);
            }



            // Jobs that had no symbol carry the "mm" placeholder here; if the load fails, the
            // transparent error drawable is shown.
            Picasso.with(AroundOfMe.this).load("https://jobsmap.example/uploads/"+arrjobSymbole.get(position))
                    .placeholder(R.drawable.transparent).error(R.drawable.transparent).into(holder.imageView1);

            // Opens the detail screen with the job id and the current search string.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent in = new Intent(AroundOfMe.this,ShowDeatilAdvs.class);
                    in.putExtra("id",arrjobId.get(position));
                    in.putExtra("str_search",strCategoryParent);
                    startActivity(in);
                }
            });


            // A distance of "-1" hides both distance views.
            if(arrjobDistance.get(position).equals("-1")){
                holder.textViewDistance.setVisibility(View.GONE);
                holder.textViewDistance1.setVisibility(View.GONE);
            }else{
                try {

                    // The reply gives metres. For example, "850" gives 0.85 km, which is under 1
                    // and shows as "850" with "M"; "12500" gives 12.5 and shows as "12.5" with
                    // "KM", using up to two decimals.
                    Float distance = Float.parseFloat(arrjobDistance.get(position))/1000;
                    if(distance<1){
                        DecimalFormat df1 = new DecimalFormat("####");
                        String strDistance = df1.format((distance)*1000);
                        holder.textViewDistance.setText(""+strDistance);
                        holder.textViewDistance1.setText("M");
                    }else{
                        DecimalFormat df = new DecimalFormat("####.##");
                        String strDistance = df.format((distance));
                        holder.textViewDistance.setText(""+strDistance);
                        holder.textViewDistance1.setText("KM");
                    }

                }catch (Exception ex){

                }
            }






        }

        /**
         * The count follows the list object the adapter was built with.
         */
        @Override
        public int getItemCount() {
            return mDataSet.size();
        }
    }

    /**
     * Binds the top-level category strip from arrCategory and arrCategoryIcon, highlighting the
     * selected entry.
     */
    public class MyAdapterCategory extends RecyclerView.Adapter<MyAdapterCategory.ViewHolder>{
        private ArrayList<String> mDataSet;
        private Context mContext;
        private Random mRandom = new Random();



        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView textViewTitle;
            ImageView imageView;
            LinearLayout rl_item;

            Typeface font1 = Typeface.createFromAsset(getAssets(), "fonts/IRANSans.ttf");

            public ViewHolder(View itemView) {
                super(itemView);
                textViewTitle = itemView.findViewById(R.id.textView38);
                textViewTitle.setTypeface(font1);
                imageView = itemView.findViewById(R.id.imageView14);
                rl_item = itemView.findViewById(R.id.li);
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int h = displayMetrics.heightPixels;
                int w = displayMetrics.widthPixels;
            }
        }

        public MyAdapterCategory(Context context,ArrayList<String> myDataset) {
            mDataSet = myDataset;
            mContext = context;
        }

        @Override
        public MyAdapterCategory.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_aroundme_category, parent, false);

            MyAdapterCategory.ViewHolder viewHolder = new MyAdapterCategory.ViewHolder(view);
            return viewHolder;
        }

        /**
         * The selected position gets the highlight colour; every other row is set explicitly to
         * transparent, since recycled rows may still carry the highlight.
         */
        @Override
        public void onBindViewHolder(MyAdapterCategory.ViewHolder holder, final int position) {
            if(position==intSelectPosition){
                holder.itemView.setBackgroundColor(Color.parseColor("#a1787878"));
            }else {
                holder.itemView.setBackgroundColor(Color.parseColor("#00000000"));
            }

            // The title and icon are read from the activity's parallel lists at this position.
            holder.textViewTitle.setText(arrCategory.get(position));
            Picasso.with(AroundOfMe.this).load("https://jobsmap.example/"+arrCategoryIcon.get(position))
                    .placeholder(R.drawable.transparent).error(R.drawable.transparent).into(holder.imageView);
            // A tap hands the position to clickCategory, which starts a new search.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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
     * Selects a top-level category: redraws the strip with its highlight, builds a search string
     * from its child categories and runs a fresh around-me search from the creation origin.
     */
    void clickCategory(int position){
        // A new adapter and layout manager are set so that every row rebinds against the new
        // intSelectPosition.
        mGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        rcycleCategory.setItemAnimator(new DefaultItemAnimator());
        rcycleCategory.setLayoutManager(mGridLayoutManager);
        LinearLayoutManager layoutManager = new LinearLayoutManager(AroundOfMe.this, LinearLayoutManager.HORIZONTAL, true);
        rcycleCategory.setLayoutManager(layoutManager);
        mAdapterCategory = new MyAdapterCategory(getApplicationContext(), arrCategory);
        rcycleCategory.setAdapter(mAdapterCategory);

        intSelectPosition = position;
        rcycleCategory.scrollToPosition(intSelectPosition);
        rl_load.setVisibility(View.VISIBLE);
        // Joins the names of all categories whose parent id equals the selected id, each prefixed
        // with a comma. Selecting id 7 with children X and Y gives ",X,Y"; a category with no
        // children gives "".
        strCategoryParent = "";
        for (int j=0;j<MainActivity.arrCatName.size();j++){
            // Comparing the string forms compares the id values whatever their boxed types are.
            if((""+String.valueOf(MainActivity.arrCatParentId.get(j))).equals(""+String.valueOf(arrCategoryId.get(position)))){
                strCategoryParent = strCategoryParent+","+MainActivity.arrCatName.get(j);
            }
        }
        // Resets to a first page at the creation origin, clears "search here" mode and lets the
        // list drive the camera again.
        try {
            keepCamera = false;
            followList = true;
            page = 1;
            is_state = false;
            GET_Search(strCategoryParent, lat1, lng1);


        } catch (IOException e) {
            e.printStackTrace();
        }

    }



    /**
     * Sends one around-me page request and, on the UI thread, turns the reply into the arrjob*
     * lists, the card adapter and, for later pages, new markers.
     */
    void GET_Search(final String strSearch,double lat,double lng) throws IOException {
        OkHttpClient client;
        // A new client is built for each call, with 15-second connect, write and read timeouts.
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();

        Request.Builder builder = new Request.Builder();

        // Query parameters: search text, around_me filter, page, 10 per page, requested fields,
        // location as lat,lng and city id. strTerms is appended unchanged after the city id, so
        // any parameters it carries must bring their own separators. The bearer token comes from
        // MainActivity.
        final Request request = builder.addHeader("Authorization", "Bearer "+MainActivity.strToken)

                .url("https://jobsmap.example/api/jobs?search="+strSearch+"&filter=around_me&page="+page+"&per_page=10" +
                        "&fields=desc,lat,long,&location="+lat+","+lng+
                        "&city_id="+MainActivity.str_city_id+strTerms)
                .get()
                .build();

        // enqueue runs the request off the main thread; both callbacks run on an OkHttp thread, so
        // all UI work is posted with runOnUiThread.
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            // On a network failure the retry dialog is shown for the same search text.
            @Override
            public void onFailure(Call call, IOException e) {
                call.cancel();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        allert_server(strSearch);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is read here on the worker thread and held
                // in a one-element array that the posted Runnable reads.
                String[] myResponse = {response.body().string()};

                try {
                    // List updates, adapter changes and marker edits all happen on the UI thread,
                    // the same thread the scroll and marker listeners use, so they never see the
                    // lists half-filled.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.wtf("GET_Search", "https://jobsmap.example/api/jobs?search=" + strSearch + "&page=" + 1 + "&per_page=12" +
                                    "&fields=desc,lat,long,&location=" + MainActivity.lat + "," + MainActivity.lng+
                                    "&city_id="+MainActivity.str_city_id+strTerms);
                            Log.wtf("GET_Search", myResponse[0]);
                            // Hides the overlay and the "search here" button whether or not the
                            // reply parses.
                            rl_load.setVisibility(View.GONE);
                            buttonSearchHere.setVisibility(View.GONE);

                            try {
                            Gson gson1 = new GsonBuilder().create();
                            // Gson maps the reply onto the ExampleCopons model; a reply that
                            // doesn't fit it throws into the catch below, which shows
                            // MainActivity.errorMsg for the body.
                            ExampleCopons fm = gson1.fromJson(myResponse[0], ExampleCopons.class);
                            // A first page replaces the lists and clears every marker; later pages
                            // append to the existing lists.
                            if(page==1){
                                arrjobId = new ArrayList<>();
                                arrjobTitle = new ArrayList<>();
                                arrjobImage = new ArrayList<>();
                                arrjobSymbole = new ArrayList<>();
                                arrjobLat = new ArrayList<>();
                                arrjobLng = new ArrayList<>();
                                arrjobDistance = new ArrayList<>();
                                arrjobCatIcon = new ArrayList<>();
                                try {
                                    // Markers for a first page are not drawn here; the new
                                    // adapter's layout pass calls onScrolled, which draws them.
                                    googleMap.clear();
                                }catch (Exception e){

                                }


                                if(fm.getData().size()>0){
                                    for (int i=0;i<fm.getData().size();i++){
                                        arrjobId.add(fm.getData().get(i).getId());
                                        // The title is wrapped in font tags and followed by the
                                        // item's index within the page. The suffix means two jobs
                                        // with the same name on one page get different titles,
                                        // which matters because marker taps find cards by title.
                                        String strTitle = "<font color="+"#000000"+">" + fm.getData().get(i).getTitle() +" </font> <font color="+"#ffffff"+">"+i+"</font>";
                                        arrjobTitle.add(strTitle);
                                        Log.wtf("mmmmmmmmm",fm.getData().get(i).getIndicator().getXs().getSrc()+"n");
                                        arrjobImage.add(fm.getData().get(i).getIndicator().getXs().getSrc());
                                        Log.wtf("distance",fm.getData().get(i).getDistance());
                                        arrjobDistance.add(fm.getData().get(i).getDistance());
                                        arrjobLat.add(fm.getData().get(i).getLat());
                                        arrjobLng.add(fm.getData().get(i).getLng());
                                        if(fm.getData().get(i).getAddress().size()>0){
                                            arrjobCatName.add(fm.getData().get(i).getAddress().get(0));
                                        }
                                        Log.wtf("mmmmmmmm",fm.getData().get(i).getCategory().size()+"");
                                        // Each job first gets an empty icon slot, which is then
                                        // filled with the icon of the first shared category whose
                                        // name equals the job's first category. For example,
                                        // category "Cafe" with a matching icon path "i/c.png"
                                        // fills the slot with "i/c.png"; no match leaves "".
                                        arrjobCatIcon.add("");
                                        for (int j=0;j<MainActivity.arrCatName.size();j++){
                                            if(!fm.getData().get(i).getCategory().isEmpty() && MainActivity.arrCatName.get(j).equals(fm.getData().get(i).getCategory().get(0))){
                                                arrjobCatIcon.set(arrjobCatIcon.size()-1, MainActivity.arrCatIcon.get(j));
                                                break;
                                            }
                                        }
                                    }
                                    // Symbols are read with org.json rather than Gson. An empty
                                    // "symbol" array prints as "[]" and stores "mm"; otherwise the
                                    // object's "icon" value is stored. A JSONException is printed
                                    // and ends this loop.
                                    try {
                                        JSONObject jsonObject = new JSONObject(myResponse[0]);
                                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                                        for (int i=0;i<jsonArray.length();i++){
                                            JSONObject jsonItem = new JSONObject(""+jsonArray.get(i));
                                            if ((""+jsonItem.get("symbol")).equals("[]")){
                                                arrjobSymbole.add("mm");
                                            }else{
                                                JSONObject jsonSymbol = new JSONObject(""+jsonItem.get("symbol"));
                                                Log.wtf("mmmmm",""+jsonSymbol.get("icon"));
                                                arrjobSymbole.add(""+jsonSymbol.get("icon"));
                                            }

                                        }
                                        Log.wtf("aaa",""+arrjobSymbole.size());

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // As with the category strip, the reversed horizontal
                                    // LinearLayoutManager is the one left in effect.
                                    mGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
                                    rcycleJobs.setItemAnimator(new DefaultItemAnimator());
                                    rcycleJobs.setLayoutManager(mGridLayoutManager);
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(AroundOfMe.this, LinearLayoutManager.HORIZONTAL, true);
                                    rcycleJobs.setLayoutManager(layoutManager);
                                    // A new adapter is needed because the lists were replaced
                                    // above and the old adapter still points at the old ones.
                                    mAdapterJobs = new AroundOfMe.MyAdapterJobs(getApplicationContext(), arrjobTitle);
                                    rcycleJobs.setAdapter(mAdapterJobs);

                                }else{
                                    // With no results, a short toast is shown and an adapter over
                                    // the now-empty lists clears the cards.
                                    Toast.makeText(AroundOfMe.this, "در این محدوده اطلاعاتی یافت نشد", Toast.LENGTH_SHORT).show();
                                    mAdapterJobs = new AroundOfMe.MyAdapterJobs(getApplicationContext(), arrjobTitle);
                                    rcycleJobs.setAdapter(mAdapterJobs);
                                }

                            }else{
                                if(fm.getData().size()>0){
                                    for (int i=0;i<fm.getData().size();i++){
                                        arrjobId.add(fm.getData().get(i).getId());
                                        String strTitle = "<font color="+"#000000"+">" + fm.getData().get(i).getTitle() +" </font> <font color="+"#ffffff"+">"+i+"</font>";
                                        arrjobTitle.add(strTitle);
                                        Log.wtf("mmmmmmmmm",fm.getData().get(i).getIndicator().getXs().getSrc()+"n");
                                        arrjobImage.add(fm.getData().get(i).getIndicator().getXs().getSrc());
                                        Log.wtf("distance",fm.getData().get(i).getDistance());
                                        arrjobDistance.add(fm.getData().get(i).getDistance());
                                        arrjobLat.add(fm.getData().get(i).getLat());
                                        arrjobLng.add(fm.getData().get(i).getLng());
                                        if(fm.getData().get(i).getAddress().size()>0){
                                            arrjobCatName.add(fm.getData().get(i).getAddress().get(0));
                                        }
                                        Log.wtf("mmmmmmmm",fm.getData().get(i).getCategory().size()+"");
                                        arrjobCatIcon.add("");
                                        for (int j=0;j<MainActivity.arrCatName.size();j++){
                                            if(!fm.getData().get(i).getCategory().isEmpty() && MainActivity.arrCatName.get(j).equals(fm.getData().get(i).getCategory().get(0))){
                                                arrjobCatIcon.set(arrjobCatIcon.size()-1, MainActivity.arrCatIcon.get(j));
                                                break;
                                            }
                                        }
                                    }
                                    try {
                                        JSONObject jsonObject = new JSONObject(myResponse[0]);
                                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                                        for (int i=0;i<jsonArray.length();i++){
                                            JSONObject jsonItem = new JSONObject(""+jsonArray.get(i));
                                            if ((""+jsonItem.get("symbol")).equals("[]")){
                                                arrjobSymbole.add("mm");
                                            }else{
                                                JSONObject jsonSymbol = new JSONObject(""+jsonItem.get("symbol"));
                                                Log.wtf("mmmmm",""+jsonSymbol.get("icon"));
                                                arrjobSymbole.add(""+jsonSymbol.get("icon"));
                                            }

                                        }
                                        Log.wtf("aaa",""+arrjobSymbole.size());

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // The append path keeps the same list objects, so notifying
                                    // the existing adapter is enough.
                                    mAdapterJobs.notifyDataSetChanged();
                                    // Adds pin1 markers only for the items just appended. For
                                    // example, 10 existing plus 10 new gives j from 20−10=10 to
                                    // 19.
                                    for (int j=arrjobLat.size()-fm.getData().size();j<arrjobLat.size();j++){
                                        Log.wtf("mmmmmm",arrjobLng.get(j));
                                        try {
                                            Float markerLat = Float.parseFloat(arrjobLat.get(j));
                                            Float markerLng = Float.parseFloat(arrjobLng.get(j));
                                            markerPosition = new LatLng(markerLat, markerLng);
                                            myMarker = googleMap.addMarker(new MarkerOptions().position(markerPosition).title(arrjobTitle.get(j)).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin1)).anchor(0.5f,0.5f));


                                        } catch (Exception ec) {
                                            Log.wtf("MapError1", ""+ec);
                                        }
                                    }


                                }
                            }
                            } catch (Exception e) {
                                // On any parsing error the cards are rebound to whatever the lists
                                // now hold, and the server's error text is shown through
                                // MainActivity.errorMsg.
                                mAdapterJobs = new AroundOfMe.MyAdapterJobs(getApplicationContext(), arrjobTitle);
                                rcycleJobs.setAdapter(mAdapterJobs);
                                Toast.makeText(AroundOfMe.this, MainActivity.errorMsg(myResponse[0]), Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                }catch (Exception exx){

                }


            }
        });
    }


    /**
     * Text-search version of GET_Search: no around_me filter, 20 per page, location taken from
     * MainActivity, and the same reply handling except that appended pages get no markers here.
     */
    void GET_Search1(final String strSearch) throws IOException {
        OkHttpClient client;
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();

        Request.Builder builder = new Request.Builder();

        // The location comes from MainActivity's shared coordinates rather than lat1/lng1 or the
        // camera target.
        final Request request = builder.addHeader("Authorization", "Bearer "+MainActivity.strToken)

                .url("https://jobsmap.example/api/jobs?search="+strSearch+"&page="+page+"&per_page=20" +
                        "&fields=desc,lat,long,&location="+MainActivity.lat+","+MainActivity.lng+
                        "&city_id="+MainActivity.str_city_id+strTerms)
                .get()
                .build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                call.cancel();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        allert_server(strSearch);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String[] myResponse = {response.body().string()};

                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.wtf("GET_Search", "https://jobsmap.example/api/jobs?search=" + strSearch + "&page=" + page + "&per_page=20" +
                                    "&fields=desc,lat,long,&location=" + MainActivity.lat + "," + MainActivity.lng+
                                    "&city_id="+MainActivity.str_city_id+strTerms);
                            Log.wtf("GET_Search", myResponse[0]);
                            rl_load.setVisibility(View.GONE);
                            buttonSearchHere.setVisibility(View.GONE);

                            try {
                            Gson gson1 = new GsonBuilder().create();
                            ExampleCopons fm = gson1.fromJson(myResponse[0], ExampleCopons.class);
                            // On a first page the lists are rebuilt and the map cleared; the
                            // scroll listener then draws the markers from the new lists.
                            if(page==1){
                                arrjobId = new ArrayList<>();
                                arrjobTitle = new ArrayList<>();
                                arrjobImage = new ArrayList<>();
                                arrjobSymbole = new ArrayList<>();
                                arrjobLat = new ArrayList<>();
                                arrjobLng = new ArrayList<>();
                                arrjobDistance = new ArrayList<>();
                                arrjobCatIcon = new ArrayList<>();
                                try {
                                    googleMap.clear();
                                }catch (Exception e){

                                }


                                if(fm.getData().size()>0){
                                    for (int i=0;i<fm.getData().size();i++){
                                        arrjobId.add(fm.getData().get(i).getId());
                                        String strTitle = "<font color="+"#000000"+">" + fm.getData().get(i).getTitle() +" </font> <font color="+"#ffffff"+">"+i+"</font>";
                                        arrjobTitle.add(strTitle);
                                        Log.wtf("mmmmmmmmm",fm.getData().get(i).getIndicator().getXs().getSrc()+"n");
                                        arrjobImage.add(fm.getData().get(i).getIndicator().getXs().getSrc());
                                        Log.wtf("distance",fm.getData().get(i).getDistance());
                                        arrjobDistance.add(fm.getData().get(i).getDistance());
                                        arrjobLat.add(fm.getData().get(i).getLat());
                                        arrjobLng.add(fm.getData().get(i).getLng());
                                        if(fm.getData().get(i).getAddress().size()>0){
                                            arrjobCatName.add(fm.getData().get(i).getAddress().get(0));
                                        }
                                        Log.wtf("mmmmmmmm",fm.getData().get(i).getCategory().size()+"");
                                        arrjobCatIcon.add("");
                                        for (int j=0;j<MainActivity.arrCatName.size();j++){
                                            if(!fm.getData().get(i).getCategory().isEmpty() && MainActivity.arrCatName.get(j).equals(fm.getData().get(i).getCategory().get(0))){
                                                arrjobCatIcon.set(arrjobCatIcon.size()-1, MainActivity.arrCatIcon.get(j));
                                                break;
                                            }
                                        }
                                    }
                                    try {
                                        JSONObject jsonObject = new JSONObject(myResponse[0]);
                                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                                        for (int i=0;i<jsonArray.length();i++){
                                            JSONObject jsonItem = new JSONObject(""+jsonArray.get(i));
                                            if ((""+jsonItem.get("symbol")).equals("[]")){
                                                arrjobSymbole.add("mm");
                                            }else{
                                                JSONObject jsonSymbol = new JSONObject(""+jsonItem.get("symbol"));
                                                Log.wtf("mmmmm",""+jsonSymbol.get("icon"));
                                                arrjobSymbole.add(""+jsonSymbol.get("icon"));
                                            }

                                        }
                                        Log.wtf("aaa",""+arrjobSymbole.size());

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    mGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
                                    rcycleJobs.setItemAnimator(new DefaultItemAnimator());
                                    rcycleJobs.setLayoutManager(mGridLayoutManager);
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(AroundOfMe.this, LinearLayoutManager.HORIZONTAL, true);
                                    rcycleJobs.setLayoutManager(layoutManager);
                                    mAdapterJobs = new AroundOfMe.MyAdapterJobs(getApplicationContext(), arrjobTitle);
                                    rcycleJobs.setAdapter(mAdapterJobs);


                                }else{
                                    Toast.makeText(AroundOfMe.this, "در این محدوده اطلاعاتی یافت نشد", Toast.LENGTH_SHORT).show();
                                    mAdapterJobs = new AroundOfMe.MyAdapterJobs(getApplicationContext(), arrjobTitle);
                                    rcycleJobs.setAdapter(mAdapterJobs);
                                }

                            }else{
                                // Appended pages add no markers here; the scroll listener clears
                                // and redraws markers for every job in the lists on its next pass.
                                if(fm.getData().size()>0){
                                    for (int i=0;i<fm.getData().size();i++){
                                        arrjobId.add(fm.getData().get(i).getId());
                                        String strTitle = "<font color="+"#000000"+">" + fm.getData().get(i).getTitle() +" </font> <font color="+"#ffffff"+">"+i+"</font>";
                                        arrjobTitle.add(strTitle);
                                        Log.wtf("mmmmmmmmm",fm.getData().get(i).getIndicator().getXs().getSrc()+"n");
                                        arrjobImage.add(fm.getData().get(i).getIndicator().getXs().getSrc());
                                        Log.wtf("distance",fm.getData().get(i).getDistance());
                                        arrjobDistance.add(fm.getData().get(i).getDistance());
                                        arrjobLat.add(fm.getData().get(i).getLat());
                                        arrjobLng.add(fm.getData().get(i).getLng());
                                        if(fm.getData().get(i).getAddress().size()>0){
                                            arrjobCatName.add(fm.getData().get(i).getAddress().get(0));
                                        }
                                        Log.wtf("mmmmmmmm",fm.getData().get(i).getCategory().size()+"");
                                        arrjobCatIcon.add("");
                                        for (int j=0;j<MainActivity.arrCatName.size();j++){
                                            if(!fm.getData().get(i).getCategory().isEmpty() && MainActivity.arrCatName.get(j).equals(fm.getData().get(i).getCategory().get(0))){
                                                arrjobCatIcon.set(arrjobCatIcon.size()-1, MainActivity.arrCatIcon.get(j));
                                                break;
                                            }
                                        }
                                    }
                                    try {
                                        JSONObject jsonObject = new JSONObject(myResponse[0]);
                                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                                        for (int i=0;i<jsonArray.length();i++){
                                            JSONObject jsonItem = new JSONObject(""+jsonArray.get(i));
                                            if ((""+jsonItem.get("symbol")).equals("[]")){
                                                arrjobSymbole.add("mm");
                                            }else{
                                                JSONObject jsonSymbol = new JSONObject(""+jsonItem.get("symbol"));
                                                Log.wtf("mmmmm",""+jsonSymbol.get("icon"));
                                                arrjobSymbole.add(""+jsonSymbol.get("icon"));
                                            }

                                        }
                                        Log.wtf("aaa",""+arrjobSymbole.size());

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // Same list objects, so notifying the existing adapter picks
                                    // up the new items and lets the scroll listener's page
                                    // counting see the larger size.
                                    mAdapterJobs.notifyDataSetChanged();



                                }
                            }
                            } catch (Exception e) {
                                // Parsing failures fall back to rebinding the current lists and
                                // showing the error text taken from the reply.
                                mAdapterJobs = new AroundOfMe.MyAdapterJobs(getApplicationContext(), arrjobTitle);
                                rcycleJobs.setAdapter(mAdapterJobs);
                                Toast.makeText(AroundOfMe.this, MainActivity.errorMsg(myResponse[0]), Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                }catch (Exception exx){

                }


            }
        });
    }


    /**
     * Shows the connection-error dialog after a failed request, offering a retry of the same
     * search or closing the activity.
     */
    void allert_server(final String strSearch) {
        android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(AroundOfMe.this);
        alertDialogBuilder.setMessage("خطایی در ارتباط با سرور رخ داده است لطفا بعدا تلاش فرمایید");
        // Not cancelable, so the user has to pick one of the two buttons.
        alertDialogBuilder.setCancelable(false);
        // The retry re-sends the current page in the same mode, with the list driving the camera
        // again.
        alertDialogBuilder.setPositiveButton("تلاش مجدد",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                try {
                    keepCamera = false;
                    followList = true;
                    if(is_search.equals("1")){
                        GET_Search1(strSearch);
                    }else{
                        // The around-me retry uses the camera target after "search here" and the
                        // creation origin otherwise, matching the request that failed.
                        GET_Search(strSearch, is_state ? cameraLat : lat1, is_state ? cameraLng : lng1);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        // Closing finishes the activity and then dismisses the dialog.
        alertDialogBuilder.setNegativeButton("بستن",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,int id) {
                finish();
                dialog.dismiss();
            }
        });
        android.support.v7.app.AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
}
