/*
 * Shows the child categories of one parent category as a tappable list, with an image slider above
 * it. onCreateView reads the "id" and optional "img" arguments and calls installing to bind the
 * views. It then copies the matching entries from MainActivity's parallel category lists into
 * local lists and attaches MyAdapter. GET_Slider then fetches gallery images asynchronously; its
 * UI-thread callback rebuilds arrayListCatImage and either hides the slider or calls init to
 * attach SlidingImage_Adapter. Tapping a row opens this same fragment one level deeper when the
 * category has children, and FragmentCategoryParent0 when it has none.
 */
package com.zenlebex.injast;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zenlebex.injast.Examples.ExampleGalleries;
import com.squareup.picasso.Picasso;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FragmentCategoryParent extends android.app.Fragment {
    Typeface font1;
    View rootView;
    RelativeLayout rl_slider;
    TextView txt_around_me;
    /**
     * Collects the child names, each with a leading comma, so children "A" and "B" give ",A,B"; it
     * is sent to AroundOfMe as "str".
     */
    String strCategoryParent="";
    /**
     * These are static, so every instance of this fragment shares them, and the most recent init
     * call sets mPager and NUM_PAGES.
     */
    private static ViewPager mPager;
    private static int currentPage = 0;
    private static int NUM_PAGES = 0;
    /**
     * The category lists are parallel: one index describes one child category across all of them.
     * arrayListCatImage is filled only by GET_Slider's callback.
     */
    ArrayList<Integer> arrayListCatId = new ArrayList<>();
    ArrayList<String> arrayListCatName = new ArrayList<>();
    ArrayList<Integer> arrayListCatparent = new ArrayList<>();
    ArrayList<String> arrayListCatIcon = new ArrayList<>();
    ArrayList<String> arrayListCatImage = new ArrayList<>();
    RecyclerView recyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * strImg comes from the optional "img" argument and defaults to ""; only a value longer than
     * three characters is used as the first slide.
     */
    String strId="",strImg="";
    int intParent = 0;
    FragmentManager fm;
    FragmentTransaction ft;
    android.app.Fragment fragmentCategoryParent, fragmentCategoryParent0;

    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_category, container, false);
        // The arguments must hold an "id" that parses as an int, or Integer.parseInt throws
        // NumberFormatException; fragments created by the row click pass only "id", so their
        // strImg stays "".
        strId = getArguments().getString("id");
        strImg = getArguments().getString("img", "");
        intParent = Integer.parseInt(strId);

        // Must run before the recycler setup below, because installing assigns recyclerView.
        installing();
        arrayListCatId = new ArrayList<>();
        arrayListCatName = new ArrayList<>();
        arrayListCatparent = new ArrayList<>();
        arrayListCatIcon = new ArrayList<>();
        // Keeps only the categories whose parent id equals intParent, copying the same index from
        // each MainActivity list so the local lists stay aligned.
        for (int i = 0; i < MainActivity.arrCatId.size(); i++) {
            if (MainActivity.arrCatParentId.get(i)==intParent){
                arrayListCatId.add(MainActivity.arrCatId.get(i));
                arrayListCatparent.add(MainActivity.arrCatParentId.get(i));
                arrayListCatName.add(""+ MainActivity.arrCatName.get(i));
                arrayListCatIcon.add(""+ MainActivity.arrCatIcon.get(i));
                strCategoryParent = strCategoryParent + ","+  MainActivity.arrCatName.get(i);
            }
        }

        // A span count of 1 makes the grid a single-column list.
        mLayoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(mLayoutManager);
        // The item count follows arrayListCatName's size; onBindViewHolder reads the other local
        // lists by the same position.
        mAdapter = new MyAdapter(getActivity(),arrayListCatName);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        try {
            // The request is enqueued and returns at once; the slider is filled later by the
            // response callback.
            GET_Slider(strId);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rootView;
    }
    void installing() {
        Typeface font1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/IRANSans.ttf");
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;
        recyclerView = rootView.findViewById(R.id.rcycle_category);
        Toolbar toolbar = rootView.findViewById(R.id.toolbar2);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delegates to the activity's back handling, which pops this fragment when it was
                // added with addToBackStack.
                getActivity().onBackPressed();
            }
        });

        txt_around_me = rootView.findViewById(R.id.button32);
        txt_around_me.setTypeface(font1);
        txt_around_me.setVisibility(View.VISIBLE);
        txt_around_me.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens AroundOfMe with the comma-joined child names, an empty "str1" and
                // "is_search" set to "0".
                Intent i = new Intent(getActivity(), AroundOfMe.class);
                i.putExtra("str",strCategoryParent);
                i.putExtra("str1","");
                i.putExtra("is_search","0");
                startActivity(i);
            }
        });
        rl_slider = rootView.findViewById(R.id.rl_slider);
        // The slider spans the screen width, and its height is half that width, e.g. 1080 px wide
        // gives 1080 x 540.
        rl_slider.getLayoutParams().width = width;
        rl_slider.getLayoutParams().height = width/2;
    }

    private void init() {
        // Called from GET_Slider's UI callback after arrayListCatImage is rebuilt, so each call
        // attaches a fresh adapter over the new list.
        mPager = rootView.findViewById(R.id.pager);
        mPager.setAdapter(new SlidingImage_Adapter(getActivity(),arrayListCatImage));
        CirclePageIndicator indicator = rootView.findViewById(R.id.indicator);
        indicator.setViewPager(mPager);
        final float density = getResources().getDisplayMetrics().density;

        //Set circle indicator radius
        indicator.setRadius(5 * density);

        NUM_PAGES =arrayListCatImage.size();

        // Pager listener over indicator
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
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
     * One page per image name; pages are inflated on demand and removed in destroyItem, and no
     * state is saved or restored.
     */
    public class SlidingImage_Adapter extends PagerAdapter {

        private ArrayList<String> IMAGES;
        private LayoutInflater inflater;
        private Context context;


        public SlidingImage_Adapter(Context context, ArrayList<String> IMAGES) {
            this.context = context;
            // getCount reads this list, while instantiateItem reads the fragment's
            // arrayListCatImage; init passes that same list, so both agree.
            this.IMAGES=IMAGES;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return IMAGES.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            View imageLayout = inflater.inflate(R.layout.slidingimages_layout, view, false);
            final ImageView imageView = imageLayout
                    .findViewById(R.id.image);

            // The category's own image is stored with its full path; gallery images live under uploads/
            if (strImg.length()>3 ){
                // GET_Slider prepends strImg only when it is longer than three characters. For
                // example, strImg plus three gallery names gives four pages: page 0 loads from the
                // site root, and pages 1 to 3 load from uploads/.
                if (position==0){
                    Picasso.with(getActivity())
                            .load("https://injast.example/" + arrayListCatImage.get(position))
                            .placeholder(R.drawable.transparent)
                            .error(R.drawable.transparent)
                            .into(imageView);

                }else{

                    Picasso.with(getActivity())
                            .load("https://injast.example/uploads/" +arrayListCatImage.get(position))
                            .placeholder(R.drawable.transparent)
                            .error(R.drawable.transparent)
                            .into(imageView);
                }
            }else{
                Picasso.with(getActivity())
                        .load("https://injast.example/uploads/" +arrayListCatImage.get(position))
                        .placeholder(R.drawable.transparent)
                        .error(R.drawable.transparent)
                        .into(imageView);
            }

            // The inflated page is added to the pager and returned as its key, which
            // isViewFromObject matches by equality.
            view.addView(imageLayout, 0);

            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // Returning null tells the pager there is no adapter state to keep.
            return null;
        }
    }
    /**
     * Binds one row per child category: it shows the title and icon, and its click handler picks
     * the next screen.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

        private ArrayList<String> mDataSet;
        private Context mContext;
        private Random mRandom = new Random();

        public MyAdapter(Context context, ArrayList<String> data) {
            this.mDataSet = data;
            this.mContext = context;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView textViewTitle;
            ImageView imageView;
            RelativeLayout rl_item;
            /**
             * Each holder loads the typeface from assets when it is created.
             */
            Typeface font1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/IRANSans.ttf");
            public ViewHolder(View v) {
                super(v);
                textViewTitle = v.findViewById(R.id.textView29);
                textViewTitle.setTypeface(font1);
                imageView = v.findViewById(R.id.imageView10);
                rl_item = v.findViewById(R.id.rl_category);
                DisplayMetrics metrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int height = metrics.heightPixels;
                int width = metrics.widthPixels;
            }
        }

        @Override
        public int getItemCount() {
            return mDataSet.size();
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // Reads the fragment's arrayListCatName directly; it is the same list passed in as
            // mDataSet.
            holder.textViewTitle.setText(arrayListCatName.get(position));
            Picasso.with(mContext)
                    .load("https://injast.example/" + arrayListCatIcon.get(position))
                    .placeholder(R.drawable.transparent)
                    .error(R.drawable.transparent)
                    .into(holder.imageView);

            // Color
            if (position %2 ==0){
                // Even positions (0, 2, ...) get the darker grey, and odd positions the lighter
                // grey.
                holder.itemView.setBackgroundColor(Color.parseColor("#F2F2F2"));
            }else{
                holder.itemView.setBackgroundColor(Color.parseColor("#F9F9F9"));
            }

            holder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A category with children opens another parent list, otherwise the leaf view
                    boolean iscatparent=false;
                    // Scans every category for one whose parent id equals the tapped id; one match
                    // is enough to stop.
                    for (int i = 0; i < MainActivity.arrCatParentId.size(); i++) {
                        if (MainActivity.arrCatParentId.get(i).equals(arrayListCatId.get(position))){
                            iscatparent=true;
                            break;
                        }
                    }
                    if (iscatparent ==true){
                        try
                        {
                            // The nested fragment receives only "id", so it shows no category
                            // image in its slider, only gallery images.
                            fragmentCategoryParent = new FragmentCategoryParent();
                            fm=getFragmentManager();
                            ft=fm.beginTransaction();
                            Bundle bundle = new Bundle();
                            bundle.putString("id", ""+ String.valueOf(arrayListCatId.get(position)));
                            fragmentCategoryParent.setArguments(bundle);
                            // Uses add rather than replace, so this fragment stays underneath, and
                            // the back stack entry lets Back remove the new one.
                            ft.add(R.id.rl_fragment, fragmentCategoryParent);
                            ft.addToBackStack("categoryparent0");
                            ft.commit();
                        }catch (Exception e){
                            // Any error from building or committing the transaction is only
                            // logged.
                            Log.wtf("error",""+e);
                        }
                    }else{
                        try
                        {
                            // For a category with no children, the "id" bundle is passed to
                            // FragmentCategoryParent0 in the same way.
                            fragmentCategoryParent0 = new FragmentCategoryParent0();
                            fm=getFragmentManager();
                            ft=fm.beginTransaction();
                            Bundle bundle = new Bundle();
                            bundle.putString("id", ""+ String.valueOf(arrayListCatId.get(position)));
                            fragmentCategoryParent0.setArguments(bundle);
                            ft.add(R.id.rl_fragment, fragmentCategoryParent0);
                            ft.addToBackStack("categoryparent0");
                            ft.commit();
                        }catch (Exception e){
                        }
                    }
                }
            });

        }

        @Override
        public MyAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_category_list, parent, false);
            ViewHolder viewHolder = new ViewHolder(v);
            return viewHolder;
        }
    }
    /**
     * Sends a GET for the category's galleries, authorized with MainActivity's bearer token, and
     * updates the slider from the response.
     */
    void GET_Slider(String string_id) throws IOException {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .addHeader("Content-Type", "text/json;Charset=UTF-8")
                .addHeader("Authorization", "Bearer " + MainActivity.strToken)
                .url("https://injast.example/api/category/galleries?id="+string_id)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure nothing else changes, so the slider keeps the visibility it had
                // before.
                call.cancel();
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The body is read on OkHttp's background thread. It is held in a one-element
                // final array so the Runnable below can capture it.
                final String[] myResponse = {response.body().string()};
                try {
                    // View changes must run on the main thread. If the fragment has been detached,
                    // getActivity returns null, and the resulting exception is swallowed by the
                    // outer catch.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.wtf("GET_Slider", myResponse[0]);
                            // A parse failure or a null in this block is swallowed, which leaves
                            // the slider as it was.
                            try {
                                Gson gson = new GsonBuilder().create();
                                ExampleGalleries exampleGalleries = gson.fromJson(myResponse[0], ExampleGalleries.class);

                                // Rebuilds the list from scratch, with strImg first when long
                                // enough and then each gallery name in response order; an empty
                                // "img" plus zero galleries leaves it empty.
                                arrayListCatImage = new ArrayList<>();
                                if (strImg.length()>3){
                                    arrayListCatImage.add(strImg);
                                }

                                for (int i = 0; i < exampleGalleries.getGalleries().size(); i++) {
                                    arrayListCatImage.add(exampleGalleries.getGalleries().get(i).getName());
                                }
                                // An empty list hides the slider; otherwise init attaches the
                                // pager and indicator to the new list.
                                if (arrayListCatImage.size() ==0){
                                    rl_slider.setVisibility(View.GONE);
                                }else {
                                    rl_slider.setVisibility(View.VISIBLE);
                                    init();
                                }

                            }catch (Exception e){
                            }
                        }
                    });
                }catch (Exception e){
                }
            }
        });
    }
}
