/*
 * Shows the full detail of one job listing and a horizontal strip of other search results beneath
 * it. When the view is created it reads a saved token and queues three asynchronous OkHttp
 * requests: the job detail, the report titles and page one of the search results. Each callback
 * reads the body on OkHttp's thread, then moves to the UI thread to fill views and field lists.
 * The dialogs and the paging scroll listener read those lists. Search results go into static
 * parallel lists that MyAdapterJobs reads by index, and scrolling near the end loads further
 * pages.
 */
package com.zenlebex.injast.DeatilAdvs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zenlebex.injast.Examples.CoponList.ExampleCopons;
import com.zenlebex.injast.Examples.DetailsJob.ExampleDetailJobs;
import com.zenlebex.injast.Examples.DetailsJob.ExampleDetailJobs2;
import com.zenlebex.injast.Examples.ExampleErrorTitle;
import com.zenlebex.injast.Examples.ExampleToken;
import com.zenlebex.injast.MainActivity;
import com.zenlebex.injast.MapsActivity;
import com.zenlebex.injast.R;
import com.squareup.picasso.Picasso;
import com.viewpagerindicator.CirclePageIndicator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the views, the parsed detail data and the paging state for one job screen. Most fields are
 * filled by the network callbacks and read later by click handlers and adapters, so their contents
 * depend on which responses have already arrived.
 */
public class FragmentDetail extends Fragment {
    View rootView;
    Typeface font1;
    TextView textViewSlider, textViewClip, textViewDesc, textViewAddress, textViewShowMap, textViewDirection;
    RelativeLayout rl_slider, rl_video, rl_show_slider, rl_show_clip;

    /**
     * Tracks the slider page the user last selected. Only the indicator's page-change listener set
     * up in init writes it.
     */
    private static int currentPage = 0;
    /**
     * These nine static lists, together with the instance list arrjobCatIcon, are parallel: index
     * i in each describes the same search result. GET_Search rebuilds all of them when page 1
     * arrives and appends to them for later pages. Because they are static, every instance of this
     * fragment sees the same lists.
     */
    static ArrayList<String> arrjobDistance = new ArrayList<>();
    static ArrayList<String> arrjobTitle = new ArrayList<>();
    static ArrayList<String> arrjobId = new ArrayList<>();
    static ArrayList<String> arrjobImage = new ArrayList<>();
    static ArrayList<String> arrjobSymbole = new ArrayList<>();
    static ArrayList<String> arrjobLat = new ArrayList<>();
    static ArrayList<String> arrjobLng = new ArrayList<>();
    static ArrayList<String> arrjobScore = new ArrayList<>();
    static ArrayList<String> arrjobAddress = new ArrayList<>();

    TextView txt;
    FloatingActionButton actionButton;
    RecyclerView recyclerView,rcycleJobs;
    /**
     * dialogCall is used only by ShowCall. dialogRate is reassigned by ShowRate, ShowError and
     * ShowJobMine, and each dismiss call acts on whichever of those dialogs was built last.
     */
    Dialog dialogCall = null;
    Dialog dialogRate = null;

    /**
     * Raw JSON of the job detail response. GET_Job saves it before parsing so that setOtherData
     * can parse the same text again with a different model if the first parse throws.
     */
    String strData = "";
    String strVideoJob = "";
    String strLatJob = "";
    String strLngJob = "";
    String strAddress = "";

    RelativeLayout rl_empty,rl_load;
    ProgressBar pb;
    Handler handler;

    ArrayList<String> arrSocialShowFa = new ArrayList<>();
    ArrayList<String> arrSocialShowEn = new ArrayList<>();
    ArrayList<String> arrSocialPhone = new ArrayList<>();
    ArrayList<String> arrSocialTelegram = new ArrayList<>();
    ArrayList<String> arrSocialWhatsApp = new ArrayList<>();
    ArrayList<String> arrSocialInstagram = new ArrayList<>();
    ArrayList<String> arrErrorTitle = new ArrayList<>();
    ArrayList<String> arrErrorId = new ArrayList<>();
     ArrayList<String> arrjobCatIcon = new ArrayList<>();
    Button buttonRate,buttonErrorReport,buttonJobMine;
    RatingBar ratingBar;
    /**
     * Screen height and width in pixels, captured in installing. They size the slider, the video
     * area and the two toggle buttons, and they widen a toggle to the full width when only one
     * kind of media exists.
     */
    int h = 0;
    int w = 0;
    private StaggeredGridLayoutManager mGridLayoutManager;
    /**
     * Set by init to the number of slider images. No code in this class reads it back.
     */
    private static int NUM_PAGES = 0;
    VideoView videoView;

    MediaController mediaController;
    String strToken="";
    SharedPreferences sp;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The layout must be inflated before installing runs, because installing looks up every
        // view through rootView.
        rootView = inflater.inflate(R.layout.fragment_deatil, container, false);

