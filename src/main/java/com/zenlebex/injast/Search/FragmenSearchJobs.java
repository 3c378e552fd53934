/*
 * Job search screen: a form of two category spinners, a free-text term and an all-categories
 * checkbox leads to a paged HTTP search whose results fill a scrolling list. Each search trigger
 * resets page to 1, builds strSearch (category name) and strTerms (term query fragment), then
 * calls GET_Search, which enqueues an OkHttp GET and, on the UI thread, parses the reply with Gson
 * into eleven public static index-aligned lists. Page 1 swaps in fresh lists and a new CustomList
 * adapter; later pages append and notify the adapter, so rows always read the lists by position.
 * The scroll listener requests the next page through addItem, gated by the loading and
 * previousTotal fields that the response handler resets. onCreateView must call installing before
 * Onclick and before adding the scroll listener, because installing binds the views those steps
 * use.
 */
package com.zenlebex.injast.Search;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zenlebex.injast.AroundOfMe;
import com.zenlebex.injast.DeatilAdvs.ShowDeatilAdvs;
import com.zenlebex.injast.Examples.CoponList.ExampleCopons;
import com.zenlebex.injast.MainActivity;
import com.zenlebex.injast.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmenSearchJobs extends Fragment {

    /**
     * Loaded once in installing and reused by every list row and spinner view; they must exist
     * before define_search runs because the spinner adapters apply font1.
     */
    Typeface font1, font2;
    View rootView;
    RelativeLayout rl_empty;
    TextView txt_around_me;
    FloatingActionButton fab;

    ListView listView;
    CustomList adapter;

    LinearLayout li1, li2, li3;
    NestedScrollView scroll;
    ImageView img_search;

    private BottomSheetDialog dialog;
    private int visibleThreshold = 5;
    private int currentPage = 0;
    /**
     * previousTotal and loading form the paging gate: loading stays true until the list's item
     * count grows past previousTotal, meaning a requested page has arrived.
     */
    private int previousTotal = 0;
    private boolean loading = true;

    /**
     * Holds "&term=" plus the typed text, ready to be appended to the query string; empty until
     * the first search.
     */
    String strTerms = "";

    Dialog diShowGpsSwtting = null;
    /**
     * Request code passed to requestPermissions when fine location is missing.
     */
    private static final int REQUEST_PERMISSION_REQ_CODE = 34;

    /**
     * One-based page number sent with each request; every new search resets it to 1 and each
     * successfully parsed response increments it, so addItem always asks for the next unseen page.
     */
    int page = 1;
    int per_page = 100;

    /**
     * Index-aligned name and id pairs of top-level categories; index 0 is always the catch-all
     * entry with id -1, added in define_search.
     */
    ArrayList<String> arrCategoryParent0Name = new ArrayList<>();
    ArrayList<Integer> arrCategoryParent0Id = new ArrayList<>();

    /**
     * Children of the category chosen in the first spinner, rebuilt on every selection; empty when
     * the chosen category has none.
     */
    ArrayList<String> arrCategoryParent1Name = new ArrayList<>();
    ArrayList<Integer> arrCategoryParent1Id = new ArrayList<>();

    /**
     * Category name sent as the search parameter; set to "" when the checkbox is ticked so no
     * category filter applies.
     */
    String strSearch = "";
    /**
     * Shown by each search trigger and dismissed when a response arrives.
     */
    ProgressDialog progressDialog = null;

    /**
     * Entry i of every list below describes the same job. Most of them are recreated when a page-1
     * response arrives and appended to on later pages; CustomList reads them directly by row
     * position.
     */
    public static ArrayList<String> arrjobId = new ArrayList<>();
    public static ArrayList<String> arrjobTitle = new ArrayList<>();
    public static ArrayList<String> arrjobDesc = new ArrayList<>();
    public static ArrayList<String> arrjobImage = new ArrayList<>();
    public static ArrayList<String> arrjobScore = new ArrayList<>();
    public static ArrayList<String> arrjobDistance = new ArrayList<>();
    public static ArrayList<String> arrjobCategory = new ArrayList<>();
    public static ArrayList<String> arrjobLat = new ArrayList<>();
    public static ArrayList<String> arrjoblng= new ArrayList<>();
    public static ArrayList<String> arrjobSymbol = new ArrayList<>();
    public static ArrayList<String> arrjobIcon = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_search_list, container, false);

        // Binds the views that Onclick and the scroll listener use, so it has to come first.
        installing();
        Onclick();

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // While a page is pending, wait until totalItemCount exceeds previousTotal, then
                // record the new count and reopen the gate. Example: previousTotal 0 and a first
                // page of 100 rows gives 100 > 0, so loading becomes false and previousTotal
                // becomes 100. An empty later page never raises the count, so loading stays true
                // and no further pages are requested.
                if (loading) {
                    if (totalItemCount > previousTotal) {
                        loading = false;
                        previousTotal = totalItemCount;
                    }
                }
                // Load the next page when the end of the list comes near
                if (!loading && totalItemCount - 3 <= (firstVisibleItem + visibleItemCount)
                        ) {
                    // Setting loading before addItem stops later scroll callbacks from firing
                    // duplicate requests before the new rows appear. Example: total 100, first
                    // visible 90, 8 visible gives 97 <= 98, so page 2 is requested.
                    loading = true;
                    addItem();
                }
                Log.i("offset_scroll", "16844052");
            }
        });
        return rootView;
    }

    /**
     * Loads the two fonts, hides the keyboard, binds the shared views and sets their starting
     * visibility, then builds the search form.
     */
    void installing() {
        font1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/IRANSans.ttf");
        font2 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/IRANSans_Bold.ttf");

        hideKeyboard(getActivity());

        ((TextView) rootView.findViewById(R.id.textView171)).setTypeface(font1);
        ((TextView) rootView.findViewById(R.id.textView179)).setTypeface(font2);
        ((TextView) rootView.findViewById(R.id.textView180)).setTypeface(font1);

        txt_around_me = rootView.findViewById(R.id.button32);
        txt_around_me.setTypeface(font1);


        rl_empty = rootView.findViewById(R.id.rl_search);

        listView = rootView.findViewById(R.id.list);

        fab = rootView.findViewById(R.id.floatingActionButton);

        // Starting layout: only li1 is visible while li2 and li3 are hidden.
        li1 = rootView.findViewById(R.id.li1);
        li1.setVisibility(View.VISIBLE);

        li2 = rootView.findViewById(R.id.li2);
        li2.setVisibility(View.GONE);

        li3 = rootView.findViewById(R.id.li3);
        li3.setVisibility(View.GONE);

        scroll = rootView.findViewById(R.id.scroll);

        img_search = rootView.findViewById(R.id.imageView63);

        // Runs last because it needs font1 and the views found above.
        define_search();
    }

    void Onclick() {
        // An empty listener still makes the empty-state layout clickable, so taps on it are
        // consumed rather than reaching views beneath it.
        rl_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        txt_around_me.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the current search to AroundOfMe: str is the category name, str1 the
                // "&term=…" fragment, and is_search is "1".
                Intent intent = new Intent(getActivity(), AroundOfMe.class);
                intent.putExtra("str", strSearch);
                intent.putExtra("str1", strTerms);
                intent.putExtra("is_search", "1");
                startActivity(intent);
            }
        });
    }

    /**
     * Builds a centered, untitled dialog with a white background that offers to open the location
     * settings; tapping outside or pressing back also closes it.
     */
    void showGPSDisabledAlertToUser() {
        diShowGpsSwtting = new Dialog(getActivity());
        diShowGpsSwtting.requestWindowFeature(Window.FEATURE_NO_TITLE);
        diShowGpsSwtting.setContentView(R.layout.show_online);
        diShowGpsSwtting.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.WHITE));
        WindowManager.LayoutParams wmlp = diShowGpsSwtting.getWindow().getAttributes();
        wmlp.gravity = Gravity.CENTER;
        Typeface tf1 = Typeface.createFromAsset(getActivity().getAssets(),
                "fonts/persian_iran_sans.ttf");
        TextView titr = diShowGpsSwtting.findViewById(R.id.textView_titr);
        titr.setTypeface(tf1);
        TextView message = diShowGpsSwtting.findViewById(R.id.textView84);
        message.setTypeface(tf1);
        Button notNow = diShowGpsSwtting.findViewById(R.id.button13);
        notNow.setTypeface(tf1);
        Button btn_setting = diShowGpsSwtting.findViewById(R.id.button12);
        btn_setting.setTypeface(tf1);

        titr.setText("موقعیت یاب دستگاه");
        message.setText("موقعیت یاب دستگاه شما خاموش است، برای استفاده از این برنامه باید آن را روشن کنید.");
        btn_setting.setText("رفتن به تنظیمات ");
        notNow.setText("بستن صفحه");

        notNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Above LOLLIPOP_MR1 (API 23 and later) location is a runtime permission; if fine
                // location is not granted it is requested and the early return keeps the dialog
                // open, otherwise the dialog is dismissed.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    //Android M Or Over
                    if (ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.ACCESS_FINE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getActivity(),
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                REQUEST_PERMISSION_REQ_CODE);
                        return;
                    }
                }
                diShowGpsSwtting.dismiss();
            }
        });

        btn_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system location settings screen and closes the dialog behind it.
                Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(i);

                diShowGpsSwtting.dismiss();
            }
        });


        // The layout params edited above (center gravity) only take effect once they are set back
        // on the window.
        diShowGpsSwtting.getWindow().setAttributes(wmlp);
        diShowGpsSwtting.setCanceledOnTouchOutside(true);
        diShowGpsSwtting.setCancelable(true);
        diShowGpsSwtting.show();
    }

    /**
     * Requests the next page with the current strSearch and strTerms; page was already advanced by
     * the previous response. The catch only satisfies the checked exception GET_Search declares.
     */
    void addItem() {
        try {
            GET_Search(strSearch);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the category spinners from MainActivity's category lists and wires the three search
     * triggers: the search text view, the search icon and the keyboard search action. Each trigger
     * runs the same steps.
     */
    void define_search() {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int hight = metrics.heightPixels;
        int width = metrics.widthPixels;

        TextView txt_category = rootView.findViewById(R.id.textView381);
        txt_category.setTypeface(font1);

        TextView txt_search = rootView.findViewById(R.id.textView382);
        txt_search.setTypeface(font1);

        final EditText edt = rootView.findViewById(R.id.editText21);
        edt.setTypeface(font1);
        edt.setVisibility(View.VISIBLE);

        final Spinner spinnerCat0 = rootView.findViewById(R.id.spinner9);
        final Spinner spinnerCat1 = rootView.findViewById(R.id.spinner10);

        final CheckBox chk = rootView.findViewById(R.id.checkBox);
        chk.setTypeface(font1);

        arrCategoryParent0Name = new ArrayList<>();
        arrCategoryParent0Id = new ArrayList<>();

        arrCategoryParent0Name.add("همه موارد");
        arrCategoryParent0Id.add(-1);

        // Top-level categories are those whose parent id is 0; arrCatName, arrCatParentId and
        // arrCatId are read with the same index, so they must stay aligned.
        for (int i = 0; i < MainActivity.arrCatName.size(); i++) {
            if (MainActivity.arrCatParentId.get(i) == 0) {
                arrCategoryParent0Name.add(MainActivity.arrCatName.get(i));
                arrCategoryParent0Id.add(MainActivity.arrCatId.get(i));
            }
        }
        spinnerCat0.setAdapter(new CustomSpinnerAdapter(getActivity(), arrCategoryParent0Name));

        spinnerCat0.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Collects the children of the chosen category by matching parent ids as strings.
                // Example: choosing a category with id 7 keeps every entry whose parent id reads
                // "7". The catch-all entry has id -1, so its position is handled separately below.
                arrCategoryParent1Name = new ArrayList<>();
                arrCategoryParent1Id = new ArrayList<>();
                for (int i = 0; i < MainActivity.arrCatName.size(); i++) {
                    if (("" + String.valueOf(MainActivity.arrCatParentId.get(i))).equals("" + String.valueOf(arrCategoryParent0Id.get(position)))) {
                        arrCategoryParent1Name.add(MainActivity.arrCatName.get(i));
                        arrCategoryParent1Id.add(MainActivity.arrCatId.get(i));
                    }
                }
                CustomSpinnerAdapter adapter = new CustomSpinnerAdapter(getActivity(), arrCategoryParent1Name);
                spinnerCat1.setAdapter(adapter);


                // The second spinner is only shown when the chosen category has children.
                if (arrCategoryParent1Name.size() > 0) {
                    spinnerCat1.setVisibility(View.VISIBLE);
                } else {
                    spinnerCat1.setVisibility(View.GONE);
                }

                // Position 0 is the catch-all entry, so the second spinner is hidden and the
                // all-categories checkbox ticked; a real category unticks it, though the user can
                // still toggle it afterwards.
                if (position == 0) {
                    spinnerCat1.setVisibility(View.GONE);
                    chk.setChecked(true);
                } else {
                    chk.setChecked(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        edt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(rl_empty.getWindowToken(), 0);
                }
                return false;
            }
        });


        txt_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting page to 1 makes the response replace the result lists instead of
                // appending.
                hideKeyboard(getActivity());
                page = 1;
                // With no subcategories the name comes from the first spinner, otherwise from the
                // second. getSelectedItemId equals the position here because CustomSpinnerAdapter
                // returns the position as the id, so it indexes the matching name list.
                if (arrCategoryParent1Name.size() == 0) {
                    strSearch = arrCategoryParent0Name.get((int) spinnerCat0.getSelectedItemId());
                } else {
                    strSearch = arrCategoryParent1Name.get((int) spinnerCat1.getSelectedItemId());
                }
                // The "&term=" prefix lets GET_Search append this fragment straight onto its query
                // string.
                strTerms = "&term=" + edt.getText().toString();
                progressDialog = ProgressDialog.show(getActivity(), "", "دریافت اطلاعات...", true);
                // A ticked checkbox overrides the chosen category with "", so the search covers
                // all categories.
                if (chk.isChecked()) {
                    strSearch = "";
                }
                try {
                    GET_Search(strSearch);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });


        img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as the search text view above, triggered from the search icon.
                hideKeyboard(getActivity());
                page = 1;
                if (arrCategoryParent1Name.size() == 0) {
                    strSearch = arrCategoryParent0Name.get((int) spinnerCat0.getSelectedItemId());
                } else {
                    strSearch = arrCategoryParent1Name.get((int) spinnerCat1.getSelectedItemId());
                }
                strTerms = "&term=" + edt.getText().toString();
                progressDialog = ProgressDialog.show(getActivity(), "", "دریافت اطلاعات...", true);
                if (chk.isChecked()) {
                    strSearch = "";
                }
                try {
                    GET_Search(strSearch);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });


        edt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard is hidden for any editor action, but a search only runs for
                // IME_ACTION_SEARCH. Returning false leaves the event to default handling.
                hideKeyboard(getActivity());
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(rl_empty.getWindowToken(), 0);
                    page = 1;
                    if (arrCategoryParent1Name.size() == 0) {
                        strSearch = arrCategoryParent0Name.get((int) spinnerCat0.getSelectedItemId());
                    } else {
                        strSearch = arrCategoryParent1Name.get((int) spinnerCat1.getSelectedItemId());
                    }
                    strTerms = "&term=" + edt.getText().toString();
                    progressDialog = ProgressDialog.show(getActivity(), "", "دریافت اطلاعات...", true);
                    if (chk.isChecked()) {
                        strSearch = "";
                    }
                    try {
                        GET_Search(strSearch);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Builds the search request from the strSearch parameter, the page and per_page fields,
     * strTerms and MainActivity's location, token and city, then handles the reply asynchronously.
     * The parameter shadows the field, so retries reuse the category that was passed in.
     */
    void GET_Search(final String strSearch) throws IOException {
        // A new client with 15-second connect, write and read timeouts is built on every call.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).writeTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();

        // The bearer token comes from MainActivity.strToken. When MainActivity.lat is 0 the
        // location parameter is omitted and only city_id narrows the search; otherwise
        // "location=lat,lng" is added as well.
        Request request = new Request.Builder()
                .addHeader("Content-Type", "text/json;Charset=UTF-8")
                .addHeader("Authorization", "Bearer " + MainActivity.strToken)
                .url((MainActivity.lat == 0) ?
                        "https://jobs-portal.example/api/jobs?search=" + strSearch + "&page=" + page + "&per_page=" + per_page + "&fields=desc,lat,long&city_id=" + MainActivity.str_city_id + strTerms :
                        "https://jobs-portal.example/api/jobs?search=" + strSearch + "&page=" + page + "&per_page=" + per_page + "&fields=desc,lat,long&location=" + MainActivity.lat + "," + MainActivity.lng + "&city_id=" + MainActivity.str_city_id + strTerms)
                .build();

        // enqueue runs the call off the UI thread, so both callbacks switch to the UI thread
        // before touching views.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                call.cancel();
                // A detached fragment has no activity, so the failure is dropped instead of
                // showing the retry dialog.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        allert_server(strSearch);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here on the background thread; it can only be consumed once, so
                // the string is captured for the UI-thread block.
                final String myResponse = response.body().string();
                // Any exception here, for example when getActivity() returns null after the
                // fragment is detached, is swallowed and the response is lost.
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.wtf("GET_Search", "https://jobs-portal.example/api/jobs?search=" + strSearch + "&page=" + page + "&per_page=" + per_page + "&fields=desc,lat,long&location=" + MainActivity.lat + "," + MainActivity.lng + "&city_id=" + MainActivity.str_city_id + strTerms);
                            Log.wtf("GET_Search", myResponse);
                            progressDialog.dismiss();
                            // Any parse or view error inside is swallowed; since page++ is the
                            // last step, a failed response does not advance the page.
                            try {
                                Gson gson = new GsonBuilder().create();
                                ExampleCopons exampleJobs = gson.fromJson(myResponse, ExampleCopons.class);

                                // A first page resets the paging gate so onScroll waits for the
                                // new rows before allowing another request.
                                if (page == 1) {
                                    previousTotal = 0;
                                    loading = true;

                                    // Fresh lists rather than cleared ones; the adapter below is
                                    // recreated because CustomList holds the arrjobId list it was
                                    // built with.
                                    arrjobId = new ArrayList<>();
                                    arrjobTitle = new ArrayList<>();
                                    arrjobDesc = new ArrayList<>();
                                    arrjobImage = new ArrayList<>();
                                    arrjobScore = new ArrayList<>();
                                    arrjobDistance = new ArrayList<>();
                                    arrjobCategory = new ArrayList<>();
                                    arrjobLat = new ArrayList<>();
                                    arrjoblng= new ArrayList<>();
                                    arrjobSymbol = new ArrayList<>();
                                    arrjobIcon = new ArrayList<>();

                                    // For each job: id, title, first address line or "" if there
                                    // is none, score, coordinates, distance and the xs indicator
                                    // image source.
                                    if (exampleJobs.getData().size() > 0) {
                                        for (int i = 0; i < exampleJobs.getData().size(); i++) {
                                            arrjobId.add(exampleJobs.getData().get(i).getId());
                                            arrjobTitle.add(exampleJobs.getData().get(i).getTitle());
                                            if (exampleJobs.getData().get(i).getAddress().size() > 0) {
                                                arrjobDesc.add(exampleJobs.getData().get(i).getAddress().get(0));
                                            } else {
                                                arrjobDesc.add("");
                                            }
                                            arrjobScore.add(exampleJobs.getData().get(i).getScore());
                                            arrjobLat.add(exampleJobs.getData().get(i).getLat());
                                            arrjoblng.add(exampleJobs.getData().get(i).getLng());
                                            arrjobDistance.add(exampleJobs.getData().get(i).getDistance());
                                            arrjobImage.add(exampleJobs.getData().get(i).getIndicator().getXs().getSrc());
                                            // The icon is taken from the first MainActivity
                                            // category whose name equals the job's first category;
                                            // a job with no category skips this loop.
                                            for (int j = 0; j < MainActivity.arrCatName.size(); j++) {
                                                if (!exampleJobs.getData().get(i).getCategory().isEmpty() && MainActivity.arrCatName.get(j).equals(exampleJobs.getData().get(i).getCategory().get(0))) {
                                                    arrjobIcon.add(MainActivity.arrCatIcon.get(j));
                                                    break;
                                                }
                                            }
                                            // Pads with "" when no category matched, so arrjobIcon
                                            // stays aligned with arrjobId.
                                            if (arrjobIcon.size() < arrjobId.size()) {
                                                arrjobIcon.add("");
                                            }
                                        }
                                        // Results replace the search form: the scroll view is
                                        // hidden and the list and the around-me button are shown.
                                        scroll.setVisibility(View.GONE);
                                        listView.setVisibility(View.VISIBLE);
                                        txt_around_me.setVisibility(View.VISIBLE);

                                        adapter = new CustomList(getActivity(), arrjobId);
                                        listView.setAdapter(adapter);
                                        rl_empty.setVisibility(View.GONE);
                                    } else {
                                        // An empty first page still binds an adapter over the new
                                        // empty list, so rows from an earlier search disappear,
                                        // and the empty-state view is shown.
                                        Toast.makeText(getActivity(), "اطلاعاتی یافت نشد", Toast.LENGTH_SHORT).show();
                                        rl_empty.setVisibility(View.VISIBLE);
                                        adapter = new CustomList(getActivity(), arrjobId);
                                        listView.setAdapter(adapter);
                                    }
                                } else {
                                    // Later pages append to the same lists the adapter already
                                    // holds, so notifyDataSetChanged is enough to show them.
                                    if (exampleJobs.getData().size() > 0) {
                                        for (int i = 0; i < exampleJobs.getData().size(); i++) {
                                            arrjobId.add(exampleJobs.getData().get(i).getId());
                                            arrjobTitle.add(exampleJobs.getData().get(i).getTitle());
                                            if (exampleJobs.getData().get(i).getAddress().size() > 0) {
                                                arrjobDesc.add(exampleJobs.getData().get(i).getAddress().get(0));
                                            } else {
                                                arrjobDesc.add("");
                                            }
                                            arrjobScore.add(exampleJobs.getData().get(i).getScore());
                                            arrjobLat.add(exampleJobs.getData().get(i).getLat());
                                            arrjoblng.add(exampleJobs.getData().get(i).getLng());
                                            arrjobDistance.add(exampleJobs.getData().get(i).getDistance());
                                            arrjobImage.add(exampleJobs.getData().get(i).getIndicator().getXs().getSrc());
                                            for (int j = 0; j < MainActivity.arrCatName.size(); j++) {
                                                if (!exampleJobs.getData().get(i).getCategory().isEmpty() && MainActivity.arrCatName.get(j).equals(exampleJobs.getData().get(i).getCategory().get(0))) {
                                                    arrjobIcon.add(MainActivity.arrCatIcon.get(j));
                                                    break;
                                                }
                                            }
                                            if (arrjobIcon.size() < arrjobId.size()) {
                                                arrjobIcon.add("");
                                            }
                                        }
                                        adapter.notifyDataSetChanged();
                                    }
                                }

                                // Symbol icon of each job, "mm" when it has none
                                try {
                                    // Reads "symbol" from each element of "data" in the raw JSON:
                                    // the literal "[]" yields "mm", otherwise the symbol object's
                                    // icon value is added. On a JSONException a single "mm" is
                                    // appended after whatever entries were added before the
                                    // failure.
                                    JSONObject obj_job = new JSONObject(myResponse);
                                    JSONArray jobs_arr = obj_job.getJSONArray("data");
                                    for (int i = 0; i < jobs_arr.length(); i++) {
                                        JSONObject object = new JSONObject("" + jobs_arr.get(i));
                                        if (("" + object.get("symbol")).equals("[]")) {
                                            arrjobSymbol.add("mm");
                                        } else {
                                            JSONObject object1 = new JSONObject("" + object.get("symbol"));
                                            arrjobSymbol.add("" + object1.get("icon"));
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    arrjobSymbol.add("mm");
                                }

                                // Advances to the next page only after the whole response was
                                // handled without an exception.
                                page++;
                            }catch (Exception ex){

                            }
                        }
                    });
                } catch (Exception ex) {
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Non-cancelable error dialog: retry calls GET_Search again with the same category and the
     * current page and terms, while close finishes the host activity.
     */
    void allert_server(final String strSearch) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("خطایی در ارتباط با سرور رخ داده است لطفا بعدا تلاش فرمایید")
                .setCancelable(false)
                .setPositiveButton("تلاش مجدد", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            GET_Search(strSearch);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
        builder.setNegativeButton("بستن", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getActivity().finish();
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Static so it needs only an Activity; installing and each search trigger call it.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /* *****************************************************************************
     * CustomList
     * ***************************************************************************** */
    public class CustomList extends ArrayAdapter<String> {

        private final Activity context;
        private final java.util.List<String> id;

        /**
         * Passing the id list to super is what makes getCount follow it; appending to that list
         * plus notifyDataSetChanged adds rows.
         */
        public CustomList(Activity context, List<String> id) {
            super(context, R.layout.item_list_jobs, id);
            this.context = context;
            this.id = id;
        }

        /**
         * Inflates a new row on every call instead of reusing view, then clears and fills each
         * field.
         */
        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            LayoutInflater inflater = context.getLayoutInflater();
            View rowView = inflater.inflate(R.layout.item_list_jobs, null, false);

            CircleImageView img = rowView.findViewById(R.id.circleImageView5);

            TextView txt_title = rowView.findViewById(R.id.textView184);
            txt_title.setTypeface(font1);

            TextView txt_search = rowView.findViewById(R.id.textView183);
            txt_search.setTypeface(font1);

            TextView txt_desc = rowView.findViewById(R.id.textView185);
            txt_desc.setTypeface(font1);

            TextView txt_distance = rowView.findViewById(R.id.textView186);
            txt_distance.setTypeface(font1);

            TextView txt_distance_unit = rowView.findViewById(R.id.textView187);
            txt_distance_unit.setTypeface(font1);

            TextView txt_symbol = rowView.findViewById(R.id.textView235);
            txt_symbol.setTypeface(font1);

            RatingBar ratingBar = rowView.findViewById(R.id.ratingBar2);
            CircleImageView img_symbol = rowView.findViewById(R.id.imageView55);

            RelativeLayout rl = rowView.findViewById(R.id.rl);

            // Cleared first, so any lookup that throws below leaves blanks rather than stray text.
            txt_search.setText("");
            txt_title.setText("");
            txt_desc.setText("");
            txt_symbol.setText("");
            txt_distance.setText("");
            txt_distance_unit.setText("");
            img_symbol.setImageResource(R.drawable.transparent);

            // The steps run in order, so if one lookup throws (for example an index past the end
            // of arrjobSymbol) the earlier fields keep their values and the later ones stay blank.
            try {
                // Shows the fragment's current strSearch, which is "" when the all-categories
                // checkbox was ticked.
                txt_search.setText(strSearch);
                txt_title.setText(arrjobTitle.get(position));
                txt_desc.setText(arrjobDesc.get(position));
                txt_symbol.setText("نماد این کسب و کار: " + arrjobSymbol.get(position));
                Picasso.with(getActivity())
                        .load("https://jobs-portal.example/uploads/" + arrjobSymbol.get(position))
                        .placeholder(R.drawable.transparent)
                        .error(R.drawable.transparent)
                        .into(img_symbol);
            } catch (Exception ex) {

            }

            try {

                // An empty job image falls back to the category icon from arrjobIcon. If either
                // lookup throws, the catch loads a 100x100 static map image marking the job's
                // coordinates instead.
                if (arrjobImage.get(position).isEmpty()) {
                    Picasso.with(getActivity())
                            .load("https://jobs-portal.example/" + arrjobIcon.get(position))
                            .placeholder(R.drawable.transparent)
                            .error(R.drawable.transparent)
                            .into(img);
                } else {
                    Picasso.with(getActivity())
                            .load("https://jobs-portal.example/" + arrjobImage.get(position))
                            .placeholder(R.drawable.transparent)
                            .error(R.drawable.transparent)
                            .into(img);
                }
            } catch (Exception e) {
                Picasso.with(getActivity())
                        .load("http://maps.googleapis.com/maps/api/staticmap?sensor=false&size=100x100&maptype=normal&visible=" + arrjobLat.get(position) + "," + arrjoblng.get(position) + "&visible=" + arrjobLat.get(position) + "," + arrjoblng.get(position))
                        .placeholder(R.drawable.transparent)
                        .error(R.drawable.transparent)
                        .into(img);
            }

            // "-1" means no distance is known, so both distance views are hidden. Otherwise the
            // value is treated as metres: 850 becomes 0.85, under 1, so "850" with "M"; 12500
            // becomes 12.5, so "12.5" with "KM". A non-numeric value leaves both views blank.
            if (arrjobDistance.get(position).equals("-1")) {
                txt_distance.setVisibility(View.GONE);
                txt_distance_unit.setVisibility(View.GONE);
            } else {
                try {
                    Float dis = Float.parseFloat(arrjobDistance.get(position));
                    dis = dis / 1000;

                    if (dis < 1.0) {
                        String distance = "" + new DecimalFormat("####.##").format(dis * 1000);
                        txt_distance.setText("" + distance);
                        txt_distance_unit.setText("M");
                    } else {
                        String distance = "" + new DecimalFormat("####.##").format(dis);
                        txt_distance.setText("" + distance);
                        txt_distance_unit.setText("KM");
                    }
                } catch (Exception e) {

                }
            }

            try {
                // A non-numeric score leaves the rating bar at its default.
                ratingBar.setRating(Float.parseFloat(arrjobScore.get(position)));
            } catch (Exception e) {
            }

            rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the job's detail screen, passing its id under "id".
                    Intent intent = new Intent(getActivity(), ShowDeatilAdvs.class);
                    intent.putExtra("id", arrjobId.get(position));
                    startActivity(intent);
                }
            });

            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int hight = metrics.heightPixels;
            int width = metrics.widthPixels;
            return rowView;
        }
    }

    /* *****************************************************************************
     * CustomSpinnerAdapter
     * ***************************************************************************** */
    public class CustomSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {

        private final Context activity;
        private List<String> items;

        public CustomSpinnerAdapter(Context context, List<String> items) {
            this.items = items;
            activity = context;
        }

        public int getCount() {
            return items.size();
        }

        public Object getItem(int i) {
            return items.get(i);
        }

        /**
         * Returning the position as the id is what lets the search triggers use getSelectedItemId
         * to index the name lists.
         */
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            TextView txt = new TextView(getActivity());
            txt.setTypeface(font1);
            txt.setPadding(14, 14, 14, 14);
            txt.setTextSize(12);
            txt.setGravity(Gravity.CENTER);
            txt.setText(items.get(position));
            txt.setTextColor(Color.parseColor("#A6A6A6"));
            return txt;
        }

        /**
         * The closed spinner shows the same text as the dropdown rows, plus a down-arrow drawable
         * on the right.
         */
        public View getView(int i, View view, ViewGroup viewgroup) {
            TextView txt = new TextView(getActivity());
            txt.setTypeface(font1);
            txt.setGravity(Gravity.CENTER);
            txt.setPadding(14, 14, 14, 14);
            txt.setTextSize(12);
            txt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
            txt.setCompoundDrawablePadding(1);
            txt.setText(items.get(i));
            txt.setTextColor(Color.parseColor("#A6A6A6"));
            return txt;
        }
    }
}
