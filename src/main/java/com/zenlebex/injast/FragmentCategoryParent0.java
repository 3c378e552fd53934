/*
 * Shows the list of jobs for one category. onCreateView turns the numeric "id" argument into a
 * category name, using MainActivity's parallel category lists, and shows a progress dialog.
 * GET_Search then queries the jobs endpoint through OkHttp without blocking. On the UI thread, the
 * Gson-parsed response is split into ten parallel lists, one entry per job at the same index.
 * CustomList binds those lists to the ListView row by row, and tapping a row opens ShowDeatilAdvs
 * with that job's id. A slider area is sized and hidden, and the pager helpers below can fill it
 * from MainActivity.arrCatImage.
 */
package com.zenlebex.injast;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zenlebex.injast.DeatilAdvs.ShowDeatilAdvs;
import com.zenlebex.injast.Examples.CoponList.ExampleCopons;
import com.squareup.picasso.Picasso;
import com.viewpagerindicator.CirclePageIndicator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A simple {@link android.app.Fragment} subclass.
 */
public class FragmentCategoryParent0 extends android.app.Fragment {


    /**
     * IRANSans typeface applied to every text view in the rows; it is loaded in installing(),
     * which runs before any row is bound.
     */
    Typeface font1;
    int i_parent = 0;
    /**
     * Index into MainActivity.arrCatImage used by init(); at 0 it picks the first category image.
     */
    int i_image = 0;
    /**
     * Static, so the pager and its page state are shared by every instance of this fragment rather
     * than held per instance.
     */
    private static ViewPager mPager;
    /**
     * Updated by the indicator's page listener to the index of the page just selected.
     */
    private static int currentPage;
    /**
     * Set by init() to the number of slider images.
     */
    private static int NUM_PAGES;
    /**
     * Sent as the page query parameter; with page 1 and per_page 100, only the first 100 matching
     * jobs are requested.
     */
    int page = 1;
    int per_page = 100;
    /**
     * Parallel lists: index i in each of the ten lists describes the same job. GET_Search replaces
     * all of them together and appends exactly one entry per job to each, even when a field is
     * missing, so CustomList can read all of them by row position.
     */
    ArrayList<String> arrjobId = new ArrayList<>();
    ArrayList<String> arrjobTitle = new ArrayList<>();
    ArrayList<String> arrjobDesc = new ArrayList<>();
    ArrayList<String> arrjobImage = new ArrayList<>();
    ArrayList<String> arrjobScore = new ArrayList<>();
    ArrayList<String> arrjobDistance = new ArrayList<>();
    ArrayList<String> arrjobCategory = new ArrayList<>();
    ArrayList<String> arrjobLat = new ArrayList<>();
    ArrayList<String> arrjoblng = new ArrayList<>();
    ArrayList<String> arrjobSymbol = new ArrayList<>();

    /**
     * Found in installing() and given its adapter only after a non-empty response arrives.
     */
    ListView listView;
    CustomList adapter;

    FragmentManager fm;
    FragmentTransaction ft;
    android.app.Fragment fragmentCategoryParent;
    /**
     * Sized to a quarter of the screen height in installing(), then hidden.
     */
    RelativeLayout rl_slider;

    /**
     * Holds the raw "id" argument at first, then the matching category name. It is used both as
     * the search text in the request URL and as the category label on every row.
     */
    String strSearch = "";
    LinearLayout lm;

    /**
     * Shown in onCreateView and closed in the response callback, or handed to
     * MainActivity.serverDown when the request fails.
     */
    ProgressDialog progressDialog = null;

    View rootView;
    /**
     * Numeric form of the "id" argument, compared against MainActivity.arrCatId.
     */
    int intParent = 0;

    RecyclerView recyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;


    public FragmentCategoryParent0() {
        // Required empty public constructor
    }

