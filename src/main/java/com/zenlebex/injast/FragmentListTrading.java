/*
 * Shows a paged list of trading listings loaded from a remote API, with a horizontal strip of
 * categories above it that filters the list. onCreateView wires the views and listeners, then
 * fires the first GET_Trading request. Each successful response appends rows to eight parallel
 * string lists and either installs a new CustomList adapter (first page) or notifies the existing
 * one (later pages), then advances offset. The scroll listener and the category clicks share the
 * loading, previousTotal, offset and strUrl fields to decide when and what to request next. A GPS
 * listener writes coordinates into MainActivity's static lat and lng, and GET_Trading reads them
 * to add a location parameter.
 */
package com.zenlebex.injast;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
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
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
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
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.MapsInitializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zenlebex.injast.Examples.TradingList.ExampleTtrading;
import com.zenlebex.injast.Search.SearchAcitvity;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FragmentListTrading extends android.app.Fragment {

    View rootView, fab;
    SharedPreferences sp;
    FragmentManager fm;
    android.app.Fragment fragmentRegister, fragmentContactUs;
    FragmentTransaction ft;
    ListView mListView;
    RecyclerView recyclerViewDivar;
    StaggeredGridLayoutManager mGridLayoutManager;
    MyAdapterDivar mAdapter_divar;
    Typeface font1, font2;
    TextView buttonNearMe;

    ArrayList<String> arr;
    ImageView img_around_me, img_search;
    CustomList adapter;
    RelativeLayout rtl_temp;
    private int visibleThreshold = 5;
    private int currentPage = 0;
    /**
     * Item count seen when the last page arrived; the scroll listener clears loading only once the
     * list grows past this number.
     */
    private int previousTotal = 0;
    /**
     * True while a request is pending. It starts true, so before the first page arrives (item
     * count still 0) scrolling cannot trigger a second request.
     */
    private boolean loading = true;
    /**
     * offset is the 1-based page number sent as page= and limit is sent as per_page. Page 1 is
     * always treated as a fresh result set that replaces the current lists.
     */
    int limit = 40, offset = 1;

    /**
     * Parallel lists: index i in each one describes the same listing. They must stay the same
     * length because CustomList reads every list by row position. They are rebuilt when page 1
     * arrives and appended to on later pages.
     */
    ArrayList<String> arrTradingId = new ArrayList<>(), arrTradingTitle = new ArrayList<>(), arrTradingPrice = new ArrayList<>(), arrTradingRent = new ArrayList<>(), arrTradingDeposit = new ArrayList<>(),
            arrTradingDistance = new ArrayList<>(), arrTradingImage = new ArrayList<>(), arrTradingType = new ArrayList<>();

    /**
     * Shown before the first load and on each category click; both request callbacks dismiss it.
     */
    ProgressDialog progressDialog = null;
    private static final int REQUEST_PERMISSION_REQ_CODE = 34;
    Dialog diShowGpsSwtting = null;
    /**
     * Whether the add-listing button opens the add screen; set in installing from stored
     * preferences.
     */
    boolean can = false;
    /**
     * Extra query suffix appended to every request URL. A category click sets it to a type filter,
     * and onResume clears it.
     */
    String strUrl = "";
    LocationManager locationManager;
    MyLOcation locationListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.list_event_trading, container, false);
        installing();
        OnClick();
        // The LinearLayoutManager set below replaces this staggered manager, so the horizontal
        // reversed linear layout is the one in effect.
        mGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        recyclerViewDivar.setItemAnimator(new DefaultItemAnimator());
        recyclerViewDivar.setLayoutManager(mGridLayoutManager);
        LinearLayoutManager mLayoutManagerOrder2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, true);
        recyclerViewDivar.setLayoutManager(mLayoutManagerOrder2);
        // The category strip's item count follows MainActivity.arrTradingCatId, while its names
        // and images come from the parallel static lists with the same index.
        mAdapter_divar = new MyAdapterDivar(getActivity().getApplicationContext(), MainActivity.arrTradingCatId);
        recyclerViewDivar.setAdapter(mAdapter_divar);


        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Example: the first page of 40 rows arrives, totalItemCount becomes 40, which
                // exceeds previousTotal 0, so loading clears and previousTotal becomes 40.
                if (loading) {
                    if (totalItemCount > previousTotal) {
                        loading = false;
                        previousTotal = totalItemCount;
                    }
                }
                // load the next page when the list is scrolled close to its end
                if (!loading) {
                    // With 40 rows, a fetch fires once firstVisibleItem + visibleItemCount reaches
                    // 37. Setting loading first stops later scroll events from firing again until
                    // the count grows past 40.
                    if ((totalItemCount - 3) <= (firstVisibleItem + visibleItemCount)) {
                        loading = true;
                        try {
                            GET_Trading();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                }
                Log.i("offset_scroll", offset + "");
            }
        });
        // The dialog is created before the request is sent so that either callback can dismiss it.
        progressDialog = ProgressDialog.show(getActivity(),
                "", "دریافت اطلاعات...", true);
        try {
            GET_Trading();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Loads fonts, looks up the views, reads the add permission flag and starts GPS updates.
     * OnClick and onCreateView depend on the views found here, so this must run first.
     */
    void installing() {
        font1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/IRANSans.ttf");
        font2 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/IRANSans_Bold.ttf");

        String testString = new String("برای نمایش دیوارهای های اطراف من اینجا کلیک کنید");
        SpannableString content = new SpannableString(testString);
        content.setSpan(new UnderlineSpan(), 0, testString.length(), 0);
        buttonNearMe = rootView.findViewById(R.id.button27);
        buttonNearMe.setTypeface(font1);
        buttonNearMe.setText("برای نمایش نتیجه جستجو روی نقشه کلیک کنید");

        mListView = rootView.findViewById(R.id.listView);
        img_around_me = rootView.findViewById(R.id.imageView17);
        img_search = rootView.findViewById(R.id.imageView61);
        rtl_temp = rootView.findViewById(R.id.rtl_temp);
        recyclerViewDivar = rootView.findViewById(R.id.rcycle);
        fab = rootView.findViewById(R.id.card_add);
        fab.setVisibility(View.VISIBLE);
        TextView textView247 = rootView.findViewById(R.id.textView247);
        textView247.setTypeface(font1);
        textView247.setText("آگهی خود را اضافه کنید");
        sp = getActivity().getApplicationContext().getSharedPreferences("can", Context.MODE_PRIVATE);
        // Any stored value other than "0" grants adding. A missing key defaults to "0", which
        // denies it.
        if (sp.getString("trading", "0").equals("0"))
            can = false;
        else
            can = true;
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        locationListener = new MyLOcation();
        // If neither fine nor coarse location permission is granted, the method returns here,
        // skipping both the GPS registration and the map initialization below.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // A minimum time and distance of 0 deliver every GPS fix. The listener is removed in
        // onDestroyView.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);

        try {
            // Exceptions from map initialization are printed and then ignored.
            MapsInitializer.initialize(getActivity().getApplication());
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Attaches click handlers to the views found in installing, so installing must have run first.
     */
    void OnClick() {
        // A no-op listener makes this layout clickable without doing anything on click.
        rtl_temp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        Toolbar toolbar = rootView.findViewById(R.id.toolbar2);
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
                Intent intent = new Intent(getActivity(), AroundOfMeTrading.class);
                intent.putExtra("str", " ");
                intent.putExtra("is_search", "0");
                // A longitude of exactly 0 counts as no known position, so the GPS prompt is shown
                // instead of opening the around-me screen.
                if (MainActivity.lng == 0)
                    showGPSDisabledAlertToUser();
                else
                    startActivity(intent);
            }
        });
        img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SearchAcitvity.class);
                intent.putExtra("item", 0);
                startActivity(intent);
            }
        });
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the flag read from preferences in installing; when it is false, only a
                // toast is shown.
                if (can)
                    startActivity(new Intent(getActivity(), AddNewTrading.class));
                else
                    Toast.makeText(getActivity(), "مجوز ثبت از سمت مدیر برای شما ثبت نگردیده.", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Builds and shows a centered custom dialog that asks the user to turn on location. One button
     * opens system location settings and the other closes the dialog, after first checking the
     * runtime permission.
     */
    void showGPSDisabledAlertToUser() {
        diShowGpsSwtting = new Dialog(getActivity());
        diShowGpsSwtting.requestWindowFeature(Window.FEATURE_NO_TITLE);
        diShowGpsSwtting.setContentView(R.layout.show_online);
        diShowGpsSwtting.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        WindowManager.LayoutParams wmlp = diShowGpsSwtting.getWindow().getAttributes();
        wmlp.gravity = Gravity.CENTER;
        Typeface type = Typeface.createFromAsset(getActivity().getAssets(), "fonts/persian_iran_sans.ttf");
        TextView txt_title = diShowGpsSwtting.findViewById(R.id.textView_titr);
        txt_title.setTypeface(type);
        TextView txt_decription = diShowGpsSwtting.findViewById(R.id.textView84);
        txt_decription.setTypeface(type);
        Button btn_close = diShowGpsSwtting.findViewById(R.id.button13);
        btn_close.setTypeface(type);
        Button btn_submit = diShowGpsSwtting.findViewById(R.id.button12);
        btn_submit.setTypeface(type);

        txt_title.setText("موقعیت یاب دستگاه");

        txt_decription.setText("موقعیت یاب دستگاه شما خاموش است، برای استفاده از این برنامه باید آن را روشن کنید.");
        btn_submit.setText("رفتن به تنظیمات ");
        btn_close.setText("بستن صفحه");

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On API 23 and above, where location permission is granted at runtime, closing
                // first requests fine location if it is missing. In that case the dialog stays
                // open, and the result goes to the host activity with code 34. Older versions just
                // dismiss.
                if (Build.VERSION.SDK_INT > 22) {

                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_PERMISSION_REQ_CODE);
                        return;
                    } else {
                        diShowGpsSwtting.dismiss();
                    }

                } else {
                    diShowGpsSwtting.dismiss();
                }
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the system location settings screen and closes the dialog.
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
                diShowGpsSwtting.dismiss();
            }
        });


        // The modified attributes are written back so the centered gravity set above takes effect.
        diShowGpsSwtting.getWindow().setAttributes(wmlp);
        diShowGpsSwtting.setCanceledOnTouchOutside(true);
        diShowGpsSwtting.setCancelable(true);
        diShowGpsSwtting.show();
    }

    /**
     * Sends one asynchronous page request built from offset, limit, the city id and strUrl, and
     * adds a location parameter when a latitude is known. Example: offset 2, limit 40 and strUrl
     * "&type=5" produce page=2&per_page=40&fields=desc&...&city_id=<city>&type=5.
     */
    void GET_Trading() throws IOException {
        OkHttpClient client = new OkHttpClient();
        Request request = null;
        if (MainActivity.lat != 0.0) {
            request = new Request.Builder()
                    .addHeader("Content-Type", "text/json;Charset=UTF-8")
                    .addHeader("Authorization", "Bearer " + MainActivity.strToken)
                    .url("https://listings.example/api/tradings?page=" + offset + "&per_page=" + limit + "&fields=desc&location=" + MainActivity.lat + "," + MainActivity.lng + "&city_id=" + MainActivity.str_city_id + strUrl)
                    .build();
        } else {
            request = new Request.Builder()
                    .addHeader("Content-Type", "text/json;Charset=UTF-8")
                    .addHeader("Authorization", "Bearer " + MainActivity.strToken)
                    .url("https://listings.example/api/tradings?page=" + offset + "&per_page=" + limit + "&fields=desc&city_id=" + MainActivity.str_city_id + strUrl)
                    .build();
        }


        // enqueue runs the call off the main thread, so every view change in the callbacks is
        // posted with runOnUiThread.
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                call.cancel();
                // When the fragment is no longer attached, getActivity returns null and the
                // failure is dropped without touching the UI.
                final Activity activity = getActivity();
                if (activity == null)
                    return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        // Clearing loading lets a later scroll retry the same page, because offset
                        // was not advanced.
                        loading = false;
                        Toast.makeText(activity, "خطایی در ارتباط با سرور رخ داده است لطفا بعدا تلاش فرمایید", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the background thread before switching threads, and the
                // posted Runnable captures it as a final string.
                final String myResponse = response.body().string();
                try {
                    // Any exception thrown while posting to the UI thread is caught by the outer
                    // block and ignored.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.wtf("GET_Trading", myResponse);
                            try {
                                Gson gson = new GsonBuilder().create();
                                // If parsing fails, or the data, indicator or image fields are
                                // missing, the exception lands in the catch below, which shows
                                // MainActivity.errorMsg for the raw response.
                                ExampleTtrading example = gson.fromJson(myResponse, ExampleTtrading.class);
                                progressDialog.dismiss();
                                if (example.getData().size() > 0) {
                                    // Page 1 means a new search or a new category, so fresh lists
                                    // replace the old ones and results from an earlier filter are
                                    // discarded.
                                    if (offset == 1) {
                                        arrTradingId = new ArrayList<String>();
                                        arrTradingTitle = new ArrayList<String>();
                                        arrTradingPrice = new ArrayList<String>();
                                        arrTradingRent = new ArrayList<String>();
                                        arrTradingDeposit = new ArrayList<String>();
                                        arrTradingDistance = new ArrayList<String>();
                                        arrTradingImage = new ArrayList<String>();
                                        arrTradingType = new ArrayList<String>();
                                        for (int i = 0; i < example.getData().size(); i++) {
                                            arrTradingId.add(example.getData().get(i).getId());
                                            arrTradingTitle.add(example.getData().get(i).getTitle());
                                            arrTradingDistance.add(example.getData().get(i).getDistance());
                                            arrTradingPrice.add(example.getData().get(i).getPrice());
                                            arrTradingRent.add(example.getData().get(i).getRent());
                                            arrTradingDeposit.add(example.getData().get(i).getDeposit());
                                            arrTradingType.add(example.getData().get(i).getNature());
                                            arrTradingImage.add(example.getData().get(i).getIndicator().getXs().getSrc());

                                        }
                                    } else {
                                        for (int i = 0; i < example.getData().size(); i++) {
                                            arrTradingId.add(example.getData().get(i).getId());
                                            arrTradingTitle.add(example.getData().get(i).getTitle());
                                            arrTradingDistance.add(example.getData().get(i).getDistance());
                                            arrTradingPrice.add(example.getData().get(i).getPrice());
                                            arrTradingRent.add(example.getData().get(i).getRent());
                                            arrTradingDeposit.add(example.getData().get(i).getDeposit());
                                            arrTradingType.add(example.getData().get(i).getNature());
                                            arrTradingImage.add(example.getData().get(i).getIndicator().getXs().getSrc());
                                        }
                                    }
                                    // Page 1 creates an adapter bound to the new arrTradingId
                                    // list. Later pages append to that same list instance, so
                                    // notifying the existing adapter is enough.
                                    if (offset == 1) {
                                        adapter = new CustomList(getActivity(), arrTradingId);
                                        mListView.setAdapter(adapter);
                                    } else
                                        adapter.notifyDataSetChanged();
                                    // offset advances only when a page had rows. An empty later
                                    // page leaves both offset and loading as they were, and since
                                    // the item count does not grow, scrolling sends no further
                                    // request.
                                    offset++;
                                } else {
                                    // An empty first page clears the list and shows a toast. An
                                    // empty later page changes nothing on screen.
                                    if (offset == 1) {
                                        Toast.makeText(getActivity(), "دیواری یافت نشد", Toast.LENGTH_SHORT).show();
                                        mListView.setAdapter(null);
                                    }

                                }
                            } catch (Exception ex) {
                                progressDialog.dismiss();
                                Toast.makeText(rootView.getContext(), MainActivity.errorMsg(myResponse), Toast.LENGTH_SHORT).show();
                            }

                        }
                    });

                } catch (Exception ex) {

                }
            }
        });
    }

    /**
     * Horizontal strip of listing categories. Tapping one restarts paging with that category's
     * type filter.
     */
    public class MyAdapterDivar extends RecyclerView.Adapter<MyAdapterDivar.ViewHolder> {
        private ArrayList<String> mDataSet;
        private Random mRandom = new Random();
        private Context mContext;

        public MyAdapterDivar(Context context, ArrayList<String> arr) {
            mDataSet = arr;
            mContext = context;
        }

        @Override
        public MyAdapterDivar.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_category, parent, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(final MyAdapterDivar.ViewHolder holder, final int position) {

            // The image key and the name are read from static lists parallel to arrTradingCatId,
            // so they must be at least as long as that list.
            Picasso.with(mContext)
                    .load("https://listings.example/media/" + MainActivity.arrTradingCatImage.get(position) + "/md")
                    .placeholder(R.drawable.transparent)
                    .error(R.drawable.transparent) // optional
                    .into(holder.imageView);
            holder.textViewTitle.setText(MainActivity.arrTradingCatName.get(position));
            holder.textViewTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    progressDialog = ProgressDialog.show(getActivity(),
                            "", "دریافت اطلاعات...", true);
                    // Sets the filter and resets the paging state, so the response is handled as
                    // page 1 and scroll tracking starts over. Example: the category at position 2
                    // with id 7 gives strUrl "&type=7".
                    strUrl = "&type=" + MainActivity.arrTradingCatId.get(position);
                    offset = 1;
                    previousTotal = 0;
                    loading = true;
                    try {
                        GET_Trading();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        }


        @Override
        public int getItemCount() {
            return mDataSet.size();
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            /**
             * Each ViewHolder loads its own copy of the bold font from assets.
             */
            Typeface font1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/IRANSans_Bold.ttf");
            ImageView imageView;
            TextView textViewTitle;
            LinearLayout rl_item;

            public ViewHolder(View v) {
                super(v);
                imageView = v.findViewById(R.id.imageView8);
                textViewTitle = v.findViewById(R.id.textView21);
                textViewTitle.setTypeface(font1);
                rl_item = v.findViewById(R.id.rl_category);


                DisplayMetrics displaymetrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                int height = displaymetrics.heightPixels;
                int width = displaymetrics.widthPixels;
                // Each category item is a quarter of the screen width, for example 270px on a
                // 1080px-wide display.
                rl_item.getLayoutParams().width = width / 4;
            }
        }
    }

    /**
     * List rows for trading listings. The id list passed to the superclass only sets the row
     * count, while each row's content is read by position from the fragment's parallel lists.
     */
    public class CustomList extends ArrayAdapter<String> {
        private final Activity context;
        private final List<String> id;


        public CustomList(Activity context, List<String> id) {
            super(context, R.layout.item_trading, id);
            this.context = context;
            this.id = id;

        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            LayoutInflater inflater = context.getLayoutInflater();
            // A new row is inflated on every call because the recycled view argument is not
            // reused.
            View rowView = inflater.inflate(R.layout.item_trading, null, false);
            try {
                TextView txt_title = rowView.findViewById(R.id.textView166);
                txt_title.setTypeface(font1);
                TextView txt_rent_label = rowView.findViewById(R.id.textView173);
                txt_rent_label.setTypeface(font1);
                TextView txt_price_label = rowView.findViewById(R.id.textView176);
                txt_price_label.setTypeface(font1);
                TextView txt_type = rowView.findViewById(R.id.textView178);
                txt_type.setTypeface(font1);
                TextView txt_rent = rowView.findViewById(R.id.textView172);
                txt_rent.setTypeface(font2,Typeface.BOLD);
                TextView txt_price = rowView.findViewById(R.id.textView175);
                txt_price.setTypeface(font2,Typeface.BOLD);
                ImageView imageView = rowView.findViewById(R.id.imageView49);


                // Appending "@" turns a null price into the string "null@", which the check below
                // uses to tell a missing price from a real one.
                String strPrice = arrTradingPrice.get(position) + "@";
                String strRent = arrTradingRent.get(position) + "@";
                String strDeposit = arrTradingDeposit.get(position) + "@";

                GetPriceDivider divider = new GetPriceDivider();
                // Example: a listing with price 500 takes this branch and shows only the price. A
                // null price takes the else branch and shows rent in the rent field and deposit in
                // the price field.
                if (!strPrice.equals("null@")) {
                    txt_rent.setVisibility(View.INVISIBLE);
                    txt_rent_label.setVisibility(View.INVISIBLE);
                    // Nature "0" selects the first price label and any other value selects the
                    // second; the same test picks the type text below.
                    if (arrTradingType.get(position).equals("0"))
                        txt_price_label.setText("قیمت فروش (تومان)");
                    else
                        txt_price_label.setText("قیمت خرید (تومان)");
                    txt_price.setText(divider.divid(arrTradingPrice.get(position)));
                } else {
                    txt_rent.setText(divider.divid(arrTradingRent.get(position)));
                    txt_price.setText(divider.divid(arrTradingDeposit.get(position)));
                }
                rowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), ShowTradingDeatils.class);
                        // The details screen receives this listing's id and distance, taken from
                        // the same position in the parallel lists.
                        intent.putExtra("id", arrTradingId.get(position));
                        intent.putExtra("distance", arrTradingDistance.get(position));
                        startActivity(intent);
                    }
                });
                if (arrTradingType.get(position).equals("0"))
                    txt_type.setText("آگهی ارایه");
                else
                    txt_type.setText("آگهی درخواست");
                txt_title.setText(arrTradingTitle.get(position));
                Picasso.with(getActivity())
                        .load("https://listings.example/" + arrTradingImage.get(position))
                        .placeholder(R.drawable.transparent)
                        .error(R.drawable.transparent) // optional
                        .into(imageView);
                DisplayMetrics displaymetrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                int height = displaymetrics.heightPixels;
                int width = displaymetrics.widthPixels;
                // The image is a square of a third of the screen width plus 50px, for example
                // 410px on a 1080px-wide display.
                imageView.getLayoutParams().width = (width / 3) + 50;
                imageView.getLayoutParams().height = (width / 3) + 50;
            } catch (Exception ex) {
                // Any exception while filling the row hides it instead of failing the whole list.
                rowView.setVisibility(View.GONE);
            }
            return rowView;
        }


    }

    /**
     * Writes each GPS fix into MainActivity's static lat and lng. GET_Trading reads these for the
     * location parameter, and the around-me button checks lng.
     */
    private class MyLOcation implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {
            MainActivity.lat = location.getLatitude();
            MainActivity.lng = location.getLongitude();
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

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the filter does not reload the list; it only affects the next request that is
        // sent.
        strUrl = "";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the GPS updates registered in installing once the view is torn down.
        locationManager.removeUpdates(locationListener);
    }
}
