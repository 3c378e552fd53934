/*
 * Shows the user's score and phone together with a numbered list of friends, all loaded from the
 * profile endpoint. onCreateView inflates the layout, applies the font through installing, shows a
 * cancelable progress dialog and starts GET_Profile, whose OkHttp callback parses the body into
 * ExampleUserComplite on the UI thread. The friends are copied into arrFrinds and create_view adds
 * one numbered row per friend to the container, after which the score and phone fields are filled
 * from the same profile. installing must run first, since both create_view and the response
 * handler use font1.
 */
package com.zenlebex.injast;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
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

public class FragmentScore extends Fragment {

    View rootView;
    Typeface font1;

    FragmentManager fm ;
    FragmentTransaction ft ;
    Fragment fragmentContactUs,fragmentRegister;
    LinearLayout lm;
    /**
     * Replaced with a fresh list on each successful response before the friends are copied in, and
     * read only by create_view.
     */
    ArrayList<String> arrFrinds=new ArrayList<>();
    Dialog dialog = null;
    ProgressDialog progressDialog = null;
    public FragmentScore() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView=inflater.inflate(R.layout.fragment_score, container, false);
        installing();
        progressDialog = ProgressDialog.show(getActivity(),
                "","دریافت اطلاعات...", true);
        // The user can dismiss this progress dialog with back while the request is still running.
        progressDialog.setCancelable(true);

        try {
            // The request runs asynchronously, so rootView is returned before any data is shown.
            GET_Profile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return rootView;
    }

    void  installing(){
        font1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/IRANSans.ttf");
        TextView textView42= rootView.findViewById(R.id.textView42);
        textView42.setTypeface(font1);


        TextView textView43= rootView.findViewById(R.id.textView43);
        textView43.setTypeface(font1);

        TextView textView44= rootView.findViewById(R.id.textView44);
        textView44.setTypeface(font1);

        TextView textView45= rootView.findViewById(R.id.textView45);
        // The phone field is styled bold, both here and again when the response fills it.
        textView45.setTypeface(font1,Typeface.BOLD);

        Toolbar mToolbar = rootView.findViewById(R.id.toolbar2);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });


    }
    void create_view(){
        lm=rootView.findViewById(R.id.li);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams lpView = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpView.weight = 1.0f;
        lpView.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        layoutParams.setMargins(0,0,0,10);
        // One row per friend, in the order the server returned them.
        for (int i = 0; i < arrFrinds.size() ; i++) {
            LinearLayout linear = new LinearLayout(getActivity());
            LayoutInflater inflater = (LayoutInflater) getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            @SuppressLint("ResourceType") View item=inflater.inflate(R.layout.item_score,null);
            item.setId(i);
            item.setLayoutParams(lpView);

            TextView textView46=item.findViewById(R.id.textView46);
            textView46.setTypeface(font1);
            TextView textView47=item.findViewById(R.id.textView47);
            textView47.setTypeface(font1);
            TextView textView48=item.findViewById(R.id.textView48);
            textView48.setTypeface(font1);
            // INVISIBLE hides the third text field of each row but keeps its space in the layout.
            textView48.setVisibility(View.INVISIBLE);
            TextView textView49=item.findViewById(R.id.textView49);
            textView49.setTypeface(font1);
            // Rows are numbered from 1, so the friend at index 0 is shown as 1 and the one at
            // index 4 as 5.
            textView46.setText(String.valueOf((i+1)));
            textView49.setText(arrFrinds.get(i));

            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                }
            });



            linear.addView(item);
            lm.addView(linear);


        }

    }
    void GET_Profile() throws IOException {
        OkHttpClient client = new OkHttpClient();
        // Requests the profile with include and fields query parameters, authorised with the token
        // stored in MainActivity.strToken.
        Request.Builder builder = new Request.Builder().addHeader("Content-Type", "text/json;Charset=UTF-8").addHeader("Authorization","Bearer "+MainActivity.strToken).url("https://api-host.example/api/profile?include=city,province,bonuses&fields=friends");
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                call.cancel();
                // Network failures pass the activity and the progress dialog to
                // MainActivity.serverDown.
                MainActivity.serverDown(getActivity(), progressDialog);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // Read on the worker thread and wrapped in a one-element array so the UI-thread
                // Runnable can capture it.
                final String[] myResponse = new String[]{response.body().string()};
                try {

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            Log.wtf("GET_EventsDetail",myResponse[0]);
                            try {

                                Gson gson = new GsonBuilder().create();
                                ExampleUserComplite profile = gson.fromJson(myResponse[0], ExampleUserComplite.class);
                                // Dismissed only after fromJson returns; a parse exception goes to
                                // the outer catch, which does nothing, so on that path the dialog
                                // stays open until the user cancels it.
                                progressDialog.dismiss();


                                try {
                                    // A null friends list throws here and lands in the inner
                                    // catch, which shows a similar empty-list toast; on that path
                                    // the score and phone fields are not set.
                                    if (profile.getFriends().size()>0){
                                        arrFrinds=new ArrayList<>();
                                        for (int i=0;i<profile.getFriends().size();i++){
                                            arrFrinds.add(profile.getFriends().get(i));
                                        }
                                        // Rows are appended to the container, and the list is
                                        // rebuilt from this response just before, so the rows
                                        // match exactly what the server sent.
                                        create_view();
                                    }else {
                                        Toast.makeText(getActivity(),"لیست معرفی شما خالی است",Toast.LENGTH_SHORT).show();
                                    }

                                    TextView textView42 = rootView.findViewById(R.id.textView42);
                                    textView42.setTypeface(font1);
                                    TextView textView45 = rootView.findViewById(R.id.textView45);
                                    textView45.setTypeface(font1,Typeface.BOLD);
                                    // Score and phone are filled only when the friends check and
                                    // row building finish without throwing.
                                    textView42.setText(profile.getScores());
                                    textView45.setText(profile.getPhone());

                                } catch (Exception e) {

                                    Toast.makeText(getActivity(),"لیست معرفی شما خالی است!",Toast.LENGTH_SHORT).show();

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

}
