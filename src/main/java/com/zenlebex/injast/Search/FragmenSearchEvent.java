/*
 * A search screen for events: the user enters a term, optional start and end dates, an event type
 * and a status, and the fragment turns these into a query suffix (strUrl) appended to a paged GET
 * request. OkHttp runs the request in the background, and the response is parsed twice, by Gson
 * and by org.json, into parallel per-event lists that CustomList shows by position. Page 1 of a
 * search replaces the lists and the adapter, and later pages, fetched when the list is scrolled
 * near its end, are appended. The fields page, loading and previousTotal coordinate the scroll
 * listener with the response handler. Search fields live on the fragment, so define_search can
 * restore the form when the view is rebuilt.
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
import android.net.Uri;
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
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zenlebex.injast.AroundOfMeEvent;
import com.zenlebex.injast.Examples.EventList.ExampleEvent;
import com.zenlebex.injast.MainActivity;
import com.zenlebex.injast.R;
import com.zenlebex.injast.ShowEventDetails;
import com.squareup.picasso.Picasso;

import java.io.IOException;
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

/**
 * The fields live on the fragment instance rather than on its view, so values from an earlier
 * search are still set when onCreateView runs again, and define_search uses them to put the form
 * back as it was.
 */
public class FragmenSearchEvent extends Fragment {
    View rootView ;
    ListView listView;
    FloatingActionButton fab;
    LinearLayout li1 , li2 , li3 ;
    NestedScrollView scroll;
    ImageView img_search ;
    /**
     * Each day, month and year list starts with an empty entry, so a selected position equals the
     * number it shows (position 5 holds "5") and position 0 means nothing was chosen.
     */
    ArrayList<String> arr , arr0 = new ArrayList<>() ,arr1  =new ArrayList<>(),
                      arrDay1 =new ArrayList<>() ,arrDay2  =new ArrayList<>(),
                      arrMount1 =new ArrayList<>() ,arrMount2  =new ArrayList<>(),
                      arrYear1 =new ArrayList<>() ,arrYear2  =new ArrayList<>() ,
                      arrStatus =new ArrayList<>(),
                      arrType  =new ArrayList<>();
    CustomList adapter ;
    RelativeLayout rl_empty ;
    TextView txt_around_me ;
    private BottomSheetDialog dialog;
    /**
     * Request code passed to requestPermissions when the location permission is missing.
     */
    private static final int REQUEST_PERMISSION_REQ_CODE = 34;
    private int visibleThreshold = 5;
    private int currentPage = 0;
    /**
     * Item count recorded when the last page arrived; onScroll compares the current count with it
     * to detect that new rows landed.
     */
    private int previousTotal = 0;
    /**
     * True while a page request is outstanding. It starts true, so the first onScroll that sees
     * rows only records their count and does not fetch at once.
     */
    private boolean loading = true;
    Typeface font1, font2  ;
    /**
     * The *Search strings are ready query fragments beginning with "&", or empty. strRenewed,
     * strExpire and strCanceled hold "1" only for the chosen status and exist so define_search can
     * restore the status spinner.
     */
    String strTerm = "" ,strType = "" ,
            strStartDay ="" , strStartMonth = "" ,strStartYear = "",
            strEndDay = "" , strEndMonth = "" , strEndYear =  "",
            strStartTime = "" , strEndTime = ""
            , strExpire = "" , strRenewed = "" , strCanceled = ""
            , strTermSearch = "" , strRenewedSearch = "" ,strCanceledSearch = "" , strExpireSearch = ""  ;
    /**
     * Spinner position of the chosen event type, kept so the type spinner can be restored.
     */
    int typePosition = 0 ;
    /**
     * page is the next page to request: it is reset to 1 for each new search and increases only
     * after a non-empty page. per_page is the page size sent to the server.
     */
    int page = 1 , per_page = 20 ;
    /**
     * Concatenated filter fragments appended to the base request URL; it is also handed to
     * AroundOfMeEvent.
     */
    String strUrl = "";
    /**
     * Shown when a new search starts and dismissed as soon as any response arrives.
     */
    ProgressDialog progressDialog = null ;
    Dialog diShowGpsSwtting = null ;


