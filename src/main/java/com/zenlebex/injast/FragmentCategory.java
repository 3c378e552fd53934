/*
 * Builds a one-column list of top-level categories, taken from the category lists held statically
 * on MainActivity, and opens a detail fragment when a row is tapped. onCreateView inflates the
 * layout, wires views through installing and copies the entries whose parent id is 0 into parallel
 * lists on this fragment. When at least one entry is found, it also builds the image pager through
 * init, then attaches MyAdapter. Both inner adapters read those fragment lists directly, so the
 * lists must stay aligned index by index. A tap checks whether any category names the tapped one
 * as its parent, then pushes FragmentCategoryParent or FragmentCategoryParent0 onto the back
 * stack.
 */
package com.zenlebex.injast;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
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

import com.squareup.picasso.Picasso;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Random;

public class FragmentCategory extends Fragment{

    View rootView;
    RecyclerView recyclerView;
    /**
     * Parallel lists filled in onCreateView: index i in each list describes the same category, and
     * MyAdapter and the pager read them by row position.
     */
    ArrayList<Integer> arrayListCatId =new ArrayList<>();
    ArrayList<String> arrayListCatName =new ArrayList<>();
    ArrayList<Integer> arrayListCatparent =new ArrayList<>();
    ArrayList<String> arrayListCatIcon =new ArrayList<>();
    ArrayList<String> arrayListCatImage =new ArrayList<>();
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView.Adapter mAdapter;
    Typeface font1;
    Fragment fragmentCategoryParent0,fragmentCategoryParent;
    FragmentManager fm ;
    FragmentTransaction ft;
    RelativeLayout rl_slider;
    /**
     * Static, so the pager and its page counters are shared by every instance of this fragment
     * class; init assigns them.
     */
    private static ViewPager mPager;
    /**
     * Updated by the page listener in init to the index of the last selected page.
     */
    private static int currentPage = 0;
    private static int NUM_PAGES = 0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching; installing must run after this because it looks views up
        // through rootView.
        rootView = inflater.inflate(R.layout.fragment_category,container,false);

        installing();



        // Fresh lists on each view creation, so a recreated view starts from empty rows instead of
        // appending to earlier ones.
        arrayListCatId =new ArrayList<>();
        arrayListCatName =new ArrayList<>();
        arrayListCatIcon =new ArrayList<>();
        arrayListCatImage =new ArrayList<>();

        // Walks MainActivity's lists with one shared index, so arrCatParentId, arrCatName,
        // arrCatIcon and arrCatImage must be at least as long as arrCatId. Example: ids [5,6,7]
        // with parents [0,5,0] keep 5 and 7.
        for (int i=0;i<MainActivity.arrCatId.size();i++){
            if (MainActivity.arrCatParentId.get(i)==0){
                arrayListCatId.add(MainActivity.arrCatId.get(i));
                arrayListCatparent.add(MainActivity.arrCatParentId.get(i));
                // Concatenating with an empty string turns each value into text, which gives
                // "null" for a null entry.
                arrayListCatName.add(""+MainActivity.arrCatName.get(i));
                arrayListCatIcon.add(""+MainActivity.arrCatIcon.get(i));
                arrayListCatImage.add(""+MainActivity.arrCatImage.get(i));
            }
        }


        Log.wtf("111111111",""+arrayListCatId);

        // The slider row is hidden in both branches; the pager is only populated when at least one
        // top-level category exists.
        if (arrayListCatImage.size()==0){
            rl_slider.setVisibility(View.GONE);
        }else {
            rl_slider.setVisibility(View.GONE);
            init();
        }

