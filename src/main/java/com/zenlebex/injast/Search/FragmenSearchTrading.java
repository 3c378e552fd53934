/*
 * Shows a search form for trading listings, turns the form's filters into a query suffix, fetches
 * matching listings page by page over HTTP and shows them in a scrolling list. Each of the three
 * search triggers rebuilds the filter fields, resets paging to page 1 and calls GET_Search.
 * GET_Search parses the JSON response with Gson into several parallel lists, which back the
 * CustomList adapter. The list's scroll listener calls addItem as the user nears the bottom, which
 * requests the next page with the same filters. A failed request opens a retry dialog.
 */
package com.zenlebex.injast.Search;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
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
import com.zenlebex.injast.AroundOfMeTrading;
import com.zenlebex.injast.Examples.TradingList.ExampleTtrading;
import com.zenlebex.injast.GetPriceDivider;
import com.zenlebex.injast.MainActivity;
import com.zenlebex.injast.R;
import com.zenlebex.injast.ShowTradingDeatils;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Filter state, paging counters and result lists are fields of the instance rather than of the
 * view. A later onCreateView can therefore refill the form from the last search through the
 * restore block in definesearch.
 */
public class FragmenSearchTrading extends Fragment {


    /**
     * Inflated layout that every findViewById in installing and definesearch goes through, so it
     * must be assigned before either of them runs.
     */
    View rootView;
    Typeface font1, font2;
    RelativeLayout rl_empty;
    ListView listView;
    FloatingActionButton fab;
    private BottomSheetDialog dialog;
    ImageView img_search;
    ArrayList<String> arr0 = new ArrayList<>(), arr1 = new ArrayList<>();


    TextView txt_around_me;
    private int visibleThreshold = 5;
    private int currentPage = 0;
    /**
     * Item count of the list when the last page arrived; the scroll listener treats growth beyond
     * this value as "the pending page has landed".
     */
    private int previousTotal = 0;
    /**
     * True while a page request is pending, and also at start. While true, scrolling cannot
     * trigger another request.
     */
    private boolean loading = true;
    /**
     * One-based number of the next page to request. A new search resets it to 1, and it goes up by
     * one only after a response that carries at least one item.
     */
    int page = 1;

    ArrayList<String> arr;

    Spinner spinnerCategoty;
    /**
     * Built over arrTradingId on each page-1 response, so its item count is the size of that list.
     */
    CustomList adapter;
    EditText editTextPriceMine, editTextPriceMax, editTextRentMine, editTextRentMax, editTextDepositMine, editTextDepositMax;
    /**
     * Page size sent as per_page; each new search sets it back to 20.
     */
    int per_page = 20;
    /**
     * Each str* query fragment is either empty or starts with "&", so joining them in a fixed
     * order always gives a valid run of query parameters.
     */
    String strNature = "";
    String strType = "";
    String strYear = "";
    String strPrice = "";
    String strRent = "";
    String strDeposit = "";
    /**
     * Joined filter suffix from the last search. GET_Search appends it to every page request, and
     * the around-me button passes it on to the next screen.
     */
    String strUrl = "";
    /**
     * Raw text of the range fields at the last search, grouping commas included, kept only so the
     * form can be refilled when the view is rebuilt.
     */
    String strPriceMinPrice = "";
    String strPriceMaxPrice ="";
    String strPriceMinDeposit ="";
    String strPriceMaxDeposit ="";
    String strPriceMinRent ="";
    String strPriceMaxRent ="";
    /**
     * Raw text of the year and term fields at the last search, kept for the same refill.
     */
    String strYearYear="" ;
    String strTextSearch ="";
    String strSearch="" ;
    LinearLayout li1, li2, li3;
    NestedScrollView scroll;
    /**
     * Shown when a new search starts and dismissed on the UI thread when its response arrives.
     */
    ProgressDialog progressDialog = null;

    /**
     * Parallel lists, one entry per listing, all indexed by list position. Rows read entry i from
     * each list, so every list must be filled in the same order and to the same length.
     */
    ArrayList<String> arrTradingId = new ArrayList<>();
    ArrayList<String> arrTradingTitle = new ArrayList<>();
    ArrayList<String> arrTradingPrice = new ArrayList<>();
    ArrayList<String> arrTradingRent = new ArrayList<>();
    ArrayList<String> arrTradingDeposit = new ArrayList<>();
    ArrayList<String> arrTradingDistance = new ArrayList<>();
    ArrayList<String> arrTradingImage = new ArrayList<>();
    ArrayList<String> arrTradingNature = new ArrayList<>();

