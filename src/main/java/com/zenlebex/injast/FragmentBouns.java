/*
 * Shows the user's bonuses as a list of inflated rows. onCreateView inflates the layout, wires the
 * toolbar, shows a cancelable progress dialog and starts GET_Profile, which fetches the profile
 * with city, province and bonuses using the bearer token in MainActivity.strToken. The reply is
 * parsed on the UI thread into ExampleUserComplite, and each bonus is split field by field into
 * five parallel lists. create_view then turns index i of every list into one row inside the li
 * layout. Empty or unreadable bonus data ends in a Toast instead of rows.
 */
package com.zenlebex.injast;

import android.app.Dialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zenlebex.injast.Examples.User.ExampleUserComplite;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FragmentBouns extends android.app.Fragment {

    //ini Components
    android.app.Fragment fragmentRegister;
    android.app.Fragment fragmentContactUs;

    FragmentManager fm;
    FragmentTransaction ft;

    View rootView;
    Typeface font1;
    LinearLayout lm;
    //ini Components

    ArrayList<String> arrTitleBouns=new ArrayList<>();
    /**
     * These lists and arrTitleBouns above are parallel: index i in each belongs to the same bonus,
     * so they must be filled together and keep equal sizes.
     */
    ArrayList<String> arrNumBouns=new ArrayList<>();
    ArrayList<String> arrDurationBouns=new ArrayList<>();
    ArrayList<String> arrScoreBouns=new ArrayList<>();
    ArrayList<String> arrTitleJobsBouns=new ArrayList<>();

    Dialog dialog=null;
    ProgressDialog progressDialog = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bouns, container, false);
        installing();
        // Cancelable so the user can dismiss it with back; otherwise it closes only after the
        // reply parses.
        progressDialog = ProgressDialog.show(getActivity(), "", "دریافت اطلاعات...", true);
        progressDialog.setCancelable(true);
        try {
            GET_Profile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rootView;
    }


    void installing(){
        font1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/IRANSans.ttf");

        // The navigation icon delegates to the hosting activity's back handling.
        Toolbar toolbar = rootView.findViewById(R.id.toolbar2);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }

    /**
     * Appends one row per entry of arrTitleBouns to the li layout, reading the same index from the
     * other four lists. Rows are added without removing earlier ones, so each call adds to what is
     * already shown. For two bonuses it inflates two item_bouns views with ids 0 and 1.
     */
    void create_view() {
        lm = rootView.findViewById(R.id.li);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // params3 is the set applied to each row: weight 1, vertically centred and right-aligned.
        params3.weight = 1;
        params3.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        params.setMargins(0, 0, 0, 10);

        for (int i = 0; i < arrTitleBouns.size(); i++) {
            LinearLayout linearLayout1 = new LinearLayout(getActivity());
            LayoutInflater inflater = (LayoutInflater) getActivity().getApplicationContext().
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so the item's root layout params are dropped and
            // params3 is set explicitly below.
            View myView = inflater.inflate(R.layout.item_bouns, null);
            // Ids follow the loop index, 0 to n-1.
            myView.setId(i);
            myView.setLayoutParams(params3);

            TextView textViewTitle = myView.findViewById(R.id.textView211);
            textViewTitle.setTypeface(font1);

            TextView textViewTitle1 = myView.findViewById(R.id.textView212);
            textViewTitle1.setTypeface(font1);

            TextView textViewNum = myView.findViewById(R.id.textView213);
            textViewNum.setTypeface(font1);

            TextView textViewTitle2 = myView.findViewById(R.id.textView214);
            textViewTitle2.setTypeface(font1);

            TextView textViewDur = myView.findViewById(R.id.textView215);
            textViewDur.setTypeface(font1);

            TextView textViewdescription = myView.findViewById(R.id.textView216);
            textViewdescription.setTypeface(font1);

            TextView textViewTitleJobs = myView.findViewById(R.id.textView220);
            textViewTitleJobs.setTypeface(font1);

            TextView textViewScore = myView.findViewById(R.id.textView221);
            textViewScore.setTypeface(font1);

            // Price, duration and score are shown as plain text from the lists; only the title and
            // the job description are wrapped in HTML to colour the value red.
            textViewTitle.setText(Html.fromHtml("<font color=#000000> عنوان بن: </font> <font color=#FF0000>"+arrTitleBouns.get(i)));
            textViewNum.setText(arrNumBouns.get(i));
            textViewDur.setText(arrDurationBouns.get(i));
            textViewScore.setText(arrScoreBouns.get(i));

            String  htmlString="<font color=#000000> این بن مربط به کسب و کار </font> <font color=#FF0000>"+
                    arrTitleJobsBouns.get(i)+"</font><font color=#000000> است. </font> ";
            textViewdescription.setText(Html.fromHtml(htmlString));
            // Each row is wrapped in its own LinearLayout before being added to lm.
            linearLayout1.addView(myView);
            lm.addView(linearLayout1);
        }

    }
    /**
     * Authenticated GET run on OkHttp's background thread; callbacks switch to the UI thread
     * through the hosting activity.
     */
    void GET_Profile() throws IOException {
        OkHttpClient client = new OkHttpClient();
        // MainActivity.strToken must already hold the login token when the request is built; the
        // query string asks for city, province and bonuses with the profile.
        final Request request = new Request.Builder()
                .addHeader("Content-Type", "text/json;Charset=UTF-8")
                .addHeader("Authorization", "Bearer "+MainActivity.strToken)
                .url("https://api.service.example/api/profile?include=city,province,bonuses&fields=friends")
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                call.cancel();
                // A network failure passes the still-open dialog to MainActivity.serverDown.
                MainActivity.serverDown(getActivity(), progressDialog);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A one-element array so the anonymous Runnable can capture the body string; it is
                // only read.
                final String[] myResponse = {response.body().string()};
                try {
                    // If the fragment has detached, getActivity() returns null and the outer empty
                    // catch swallows the exception, so nothing is shown.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.wtf("GET_EventsDetail", myResponse[0]);
                            try {
                                Gson gson = new GsonBuilder().create();
                                ExampleUserComplite exampleUser = gson.fromJson(myResponse[0], ExampleUserComplite.class);
                                // Dismiss happens only after the JSON parses. A parse failure
                                // jumps to the outer catch, which only logs, leaving the
                                // cancelable dialog open.
                                progressDialog.dismiss();

                                try {
                                    // A null bonus list, or a bonus without a related job, throws
                                    // inside this block and lands in the catch that shows the
                                    // "empty" Toast ending in an exclamation mark.
                                    if (exampleUser.getBonuses().size() > 0) {
                                        // Fresh lists replace any earlier ones so entries from a
                                        // previous reply are not rendered again.
                                        arrTitleBouns=new ArrayList<>();
                                        arrNumBouns=new ArrayList<>();
                                        arrDurationBouns=new ArrayList<>();
                                        arrScoreBouns=new ArrayList<>();
                                        arrTitleJobsBouns=new ArrayList<>();
                                        // Each bonus adds exactly one element to all five lists,
                                        // keeping them aligned; for 3 bonuses every list ends with
                                        // size 3.
                                        for (int i = 0; i < exampleUser.getBonuses().size(); i++) {
                                            arrTitleBouns.add(exampleUser.getBonuses().get(i).getTitle());
                                            arrNumBouns.add(exampleUser.getBonuses().get(i).getPrice());
                                            arrScoreBouns.add(exampleUser.getBonuses().get(i).getEquivalentScores());
                                            arrDurationBouns.add(exampleUser.getBonuses().get(i).getDuration());
                                            arrTitleJobsBouns.add(exampleUser.getBonuses().get(i).getRelatedJob().getTitle());
                                        }
                                        // create_view must run after the lists are filled and on
                                        // the UI thread, as it does here.
                                        create_view();
                                    } else {
                                        // An empty bonus list shows a Toast and leaves lm
                                        // untouched.
                                        Toast.makeText(getActivity(), "لیست بن های شما خالی است", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception n) {
                                    Toast.makeText(getActivity(), "لیست بن های شما خالی است!", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                Log.wtf("GET_EventsDetail_error", "" + e);
                            }

                        }
                    });
                } catch (Exception e) {

                }
            }
        });
    }
}
