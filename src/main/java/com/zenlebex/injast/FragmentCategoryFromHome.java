/*
 * Lists the categories whose names arrive in the fragment's "category" argument, matched by name
 * against the category lists on MainActivity, and opens FragmentCategoryParent0 for a tapped row.
 * onCreateView inflates the shared category layout and wires the list and toolbar through
 * installing. It then builds three parallel lists of name, id and icon path, and attaches
 * MyAdapter, which reads those lists by row position.
 */
package com.zenlebex.injast;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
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

import java.util.ArrayList;
import java.util.Random;

public class FragmentCategoryFromHome extends Fragment {

    View rootView;
    RecyclerView recyclerView;
    /**
     * arrayListName, arrayListId and arrayListImage grow together, one entry per match, so index i
     * in each refers to the same category.
     */
    ArrayList<String> arrayListCatName =new ArrayList<>();
    ArrayList<String> arrayListName =new ArrayList<>();
    ArrayList<Integer> arrayListId =new ArrayList<>();
    ArrayList<String> arrayListImage =new ArrayList<>();
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView.Adapter mAdapter;
    Typeface font1;
    Fragment fragmentCategoryParent;
    FragmentManager fm ;
    FragmentTransaction ft;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_category,container,false);

        installing();



        // Arguments are required and must hold a string list under "category"; the loop below
        // dereferences the result.
        arrayListCatName =getArguments().getStringArrayList("category");
        // Nested scan: every matching name in MainActivity.arrCatName adds a row, so rows follow
        // the argument order. A name that appears twice in the arguments or in MainActivity gives
        // repeated rows, and a name with no match adds nothing. Example: arguments [B, A] against
        // names [A, B] give row B and then row A.
        for (int i=0;i<arrayListCatName.size();i++){
            for (int j = 0;j<MainActivity.arrCatName.size();j++){
                if (arrayListCatName.get(i).equals(MainActivity.arrCatName.get(j))){
                    arrayListName.add(MainActivity.arrCatName.get(j));
                    arrayListId.add(MainActivity.arrCatId.get(j));
                    // The icon list, not the image list, supplies the picture for these rows.
                    arrayListImage.add(MainActivity.arrCatIcon.get(j));
                }
            }
        }
        Log.wtf("category",""+arrayListCatName);
        Log.wtf("arrayListName",""+arrayListName);

        // The number of Columns
        mLayoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new MyAdapter(getActivity(),arrayListName);
        recyclerView.setAdapter(mAdapter);

        recyclerView.setNestedScrollingEnabled(false);

        return rootView;
    }

    /**
     * Finds the list and wires the toolbar's navigation button to the activity's back handling.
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
    }


    /**
     * Row adapter whose count comes from arrayListName; binding reads arrayListImage and
     * arrayListId at the same position.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        private ArrayList<String> mDataSet;
        private Context mContext;
        private Random mRandom = new Random();
        public class ViewHolder extends RecyclerView.ViewHolder {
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
            holder.textViewTitle.setText(arrayListName.get(position));


            Picasso.with(mContext)
                    .load("https://catalog.example/"+arrayListImage.get(position))
                    .placeholder(R.drawable.transparent)
                    .error(R.drawable.transparent).into(holder.imageView);


                // Alternating shades: even positions get #F2F2F2 and odd positions get #F9F9F9.
                if (position%2==0){
                    holder.itemView.setBackgroundColor(Color.parseColor("#F2F2F2"));
                }else {
                    holder.itemView.setBackgroundColor(Color.parseColor("#F9F9F9"));
                }


                // Every tapped row opens FragmentCategoryParent0 whether or not the category has
                // children, with the id passed as a string. The fragment is added over rl_fragment
                // and put on the back stack, so back returns to this list.
                holder.rl_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            fragmentCategoryParent = new FragmentCategoryParent0();
                            fm = getFragmentManager();
                            ft = fm.beginTransaction();
                            Bundle bundle = new Bundle();
                            bundle.putString("id",String.valueOf(arrayListId.get(position)));
                            fragmentCategoryParent.setArguments(bundle);
                            ft.add(R.id.rl_fragment, fragmentCategoryParent);
                            ft.addToBackStack("categoryparent0");
                            ft.commit();
                        }catch (Exception e){
                            // If building or committing the transaction fails, the error is logged
                            // and the tap has no other effect.
                            Log.wtf("error",""+e);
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