    public FragmenSearchTrading() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs installing before Onclick and before the scroll listener, because both use views that
     * installing looks up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_search_list, container, false);

        installing();
        Onclick();


        // Drives endless loading: each time the user nears the end of the current items, it asks
        // for the next page.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }


            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // A pending load counts as finished once the adapter reports more items than
                // previousTotal. Before any results exist the count is 0, so nothing is requested.
                if (loading) {
                    if (totalItemCount > previousTotal) {
                        loading = false;
                        previousTotal = totalItemCount;
                    }
                }
                // Fires when the last visible row is within three of the end. For example, with 20
                // items, first visible 10 and 8 visible: 20-3=17 <= 18, so page 2 is requested and
                // loading blocks repeat calls until the item count rises above 20.
                if (!loading && (totalItemCount - 3) <= (firstVisibleItem + visibleItemCount)) {
                    loading = true;
                    addItem();
                }
                Log.i("offset_scroll", "" + page);

            }
        });


        return rootView;
    }


    /**
     * Loads both fonts from assets and binds the header, list, around-me button and category
     * spinner. It starts with the filter form shown and finishes by calling definesearch, which
     * needs font1 to be set already.
     */
    void installing() {
        hideKeyboard(getActivity());
        font1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/IRANSans.ttf");
        font2 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/IRANSans_Bold.ttf");

        TextView title = rootView.findViewById(R.id.textView171);
        title.setTypeface(font1);
        title.setText(" نام یا بخشی دیوار را جسـتجو کنید");


        TextView textView179 = rootView.findViewById(R.id.textView179);
        textView179.setTypeface(font2);

        TextView textView180 = rootView.findViewById(R.id.textView180);
        textView180.setTypeface(font1);

        // Empty-results panel; GET_Search shows it when the first page returns no listings.
        rl_empty = rootView.findViewById(R.id.rl_search);

        listView = rootView.findViewById(R.id.list);

        fab = rootView.findViewById(R.id.floatingActionButton);

        txt_around_me = rootView.findViewById(R.id.button32);
        txt_around_me.setTypeface(font1);


        spinnerCategoty = rootView.findViewById(R.id.spinner19);
        // Spinner positions follow MainActivity.arrTradingCatName, and the search handlers use the
        // same position to index MainActivity.arrTradingCatId. The two lists must therefore stay
        // aligned index for index.
        FragmenSearchTrading.CustomSpinnerAdapter customSpinnerAdapter = new FragmenSearchTrading.CustomSpinnerAdapter(getActivity(), MainActivity.arrTradingCatName);
        spinnerCategoty.setAdapter(customSpinnerAdapter);

        li1 = rootView.findViewById(R.id.li1);
        li1.setVisibility(View.GONE);
        li2 = rootView.findViewById(R.id.li2);
        li2.setVisibility(View.GONE);
        li3 = rootView.findViewById(R.id.li3);
        li3.setVisibility(View.VISIBLE);
        // The scrolling filter form stays visible until the first page of results arrives;
        // GET_Search then hides it and shows the list.
        scroll = rootView.findViewById(R.id.scroll);
        scroll.setVisibility(View.VISIBLE);
        img_search = rootView.findViewById(R.id.imageView65);


        definesearch();
    }

    /**
     * Wires the around-me button. It must run after installing has set txt_around_me.
     */
    void Onclick() {

        txt_around_me.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AroundOfMeTrading.class);
                Log.wtf("mmmmmmm", strUrl);
                // Passes the current filter suffix together with the is_search flag "1" to
                // AroundOfMeTrading. Before any search, the suffix is empty.
                intent.putExtra("str", strUrl);
                intent.putExtra("is_search", "1");
                startActivity(intent);
            }
        });
    }

    /**
     * Binds the filter form, wires the sale/rent switches and the three search triggers, and
     * refills the fields from the last search. Each trigger builds strUrl in the same way before
     * calling GET_Search.
     */
    void definesearch() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int display_height = displaymetrics.heightPixels;
        int display_width = displaymetrics.widthPixels;


        TextView textSearchClear = rootView.findViewById(R.id.textView181);
        textSearchClear.setTypeface(font1);

        TextView textSearch = rootView.findViewById(R.id.textView482);
        textSearchClear.setTypeface(font1);


        TextView textView201 = rootView.findViewById(R.id.textView201);
        textView201.setTypeface(font1);
        textView201.setVisibility(View.GONE);

        TextView textView202 = rootView.findViewById(R.id.textView202);
        textView202.setTypeface(font1);

        final EditText editTextYear = rootView.findViewById(R.id.editText34);
        editTextYear.setTypeface(font1);

        // Price, rent and deposit range rows start hidden. Only the sale or rent switch reveals
        // them, and a search reads a range only while its row is visible.
        final LinearLayout li_price = rootView.findViewById(R.id.li_price);
        li_price.setVisibility(View.GONE);

        editTextPriceMine = rootView.findViewById(R.id.editText28);
        editTextPriceMine.setTypeface(font1);

        // Each range field gets its own watcher, which inserts thousands separators as the user
        // types. This is why the search handlers strip commas before they build a range.
        editTextPriceMine.addTextChangedListener(onTextChangedListenerEditTextPriceMine());


        editTextPriceMax = rootView.findViewById(R.id.editText29);
        editTextPriceMax.setTypeface(font1);

        editTextPriceMax.addTextChangedListener(onTextChangedListenerEditTextPriceMax());


        final LinearLayout li_rent = rootView.findViewById(R.id.li_rent);
        li_rent.setVisibility(View.GONE);

        editTextRentMine = rootView.findViewById(R.id.editText32);
        editTextRentMine.setTypeface(font1);

        editTextRentMine.addTextChangedListener(onTextChangedListenerRentMin());


        editTextRentMax = rootView.findViewById(R.id.editText33);
        editTextRentMax.setTypeface(font1);

        editTextRentMax.addTextChangedListener(onTextChangedListenerRentMax());


        final LinearLayout li_deposit = rootView.findViewById(R.id.li_deposit);
        li_deposit.setVisibility(View.GONE);

        editTextDepositMine = rootView.findViewById(R.id.editText30);
        editTextDepositMine.setTypeface(font1);

        editTextDepositMine.addTextChangedListener(onTextChangedListenerDepositMin());


        editTextDepositMax = rootView.findViewById(R.id.editText31);
        editTextDepositMax.setTypeface(font1);

        editTextDepositMax.addTextChangedListener(onTextChangedListenerDepositMax());


        final EditText editTextSearch = rootView.findViewById(R.id.editText35);
        editTextSearch.setTypeface(font1);

        final SwitchCompat switchCompatDarkhast = rootView.findViewById(R.id.switch1);
        switchCompatDarkhast.setTypeface(font1);

        final SwitchCompat switchCompatErae = rootView.findViewById(R.id.switchCompat);
        switchCompatErae.setTypeface(font1);

        final SwitchCompat switchCompatRealState = rootView.findViewById(R.id.switchCompat3);
        switchCompatRealState.setTypeface(font1);

        final SwitchCompat switchCompatCar = rootView.findViewById(R.id.switch3);
        switchCompatCar.setTypeface(font1);

        final SwitchCompat switchCompatSale = rootView.findViewById(R.id.switchCompat2);
        switchCompatSale.setTypeface(font1);

        final SwitchCompat switchCompatRent = rootView.findViewById(R.id.switch2);
        switchCompatRent.setTypeface(font1);


        // Keeps sale and rent mutually exclusive and shows the matching range rows. Sale shows
        // price; rent shows the rent and deposit rows; neither hides all three along with
        // textView201.
        switchCompatSale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The both-off case is tested first, so the later branches only decide which
                // switch is on after this click.
                if (switchCompatSale.isChecked() == false && switchCompatRent.isChecked() == false) {
                    li_rent.setVisibility(View.GONE);
                    li_deposit.setVisibility(View.GONE);
                    li_price.setVisibility(View.GONE);
                    textView201.setVisibility(View.GONE);
                } else if (switchCompatSale.isChecked() == true) {
                    li_rent.setVisibility(View.GONE);
                    li_deposit.setVisibility(View.GONE);
                    li_price.setVisibility(View.VISIBLE);
                    // setChecked does not fire the other switch's OnClickListener, so unchecking
                    // rent here cannot bounce back into its handler.
                    switchCompatRent.setChecked(false);
                    textView201.setVisibility(View.VISIBLE);
                } else if (switchCompatRent.isChecked() == true) {
                    li_rent.setVisibility(View.VISIBLE);
                    li_deposit.setVisibility(View.VISIBLE);
                    li_price.setVisibility(View.GONE);
                    switchCompatSale.setChecked(false);
                    textView201.setVisibility(View.VISIBLE);
                }
            }
        });


        // Mirror of the sale handler, except that rent is tested before sale; the end state for
        // any click is the same.
        switchCompatRent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (switchCompatSale.isChecked() == false && switchCompatRent.isChecked() == false) {
                    li_rent.setVisibility(View.GONE);
                    li_deposit.setVisibility(View.GONE);
                    li_price.setVisibility(View.GONE);
                    textView201.setVisibility(View.GONE);
                } else if (switchCompatRent.isChecked() == true) {
                    li_rent.setVisibility(View.VISIBLE);
                    li_deposit.setVisibility(View.VISIBLE);
                    li_price.setVisibility(View.GONE);
                    switchCompatSale.setChecked(false);
                    textView201.setVisibility(View.VISIBLE);
                } else if (switchCompatSale.isChecked() == true) {

                    li_rent.setVisibility(View.GONE);
                    li_deposit.setVisibility(View.GONE);
                    li_price.setVisibility(View.VISIBLE);
                    switchCompatRent.setChecked(false);
                    textView201.setVisibility(View.VISIBLE);
                }
            }
        });

        {
            // Refills the form from the last search's saved text. The watchers are already
            // attached, so the restored values get formatted again.
            editTextPriceMine.setText(strPriceMinPrice);
            editTextRentMine.setText(strPriceMinRent);
            editTextDepositMine.setText(strPriceMinDeposit);

            editTextPriceMax.setText(strPriceMaxPrice);
            editTextRentMax.setText(strPriceMaxRent);
            editTextDepositMax.setText(strPriceMaxDeposit);


            editTextYear.setText(strYearYear);
            editTextSearch.setText(strTextSearch);

            // Restores the nature switches from the saved fragment; an empty strNature leaves both
            // switches unchanged.
            if(strNature.equals("&nature=0"))
                switchCompatErae.setChecked(true);
                else if (strNature.equals("&nature=1"))
            {
                switchCompatDarkhast.setChecked(true);
            }
            // Restores a type switch only when the saved category fragment is exactly one of these
            // two values; any other category id leaves both unchecked.
            if(strType.equals("&type=car"))
                switchCompatCar.setChecked(true);
            else if (strType.equals("&type=real-state"))
            {
                switchCompatRealState.setChecked(true);
            }


        }


        // Keyboard search action on the term field, running the same filter build as the two
        // search buttons.
        editTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard is hidden for every editor action, not only for search.
                hideKeyboard(getActivity());


                // Only the IME search action starts a query; other actions fall through to return
                // false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Clears every fragment first, so a filter that is now empty or hidden cannot
                    // carry over from an earlier search.
                    strUrl = "";
                    strNature = "";
                    strType = "";
                    strPrice = "";
                    strRent = "";
                    strDeposit = "";
                    strYear = "";
                    strSearch = "";
                    // When both nature switches are on, the first one checked here wins and
                    // nature=0 is sent.
                    if (switchCompatErae.isChecked()==true)
                        strNature = "&nature=0";
                    else if (switchCompatDarkhast.isChecked()==true)
                        strNature = "&nature=1";
                    else if (switchCompatDarkhast.isChecked()==false)
                        strNature = "";

                    // A category fragment is always added. getItemId returns the spinner position,
                    // which is used as the index into arrTradingCatId.
                    strType = "&type=" + MainActivity.arrTradingCatId.get((int) spinnerCategoty.getSelectedItemId());
                    // Year and term are appended exactly as typed, only when non-empty.
                    if (editTextYear.getText().toString().length() > 0) {
                        strYear = "&year=" + editTextYear.getText().toString();
                    } else
                        strYear = "";

                    if (editTextSearch.getText().toString().length() > 0) {
                        strSearch = "&term=" + editTextSearch.getText().toString();
                    } else
                        strSearch = "";


                    // Range cases: max only gives 0,max; min only sends nothing; both give
                    // min,max; neither sends nothing. For example, min "2,500,000" with max
                    // "10,000,000" gives "&price_range=2500000,10000000".
                    if (li_price.getVisibility() == View.VISIBLE) {
                        if (editTextPriceMine.getText().toString().length() == 0 && editTextPriceMax.getText().toString().length() > 0) {
                            String strMax = editTextPriceMax.getText().toString().replace(",", "");
                            strPrice = "&price_range=0," + strMax;
                        } else if (editTextPriceMine.getText().toString().length() > 0 && editTextPriceMax.getText().toString().length() == 0) {
                            strPrice = "";
                        } else if (editTextPriceMine.getText().toString().length() > 0 && editTextPriceMax.getText().toString().length() > 0) {
                            String strMaxText = (editTextPriceMax.getText().toString());
                            String strMax = strMaxText.replace(",", "");
                            String strMinText = editTextPriceMine.getText().toString();
                            String strMin = strMinText.replace(",", "");
                            strPrice = "&price_range=" + strMin + "," + strMax;
                        } else
                            strPrice = "";
                    }
                    // Same four-case rule for the rent min/max pair, stored in strRent.
                    if (li_rent.getVisibility() == View.VISIBLE) {
                        if (editTextRentMine.getText().toString().length() == 0 && editTextRentMax.getText().toString().length() > 0) {
                            String strMax = editTextRentMax.getText().toString().replace(",", "");
                            strRent = "&deposit=0," + strMax;
                        } else if (editTextRentMine.getText().toString().length() > 0 && editTextRentMax.getText().toString().length() == 0) {
                            strRent = "";
                        } else if (editTextRentMine.getText().toString().length() > 0 && editTextRentMax.getText().toString().length() > 0) {
                            String strMinText = (editTextRentMine.getText().toString());
                            String strMin = strMinText.replace(",", "");
                            String strMaxText = editTextRentMax.getText().toString();
                            String strMax = strMaxText.replace(",", "");
                            strRent = "&deposit=" + strMin + "," + strMax;
                        } else
                            strRent = "";
                    }
                    // Same four-case rule for the deposit min/max pair, stored in strDeposit.
                    if (li_deposit.getVisibility() == View.VISIBLE) {
                        if (editTextDepositMine.getText().toString().length() == 0 && editTextDepositMax.getText().toString().length() > 0) {
                            String strMax = editTextDepositMax.getText().toString().replace(",", "");
                            strDeposit = "&rent=0," + strMax;
                        } else if (editTextDepositMine.getText().toString().length() > 0 && editTextDepositMax.getText().toString().length() == 0) {
                            strDeposit = "";
                        } else if (editTextDepositMine.getText().toString().length() > 0 && editTextDepositMax.getText().toString().length() > 0) {
                            String strMinText = (editTextDepositMine.getText().toString());
                            String strMin = strMinText.replace(",", "");
                            String strMaxText = editTextDepositMax.getText().toString();
                            String strMax = strMaxText.replace(",", "");
                            strDeposit = "&rent=" + strMin + "," + strMax;
                        } else
                            strDeposit = "";
                    }


                    // The order is fixed: nature, type, price, rent, deposit, year, term. For
                    // example, nature=0, type id 5 and year 1390 give
                    // "&nature=0&type=5&year=1390".
                    strUrl = strNature + strType + strPrice + strRent + strDeposit + strYear + strSearch;
                    // Saves the raw field text, commas and all, for the restore block, separately
                    // from the comma-free values sent in strUrl.
                    strPriceMinPrice=editTextPriceMine.getText().toString();
                    strPriceMinRent = editTextRentMine.getText().toString();
                    strPriceMinDeposit=editTextDepositMine.getText().toString();
                    strPriceMaxPrice = editTextPriceMax.getText().toString();
                    strPriceMaxRent = editTextRentMax.getText().toString();
                    strPriceMaxDeposit = editTextDepositMax.getText().toString();

                    strYearYear = editTextYear.getText().toString();
                    strTextSearch = editTextSearch.getText().toString();
                    // A new search always starts again from page 1, which makes GET_Search replace
                    // the result lists instead of appending to them.
                    page=1;
                    per_page=20;
                    // Indeterminate progress dialog; GET_Search's response handler dismisses it.
                    progressDialog = ProgressDialog.show(getActivity(), "", "دریافت اطلاعات...", true);
                    try {
                        GET_Search();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }


                // Returning false lets the default editor handling run as well.
                return false;
            }
        });

        // Search button with the same filter build as the keyboard action, but with no action-id
        // check.
        textSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard(getActivity());


                strUrl = "";
                strNature = "";
                strType = "";
                strPrice = "";
                strRent = "";
                strDeposit = "";
                strYear = "";
                strSearch = "";
                if (switchCompatErae.isChecked()==true)
                    strNature = "&nature=0";
                else if (switchCompatDarkhast.isChecked()==true)
                    strNature = "&nature=1";
                else if (switchCompatDarkhast.isChecked()==false)
                    strNature = "";

                strType = "&type=" + MainActivity.arrTradingCatId.get((int) spinnerCategoty.getSelectedItemId());
                if (editTextYear.getText().toString().length() > 0) {
                    strYear = "&year=" + editTextYear.getText().toString();
                } else
                    strYear = "";

                if (editTextSearch.getText().toString().length() > 0) {
                    strSearch = "&term=" + editTextSearch.getText().toString();
                } else
                    strSearch = "";


                if (li_price.getVisibility() == View.VISIBLE) {
                    if (editTextPriceMine.getText().toString().length() == 0 && editTextPriceMax.getText().toString().length() > 0) {
                        String strMax = editTextPriceMax.getText().toString().replace(",", "");
                        strPrice = "&price_range=0," + strMax;
                    } else if (editTextPriceMine.getText().toString().length() > 0 && editTextPriceMax.getText().toString().length() == 0) {
                        strPrice = "";
                    } else if (editTextPriceMine.getText().toString().length() > 0 && editTextPriceMax.getText().toString().length() > 0) {
                        String strMaxText = (editTextPriceMax.getText().toString());
                        String strMax = strMaxText.replace(",", "");
                        String strMinText = editTextPriceMine.getText().toString();
                        String strMin = strMinText.replace(",", "");
                        strPrice = "&price_range=" + strMin + "," + strMax;
                    } else
                        strPrice = "";
                }
                if (li_rent.getVisibility() == View.VISIBLE) {
                    if (editTextRentMine.getText().toString().length() == 0 && editTextRentMax.getText().toString().length() > 0) {
                        String strMax = editTextRentMax.getText().toString().replace(",", "");
                        strRent = "&deposit=0," + strMax;
                    } else if (editTextRentMine.getText().toString().length() > 0 && editTextRentMax.getText().toString().length() == 0) {
                        strRent = "";
                    } else if (editTextRentMine.getText().toString().length() > 0 && editTextRentMax.getText().toString().length() > 0) {
                        String strMinText = (editTextRentMine.getText().toString());
                        String strMin = strMinText.replace(",", "");
                        String strMaxText = editTextRentMax.getText().toString();
                        String strMax = strMaxText.replace(",", "");
                        strRent = "&deposit=" + strMin + "," + strMax;
                    } else
                        strRent = "";
                }
                if (li_deposit.getVisibility() == View.VISIBLE) {
                    if (editTextDepositMine.getText().toString().length() == 0 && editTextDepositMax.getText().toString().length() > 0) {
                        String strMax = editTextDepositMax.getText().toString().replace(",", "");
                        strDeposit = "&rent=0," + strMax;
                    } else if (editTextDepositMine.getText().toString().length() > 0 && editTextDepositMax.getText().toString().length() == 0) {
                        strDeposit = "";
                    } else if (editTextDepositMine.getText().toString().length() > 0 && editTextDepositMax.getText().toString().length() > 0) {
                        String strMinText = (editTextDepositMine.getText().toString());
                        String strMin = strMinText.replace(",", "");
                        String strMaxText = editTextDepositMax.getText().toString();
                        String strMax = strMaxText.replace(",", "");
                        strDeposit = "&rent=" + strMin + "," + strMax;
                    } else
                        strDeposit = "";
                }


                strUrl = strNature + strType + strPrice + strRent + strDeposit + strYear + strSearch;
                strPriceMinPrice=editTextPriceMine.getText().toString();
                strPriceMinRent = editTextRentMine.getText().toString();
                strPriceMinDeposit=editTextDepositMine.getText().toString();
                strPriceMaxPrice = editTextPriceMax.getText().toString();
                strPriceMaxRent = editTextRentMax.getText().toString();
                strPriceMaxDeposit = editTextDepositMax.getText().toString();

                strYearYear = editTextYear.getText().toString();
                strTextSearch = editTextSearch.getText().toString();
                page=1;
                per_page=20;
                progressDialog = ProgressDialog.show(getActivity(), "", "دریافت اطلاعات...", true);
                try {
                    GET_Search();
                } catch (IOException e) {
                    e.printStackTrace();
                }


            }
        });

        // Search icon with the same filter build again; the three handlers must be changed
        // together to stay consistent.
        img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard(getActivity());


                strUrl = "";
                strNature = "";
                strType = "";
                strPrice = "";
                strRent = "";
                strDeposit = "";
                strYear = "";
                strSearch = "";
                if (switchCompatErae.isChecked()==true)
                    strNature = "&nature=0";
                else if (switchCompatDarkhast.isChecked()==true)
                    strNature = "&nature=1";
                else if (switchCompatDarkhast.isChecked()==false)
                    strNature = "";

                strType = "&type=" + MainActivity.arrTradingCatId.get((int) spinnerCategoty.getSelectedItemId());
                if (editTextYear.getText().toString().length() > 0) {
                    strYear = "&year=" + editTextYear.getText().toString();
                } else
                    strYear = "";

                if (editTextSearch.getText().toString().length() > 0) {
                    strSearch = "&term=" + editTextSearch.getText().toString();
                } else
                    strSearch = "";


                if (li_price.getVisibility() == View.VISIBLE) {
                    if (editTextPriceMine.getText().toString().length() == 0 && editTextPriceMax.getText().toString().length() > 0) {
                        String strMax = editTextPriceMax.getText().toString().replace(",", "");
                        strPrice = "&price_range=0," + strMax;
                    } else if (editTextPriceMine.getText().toString().length() > 0 && editTextPriceMax.getText().toString().length() == 0) {
                        strPrice = "";
                    } else if (editTextPriceMine.getText().toString().length() > 0 && editTextPriceMax.getText().toString().length() > 0) {
                        String strMaxText = (editTextPriceMax.getText().toString());
                        String strMax = strMaxText.replace(",", "");
                        String strMinText = editTextPriceMine.getText().toString();
                        String strMin = strMinText.replace(",", "");
                        strPrice = "&price_range=" + strMin + "," + strMax;
                    } else
                        strPrice = "";
                }
                if (li_rent.getVisibility() == View.VISIBLE) {
                    if (editTextRentMine.getText().toString().length() == 0 && editTextRentMax.getText().toString().length() > 0) {
                        String strMax = editTextRentMax.getText().toString().replace(",", "");
                        strRent = "&deposit=0," + strMax;
                    } else if (editTextRentMine.getText().toString().length() > 0 && editTextRentMax.getText().toString().length() == 0) {
                        strRent = "";
                    } else if (editTextRentMine.getText().toString().length() > 0 && editTextRentMax.getText().toString().length() > 0) {
                        String strMinText = (editTextRentMine.getText().toString());
                        String strMin = strMinText.replace(",", "");
                        String strMaxText = editTextRentMax.getText().toString();
                        String strMax = strMaxText.replace(",", "");
                        strRent = "&deposit=" + strMin + "," + strMax;
                    } else
                        strRent = "";
                }
                if (li_deposit.getVisibility() == View.VISIBLE) {
                    if (editTextDepositMine.getText().toString().length() == 0 && editTextDepositMax.getText().toString().length() > 0) {
                        String strMax = editTextDepositMax.getText().toString().replace(",", "");
                        strDeposit = "&rent=0," + strMax;
                    } else if (editTextDepositMine.getText().toString().length() > 0 && editTextDepositMax.getText().toString().length() == 0) {
                        strDeposit = "";
                    } else if (editTextDepositMine.getText().toString().length() > 0 && editTextDepositMax.getText().toString().length() > 0) {
                        String strMinText = (editTextDepositMine.getText().toString());
                        String strMin = strMinText.replace(",", "");
                        String strMaxText = editTextDepositMax.getText().toString();
                        String strMax = strMaxText.replace(",", "");
                        strDeposit = "&rent=" + strMin + "," + strMax;
                    } else
                        strDeposit = "";
                }


                strUrl = strNature + strType + strPrice + strRent + strDeposit + strYear + strSearch;
                strPriceMinPrice=editTextPriceMine.getText().toString();
                strPriceMinRent = editTextRentMine.getText().toString();
                strPriceMinDeposit=editTextDepositMine.getText().toString();
                strPriceMaxPrice = editTextPriceMax.getText().toString();
                strPriceMaxRent = editTextRentMax.getText().toString();
                strPriceMaxDeposit = editTextDepositMax.getText().toString();

                strYearYear = editTextYear.getText().toString();
                strTextSearch = editTextSearch.getText().toString();
                page=1;
                per_page=20;
                progressDialog = ProgressDialog.show(getActivity(), "", "دریافت اطلاعات...", true);
                try {
                    GET_Search();
                } catch (IOException e) {
                    e.printStackTrace();
                }


            }
        });
    }

    /**
     * Called by the scroll listener to fetch the next page with the current page number and
     * strUrl. An IOException from GET_Search is only printed.
     */
    void addItem() {
        try {
            GET_Search();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one asynchronous GET for the current page and filters. The callback either replaces
     * the lists (page 1) or appends to them (later pages), then advances page.
     */
    void GET_Search() throws IOException {

        // A new client is built for each call, with 15-second connect, write and read timeouts.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
        // The bearer token comes from MainActivity. A latitude of exactly 0.0 picks the city-only
        // URL; any other value adds a location=lat,lng parameter before city_id. strUrl is always
        // appended last.
        Request request = new Request.Builder()
                .addHeader("Content-Type", "text/json;Charset=UTF-8")
                .addHeader("Authorization", "Bearer " + MainActivity.strToken)
                .url(MainActivity.lat==0.0?"https://injast.example/api/tradings?page=" + page + "&per_page=" + per_page + "&fields=desc&city_id=" + MainActivity.str_city_id + strUrl: "https://injast.example/api/tradings?page=" + page + "&per_page=" + per_page + "&fields=desc&location=" + MainActivity.lat + "," + MainActivity.lng + "&city_id=" + MainActivity.str_city_id + strUrl)
                .build();

        // enqueue runs the callbacks on a background thread, so every UI change below is posted
        // through runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                call.cancel();
                // getActivity() is null once the fragment is detached; in that case the failure is
                // dropped without a dialog.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        allert_server();

                    }
                });


            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The body is read on the background thread. The one-element final array lets the
                // anonymous Runnable use the value.
                final String[] myResponse = {response.body().string()};


                try {
                    // If the fragment has been detached, the null activity throws here and the
                    // outer catch drops the response.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.wtf("GET_Search", "https://injast.example/api/tradings?page=" + page + "&per_page=" + per_page + "&fields=desc&location=" + MainActivity.lat + "," + MainActivity.lng + "&city_id=" + MainActivity.str_city_id + strUrl);
                            Log.wtf("GET_Search", myResponse[0]);

                            // Dismissed before parsing, so a malformed body still closes the
                            // dialog; the catch below leaves the list unchanged.
                            progressDialog.dismiss();
                            try {
                                Gson gson = new GsonBuilder().create();
                                ExampleTtrading advertise = gson.fromJson(myResponse[0], ExampleTtrading.class);
                                progressDialog.dismiss();

                                // Lists and paging change only for a non-empty page. An empty
                                // later page leaves page and loading as they were, so scrolling
                                // asks for nothing more.
                                if (advertise.getData().size() > 0) {
                                    // Page 1 resets the scroll counters and puts in fresh list
                                    // objects, so results from an earlier search do not mix with
                                    // the new ones.
                                    if(page==1)
                                    {
                                        previousTotal = 0;
                                        loading = true;
                                        arrTradingId = new ArrayList<>();
                                        arrTradingTitle = new ArrayList<>();
                                        arrTradingPrice = new ArrayList<>();
                                        arrTradingRent = new ArrayList<>();
                                        arrTradingDeposit = new ArrayList<>();
                                        arrTradingDistance = new ArrayList<>();
                                        arrTradingImage = new ArrayList<>();
                                        arrTradingNature= new ArrayList<>();
                                        for (int i = 0; i < advertise.getData().size(); i++) {

                                            arrTradingId.add(advertise.getData().get(i).getId());
                                            arrTradingTitle.add(advertise.getData().get(i).getTitle());
                                            arrTradingDistance.add(advertise.getData().get(i).getDistance());
                                            arrTradingPrice.add(advertise.getData().get(i).getPrice());
                                            arrTradingRent.add(advertise.getData().get(i).getRent());
                                            arrTradingDeposit.add(advertise.getData().get(i).getDeposit());
                                            arrTradingNature.add(advertise.getData().get(i).getNature());
                                            // The image path comes from the xs size of each item's
                                            // indicator. A missing indicator throws, and the catch
                                            // abandons the rest of this response.
                                            arrTradingImage.add(advertise.getData().get(i).getIndicator().getXs().getSrc());
                                        }
                                    }
                                    else
                                    {
                                        // Later pages append to the same list objects the adapter
                                        // already holds.
                                        for (int i = 0; i < advertise.getData().size(); i++) {

                                            arrTradingId.add(advertise.getData().get(i).getId());
                                            arrTradingTitle.add(advertise.getData().get(i).getTitle());
                                            arrTradingDistance.add(advertise.getData().get(i).getDistance());
                                            arrTradingPrice.add(advertise.getData().get(i).getPrice());
                                            arrTradingRent.add(advertise.getData().get(i).getRent());
                                            arrTradingDeposit.add(advertise.getData().get(i).getDeposit());
                                            arrTradingNature .add(advertise.getData().get(i).getNature());
                                            arrTradingImage.add(advertise.getData().get(i).getIndicator().getXs().getSrc());
                                        }
                                    }


                                    // A new adapter is needed on page 1 because arrTradingId was
                                    // replaced above, and the old adapter still points at the
                                    // previous list.
                                    if(page==1)
                                    {     adapter = new FragmenSearchTrading.CustomList(getActivity(),
                                            arrTradingId);
                                        // Hides the filter form and shows the result list, the
                                        // around-me button and, by hiding rl_empty, clears any
                                        // earlier empty state.
                                        scroll.setVisibility(View.GONE);
                                        listView.setVisibility(View.VISIBLE);
                                        txt_around_me.setVisibility(View.VISIBLE);
                                        listView.setAdapter(adapter);
                                        rl_empty.setVisibility(View.GONE);
                                    }
                                    else
                                    {
                                        // For page 2 and later, the adapter's list grew in place,
                                        // so a change notification is enough to show the new rows.
                                        adapter.notifyDataSetChanged();
                                    }
                                    // Advanced only after a successful, non-empty page, so a retry
                                    // after a failure asks for the same page again.
                                    page++;

                                } else {
                                    // The no-results toast and the empty panel appear only for
                                    // page 1; an empty later page is silent.
                                    if(page==1)
                                    {
                                        rl_empty.setVisibility(View.VISIBLE);
                                        Toast.makeText(getActivity(), "دیواری یافت نشد", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } catch (Exception ee) {
                            }

                        }
                    });
                } catch (Exception e) {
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
     * Shows a non-cancelable server-error dialog. Retry repeats GET_Search with the current page
     * and strUrl; close finishes the host activity.
     */
    void allert_server(){
        AlertDialog.Builder builder1 = new AlertDialog.Builder(getContext());
        builder1.setMessage("خطایی در ارتباط با سرور رخ داده است لطفا بعدا تلاش فرمایید");
        builder1.setCancelable(false);
        builder1.setPositiveButton(
                "تلاش مجدد",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            // The retry reuses the page and strUrl fields as they are, so it
                            // fetches exactly the request that failed.
                            GET_Search();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
        builder1.setNegativeButton(
                "بستن",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        getActivity().finish();
                        dialog.dismiss();
                    }
                });

        AlertDialog alert11 = builder1.create();
        alert11.show();
    }
    /**
     * Spinner adapter that builds a centred grey TextView in font1 for each category name on every
     * call.
     */
    public class CustomSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {

        private final Context activity;
        private List<String> items;

        public CustomSpinnerAdapter(Context context, List<String> items) {
            this.items = items;
            activity = context;
        }

        @Override
        public int getCount() {
            return items.size();
        }//Returns total count of items in the list

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }//Returns current item by index

        /**
         * The position doubles as the ID, which is what the search handlers rely on when they
         * index arrTradingCatId.
         */
        @Override
        public long getItemId(int i) {
            return i;
        }//Returns the item ID

        /**
         * Drop-down row: centred name with padding, and no arrow.
         */
        @Override
        public View getDropDownView(int i, View view, ViewGroup viewgroup) {

            TextView txt = new TextView(getActivity());
            txt.setTypeface(font1);
            txt.setPadding(14, 14, 14, 14);
            txt.setTextSize(12f);
            txt.setGravity(Gravity.CENTER);

            txt.setText(items.get(i));
            txt.setTextColor(Color.parseColor("#A6A6A6"));
            return txt;
        }

        /**
         * Collapsed spinner view: the same text, plus a down-arrow drawable at its end.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewgroup) {

            TextView txt = new TextView(getActivity());
            txt.setTypeface(font1);
            txt.setGravity(Gravity.CENTER);

            txt.setPadding(14, 14, 14, 14);
            txt.setTextSize(12f);
            txt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
            txt.setCompoundDrawablePadding(1);
            txt.setText(items.get(i));
            txt.setTextColor(Color.parseColor("#A6A6A6"));

            return txt;
        }

    }


    /**
     * Row adapter over arrTradingId. Each row reads its other fields from the parallel lists at
     * the same position.
     */
    public class CustomList extends ArrayAdapter<String> {
        private final Activity context;
        private final List<String> id;

        public CustomList(Activity context,
                          List<String> id) {
            // Passing the id list to ArrayAdapter makes the row count equal arrTradingId's size.
            super(context, R.layout.item_trading, id);
            this.context = context;
            this.id = id;

        }

        /**
         * Fills one listing row: price or rent and deposit, nature label, title, image and a click
         * handler that opens the details screen.
         */
        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            LayoutInflater inflater = context.getLayoutInflater();
            final View rowView = inflater.inflate(R.layout.item_trading, null, false);

            try {

                TextView txt_title = rowView.findViewById(R.id.textView166);
                txt_title.setTypeface(font1);

                TextView txt_rent_label = rowView.findViewById(R.id.textView173);
                txt_rent_label.setTypeface(font1);

                TextView txt_price_sell = rowView.findViewById(R.id.textView176);
                txt_price_sell.setTypeface(font1);

                TextView txt_nature = rowView.findViewById(R.id.textView178);
                txt_nature.setTypeface(font1);

                TextView txt_rent = rowView.findViewById(R.id.textView172);
                txt_rent.setTypeface(font2, Typeface.BOLD);

                TextView txt_price = rowView.findViewById(R.id.textView175);
                txt_price.setTypeface(font2, Typeface.BOLD);


                ImageView image = rowView.findViewById(R.id.imageView49);


                // Appending "@" turns a null value into the string "null@", so the test below can
                // catch a missing price without a null check. For example, null gives "null@" and
                // "1500000" gives "1500000@".
                String price = arrTradingPrice.get(position) + "@";
                String rent = arrTradingRent.get(position) + "@";
                String deposit = arrTradingDeposit.get(position) + "@";

                GetPriceDivider priceDivider = new GetPriceDivider();

                // A price means a sale or purchase listing: the rent views are hidden and the
                // price shown. Without a price, rent goes in txt_rent and deposit goes in
                // txt_price.
                if (!price.equals("null@")) {
                    txt_rent.setVisibility(View.INVISIBLE);
                    txt_rent_label.setVisibility(View.INVISIBLE);
                    // Nature "0" gets the sell label; any other value gets the buy label.
                    if (arrTradingNature.get(position).equals("0"))
                        txt_price_sell.setText("قیمت فروش (تومان)");
                    else
                        txt_price_sell.setText("قیمت خرید (تومان)");
                    txt_price.setText(priceDivider.divid(arrTradingPrice.get(position)));
                } else {
                    txt_rent.setText(priceDivider.divid(arrTradingRent.get(position)));
                    txt_price.setText(priceDivider.divid(arrTradingDeposit.get(position)));
                }
                // Opens ShowTradingDeatils with this row's id and distance, both read from the
                // lists at click time.
                rowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), ShowTradingDeatils.class);
                        intent.putExtra("id", arrTradingId.get(position));
                        intent.putExtra("distance", arrTradingDistance.get(position));
                        startActivity(intent);
                    }
                });

                // The same nature test picks the row's offer or request label.
                if (arrTradingNature.get(position).equals("0")) {
                    txt_nature.setText("آگهی ارایه");
                } else {
                    txt_nature.setText("آگهی درخواست");

                }
                txt_title.setText(arrTradingTitle.get(position));


                // The image URL is the service base plus the stored relative path. A transparent
                // drawable stands in while loading and on error.
                Picasso.with(getActivity()).load("https://injast.example/" + arrTradingImage.get(position)).placeholder(R.drawable.transparent).error(R.drawable.transparent).into(image);

                DisplayMetrics displaymetrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                int display_height = displaymetrics.heightPixels;
                int display_width = displaymetrics.widthPixels;


                // The square image side is a third of the screen width plus 50 px; for example,
                // 1080 px wide gives 360+50 = 410 px.
                image.getLayoutParams().width = (display_width / 3) + 50;
                image.getLayoutParams().height = (display_width / 3) + 50;

            } catch (Exception r) {
                // Any exception while binding, such as a list shorter than arrTradingId, hides the
                // row instead of crashing the list.
                rowView.setVisibility(View.GONE);
            }
            return rowView;


        }


    }


    /**
     * Watcher that reformats the minimum price field with grouping commas after every edit.
     */
    private TextWatcher onTextChangedListenerEditTextPriceMine() {
        return new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {


            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(Editable s) {

                // setText below would call afterTextChanged again, so the watcher detaches itself
                // first to avoid endless recursion.
                editTextPriceMine.removeTextChangedListener(this);
                try {
                    String originalString = s.toString();
                    Long longval;
                    if (originalString.contains(",")) {
                        originalString = originalString.replaceAll(",", "");
                    }
                    // Commas are stripped before parsing. Empty text, non-digits or a value beyond
                    // the long range throw NumberFormatException, which leaves the text as typed.
                    longval = Long.parseLong(originalString);
                    DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
                    // Groups digits in threes with the US separator; for example, "1234567"
                    // becomes "1,234,567".
                    formatter.applyPattern("#,###,###,###");
                    String formattedString = formatter.format(longval);
                    //setting text after format to EditText
                    editTextPriceMine.setText(formattedString);
                    // Replacing the text moves the cursor, so it is put back at the end, where
                    // typing continues.
                    editTextPriceMine.setSelection(editTextPriceMine.getText().length());
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }

                // Reattached so the next edit is formatted too.
                editTextPriceMine.addTextChangedListener(this);
            }
        };
    }
    /**
     * Same formatting watcher for the maximum price field, with the same detach, parse, format and
     * reattach steps.
     */
    private TextWatcher onTextChangedListenerEditTextPriceMax() {
        return new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {


            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(Editable s) {

                editTextPriceMax.removeTextChangedListener(this);
                try {
                    String originalString = s.toString();
                    Long longval;
                    if (originalString.contains(",")) {
                        originalString = originalString.replaceAll(",", "");
                    }
                    longval = Long.parseLong(originalString);
                    DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
                    formatter.applyPattern("#,###,###,###");
                    String formattedString = formatter.format(longval);
                    //setting text after format to EditText
                    editTextPriceMax.setText(formattedString);
                    editTextPriceMax.setSelection(editTextPriceMax.getText().length());
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }

                editTextPriceMax.addTextChangedListener(this);
            }
        };
    }


    /**
     * Same formatting watcher for the minimum deposit field.
     */
    private TextWatcher onTextChangedListenerDepositMin() {
        return new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {


            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(Editable s) {

                editTextDepositMine.removeTextChangedListener(this);
                try {
                    String originalString = s.toString();
                    Long longval;
                    if (originalString.contains(",")) {
                        originalString = originalString.replaceAll(",", "");
                    }
                    longval = Long.parseLong(originalString);
                    DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
                    formatter.applyPattern("#,###,###,###");
                    String formattedString = formatter.format(longval);
                    //setting text after format to EditText
                    editTextDepositMine.setText(formattedString);
                    editTextDepositMine.setSelection(editTextDepositMine.getText().length());
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }

                editTextDepositMine.addTextChangedListener(this);
            }
        };
    }
    /**
     * Same formatting watcher for the maximum deposit field.
     */
    private TextWatcher onTextChangedListenerDepositMax() {
        return new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {


            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(Editable s) {

                editTextDepositMax.removeTextChangedListener(this);
                try {
                    String originalString = s.toString();
                    Long longval;
                    if (originalString.contains(",")) {
                        originalString = originalString.replaceAll(",", "");
                    }
                    longval = Long.parseLong(originalString);
                    DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
                    formatter.applyPattern("#,###,###,###");
                    String formattedString = formatter.format(longval);
                    //setting text after format to EditText
                    editTextDepositMax.setText(formattedString);
                    editTextDepositMax.setSelection(editTextDepositMax.getText().length());
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }

                editTextDepositMax.addTextChangedListener(this);
            }
        };
    }
    /**
     * Same formatting watcher for the minimum rent field.
     */
    private TextWatcher onTextChangedListenerRentMin() {
        return new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {


            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(Editable s) {

                editTextRentMine.removeTextChangedListener(this);
                try {
                    String originalString = s.toString();
                    Long longval;
                    if (originalString.contains(",")) {
                        originalString = originalString.replaceAll(",", "");
                    }
                    longval = Long.parseLong(originalString);
                    DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
                    formatter.applyPattern("#,###,###,###");
                    String formattedString = formatter.format(longval);
                    //setting text after format to EditText
                    editTextRentMine.setText(formattedString);
                    editTextRentMine.setSelection(editTextRentMine.getText().length());
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }

                editTextRentMine.addTextChangedListener(this);
            }
        };
    }
    /**
     * Same formatting watcher for the maximum rent field.
     */
    private TextWatcher onTextChangedListenerRentMax() {
        return new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {


            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(Editable s) {

                editTextRentMax.removeTextChangedListener(this);
                try {
                    String originalString = s.toString();
                    Long longval;
                    if (originalString.contains(",")) {
                        originalString = originalString.replaceAll(",", "");
                    }
                    longval = Long.parseLong(originalString);
                    DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
                    formatter.applyPattern("#,###,###,###");
                    String formattedString = formatter.format(longval);
                    //setting text after format to EditText
                    editTextRentMax.setText(formattedString);
                    editTextRentMax.setSelection(editTextRentMax.getText().length());
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }

                editTextRentMax.addTextChangedListener(this);
            }
        };
    }


    /**
     * Asks the input method manager to hide the soft keyboard for the window of the focused view,
     * falling back to a new View when nothing has focus. It needs a non-null activity.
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
