/*
 * Runs a step-by-step form for creating a business listing, or editing one when the launching
 * intent carries an "id" extra. The steps are the full-screen panels rl1, rl2, rl3 and rl_map, and
 * button and toolbar listeners switch between them by toggling their visibility. The selected
 * category names live in arrCategory, which the category dialog, the RecyclerView adapter, the job
 * loader and the submit request all read or change. The chosen point is held as the strings strLat
 * and strLng, written by map taps, by geocoding search results or by the loaded job, and sent with
 * the form. The network calls run asynchronously through OkHttp or AsyncTask, and their results
 * are applied to views on the UI thread.
 */
package com.zenlebex.injast.StartAddAdvs;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zenlebex.injast.Examples.DetailsJob.ExampleDetailJobs;
import com.zenlebex.injast.Examples.GetId;
import com.zenlebex.injast.GeocodeJSONParser;
import com.zenlebex.injast.MainActivity;
import com.zenlebex.injast.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class AddAdvs extends AppCompatActivity {
    EditText editTextAddress,editTextSearchMap;
    TextView textViewAddressNum,textViewSelectCategory,buttonRl3ShowMap;
    EditText editTextJobName;
    Button buttonRlMapSubmit;
    Button buttonRl1Start,buttonRl2Next,buttonRl3Submit;
    MapView mapView;
    GoogleMap googleMap;
    /**
     * Latest GPS fix, written by MyLOcation whenever the location provider reports a new position.
     */
    double lat,lng;
    private StaggeredGridLayoutManager mGridLayoutManager;
    private MyAdapterCategory mAdapter_category;
    RecyclerView recyclerView;
    Toolbar toolbar1,toolbar2,toolbar3,toolbarMap;
    RelativeLayout rl1,rl2,rl3,rl_map;
    /**
     * Both dialogs are rebuilt from scratch each time ShowCat or ShowSuccess runs, so these fields
     * only point at the most recent instance.
     */
    Dialog diCategory = null;
    Dialog diSuccess = null;
    /**
     * Coordinates sent as the latitude and longitude form fields. They start empty, so a submit
     * made before any point is chosen sends empty values.
     */
    String strLat="",strLng="";
    /**
     * Null means a new listing is being created. Any other value makes onCreate load that job and
     * makes POST_AddAdvs send an update to it.
     */
    String strId;
    // Fonts
    Typeface font1;

    /**
     * Selected category names. The same list object is handed to MyAdapterCategory, so anything
     * added or removed here is what the RecyclerView shows after a refresh.
     */
    ArrayList<String> arrCategory = new ArrayList<String>();
    // Loading dialog
    ProgressDialog progressDialog = null;
    /**
     * Parallel to arrCategoryParent0Id below: index i in one list describes the same top-level
     * category as index i in the other. Both lists are cleared and refilled on every ShowCat.
     */
    ArrayList<String> arrCategoryParent0Name = new ArrayList<>();
    ArrayList<Integer> arrCategoryParent0Id = new ArrayList<>();
    /**
     * Child category names of the top-level entry selected in the first spinner. The list is
     * replaced on each selection, and its indexes match the positions in the second spinner.
     */
    ArrayList<String> cat1 = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_advs);

        mapView = findViewById(R.id.mapView);
        // MapView needs the activity lifecycle forwarded to it. onCreate receives the saved state
        // before getMapAsync is called in setMap, and onResume is called right away so the map
        // starts rendering.
        mapView.onCreate(savedInstanceState);
        mapView.onResume();

        setMap();
        // installing must run before OnClick and before the RecyclerView setup below, because the
        // buttons, toolbars and recyclerView are only looked up inside it. Calling them in another
        // order would hit null views.
        installing();
        OnClick();


        // Lays out the selected-category chips in three vertical columns.
        mGridLayoutManager = new StaggeredGridLayoutManager(3,  StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(mGridLayoutManager);



        // The adapter wraps the live arrCategory list. This lets GET_Job fill that list and only
        // call notifyDataSetChanged.
        mAdapter_category = new MyAdapterCategory(getApplicationContext(),arrCategory);
        recyclerView.setAdapter(mAdapter_category);

        strId = getIntent().getStringExtra("id");
        if (strId != null) {
            // This progress dialog is dismissed in GET_Job's response callback, or handed to
            // MainActivity.serverDown when the request fails.
            progressDialog=ProgressDialog.show(AddAdvs.this,"","دریافت اطلاعات...",true);
            GET_Job();
        }
    }
    void installing(){
        // Loads the regular font once; the spinner adapters and dialogs built later reuse this
        // same typeface field.
        font1 = Typeface.createFromAsset(getAssets(), "fonts/IRANSans.ttf");
        ((TextView)findViewById(R.id.textView151)).setTypeface(font1);
        ((TextView)findViewById(R.id.textView152)).setTypeface(font1);
        ((TextView)findViewById(R.id.textView153)).setTypeface(font1);
        ((TextView)findViewById(R.id.textView154)).setTypeface(font1);
        ((TextView)findViewById(R.id.textView155)).setTypeface(font1);
        ((TextView)findViewById(R.id.textView159)).setTypeface(font1);
        ((TextView)findViewById(R.id.textView157)).setTypeface(font1);
        ((TextView)findViewById(R.id.textView160)).setTypeface(font1);

        textViewAddressNum=findViewById(R.id.textView158);
        textViewAddressNum.setTypeface(font1);

        buttonRl3ShowMap=findViewById(R.id.textView156);
        buttonRl3ShowMap.setTypeface(font1);


        buttonRl1Start=findViewById(R.id.button16); buttonRl1Start.setTypeface(font1);
        buttonRl2Next=findViewById(R.id.button18); buttonRl2Next.setTypeface(font1);
        buttonRlMapSubmit=findViewById(R.id.button19); buttonRlMapSubmit.setTypeface(font1);
        buttonRl3Submit=findViewById(R.id.button17);buttonRl3Submit.setTypeface(font1);

        textViewSelectCategory=findViewById(R.id.editText19);textViewSelectCategory.setTypeface(font1);
        editTextJobName=findViewById(R.id.editText18);editTextJobName.setTypeface(font1);
        editTextAddress=findViewById(R.id.editText20);editTextAddress.setTypeface(font1);
        editTextSearchMap=findViewById(R.id.editText22);editTextSearchMap.setTypeface(font1);
        // Attaching the watcher makes every edit to the address update the counter and enforce the
        // length limit.
        editTextAddress.addTextChangedListener(watchAddress);

        toolbar1=findViewById(R.id.toolbar2);
        toolbar2=findViewById(R.id.toolbar3);
        toolbar3=findViewById(R.id.toolbar4);
        toolbarMap=findViewById(R.id.toolbar5);
        // Step layouts
        rl1=findViewById(R.id.rl1);rl1.setVisibility(View.VISIBLE);
        rl2=findViewById(R.id.rl2);rl2.setVisibility(View.GONE);
        rl3=findViewById(R.id.rl3);rl3.setVisibility(View.GONE);
        rl_map=findViewById(R.id.rl_map);rl_map.setVisibility(View.GONE);
        recyclerView=findViewById(R.id.rcycle);
        // Screen size
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenHeight = metrics.heightPixels;
        int screenWidth = metrics.widthPixels;
        RelativeLayout relativeLayout=findViewById(R.id.rl_detail2);
        // The detail area gets the screen height minus 120 pixels; on a 1920-pixel-tall display
        // that is 1800.
        relativeLayout.getLayoutParams().height=screenHeight - 120;
        // Every step panel is forced to the exact screen size in pixels, so the panels replace
        // each other rather than stacking inside the layout.
        rl1.getLayoutParams().width=screenWidth;
        rl2.getLayoutParams().width=screenWidth;
        rl3.getLayoutParams().width=screenWidth;
        rl_map.getLayoutParams().width=screenWidth;
        rl1.getLayoutParams().height=screenHeight;
        rl2.getLayoutParams().height=screenHeight;
        rl3.getLayoutParams().height=screenHeight;
        rl_map.getLayoutParams().height=screenHeight;

    }
    void OnClick(){
        // Transitions: Start opens step 2; Next opens step 3 once validated; the map link opens
        // the map panel; the map's confirm button and its toolbar go back to step 3. The step-2
        // and step-3 toolbars go back one step, and the step-1 toolbar leaves the activity.
        buttonRl1Start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl1.setVisibility(View.GONE);
                rl2.setVisibility(View.VISIBLE);
                rl3.setVisibility(View.GONE);
            }
        });
        buttonRl2Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A job name and at least one selected category are both required before step 3 is
                // shown; each missing item gets its own toast.
                if (editTextJobName.getText().toString().isEmpty()){
                    Toast.makeText(AddAdvs.this,"نام کسب و کار خود را وارد نمایید",Toast.LENGTH_SHORT).show();
                }else if(arrCategory.size()==0){
                    Toast.makeText(AddAdvs.this,"دسته بندی کسب و کار خود را انتخاب نمایید",Toast.LENGTH_SHORT).show();
                }else{
                    rl1.setVisibility(View.GONE);
                    rl2.setVisibility(View.GONE);
                    rl3.setVisibility(View.VISIBLE);
                    rl_map.setVisibility(View.GONE);
                }
            }
        });

        textViewSelectCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowCat();
            }
        });

        buttonRl3ShowMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl1.setVisibility(View.GONE);
                rl2.setVisibility(View.GONE);
                rl3.setVisibility(View.GONE);
                rl_map.setVisibility(View.VISIBLE);
            }
        });

        buttonRl3Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)  {
                // The address is the only field checked here, because the name and categories were
                // already checked on step 2.
                if (editTextAddress.getText().toString().isEmpty()){
                    Toast.makeText(AddAdvs.this,"آدرس کسب و کار خود را وارد نمایید",Toast.LENGTH_SHORT).show();
                }else{
                    // The dialog is shown before the call is queued, so it covers the whole
                    // asynchronous request until a callback dismisses it.
                    progressDialog=ProgressDialog.show(AddAdvs.this,"","در حال بررسی اطلاعات...",true);
                    try {
                        // POST_AddAdvs only queues the request. Network failures therefore arrive
                        // in its onFailure callback, not in this catch.
                        POST_AddAdvs();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        toolbar1.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbar2.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl1.setVisibility(View.VISIBLE);
                rl2.setVisibility(View.GONE);
                rl3.setVisibility(View.GONE);
                rl_map.setVisibility(View.GONE);
            }
        });
        toolbar3.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl1.setVisibility(View.GONE);
                rl2.setVisibility(View.VISIBLE);
                rl3.setVisibility(View.GONE);
                rl_map.setVisibility(View.GONE);
            }
        });
        toolbarMap.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl1.setVisibility(View.GONE);
                rl2.setVisibility(View.GONE);
                rl3.setVisibility(View.VISIBLE);
                rl_map.setVisibility(View.GONE);
            }
        });
        buttonRlMapSubmit.setOnClickListener(new View.OnClickListener() {
            // The point was already stored in strLat and strLng by a map tap or a search result,
            // so confirming only switches back to step 3.
            @Override
            public void onClick(View v) {
                rl1.setVisibility(View.GONE);
                rl2.setVisibility(View.GONE);
                rl3.setVisibility(View.VISIBLE);
                rl_map.setVisibility(View.GONE);
            }
        });
        editTextSearchMap.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. Returning false for any other
                // action leaves it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String str_search = editTextSearchMap.getText().toString();
                    Log.i("str_search", str_search);

                    // The keyboard is hidden before the request so the map is not covered while
                    // results load.
                    InputMethodManager imm = (InputMethodManager)getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editTextSearchMap.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    if(str_search==null || str_search.equals("")){
                        Toast.makeText(getBaseContext(), "مکانی برای جستجو انتخاب نگردیده", Toast.LENGTH_SHORT).show();
                    }
                    try {
                        // URL-encodes the query so spaces and non-ASCII text survive in the query
                        // string; for example "a b" becomes "a+b".
                        str_search = URLEncoder.encode(str_search, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    String address="address="+str_search;
                    String sensor="&sensor=false";

                    String parameters ="https://maps.googleapis.com/maps/api/geocode/json?"+address+sensor;
                    // Starts a two-stage chain: DownloadTask fetches the Google Geocoding API
                    // JSON, then its onPostExecute starts ParserTask, which places a marker on the
                    // map.
                    DownloadTask downloadTask4 = new DownloadTask();
                    // Start downloading json data from Google Geocoding API
                    downloadTask4.execute(parameters);
                    return true;
                }
                return false;
            }
        });
    }


    // Limits the address to 140 characters and shows the character count
    TextWatcher watchAddress = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
          // Measures the whole field rather than the changed span. When the text reaches 141
          // characters or more, it keeps the first 140, shows a toast, writes the shortened text
          // back and hides the keyboard.
          try{
            int len = editTextAddress.getText().toString().length();
            String txt =editTextAddress.getText().toString();
            if (len >= 141){
              txt   = txt.substring(0,140);
              Toast.makeText(AddAdvs.this,"حداکثر آدرس 140 کاراکتر می باشد.",Toast.LENGTH_SHORT).show();
              editTextAddress.setText(txt);
              InputMethodManager imm = (InputMethodManager)getSystemService(
                      INPUT_METHOD_SERVICE);
              imm.hideSoftInputFromWindow(editTextAddress.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
              // Shows the measured length against the limit; 25 characters displays as "25/140".
              // Any exception in this block is swallowed, so the counter simply keeps its old
              // value.
              textViewAddressNum.setText(len+"/140");
          }
          catch (Exception e){

          }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

 // RecyclerView adapter for the selected categories
    public class MyAdapterCategory extends RecyclerView.Adapter<MyAdapterCategory.ViewHolder> {
        /**
         * The same list object as arrCategory, passed in by the activity, so getItemCount always
         * reflects the current selection.
         */
        private ArrayList<String> mDataSet;
        private Random mRandom = new Random();
        private Context mContext;

        // Provide a reference to the views for each data item
        public class ViewHolder extends RecyclerView.ViewHolder {
           /**
            * The bold font is loaded again for every holder created, separately from the
            * activity's regular font1.
            */
           Typeface font1 = Typeface.createFromAsset(getAssets(), "fonts/IRANSans_Bold.ttf");
            public TextView textViewTitle;
            public ViewHolder(View v) {
                super(v);

                textViewTitle = v.findViewById(R.id.textView161);
                textViewTitle.setTypeface(font1);

                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int height = metrics.heightPixels;
                int width = metrics.widthPixels;

            }
        }

        public MyAdapterCategory(Context mContext, ArrayList<String> myDataset) {
            mDataSet = myDataset;
            this.mContext = mContext;
        }

        @Override
        public MyAdapterCategory.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater
                    .from(mContext)
                    .inflate(R.layout.item_list_select_category, viewGroup, false);

            return new MyAdapterCategory.ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final MyAdapterCategory.ViewHolder viewHolder, final int i) {
            // Binds directly from arrCategory by position; this is the same list as mDataSet.
            viewHolder.textViewTitle.setText(arrCategory.get(i));
            // Tapping a category removes it from the selection
            viewHolder.textViewTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes the tapped chip by the position captured when it was bound. The
                    // layout manager and adapter are then replaced entirely, so every chip is
                    // rebound and no listener keeps a stale position.
                    arrCategory.remove(i);
                    mGridLayoutManager = new StaggeredGridLayoutManager(3,  StaggeredGridLayoutManager.VERTICAL);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setLayoutManager(mGridLayoutManager);
                    mAdapter_category = new MyAdapterCategory(getApplicationContext(),arrCategory);
                    recyclerView.setAdapter(mAdapter_category);

                }
            });

        }

        @Override
        public int getItemCount() {
            return mDataSet.size();
        }




    }
    // Custom dropdown adapter

    public class CustomSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {
        /**
         * Each getView and getDropDownView call builds a new TextView and ignores the recycled
         * view passed in. getItemId returns the position, and ShowCat relies on that to index its
         * name lists.
         */
        private final Context activity;
        private List<String> items;
        public CustomSpinnerAdapter(Context context, List<String> items ) {
            this.items=items;
            activity = context;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getDropDownView(int i, View view, ViewGroup viewGroup) {
            // Dropdown rows are centered, padded and grey, using the activity's regular font.
            TextView txt = new TextView(AddAdvs.this);
            txt.setTypeface(font1);
            txt.setPadding(14, 14, 14,14);
            txt.setTextSize(12);
            txt.setGravity(Gravity.CENTER);
            txt.setText(items.get(i));
            txt.setTextColor(Color.parseColor("#A6A6A6"));
            return txt;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            TextView txt = new TextView(AddAdvs.this);
            txt.setTypeface(font1);
            txt.setGravity(Gravity.CENTER);
            txt.setPadding(14, 14, 14,14);
            txt.setTextSize(12);
            // The collapsed spinner shows the same styling plus a down-arrow drawable on the
            // right, to mark it as a dropdown.
            txt.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.ic_arrow_down, 0);
            txt.setCompoundDrawablePadding(1);
            txt.setText(items.get(i));
            txt.setTextColor(Color.parseColor("#A6A6A6"));
            return txt;
        }
    }
    // Dialog Show Category
    void ShowCat() {
        // Builds a fresh untitled dialog with a transparent background on every call, sized to the
        // full screen width.
        diCategory = new Dialog(this);
        diCategory.requestWindowFeature(Window.FEATURE_NO_TITLE);
        diCategory.setContentView(R.layout.show_category);
        diCategory.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = diCategory.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;


        final DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenHeight = metrics.heightPixels;
        int screenWidth = metrics.widthPixels;



        LinearLayout linearLayout=diCategory.findViewById(R.id.li);
        linearLayout.getLayoutParams().width=screenWidth;

        TextView name = diCategory.findViewById(R.id.textView142);
        name.setTypeface(font1);

        Button buttonChoose=diCategory.findViewById(R.id.button15);
        buttonChoose.setTypeface(font1);
        final Spinner spinnerCat0=diCategory.findViewById(R.id.spinner7);
        final Spinner spinnerCat1=diCategory.findViewById(R.id.spinner8);

        // Top-level categories have parent id 0
        arrCategoryParent0Name.clear();
        arrCategoryParent0Id.clear();
        for (int i = 0; i < MainActivity.arrCatName.size(); i++) {

            // Top-level categories are those whose parent id equals 0. equals(0) compares against
            // a boxed Integer, so a match requires the stored ids to be Integer values. Names and
            // ids go into the two parallel lists together.
            if (MainActivity.arrCatParentId.get(i).equals(0)){
                arrCategoryParent0Name.add(MainActivity.arrCatName.get(i));
                arrCategoryParent0Id.add(MainActivity.arrCatId.get(i));
            }
        }
        CustomSpinnerAdapter customSpinnerAdapter = new CustomSpinnerAdapter(AddAdvs.this,arrCategoryParent0Name);
        spinnerCat0.setAdapter(customSpinnerAdapter);

        spinnerCat0.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Refills cat1 with every category whose parent id equals the selected top-level
                // id. For example, if the selected id has two children, cat1 gets their two names
                // and the second spinner is shown; with no children it is hidden.
                cat1 =new ArrayList<>();
                for (int j = 0; j < MainActivity.arrCatName.size(); j++) {
                    if (arrCategoryParent0Id.get(i).equals(MainActivity.arrCatParentId.get(j))){
                        cat1.add(MainActivity.arrCatName.get(j));
                    }
                    CustomSpinnerAdapter customSpinnerAdapter = new CustomSpinnerAdapter(AddAdvs.this,cat1);
                    spinnerCat1.setAdapter(customSpinnerAdapter);
                }
                if (cat1.size()>0){
                  spinnerCat1.setVisibility(View.VISIBLE);
                }else{
                  spinnerCat1.setVisibility(View.GONE);
                }



            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        buttonChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A category is added only while fewer than two are selected; otherwise a toast is
                // shown. Either way the dialog closes at the end of the handler.
                if (arrCategory.size()<2) {
                    String strCategoryAdd = "";
                    // When the second spinner is hidden there is no child level, so the top-level
                    // name is used. Otherwise the child name is used. Both are read by selected
                    // item id, which is the position.
                    if(spinnerCat1.getVisibility()==View.GONE){
                        strCategoryAdd=arrCategoryParent0Name.get((int)spinnerCat0.getSelectedItemId());
                    }else{
                        strCategoryAdd=cat1.get((int)spinnerCat1.getSelectedItemId());
                    }

                    // Names already in the list are skipped, so choosing the same category twice
                    // leaves the selection unchanged.
                    boolean alreadyAdded=false;
                    for (int i = 0; i < arrCategory.size(); i++) {
                        if (strCategoryAdd.equals(arrCategory.get(i))){
                            alreadyAdded=true;
                            break;
                        }
                    }
                    if (alreadyAdded==false){
                        arrCategory.add(strCategoryAdd);
                        // Rebuilds the layout manager and adapter instead of notifying, matching
                        // how removal refreshes the chips.
                        mGridLayoutManager = new StaggeredGridLayoutManager(3,  StaggeredGridLayoutManager.VERTICAL);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        recyclerView.setLayoutManager(mGridLayoutManager);
                        mAdapter_category = new MyAdapterCategory(getApplicationContext(),arrCategory);
                        recyclerView.setAdapter(mAdapter_category);
                    }
                } else {
                    Toast.makeText(AddAdvs.this,"حداکثر انتخاب دسته بندی 3 دسته می باشد",Toast.LENGTH_SHORT).show();
                }
                diCategory.dismiss();
            }
        });



        // The gravity set on the attributes only takes effect once they are written back to the
        // window, just before the dialog is shown.
        window.setAttributes(wlp);
        diCategory.setCanceledOnTouchOutside(true);
        diCategory.setCancelable(true);
        diCategory.show();

    }

 // Dialog Show Success
    void ShowSuccess() {
        // A success dialog that cannot be cancelled by touching outside or pressing back; only its
        // button dismisses it. It is sized to the screen width and the screen height minus 60
        // pixels.
        diSuccess = new Dialog(this);
        diSuccess.requestWindowFeature(Window.FEATURE_NO_TITLE);
        diSuccess.setContentView(R.layout.success);
        diSuccess.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = diSuccess.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;


        final DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenHeight = metrics.heightPixels - 60;
        int screenWidth  = metrics.widthPixels;

        RelativeLayout rl = diSuccess.findViewById(R.id.rl_success);
        TextView textViewTitle = diSuccess.findViewById(R.id.textView7);textViewTitle.setTypeface(font1);
        TextView textViewDescriptionName = diSuccess.findViewById(R.id.textView10);textViewDescriptionName.setTypeface(font1);



        textViewTitle.setText("با موفقیت ثبت شد");
        textViewDescriptionName.setText("پس از تایید تیم اینجاست میتوانید از طریق قسمت کسب و کار من در منو سایر ویژگی ها را ایجاد یا ویزایش کنید");
        Button buttonSuccess=diSuccess.findViewById(R.id.button6);buttonSuccess.setTypeface(font1);
        buttonSuccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                diSuccess.dismiss();
            }
        });
        rl.getLayoutParams().height=screenHeight;
        rl.getLayoutParams().width=screenWidth;
        window.setAttributes(wlp);
        diSuccess.setCanceledOnTouchOutside(false);
        diSuccess.setCancelable(false);
        diSuccess.show();

    }

