/*
 * Builds a menu screen: a three-column grid of ten entries drawn from two parallel lists, where
 * tapping an entry passes its position to selectRoute, which opens an activity, stacks a fragment
 * over the container, shows a city picker or opens a web page. A profile button opens a bottom
 * sheet that links to the user's job, event and trading lists and to a sign-out confirmation. The
 * city picker reads province and city lists held statically on MainActivity, filters cities by the
 * chosen province, saves the choice in the "city" preferences and restarts MainActivity. Sign-out
 * blanks stored values in the "token" preferences and moves to RegisterLogin.
 */
package com.zenlebex.injast;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.zenlebex.injast.List_Job_Event_Trading.MyListEvents;
import com.zenlebex.injast.List_Job_Event_Trading.MyListJobs;
import com.zenlebex.injast.List_Job_Event_Trading.MyListTrading;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Fragment whose views, dialogs and child fragments are all created on demand from onCreateView or
 * from click handlers.
 */
public class FragmentMenu extends Fragment
{

    Button btnProfile;


    /**
     * Regular-weight font loaded in installing and shared by the grid's dialogs, the bottom sheet
     * and both spinner views; every use happens after onCreateView has set it.
     */
    Typeface font1;

    View rootView;
    /**
     * Sign-out confirmation dialog, rebuilt on each call to ExitProfile and kept so its buttons
     * can dismiss it.
     */
    Dialog diExit = null;

    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Parallel to arrName: index n in both lists describes grid cell n, and n is also the case
     * number selectRoute receives for that cell.
     */
    ArrayList<Integer> arrImage = new ArrayList<>();
    ArrayList<String> arrName = new ArrayList<>();
    Dialog dialogCity = null;
    /**
     * City names and ids for the currently selected province, kept parallel so that one spinner
     * position picks the matching pair from both.
     */
    ArrayList<String> arrCityName = new ArrayList<>();
    ArrayList<String> arrCityId = new ArrayList<>();
    SharedPreferences sp;
    FragmentManager fm;
    FragmentTransaction ft;
    /**
     * Each of these holds only the most recently created instance; every menu tap creates a new
     * fragment and overwrites the field.
     */
    Fragment fragmentFavorite;
    Fragment fragmentMessage;
    Fragment fragmentScore;
    Fragment fragmentAbout;
    Fragment fragmentShare;
    Fragment fragmentBouns;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the framework attaches the returned view to the container
        // itself.
        rootView = inflater.inflate(R.layout.fragment_menu, container, false);

        // Must come before the adapter setup, because installing assigns mRecyclerView and fills
        // the lists the adapter reads.
        installing();

        // Three columns; with the ten entries added in installing this gives four rows, the last
        // holding a single cell.
        mLayoutManager = new GridLayoutManager(getActivity(), 3);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter's item count comes from arrName, while binding reads arrName and arrImage at
        // the same position, so both lists must stay the same length.
        mAdapter =  new MyAdapter(getActivity(),arrName);
        mRecyclerView.setAdapter(mAdapter);
        // Stops the grid from taking part in nested scrolling, so scroll gestures are handled by
        // its parent layout instead.
        mRecyclerView.setNestedScrollingEnabled(false);

