/*
 * Fetches the jobs the signed-in user follows from the server, fills a set of parallel static
 * string lists with one entry per job, and shows them in a RecyclerView whose rows open a detail
 * screen. onCreateView resets the lists, wires the views through installing(), shows a progress
 * dialog and starts Get_Follow, which sends the HTTP request asynchronously. When the response
 * arrives, parsing and list filling run on the UI thread, and then a new adapter is attached. The
 * adapter reads the same lists by row position, so every list must hold exactly one entry per job,
 * in the same order.
 */
package com.zenlebex.injast;

import android.app.Dialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zenlebex.injast.DeatilAdvs.ShowDeatilAdvs;
import com.zenlebex.injast.Examples.Follow.Datum;
import com.zenlebex.injast.Examples.Follow.Example;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentFavorite extends android.app.Fragment {

    View rootView;
    RecyclerView rcycleFav;
    LinearLayout lm;
    android.app.Fragment fragmentRegister, fragmentContactUs;
    FragmentManager fm;
    FragmentTransaction ft;

    ArrayList<String> arr = new ArrayList<>();
    LinearLayoutManager linearLayoutManager1;
    TextView txt;
    ProgressDialog progressDialog;

    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    private StaggeredGridLayoutManager mGridLayoutManager;
    Dialog dialog = null;

    Typeface font1;

    /**
     * Parallel lists indexed by row position: entry i of each list describes the same job. They
     * are static, so they are shared by all instances of this fragment, and each new view replaces
     * them.
     */
    static ArrayList<String> arrjobId = new ArrayList<>();
    static ArrayList<String> arrjobDistance = new ArrayList<>();
    static ArrayList<String> arrJobScore = new ArrayList<>();
    static ArrayList<String> arrjobTitle = new ArrayList<>();
    static ArrayList<String> arrjobImage = new ArrayList<>();
    static ArrayList<String> arrjobSymbole = new ArrayList<>();
    static ArrayList<String> arrjobAddress = new ArrayList<>();
    static ArrayList<String> arrjobIcon = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_favorite, container, false);



        // Fresh lists on every view creation, so a second visit does not append rows to the ones
        // loaded on an earlier visit.
        arrjobId = new ArrayList<>();
        arrjobDistance = new ArrayList<>();
        arrJobScore = new ArrayList<>();
        arrjobTitle = new ArrayList<>();
        arrjobImage = new ArrayList<>();
        arrjobSymbole = new ArrayList<>();
        arrjobAddress = new ArrayList<>();
        arrjobIcon = new ArrayList<>();


        installing();
        // The dialog stays open until the response handler dismisses it, or until it is passed to
        // MainActivity.serverDown on a network failure.
        progressDialog = ProgressDialog.show(getActivity(), "", "دریافت اطلاعات...", true);
        try {
            // Get_Follow only enqueues the request and returns at once, so the view is returned
            // before any data has arrived.
            Get_Follow();
        } catch (Exception e) {
        }
        return rootView;
    }

    /**
     * Must run after rootView is inflated, because every view here is looked up inside it.
     */
    void installing() {
        font1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/IRANSans.ttf");

        Toolbar toolbar = rootView.findViewById(R.id.toolbar2);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        rcycleFav = rootView.findViewById(R.id.rcycle);
        txt = rootView.findViewById(R.id.textView243);
        txt.setTypeface(font1);

    }

    /**
     * Sends a GET request that carries MainActivity.strToken as a bearer token. It asks for page 1
     * with up to 100 items filtered to followed jobs, so the list shows at most 100 rows.
     */
    void Get_Follow() {
        OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder()
                .addHeader("Content-Type", "text/json;Charset=UTF-8")
                .addHeader("Authorization", "Bearer " + MainActivity.strToken)
                .url("https://city-guide.example/api/jobs?page=1&per_page=100&fields=follow,lat,long&filter=follow")
                .get()
                .build();


        // OkHttp runs these callbacks on a background thread, which is why all view and list work
        // is posted to the UI thread with runOnUiThread.
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, final IOException e) {
                call.cancel();
                MainActivity.serverDown(getActivity(), progressDialog);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() consumes the body, so it is read once here on the background thread,
                // and the text is captured for the runnable.
                final String myResponse = response.body().string();
                try {

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.wtf("Get_Follow",myResponse);
                            try {
                                Gson g = new GsonBuilder().create();
                                Example example = g.fromJson(myResponse, Example.class);
                                progressDialog.dismiss();
                                // With an empty data array, no adapter is set: a toast is shown
                                // and txt is hidden.
                                if (example.getData().size() > 0) {

                                    for (int i = 0; i < example.getData().size(); i++) {

                                        arrjobId.add(example.getData().get(i).getId());

                                        arrJobScore.add(example.getData().get(i).getScore());
                                        arrjobImage.add(example.getData().get(i).getIndicator().getXs().getSrc());
                                        // Only the first address is kept. An empty string is added
                                        // when there is none, so this list stays the same length
                                        // as the others.
                                        if (example.getData().get(i).getAddress().size()>0)
                                        arrjobAddress.add(example.getData().get(i).getAddress().get(0));
                                        else
                                            arrjobAddress.add("");

                                        arrjobTitle.add(example.getData().get(i).getTitle());

                                        // Finds the category icon by matching the job's first
                                        // category name against MainActivity.arrCatName and taking
                                        // arrCatIcon at the same index. A job with no categories
                                        // never matches.
                                        for (int ik = 0; ik < MainActivity.arrCatName.size(); ik++)
                                            if (!example.getData().get(i).getCategory().isEmpty() && MainActivity.arrCatName.get(ik).equals(example.getData().get(i).getCategory().get(0))) {
                                                arrjobIcon.add(MainActivity.arrCatIcon.get(ik));
                                                break;
                                            }
                                        // Pads with an empty string when no icon was found. For
                                        // example, if the third job's category is not in
                                        // arrCatName, arrjobIcon has 2 entries against 3 titles,
                                        // so "" is added to keep the indexes aligned.
                                        if (arrjobIcon.size() < arrjobTitle.size())
                                            arrjobIcon.add("");
                                    }


                                    // The raw JSON is parsed a second time to read each job's
                                    // "symbol" field. That field is either the empty array "[]" or
                                    // an object whose "icon" is taken.
                                    try {
                                        JSONObject json = new JSONObject(myResponse);
                                        JSONArray Jarray = json.getJSONArray("data");
                                        for (int i = 0; i < Jarray.length(); i++) {


                                            JSONObject json1 = new JSONObject("" + Jarray.get(i));
                                            // For an empty symbol, the text "mm" is stored. The
                                            // adapter later appends it to the uploads path, and
                                            // Picasso shows the transparent error drawable if that
                                            // load fails.
                                            if ((json1.get("symbol") + "").equals("[]"))
                                                arrjobSymbole.add("mm");
                                            else {
                                                json1 = new JSONObject(json1.get("symbol") + "");
                                                Log.wtf("mmmmm", json1.optString("icon"));
                                                // optString yields an empty string when the symbol
                                                // object has no "icon" key.
                                                arrjobSymbole.add(json1.optString("icon"));
                                            }

                                        }

                                        Log.wtf("aaa",arrjobSymbole.size()+"");

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }





                                    // The layout manager and adapter are set only after all lists
                                    // are filled, because the adapter reads the lists directly
                                    // instead of holding its own copy.
                                    linearLayoutManager1 = new LinearLayoutManager(getActivity().getApplicationContext());
                                    rcycleFav.setLayoutManager(linearLayoutManager1);
                                    MyAdapterJobs ada = new MyAdapterJobs(getActivity());
                                    rcycleFav.setAdapter(ada);


                                } else {
                                    Toast.makeText(getActivity(), "اطلاعاتی یافت نشد", Toast.LENGTH_SHORT).show();
                                    txt.setVisibility(View.GONE);
                                }


                            }
                            catch (Exception ex) {
                                // Reached when any step of parsing or list building throws, for
                                // example when the body does not match the model. The dialog is
                                // closed, and MainActivity.errorMsg turns the raw body into the
                                // toast text.
                                progressDialog.dismiss();
                                Toast.makeText(getActivity(), MainActivity.errorMsg(myResponse), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }

                catch (Exception a) {
                }
            }
        });
    }

    /**
     * Keeps no data of its own. Every row is read from the outer static lists at the adapter
     * position, and the row count comes from arrjobTitle.
     */
    public class MyAdapterJobs extends RecyclerView.Adapter<MyAdapterJobs.ViewHolder> {
        private ArrayList<String> mDataSet;

        private Context mContext;

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView textViewTitle, textViewAddress, txt1, txt2;
            CircleImageView imageView, imageView1;
            CardView cardView;
            RatingBar rate;
            RelativeLayout rl_item;
            /**
             * The font is loaded from assets once per holder, so each new holder creation loads it
             * again.
             */
            Typeface font1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/IRANSans.ttf");


            public ViewHolder(View v) {
                super(v);
                textViewTitle = v.findViewById(R.id.textView184);
                textViewTitle.setTypeface(font1);

                textViewAddress = v.findViewById(R.id.textView185);
                textViewAddress.setTypeface(font1);

                imageView = v.findViewById(R.id.circleImageView5);
                imageView1 = v.findViewById(R.id.imageView55);

                rate = v.findViewById(R.id.ratingBar2);
                rl_item = v.findViewById(R.id.rl);

                txt1 = v.findViewById(R.id.textView186);
                // These two text views in the shared row layout are not used by this list, so they
                // are hidden.
                txt1.setVisibility(View.GONE);
                txt2 = v.findViewById(R.id.textView187);
                txt2.setVisibility(View.GONE);

            }
        }

        public MyAdapterJobs(Context context) {

            mContext = context;

        }

        // Create new views (invoked by the layout manager)
        @Override
        public MyAdapterJobs.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                           int viewType) {
            // create a new view
            View v = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_list_jobs, parent, false);
            MyAdapterJobs.ViewHolder vh = new MyAdapterJobs.ViewHolder(v);
            return vh;
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(MyAdapterJobs.ViewHolder holder, final int position) {


            holder.textViewTitle.setText(arrjobTitle.get(position));
            holder.textViewAddress.setText(arrjobAddress.get(position));




            // The score is stored as text and parsed here, so it must be numeric text for the bind
            // to succeed.
            holder.rate.setRating(Float.parseFloat(arrJobScore.get(position)));

            // Loads the job's symbol from the uploads folder into the second image, using the
            // transparent drawable both while loading and on error.
            Picasso.with(getActivity()).
                    load("https://city-guide.example/uploads/" + arrjobSymbole.get(position))
                    .placeholder(R.drawable.transparent)
                    .error(R.drawable.transparent)
                    .into(holder.imageView1);

            String icon ="";
            // Prefers the job's own image and falls back to its category icon. For example, an
            // empty image with a category icon of "x.png" loads the base address followed by
            // "x.png". If both are empty, the base address alone is requested.
            if (arrjobImage.get(position).isEmpty())
                icon=arrjobIcon.get(position);
            else
                icon=arrjobImage.get(position);


            Picasso.with(getActivity()).
                    load("https://city-guide.example/"+icon)
                    .placeholder(R.drawable.transparent)
                    .error(R.drawable.transparent)
                    .into(holder.imageView);

            // position is final and captured by the listener. A tap passes that row's job id as
            // the "id" extra to ShowDeatilAdvs.
            holder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), ShowDeatilAdvs.class);
                    intent.putExtra("id", arrjobId.get(position));
                    startActivity(intent);


                }
            });

        }

        @Override
        public int getItemCount() {
            // arrjobTitle gets one entry per job, and the other lists are kept the same length, so
            // it sets the row count for every list read in onBindViewHolder.
            return arrjobTitle.size();
        }

    }
}