// Set Map
    void setMap()
    {
        // GPS updates are requested with a zero minimum time and distance, so every fix reaches
        // MyLOcation. They are requested only if fine or coarse location permission is already
        // granted; no permission prompt is made here.
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        LocationListener locationListener = new MyLOcation();

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
        locationManager.requestLocationUpdates( LocationManager.GPS_PROVIDER, 0, 0, locationListener);
        try {
            // Initializes the Maps SDK so that BitmapDescriptorFactory and CameraUpdateFactory can
            // be used when the map callbacks run.
            MapsInitializer.initialize(getApplication());
        } catch (Exception e) {
            e.printStackTrace();
        }

        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                // Stores the map in the activity field, where the map-tap handler and ParserTask's
                // marker placement both use it.
                AddAdvs.this.googleMap=googleMap;

                // Stop here unless location access has been granted
                if (ActivityCompat.checkSelfPermission(AddAdvs.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(AddAdvs.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                    return;
                // The blue my-location layer is enabled only after the permission check above has
                // passed.
                AddAdvs.this.googleMap.setMyLocationEnabled(true);

                try {
                    AddAdvs.this.googleMap.setTrafficEnabled(true);
                    AddAdvs.this.googleMap.getUiSettings().setZoomControlsEnabled(true);
                    AddAdvs.this.googleMap.getUiSettings().setScrollGesturesEnabled(true);

                    // Opens the camera on a fixed starting point at zoom 15, regardless of the
                    // device location.
                    CameraPosition cp = new CameraPosition.Builder().target(new LatLng(35.6970118,51.2097334)).zoom(15).build();

                    AddAdvs.this.googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cp));

                    AddAdvs.this.googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                        @Override
                        public void onMapClick(LatLng latLng) {
                            // Concatenating with "" stores Double.toString output, such as "35.7",
                            // which is sent unchanged as the form field.
                            strLat =latLng.latitude+"";
                            strLng=latLng.longitude+"";


                            try
                            {
                                // Clearing first means the map shows only one marker, the last
                                // tapped point, which matches the single point held in strLat and
                                // strLng.
                                AddAdvs.this.googleMap.clear();
                            }
                            catch(Exception e){}
                            // An anchor of 0.5, 0.5 centers the placeholder icon on the tapped
                            // point instead of placing its bottom edge there.
                            AddAdvs.this.googleMap.addMarker(new MarkerOptions() .position(latLng)
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.placeholder)) .anchor(0.5f, 0.5f));

                        }

                    });

                }catch(Exception e){}

            }
        });
    }


 //  --------------------------------------------------------------------- Search Adress Map APi ----------------------------------------------------
    /** A method to download json data from url */
    private String downloadUrl(String strUrl) throws IOException {
        // Returns an empty string if opening or reading the connection throws, because the catch
        // below swallows the exception and leaves data unchanged.
        String data = "";
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;


        try{
            URL url = new URL(strUrl);

            // Creating an http connection to communicate with url
            urlConnection = (HttpURLConnection) url.openConnection();


            // Connecting to url
            urlConnection.connect();


            // Reading data from url
            iStream = urlConnection.getInputStream();


            BufferedReader br = new BufferedReader(new InputStreamReader(iStream));

            StringBuffer sb  = new StringBuffer();

            String line = "";
            // readLine strips line breaks, so the body is joined without them; this does not
            // change how the JSON parses.
            while( ( line = br.readLine())  != null){
                sb.append(line);
            }

            data = sb.toString();


            br.close();

        }catch(Exception e){

        }finally{
            iStream.close();
            urlConnection.disconnect();
        }
        return data;
    }
    /** A class to download data from Google Geocoding API */
    private class DownloadTask extends AsyncTask<String, Integer, String>
    {
        String data = null;

        @Override
        protected String doInBackground(String... url) {
            try{
                // If downloadUrl throws, data stays null and null is passed on to ParserTask.
                data = downloadUrl(url[0]);
            }catch(Exception e){
                Log.d("Background Task", e.toString());
            }
            return data;

        }

        @Override
        protected void onPostExecute(String result)
        {
            // Parsing runs in a second AsyncTask so the JSON work also stays off the UI thread;
            // onPostExecute itself runs on the UI thread.
            ParserTask parserTask = new ParserTask();
            // Invokes the thread for parsing the JSON data
            parserTask.execute(result);

        }

    }
    /** A class to parse the Google Geocoding API Search place output */
    class ParserTask extends AsyncTask<String, Integer, List<HashMap<String, String>>>
    {
        JSONObject jObject;
        @Override
        protected List<HashMap<String, String>> doInBackground(String... jsonData)
        {
            List<HashMap<String, String>> places = null;
            GeocodeJSONParser parser = new GeocodeJSONParser();

            try
            {
                // Bad or empty JSON throws inside this try, which logs the error and leaves places
                // null.
                jObject = new JSONObject(jsonData[0]);
                /** Getting the parsed data as a List construct */
                places = parser.parse(jObject);

            }catch(Exception e){
                Log.d("Exception",e.toString());
            }
            return places;
        }

        @Override
        protected void onPostExecute(List<HashMap<String, String>> list)
        {
            MarkerOptions markerOptions = null;
            // Clears all the existing markers
            googleMap.clear();
            if (list == null) {
                return;
            }
            for (int i = 0; i < list.size(); i++) {
                markerOptions = new MarkerOptions();
                HashMap<String, String> place_location = list.get(i);

                // Getting latitude
                double lat = Double.parseDouble(place_location.get("lat"));
                // Getting longitude
                double lng = Double.parseDouble(place_location.get("lng"));

                String formatted_addr = place_location.get("formatted_address");

                // A search result replaces any point chosen by tapping, so this becomes the
                // location that is submitted.
                strLat =lat+"";
                strLng=lng+"";

                LatLng latLng = new LatLng(lat, lng);

                // Getting the Latitude and Longitude
                markerOptions.position(latLng);
                // Getting the formatted address
                markerOptions.title(formatted_addr);

                // Adding Marker on the Google Map
                try{
                    googleMap.clear();
                }
                catch(Exception e){}
                googleMap.addMarker(new MarkerOptions() .position(latLng)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.placeholder)) .anchor(0.5f, 0.5f));

                // The camera moves only for the first result.
                if(i==0)
                {
                    // Locate the first location
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(latLng);
                    googleMap.animateCamera(cameraUpdate);
                }
                break; // the marker and the place are the first result's, where the camera goes
            }
        }
    }

 private class MyLOcation implements LocationListener {

     @Override
     public void onLocationChanged(Location location) {
         // Only the coordinates are kept; the status and provider callbacks below do nothing.
         lat=location.getLatitude();
         lng=location.getLongitude();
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



    void GET_Job() {
        OkHttpClient client = new OkHttpClient();
        // Requests the job with its categories and its lat and long fields, authorized with the
        // bearer token kept in MainActivity.strToken.
        Request request = new Request.Builder()
                .url("https://api.example/api/jobs/"+strId+"?include=categories&fields=lat,long")
                .addHeader("Authorization", "Bearer " + MainActivity.strToken)
                .build();

        client.newCall(request).enqueue(new Callback() {
            // Runs on OkHttp's background thread. Cancelling the call and calling serverDown hands
            // the progress dialog to MainActivity.
            @Override public void onFailure(Call call, IOException e) {
                call.cancel();
                MainActivity.serverDown(AddAdvs.this, progressDialog);
            }

            @Override public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the background thread before switching threads, because the
                // views may only be touched on the UI thread.
                final String myResponse = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.wtf("GET_Job",myResponse);
                        progressDialog.dismiss();
                        try {
                        // Any parse error or missing field lands in the catch, which shows the
                        // server's error message obtained through MainActivity.errorMsg.
                        ExampleDetailJobs job = new GsonBuilder().create().fromJson(myResponse, ExampleDetailJobs.class);
                        editTextJobName.setText(job.getTitle());
                        // The loaded categories are appended to the shared list, and notifying the
                        // existing adapter redraws the chips.
                        arrCategory.addAll(job.getCategories());
                        mAdapter_category.notifyDataSetChanged();
                        // Only the first stored address is shown, and only if at least one exists.
                        if (job.getAddress().size() > 0) {
                            editTextAddress.setText(job.getAddress().get(0));
                        }
                        // The stored coordinates are kept as strings, so a later submit resends
                        // them even if the user never touches the map.
                        strLat = job.getLat();
                        strLng = job.getLong();
                        } catch (Exception e) {
                            Toast.makeText(AddAdvs.this, MainActivity.errorMsg(myResponse), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    void POST_AddAdvs() throws IOException {

        OkHttpClient client = new OkHttpClient();

        // Builds the form from the current field values, the stored coordinate strings and the
        // city id held in MainActivity.
        FormBody.Builder formBody = new FormBody.Builder()
                .add("title", editTextJobName.getText().toString())
                .add("contacts[address][]", editTextAddress.getText().toString())
                .add("latitude", strLat)
                .add("longitude", strLng)
                .add("city_id", MainActivity.str_city_id);
        // Adds one categories[] entry per selected name; two selected categories produce two
        // repeated categories[] parameters.
        for (int i = 0; i < arrCategory.size(); i++) {
            formBody.add("categories[]", arrCategory.get(i));
        }
        String url = "https://api.example/api/jobs";
        // In edit mode the request is still a POST, but it goes to the job's own path and carries
        // _method=patch so the server treats it as an update.
        if (strId != null) {
            formBody.add("_method", "patch");
            url = url + "/" + strId;
        }
        Request request = new Request.Builder()
                .url(url)
                .post(formBody.build())
                .addHeader("Content-Type", "application/json;Charset=UTF-8")
                .addHeader("accept", "application/json")
                .addHeader("Authorization", "Bearer " + MainActivity.strToken)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override public void onFailure(Call call, IOException e) {
                call.cancel();
                MainActivity.serverDown(AddAdvs.this, progressDialog);
            }

            @Override public void onResponse(Call call, Response response) throws IOException {

                // The body is read on the background thread; only the parsing and UI work below is
                // posted to the UI thread.
                final String myResponse = response.body().string();
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.wtf("data",myResponse);
                            progressDialog.dismiss();
                            try {
                            Gson gson = new GsonBuilder().create();
                            GetId getId = gson.fromJson(myResponse, GetId.class);

                            // A response containing an id counts as success and opens the success
                            // dialog; otherwise the server's error message is shown as a toast.
                            if (getId.getId() != null) {
                            ShowSuccess();
                            } else {
                                Toast.makeText(AddAdvs.this, MainActivity.errorMsg(myResponse), Toast.LENGTH_SHORT).show();
                            }
                            } catch (Exception e) {
                                // Any parsing exception falls back to a fixed error toast.
                                Toast.makeText(AddAdvs.this, "متاسفانه خطایی رخ داده", Toast.LENGTH_SHORT).show();
                            }


                        }
                    });

                } catch (Exception ex) {
                }

            }
        });
    }


}
