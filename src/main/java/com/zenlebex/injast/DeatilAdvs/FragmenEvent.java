/*
 * Fragment that requests one job record from a remote API, reads its coordinates and its list of
 * happenings, and shows those happenings in a list whose rows open an event detail screen.
 * onCreateView inflates the layout, binds views in installing(), attaches click handlers in
 * Onclick(), reads the saved bearer token, then starts GET_Job with the id held in
 * ShowDeatilAdvs.strId. The reply arrives on an OkHttp background thread and is passed to the UI
 * thread, where it fills the parallel arrEvents lists that CustomList reads by row position. The
 * page also has a slider area and a video area, swapped by two click targets, plus a pager adapter
 * and a video helper that load media from the same host.
 */
package com.zenlebex.injast.DeatilAdvs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zenlebex.injast.Examples.ExampleHappeningNew;
import com.zenlebex.injast.MainActivity;
import com.zenlebex.injast.R;
import com.zenlebex.injast.ShowEventDetails;
import com.squareup.picasso.Picasso;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmenEvent extends Fragment {

    /**
     * Static, so these three values are shared by every instance of the fragment; currentPage is
     * updated by the indicator's page listener and NUM_PAGES is set when init() runs.
     */
    private static ViewPager mPager;
    private static int currentPage;
    private static int NUM_PAGES;
    /**
     * Relative image paths for the slider; init() passes this same list to SlidingImage_Adapter,
     * so its IMAGES field and this field refer to one list.
     */
    private ArrayList<String> ImagesArray = new ArrayList<String>();
    View rootView;

    TextView textViewTitle, textViewDesc,
            textView3, textView4, textViewSlider, textViewClip,
            textViewDate1, textViewDate2, textViewDistance, textViewShowPlace, textView5, textViewTitleJob,
            textViewDescJob,textView1,textView2,textViewEventList;

    Typeface font1;
    MediaController mediaController;
    SharedPreferences sp;
    /**
     * strLat and strLng stay empty until a reply is parsed, and are then used as the directions
     * destination by the place click handler.
     */
    String strData = "", strLat = "", strLng = "", strDistance = "", strVideo = "";
    RelativeLayout rl_slider, rl_empty, rl_fill, rl_video, rl_show_clip, rl_show_slider;
    VideoView videoView;
    ProgressBar pb;

    ListView mListView;
    CustomList adapter;
    /**
     * Filled in onCreateView before GET_Job runs; when no token was saved it is empty and the
     * header becomes just "Bearer ".
     */
    String strToken="";
    /**
     * Parallel lists: index i in each describes the same happening, and CustomList reads them by
     * row position, so entries must be added to all of them together to keep indexes aligned.
     */
    ArrayList<String> arrEventsId = new ArrayList<>();
    ArrayList<String> arrEventsTitle = new ArrayList<>();
    ArrayList<String> arrEventsStart = new ArrayList<>();
    ArrayList<String> arrEventsEnd = new ArrayList<>();
    ArrayList<String> arrEventsJobTitle = new ArrayList<>();
    ArrayList<String> arrEventsDistance = new ArrayList<>();
    ArrayList<String> arrEventsImage = new ArrayList<>();
    ArrayList<String> arrEventsStatus = new ArrayList<>();



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView =  inflater.inflate(R.layout.fragment_detail_event, container, false);
        // installing() must run before Onclick(), because Onclick() attaches listeners to views
        // that installing() looks up; reversed, those fields would still be null.
        installing();
        Onclick();
        // Reads the "token" entry from the private "token" preferences file; the default "" is
        // used when nothing was stored.
        sp = getActivity().getApplicationContext().getSharedPreferences("token", Context.MODE_PRIVATE);
        strToken = sp.getString("token", "");
        // GET_Job only enqueues the request, so network failures are reported to its onFailure
        // callback rather than to this catch; the view is returned before any reply arrives and
        // shows layout defaults until then.
        try {
            GET_Job(ShowDeatilAdvs.strId);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rootView;
    }


    void installing(){
        // Loaded once here and reused by every CustomList row, so the list rows depend on
        // installing() having run first.
        font1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/IRANSans.ttf");
        textViewTitleJob = rootView.findViewById(R.id.textView115);
        textViewTitleJob.setTypeface(font1);
        textViewDescJob = rootView.findViewById(R.id.textView116);
        textViewDescJob.setTypeface(font1);
        textViewSlider = rootView.findViewById(R.id.textView91);
        textViewSlider.setTypeface(font1);
        textViewClip = rootView.findViewById(R.id.textView98);
        textViewClip.setTypeface(font1);
        textViewTitle = rootView.findViewById(R.id.textView109);
        textViewTitle.setTypeface(font1);
        textViewDesc = rootView.findViewById(R.id.textView110);
        textViewDesc.setTypeface(font1);
        textView3 = rootView.findViewById(R.id.textView92);
        textView3.setTypeface(font1);
        textView4 = rootView.findViewById(R.id.textView94);
        textView4.setTypeface(font1);
        textViewDate1 = rootView.findViewById(R.id.textView93);
        textViewDate1.setTypeface(font1);
        textViewDate2 = rootView.findViewById(R.id.textView89);
        textViewDate2.setTypeface(font1);
        textViewDistance = rootView.findViewById(R.id.textView112);
        textViewDistance.setTypeface(font1);
        textViewShowPlace = rootView.findViewById(R.id.textView113);
        textViewShowPlace.setTypeface(font1);
        textView5 = rootView.findViewById(R.id.textView114);
        textView5.setTypeface(font1);
        textView1 = rootView.findViewById(R.id.textView106);
        textView1.setTypeface(font1);
        textView2 = rootView.findViewById(R.id.textView107);
        textView2.setTypeface(font1);
        textViewEventList = rootView.findViewById(R.id.textView108);
        textViewEventList.setTypeface(font1);

        rl_slider = rootView.findViewById(R.id.rl_slider);
        rl_video = rootView.findViewById(R.id.rl_video);
        rl_show_slider = rootView.findViewById(R.id.rl_show_slider);
        rl_show_clip = rootView.findViewById(R.id.rl_show_clip);
        // The video area starts hidden so the slider is shown first; rl_empty stays hidden until a
        // reply shows there are no happenings.
        rl_video.setVisibility(View.GONE);
        rl_empty = rootView.findViewById(R.id.rl_empty);
        rl_empty.setVisibility(View.GONE);
        rl_fill = rootView.findViewById(R.id.rl_fill);
        pb=rootView.findViewById(R.id.progressBar4);
        // Slider and video areas are both given a third of the screen height, for example 1920 px
        // tall gives 640 px; the LayoutParams are changed before the view is attached, so the
        // first layout pass picks them up.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;
        height = height / 3;
        ViewGroup.LayoutParams params = rl_slider.getLayoutParams();
        params.height = height;
        rl_video.setVisibility(View.GONE);
        ViewGroup.LayoutParams params2 = rl_video.getLayoutParams();
        params2.height = height;
        mListView = rootView.findViewById(R.id.list);
    }

    void Onclick(){
        textViewEventList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Showing the clip hides the slider, and the next handler does the reverse, so at most one
        // of the two areas is visible after a tap.
        rl_show_clip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_video.setVisibility(View.VISIBLE);
                rl_slider.setVisibility(View.GONE);
            }
        });

        rl_show_slider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_video.setVisibility(View.GONE);
                rl_slider.setVisibility(View.VISIBLE);
            }
        });

        textViewShowPlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a maps directions link from the device position held in
                // MainActivity.lat/lng to the job's coordinates parsed from the reply, and hands
                // it to whatever app handles ACTION_VIEW.
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse("http://maps.google.com/maps?" +
                                "saddr=" + MainActivity.lat + "," + MainActivity.lng + "&daddr=" + strLat + "," + strLng));

                startActivity(intent);
            }
        });
    }

    /**
     * Binds the pager to an adapter over ImagesArray and links the circle indicator to it;
     * NUM_PAGES is a snapshot of the list size at this call, so images added later are not
     * counted.
     */
    private void init() {

        mPager = rootView.findViewById(R.id.pager);
        mPager.setAdapter(new SlidingImage_Adapter(getActivity(), ImagesArray));
        CirclePageIndicator indicator = rootView.findViewById(R.id.indicator);
        indicator.setViewPager(mPager);
        // The radius is given in dp and converted to pixels with the screen density, for example a
        // density of 3.0 gives 15 px.
        final float density = getResources().getDisplayMetrics().density;
        //Set circle indicator radius
        indicator.setRadius(5 * density);
        NUM_PAGES = ImagesArray.size();
        // Pager listener over indicator
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }
            @Override
            public void onPageScrolled(int pos, float arg1, int arg2) {}
            @Override
            public void onPageScrollStateChanged(int pos) {}
        });
    }

    /**
     * Fetches one job with its related records and selected fields; the location parameter is
     * appended only when MainActivity.lat is nonzero, so a latitude of exactly 0 is treated as no
     * known position.
     */
    void GET_Job(final String jobId) throws IOException {
        OkHttpClient client = new OkHttpClient();
        // A one-element array lets the anonymous callback write the body, since captured locals
        // must be effectively final.
        final String[] myResponse = {""};
        Request request;
        if (MainActivity.lat==0){
            request = new Request.Builder()
                    .addHeader("Content-Type", "text/json;" + "Charset=UTF-8")
                    .addHeader("Authorization", "Bearer " + strToken)
                    .url("https://injast.city/api/jobs/" + jobId + "?include=city,owner,contacts,images,videos,happenings,tradings,bonuses,categories&fields=followers,visits,lat,long,desc,slug,services,is_followed")
                    .build();
        }else {
            request = new Request.Builder()
                    .addHeader("Content-Type", "text/json;" + "Charset=UTF-8")
                    .addHeader("Authorization", "Bearer " + strToken)
                    .url("https://injast.city/api/jobs/" + jobId + "?include=city,owner,contacts,images,videos,happenings,tradings,bonuses,categories&fields=followers,visits,lat,long,desc,slug,services,is_followed&location="+MainActivity.lat+","+MainActivity.lng)
                    .build();
        }
        Call call;
        call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed request only cancels the call; no view changes, so the screen keeps its
                // initial state with rl_fill shown and rl_empty hidden.
                call.cancel();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the OkHttp thread; string() consumes the body, so it can be
                // read only once and is kept in myResponse for the UI thread.
                myResponse[0] = response.body().string();
                try {
                    // Views may only be touched on the main thread; if the fragment is detached
                    // before the reply, getActivity() returns null and the resulting exception is
                    // caught and logged below.
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            Log.wtf("GET_Event", myResponse[0]);

                            Log.wtf("GET_Event","https://injast.city/api/jobs/" + jobId + "?include=city,owner,contacts,images,videos,happenings,tradings,bonuses,categories&fields=followers,visits,lat,long,desc,slug,services,is_followed&location="+ MainActivity.lat+","+ MainActivity.lng);
                            strData = myResponse[0];
                            String strEvent = "";
                            try {
                                JSONArray happenings;
                                try {
                                    // If the body is not a JSON object or has no "happenings"
                                    // array, the catch shows the empty panel and strEvent stays
                                    // "", which then also takes the empty branch below.
                                    JSONObject root = new JSONObject(myResponse[0]);
                                    strLat = root.optString("lat");
                                    strLng = root.optString("long");
                                    // The value is turned back into text and reparsed so that
                                    // anything other than a JSON array throws here.
                                    happenings = new JSONArray("" + root.get("happenings"));
                                    strEvent = happenings + "";
                                }catch (Exception e){
                                    Log.wtf("123123", ""+e);
                                    rl_fill.setVisibility(View.GONE);
                                    rl_empty.setVisibility(View.VISIBLE);
                                }
                                // Text of ten characters or fewer counts as no happenings; an
                                // empty array "[]" has length 2 and shows the empty panel.
                                if (strEvent.length()>10) {
                                    Log.wtf("hapening", strEvent);
                                    Gson gson = new GsonBuilder().create();
                                    // Gson maps the array text straight into ExampleHappeningNew
                                    // objects; Arrays.asList gives a fixed-size view that is only
                                    // read.
                                    List<ExampleHappeningNew> answers = Arrays.asList(gson.fromJson(strEvent, ExampleHappeningNew[].class));
                                    // Fresh lists on each reply keep a repeated call from
                                    // appending duplicates; the adapter is created afterwards so
                                    // it sees these new lists.
                                    arrEventsId = new ArrayList<>();
                                    arrEventsTitle = new ArrayList<>();
                                    arrEventsStart = new ArrayList<>();
                                    arrEventsEnd = new ArrayList<>();
                                    arrEventsJobTitle = new ArrayList<>();
                                    arrEventsDistance = new ArrayList<>();
                                    arrEventsImage = new ArrayList<>();
                                    arrEventsStatus = new ArrayList<>();

                                    for (int i = 0; i < answers.size(); i++) {
                                        arrEventsId.add(answers.get(i).getId());
                                        arrEventsTitle.add(answers.get(i).getTitle());
                                        arrEventsStart.add(answers.get(i).getStart());
                                        arrEventsEnd.add(answers.get(i).getEnd());
                                        // No job title is taken from the reply, so each row gets a
                                        // blank one to keep this list the same length as the
                                        // others.
                                        arrEventsJobTitle.add("");
                                        arrEventsDistance.add(answers.get(i).getDistance());
                                        // Uses the xs source of the first image when there is one;
                                        // otherwise an empty entry keeps the image list aligned
                                        // with the other lists.
                                        if (answers.get(i).getImages().size() > 0) {
                                            arrEventsImage.add(answers.get(i).getImages().get(0).getXs().getSrc());

                                        } else {
                                            arrEventsImage.add("");
                                        }
                                    }

                                    // The titles list backs the adapter, so the row count equals
                                    // the number of happenings and every other list is read by the
                                    // same position.
                                    adapter = new CustomList(getActivity(), arrEventsTitle);
                                    mListView.setAdapter(adapter);
                                }else {
                                    Log.wtf("fff", "fff");
                                    rl_fill.setVisibility(View.GONE);
                                    rl_empty.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                rl_fill.setVisibility(View.VISIBLE);
                                rl_empty.setVisibility(View.GONE);
                                Log.wtf("error_event", ""+e);
                            }
                        }
                    });
                } catch (Exception e) {
                    Log.wtf("error_event1", "" + e);
                }
            }
        });
    }


    /**
     * Pager adapter with one page per image path; each page is an inflated layout whose image is
     * loaded asynchronously.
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
            // The object is the page view returned by instantiateItem, so removing it from the
            // container frees that page.
            container.removeView((View) object);
        }


        @Override
        public int getCount() {
            return IMAGES.size();
        }


        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            // Inflated without attaching, then added explicitly at index 0 below, as the pager
            // requires from instantiateItem.
            View imageLayout = inflater.inflate(R.layout.slidingimages_layout, view, false);

            ImageView imageView = imageLayout
                    .findViewById(R.id.image);

            // The stored path is relative and is appended to the host; a transparent drawable is
            // shown while loading and on error, so a missing image leaves the page blank.
            Picasso.with(getActivity())
                    .load("https://injast.city/" + ImagesArray.get(position))
                    .placeholder(R.drawable.transparent)
                    .error(R.drawable.transparent)
                    .into(imageView);

            view.addView(imageLayout, 0);

            return imageLayout;
        }



        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page view itself is the key object, so a page matches only the view that was
            // created for it.
            return view.equals(object);
        }

        /**
         * No pager state is kept; pages are rebuilt from the image list.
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
     * List adapter whose backing list sets the row count; each row's contents come from the
     * fragment's parallel lists at the same position.
     */
    public class CustomList extends ArrayAdapter<String> {
        private final Activity context;
        private final List<String> id;

        public CustomList(Activity context,
                          List<String> id) {
            super(context, R.layout.item_events_list_image, id);
            this.context = context;
            this.id = id;

        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            LayoutInflater inflater = context.getLayoutInflater();
            // A new row is inflated on every call and the recycled view is not reused, so rows
            // never carry over state from another position.
            View rowView = inflater.inflate(R.layout.item_events_list_image, null, false);

            // Any missing view or out-of-range index in this block hides the row instead of
            // crashing the list.
            try {
                TextView textViewName1 = rowView.findViewById(R.id.textView168);

                textViewName1.setTypeface(font1);
                TextView textViewJobName = rowView.findViewById(R.id.textView169);

                textViewJobName.setTypeface(font1);
                TextView textView3 = rowView.findViewById(R.id.textView92);
                textView3.setTypeface(font1);
                TextView textView4 = rowView.findViewById(R.id.textView94);
                textView4.setTypeface(font1);
                TextView textViewDate1 = rowView.findViewById(R.id.textView93);
                textViewDate1.setTypeface(font1);
                TextView textViewDate2 = rowView.findViewById(R.id.textView89);
                textViewDate2.setTypeface(font1);
                ImageView imageView = rowView.findViewById(R.id.imageView52);
                RelativeLayout relativeLayoutLike = rowView.findViewById(R.id.rl);
                relativeLayoutLike.setVisibility(View.GONE);

                // Opens the event detail screen with the id and distance from the same position as
                // the tapped row.
                rowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), ShowEventDetails.class);
                        intent.putExtra("id", arrEventsId.get(position));
                        intent.putExtra("distance", arrEventsDistance.get(position));
                        startActivity(intent);
                    }
                });


                textViewName1.setText(arrEventsTitle.get(position));
                textViewJobName.setText(arrEventsJobTitle.get(position));
                textViewDate1.setText(arrEventsStart.get(position));
                textViewDate2.setText(arrEventsEnd.get(position));

                Picasso.with(getActivity())
                        .load("https://injast.city/" + arrEventsImage.get(position))
                        .placeholder(R.drawable.transparent)
                        .error(R.drawable.transparent)
                        .into(imageView);
                ImageView imageView2 = rowView.findViewById(R.id.imageView54);
                try {
                    // Maps the status to a badge: renewed, expired and canceled each get an image
                    // and any other value hides it; GET_Job adds nothing to arrEventsStatus, so
                    // this lookup throws and the catch hides the badge.
                    if (arrEventsStatus.get(position).equals("renewed")) {
                        imageView2.setImageResource(R.drawable.subscribed_2x);
                    }else if (arrEventsStatus.get(position).equals("expired")){
                        imageView2.setImageResource(R.drawable.ended_2x);
                    }else if (arrEventsStatus.get(position).equals("canceled")){
                        imageView2.setImageResource(R.drawable.canceled_2x);
                    }else {
                        imageView2.setVisibility(View.GONE);
                    }
                }catch (Exception e){
                    imageView2.setVisibility(View.GONE);
                }
                DisplayMetrics displaymetrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                int height = displaymetrics.heightPixels;
                int width = displaymetrics.widthPixels;

            }catch (Exception e){
                rowView.setVisibility(View.GONE);
            }
            return rowView;
        }
    }
    /**
     * Prepares the video view for a path relative to the host, showing the progress bar until the
     * media is ready.
     */
    public void playVideo(String strPath){

        Log.e("entered", "playvide");
        Log.e("path_is", "https://injast.city"+strPath);
        videoView= rootView.findViewById(R.id.videoView);

        try {
            pb.setVisibility(View.VISIBLE);

            // A translucent window format is set before the video surface is used, together with a
            // media controller for play and pause.
            this.getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
            mediaController = new MediaController(getActivity());

            Uri video = Uri.parse("https://injast.city"+strPath);
            videoView.setMediaController(mediaController);
            videoView.setVideoURI(video);
            // Once prepared, the bar is hidden and playback is started then paused at once,
            // leaving the user to resume it from the controller.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    pb.setVisibility(View.GONE);
                    videoView.start();
                    videoView.pause();
                }
            });

        } catch (Exception e) {
            // Errors are only printed, so if setup fails after the bar is shown it stays visible.
            System.out.println("VideoPlayError:" + e.getMessage());
        }
    }
}