        // The number of Columns
        mLayoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(mLayoutManager);
        // The row count comes from arrayListCatName, while binding also indexes the icon, image
        // and id lists at the same position.
        mAdapter = new MyAdapter(getActivity(),arrayListCatName);
        recyclerView.setAdapter(mAdapter);
        // Turns off the list's own nested scrolling so it moves together with its scrolling
        // parent.
        recyclerView.setNestedScrollingEnabled(false);
        return rootView;
    }

    /**
     * Looks up the list, toolbar and slider row from rootView; the toolbar's navigation button
     * goes to the activity's back handling, which pops fragments added to the back stack.
     */
    void installing(){
        recyclerView = rootView.findViewById(R.id.rcycle_category);
        Toolbar toolbar = rootView.findViewById(R.id.toolbar2);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        rl_slider = rootView.findViewById(R.id.rl_slider);
    }

    /**
     * Binds the pager to the category image list and links the circle indicator to it; rootView
     * must already be inflated.
     */
    private void init() {
        mPager =  rootView.findViewById(R.id.pager);
        mPager.setAdapter(new SlidingImage_Adapter(getActivity(),arrayListCatImage));

        CirclePageIndicator indicator = rootView.findViewById(R.id.indicator);

        indicator.setViewPager(mPager);

        // Converts dp to pixels: on a screen with density 2.0, the 5 dp radius becomes 10 px.
        final float density = getResources().getDisplayMetrics().density;

//Set circle indicator radius
        indicator.setRadius(5 * density);

        NUM_PAGES =arrayListCatImage.size();

        // The listener is set on the indicator, which passes on page changes from the pager; only
        // page selection is recorded.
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
     * Each page shows one category image, which Picasso loads from a fixed base address plus the
     * stored image path, with a transparent drawable while loading and on failure.
     */
    public class SlidingImage_Adapter extends PagerAdapter {


        private ArrayList<String> IMAGES;
        private LayoutInflater inflater;
        private Context context;


        public SlidingImage_Adapter(Context context,ArrayList<String> IMAGES) {
            this.context = context;
            this.IMAGES=IMAGES;
            inflater = LayoutInflater.from(context);
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view returned from instantiateItem, matching the view-equals-object
            // pairing checked in isViewFromObject.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return IMAGES.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            View imageLayout = inflater.inflate(R.layout.slidingimages_layout, view, false);

            final ImageView imageView = imageLayout.findViewById(R.id.image);

            // Reads the fragment's arrayListCatImage rather than IMAGES; init passes that same
            // list in, so both give the same entry.
            Picasso.with(getActivity())
                    .load("https://catalog.example/"+arrayListCatImage.get(position))
                    .placeholder(R.drawable.transparent)
                    .error(R.drawable.transparent)
                    .into(imageView);


            // Inserted at index 0 of the container; the view itself is returned as the page key.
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
            // Returning null saves no pager adapter state, matching the empty restoreState.
            return null;
        }
    }

    /**
     * Row adapter for top-level categories; each position indexes the fragment's parallel lists.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        private ArrayList<String> mDataSet;
        private Context mContext;
        private Random mRandom = new Random();
        public class ViewHolder extends RecyclerView.ViewHolder {
            /**
             * Each holder loads the font from assets when it is created.
             */
            Typeface font1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/IRANSans.ttf");
            TextView textViewTitle;
            ImageView imageView;
            RelativeLayout rl_item;
            public ViewHolder(View itemView) {
                super(itemView);
                this.textViewTitle =itemView.findViewById(R.id.textView29);
                this.textViewTitle.setTypeface(font1);
                this.imageView =itemView.findViewById(R.id.imageView10);
                this.rl_item =itemView.findViewById(R.id.rl_category);
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int height = displayMetrics.heightPixels;
                int width = displayMetrics.widthPixels;

            }
        }

        public MyAdapter(Context context, ArrayList<String> data) {
            super();
            this.mDataSet = data;
            this.mContext = context;
        }


        @Override
        public MyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_category_list, parent, false);
            MyAdapter.ViewHolder vh = new MyAdapter.ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(MyAdapter.ViewHolder holder, final int position) {
            // The title and icon come from the fragment's lists rather than mDataSet, which is the
            // same name list.
            holder.textViewTitle.setText(arrayListCatName.get(position));


            Picasso.with(mContext)
                    .load("https://catalog.example/"+arrayListCatIcon.get(position))
                    .placeholder(R.drawable.transparent)
                    .error(R.drawable.transparent).into(holder.imageView);


            // Alternates row shades by position: rows 0, 2 and 4 get #F2F2F2, and rows 1, 3 and 5
            // get #F9F9F9.
            if (position%2==0){
                holder.itemView.setBackgroundColor(Color.parseColor("#F2F2F2"));
            }else {
                holder.itemView.setBackgroundColor(Color.parseColor("#F9F9F9"));
            }


            holder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A category counts as having children when any entry in arrCatParentId equals
                    // its id. With parents [0,5,0], tapping id 5 matches index 1 and opens
                    // FragmentCategoryParent, while tapping 7 finds no match.
                    boolean iscatparent = false;
                    for (int i=0;i<MainActivity.arrCatParentId.size();i++){
                        if (MainActivity.arrCatParentId.get(i).intValue()==arrayListCatId.get(position).intValue()){
                            iscatparent=true;
                            break;
                        }
                    }
                    if (iscatparent){
                        try {
                            fragmentCategoryParent = new FragmentCategoryParent();
                            fm = getFragmentManager();
                            ft = fm.beginTransaction();
                            Bundle bundle = new Bundle();
                            // The id travels as a string, and the image path is passed as well.
                            bundle.putString("id",""+String.valueOf(arrayListCatId.get(position)));
                            bundle.putString("img",""+arrayListCatImage.get(position));
                            fragmentCategoryParent.setArguments(bundle);
                            // Added over the current content of rl_fragment instead of replacing
                            // it, and put on the back stack so the toolbar or system back returns
                            // here.
                            ft.add(R.id.rl_fragment, fragmentCategoryParent);
                            ft.addToBackStack("categoryparent0");
                            ft.commit();
                        }catch (Exception e){
                            // If building or committing the transaction fails, the error is logged
                            // and nothing else happens for that tap.
                            Log.wtf("error",""+e);
                        }

                    }else {
                        try {
                            fragmentCategoryParent0 = new FragmentCategoryParent0();
                            fm = getFragmentManager();
                            ft = fm.beginTransaction();
                            Bundle bundle = new Bundle();
                            // A category without children receives only its id.
                            bundle.putString("id",""+String.valueOf(arrayListCatId.get(position)));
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
        public int getItemCount() {
            return mDataSet.size();
        }
    }

}
