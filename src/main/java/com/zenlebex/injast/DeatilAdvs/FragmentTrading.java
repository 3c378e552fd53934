/*
 * Shows the trading entries attached to one job. onCreateView inflates the layout, binds and
 * styles its views, reads a bearer token from shared preferences, then calls GET_Job with the job
 * id held statically by ShowDeatilAdvs. GET_Job fetches the job asynchronously with OkHttp; on the
 * UI thread Gson parses the reply and copies each trading's fields into parallel lists that share
 * one index per trading. CustomList draws one row per id from those lists and opens
 * ShowTradingDeatils on tap, and SlidingImage_Adapter pages through ImagesArray. The empty-state
 * layout stays visible until at least one trading is parsed.
 */
package com.zenlebex.injast.DeatilAdvs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zenlebex.injast.Examples.DetailsJob.ExampleDetailJobs2;
import com.zenlebex.injast.GetPriceDivider;
import com.zenlebex.injast.MainActivity;
import com.zenlebex.injast.R;
import com.zenlebex.injast.ShowTradingDeatils;
import com.squareup.picasso.Picasso;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FragmentTrading extends android.support.v4.app.Fragment {
    /**
     * Static, so every instance of this fragment shares the pager, currentPage and NUM_PAGES;
     * init() assigns them.
     */
    private static ViewPager mPager;
    View rootView;
    /**
     * Updated by the indicator's page listener whenever a page is selected.
     */
    private static int currentPage;
    /**
     * Snapshot of ImagesArray's size taken when init() runs; images added later are not counted
     * here.
     */
    private static int NUM_PAGES;
    Typeface font1, font2;
    TextView textView, textViewJobeName, textViewJobCategory, textViewVisits, textViewVisitsNum, textViewYear, textViewYearNum,
            textViewType, textViewDesc, textViewShowMap, textViewTitle, textViewPrice, textViewDeposit, textViewRent;
    RelativeLayout rl_slider, rl_empty, rl_fill;
    Button buttonType;
    /**
     * Relative image paths; SlidingImage_Adapter prefixes them with the API host before loading.
     */
    private ArrayList<String> ImagesArray = new ArrayList<String>();
    ListView mListView;
    SharedPreferences sp;
    /**
     * Stays empty until onCreateView reads preferences, which happens before GET_Job builds its
     * Authorization header.
     */
    String strToken = "";
    /**
     * The eight arrTrading lists are parallel: index i in each holds a field of the same trading.
     * GET_Job appends to all of them in one loop pass, so their sizes stay equal, and CustomList
     * reads every list by the row position of arrTradingId.
     */
    ArrayList<String> arrTradingId = new ArrayList<>();
    ArrayList<String> arrTradingTitle = new ArrayList<>();
    ArrayList<String> arrTradingPrice = new ArrayList<>();
    ArrayList<String> arrTradingRent = new ArrayList<>();
    ArrayList<String> arrTradingDeposit = new ArrayList<>();
    ArrayList<String> arrTradingDistance = new ArrayList<>();
    ArrayList<String> arrTradingImage = new ArrayList<>();
    ArrayList<String> arrTradingType = new ArrayList<>();
    CustomList adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must come first, because installing() and OnClick() look up their views inside rootView.
        rootView = inflater.inflate(R.layout.fragment_trading, container, false);
        installing();
        OnClick();
        // The token has to be read before GET_Job, since the request header is built from strToken
        // at call time; a missing key gives an empty token.
        sp = getActivity().getApplicationContext().getSharedPreferences("token", Context.MODE_PRIVATE);
        strToken = sp.getString("token", "");
        try {
            // Returns as soon as the call is queued; the views are filled later by the callback.
            GET_Job(ShowDeatilAdvs.strId);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return rootView;
    }

    void installing() {
        // font1 is the regular face used for labels; font2 is the bold face used for the row
        // values in CustomList.
        font1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/IRANSans.ttf");
        font2 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/IRANSans_Bold.ttf");
        buttonType = rootView.findViewById(R.id.button14);
        buttonType.setTypeface(font1);
        textViewVisits = rootView.findViewById(R.id.textView139);
        textViewVisits.setTypeface(font1);
        textViewVisitsNum = rootView.findViewById(R.id.textView140);
        textViewVisitsNum.setTypeface(font1);
        textViewJobeName = rootView.findViewById(R.id.textView116);
        textViewJobeName.setTypeface(font1);
        textViewJobCategory = rootView.findViewById(R.id.textView115);
        textViewJobCategory.setTypeface(font1);
        textView = rootView.findViewById(R.id.textView141);
        textView.setTypeface(font1);
        textViewYear = rootView.findViewById(R.id.textView132);
        textViewYear.setTypeface(font1);
        textViewYearNum = rootView.findViewById(R.id.textView130);
        textViewYearNum.setTypeface(font1);
        textViewType = rootView.findViewById(R.id.textView134);
        textViewType.setTypeface(font1);
        textViewDesc = rootView.findViewById(R.id.textView137);
        textViewDesc.setTypeface(font1);
        textViewShowMap = rootView.findViewById(R.id.textView138);
        textViewShowMap.setTypeface(font1);
        textViewTitle = rootView.findViewById(R.id.textView119);
        textViewTitle.setTypeface(font1);
        textViewPrice = rootView.findViewById(R.id.textView122);
        textViewPrice.setTypeface(font1);
        textViewDeposit = rootView.findViewById(R.id.textView125);
        textViewDeposit.setTypeface(font1);
        textViewRent = rootView.findViewById(R.id.textView128);
        textViewRent.setTypeface(font1);
        ((TextView) rootView.findViewById(R.id.textView121)).setTypeface(font1);
        ((TextView) rootView.findViewById(R.id.textView124)).setTypeface(font1);
        ((TextView) rootView.findViewById(R.id.textView127)).setTypeface(font1);
        ((TextView) rootView.findViewById(R.id.textView120)).setTypeface(font1);
        ((TextView) rootView.findViewById(R.id.textView123)).setTypeface(font1);
        ((TextView) rootView.findViewById(R.id.textView126)).setTypeface(font1);
        ((TextView) rootView.findViewById(R.id.textView106)).setTypeface(font1);
        ((TextView) rootView.findViewById(R.id.textView107)).setTypeface(font1);

        rl_slider = rootView.findViewById(R.id.rl_slider);
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The slider takes a third of the screen height; on a 1920 px tall display it gets 640 px.
        int height1 = metrics.heightPixels;
        int width1 = metrics.widthPixels;
        rl_slider.getLayoutParams().height = height1 / 3;
        // Builds one HTML string of three font spans, grey, green and grey, so only the middle
        // word stands out.
        textViewType.setText(Html.fromHtml("<font color=" + "#686868" + " size=" + "20px" + ">" + "این یک آگهی" + "</font>" + " <font color=" + "#69BC45" + " size=" + "14px" + ">" + " اجاره " + " </font>" + "<font color=" + "#686868" + " size=" + "20px" + ">" + "است" + "</font>"));
        rl_empty = rootView.findViewById(R.id.rl_empty);
        // Starts in the empty state; GET_Job swaps the two layouts only when the reply holds at
        // least one trading.
        rl_empty.setVisibility(View.VISIBLE);
        rl_fill = rootView.findViewById(R.id.rl);
        rl_fill.setVisibility(View.GONE);
        mListView = rootView.findViewById(R.id.list);
    }

    void OnClick() {
        textViewShowMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens an ACTION_VIEW intent on a maps directions URL with a fixed start and
                // destination; any app that handles the URL may take it.
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse("http://maps.google.com/maps?saddr=20.344,34.34&daddr=20.5666,45.345"));
                startActivity(intent);
            }
        });

    }

    private void init() {
        // Binds the pager to an adapter over ImagesArray and links the circle indicator to it.
        mPager = rootView.findViewById(R.id.pager);
        mPager.setAdapter(new SlidingImage_Adapter(getActivity(), ImagesArray));
        CirclePageIndicator indicator = rootView.findViewById(R.id.indicator);
        indicator.setViewPager(mPager);
        final float density = getResources().getDisplayMetrics().density;
        // The radius is 5 density-independent pixels; at density 3.0 that is 15 px.
        indicator.setRadius(5 * density);
        NUM_PAGES = ImagesArray.size();
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                currentPage = i;

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Builds an authorized GET for one job with its related data. A latitude of exactly 0 is
     * treated as no known location, so the location parameter is left off; otherwise "lat,lng"
     * from MainActivity is appended.
     */
    void GET_Job(String id) throws IOException {
        OkHttpClient client = new OkHttpClient();
        Request request;
        if (MainActivity.lat == 0) {
            request = new Request.Builder()
                    .addHeader("Content-Type", "text/json;Charset=UTF-8")
                    .addHeader("Authorization", "Bearer " + strToken)
                    .url("https://injast.city/api/jobs/" + id + "?include=city,owner,contacts,images,videos,happenings,tradings,bonuses,categories&fields=followers,visits,lat,long,desc,slug,services,is_followed")
                    .build();
        } else {
            request = new Request.Builder()
                    .addHeader("Content-Type", "text/json;Charset=UTF-8")
                    .addHeader("Authorization", "Bearer " + strToken)
                    .url("https://injast.city/api/jobs/" + id + "?include=city,owner,contacts,images,videos,happenings,tradings,bonuses,categories&fields=followers,visits,lat,long,desc,slug,services,is_followed&location=" + MainActivity.lat + "," + MainActivity.lng)
                    .build();
        }
        // OkHttp runs the call and both callbacks on a background thread, so no view may be
        // touched directly here.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure the call is cancelled and the UI stays in its empty state.
                call.cancel();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once and is read here, off the UI thread; the
                // one-element array lets the final reference be captured by the Runnable below.
                final String[] myResponse = {response.body().string()};
                try {
                    // Views must be changed on the UI thread. If the fragment is detached,
                    // getActivity() can return null; the outer catch swallows that exception.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Gson gson = new GsonBuilder().create();
                                // A null or missing tradings list throws on size(), which the
                                // catch below turns into the empty state.
                                ExampleDetailJobs2 detailJob = gson.fromJson(myResponse[0], ExampleDetailJobs2.class);
                                if (detailJob.getTradings().size() > 0) {
                                    rl_empty.setVisibility(View.GONE);
                                    rl_fill.setVisibility(View.VISIBLE);
                                    // Fresh lists keep a repeated call from appending to data left
                                    // by an earlier reply.
                                    arrTradingId = new ArrayList<>();
                                    arrTradingTitle = new ArrayList<>();
                                    arrTradingPrice = new ArrayList<>();
                                    arrTradingRent = new ArrayList<>();
                                    arrTradingDeposit = new ArrayList<>();
                                    arrTradingDistance = new ArrayList<>();
                                    arrTradingImage = new ArrayList<>();
                                    arrTradingType = new ArrayList<>();
                                    for (int i = 0; i < detailJob.getTradings().size(); i++) {
                                        arrTradingId.add(detailJob.getTradings().get(i).getId());
                                        arrTradingTitle.add(detailJob.getTradings().get(i).getTitle());
                                        arrTradingDistance.add(detailJob.getTradings().get(i).getDistance());
                                        arrTradingPrice.add(detailJob.getTradings().get(i).getPrice());
                                        arrTradingRent.add(detailJob.getTradings().get(i).getRent());
                                        arrTradingDeposit.add(detailJob.getTradings().get(i).getDeposit());
                                        arrTradingType.add(detailJob.getTradings().get(i).getNature());
                                        // Only the first image's xs source is kept; an empty
                                        // string stands in when there are none, so the image list
                                        // stays aligned with the others.
                                        if (detailJob.getTradings().get(i).getImages().size() > 0) {
                                            arrTradingImage.add(detailJob.getTradings().get(i).getImages().get(0).getXs().getSrc());
                                        } else {
                                            arrTradingImage.add("");
                                        }
                                        // A new adapter is set on each pass; the one set on the
                                        // last pass covers every id, because all lists share the
                                        // same objects.
                                        adapter = new
                                                FragmentTrading.CustomList(getActivity(), arrTradingId);
                                        mListView.setAdapter(adapter);
                                    }

                                } else {
                                    rl_empty.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception ex) {
                                // Any parsing or view error, such as malformed JSON, falls back to
                                // showing the empty layout.
                                rl_empty.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                } catch (Exception ex) {
                }
            }
        });
    }

    /**
     * ArrayAdapter whose row count comes from the id list; every other field is read by position
     * from the outer fragment's parallel lists.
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
            // A new row is inflated on every call and the recycled view is not reused, so each row
            // starts with default visibility.
            View rowView = inflater.inflate(R.layout.item_trading, null, false);
            try {
                TextView textViewHeader = rowView.findViewById(R.id.textView166);
                textViewHeader.setTypeface(font1);
                TextView textViewRent = rowView.findViewById(R.id.textView173);
                textViewRent.setTypeface(font1);
                TextView textViewPrice = rowView.findViewById(R.id.textView176);
                textViewPrice.setTypeface(font1);
                TextView textViewNo = rowView.findViewById(R.id.textView178);
                textViewNo.setTypeface(font1);
                TextView valueRent = rowView.findViewById(R.id.textView172);
                valueRent.setTypeface(font2, Typeface.BOLD);
                TextView valuePrice = rowView.findViewById(R.id.textView175);
                valuePrice.setTypeface(font2, Typeface.BOLD);
                ImageView image = rowView.findViewById(R.id.imageView49);
                // Appending "@" turns a null field into the text "null@", because string
                // concatenation renders null as "null". A missing price gives "null@", while
                // "1500000" gives "1500000@", so the check below does not throw on null.
                String chkPrice = arrTradingPrice.get(position) + "@";
                String chkRent = arrTradingRent.get(position) + "@";
                String chkDeposit = arrTradingDeposit.get(position) + "@";
                GetPriceDivider priceDivider = new GetPriceDivider();
                // with a price the item is a sale, otherwise rent and deposit are shown
                if (!chkPrice.equals("null@")) {
                    valueRent.setVisibility(View.INVISIBLE);
                    textViewRent.setVisibility(View.INVISIBLE);
                    // Nature "0" selects the first of the two price labels; any other value
                    // selects the second. The same test picks the row's kind text further down.
                    if (arrTradingType.get(position).equals("0")) {
                        textViewPrice.setText("قیمت فروش (تومان)");
                    } else {
                        textViewPrice.setText("قیمت خرید (تومان)");
                    }
                    valuePrice.setText(priceDivider.divid(arrTradingPrice.get(position)));
                } else {
                    // In the rent case the deposit is shown in the price slot, under the price
                    // label from the layout.
                    valueRent.setText(priceDivider.divid(arrTradingRent.get(position)));
                    valuePrice.setText(priceDivider.divid(arrTradingDeposit.get(position)));
                }
                // The tapped row passes its trading id and distance as extras to the details
                // screen.
                rowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), ShowTradingDeatils.class);
                        intent.putExtra("id", arrTradingId.get(position));
                        intent.putExtra("distance", arrTradingDistance.get(position));
                        startActivity(intent);
                    }
                });
                if (arrTradingType.get(position).equals("0")) {
                    textViewNo.setText("آگهی ارایه");
                } else {
                    textViewNo.setText("آگهی درخواست");
                }
                textViewHeader.setText(arrTradingTitle.get(position));
                // An empty image path loads the host root itself; the transparent drawable covers
                // both loading and failure.
                Picasso.with(getActivity()).load("https://injast.city/" + arrTradingImage.get(position))
                        .placeholder(R.drawable.transparent).error(R.drawable.transparent).into(image);
                DisplayMetrics metrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int height1 = metrics.heightPixels;
                int width1 = metrics.widthPixels;
                // The image becomes a square with side width/3 + 50; on a 1080 px wide screen that
                // is 410 px.
                image.getLayoutParams().width = width1 / 3 + 50;
                image.getLayoutParams().height = width1 / 3 + 50;
            } catch (Exception ex) {
                // Any failure while binding, such as a list shorter than the ids, hides the row
                // rather than ending the list.
                rowView.setVisibility(View.GONE);
            }
            return rowView;
        }
    }

    /**
     * PagerAdapter for the image slider. getCount uses the list passed in, while instantiateItem
     * reads the outer ImagesArray; the two are the same list when built from init().
     */
    public class SlidingImage_Adapter extends PagerAdapter {
        private ArrayList<String> IMAGES;
        private LayoutInflater inflater;
        private Context context;

        public SlidingImage_Adapter(Context context, ArrayList<String> IMAGES) {
            this.context = context;
            this.IMAGES = IMAGES;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem added, keeping the container in step with
            // the pager.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return IMAGES.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            // The layout is inflated without attaching and then added at index 0 below, so it is
            // added to the container only once.
            View imageLayout = inflater.inflate(R.layout.slidingimages_layout, view, false);
            final ImageView imageView = imageLayout
                    .findViewById(R.id.image);
            Picasso.with(getActivity()).load("https://injast.city/" + ImagesArray.get(position))
                    .placeholder(R.drawable.transparent).error(R.drawable.transparent).into(imageView);

            view.addView(imageLayout, 0);
            // The page's key object is its own view, which isViewFromObject compares by equality.
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        /**
         * Pages carry no state, so restore ignores its input and save returns null.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

    }

}
