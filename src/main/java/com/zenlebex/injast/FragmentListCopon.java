/*
 * Shows a paged list of places that carry bonuses, fetched from a JSON web API and rendered in a
 * ListView. onCreateView inflates the layout, wires the toolbar and list, shows a progress dialog
 * and requests page 1, and a scroll listener requests the next page when the user nears the end.
 * GET_Jobs sends an asynchronous OkHttp request, parses the reply with Gson on the UI thread and
 * fills nine parallel string lists that share one index per row. CustomList takes its row count
 * from the id list and reads every other column from the outer lists at the same position, so all
 * lists must stay equal in length.
 */
package com.zenlebex.injast;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zenlebex.injast.DeatilAdvs.ShowDeatilAdvs;
import com.zenlebex.injast.Examples.CoponList.Bonuse;
import com.zenlebex.injast.Examples.CoponList.Datum;
import com.zenlebex.injast.Examples.CoponList.ExampleCopons;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FragmentListCopon extends android.app.Fragment {

    /**
     * Loaded once in installing and applied to all four text views of every row in CustomList.
     */
    Typeface font1;
    View rootView;
    android.app.Fragment fragmentRegister,fragmentContactUs;
    ListView mListView;
    CustomList adapter;
    FragmentManager fm;
    FragmentTransaction ft;
    ArrayList<String> arr = new ArrayList<>();
    private int visibleThreshold = 5;
    private int currentPage = 0;
    /**
     * Item count recorded when the last page arrived; a larger totalItemCount in onScroll means
     * the requested page has been added.
     */
    private int previousTotal = 0;
    /**
     * True while a page request is in flight. It starts true because onCreateView issues the first
     * request itself, so scrolling cannot fire a second request before page 1 arrives.
     */
    private boolean loading = true;

    /**
     * Page size, sent as per_page.
     */
    int limit  =40;
    /**
     * Page number, sent as page and starting at 1. It only advances after a non-empty page is
     * stored, and the value 1 tells the response handler to reset the lists and build a new
     * adapter.
     */
    int offset =1;

    /**
     * Parallel per-row lists, where index i of each list describes row i. This one also backs the
     * adapter directly, so its size is the row count.
     */
    ArrayList<String> arrCoponId = new ArrayList<>();
    ArrayList<String> arrCoponTitle = new ArrayList<>();
    ArrayList<String> arrCoponDistance = new ArrayList<>();

    ArrayList<String> arrCoponLat = new ArrayList<>();
    ArrayList<String> arrCoponLng = new ArrayList<>();

    /**
     * Title and need score of an item's first bonus, or empty strings when the item has none, so
     * these lists keep the same length as the others.
     */
    ArrayList<String> arrCoponBonusTitle = new ArrayList<>();
    ArrayList<String> arrCoponNeedScore = new ArrayList<>();
    ArrayList<String> arrCoponDesc = new ArrayList<>();
    /**
     * Image path relative to the site root. An empty entry makes the row show a map image instead.
     */
    ArrayList<String> arrCoponImage = new ArrayList<>();


    /**
     * Shown in onCreateView and dismissed by the response and failure paths.
     */
    ProgressDialog progressDialog = null;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.list_event_trading, container, false);
        // Must run before the scroll listener is attached, because it assigns mListView.
        installing();
        OnClick();
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                if (loading) {
                    // the previous page has arrived once the item count grows
                    if (totalItemCount > previousTotal) {
                        loading = false;
                        previousTotal = totalItemCount;
                    }
                }
                // Example with 40-row pages: after page 1, previousTotal is 40, so the next
                // request fires once firstVisibleItem + visibleItemCount reaches 37. If a page
                // comes back empty, the count never grows, loading stays true and no further
                // requests are made.
                if (!loading
                        && (totalItemCount - 3) <= (firstVisibleItem + visibleItemCount)) {
                    // near the end of the list: load the next page
                    loading = true;
                    try {
                        GET_Jobs();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                Log.i("offset_scroll", offset + "");
            }
        });
        //Progress Dialog
        progressDialog = ProgressDialog.show(getActivity(), "", "دریافت اطلاعات...", true);

        // First page request, made with offset 1 while loading is already true.
        try {
            GET_Jobs();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rootView;
    }

    void installing(){
        // The font file is read from the app's assets.
        font1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/IRANSans.ttf");
        mListView = rootView.findViewById(R.id.listView);

    }

    void OnClick(){
        final Toolbar tb = rootView.findViewById(R.id.toolbar2);
        // The toolbar's navigation icon behaves like the system back button.
        tb.setNavigationOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                getActivity().onBackPressed();
            }
        });
    }

    /**
     * Builds the request for page offset with limit rows and returns at once. The reply is handled
     * later in the callbacks, which run on an OkHttp worker thread.
     */
    void GET_Jobs() throws IOException {
        OkHttpClient client = new OkHttpClient();


        Request request;
        // A latitude of exactly 0 is treated as no known position, so the location parameter is
        // left out. Otherwise the position is sent as location=lat,lng. Both variants carry the
        // bearer token, the city id and the bonus filter.
        if (MainActivity.lat==0) {
            request = new Request.Builder()
                    .addHeader("Content-Type", "text/json;Charset=UTF-8")
                    .addHeader("Authorization", "Bearer " + MainActivity.strToken)
                    .url("https://injast.city/api/jobs?page="+offset+"&per_page="+limit+"&fields=desc,lat,long&include=bonuses&filter=bonus&in_city="+MainActivity.str_city_id)
                    .get()
                    .build();

        }
        else {

            request = new Request.Builder()
                    .addHeader("Content-Type", "text/json;Charset=UTF-8")
                    .addHeader("Authorization", "Bearer " + MainActivity.strToken)
                    .url("https://injast.city/api/jobs?page="+offset+"&per_page="+limit+"&location="+MainActivity.lat+","+MainActivity.lng+"&fields=desc,lat,long&include=bonuses&filter=bonus&in_city="+MainActivity.str_city_id)
                    .get()
                    .build();
        }

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                call.cancel();
                // Callbacks run off the main thread, so UI work goes through runOnUiThread. A null
                // activity means the fragment is detached, and nothing is shown.
                final Activity activity = getActivity();
                if (activity == null)
                    return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        // Clearing loading lets the next scroll near the end retry the same page,
                        // because offset was not advanced.
                        loading = false;
                        Toast.makeText(activity, "خطایی در ارتباط با سرور رخ داده است لطفا بعدا تلاش فرمایید", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The body is read here on the worker thread, because string() blocks and an
                // OkHttp body can be consumed only once.
                final String myResponse = response.body().string();

                try {
                    // When the fragment is detached, getActivity() returns null. The resulting
                    // exception is caught by the empty handler at the end, and the reply is
                    // dropped.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                            Log.wtf("GET_Jobs", myResponse);
                            Log.wtf("GET_Jobs", "https://injast.city/api/jobs?page="+offset+"&per_page="+limit+"&location="+MainActivity.lat+","+MainActivity.lng+"&fields=desc,lat,long&include=bonuses&filter=bonus");
                            Gson gson = new GsonBuilder().create();
                            // Malformed JSON or missing fields make this block throw. The catch
                            // below then shows the error text taken from the raw body.
                            ExampleCopons exampleCopons = gson.fromJson(myResponse, ExampleCopons.class);
                            progressDialog.dismiss();

                            if (exampleCopons.getData().size() > 0) {
                                // Page 1 replaces every list with a new, empty one, which drops
                                // rows from any earlier load. Later pages append to the existing
                                // lists.
                                if (offset == 1) {
                                    arrCoponId = new ArrayList<>();
                                    arrCoponTitle = new ArrayList<>();
                                    arrCoponBonusTitle = new ArrayList<>();
                                    arrCoponNeedScore = new ArrayList<>();
                                    arrCoponDesc = new ArrayList<>();
                                    arrCoponImage = new ArrayList<>();
                                    arrCoponDistance = new ArrayList<>();

                                    arrCoponLat = new ArrayList<>();
                                    arrCoponLng = new ArrayList<>();

                                    for (int i = 0; i < exampleCopons.getData().size(); i++) {
                                        arrCoponId.add(exampleCopons.getData().get(i).getId());
                                        arrCoponTitle.add(exampleCopons.getData().get(i).getTitle());
                                        arrCoponLat.add(exampleCopons.getData().get(i).getLat());
                                        arrCoponLng.add(exampleCopons.getData().get(i).getLng());
                                        arrCoponDistance.add(exampleCopons.getData().get(i).getDistance());
                                        // Only the first bonus of an item is shown. Each item adds
                                        // exactly one entry to every list, whether or not it has
                                        // bonuses.
                                        if (exampleCopons.getData().get(i).getBonuses().size() > 0) {
                                            arrCoponBonusTitle.add(exampleCopons.getData().get(i).getBonuses().get(0).getTitle());
                                            arrCoponNeedScore.add(exampleCopons.getData().get(i).getBonuses().get(0).getNeedScore());
                                        } else {
                                            arrCoponBonusTitle.add("");
                                            arrCoponNeedScore.add("");
                                        }
                                        arrCoponDesc.add(exampleCopons.getData().get(i).getDesc());
                                        // This path is later joined to the site root in getView,
                                        // or replaced by a map image when it is empty.
                                        arrCoponImage.add(exampleCopons.getData().get(i).getIndicator().getXs().getSrc());
                                    }
                                } else {
                                    for (int i = 0; i < exampleCopons.getData().size(); i++) {
                                        arrCoponId.add(exampleCopons.getData().get(i).getId());
                                        arrCoponTitle.add(exampleCopons.getData().get(i).getTitle());
                                        arrCoponDistance.add(exampleCopons.getData().get(i).getDistance());

                                        arrCoponLat.add(exampleCopons.getData().get(i).getLat());
                                        arrCoponLng.add(exampleCopons.getData().get(i).getLng());
                                        if (exampleCopons.getData().get(i).getBonuses().size() > 0) {
                                            arrCoponBonusTitle.add(exampleCopons.getData().get(i).getBonuses().get(0).getTitle());
                                            arrCoponNeedScore.add(exampleCopons.getData().get(i).getBonuses().get(0).getNeedScore());
                                        } else {
                                            arrCoponBonusTitle.add("");
                                            arrCoponNeedScore.add("");
                                        }
                                        arrCoponDesc.add(exampleCopons.getData().get(i).getDesc());
                                        arrCoponImage.add(exampleCopons.getData().get(i).getIndicator().getXs().getSrc());
                                    }
                                }

                                // Page 1 needs a new adapter because arrCoponId was just replaced
                                // and any earlier adapter still holds the old list. Later pages
                                // grow the same list the adapter holds, so a change notification
                                // is enough.
                                if (offset == 1 ) {
                                    adapter = new CustomList(getActivity(), arrCoponId);
                                    mListView.setAdapter(adapter);
                                }
                                else
                                    adapter.notifyDataSetChanged();


                                // Advanced only here, so an empty or failed page is requested
                                // again with the same number.
                                offset++;
                            }
                            else {

                                // An empty first page means there are no results at all, and a
                                // toast says so. An empty later page just ends paging without a
                                // message.
                                if (offset==1) {
                                    Toast.makeText(getActivity(), "مراکز دارای بن یافت نشد", Toast.LENGTH_SHORT).show();
                                }

                            }
                            } catch (Exception e) {
                                // Any exception while parsing or filling the lists dismisses the
                                // dialog and shows the message MainActivity.errorMsg derives from
                                // the response body.
                                progressDialog.dismiss();
                                Toast.makeText(rootView.getContext(), MainActivity.errorMsg(myResponse), Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                } catch (Exception e) {
                }
            }
        });

    }

    /**
     * Row adapter whose count comes from the id list. Title, description, bonus, coordinates and
     * image are read from the enclosing fragment's parallel lists at the same position.
     */
    public class CustomList extends ArrayAdapter<String> {
        private final Activity context;
        private final List<String> id;



        public CustomList(Activity context,
                          List<String> id) {
            // The adapter keeps the list reference it was given, which is why page 1 builds a new
            // adapter after swapping in new lists.
            super(context, R.layout.item_copon, id);
            this.context = context;
            this.id = id;
        }
        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            LayoutInflater inflater = context.getLayoutInflater();
            View rowView = inflater.inflate(R.layout.item_copon, null, false);

            try {
                TextView txtTitle = rowView.findViewById(R.id.textView22);
                txtTitle.setTypeface(font1);

                TextView txtDesc = rowView.findViewById(R.id.textView23);
                txtDesc.setTypeface(font1);

                TextView txtScore = rowView.findViewById(R.id.textView24);
                txtScore.setTypeface(font1);

                TextView txtScoreTitle = rowView.findViewById(R.id.textView25);
                txtScoreTitle.setTypeface(font1);

                final ImageView imgItem = rowView.findViewById(R.id.imageView9);

                // Opens the detail screen with this row's id and distance as the extras "id" and
                // "distance".
                rowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), ShowDeatilAdvs.class);
                        intent.putExtra("id", arrCoponId.get(position));
                        intent.putExtra("distance", arrCoponDistance.get(position));
                        startActivity(intent);
                    }
                });

                txtTitle.setText(arrCoponTitle.get(position));
                txtDesc.setText(arrCoponDesc.get(position));
                // The first field shows the bonus title followed by a fixed suffix, and the second
                // shows the need score.
                txtScore.setText(arrCoponBonusTitle.get(position) + " امتیاز ");
                txtScoreTitle.setText(arrCoponNeedScore.get(position));

                try {
                    // An empty image path falls back to a static map image built from the row's
                    // latitude and longitude.
                    if (arrCoponImage.get(position).isEmpty()) {
                        Picasso.with(getActivity())
                                .load("http://maps.googleapis.com/maps/api/staticmap?sensor=false&size=" + "400x250" + "&maptype=normal&visible="
                                        + arrCoponLat.get(position) + "," + arrCoponLng.get(position) + "&visible="
                                        + arrCoponLat.get(position) + "," + arrCoponLng.get(position))
                                .placeholder(R.drawable.transparent)
                                .error(R.drawable.transparent)
                                .into(imgItem);
                    } else {
                        // Non-empty paths are relative and are prefixed with the site root.
                        Picasso.with(getActivity())
                                .load("https://injast.city/"+arrCoponImage.get(position))
                                .placeholder(R.drawable.transparent)
                                .error(R.drawable.transparent)
                                .into(imgItem);
                    }
                }
                catch(Exception e){
                    // Any exception in the branch above, such as a null path, also falls back to
                    // the map image.
                    Picasso.with(getActivity())
                            .load("http://maps.googleapis.com/maps/api/staticmap?sensor=false&size=" + "400x250" + "&maptype=normal&visible="
                                    + arrCoponLat.get(position) + "," + arrCoponLng.get(position) + "&visible="
                                    + arrCoponLat.get(position) + "," + arrCoponLng.get(position))
                            .placeholder(R.drawable.transparent)
                            .error(R.drawable.transparent)
                            .into(imgItem);
                }

                //        get the size of the screen
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getActivity().getWindowManager()
                        .getDefaultDisplay()
                        .getMetrics(displayMetrics);
                // The image height is set to one fifth of the screen height. For example, a 1920
                // px tall screen gives 384 px. The value is written into the view's existing
                // layout params.
                int height = displayMetrics.heightPixels;
                int width = displayMetrics.widthPixels;

                ViewGroup.LayoutParams params = imgItem.getLayoutParams();
                params.height = height/5;
            } catch (Exception e){
                // A row whose binding throws is hidden instead of breaking the list, but it still
                // counts as a row in the adapter.
                rowView.setVisibility(View.GONE);

            }




            return rowView;
        }
    }
}