    /**
     * Parallel lists: index i in every list describes the same event. CustomList reads all of them
     * by row position, so they must be filled in the same order and to the same length;
     * arrEventSymbole is filled by a separate JSON pass.
     */
    ArrayList<String> arrEventsId                     = new ArrayList<>(),
                      arrEventsTitle                  = new ArrayList<>(),
                      arrEventsStart                  = new ArrayList<>(),
                      arrEventsEnd                    = new ArrayList<>(),
                      arrEventsJobTitle               = new ArrayList<>(),
                      arrEventsDistance               = new ArrayList<>(),
                      arrEventsImage                  = new ArrayList<>(),
                      arrEventsStatus                 = new ArrayList<>(),
                      arrEventSymbole                 = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }


    /**
     * Inflates the layout, initialises views, wires clicks, then attaches the scroll listener that
     * drives paging.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
       rootView = inflater.inflate(R.layout.fragment_search_list, container, false);

       // installing must run before Onclick because it assigns fab and txt_around_me, which
       // Onclick dereferences.
       installing();
       Onclick();


        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView arg0, int arg1) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // When rows were added since the last check, a page has arrived: clear the flag
                // and record the new count. Example: after page 1 brings 20 rows, previousTotal
                // goes from 0 to 20 and loading becomes false.
                if (loading && totalItemCount > previousTotal) {
                    loading = false;
                    previousTotal = totalItemCount;
                }
                // load the next page when close to the end of the list
                if (!loading && (totalItemCount-3 <= (firstVisibleItem + visibleItemCount))) {
                    // Example: with 20 rows, 10 as first visible and 7 visible, 20-3=17 <= 17, so
                    // page 2 is requested. Setting loading first stops repeated requests until the
                    // row count grows again; if a page comes back empty the count never grows and
                    // no further page is requested.
                    loading = true;
                    addItem();
                }
                Log.i("offset_scroll", ""+16844052);
            }

        });



        return rootView;
    }

    /**
     * Hides the keyboard, loads the two fonts, finds the views and sets the initial visibility,
     * then builds the search form. The fonts must be loaded before define_search because its
     * spinner adapters and the list rows read font1.
     */
    void installing(){
        hideKeyboard(getActivity());
        // font1 is the regular face used across the form, spinner rows and list rows; font2 is the
        // bold face.
        font1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/IRANSans.ttf");
        font2 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/IRANSans_Bold.ttf");

        ((TextView) rootView.findViewById(R.id.textView171)).setTypeface(font1);
        ((TextView) rootView.findViewById(R.id.textView179)).setTypeface(font2);
        ((TextView) rootView.findViewById(R.id.textView180)).setTypeface(font1);

        txt_around_me = rootView.findViewById(R.id.button32);
        txt_around_me.setTypeface(font1);

        rl_empty = rootView.findViewById(R.id.rl_search);
        // The empty-state layout stays visible until a first page with results arrives, and shows
        // again when a new search finds nothing.
        rl_empty.setVisibility(View.VISIBLE);

        TextView txt_enter_name = rootView.findViewById(R.id.textView171);
            txt_enter_name.setText(" نام یا بخشی از نام مکان یا رویداد را جستجو کنید");
        listView = rootView.findViewById(R.id.list) ;
        fab  = rootView.findViewById(R.id.floatingActionButton);

        li1 = rootView.findViewById(R.id.li1);
        li1.setVisibility(View.GONE);
        li2 = rootView.findViewById(R.id.li2);
        // Only the li2 section is shown on this screen; li1 and li3 are hidden.
        li2.setVisibility(View.VISIBLE);
        li3 = rootView.findViewById(R.id.li3);
        li3.setVisibility(View.GONE);


        scroll = rootView.findViewById(R.id.scroll);
        // This scroll view holds the search form; it is hidden once the first page of results is
        // shown.
        scroll.setVisibility(View.VISIBLE ) ;

        img_search = rootView.findViewById(R.id.imageView64);

        define_search();
    }
    void Onclick(){
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });
        // Opens AroundOfMeEvent with the current filters, so the same query can be viewed from
        // there.
        txt_around_me.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AroundOfMeEvent.class);
                // Hands over the query suffix built by the last search and an is_search flag of
                // "1".
                intent.putExtra("str", strUrl);
                intent.putExtra("is_search","1");
                // A longitude of exactly 0.0 is treated as having no location fix, which brings up
                // the GPS dialog. The activity is started in both cases.
                if (MainActivity.lng == 0.0d){
                    showGPSDisabledAlertToUser();
                }
                startActivity(intent);
            }
        });
    }



    /**
     * Builds an untitled, centred white dialog from the show_online layout. The settings button
     * opens the system location settings; the close button first asks for the location permission
     * when it is missing.
     */
    void showGPSDisabledAlertToUser() {
        diShowGpsSwtting = new Dialog(getActivity());
        diShowGpsSwtting.requestWindowFeature(Window.FEATURE_NO_TITLE);
        diShowGpsSwtting.setContentView(R.layout.show_online);
        diShowGpsSwtting.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // The window attributes are read here, changed, and written back just before show so the
        // centred gravity takes effect.
        WindowManager.LayoutParams wmlp = diShowGpsSwtting.getWindow().getAttributes();

        wmlp.gravity = Gravity.CENTER;

        // This dialog uses its own font asset rather than font1 or font2.
        final Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/persian_iran_sans.ttf");
        TextView tv_title = diShowGpsSwtting.findViewById(R.id.textView_titr);
        tv_title.setTypeface(font);

        final TextView tv_text = diShowGpsSwtting.findViewById(R.id.textView84);
        tv_text.setTypeface(font);

        Button btn_exit = diShowGpsSwtting.findViewById(R.id.button13);
        btn_exit.setTypeface(font);

        Button btn_setting = diShowGpsSwtting.findViewById(R.id.button12);
        btn_setting.setTypeface(font);

        tv_title.setText("موقعیت یاب دستگاه");
        tv_text.setText("موقعیت یاب دستگاه شما خاموش است، برای استفاده از این برنامه باید آن را روشن کنید.");

        btn_setting.setText("رفتن به تنظیمات ");
        btn_exit.setText("بستن صفحه");

        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runtime permissions exist only from the release after LOLLIPOP_MR1 onward, so
                // older devices skip the check and just dismiss.
                if (Build.VERSION.SDK_INT>Build.VERSION_CODES.LOLLIPOP_MR1) {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)    != PackageManager.PERMISSION_GRANTED )
                    {
                        // ask for the location permission and keep the dialog open
                        ActivityCompat.requestPermissions(getActivity(),
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                REQUEST_PERMISSION_REQ_CODE);
                        return;
                    }
                }

                // Reached when the permission is already granted, or on older releases.
                diShowGpsSwtting.dismiss();
            }
        });

        btn_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the system location source settings screen, then closes the dialog.
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
                diShowGpsSwtting.dismiss();
            }
        });


        diShowGpsSwtting.getWindow().setAttributes(wmlp);
        // The dialog can be dismissed by touching outside it or with the back button.
        diShowGpsSwtting.setCanceledOnTouchOutside(true);
        diShowGpsSwtting.setCancelable(true);
        diShowGpsSwtting.show();
    }

    /**
     * Fills the spinner lists, attaches adapters and wires three search triggers that build strUrl
     * the same way. It then restores selections and the term from the fields kept from a previous
     * search.
     */
    void define_search(){
        // Get Window Size
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int devicHeight = dm.heightPixels;
        int devicWidth = dm.widthPixels;


        ((TextView) rootView.findViewById(R.id.textView281)).setTypeface(font1);
        ((TextView) rootView.findViewById(R.id.textView206)).setTypeface(font1);
        ((TextView) rootView.findViewById(R.id.textView207)).setTypeface(font1);
        ((TextView) rootView.findViewById(R.id.textView208)).setTypeface(font1);
        ((TextView) rootView.findViewById(R.id.textView209)).setTypeface(font1);
        final TextView txt_search = rootView. findViewById(R.id.textView182) ;
        txt_search.setTypeface(font1);

        final EditText editText = rootView.findViewById(R.id.editText121);
        editText.setTypeface(font1);

        final Spinner noeEvent = rootView.findViewById(R.id.spinner14);

        final Spinner vaziat = rootView.findViewById(R.id.spinner13);
        final Spinner spinnerStartDay = rootView.findViewById(R.id.spinner );
        final Spinner spinnerStartMount = rootView.findViewById(R.id.spinner2 );
        final Spinner spinnerStartYear = rootView.findViewById(R.id.spinner3 );
        final Spinner spinnerEndDay = rootView.findViewById(R.id.spinner6 );
        final Spinner spinnerEndMount = rootView.findViewById(R.id.spinner5);
        final Spinner spinnerEndYear = rootView.findViewById(R.id.spinner4 );

        // The lists are recreated on every call, so building the view again does not append
        // duplicate entries to lists kept from earlier.
        arrStatus = new ArrayList<>();
        arrDay1 = new ArrayList<>();
        arrDay2 = new ArrayList<>();
        arrMount1 = new ArrayList<>();
        arrMount2 = new ArrayList<>();
        arrYear1 = new ArrayList<>();
        arrYear2 = new ArrayList<>();
        arrType = new ArrayList<>();


        arrStatus.add("همه موارد");
        arrStatus.add("تمدید شده‌ها");
        arrStatus.add("پایان یافته‌ها");
        arrStatus.add("لغو شده‌ها");



        arrDay1.add("") ;
        arrDay2.add("");
        // Adds days 1 to 31 after the blank entry, giving 32 entries where position n holds "n".
        for (int i=1; i<32; i++){

            arrDay1.add(i+"");
            arrDay2.add(i+"");
        }

        arrMount1.add("");
        arrMount2.add("");
        // Adds months 1 to 12 after the blank entry, giving 13 entries where position n holds "n".
        for (int i=1; i<13; i++){

            arrMount1.add(i+"");
            arrMount2.add(i+"");
        }

        // The year lists have the blank entry and three fixed values at positions 1 to 3; the
        // restore code further down maps the same three strings back to those positions, so both
        // places must change together.
        arrYear1.add("");
        arrYear1.add("1397");
        arrYear1.add("1398");

        arrYear1.add("1399");
        arrYear2.add("");
        arrYear2.add("1397");
        arrYear2.add("1398");
        arrYear2.add("1399");

        // Position 0 is the "all" choice, and position p of 1 or more matches
        // MainActivity.arrHappeningId at index p-1, so the name and id lists in MainActivity must
        // stay aligned.
        arrType.add("همه موارد");
        arrType.addAll(MainActivity.arrHappeningName);


        final CustomSpinnerAdapter adapterDay1 = new CustomSpinnerAdapter(getActivity(), arrDay1);
        final CustomSpinnerAdapter adapterDay2 = new CustomSpinnerAdapter(getActivity(), arrDay2);
        final CustomSpinnerAdapter adapterMount1 = new CustomSpinnerAdapter(getActivity(), arrMount1);
        final CustomSpinnerAdapter adapterMount2 = new CustomSpinnerAdapter(getActivity(), arrMount2);
        final CustomSpinnerAdapter adapterYear1 = new CustomSpinnerAdapter(getActivity(), arrYear1);
        final CustomSpinnerAdapter adapterYear2 = new CustomSpinnerAdapter(getActivity(), arrYear2);


        final CustomSpinnerAdapter adapterVaziat = new CustomSpinnerAdapter(getActivity(), arrStatus);
        final CustomSpinnerAdapter adapterType = new CustomSpinnerAdapter(getActivity(), arrType);


        noeEvent.setAdapter(adapterType);
        vaziat.setAdapter(adapterVaziat);
        spinnerStartDay.setAdapter(adapterDay1);
        spinnerStartMount.setAdapter(adapterMount1);
        spinnerStartYear.setAdapter(adapterYear1);
        spinnerEndDay.setAdapter(adapterDay2);
        spinnerEndMount.setAdapter(adapterMount2);
        spinnerEndYear.setAdapter(adapterYear2);

        // Tapping the search text builds the query from the whole form and starts a fresh search
        // at page 1.
        txt_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(getActivity());
                strTerm = editText.getText().toString();
                // The term is always sent, URL-encoded; an empty field yields just "&term=".
                strTermSearch = "&term="+Uri.encode(strTerm);
                // getSelectedItemId is the position here because CustomSpinnerAdapter returns the
                // position as the id. A start date is sent only when all three parts are chosen.
                // Example: day 5, month 3 and year position 2 give "&start=1398/3/5".
                if (spinnerStartDay.getSelectedItemId() != 0 && spinnerStartMount.getSelectedItemId() != 0 && spinnerStartYear.getSelectedItemId() != 0){
                    strStartYear = arrYear1.get ((int)spinnerStartYear.getSelectedItemId()) ;
                    strStartMonth =arrMount1.get ((int)spinnerStartMount.getSelectedItemId())  ;
                    strStartDay    =arrDay1.get ((int)spinnerStartDay.getSelectedItemId())     ;

                    strStartTime = "&start="+strStartYear+"/"+strStartMonth+"/"+strStartDay;
                }else {
                    strStartTime = "";
                }
                if (spinnerEndDay.getSelectedItemId() != 0 && spinnerEndMount.getSelectedItemId() != 0 && spinnerEndYear.getSelectedItemId() != 0){
                    // The end date reads its strings from the *1 lists; these hold the same values
                    // as the *2 lists, so the same positions give the same strings.
                    strEndYear = arrYear1.get ((int)spinnerEndYear.getSelectedItemId()) ;
                    strEndMonth =arrMount1.get ((int)spinnerEndMount.getSelectedItemId())  ;
                    strEndDay    =arrDay1.get ((int)spinnerEndDay.getSelectedItemId())     ;
                    strEndTime = "&end="+strEndYear+"/"+strEndMonth+"/"+strEndDay;
                }else {
                    strEndTime = "";
                }
                // Example: the first real type at position 1 sends the id at index 0 of
                // arrHappeningId.
                if(noeEvent.getSelectedItemId() != 0){
                    Log.wtf("mmmm", MainActivity.arrHappeningId.size()+"////"+MainActivity.arrHappeningId);
                    strType = "&type="+MainActivity.arrHappeningId.get((int)noeEvent.getSelectedItemId()-1);
                    typePosition = (int)noeEvent.getSelectedItemId();
                }else {
                    strType =  "";
                }

                // Status positions 1 to 3 each set exactly one of the three fragments and clear
                // the other two, while position 0 clears all three. The strRenewed, strExpire and
                // strCanceled flags are kept only for restoring the spinner.
                if (vaziat.getSelectedItemId() == 0){
                    strRenewedSearch = "";
                    strExpireSearch = "";
                    strCanceledSearch = "";
                }
                if (vaziat.getSelectedItemId() == 1){
                    strRenewed = "1";
                    strRenewedSearch = "&renewed=1";
                    strExpireSearch = "";
                    strCanceledSearch = "";
                }else {
                    strRenewed = "";
                }
                if (vaziat.getSelectedItemId() == 2){
                    strExpire = "1";
                    strExpireSearch = "&expired=1";
                    strRenewedSearch = "";
                    strCanceledSearch = "";
                }else {
                    strExpire = "";
                }
                if (vaziat.getSelectedItemId() == 3){
                    strCanceled = "1";
                    strCanceledSearch = "&canceled=1";
                    strRenewedSearch = "";
                    strExpireSearch = "";
                }else {
                    strCanceled = "";
                }


                // The fragments are joined in a fixed order, and empty ones add nothing. Example:
                // term "park" with no other filters gives "&term=park".
                strUrl = strStartTime+strEndTime+strTermSearch+strRenewedSearch+strExpireSearch+strCanceledSearch+strType;

               // An indeterminate, non-cancelable progress dialog; the response handler dismisses
               // it.
               progressDialog = ProgressDialog.show(getActivity(), "",
                       "دریافت اطلاعات...", true);
                // Page 1 makes the response handler replace the lists and the adapter rather than
                // append to them.
                page = 1;
                try {
                    // GET_Search only queues the request, so this returns right away and the
                    // results arrive on a background thread.
                    GET_Search();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });

        // Repeats the search-text handler step for step; a change to how the query is built must
        // be made in all three triggers.
        img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(getActivity());
                strTerm = editText.getText().toString();
                strTermSearch = "&term="+Uri.encode(strTerm);
                if (spinnerStartDay.getSelectedItemId() != 0 && spinnerStartMount.getSelectedItemId() != 0 && spinnerStartYear.getSelectedItemId() != 0){
                    strStartYear = arrYear1.get ((int)spinnerStartYear.getSelectedItemId()) ;
                    strStartMonth =arrMount1.get ((int)spinnerStartMount.getSelectedItemId())  ;
                    strStartDay    =arrDay1.get ((int)spinnerStartDay.getSelectedItemId())     ;

                    strStartTime = "&start="+strStartYear+"/"+strStartMonth+"/"+strStartDay;
                }else {
                    strStartTime = "";
                }
                if (spinnerEndDay.getSelectedItemId() != 0 && spinnerEndMount.getSelectedItemId() != 0 && spinnerEndYear.getSelectedItemId() != 0){
                    strEndYear = arrYear1.get ((int)spinnerEndYear.getSelectedItemId()) ;
                    strEndMonth =arrMount1.get ((int)spinnerEndMount.getSelectedItemId())  ;
                    strEndDay    =arrDay1.get ((int)spinnerEndDay.getSelectedItemId())     ;
                    strEndTime = "&end="+strEndYear+"/"+strEndMonth+"/"+strEndDay;
                }else {
                    strEndTime = "";
                }
                if(noeEvent.getSelectedItemId() != 0){
                    Log.wtf("mmmm", MainActivity.arrHappeningId.size()+"////"+MainActivity.arrHappeningId);
                    strType = "&type="+MainActivity.arrHappeningId.get((int)noeEvent.getSelectedItemId()-1);
                    typePosition = (int)noeEvent.getSelectedItemId();
                }else {
                    strType =  "";
                }

                if (vaziat.getSelectedItemId() == 0){
                    strRenewedSearch = "";
                    strExpireSearch = "";
                    strCanceledSearch = "";
                }
                if (vaziat.getSelectedItemId() == 1){
                    strRenewed = "1";
                    strRenewedSearch = "&renewed=1";
                    strExpireSearch = "";
                    strCanceledSearch = "";
                }else {
                    strRenewed = "";
                }
                if (vaziat.getSelectedItemId() == 2){
                    strExpire = "1";
                    strExpireSearch = "&expired=1";
                    strRenewedSearch = "";
                    strCanceledSearch = "";
                }else {
                    strExpire = "";
                }
                if (vaziat.getSelectedItemId() == 3){
                    strCanceled = "1";
                    strCanceledSearch = "&canceled=1";
                    strRenewedSearch = "";
                    strExpireSearch = "";
                }else {
                    strCanceled = "";
                }


                strUrl = strStartTime+strEndTime+strTermSearch+strRenewedSearch+strExpireSearch+strCanceledSearch+strType;

                progressDialog = ProgressDialog.show(getActivity(), "",
                        "دریافت اطلاعات...", true);
                page = 1;
                try {
                    GET_Search();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });

        // Hides the keyboard for any editor action but searches only for the IME search action.
        // Returning false leaves the action unconsumed, so the default handling still runs.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                hideKeyboard(getActivity());

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    strTerm = editText.getText().toString();
                    strTermSearch = "&term="+Uri.encode(strTerm);
                    if (spinnerStartDay.getSelectedItemId() != 0 && spinnerStartMount.getSelectedItemId() != 0 && spinnerStartYear.getSelectedItemId() != 0){
                        strStartYear = arrYear1.get ((int)spinnerStartYear.getSelectedItemId()) ;
                        strStartMonth =arrMount1.get ((int)spinnerStartMount.getSelectedItemId())  ;
                        strStartDay    =arrDay1.get ((int)spinnerStartDay.getSelectedItemId())     ;

                        strStartTime = "&start="+strStartYear+"/"+strStartMonth+"/"+strStartDay;
                    }else {
                        strStartTime = "";
                    }
                    if (spinnerEndDay.getSelectedItemId() != 0 && spinnerEndMount.getSelectedItemId() != 0 && spinnerEndYear.getSelectedItemId() != 0){
                        strEndYear = arrYear1.get ((int)spinnerEndYear.getSelectedItemId()) ;
                        strEndMonth =arrMount1.get ((int)spinnerEndMount.getSelectedItemId())  ;
                        strEndDay    =arrDay1.get ((int)spinnerEndDay.getSelectedItemId())     ;
                        strEndTime = "&end="+strEndYear+"/"+strEndMonth+"/"+strEndDay;
                    }else {
                        strEndTime = "";
                    }
                    if(noeEvent.getSelectedItemId() != 0){
                        Log.wtf("mmmm", MainActivity.arrHappeningId.size()+"////"+MainActivity.arrHappeningId);
                        strType = "&type="+MainActivity.arrHappeningId.get((int)noeEvent.getSelectedItemId()-1);
                        typePosition = (int)noeEvent.getSelectedItemId();
                    }else {
                        strType =  "";
                    }

                    if (vaziat.getSelectedItemId() == 0){
                        strRenewedSearch = "";
                        strExpireSearch = "";
                        strCanceledSearch = "";
                    }
                    if (vaziat.getSelectedItemId() == 1){
                        strRenewed = "1";
                        strRenewedSearch = "&renewed=1";
                        strExpireSearch = "";
                        strCanceledSearch = "";
                    }else {
                        strRenewed = "";
                    }
                    if (vaziat.getSelectedItemId() == 2){
                        strExpire = "1";
                        strExpireSearch = "&expired=1";
                        strRenewedSearch = "";
                        strCanceledSearch = "";
                    }else {
                        strExpire = "";
                    }
                    if (vaziat.getSelectedItemId() == 3){
                        strCanceled = "1";
                        strCanceledSearch = "&canceled=1";
                        strRenewedSearch = "";
                        strExpireSearch = "";
                    }else {
                        strCanceled = "";
                    }

                    strUrl = strStartTime+strEndTime+strTermSearch+strRenewedSearch+strExpireSearch+strCanceledSearch+strType;

                    progressDialog = ProgressDialog.show(getActivity(), "",
                            "دریافت اطلاعات...", true);
                    page = 1;
                    try {
                        GET_Search();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }
        });

        // Day and month strings parse straight to their spinner positions because of the blank
        // first entry. Example: "5" selects position 5.
        if (!strStartDay.isEmpty()){
            spinnerStartDay.setSelection(Integer.parseInt(strStartDay));
        }
        if (!strStartMonth.isEmpty()){
            spinnerStartMount.setSelection(Integer.parseInt(strStartMonth));
        }
        // The year is mapped by value to positions 1 to 3; any other value leaves the spinner on
        // its blank entry.
        if (!strStartYear.isEmpty()){
            if (strStartYear.equals("1397")){
                spinnerStartYear.setSelection(1);
            }else if (strStartYear.equals("1398")){
                spinnerStartYear.setSelection(2);
            }else if (strStartYear.equals("1399")){
                spinnerStartYear.setSelection(3);
            }
        }


        if (!strEndDay.isEmpty()){
            spinnerEndDay.setSelection(Integer.parseInt(strEndDay));
        }
        if (!strEndMonth.isEmpty()){
            spinnerEndMount.setSelection(Integer.parseInt(strEndMonth));
        }
        if (!strEndYear.isEmpty()){
            if (strEndYear.equals("1397")){
                spinnerEndYear.setSelection(1);
            }else if (strEndYear.equals("1398")){
                spinnerEndYear.setSelection(2);
            }else if (strEndYear.equals("1399")){
                spinnerEndYear.setSelection(3);
            }
        }


        if (!strTerm.isEmpty()){
            editText.setText(strTerm);
        }


        // typePosition is only meaningful after a type was chosen, which a non-empty strType
        // shows.
        if (!strType.isEmpty()){
            noeEvent.setSelection(typePosition);
        }


        // At most one of the three status flags is "1" after a search, so at most one of these
        // selections applies.
        if (!strRenewed.isEmpty()){
            if (strRenewed.equals("1")){
                vaziat.setSelection(1);
            }
        }


        if (!strExpire.isEmpty()){
            if (strExpire.equals("1")){
                vaziat.setSelection(2);
            }
        }


        if (!strCanceled.isEmpty()){
            if (strCanceled.equals("1")){
                vaziat.setSelection(3);
            }
        }


    }







    /**
     * Spinner adapter that builds a new centred TextView in font1 for every call rather than
     * reusing convertView. The search handlers rely on getItemId returning the position.
     */
    public class CustomSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {

        private final Context activity;
        private List<String> items;

        public CustomSpinnerAdapter(Context activity, List<String> items) {
            this.items = items;
            this.activity = activity;

        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }


        @Override
        public long getItemId(int position) {
            // The search handlers use getSelectedItemId directly as a list index, which works only
            // because the id equals the position.
            return position;
        }


        // Row shown in the opened drop-down list
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent)
        {
            // Uses the fragment's getActivity and font1 rather than the activity field passed to
            // the constructor.
            TextView label = new TextView(getActivity());
            label.setTypeface(font1);
            label.setPadding(14,14,14,14);
            label.setTextSize(12);
            label.setGravity(Gravity.CENTER);
            label.setText(items.get(position));

            label.setTextColor(Color.parseColor("#A6A6A6"));
            return label;
        }

        // Selected item shown in the closed spinner, with a down arrow
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            TextView label = new TextView(getActivity());
            label.setTypeface(font1);
            label.setGravity(Gravity.CENTER);
            label.setPadding(14,14,14,14);
            label.setTextSize(12);
            // Puts the down-arrow drawable on the right side of the closed spinner's label.
            label.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
            label.setCompoundDrawablePadding(1);
            label.setText(items.get(position));

            label.setTextColor(Color.parseColor("#A6A6A6"));

            return label;
        }
    }






    /**
     * Called by the scroll listener; it reuses the current page and strUrl, so it fetches the next
     * page of the same query.
     */
    void addItem(){
        try {
            GET_Search();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds a client with 15-second connect, write and read timeouts on each call, then a GET
     * whose URL carries page, per_page, the fields list, the city id and, when known, the
     * location, followed by strUrl. The call is queued, and all UI work happens in the callbacks.
     */
    void GET_Search() throws IOException {


        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();

        Request request ;
        // A latitude of exactly 0.0 is treated as unknown, so the location parameter is left out
        // and only the city id limits the results.
        if (MainActivity.lat == 0.0){
            // Each request sends the token stored in MainActivity as a Bearer authorization
            // header.
            request = new Request.Builder().addHeader("Content-Type", "text/json;Charset=UTF-8")

                    .addHeader("Authorization", "Bearer " +MainActivity.strToken)
                    .url("https://injast.city/api/happenings?page="+page+"&per_page="+per_page+"&fields=lat,long,desc,city,state,type&city_id="+MainActivity.str_city_id
                            +strUrl)
                    .build();
        }else {
            request = new Request.Builder().addHeader("Content-Type", "text/json;Charset=UTF-8")

                    .addHeader("Authorization", "Bearer " +MainActivity.strToken)
                    .url("https://injast.city/api/happenings?page="+page+"&per_page="+per_page+"&fields=lat,long,desc,city,state,type&location="+MainActivity.lat+","+MainActivity.lng+"&city_id="+MainActivity.str_city_id
                            +strUrl)
                    .build();
        }




        // OkHttp runs these callbacks on a background thread, so all view changes are posted with
        // runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override public void onFailure(Call call, final IOException e) {
                call.cancel();
                // getActivity returns null once the fragment is detached; returning here avoids
                // building a dialog without a context.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Shows the server error dialog, which offers a retry of the same request.
                        allert_server();
                    }
                });


            }

            @Override public void onResponse(Call call, Response response) throws IOException {

                // The body is read on the background thread and can be read only once. The
                // one-element array lets the Runnable below capture it.
                final String[] myResponse = {response.body().string()};

                try {
                    // If the fragment has been detached, getActivity is null here; the resulting
                    // exception is caught by the outer catch and only logged.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // This logged URL leaves out the location parameter even when the
                            // request carried one.
                            Log.wtf("GET_Search",     "https://injast.city/api/happenings?page="+page+"&per_page="+per_page+"&fields=lat,long,desc,city,state,type&city_id="+MainActivity.str_city_id
                                    +strUrl);
                            Log.wtf("GET_Search",myResponse[0] );
                            // The dialog is dismissed before parsing, so it also closes when
                            // parsing fails. Scroll-triggered pages dismiss the dialog of the last
                            // search, which is already closed.
                            progressDialog.dismiss();
                            try {
                                Gson gson =  new GsonBuilder().create();
                                // Gson maps the whole response onto ExampleEvent; any exception
                                // from here to the end of this block is caught and only logged.
                                ExampleEvent exampleEvent = gson.fromJson(myResponse[0], ExampleEvent.class);

                                if (exampleEvent.getData().size() >0){
                                    // A new search starts fresh lists and resets the scroll
                                    // tracking, so the listener re-arms once the new adapter
                                    // reports its rows.
                                    if (page == 1){
                                        previousTotal = 0;
                                        loading = true;
                                        arrEventsId                      = new ArrayList<>();
                                        arrEventsTitle                   = new ArrayList<>();
                                        arrEventsStart                   = new ArrayList<>();
                                        arrEventsEnd                     = new ArrayList<>();
                                        arrEventsJobTitle                = new ArrayList<>();
                                        arrEventsDistance                = new ArrayList<>();
                                        arrEventsImage                   = new ArrayList<>();
                                        arrEventsStatus                  = new ArrayList<>();
                                        arrEventSymbole                  = new ArrayList<>();



                                        for (int i = 0; i<  exampleEvent.getData().size() ; i++){
                                            arrEventsId.add(exampleEvent.getData().get(i).getId());
                                            arrEventsTitle.add(exampleEvent.getData().get(i).getTitle());
                                            arrEventsStart.add(exampleEvent.getData().get(i).getStart());
                                            arrEventsEnd.add(exampleEvent.getData().get(i).getEnd());
                                            arrEventsJobTitle.add(exampleEvent.getData().get(i).getJobTitle());
                                            arrEventsDistance.add(exampleEvent.getData().get(i).getDistance());
                                            // The image path comes from the event's indicator xs
                                            // source; it is a relative path that getView prefixes
                                            // with the server root.
                                            arrEventsImage.add(exampleEvent.getData().get(i).getIndicator().getXs().getSrc());
                                            arrEventsStatus.add(exampleEvent.getData().get(i).getStatus());
                                        }

                                    }else {
                                        // Later pages append to the same lists, so the adapter
                                        // bound to arrEventsTitle sees the new rows after
                                        // notifyDataSetChanged.
                                        for (int i = 0; i<  exampleEvent.getData().size() ; i++){
                                            arrEventsId.add(exampleEvent.getData().get(i).getId());
                                            arrEventsTitle.add(exampleEvent.getData().get(i).getTitle());
                                            arrEventsStart.add(exampleEvent.getData().get(i).getStart());
                                            arrEventsEnd.add(exampleEvent.getData().get(i).getEnd());
                                            arrEventsJobTitle.add(exampleEvent.getData().get(i).getJobTitle());
                                            arrEventsDistance.add(exampleEvent.getData().get(i).getDistance());
                                            arrEventsImage.add(exampleEvent.getData().get(i).getIndicator().getXs().getSrc());
                                            arrEventsStatus.add(exampleEvent.getData().get(i).getStatus());
                                        }
                                    }


                                    // A second parse of the raw JSON fills arrEventSymbole, one
                                    // entry per event, in the same order as the lists above. An
                                    // empty symbol prints as "[]" and stores the "mm" placeholder;
                                    // otherwise the symbol object's icon value is stored.
                                    JSONArray ja_data = null;
                                    try {
                                        JSONObject jo_inside =  new JSONObject(myResponse[0]);
                                        ja_data = jo_inside.getJSONArray("data");
                                        for(int i=0 ; i<ja_data.length() ; i++){
                                            JSONObject jo_object =  new JSONObject(ja_data.get(i)+"");
                                            if ((jo_object.get("symbol")+"").equals("[]")){
                                                arrEventSymbole.add("mm");
                                            }else {
                                                JSONObject jo_symbol =  new JSONObject(jo_object.get("symbol")+"");
                                                Log.wtf("mmmmm",         jo_symbol.get("icon") +"");
                                                arrEventSymbole.add(jo_symbol.get("icon") +"");
                                            }



                                        }

                                        Log.wtf("aaa", arrEventSymbole.size()+"");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    // Page 1 needs a new adapter because the lists were replaced
                                    // and the old adapter would still hold the previous list
                                    // objects.
                                    if (page == 1){
                                        scroll.setVisibility(View.GONE);
                                        listView.setVisibility(View.VISIBLE);
                                        txt_around_me.setVisibility(View.VISIBLE);
                                        adapter = new CustomList(getActivity(), arrEventsTitle);
                                        listView.setAdapter(adapter);
                                        rl_empty.setVisibility(View.GONE);
                                    }else {
                                        adapter.notifyDataSetChanged();
                                    }
                                    // The page advances only after a non-empty page. Example:
                                    // after page 1 it becomes 2, so the next scroll-triggered call
                                    // asks for page 2.
                                    page++;

                                }else {
                                    // An empty first page shows the empty layout and a toast but
                                    // leaves any earlier list on screen. An empty later page
                                    // changes nothing, and loading stays true.
                                    if (page == 1){
                                        rl_empty.setVisibility(View.VISIBLE);
                                        Toast.makeText(getActivity(), "رویدادی یافت نشد", Toast.LENGTH_SHORT).show();
                                    }

                                }

                            }catch (Exception e){
                                Log.wtf("error", "error_Get_Search");
                            }
                        }
                    });
                }catch (Exception e){
                    Log.wtf("error1", "error_Get_Search");
                }

            }



        });

    }

    /**
     * Row adapter whose count comes from the title list it wraps. getView reads the fragment's
     * other parallel lists at the same position, so each list must be at least as long as the
     * title list.
     */
    public class CustomList extends ArrayAdapter<String> {
        private final Activity context;
        private final List<String> id;

        public CustomList(Activity context, List<String> id) {
            super(context, R.layout.item_events_list_image, id);
            this.context = context;
            this.id = id;
        }
        public View getView(final int position, View view, ViewGroup parent) {

                LayoutInflater inflater = context.getLayoutInflater();
                // A new row is inflated on every call, and convertView is not reused.
                View rowView = inflater.inflate(R.layout.item_events_list_image, null, false);
            try {

                TextView txtTitle = rowView.findViewById(R.id.textView168);
                txtTitle.setTypeface(font1);
                TextView jobTiltle = rowView.findViewById(R.id.textView169);
                jobTiltle.setTypeface(font1);

                ((TextView) rowView.findViewById(R.id.textView92)).setTypeface(font1);
                ((TextView) rowView.findViewById(R.id.textView94)).setTypeface(font1);

                TextView text_start = rowView.findViewById(R.id.textView93);
                text_start.setTypeface(font1);
                TextView text_end = rowView.findViewById(R.id.textView89);
                text_end.setTypeface(font1);
                ImageView img_logo = rowView.findViewById(R.id.imageView52);
                // A tap opens ShowEventDetails with this event's id and distance.
                rowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), ShowEventDetails.class);
                        intent.putExtra("id", arrEventsId.get(position));
                        intent.putExtra("distance", arrEventsDistance.get(position));
                        startActivity(intent);
                    }
                });

                txtTitle.setText(arrEventsTitle.get(position));
                jobTiltle.setText(arrEventsJobTitle.get(position));
                text_start.setText(arrEventsStart.get(position));
                text_end.setText(arrEventsEnd.get(position));


                // The image source is a relative path joined to the server root; a transparent
                // drawable shows while loading and on error.
                Picasso.with(getActivity()).load("https://injast.city/" + arrEventsImage.get(position)).placeholder(R.drawable.transparent)

                        .error(R.drawable.transparent).into(img_logo);

                ImageView img_symbol = rowView.findViewById(R.id.imageView57);

                // The symbol icon is loaded from the uploads folder using the value stored by the
                // JSON pass, with the same transparent placeholder and error drawable.
                Picasso.with(getActivity()).load("https://injast.city/uploads/" + arrEventSymbole.get(position)).placeholder(R.drawable.transparent)

                        .error(R.drawable.transparent).into(img_symbol);

                ImageView img_status = rowView.findViewById(R.id.imageView54);

                // The three known status strings pick a badge. Any other value hides it, and a
                // null status throws on equals, which the catch also turns into a hidden badge.
                try {
                    if (arrEventsStatus.get(position).equals("renewed")){
                        img_status.setImageResource(R.drawable.subscribed_2x);
                    }else if (arrEventsStatus.get(position).equals("expired")){
                        img_status.setImageResource(R.drawable.ended_2x);
                    }else if (arrEventsStatus.get(position).equals("canceled")){
                        img_status.setImageResource(R.drawable.canceled_2x);
                    }else {
                        img_status.setVisibility(View.GONE);
                    }
                }catch (Exception e){
                    img_status.setVisibility(View.GONE);
                }


                // Get Window Size
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                int devicHeight = dm.heightPixels;
                int devicWidth = dm.widthPixels;




            }catch (Exception e){

                // Any failure while binding hides this row instead of letting the exception reach
                // the list.
                rowView.setVisibility(View.GONE);
            }



                return rowView;


        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * Shows a non-cancelable error dialog after a failed request. Retry calls GET_Search again
     * with the unchanged page and strUrl; close finishes the host activity.
     */
    void allert_server(){
        // get alert dialog builder instance
        android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(getActivity());

        // set main message to the dialog
        alertDialogBuilder.setMessage("خطایی در ارتباط با سرور رخ داده است لطفا بعدا تلاش فرمایید");
        alertDialogBuilder.setCancelable(false);

        // set positive yes button
        alertDialogBuilder.setPositiveButton("تلاش مجدد",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                try {
                    // Repeats the failed request, since page and strUrl have not changed since it
                    // was sent.
                    GET_Search();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        // set negative no button
        alertDialogBuilder.setNegativeButton("بستن",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Finishes the whole host activity, not just this fragment.
                getActivity().finish();
                dialog.dismiss();
            }
        });
// create the dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
// show the dialog
        alertDialog.show();

    }

    /**
     * Called when the form is set up and on every search trigger, so the soft keyboard is closed
     * before results or the progress dialog appear.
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

}