        return rootView;
    }

    /**
     * Loads the font, finds the views, wires the toolbar and profile button, and appends the menu
     * entries in the order that fixes their grid positions.
     */
    void installing()
    {




        font1 = Typeface.createFromAsset(getActivity().getAssets(),"fonts/IRANSans.ttf");
        mRecyclerView = rootView.findViewById(R.id.rcycle);
        Toolbar toolbar2 = rootView.findViewById(R.id.toolbar2);
        // The navigation icon defers to the activity's back handling, which pops any stacked
        // fragment first or otherwise leaves the activity.
        toolbar2.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });




        // Order matters: the entry added at index n runs case n in selectRoute, so inserting or
        // moving an entry here also requires renumbering the switch cases.
        arrImage.add(R.drawable.ic_menu1);
        arrName.add("حساب کاربری");


        arrImage.add(R.drawable.ic_menu2);
        arrName.add("بن های من");

        arrImage.add(R.drawable.ic_menu7);
        arrName.add("کسب و کار دنبال شده");

        arrImage.add(R.drawable.ic_menu3);
        arrName.add("صندوق پـیام");

        arrImage.add(R.drawable.ic_menu5);
        arrName.add("امتیازات");

        arrImage.add(R.drawable.ic_menu6);
        arrName.add("انتخاب شهر");

        arrImage.add(R.drawable.ic_menu8);
        arrName.add("معرفی به دوستان");

        arrImage.add(R.drawable.ic_menu9);
        arrName.add("قوانین");

        arrImage.add(R.drawable.ic_menu10);
        arrName.add("ارتباط با ما");

        arrImage.add(R.drawable.ic_menu11);
        arrName.add("درباره ما");



        // The profile button opens the bottom sheet built by createDialog.
        btnProfile = rootView.findViewById(R.id.button33);
        btnProfile.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                createDialog();
            }
        });


    }

    /**
     * Builds and shows the city picker: one spinner for provinces, a second for that province's
     * cities, and a button that saves the chosen city and restarts MainActivity.
     */
    void ShowCity()
    {
        dialogCity = new Dialog(getActivity());
        dialogCity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogCity.setContentView(R.layout.show_city);
        // Transparent window background so that only the layout's own background shows around its
        // content.
        dialogCity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = dialogCity.getWindow().getAttributes();
        wlp.gravity = Gravity.CENTER;
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int cHeight= metrics.heightPixels;
        int cWidth = metrics.widthPixels;

        // Stretches the root layout to the full screen width in pixels, taken from the display
        // metrics read just above.
        LinearLayout li = dialogCity.findViewById(R.id.li);
        li.getLayoutParams().width = cWidth ;





        TextView textView142 = dialogCity.findViewById(R.id.textView142);
        textView142.setTypeface(font1);
        TextView textView143 = dialogCity.findViewById(R.id.textView143);
        textView143.setTypeface(font1);

        final Spinner spinner7 = dialogCity.findViewById(R.id.spinner7);
        final Spinner spinner8 = dialogCity.findViewById(R.id.spinner8);

        Button button15 = dialogCity.findViewById(R.id.button15);
        button15.setTypeface(font1);






        // Private "city" preferences; the keys "cityName" and "cityId" are the ones written by the
        // save button below.
        sp = getActivity().getApplicationContext().getSharedPreferences("city", Context.MODE_PRIVATE);

        // Defaults to an empty string when no city has been saved yet, so the sentence below then
        // shows no name.
        String cityName=sp.getString("cityName","");

        // Places the stored city name as a red segment between two grey text segments, parsed as
        // HTML.
        textView143.setText(Html.fromHtml("<font color=#686868 size=20px>شهر انتخابی شما</font> <font color=#FF0000 size=14px> "+cityName+" </font><font color=#686868 size=20px>است</font>"));




        // Province positions in this spinner line up with MainActivity.arrProvincesId, which the
        // selection listener relies on to find the province id.
        CustomSpinnerAdapter spinner1CustomAdapter = new CustomSpinnerAdapter(getActivity(), MainActivity.arrProvincesName);
        spinner7.setAdapter(spinner1CustomAdapter);



        // A spinner also reports its initial selection once it is laid out, so the city spinner is
        // filled before the user touches anything.
        spinner7.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {

                // Fresh lists on every selection, so cities of a previously chosen province never
                // remain.
                arrCityName = new ArrayList<>();
                arrCityId = new ArrayList<>();
                // Linear scan over all cities: if position 2 is picked and arrProvincesId.get(2)
                // equals "7", every index i whose arrCitesProvinceId.get(i) equals "7" adds its
                // name and id, in the original order.
                for (int i = 0; i < MainActivity.arrCitesProvinceId.size(); i++)
                {
                    if (MainActivity.arrCitesProvinceId.get(i).equals(MainActivity.arrProvincesId.get(position)))
                    {
                        arrCityName.add(MainActivity.arrCitesName.get(i));
                        // The id is turned into a String so it can be stored directly with
                        // putString later.
                        arrCityId.add("" + String.valueOf(MainActivity.arrCitesId.get(i)));
                    }
                }

                // A new adapter per province selection also resets the city spinner to its first
                // entry.
                CustomSpinnerAdapter spinner1CustomAdapter2 = new CustomSpinnerAdapter(getActivity(), arrCityName);
                spinner8.setAdapter(spinner1CustomAdapter2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });





        // Saves the selected city, closes the picker and restarts MainActivity so it reloads for
        // the new city.
        button15.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                sp = getActivity().getApplicationContext().getSharedPreferences("city", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                // getSelectedItemId equals the position because CustomSpinnerAdapter.getItemId
                // returns its index; choosing the third city gives 2, so arrCityId.get(2) and
                // arrCityName.get(2) are saved as a matching pair.
                editor.putString("cityId", arrCityId.get((int) spinner8.getSelectedItemId()));
                editor.putString("cityName", arrCityName.get((int) spinner8.getSelectedItemId()));
                // commit writes synchronously, so both values are stored before the new
                // MainActivity starts and reads them.
                editor.commit();

                dialogCity.dismiss();
                // Starts a fresh MainActivity and finishes the current one, so only the reloaded
                // screen remains.
                startActivity(new Intent(getActivity(),MainActivity.class));
                getActivity().finish();

            }
        });

        // Applies the centred gravity set on the window attributes earlier, then lets a tap
        // outside or Back close the picker.
        dialogCity.getWindow().setAttributes(wlp);
        dialogCity.setCanceledOnTouchOutside(true);
        dialogCity.setCancelable(true);
        dialogCity.show();

    }


    /**
     * Grid adapter for the menu cells; every tap on a cell forwards the cell's position to
     * selectRoute of the enclosing fragment.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder>
    {


        private Random mRandom = new Random();
        private Context mContext;
        private ArrayList<String> mDataSet;

        public MyAdapter(Context context, ArrayList<String> dataSet)
        {
            mDataSet = dataSet;
            mContext = context;
        }


        /**
         * Holds one cell's icon, title and container; the bold font is loaded when each holder is
         * created, not on every bind.
         */
        public class ViewHolder extends RecyclerView.ViewHolder
        {
            TextView textViewTitle;
            ImageView imageView;
            LinearLayout rl_item;
            Typeface font1;

            public ViewHolder(View v)
            {
                super(v);

                font1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/IRANSans_Bold.ttf");

                imageView = v.findViewById(R.id.imageView11);
                textViewTitle = v.findViewById(R.id.textView30);
                textViewTitle.setTypeface(font1);
                rl_item = v.findViewById(R.id.li_item);

                DisplayMetrics metrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int cheight = metrics.heightPixels;
                int cWidth = metrics.widthPixels;



            }
        }

        /**
         * Create new views (invoked by the layout manager)
         */
        @Override
        public MyAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
        {
            // The parent is passed so the cell gets the grid's layout params, with attachToRoot
            // false because RecyclerView adds the view itself.
            View v = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_menu_list, viewGroup, false);

            return new ViewHolder(v);
        }

        /**
         * Replace the contents of a view (invoked by the layout manager)
         */
        @Override
        public void onBindViewHolder(MyAdapter.ViewHolder viewHolder, final int position)
        {



            // Reads the fragment's lists directly by position, so the title and icon at the same
            // index are shown together.
            viewHolder.textViewTitle.setText(arrName.get(position));
            viewHolder.imageView.setImageResource(arrImage.get(position));

            // The same handler is set on the container, icon and title so a tap on any part of the
            // cell, including children that handle their own clicks, reaches selectRoute with this
            // cell's position.
            viewHolder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    selectRoute(position);

                }
            });
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    selectRoute(position);

                }
            });
            viewHolder.textViewTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    selectRoute(position);
                }
            });


        }

        @Override
        public int getItemCount() {
            // mDataSet is the same arrName list passed in onCreateView, so the count matches the
            // entries added in installing.
            return mDataSet.size();
        }


    }


    /**
     * Maps a grid position to its action; the fragment cases all share one pattern: new instance,
     * empty argument Bundle, add to R.id.rl_fragment, push onto the back stack under its own name
     * and commit.
     */
    void selectRoute(int route)
    {

        switch (route)
        {
            case 0:
                // Position 0 opens the GetStart activity.
                startActivity(new Intent(getActivity(), GetStart.class));
                break;
            case 1:

                try
                {

                    fragmentBouns= new FragmentBouns();

                    fm = getFragmentManager();
                    ft = fm.beginTransaction();

                    Bundle bundle = new Bundle();


                    fragmentBouns.setArguments(bundle);


                    // add rather than replace keeps the menu fragment in the container underneath;
                    // Back pops the added fragment and shows the menu again.
                    ft.add(R.id.rl_fragment, fragmentBouns);

                    // Naming the entry on the back stack lets Back undo this transaction as one
                    // step.
                    ft.addToBackStack("bouns");

                    ft.commit();

                }
                catch (Exception r)
                {
                    // Any failure is only logged, leaving the menu on screen unchanged.
                    Log.wtf("error", r + "");
                }
                break;
            case 2:
                try
                {

                    fragmentFavorite= new FragmentFavorite();

                    fm = getFragmentManager();
                    ft = fm.beginTransaction();

                    Bundle bundle = new Bundle();


                    fragmentFavorite.setArguments(bundle);


                    ft.add(R.id.rl_fragment, fragmentFavorite);

                    ft.addToBackStack("favoritelist");

                    ft.commit();

                }
                catch (Exception r)
                {
                    Log.wtf("error", r + "");
                }
                break;
            case 3:
                try
                {

                    fragmentMessage= new FragmentMessage();

                    fm = getFragmentManager();
                    ft = fm.beginTransaction();

                    Bundle bundle = new Bundle();


                    fragmentMessage.setArguments(bundle);


                    ft.add(R.id.rl_fragment, fragmentMessage);

                    ft.addToBackStack("messagelist");

                    ft.commit();

                }
                catch (Exception r)
                {
                    Log.wtf("error", r + "");
                }
                break;

            case 4:
                try
                {

                    fragmentScore= new FragmentScore();
                    fm = getFragmentManager();
                    ft = fm.beginTransaction();

                    Bundle bundle = new Bundle();


                    fragmentScore.setArguments(bundle);


                    ft.add(R.id.rl_fragment, fragmentScore);

                    ft.addToBackStack("fragmentscore");

                    ft.commit();

                }
                catch (Exception r)
                {
                    Log.wtf("error", r + "");
                }
                break;
            case 5:
                // Position 5 shows the city picker dialog in place instead of navigating away.
                ShowCity();
                break;

            case 6:
                try
                {

                    fragmentShare= new FragmentShare();
                    fm = getFragmentManager();
                    ft = fm.beginTransaction();

                    Bundle bundle = new Bundle();


                    fragmentShare.setArguments(bundle);


                    ft.add(R.id.rl_fragment, fragmentShare);

                    ft.addToBackStack("fragmentshare");

                    ft.commit();

                }
                catch (Exception r)
                {
                    Log.wtf("error", r + "");
                }

                break;

            case 7:
                // Positions 7 to 9 each open ShowWebView with a different page passed in the "url"
                // extra.
                Intent intent = new Intent(getActivity(), ShowWebView.class);
                intent.putExtra("url","https://app.example/rules");
                startActivity(intent);

                break;

            case 8:
                Intent intentContact = new Intent(getActivity(), ShowWebView.class);
                intentContact.putExtra("url","https://app.example/contact");
                startActivity(intentContact);

                break;

            case 9:
                Intent intentAbout = new Intent(getActivity(), ShowWebView.class);
                intentAbout.putExtra("url","https://app.example/about");
                startActivity(intentAbout);

                break;
            case 10:
                try
                {

                    fragmentAbout= new FragmentAboutMe();
                    fm = getFragmentManager();
                    ft = fm.beginTransaction();

                    Bundle bundle = new Bundle();


                    fragmentAbout.setArguments(bundle);


                    ft.add(R.id.rl_fragment, fragmentAbout);

                    ft.addToBackStack("fragmentabout");

                    ft.commit();

                }
                catch (Exception r)
                {
                    Log.wtf("error", r + "");
                }

                break;

        }

    }

    /**
     * Spinner adapter used for both provinces and cities; it builds a new TextView on every call
     * instead of reusing the view passed in.
     */
    public class CustomSpinnerAdapter extends BaseAdapter implements SpinnerAdapter
    {

        private final Context activity;
        private List<String> items;

        public CustomSpinnerAdapter(Context context, List<String> items) {
            this.items = items;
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
            // Returns the position itself, which the save button in ShowCity uses as an index into
            // the city lists.
            return i;
        }


        @Override
        public View getDropDownView(int position, View view, ViewGroup viewgroup) {
            // Drop-down rows are plain centred text with no arrow, unlike the closed view in
            // getView.
            TextView txt = new TextView(getActivity());
            txt.setTypeface(font1);
            txt.setPadding(14, 14, 14, 14);
            txt.setTextSize(12);
            txt.setGravity(Gravity.CENTER);
            txt.setText(items.get(position));
            txt.setTextColor(Color.parseColor("#A6A6A6"));


            return txt;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewgroup) {
            TextView txt = new TextView(getActivity());
            txt.setTypeface(font1);
            txt.setGravity(Gravity.CENTER);
            txt.setPadding(14, 14, 14, 14);
            txt.setTextSize(12);
            // The closed spinner shows a down-arrow drawable after its text to mark it as
            // selectable.
            txt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
            txt.setCompoundDrawablePadding(1);
            txt.setText(items.get(i));
            txt.setTextColor(Color.parseColor("#A6A6A6"));

            return txt;
        }


    }


    /**
     * Most recent profile sheet, kept so its close icon and the next createDialog call can dismiss
     * it.
     */
    private BottomSheetDialog dialog;
    /**
     * Closes the profile sheet if it is showing; it returns false in every case, so createDialog
     * always goes on to build a new sheet.
     */
    private boolean dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        return false;
    }

    /**
     * Builds and shows the profile bottom sheet with four tiles that open the jobs, events and
     * trading lists or the sign-out dialog.
     */
    void createDialog()
    {

        if (dismissDialog()) {
            return;
        }

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int cHeight = metrics.heightPixels;
        int cWidth = metrics.widthPixels;


        final View contentView = getActivity().getLayoutInflater().inflate(R.layout.sheet_profile, null);

        LinearLayout li_trading = contentView.findViewById(R.id.li_speedometr);
        LinearLayout li_events = contentView.findViewById(R.id.li_capacity);
        LinearLayout li_exit = contentView.findViewById(R.id.li_angle);
        LinearLayout li_jobs = contentView.findViewById(R.id.li_engin);


        TextView textView113 = contentView.findViewById(R.id.textView113);
        textView113.setTypeface(font1);
        TextView textView12 = contentView.findViewById(R.id.textView12);
        textView12.setTypeface(font1);
        TextView textView14 = contentView.findViewById(R.id.textView14);
        textView14.setTypeface(font1);
        TextView textView15 = contentView.findViewById(R.id.textView15);
        textView15.setTypeface(font1);


        // Tile widths come from the screen width: at 1080 px, the trading and exit tiles get 540
        // px and the events and jobs tiles get 460 px.
        li_trading.getLayoutParams().width = cWidth / 2;
        li_events.getLayoutParams().width = (cWidth / 2) - 80;
        li_exit.getLayoutParams().width = cWidth / 2;
        li_jobs.getLayoutParams().width = (cWidth / 2) - 80;


        ImageView imageView8 = contentView.findViewById(R.id.imageView8);
        imageView8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the sheet through the field, which holds this sheet because the field is
                // assigned before the sheet is shown.
                dialog.dismiss();


            }
        });

        // The list screens open as new activities; the sheet stays open behind them.
        li_jobs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(),MyListJobs.class);
                startActivity(intent);

            }
        });

        li_events.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(),MyListEvents.class);
                startActivity(intent);

            }
        });
        li_trading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(),MyListTrading.class);
                startActivity(intent);
            }
        });

        li_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ExitProfile();

            }
        });






        // A new sheet is created on each call and stored in the field.
        dialog = new BottomSheetDialog(getActivity());
        dialog.setContentView(contentView);
        dialog.show();


    }

    /**
     * Shows the sign-out confirmation; confirming clears the stored session values and moves to
     * RegisterLogin, while cancelling only closes the dialog.
     */
    void ExitProfile()
    {

        diExit = new Dialog(getActivity());
        diExit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        diExit.setContentView(R.layout.show_online);
        // Unlike the city picker, this window gets a white background.
        diExit.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        WindowManager.LayoutParams wlp = diExit.getWindow().getAttributes();
        wlp.gravity = Gravity.CENTER;


        TextView textView_titr = diExit.findViewById(R.id.textView_titr);
        textView_titr.setTypeface(font1);
        textView_titr.setText("خروج از حساب کابری");

        TextView textView84 = diExit.findViewById(R.id.textView84);
        textView84.setTypeface(font1);
        textView84.setText("آیا از خروج حساب کاربری خود مطمین هستید؟");

        Button button13 = diExit.findViewById(R.id.button13);
        button13.setTypeface(font1);

        Button button12 = diExit.findViewById(R.id.button12);
        button12.setTypeface(font1);


        button13.setText("منصرف شدم");
        button12.setText("خارج میشم");



        // The cancel button only closes the dialog; no stored values are changed.
        button13.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                diExit.dismiss();
            }
        });

        button12.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Writes empty strings to the four keys in the private "token" preferences rather
                // than removing them; commit stores them synchronously before the login screen
                // starts.
                SharedPreferences sh = getActivity().getApplicationContext().getSharedPreferences("token",Context.MODE_PRIVATE);
                SharedPreferences.Editor ed = sh.edit();
                ed.putString("active", "");
                ed.putString("token", "");
                ed.putString("phone", "");
                ed.putString("price", "");
                ed.commit();

                // Opens RegisterLogin and finishes the current activity so it is left behind.
                startActivity(new Intent(getActivity(),RegisterLogin.class));
                getActivity().finish();

            }
        });
        // Applies the centred gravity set on the window attributes, then lets a tap outside or
        // Back dismiss the dialog.
        diExit.getWindow().setAttributes(wlp);
        diExit.setCanceledOnTouchOutside(true);
        diExit.setCancelable(true);
        diExit.show();

    }




}