        // installing has to run before OnClick: OnClick attaches listeners to fields that
        // installing fills, and reversing the order would throw NullPointerException on the first
        // setOnClickListener.
        installing();
        OnClick();
        // Reads the token from the private "token" preferences file, with an empty string when
        // none is stored. GET_Report, GET_Job, GET_SendReport and GET_SendJobMine send this value.
        // POST_SendScore and GET_Search send MainActivity.strToken instead.
        sp=getActivity().getApplicationContext().getSharedPreferences("token",Context.MODE_PRIVATE);
        strToken = sp.getString("token", "");
        // All three calls return as soon as their request is queued, so the responses can arrive
        // in any order. A network failure reaches each callback's onFailure rather than this
        // catch, which only covers the IOException the signatures declare.
        try {
            GET_Job(ShowDeatilAdvs.strId);
            GET_Report();
            // installing has just set page1 to 1, so this first search always takes the page-1
            // path in GET_Search, which clears the shared lists and installs a new adapter.
            GET_Search(ShowDeatilAdvs.str_search,page1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Infinite scrolling for the similar-jobs strip. This is the only place that requests page
        // 2 and later.
        rcycleJobs.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The item count comes from the static title list rather than from the adapter.
                // MyAdapterJobs.getItemCount returns the same size, so the two agree.
                totalItemCount = arrjobTitle.size();
                // The cast relies on the LinearLayoutManager that GET_Search installs on
                // rcycleJobs for page 1. The call returns -1 when no item is fully visible.
                currentVisiblePosition =  ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                Log.wtf("currentVisiblePosition", "" + currentVisiblePosition);
                // loading starts true and is cleared only when the list has grown past the size
                // recorded at the previous load. This keeps the listener from asking again for a
                // page that is still on its way. If a page adds no items, the size never grows, so
                // loading stays true and no further page is requested.
                if (loading) {
                    if (totalItemCount > previousTotal) {
                        loading = false;
                        previousTotal = totalItemCount;
                    }
                }
                // Requests the next page once the first fully visible item is within five of the
                // end. Example: after page 1 adds 29 items, previousTotal becomes 29. When
                // position 24 becomes the first fully visible item, 29 - 5 <= 24 holds, page1 goes
                // from 1 to 2 and page 2 is requested.
                if (!loading && (totalItemCount-5)  <= (currentVisiblePosition)) {
                    // End has been reached
                    loading = true;
                    // page1 is static, so advancing it here also changes the page seen by any
                    // other instance. Opening another job from the strip sets it back to 1.
                    page1++;
                    try {
                        GET_Search(ShowDeatilAdvs.str_search, page1);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        return rootView;
    }

    /**
     * Finds and styles the views, resets paging to page 1, and sizes the media areas from the
     * screen metrics. onCreateView calls it once, before any listener or request is set up.
     */
    void installing() {

        font1 = Typeface.createFromAsset(getActivity().getAssets(),
                "fonts/IRANSans.ttf");
        // Resets the shared static page counter, so a newly created view always starts searching
        // from page 1, whatever an earlier screen left behind.
        page1=1;
        buttonRate=rootView.findViewById(R.id.button11);
        buttonRate.setTypeface(font1);
        ratingBar=rootView.findViewById(R.id.ratingBar);
        txt=rootView.findViewById(R.id.textView242);
        txt.setTypeface(font1);
        rcycleJobs=rootView.findViewById(R.id.rcycle_jobs1);
        Log.wtf("mmmmm",""+arrjobTitle.size());
        ratingBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        textViewSlider = rootView.findViewById(R.id.textView91);
        textViewSlider.setTypeface(font1);

        textViewClip = rootView.findViewById(R.id.textView98);
        textViewClip.setTypeface(font1);

        textViewDesc = rootView.findViewById(R.id.textView99);
        textViewDesc.setTypeface(font1);

        textViewAddress = rootView.findViewById(R.id.textView100);
        textViewAddress.setTypeface(font1);

        textViewShowMap = rootView.findViewById(R.id.textView101);
        textViewShowMap.setTypeface(font1);

        textViewDirection = rootView.findViewById(R.id.textView239);
        textViewDirection.setTypeface(font1);

        rl_slider = rootView.findViewById(R.id.rl_slider);
        rl_video = rootView.findViewById(R.id.rl_video);

        rl_show_slider = rootView.findViewById(R.id.rl_show_slider);
        rl_show_clip = rootView.findViewById(R.id.rl_show_clip);

        rl_load = rootView.findViewById(R.id.rl_load);
        // The loading overlay stays visible until the GET_Job response hides it with INVISIBLE or
        // the GET_Search response hides it with GONE, whichever arrives first.
        rl_load.setVisibility(View.VISIBLE);

        actionButton = rootView.findViewById(R.id.floatingActionButton2);

        recyclerView = rootView.findViewById(R.id.rcycle);

        // The display size is read with the window manager's default display. All the height and
        // width splits below use this pixel size.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        h = displayMetrics.heightPixels;
        w = displayMetrics.widthPixels;

        // Both the slider and the video area are a third of the screen height. The video starts
        // hidden, so the slider shows first. On a 1080x1920 screen each is 640 px tall.
        rl_slider.getLayoutParams().height = h / 3;
        rl_video.setVisibility(View.GONE);

        rl_video.getLayoutParams().height = h / 3;

        // The two toggles split the width in half, 540 px each on a 1080 px screen. The detail
        // response later widens one of them to the full width when the other kind of media is
        // missing.
        rl_show_clip.getLayoutParams().width = w / 2;
        rl_show_slider.getLayoutParams().width = w / 2;

        rl_empty = rootView.findViewById(R.id.rl_empty);
        pb=rootView.findViewById(R.id.progressBar4);
        buttonErrorReport=rootView.findViewById(R.id.button29);
        buttonErrorReport.setTypeface(font1);
        buttonJobMine=rootView.findViewById(R.id.button28);
        buttonJobMine.setTypeface(font1);
    }

    /**
     * Wires every click action on the main view. The handlers read fields that only the detail
     * response fills, such as strLatJob and the contact lists, so what they do depends on whether
     * that response has arrived.
     */
    void OnClick() {
        // The clip and slider toggles swap which media area is visible. The area that is not
        // chosen is set to GONE, so only one of the two takes layout space at a time.
        rl_show_clip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rl_video.setVisibility(View.VISIBLE);
                rl_slider.setVisibility(View.GONE);
            }
        });

        rl_show_slider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rl_video.setVisibility(View.GONE);
                rl_slider.setVisibility(View.VISIBLE);
            }
        });

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowCall();
            }
        });

        textViewShowMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MapsActivity.class);
                // Float.parseFloat throws on empty or non-numeric text. GET_Job and setOtherData
                // hide this link when strLatJob is empty or null, and the extras reach
                // MapsActivity as floats.
                intent.putExtra("lat", Float.parseFloat(strLatJob));
                intent.putExtra("lng", Float.parseFloat(strLngJob));
                startActivity(intent);
            }
        });
        textViewDirection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a directions request from the user's current position in
                // MainActivity.lat/lng to the job's coordinates. It is sent as an ACTION_VIEW
                // intent, so any installed app that handles that URI can answer it.
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse("http://maps.google.com/maps?" + "saddr=" + MainActivity.lat + "," + MainActivity.lng + "&daddr=" + strLatJob + "," + strLngJob));
                startActivity(intent);
            }
        });
        buttonRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ShowRate();
            }
        });
        buttonErrorReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowError();
            }
        });
        buttonJobMine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowJobMine();
            }
        });
    }

    private ArrayList<String> ImagesArray = new ArrayList<>();

    private static ViewPager mPager;

    /**
     * Connects the ViewPager to an adapter over the current ImagesArray and attaches the circle
     * indicator. GET_Job and setOtherData can call this twice for the same list, and each call
     * installs a fresh adapter.
     */
    private void init() {
        mPager = rootView.findViewById(R.id.pager);
        // The adapter receives the same list object as ImagesArray, so its count and the images it
        // loads stay in step until ImagesArray is assigned a new list.
        mPager.setAdapter(new SlidingImage_Adapter(getActivity(), ImagesArray));

        CirclePageIndicator indicator = rootView.findViewById(R.id.indicator);

        indicator.setViewPager(mPager);

        // The indicator radius is given in pixels, so 5 dp is converted with the screen density.
        // At density 3 the radius is 15 px.
        final float density = getResources().getDisplayMetrics().density;

//Set circle indicator radius
        indicator.setRadius(5 * density);

        // The indicator takes over the pager's page-change callbacks, so the listener is
        // registered on the indicator and still receives the selected page.
        NUM_PAGES = ImagesArray.size();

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
     * Builds a new contact dialog on every tap of the floating button. It shows the first phone,
     * Telegram, WhatsApp and Instagram entry gathered by GET_Job and hides each row whose list is
     * empty.
     */
    void ShowCall() {
        dialogCall = new Dialog(getActivity());
        dialogCall.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogCall.setContentView(R.layout.show_detail_call);
        dialogCall.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams wmlp = dialogCall.getWindow().getAttributes();
        wmlp.gravity = Gravity.CENTER;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;

        // The dialog content is stretched to the full screen width in pixels. The transparent
        // background set above lets the layout's own shape show without the default frame.
        RelativeLayout rl = dialogCall.findViewById(R.id.rl_show_detail_call);
        rl.getLayoutParams().width = width;

        TextView textViewPhone = dialogCall.findViewById(R.id.textView83);
        textViewPhone.setTypeface(font1);

        TextView textViewTelegram = dialogCall.findViewById(R.id.textView91);
        textViewTelegram.setTypeface(font1);

        TextView textViewWhatsApp = dialogCall.findViewById(R.id.textView92);
        textViewWhatsApp.setTypeface(font1);

        TextView textViewInstagram = dialogCall.findViewById(R.id.textView93);
        textViewInstagram.setTypeface(font1);

        TextView textCls = dialogCall.findViewById(R.id.textView3);
        textCls.setTypeface(font1);

        RelativeLayout rlCall = dialogCall.findViewById(R.id.rl_call);
        rlCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call. Nothing happens when no phone entry exists.
                if (arrSocialPhone.size() > 0) {
                    Uri number = Uri.parse("tel:" + arrSocialPhone.get(0));
                    Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
                    startActivity(callIntent);
                }
            }
        });
        textCls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogCall.dismiss();
            }
        });

        // Only index 0 of each list is shown. When the detail had no contacts at all, GET_Job puts
        // a fixed placeholder number into arrSocialPhone, so the phone row still appears.
        if (arrSocialPhone.size() > 0) {
            textViewPhone.setText(arrSocialPhone.get(0));
        } else {
            RelativeLayout rlPhone = dialogCall.findViewById(R.id.rl);
            rlPhone.setVisibility(View.GONE);
        }

        if (arrSocialTelegram.size() > 0) {
            textViewTelegram.setText(arrSocialTelegram.get(0));
        } else {
            CardView cardViewTelegram = dialogCall.findViewById(R.id.cardViewTelegram);
            cardViewTelegram.setVisibility(View.GONE);
        }

        if (arrSocialWhatsApp.size() > 0) {
            textViewWhatsApp.setText(arrSocialWhatsApp.get(0));
        } else {
            CardView cardViewWhatsApp = dialogCall.findViewById(R.id.cardViewWhatsApp);
            cardViewWhatsApp.setVisibility(View.GONE);
        }

        if (arrSocialInstagram.size() > 0) {
            textViewInstagram.setText(arrSocialInstagram.get(0));
        } else {
            CardView cardViewInstagram = dialogCall.findViewById(R.id.cardViewInstagram);
            cardViewInstagram.setVisibility(View.GONE);
        }

        // The changed LayoutParams are written back to the window so that the centre gravity takes
        // effect before the dialog is shown.
        dialogCall.getWindow().setAttributes(wmlp);
        dialogCall.setCanceledOnTouchOutside(true);
        dialogCall.setCancelable(true);

        dialogCall.show();
    }

    /**
     * Shows a star-rating dialog whose button sends the chosen score for the current job,
     * ShowDeatilAdvs.strId. The dialog closes at once and the result appears later as a toast from
     * POST_SendScore.
     */
    void ShowRate() {
        dialogRate = new Dialog(getActivity());
        dialogRate.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogRate.setContentView(R.layout.show_rate);
        dialogRate.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams wmlp = dialogRate.getWindow().getAttributes();
        wmlp.gravity = Gravity.CENTER;


        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;

        LinearLayout rl = dialogRate.findViewById(R.id.li);
        // The content width is the screen width minus 100 pixels, which leaves a fixed pixel
        // margin rather than one in dp.
        rl.getLayoutParams().width = width - 100;

        TextView txt = dialogRate.findViewById(R.id.textView210);
        txt.setTypeface(font1);
        final RatingBar ratingBar = dialogRate.findViewById(R.id.ratingBar3);
        Button button = dialogRate.findViewById(R.id.button24);
        button.setTypeface(font1);

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {

            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The float rating becomes text, and ".0" is removed so whole stars are sent as
                // integers. Example: 4.0 becomes "4.0" and then "4", while 3.5 stays "3.5".
                String strScore = ratingBar.getRating() + "";
                strScore = strScore.replace(".0", "");
                try {
                    // The request is queued and the dialog is dismissed without waiting, so a
                    // failed send is not shown to the user.
                    POST_SendScore(ShowDeatilAdvs.strId, strScore);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                dialogRate.dismiss();
            }
        });

        dialogRate.getWindow().setAttributes(wmlp);
        dialogRate.setCanceledOnTouchOutside(true);
        dialogRate.setCancelable(true);

        dialogRate.show();
    }

    /**
     * Shows an error-report dialog with a spinner of report titles and a text field. Submitting
     * sends the chosen title and text for the current job through GET_SendReport.
     */
    void ShowError() {
        dialogRate = new Dialog(getActivity());
        dialogRate.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogRate.setContentView(R.layout.show_error);
        dialogRate.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams wmlp = dialogRate.getWindow().getAttributes();
        wmlp.gravity = Gravity.CENTER;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;

        CardView rl = dialogRate.findViewById(R.id.cardView);
        rl.getLayoutParams().width = width - 100;

        // The spinner lists whatever arrErrorTitle holds when the dialog opens. If GET_Report has
        // not answered yet, that list is empty and no title can be chosen.
        final Spinner spinner = dialogRate.findViewById(R.id.spinner17);

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item, arrErrorTitle);

        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(arrayAdapter);

        Button button = dialogRate.findViewById(R.id.button30);
        button.setTypeface(font1);

        TextView txt1 = dialogRate.findViewById(R.id.textView236);
        txt1.setTypeface(font1);
        final EditText editText = dialogRate.findViewById(R.id.editText39);
        editText.setTypeface(font1);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty text shows a toast and leaves the dialog open. Only non-empty text is
                // sent.
                if(editText.getText().toString().length()==0){
                    Toast.makeText(getActivity(), "متن خود را لطفا وارد نمایید", Toast.LENGTH_SHORT).show();
                }else{
                    // ArrayAdapter uses the position as the item id, so the id indexes
                    // arrErrorTitle directly. Choosing the third title gives id 2 and
                    // arrErrorTitle.get(2).
                    long pos=spinner.getSelectedItemId();

                    // With no selection, for example an empty list, the spinner returns
                    // INVALID_ROW_ID and the title is sent as an empty string.
                    String strTitle=pos==Spinner.INVALID_ROW_ID ? "" : arrErrorTitle.get((int)pos) ;

                    try {
                        GET_SendReport(strTitle,editText.getText().toString());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    dialogRate.dismiss();
                }

            }
        });

        dialogRate.getWindow().setAttributes(wmlp);
        dialogRate.setCanceledOnTouchOutside(true);
        dialogRate.setCancelable(true);

        dialogRate.show();
    }

    /**
     * Reuses the error-report layout as an ownership-claim form. The spinner is hidden, the texts
     * are replaced, and only the typed description is sent through GET_SendJobMine.
     */
    void ShowJobMine() {
        dialogRate = new Dialog(getActivity());
        dialogRate.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogRate.setContentView(R.layout.show_error);
        dialogRate.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams wmlp = dialogRate.getWindow().getAttributes();
        wmlp.gravity = Gravity.CENTER;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;

        CardView rl = dialogRate.findViewById(R.id.cardView);
        rl.getLayoutParams().width = width - 100;

        final Spinner spinner = dialogRate.findViewById(R.id.spinner17);
        // GONE removes the spinner from the layout as well as hiding it, so the form closes up
        // around the text field.
        spinner.setVisibility(View.GONE);
        Button button = dialogRate.findViewById(R.id.button30);
        button.setTypeface(font1);
        button.setText("ارسال اطلاعات");
        TextView txt1 = dialogRate.findViewById(R.id.textView236);
        txt1.setTypeface(font1);
        txt1.setText("من مالک این شغل هستم!");
        final EditText editText = dialogRate.findViewById(R.id.editText39);
        editText.setTypeface(font1);
        editText.setHint("بعنوان مثال من سارا کریمی مالک فروشگاه نمونه هستم");

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(editText.getText().toString().length()==0){
                    Toast.makeText(getActivity(), "متن خود را لطفا وارد نمایید", Toast.LENGTH_SHORT).show();
                }else{


                    try {
                        GET_SendJobMine(editText.getText().toString());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    dialogRate.dismiss();
                }

            }
        });

        dialogRate.getWindow().setAttributes(wmlp);
        dialogRate.setCanceledOnTouchOutside(true);
        dialogRate.setCancelable(true);

        dialogRate.show();
    }

    /**
     * ViewPager adapter that inflates one page per image path and loads it with Picasso.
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
            container.removeView((View) object);
        }

        /**
         * The count comes from the list passed to the constructor, while instantiateItem reads the
         * fragment's ImagesArray. init passes that same list, so the two agree.
         */
        @Override
        public int getCount() {
            return IMAGES.size();
        }

        /**
         * Each page is a freshly inflated view that is added to the container and returned as the
         * page key. isViewFromObject depends on that key being the view itself.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View imageLayout = inflater.inflate(R.layout.slidingimages_layout, container, false);

            ImageView imageView = imageLayout.findViewById(R.id.image);
            // The stored path is appended to the server base address. The transparent drawable
            // serves as both placeholder and error image, so a missing image leaves an empty page
            // rather than a broken icon.
            Picasso.with(getActivity()).load("https://jobs-directory.example/" + ImagesArray.get(position)).placeholder(R.drawable.transparent).error(R.drawable.transparent).into(imageView);


            // Index 0 places the new page first among the container's children. The ViewPager
            // positions pages itself, so this order does not change which page is shown.
            container.addView(imageLayout, 0);

            return imageLayout;
        }

        /**
         * Works because instantiateItem returns the inflated view as the key object.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        /**
         * Returning null and ignoring restoreState means the adapter keeps no state across a
         * restore. The pages are rebuilt from the list.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

    }

    private MyAdapterCategory mAdapter_category;

    /**
     * RecyclerView adapter that shows one item per entry of its data set. Each item shows the same
     * Instagram drawable whatever the entry holds, so the data set only sets how many items
     * appear.
     */
    public class MyAdapterCategory extends RecyclerView.Adapter<MyAdapterCategory.ViewHolder> {
        private ArrayList<String> mDataSet;
        private Context mContext;
        private Random mRandom = new Random();

        public MyAdapterCategory(Context context, ArrayList<String> dataSet) {
            mDataSet = dataSet;
            mContext = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_social_network, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Binding ignores position and the title views, so every item looks the same.
            holder.imageView.setImageResource(R.drawable.instagram);


        }

        @Override
        public int getItemCount() {
            return mDataSet.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            Typeface font1 = Typeface.createFromAsset(getActivity().getAssets(),
                    "fonts/IRANSans_Bold.ttf");

            ImageView imageView;
            TextView textViewTitle1, textViewTitle2;
            RelativeLayout rl_item;

            public ViewHolder(View v) {
                super(v);
                imageView = v.findViewById(R.id.imageView35);

                textViewTitle1 = v.findViewById(R.id.textView104);
                textViewTitle1.setTypeface(font1);

                textViewTitle2 = v.findViewById(R.id.textView105);
                textViewTitle2.setTypeface(font1);


                rl_item = v.findViewById(R.id.rl_item);
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int height = displayMetrics.heightPixels;
                int width = displayMetrics.widthPixels;

                // Each item is three quarters of the screen width, 810 px on a 1080 px screen.
                rl_item.getLayoutParams().width = width - (width / 4);

            }
        }
    }

    private MyAdapterCategory1 mAdapter_category1;

    /**
     * Contact-strip adapter. Its count comes from the list passed in, while each row reads
     * arrSocialShowFa for the text and arrSocialShowEn for the type at the same position. GET_Job
     * and setOtherData add to those two lists in pairs, so the indexes line up.
     */
    public class MyAdapterCategory1 extends RecyclerView.Adapter<MyAdapterCategory1.ViewHolder> {
        private ArrayList<String> mDataSet;
        private Context mContext;
        private Random mRandom = new Random();

        public MyAdapterCategory1(Context context, ArrayList<String> dataSet) {
            mDataSet = dataSet;
            mContext = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_social, parent, false);
            return new ViewHolder(v);
        }

        /**
         * The whole bind is wrapped in a catch-all. An index beyond either list, such as the
         * type-only placeholder that GET_Job adds when there are no contacts, leaves the row
         * without text instead of crashing.
         */
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            try {
                holder.textViewTitle.setText(arrSocialShowFa.get(position));
                // Maps the contact type key to an icon on the right side of the text. The keys
                // must match exactly what GET_Job and setOtherData add, including the spelling
                // "piterest".
                if (arrSocialShowEn.get(position).equals("fax")) {
                    holder.textViewTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_social_fax, 0);
                } else if (arrSocialShowEn.get(position).equals("email")) {
                    holder.textViewTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_social_email, 0);
                } else if (arrSocialShowEn.get(position).equals("website")) {
                    holder.textViewTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_social_web, 0);
                } else if (arrSocialShowEn.get(position).equals("telegram")) {
                    holder.textViewTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_social_telegram, 0);
                } else if (arrSocialShowEn.get(position).equals("instagram")) {
                    holder.textViewTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_social_instagram, 0);
                } else if (arrSocialShowEn.get(position).equals("whatsapp")) {
                    holder.textViewTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_social_whatsapp, 0);
                } else if (arrSocialShowEn.get(position).equals("facebook")) {
                    holder.textViewTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_social_facebook, 0);
                } else if (arrSocialShowEn.get(position).equals("twitter")) {
                    holder.textViewTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_social_twitter, 0);
                } else if (arrSocialShowEn.get(position).equals("piterest")) {
                    holder.textViewTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_social_pinterest, 0);
                } else if (arrSocialShowEn.get(position).equals("linkedin")) {
                    holder.textViewTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_social_linkedin, 0);
                } else if (arrSocialShowEn.get(position).equals("phone")) {
                    holder.textViewTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_social_phone, 0);
                } else if (arrSocialShowEn.get(position).equals("mobile")) {
                    holder.textViewTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_social_smartphone_call, 0);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });

            } catch (Exception e) {
            }
        }

        @Override
        public int getItemCount() {
            return mDataSet.size();
        }

        /**
         * Each holder creates its own bold typeface from assets. The screen metrics read here do
         * not change any size.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            Typeface font1 = Typeface.createFromAsset(getActivity().getAssets(),
                    "fonts/IRANSans_Bold.ttf");

            TextView textViewTitle;

            public ViewHolder(View v) {
                super(v);
                textViewTitle = v.findViewById(R.id.textView225);
                textViewTitle.setTypeface(font1);

                DisplayMetrics displayMetrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int height = displayMetrics.heightPixels;
                int width = displayMetrics.widthPixels;

            }
        }
    }

    /**
     * Fallback renderer used when GET_Job's parse or rendering throws, and by the catch blocks of
     * the report callbacks. It parses the saved strData with ExampleDetailJobs2 and repeats the
     * same view filling. It reads the address only from strAddress, does not split contacts into
     * per-type lists, and builds the strip adapter over arrSocialShowFa.
     */
    void setOtherData() {

        Log.wtf("mmmmm", "no");
        try {
            Gson gson = new GsonBuilder().create();
            // strData holds the last job-detail response, so this only works after GET_Job has
            // stored it. If it is still empty, Gson returns null, the next line throws, and the
            // outer catch ends the method silently.
            ExampleDetailJobs2 example = gson.fromJson(strData, ExampleDetailJobs2.class);

            textViewDesc.setText(example.getDesc());
            strLatJob = example.getLat();
            strLngJob = example.getLong();
            try {
                // A missing or non-numeric score makes parseFloat throw, and the rating is set to
                // 0. Example: "4.5" gives four and a half stars, and null gives 0.
                float f = 0;
                try {
                    f = Float.parseFloat(example.getScore());
                    ratingBar.setRating(f);
                } catch (Exception e2) {
                    ratingBar.setRating(0);
                }
            } catch (Exception ee) {
                ratingBar.setRating(0);
            }
            try {

                // ImagesArray is replaced with a new list before it is filled, so images from an
                // earlier parse do not mix in. Each entry is the src path of an image's md
                // variant.
                ImagesArray = new ArrayList<>();
                if (example.getImages().size() > 0) {
                    for (int i = 0; i < example.getImages().size(); i++) {
                        ImagesArray.add(example.getImages().get(i).getMd().getSrc());
                    }
                    // init runs here as soon as images exist, and again in the visibility block
                    // below. The second call replaces the pager's adapter with an equivalent one.
                    init();
                }
            } catch (Exception e) {

            }
            try {

                if (example.getVideos().size() > 0) {

                    strVideoJob = example.getVideos().get(0);

                }
            } catch (Exception e) {

            }
            try {
                // Empty coordinates hide both map actions. A null latitude throws in isEmpty, and
                // the catch hides them as well, so the map click handler is only reachable with a
                // value present.
                if (strLatJob.isEmpty()) {
                    textViewShowMap.setVisibility(View.GONE);
                    textViewDirection.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                textViewShowMap.setVisibility(View.GONE);
                textViewDirection.setVisibility(View.GONE);
            }
            try {

                // Without images, the slider and its toggle are both removed.
                if (ImagesArray.size() > 0) {
                    init();
                } else {
                    rl_slider.setVisibility(View.GONE);
                    rl_show_slider.setVisibility(View.GONE);
                }
            } catch (Exception ea) {
                rl_slider.setVisibility(View.GONE);
                rl_show_slider.setVisibility(View.GONE);
            }
            try {

                // Without a video path, the video area and its toggle are removed. Otherwise
                // playVideo prepares the stream even though the video area may still be hidden.
                if (strVideoJob.isEmpty()) {
                    rl_video.setVisibility(View.GONE);
                    rl_show_clip.setVisibility(View.GONE);
                } else {
                    playVideo(strVideoJob);
                }
            } catch (Exception ea) {
                rl_video.setVisibility(View.GONE);
                rl_show_clip.setVisibility(View.GONE);
            }
            try {

                // Unlike GET_Job, which shows the text "test" for a missing address, this path
                // leaves the address text empty.
                if (strAddress.isEmpty()) {
                    textViewAddress.setText("");
                } else {
                    textViewAddress.setText(strAddress);
                }
            } catch (Exception ee) {
                textViewAddress.setText("");
            }

            try {
                // When only images exist, the slider toggle takes the full width. When only a
                // video exists, the clip toggle does, and the video area is shown because
                // installing hid it. With both, each toggle keeps half the width and the slider is
                // shown first.
                if (strVideoJob.isEmpty() && ImagesArray.size() > 0) {
                    rl_show_slider.getLayoutParams().width = w;
                } else if (!strVideoJob.isEmpty() && ImagesArray.size() == 0) {
                    rl_show_clip.getLayoutParams().width = w;
                    rl_video.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {

            }


            try {

                // Each contact type adds the same type key and value to the two parallel lists.
                // These lists are added to, never cleared, so entries already present stay at the
                // front.
                if (example.getContacts().getPhone().size() > 0) {
                    for (int i = 0; i < example.getContacts().getPhone().size(); i++) {
                        arrSocialShowEn.add("phone");
                        arrSocialShowFa.add(example.getContacts().getPhone().get(i));
                    }
                }
            } catch (Exception e) {

            }
            try {
                if (example.getContacts().getMobile().size() > 0) {
                    for (int i = 0; i < example.getContacts().getMobile().size(); i++) {
                        arrSocialShowEn.add("mobile");
                        arrSocialShowFa.add(example.getContacts().getMobile().get(i));
                    }
                }
            } catch (Exception e) {

            }
            try {
                if (example.getContacts().getFax().size() > 0) {
                    for (int i = 0; i < example.getContacts().getFax().size(); i++) {
                        arrSocialShowEn.add("fax");
                        arrSocialShowFa.add(example.getContacts().getFax().get(i));
                    }
                }
            } catch (Exception e) {

            }
            try {
                if (example.getContacts().getEmail().size() > 0) {
                    for (int i = 0; i < example.getContacts().getEmail().size(); i++) {
                        arrSocialShowEn.add("email");
                        arrSocialShowFa.add(example.getContacts().getEmail().get(i));
                    }
                }
            } catch (Exception e) {

            }
            try {
                if (example.getContacts().getWebsite().size() > 0) {
                    for (int i = 0; i < example.getContacts().getWebsite().size(); i++) {
                        arrSocialShowEn.add("website");
                        arrSocialShowFa.add(example.getContacts().getWebsite().get(i));
                    }
                }
            } catch (Exception e) {

            }
            try {
                if (example.getContacts().getTelegram().size() > 0) {
                    for (int i = 0; i < example.getContacts().getTelegram().size(); i++) {
                        arrSocialShowEn.add("telegram");
                        arrSocialShowFa.add(example.getContacts().getTelegram().get(i));
                    }
                }
            } catch (Exception e) {

            }
            try {
                if (example.getContacts().getInstagram().size() > 0) {
                    for (int i = 0; i < example.getContacts().getInstagram().size(); i++) {
                        arrSocialShowEn.add("instagram");
                        arrSocialShowFa.add(example.getContacts().getInstagram().get(i));
                    }
                }
            } catch (Exception e) {

            }
            try {
                if (example.getContacts().getWhatsapp().size() > 0) {
                    for (int i = 0; i < example.getContacts().getWhatsapp().size(); i++) {
                        arrSocialShowEn.add("whatsapp");
                        arrSocialShowFa.add(example.getContacts().getWhatsapp().get(i));
                    }
                }
            } catch (Exception e) {

            }
            try {
                if (example.getContacts().getFacebook().size() > 0) {
                    for (int i = 0; i < example.getContacts().getFacebook().size(); i++) {
                        arrSocialShowEn.add("facebook");
                        arrSocialShowFa.add(example.getContacts().getFacebook().get(i));
                    }
                }
            } catch (Exception e) {

            }
            try {
                if (example.getContacts().getTwitter().size() > 0) {
                    for (int i = 0; i < example.getContacts().getTwitter().size(); i++) {
                        arrSocialShowEn.add("twitter");
                        arrSocialShowFa.add(example.getContacts().getTwitter().get(i));
                    }
                }
            } catch (Exception e) {

            }
            try {
                if (example.getContacts().getPiterest().size() > 0) {
                    for (int i = 0; i < example.getContacts().getPiterest().size(); i++) {
                        arrSocialShowEn.add("piterest");
                        arrSocialShowFa.add(example.getContacts().getPiterest().get(i));
                    }
                }
            } catch (Exception e) {

            }
            try {
                if (example.getContacts().getLinkedin().size() > 0) {
                    for (int i = 0; i < example.getContacts().getLinkedin().size(); i++) {
                        arrSocialShowEn.add("linkedin");
                        arrSocialShowFa.add(example.getContacts().getLinkedin().get(i));
                    }
                }
            } catch (Exception e) {

            }


            // The staggered grid manager is set and then at once replaced by the reverse
            // horizontal LinearLayoutManager, so the strip lays out from right to left in a single
            // row.
            mGridLayoutManager = new StaggeredGridLayoutManager(
                    2, StaggeredGridLayoutManager.HORIZONTAL);

            RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
            recyclerView.setItemAnimator(itemAnimator);
            recyclerView.setLayoutManager(mGridLayoutManager);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                    LinearLayoutManager.HORIZONTAL, true));

            // Here the adapter's count comes from the value list. In GET_Job it comes from the
            // type list, and both have the same length when contacts were added in pairs.
            mAdapter_category1 = new MyAdapterCategory1(getActivity().getApplicationContext(), arrSocialShowFa);
            recyclerView.setAdapter(mAdapter_category1);

        } catch (Exception e) {

        }
    }


    /************************
     * API
     ***********************/
    void POST_SendScore(final String strId, final String strScore) throws IOException {
        // Sends the user's score as a form field to the job's rate endpoint, with MainActivity's
        // token as a Bearer header. A new OkHttpClient is created for each call.
        OkHttpClient client = new OkHttpClient();

        FormBody formBody = new FormBody.Builder()
                .add("score", strScore)
                .build();

        Request request = new Request.Builder()
                .url("https://jobs-directory.example/api/jobs/" + strId + "/rate")
                .post(formBody)
                .addHeader("Content-Type", "application/json;Charset=UTF-8")
                .addHeader("accept", "application/json")
                .addHeader("Authorization", "Bearer " + MainActivity.strToken)
                .build();

        // enqueue runs the request on OkHttp's background threads. Both callbacks run off the UI
        // thread, so view work has to be posted back.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure the call is cancelled and nothing is shown to the user.
                call.cancel();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body can be read only once, and it has to be read here on the background
                // thread before the text is handed to the UI thread.
                final String myResponse = response.body().string();
                try {
                    // getActivity() returns null once the fragment is detached. The
                    // NullPointerException that follows is absorbed by the surrounding catch, so a
                    // late response is dropped.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.wtf("data", myResponse);
                            Log.wtf("data", "https://jobs-directory.example/api/jobs/" + strId + "/rate/" + strScore);
                            try {
                                Gson gson = new GsonBuilder().create();
                                ExampleToken example = gson.fromJson(myResponse, ExampleToken.class);
                                // An error value of 0 means success and gives a fixed toast. Any
                                // other value shows the server's message. A body that Gson cannot
                                // map falls to the catch, which also shows a fixed toast.
                                if (example.getError() == 0) {
                                    Toast.makeText(getActivity(), "امتیاز شما ثبت گردید.", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getActivity(), example.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                Toast.makeText(getActivity(), "امتیاز شما ثبت گردید!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Loads the report titles that fill the ShowError spinner. Titles and ids go into two parallel
     * lists at the same index.
     */
    void GET_Report() throws IOException {
        OkHttpClient client = new OkHttpClient();


        Request request = new Request.Builder()
                .addHeader("Content-Type", "text/json;Charset=UTF-8")
                .addHeader("Authorization", "Bearer " + strToken)
                .url("https://jobs-directory.example/api/reportTitles")
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                call.cancel();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // A one-element final array lets the anonymous Runnable capture the body text read
                // on the background thread.
                final String[] myResponse = {response.body().string()};
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Gson gson = new GsonBuilder().create();
                                ExampleErrorTitle example = gson.fromJson(myResponse[0], ExampleErrorTitle.class);
                                // Both lists are replaced, not cleared. A dialog built before this
                                // point keeps the old, empty list in its adapter.
                                arrErrorTitle = new ArrayList<>();
                                arrErrorId = new ArrayList<>();
                                // An error value of 0 means the titles are valid. Otherwise both
                                // lists stay empty and the spinner has nothing to show.
                                if (example.getError() == 0) {
                                    for (int i = 0; i < example.getTitles().size(); i++) {
                                        arrErrorTitle.add(example.getTitles().get(i).getValue());
                                        arrErrorId.add(example.getTitles().get(i).getId());
                                    }
                                }
                            } catch (Exception e) {

                            }

                        }
                    });
                } catch (Exception e) {
                }

            }
        });
    }

    /**
     * Sends an error report for the current job as query parameters on a GET request. Uri.encode
     * escapes the title and description, so spaces and non-ASCII text survive in the URL.
     */
    void GET_SendReport(final String strTitle, final String desc) throws IOException {
        OkHttpClient client = new OkHttpClient();


        Request request = new Request.Builder()
                .addHeader("Content-Type", "text/json;Charset=UTF-8")
                .addHeader("Authorization", "Bearer " + strToken)
                .url("https://jobs-directory.example/api/newReport?title=" + Uri.encode(strTitle) + "&description=" + Uri.encode(desc) + "&job_id=" + ShowDeatilAdvs.strId)
                .build();

        // The success toast appears for any response the server returns, whatever its content.
        // Only a network failure avoids it, and that is silent.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                call.cancel();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String[] myResponse = {response.body().string()};
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Log.wtf("444444", myResponse[0]);
                                Log.wtf("444444", "https://jobs-directory.example/api/newReport?title=" + strTitle + "&description=" + desc + "&job_id=" + ShowDeatilAdvs.strId);
                                Toast.makeText(getActivity(), "اطلاعات ارسالی شما ثبت گردید", Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                // If anything in the block throws, the job detail is re-rendered
                                // from strData through setOtherData.
                                setOtherData();
                            }
                        }
                    });
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Sends an ownership claim with the user's description and the current job id. It follows the
     * same request and callback pattern as GET_SendReport.
     */
    void GET_SendJobMine(final String desc) throws IOException {
        OkHttpClient client = new OkHttpClient();


        // The description is escaped with Uri.encode. The job id is added as it is.
        Request request = new Request.Builder()
                .addHeader("Content-Type", "text/json;Charset=UTF-8")
                .addHeader("Authorization", "Bearer " + strToken)
                .url("https://jobs-directory.example/api/setJobOwner?description=" + Uri.encode(desc) + "&job_id=" + ShowDeatilAdvs.strId)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                call.cancel();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String[] myResponse = {response.body().string()};
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Log.wtf("444444", myResponse[0]);
                                Log.wtf("444444", "https://jobs-directory.example/api/setJobOwner?description=" + desc + "&job_id=" + ShowDeatilAdvs.strId);
                                Toast.makeText(getActivity(), "اطلاعات ارسالی شما ثبت گردید", Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                setOtherData();
                            }
                        }
                    });
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Fetches one job with its related sets, such as contacts, images and videos, and renders
     * every detail section. It also builds the contact lists that ShowCall and the contact strip
     * read.
     */
    void GET_Job(String jobId) throws IOException {
        OkHttpClient client = new OkHttpClient();
        Request request;
            // A latitude of exactly 0 is treated as no known position, and the location parameter
            // is left off. Otherwise the current position is added, for example 35.7,51.4.
            if(MainActivity.lat==0) {
                request = new Request.Builder()
                        .addHeader("Content-Type", "text/json;Charset=UTF-8")
                        .addHeader("Authorization", "Bearer " + strToken)
                        .url("https://jobs-directory.example/api/jobs/" + jobId + "?include=city,owner,contacts,images,videos,happenings,tradings,bonuses,categories&fields=followers,visits,lat,long,desc,slug,services,is_followed")
                        .build();
            }else{
                request = new Request.Builder()
                        .addHeader("Content-Type", "text/json;Charset=UTF-8")
                        .addHeader("Authorization", "Bearer " + strToken)
                        .url("https://jobs-directory.example/api/jobs/" + jobId + "?include=city,owner,contacts,images,videos,happenings,tradings,bonuses,categories&fields=followers,visits,lat,long,desc,slug,services,is_followed&location="+MainActivity.lat+","+MainActivity.lng)
                        .build();
            }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                call.cancel();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String[] myResponse = {response.body().string()};
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.wtf("GET_Messages", myResponse[0] );
                            // The raw body is stored before parsing so that setOtherData can try a
                            // second model when this parse fails.
                            strData = myResponse[0];
                            // INVISIBLE keeps the overlay's space in the layout. The search
                            // callback later sets it to GONE.
                            rl_load.setVisibility(View.INVISIBLE);
                            try {
                                Gson gson = new GsonBuilder().create();
                                // Any exception thrown from here to the end of this block,
                                // including one from Gson or from a null field, goes to
                                // setOtherData.
                                ExampleDetailJobs example = gson.fromJson(myResponse[0], ExampleDetailJobs.class);

                                textViewDesc.setText(example.getDesc());
                                strLatJob = example.getLat();
                                strLngJob = example.getLong();

                                try {
                                    float f = 0;
                                    try {
                                        f = Float.parseFloat(example.getScore());
                                        ratingBar.setRating(f);
                                    }catch (Exception e){
                                    ratingBar.setRating(0);
                                }
                                } catch (Exception ee) {
                                    ratingBar.setRating(0);
                                }

                                try {

                                    // Same image handling as setOtherData: a fresh list of md src
                                    // paths, and init is called once images exist.
                                    ImagesArray = new ArrayList<>();
                                    if (example.getImages().size() > 0) {
                                        for (int i = 0; i < example.getImages().size(); i++) {
                                            ImagesArray.add(example.getImages().get(i).getMd().getSrc());
                                        }
                                        init();
                                    }
                                } catch (Exception e) {

                                }
                                try {

                                    // Only the first video path is kept. Any further videos are
                                    // ignored.
                                    if (example.getVideos().size() > 0) {

                                        strVideoJob = example.getVideos().get(0);

                                    }
                                } catch (Exception e) {

                                }
                                // A null latitude throws in isEmpty, and the catch hides the map
                                // actions just as an empty one does.
                                try {
                                    if (strLatJob.isEmpty()) {
                                        textViewShowMap.setVisibility(View.GONE);
                                        textViewDirection.setVisibility(View.GONE);
                                    }
                                } catch (Exception e) {
                                    textViewShowMap.setVisibility(View.GONE);
                                    textViewDirection.setVisibility(View.GONE);
                                }

                                try {

                                    // Only the first address line is kept, and strAddress keeps
                                    // its earlier value when the list is empty or null.
                                    if (example.getAddress().size() > 0) {
                                        strAddress = example.getAddress().get(0);
                                    }
                                } catch (Exception ee) {
                                    Log.wtf("address", "1234");
                                }
                                try {

                                    if (ImagesArray.size() > 0) {
                                        init();
                                    } else {
                                        rl_slider.setVisibility(View.GONE);
                                        rl_show_slider.setVisibility(View.GONE);
                                    }
                                } catch (Exception ea) {
                                    rl_slider.setVisibility(View.GONE);
                                    rl_show_slider.setVisibility(View.GONE);
                                }
                                try {

                                    if (strVideoJob.isEmpty()) {
                                        rl_video.setVisibility(View.GONE);
                                        rl_show_clip.setVisibility(View.GONE);
                                    } else {
                                        playVideo(strVideoJob);
                                    }
                                } catch (Exception ea) {
                                    rl_video.setVisibility(View.GONE);
                                    rl_show_clip.setVisibility(View.GONE);
                                }
                                try {

                                    // A missing address shows the literal text "test".
                                    if (strAddress.isEmpty()) {
                                        textViewAddress.setText("test");
                                    } else {
                                        textViewAddress.setText(strAddress);
                                    }
                                } catch (Exception ee) {
                                    textViewAddress.setText("test");
                                }
                                // Same width rule as in setOtherData: the toggle for whichever
                                // single media type exists fills the screen width.
                                try {
                                    if (strVideoJob.isEmpty() && ImagesArray.size() > 0) {
                                        rl_show_slider.getLayoutParams().width = w;
                                    } else if (!strVideoJob.isEmpty() && ImagesArray.size() == 0) {
                                        rl_show_clip.getLayoutParams().width = w;
                                        rl_video.setVisibility(View.VISIBLE);
                                    }
                                } catch (Exception e) {

                                }
                                /*********** social Show *****/
                                try {

                                    // The eleven contact blocks each have their own catch, so a
                                    // null list for one type skips only that type. Types are added
                                    // in this order, and that order is the order of the contact
                                    // strip.
                                    if (example.getContacts().getPhone().size() > 0) {
                                        for (int i = 0; i < example.getContacts().getPhone().size(); i++) {
                                            arrSocialShowEn.add("phone");
                                            arrSocialShowFa.add(example.getContacts().getPhone().get(i));
                                        }
                                    }
                                } catch (Exception e) {

                                }
                                try {
                                    if (example.getContacts().getMobile().size() > 0) {
                                        for (int i = 0; i < example.getContacts().getMobile().size(); i++) {
                                            arrSocialShowEn.add("mobile");
                                            arrSocialShowFa.add(example.getContacts().getMobile().get(i));
                                        }
                                    }
                                } catch (Exception e) {

                                }
                                try {
                                    if (example.getContacts().getFax().size() > 0) {
                                        for (int i = 0; i < example.getContacts().getFax().size(); i++) {
                                            arrSocialShowEn.add("fax");
                                            arrSocialShowFa.add(example.getContacts().getFax().get(i));
                                        }
                                    }
                                } catch (Exception e) {

                                }
                                try {
                                    if (example.getContacts().getEmail().size() > 0) {
                                        for (int i = 0; i < example.getContacts().getEmail().size(); i++) {
                                            arrSocialShowEn.add("email");
                                            arrSocialShowFa.add(example.getContacts().getEmail().get(i));
                                        }
                                    }
                                } catch (Exception e) {

                                }
                                try {
                                    if (example.getContacts().getWebsite().size() > 0) {
                                        for (int i = 0; i < example.getContacts().getWebsite().size(); i++) {
                                            arrSocialShowEn.add("website");
                                            arrSocialShowFa.add(example.getContacts().getWebsite().get(i));
                                        }
                                    }
                                } catch (Exception e) {

                                }
                                try {
                                    if (example.getContacts().getTelegram().size() > 0) {
                                        for (int i = 0; i < example.getContacts().getTelegram().size(); i++) {
                                            arrSocialShowEn.add("telegram");
                                            arrSocialShowFa.add(example.getContacts().getTelegram().get(i));
                                        }
                                    }
                                } catch (Exception e) {

                                }
                                try {
                                    if (example.getContacts().getInstagram().size() > 0) {
                                        for (int i = 0; i < example.getContacts().getInstagram().size(); i++) {
                                            arrSocialShowEn.add("instagram");
                                            arrSocialShowFa.add(example.getContacts().getInstagram().get(i));
                                        }
                                    }
                                } catch (Exception e) {

                                }
                                try {
                                    if (example.getContacts().getWhatsapp().size() > 0) {
                                        for (int i = 0; i < example.getContacts().getWhatsapp().size(); i++) {
                                            arrSocialShowEn.add("whatsapp");
                                            arrSocialShowFa.add(example.getContacts().getWhatsapp().get(i));
                                        }
                                    }
                                } catch (Exception e) {

                                }
                                try {
                                    if (example.getContacts().getFacebook().size() > 0) {
                                        for (int i = 0; i < example.getContacts().getFacebook().size(); i++) {
                                            arrSocialShowEn.add("facebook");
                                            arrSocialShowFa.add(example.getContacts().getFacebook().get(i));
                                        }
                                    }
                                } catch (Exception e) {

                                }
                                try {
                                    if (example.getContacts().getTwitter().size() > 0) {
                                        for (int i = 0; i < example.getContacts().getTwitter().size(); i++) {
                                            arrSocialShowEn.add("twitter");
                                            arrSocialShowFa.add(example.getContacts().getTwitter().get(i));
                                        }
                                    }
                                } catch (Exception e) {

                                }
                                try {
                                    if (example.getContacts().getPiterest().size() > 0) {
                                        for (int i = 0; i < example.getContacts().getPiterest().size(); i++) {
                                            arrSocialShowEn.add("piterest");
                                            arrSocialShowFa.add(example.getContacts().getPiterest().get(i));
                                        }
                                    }
                                } catch (Exception e) {

                                }
                                try {
                                    if (example.getContacts().getLinkedin().size() > 0) {
                                        for (int i = 0; i < example.getContacts().getLinkedin().size(); i++) {
                                            arrSocialShowEn.add("linkedin");
                                            arrSocialShowFa.add(example.getContacts().getLinkedin().get(i));
                                        }
                                    }
                                } catch (Exception e) {

                                }

                                // Splits the combined contact list into the per-type lists that
                                // ShowCall uses. Only phone, Telegram, Instagram and WhatsApp get
                                // their own list. Mobile, fax, email and the rest stay only in the
                                // combined list.
                                try {
                                    if (arrSocialShowEn.size() > 0) {
                                        for (int i = 0; i < arrSocialShowEn.size(); i++) {
                                            if (arrSocialShowEn.get(i).equals("phone")) {
                                                arrSocialPhone.add(arrSocialShowFa.get(i));
                                            } else if (arrSocialShowEn.get(i).equals("telegram")) {
                                                arrSocialTelegram.add(arrSocialShowFa.get(i));
                                            } else if (arrSocialShowEn.get(i).equals("instagram")) {
                                                arrSocialInstagram.add(arrSocialShowFa.get(i));
                                            } else if (arrSocialShowEn.get(i).equals("whatsapp")) {
                                                arrSocialWhatsApp.add(arrSocialShowFa.get(i));
                                            }
                                        }
                                    }
                                } catch (Exception e) {

                                }

                                // With no contacts, a phone type and a fixed number are added so
                                // the call dialog still has a phone row. The strip is hidden
                                // because its only row has no matching value in arrSocialShowFa.
                                if (arrSocialShowEn.size() == 0) {
                                    arrSocialShowEn.add("phone");
                                    arrSocialPhone.add("091");
                                    recyclerView.setVisibility(View.INVISIBLE);
                                }
                                // The staggered grid is replaced at once by the reverse horizontal
                                // LinearLayoutManager, as in setOtherData.
                                mGridLayoutManager = new StaggeredGridLayoutManager(
                                        2, StaggeredGridLayoutManager.HORIZONTAL);

                                RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
                                recyclerView.setItemAnimator(itemAnimator);
                                recyclerView.setLayoutManager(mGridLayoutManager);
                                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                                        LinearLayoutManager.HORIZONTAL, true));

                                // The strip gets one row per type key, and each row reads its
                                // value from arrSocialShowFa at the same index.
                                mAdapter_category1 = new MyAdapterCategory1(getActivity().getApplicationContext(), arrSocialShowEn);
                                recyclerView.setAdapter(mAdapter_category1);
                            } catch (Exception e) {
                                // Runs the fallback renderer with the stored body when any step
                                // above throws.
                                setOtherData();
                            }
                        }
                    });
                } catch (Exception e) {
                    Log.wtf("mmmmmmmmmmmmmmmmm","123");
                }
            }
        });
    }

    /**
     * Prepares the job's video in the VideoView with playback controls. The spinner shows until
     * the media player is prepared, and then the video waits, paused, for the user.
     */
    public void playVideo(String strPath) {
        Log.e("entered", "playvide");
        Log.e("path_is", "https://jobs-directory.example" + strPath);
        videoView = rootView.findViewById(R.id.videoView);

        try {
            pb.setVisibility(View.VISIBLE);
            // A translucent window format is set before the video surface is used, so the
            // VideoView can draw within the window.
            getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);


            mediaController = new MediaController(getActivity());


            // The stored video path is appended directly to the server base address, so it is
            // expected to begin with a slash.
            Uri uri = Uri.parse("https://jobs-directory.example" + strPath);
            videoView.setMediaController(mediaController);

            videoView.setVideoURI(uri);

            // Once preparation finishes the spinner is hidden. Calling start and then pause
            // straight away leaves the video paused at its start, and the user plays it through
            // the controller.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    pb.setVisibility(View.GONE);
                    videoView.start();
                    videoView.pause();
                }
            });
        } catch (Exception e) {
            System.out.println("VideoPlayError:" + e.getMessage());

        }

    }
    
    /**
     * The try lets onStop reach super.onStop() even when handler was never assigned and
     * removeCallbacksAndMessages would throw.
     */
    public void onStop() {
        try {
            this.handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
        }
        super.onStop();
    }

    public void onResume() {
        super.onResume();
    }
    /**
     * page1 is the next search page to request. It is static and public, so installing and the
     * job-strip click handler can reset it to 1 from anywhere.
     */
    public static int page1 = 1;
    /**
     * previousTotal records the list size at the last completed load, and the scroll listener
     * compares it with the current size to tell when a page has arrived.
     */
    private int previousTotal = 0;
    private int totalItemCount = 0;
    /**
     * loading starts true so the scroll listener does not ask for page 2 until page 1 has added
     * its items.
     */
    private boolean loading = true;
    long currentVisiblePosition=0;
    LinearLayoutManager linearLayoutManager1;
    MyAdapterJobs mAdapterJobs;
    /**
     * Loads one page of jobs for the current search term, city and location, and fills the static
     * parallel lists that MyAdapterJobs reads. Page 1 rebuilds the lists and the adapter. Later
     * pages append to the lists and refresh the adapter.
     */
    void GET_Search(final String finalStrSearch, final int page) throws IOException {
        OkHttpClient client = new OkHttpClient();



            // Each page requests 30 results, with only desc, lat and long as extra fields. The
            // search term is inserted into the URL without encoding.
            Request request = new Request.Builder()

                    .addHeader("Authorization", "Bearer " + MainActivity.strToken)
                    .url("https://jobs-directory.example/api/jobs?search=" + finalStrSearch + "&page=" + page + "&per_page=30&fields=desc,lat,long,&location=" + MainActivity.lat + "," + MainActivity.lng + "&city_id=" + MainActivity.str_city_id)
                    .get()
                    .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                call.cancel();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String[] myResponse = {response.body().string()};
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                            Log.wtf("GET_Search", "https://jobs-directory.example/api/jobs?search=" + finalStrSearch + "&page=" + page + "&per_page=50&fields=desc,lat,long,&location=" + MainActivity.lat + "," + MainActivity.lng + "&city_id=" + MainActivity.str_city_id);
                            Log.wtf("GET_Search", myResponse[0]);

                            // GONE removes the load overlay from the layout on any response,
                            // whether or not it parses.
                            rl_load.setVisibility(View.GONE);
                            Gson gson = new GsonBuilder().create();
                            ExampleCopons example = gson.fromJson(myResponse[0], ExampleCopons.class);
                            // Page 1 replaces all ten lists, so results from an earlier search or
                            // screen do not carry over.
                            if( page==1) {
                                arrjobId = new ArrayList<>();
                                arrjobTitle = new ArrayList<>();
                                arrjobImage = new ArrayList<>();
                                arrjobSymbole = new ArrayList<>();
                                arrjobLat = new ArrayList<>();
                                arrjobLng = new ArrayList<>();
                                arrjobDistance = new ArrayList<>();
                                arrjobScore = new ArrayList<>();
                                arrjobAddress = new ArrayList<>();
                                arrjobCatIcon = new ArrayList<>();
                            }
                            // Results whose id matches the job on screen are skipped, so the
                            // current job never appears in its own strip. Each kept result adds
                            // exactly one entry to every parallel list.
                            if(example.getData().size()>0){
                                for(int i=0;i<example.getData().size();i++){
                                    if(!example.getData().get(i).getId().equals(ShowDeatilAdvs.strId)) {
                                        arrjobId.add(example.getData().get(i).getId());
                                        arrjobTitle.add(example.getData().get(i).getTitle());
                                        arrjobImage.add(example.getData().get(i).getIndicator().getXs().getSrc());
                                        Log.wtf("distance",example.getData().get(i).getTitle());
                                        arrjobDistance.add(example.getData().get(i).getDistance());

                                        arrjobLat.add(example.getData().get(i).getLat());
                                        arrjobLng.add(example.getData().get(i).getLng());
                                        arrjobScore.add(example.getData().get(i).getScore());
                                        // Looks up the icon of the result's first category by
                                        // matching its name in MainActivity.arrCatName and taking
                                        // arrCatIcon at the same index. The condition also skips
                                        // the loop when the result has no categories.
                                        for(int j=0;j<MainActivity.arrCatName.size() && example.getData().get(i).getCategory().size()>0;j++){
                                            if(MainActivity.arrCatName.get(j).equals(example.getData().get(i).getCategory().get(0))){
                                                arrjobCatIcon.add(MainActivity.arrCatIcon.get(j));
                                                break;
                                            }
                                        }
                                        // When no category matched, an empty string pads the icon
                                        // list so that it stays the same length as the titles.
                                        // Example: titles reaches 5 while icons is still 4, so ""
                                        // becomes entry 5.
                                        if(arrjobCatIcon.size()<arrjobTitle.size()){
                                            arrjobCatIcon.add("");
                                        }
                                        // The first address line is used, and an empty string is
                                        // used when there is none.
                                        if(example.getData().get(i).getAddress().size()>0){
                                            arrjobAddress.add(example.getData().get(i).getAddress().get(0));
                                        }else{
                                            arrjobAddress.add("");
                                        }

                                    }
                                }
                                // A second pass over the raw JSON reads each result's symbol,
                                // which Gson is not used for here. It applies the same id filter
                                // so the symbol list lines up with the others. An empty JSON array
                                // is stored as "mm". Otherwise the symbol object's icon path is
                                // stored.
                                try {
                                    JSONObject jsonObj = new JSONObject(myResponse[0]);
                                    JSONArray jsonArray = jsonObj.getJSONArray("data");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject1 = new JSONObject("" + jsonArray.get(i));
                                        String strSymbol=""+jsonObject1.get("symbol");

                                        if(!(""+jsonObject1.get("id")).equals(ShowDeatilAdvs.strId)) {
                                            // The symbol is compared through its string form, so
                                            // only a literal empty array "[]" counts as no symbol.
                                            if(strSymbol.equals("[]")){
                                                arrjobSymbole.add("mm");
                                            }else {
                                                JSONObject jsonSymbol = new JSONObject("" + jsonObject1.get("symbol"));
                                                Log.wtf("mmmmm", "" + jsonSymbol.get("icon"));
                                                arrjobSymbole.add(""+jsonSymbol.get("icon"));
                                            }
                                        }
                                    }
                                    Log.wtf("aaa",arrjobSymbole.size()+"");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }



                            // On page 1 a fresh reverse horizontal manager and adapter are
                            // installed. The scroll listener's cast depends on this
                            // LinearLayoutManager.
                            if(page==1) {
                                linearLayoutManager1=new LinearLayoutManager(getActivity().getApplicationContext(),
                                        LinearLayoutManager.HORIZONTAL, true);
                                rcycleJobs.setLayoutManager(linearLayoutManager1);

                                mAdapterJobs = new MyAdapterJobs(getActivity());
                                rcycleJobs.setAdapter(mAdapterJobs);
                            }else{

                                // Later pages only notify the existing adapter, which reads the
                                // same static lists that were just appended to.
                                mAdapterJobs.notifyDataSetChanged();

                            }
                            } catch (Exception e) {
                                // A parse or bind failure shows the message that
                                // MainActivity.errorMsg extracts from the raw response.
                                Toast.makeText(getActivity(), MainActivity.errorMsg(myResponse[0]), Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                } catch (Exception e) {
                    Log.wtf("mmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmm","bb");
                }

            }
        });
    }
    /**
     * Similar-jobs strip adapter. It reads the static parallel lists directly by position, and its
     * count is the size of the title list.
     */
    public class MyAdapterJobs extends RecyclerView.Adapter<MyAdapterJobs.ViewHolder> {

        private ArrayList<String> mDataSet;
        private Context mContext;

        public MyAdapterJobs(Context context) {

            mContext = context;

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_list_jobs, parent, false);

            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            Log.wtf("mmmmmmmmmmmmmmm",arrjobTitle.get(position)+"mm");
            // Assumes the score string always parses as a float. A non-numeric score throws during
            // binding.
            float f=Float.parseFloat(arrjobScore.get(position));
            holder.rating.setRating(f);
            holder.textViewTitle.setText(arrjobTitle.get(position));
            holder.textViewAddress.setText(arrjobAddress.get(position));
            // Uses the job's own image when its path is non-empty and falls back to the category
            // icon. Both are loaded from the server base with the transparent drawable as
            // placeholder and error image.
            if(!arrjobImage.get(position).equals("")) {
                Picasso.with(getActivity()).load("https://jobs-directory.example/" + arrjobImage.get(position)).placeholder(R.drawable.transparent).error(R.drawable.transparent).into(holder.imageView);
            }else{
                Picasso.with(getActivity()).load("https://jobs-directory.example/" + arrjobCatIcon.get(position)).placeholder(R.drawable.transparent).error(R.drawable.transparent).into(holder.imageView);
            }
            Log.wtf("tessssttt","https://jobs-directory.example/" + arrjobCatIcon.get(position));
            // The symbol icon is loaded from the uploads folder. For jobs without a symbol the
            // stored value is "mm".
            Picasso.with(getActivity()).load("https://jobs-directory.example/uploads/" + arrjobSymbole.get(position)).placeholder(R.drawable.transparent).error(R.drawable.transparent).into(holder.imageView1);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Opening another job starts a new ShowDeatilAdvs with that job's id and the
                    // same search term, so the new screen shows the same strip minus the newly
                    // chosen job.
                    Intent intent=new Intent(getContext(), ShowDeatilAdvs.class);
                    intent.putExtra("id",arrjobId.get(position));
                    intent.putExtra("str_search",ShowDeatilAdvs.str_search);
                    // Because page1 is static, it is reset before the new screen starts, so the
                    // new screen's search begins at page 1.
                    page1=1;
                    startActivity(intent);
                }
            });
            // A distance of "-1" hides both distance labels. Any other value is taken as metres.
            if(arrjobDistance.get(position).equals("-1")){
                holder.textViewDistance.setVisibility(View.GONE);
                holder.textViewDistance1.setVisibility(View.GONE);

            }else{
                // The metre value is divided by 1000 to get kilometres, which decides the unit
                // shown.
                Float f1=Float.parseFloat(arrjobDistance.get(position))/1000;
                // Under 1 km the value is shown in metres, otherwise in kilometres. Both use up to
                // two decimals with trailing zeros dropped. Example: "850" gives 0.85 km, shown as
                // "850" with "M", and "2500" gives 2.5, shown as "2.5" with "KM".
                if(f1<1){
                    String s=""+ new DecimalFormat("####.##").format(f1*1000);
                    holder.textViewDistance.setText(""+s);
                    holder.textViewDistance1.setText("M");
                }else{

                    String s=""+ new DecimalFormat("####.##").format(f1);

                    holder.textViewDistance.setText(""+s);
                    holder.textViewDistance1.setText("KM");

                }


            }
        }

        @Override
        public int getItemCount() {

            // The count follows the title list, so every other parallel list must have at least as
            // many entries for binding to stay in range.
            return arrjobTitle.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            Typeface font1 = Typeface.createFromAsset(getActivity().getAssets(),
                    "fonts/IRANSans.ttf");

            TextView textViewTitle, textViewDistance, textViewDistance1, textViewAddress;
            CircleImageView imageView,imageView1;
            RelativeLayout rl_item;
            CardView cardView;
            RatingBar rating;

            public ViewHolder(View v) {
                super(v);
                textViewTitle = v.findViewById(R.id.textView184);
                textViewTitle.setTypeface(font1);

                textViewAddress = v.findViewById(R.id.textView185);
                textViewAddress.setTypeface(font1);

                textViewDistance = v.findViewById(R.id.textView186);

                textViewDistance1 = v.findViewById(R.id.textView187);

                imageView = v.findViewById(R.id.circleImageView5);
                imageView1 = v.findViewById(R.id.imageView55);
                rl_item = v.findViewById(R.id.rl);
                cardView = v.findViewById(R.id.cardView);

                DisplayMetrics displayMetrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int height = displayMetrics.heightPixels;
                int width = displayMetrics.widthPixels;

                 rating=v.findViewById(R.id.ratingBar2);
                // Each card is the screen width minus a ninth of it, 960 px on a 1080 px screen,
                // so the next card peeks in at the edge.
                cardView.getLayoutParams().width = width - (width / 9);

            }
        }
    }

}