    /**
     * Inflates the layout first, because installing() and the later callbacks look up views
     * through rootView. The list itself fills in later, after GET_Search's asynchronous response,
     * not before this method returns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_category_parent,container,false);

        // Must run before GET_Search so that font1 and listView are set by the time the response
        // is bound.
        installing();
        // The arguments must carry "id" as a numeric string.
        strSearch = getArguments().getString("id");
        // A non-numeric id makes parseInt throw NumberFormatException here, before any request is
        // sent.
        intParent = Integer.parseInt(strSearch);
        // Linear scan of the category ids. With arrCatId [3, 7] and id "7", strSearch becomes
        // arrCatName.get(1). With no match it stays the numeric text, and with duplicate ids the
        // last match wins.
        for(int i=0;i<MainActivity.arrCatId.size();i++){
            if(intParent==MainActivity.arrCatId.get(i)){
                strSearch = MainActivity.arrCatName.get(i);
            }
        }
        // ProgressDialog.show is static: it builds and shows an indeterminate, non-cancelable
        // dialog with the loading text, and the result is stored for later dismissal.
        progressDialog = progressDialog.show(getActivity(), "", "دریافت اطلاعات...", true);
        // GET_Search only builds and enqueues the call, so this returns at once and the catch
        // covers only errors raised while building it.
        try {
            GET_Search(strSearch);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return rootView;
    }

    /**
     * Loads the font, makes the toolbar's navigation icon go back, sizes the slider from the
     * screen metrics and hides it, and finds the ListView.
     */
    void installing(){
        font1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/IRANSans.ttf");
        Toolbar toolbar = rootView.findViewById(R.id.toolbar2);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to the host activity's own back handling.
                getActivity().onBackPressed();
            }
        });



        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;

        rl_slider = rootView.findViewById(R.id.rl_slider);
        // Integer division: on a 1920-pixel-tall screen the slider is 480 pixels high.
        rl_slider.getLayoutParams().height = height/4;
        rl_slider.getLayoutParams().width = width;
        // GONE rather than INVISIBLE, so the hidden slider takes no space above the list.
        rl_slider.setVisibility(View.GONE);
        listView = rootView.findViewById(R.id.list);

    }

    /**
     * Builds one inflated item_list_jobs view per job and appends it to the LinearLayout li,
     * reading the same parallel lists as CustomList, and closes the progress dialog first.
     */
    void create_view(){
        lm = rootView.findViewById(R.id.li);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams lp2= new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp2.weight = 1.0f;
        // Right-aligned and vertically centred within the row's weight.
        lp2.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;

        lp.setMargins(25,15,25,15);

        progressDialog.dismiss();

        for(int i=0;i<arrjobId.size();i++) {
            //region=========linearlayout forall=====================================================
            final LinearLayout ll_main = new LinearLayout(getActivity());

            //endregion==========================================================================

            //region=========linearlayout header title===============================================
            final LayoutInflater inflater = (LayoutInflater) getActivity().getApplicationContext().getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            final View itemView = inflater.inflate(R.layout.item_list_jobs, null);
            // Each row view's id is set to its job index.
            itemView.setId(i);
            itemView.setLayoutParams(lp2);

            CircleImageView imageView = itemView.findViewById(R.id.circleImageView5);
            TextView textView_title = itemView.findViewById(R.id.textView184);
            textView_title.setTypeface(font1);

            TextView textView_category = itemView.findViewById(R.id.textView183);
            textView_category.setTypeface(font1);

            TextView textView_desc = itemView.findViewById(R.id.textView185);
            textView_desc.setTypeface(font1);

            TextView textView_distance_value = itemView.findViewById(R.id.textView186);
            textView_distance_value.setTypeface(font1);

            TextView textView_distance_unit = itemView.findViewById(R.id.textView187);
            textView_distance_unit.setTypeface(font1);

            RatingBar ratingBar = itemView.findViewById(R.id.ratingBar2);

            LinearLayout ll = itemView.findViewById(R.id.linearLayout5);

            //setvalues
            textView_category.setText(strSearch);

            textView_title.setText(arrjobTitle.get(i));

            textView_desc.setText(arrjobDesc.get(i));

            Picasso.with(getActivity())
                    .load("https://api-host.example/"+arrjobImage.get(i))
                    .placeholder(R.drawable.transparent).error(R.drawable.transparent).into(imageView);

            //setvalues:distance
            if(arrjobDistance.get(i).equals("-1")){
                textView_distance_value.setVisibility(View.GONE);
                textView_distance_unit.setVisibility(View.GONE);
            }else {
                try {
                    Float distance = (Float.parseFloat(arrjobDistance.get(i)) / 1000);
                    if (distance < 1) {
                        DecimalFormat df = new DecimalFormat("####.##");
                        String dx = "" + df.format(distance * 1000);
                        textView_distance_value.setText("" + dx + "");
                        textView_distance_unit.setText("M");
                    } else {
                        DecimalFormat df = new DecimalFormat("####.##");
                        String dx = "" + df.format(distance);
                        textView_distance_value.setText("" + dx + "");
                        textView_distance_unit.setText("KM");
                    }
                } catch (Exception e) {

                }
            }

            //setvalues:score
            try {
                ratingBar.setRating(Float.parseFloat(arrjobScore.get(i)));
            } catch (Exception e) {

            }
            // Copied into a final local so the anonymous click listener can capture this
            // iteration's index.
            final int finalI = i;
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), ShowDeatilAdvs.class);
                    intent.putExtra("id", arrjobId.get(finalI));
                    startActivity(intent);
                }
            });

            ll_main.addView(itemView);
            lm.addView(ll_main);


            //endregion=========================================================================

        }

    }

    /**
     * Puts a single image, arrCatImage at i_image, into the slider pager, attaches the circle
     * indicator, and hides the indicator when there is only one page.
     */
    private void init() {
        ArrayList<String> ImagesArray = new ArrayList<String>();
        ImagesArray.add(MainActivity.arrCatImage.get(i_image));

        mPager = rootView.findViewById(R.id.pager);
        mPager.setAdapter(new SlidingImage_Adapter(getActivity(),ImagesArray));

        CirclePageIndicator indicator = rootView.findViewById(R.id.indicator);

        indicator.setViewPager(mPager);
        if (ImagesArray.size()==1){
            // INVISIBLE keeps the indicator's space in the layout while hiding its dots.
            indicator.setVisibility(View.INVISIBLE);
        }
        // Converts dp to pixels: with density 2.0 the radius of 5 dp becomes 10 pixels.
        final float density = getResources().getDisplayMetrics().density;

//Set circle indicator radius
        indicator.setRadius(5 * density);



        // Equals the single image added above.
        NUM_PAGES = ImagesArray.size();

        // Pager listener over indicator
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Only the position is recorded; the scroll callbacks below do nothing.
                currentPage = position;

            }

            @Override
            public void onPageScrolled(int pos, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int pos) {
            }
        });

    }

    /**
     * PagerAdapter whose page objects are the inflated views themselves. instantiateItem adds and
     * returns the view, isViewFromObject matches it by equality, and destroyItem removes it from
     * the container.
     */
    public class SlidingImage_Adapter extends PagerAdapter {


        private ArrayList<String> IMAGES;
        private LayoutInflater inflater;
        private Context context;


        public SlidingImage_Adapter(Context context, ArrayList<String> IMAGES) {
            this.context = context;
            this.IMAGES=IMAGES;
            inflater = LayoutInflater.from(context);
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the view returned by instantiateItem, so it can be removed directly.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return IMAGES.size();
        }


        @Override
        public Object instantiateItem(ViewGroup view, final int position) {
            View imageLayout = inflater.inflate(R.layout.slidingimages_layout, view, false);

            final ImageView imageView = imageLayout
                    .findViewById(R.id.image);
            // Image paths are relative and are appended to the API host. A failed load shows the
            // transparent drawable, so the page stays blank.
            Picasso.with(getActivity())
                    .load("https://api-host.example/"+IMAGES.get(position))
                    .placeholder(R.drawable.transparent).error(R.drawable.transparent).into(imageView);
            Log.wtf("IMAGES.get(position)",IMAGES.get(position));
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });



            // Inserted at child index 0 of the pager container.
            view.addView(imageLayout, 0);

            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // True only for the view this adapter created for the page.
            return view.equals(object);
        }

        /**
         * No pager state is restored, and saveState below returns null, so nothing is kept across
         * recreation.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }

    /**
     * Builds a GET for the jobs search with the bearer token and city id from MainActivity, then
     * enqueues it. Results arrive later in onResponse, which fills the parallel lists and sets the
     * ListView adapter.
     */
    void GET_Search(final String strSearch) throws IOException {
        OkHttpClient client = new OkHttpClient();

        Request request = null;
        // A latitude of exactly 0 is taken as having no location, so the location=lat,lng
        // parameter is sent only when MainActivity.lat is non-zero; otherwise the two requests are
        // the same.
        if(MainActivity.lat==0){
            request = new Request.Builder()
                    .addHeader("Content-Type","text/json;Charset=UTF-8")
                    .addHeader("Authorization","Bearer "+MainActivity.strToken)
                    .url("https://api-host.example/api/jobs?search="+strSearch+"&page="+page+"&per_page="+per_page+"&fields=desc,lat,long&city_id="+MainActivity.str_city_id)
                    .build();
        }else{
            request = new Request.Builder()
                    .addHeader("Content-Type","text/json;Charset=UTF-8")
                    .addHeader("Authorization","Bearer "+MainActivity.strToken)
                    .url("https://api-host.example/api/jobs?search="+strSearch+"&page="+page+"&per_page="+per_page+"&fields=desc,lat,long&location="+MainActivity.lat+","+MainActivity.lng+"&city_id="+MainActivity.str_city_id)
                    .build();
        }


        // enqueue runs the call on OkHttp's background threads, so both callbacks below are off
        // the UI thread.
        client.newCall(request).enqueue(new Callback() {
            // On a network failure the call is cancelled and MainActivity.serverDown receives the
            // activity and the open dialog.
            @Override public void onFailure(Call call, IOException e) {
                call.cancel();
                MainActivity.serverDown(getActivity(), progressDialog);
            }

            @Override public void onResponse(Call call, Response response) throws IOException {
                // The body is read once, here on the background thread. It is kept in a
                // one-element final array so the anonymous Runnable can capture it.
                final String[] myResponse = {response.body().string()};
                try {
                    // View and adapter changes must run on the main thread. If getActivity()
                    // returns null here, the exception is caught by the outer catch and only
                    // logged as error2.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override public void run() {
                            Log.wtf("GET_Search","https://api-host.example/api/jobs?search="+strSearch+"&page="+page+"&per_page="+per_page+"&fields=desc&location="+MainActivity.lat+","+MainActivity.lng);
                            Log.wtf("GET_Search",myResponse[0]);
                            // The dialog is dismissed before parsing, so it closes even if the
                            // body does not parse.
                            progressDialog.dismiss();
                            try {
                                Gson gson = new GsonBuilder().create();

                                // Gson maps the JSON body onto ExampleCopons, whose getData()
                                // gives the job entries read below.
                                ExampleCopons exampleCopons = gson.fromJson(myResponse[0],ExampleCopons.class);
                                // New lists instead of appending, so each response replaces the
                                // previous results rather than adding to them.
                                arrjobId = new ArrayList<>();
                                arrjobTitle = new ArrayList<>();
                                arrjobDesc = new ArrayList<>();
                                arrjobImage = new ArrayList<>();
                                arrjobScore = new ArrayList<>();
                                arrjobDistance = new ArrayList<>();
                                arrjobCategory = new ArrayList<>();
                                arrjobLat = new ArrayList<>();
                                arrjoblng = new ArrayList<>();
                                arrjobSymbol = new ArrayList<>();
                                // With an empty data array nothing is bound; a short toast is
                                // shown and any earlier adapter stays in place.
                                if(exampleCopons.getData().size()>0) {

                                    for (int i = 0; i < exampleCopons.getData().size(); i++) {
                                        arrjobId.add(exampleCopons.getData().get(i).getId());
                                        arrjobTitle.add(exampleCopons.getData().get(i).getTitle());

                                        // Only the first address is kept. With no address an empty
                                        // string is added so the lists stay aligned.
                                        if (exampleCopons.getData().get(i).getAddress().size() > 0) {
                                            arrjobDesc.add(exampleCopons.getData().get(i).getAddress().get(0));
                                        } else {
                                            arrjobDesc.add("");
                                        }

                                        arrjobScore.add(exampleCopons.getData().get(i).getScore());
                                        arrjobLat.add(exampleCopons.getData().get(i).getLat());
                                        arrjoblng.add(exampleCopons.getData().get(i).getLng());
                                        arrjobDistance.add(exampleCopons.getData().get(i).getDistance());
                                        // The image path comes from the job's indicator xs src.
                                        arrjobImage.add(exampleCopons.getData().get(i).getIndicator().getXs().getSrc());
                                        try {
                                            // The symbol is read with org.json rather than the
                                            // Gson model. The whole body is parsed again for each
                                            // job, then data[i].symbol is parsed once more as a
                                            // JSON object to take its "icon". Any failure adds ""
                                            // so arrjobSymbol keeps one entry per job.
                                            JSONObject jsonObject = new JSONObject(myResponse[0]);
                                            JSONArray jsonArray = new JSONArray(jsonObject.get("data")+"");

                                                String strSymbol = jsonArray.getJSONObject(i).getString("symbol");
                                                JSONObject jsonObject1 = new JSONObject(strSymbol);
                                                arrjobSymbol.add(""+jsonObject1.get("icon"));

                                        }catch (Exception e){
                                            Log.wtf("123123",""+e);
                                            arrjobSymbol.add("");
                                        }

                                    }



                                    // arrjobId is the adapter's backing list, so its size sets the
                                    // row count; getView reads the other lists by the same
                                    // position.
                                    adapter = new CustomList(getActivity(), arrjobId);
                                    listView.setAdapter(adapter);


                                }else {
                                    progressDialog.dismiss();
                                    // Shown with the fragment's activity as context.
                                    Toast.makeText(getActivity(),"اطلاعاتی یافت نشد",Toast.LENGTH_SHORT).show();
                                }



                            }catch (Exception e){
                                // Any parsing or binding error is only logged, leaving the list as
                                // it was.
                                Log.wtf("error1",""+e);

                            }
                        }
                    });
                } catch (Exception e) {
                    Log.wtf("error2",""+e);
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
     * ArrayAdapter over the job ids. getView inflates a row for each position and fills it from
     * the outer fragment's parallel lists, so those lists must each hold at least as many entries
     * as id.
     */
    public class CustomList extends ArrayAdapter<String> {

        private final Activity context;
        private final List<String> id;

        public CustomList(Activity context,
                          List<String> id) {
            super(context, R.layout.item_list_jobs, id);
            this.context = context;
            this.id = id;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            LayoutInflater inflater = context.getLayoutInflater();
            // The row is inflated without a parent and returned directly to the ListView.
            View rowView= inflater.inflate(R.layout.item_list_jobs, null,false);

            final CircleImageView imageView = rowView.findViewById(R.id.circleImageView5);
            final TextView textView_title = rowView.findViewById(R.id.textView184);
            textView_title.setTypeface(font1);

            final TextView textView_category = rowView.findViewById(R.id.textView183);
            textView_category.setTypeface(font1);

            final TextView textView_desc = rowView.findViewById(R.id.textView185);
            textView_desc.setTypeface(font1);

            final TextView textView_distance_value = rowView.findViewById(R.id.textView186);
            textView_distance_value.setTypeface(font1);

            final TextView textView_distance_unit = rowView.findViewById(R.id.textView187);
            textView_distance_unit.setTypeface(font1);

            final TextView textView_symbol = rowView.findViewById(R.id.textView235);
            textView_symbol.setTypeface(font1);

            final RatingBar ratingBar = rowView.findViewById(R.id.ratingBar2);
            final ImageView imageSymbol = rowView.findViewById(R.id.imageView55);

            final RelativeLayout rl = rowView.findViewById(R.id.rl);

            //setvalues
            textView_category.setText(strSearch);

            textView_title.setText(arrjobTitle.get(position));

            textView_desc.setText(arrjobDesc.get(position));

            // The symbol text is the icon value after a fixed caption, or just the caption when no
            // icon was parsed.
            textView_symbol.setText("نماد این کسب و کار: "+arrjobSymbol.get(position));

            // The symbol icon path is loaded from the uploads folder on the API host; a failed
            // load leaves the transparent drawable.
            Picasso.with(getActivity())
                    .load("https://api-host.example/uploads/"+arrjobSymbol.get(position))
                    .placeholder(R.drawable.transparent).error(R.drawable.transparent).into(imageSymbol);

            // Fall back to a static map of the location when there is no image
            try {
                // An empty image path loads a 100x100 static Google map marking the job's lat,lng
                // instead. A null path throws on isEmpty, and the catch below loads the same map.
                if(arrjobImage.get(position).isEmpty()) {
                    Picasso.with(getActivity())
                            .load("http://maps.googleapis.com/maps/api/staticmap?sensor=false&size=100x100&maptype=normal&visible=" + arrjobLat.get(position) + "," + arrjoblng.get(position) + "&visible=" + arrjobLat.get(position) + "," + arrjoblng.get(position))
                            .placeholder(R.drawable.transparent).error(R.drawable.transparent).into(imageView);
                }else{
                    Picasso.with(getActivity())
                            .load("https://api-host.example/" + arrjobImage.get(position))
                            .placeholder(R.drawable.transparent).error(R.drawable.transparent).into(imageView);
                }
            }catch (Exception e){
                Picasso.with(getActivity())
                        .load("http://maps.googleapis.com/maps/api/staticmap?sensor=false&size=100x100&maptype=normal&visible="+arrjobLat.get(position)+","+arrjoblng.get(position)+"&visible="+arrjobLat.get(position)+","+arrjoblng.get(position))
                        .placeholder(R.drawable.transparent).error(R.drawable.transparent).into(imageView);
            }



            //setvalues:distance
            if(arrjobDistance.get(position).equals("-1")){
                textView_distance_value.setVisibility(View.GONE);
                textView_distance_unit.setVisibility(View.GONE);
            }else {
                // A distance that does not parse is skipped, and the views keep their layout
                // defaults.
                try {
                    Float distance = (Float.parseFloat(arrjobDistance.get(position)) / 1000);
                    if (distance < 1) {
                        DecimalFormat df = new DecimalFormat("####.##");
                        String dx = "" + df.format(distance * 1000);
                        textView_distance_value.setText("" + dx + "");
                        textView_distance_unit.setText("M");
                    } else {
                        DecimalFormat df = new DecimalFormat("####.##");
                        String dx = "" + df.format(distance);
                        textView_distance_value.setText("" + dx + "");
                        textView_distance_unit.setText("KM");
                    }
                } catch (Exception e) {

                }
            }

            //setvalues:score
            try {
                // A score that does not parse leaves the rating bar at its layout default.
                ratingBar.setRating(Float.parseFloat(arrjobScore.get(position)));
            } catch (Exception e) {

            }

            // Tapping the row's rl area opens ShowDeatilAdvs with this job's id as the "id" extra.
            rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), ShowDeatilAdvs.class);
                    intent.putExtra("id", arrjobId.get(position));
                    startActivity(intent);
                }
            });


            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int height = displayMetrics.heightPixels;
            int width = displayMetrics.widthPixels;
            return rowView;
        }
    }
}
