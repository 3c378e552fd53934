/*
 * Shows the user's messages as a list of cards, each of which opens a full-screen dialog with that
 * message's title and description. onCreateView inflates the layout, styles it through installing,
 * shows a blocking progress dialog and starts GET_Messages, which fetches the list asynchronously
 * with OkHttp using the bearer token held in MainActivity. When the response arrives it is parsed
 * with Gson on the UI thread into the three parallel lists arrId, arrTitle and arrDesc, and
 * create_view then builds one inflated row per entry. The row index captured by each click
 * listener is what showMessage uses to read back from those lists, so the three lists must stay
 * the same length and order.
 */
package com.zenlebex.injast;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zenlebex.injast.Examples.ExampleMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FragmentMessage extends Fragment {
    LinearLayout lm;
    Typeface font1;
    View rootView;
    FragmentManager fm ;
    FragmentTransaction ft ;
    Fragment fragmentContactUs,fragmentRegister;
    /**
     * Parallel lists filled together in the response handler; position i in each describes the
     * same message, and create_view and showMessage index all three by that position.
     */
    ArrayList<String> arrId=new ArrayList<>();
    ArrayList<String> arrTitle=new ArrayList<>();
    ArrayList<String> arrDesc=new ArrayList<>();
    /**
     * Holds the most recently opened detail dialog so the toolbar and close-label listeners
     * created in showMessage can dismiss it.
     */
    Dialog dialog = null;
    /**
     * Created in onCreateView before the request starts, and dismissed either on the success path
     * on the UI thread or by MainActivity.serverDown on a network failure.
     */
    ProgressDialog progressDialog = null;
    public FragmentMessage() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView= inflater.inflate(R.layout.fragment_message, container, false);
        // Must run after inflation because it looks views up in rootView, and before any response
        // is handled because it loads font1, which every row and the dialog use.
        installing();

        progressDialog =  ProgressDialog.show(getActivity(),
                "","دریافت اطلاعات...", true);

        try {
            // Returns as soon as the call is enqueued; the list is built later by the callback, so
            // rootView is returned empty and filled in place.
            GET_Messages();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return rootView;
    }
    void  installing(){
        font1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/IRANSans.ttf");
        TextView textView31= rootView.findViewById(R.id.textView31);
        textView31.setTypeface(font1);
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
        // Each row is wrap-content sized with a weight of 1 and is placed at the right edge,
        // vertically centred.
        lpView.weight = 1.0f;
        lpView.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        layoutParams.setMargins(25,15,25,15);
        // Iterates by arrId's size, so arrTitle and arrDesc need at least as many entries; for
        // three messages this adds three wrapper layouts to lm, in list order.
        for (int i = 0; i < arrId.size() ; i++) {
            // Copied to an effectively final local so the anonymous listeners capture this
            // iteration's index rather than the changing loop variable.
            int finalI = i;
            LinearLayout linear = new LinearLayout(getActivity());
            LayoutInflater inflater = (LayoutInflater) getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            @SuppressLint("ResourceType") View item=inflater.inflate(R.layout.item_message,null);
            // The view id is set to the list position, so ids run 0, 1, 2 and so on across the
            // rows.
            item.setId(i);
            item.setLayoutParams(lpView);
            TextView textView32=item.findViewById(R.id.textView32);
            textView32.setTypeface(font1);
            TextView textView33=item.findViewById(R.id.textView33);
            textView33.setTypeface(font1);
            TextView textView34=item.findViewById(R.id.textView34);
            textView34.setTypeface(font1);
            Button button8=item.findViewById(R.id.button8);
            button8.setTypeface(font1);

            textView32.setText(arrTitle.get(i));
            textView34.setText(arrDesc.get(i));
            // Tapping the card and tapping its button both open the same detail dialog for this
            // row.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   showMessage(finalI);
                }
            });
            button8.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showMessage(finalI);
                }
            });


            linear.addView(item);
            lm.addView(linear);

        }



    }
    void showMessage(int index){
        // A new dialog is built on each call and stored in the field, replacing the reference to
        // any earlier one.
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.show_message);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.gravity = android.view.Gravity.CENTER;
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics( metrics );

        // The content area is sized from the display metrics to the full width and 60 pixels less
        // than the full height, for example 1080 by 1860 on a 1080 by 1920 display.
        int height =  metrics.heightPixels-60;
        int width = metrics.widthPixels;
        LinearLayout li=dialog.findViewById(R.id.li);
        li.getLayoutParams().height=height;
        li.getLayoutParams().width=width;

        TextView textView31=dialog.findViewById(R.id.textView31);
        textView31.setTypeface(font1);
        TextView textView32=dialog.findViewById(R.id.textView32);
        textView32.setTypeface(font1);
        TextView textView33=dialog.findViewById(R.id.textView33);
        textView33.setTypeface(font1);
        TextView textView36=dialog.findViewById(R.id.textView36);
        textView36.setTypeface(font1);
        TextView textView37=dialog.findViewById(R.id.textView37);
        textView37.setTypeface(font1);


        // index is the row position captured in create_view, so this reads the same entry that the
        // tapped row displayed.
        textView32.setText(arrTitle.get(index));
        textView37.setText(arrDesc.get(index));


        Toolbar mToolbar = dialog.findViewById(R.id.toolbar3);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        textView36.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        // The gravity change made on wmlp is written back here, after the content is set, so the
        // dialog is shown centred.
        dialog.getWindow().setAttributes(wmlp);
        // Besides the toolbar navigation and the textView36 label, the dialog also closes on back
        // or on a touch outside it.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();

    }


    void GET_Messages() throws IOException {
        // A new client is made for each call; the request is a GET that carries the token stored
        // in MainActivity.strToken.
        OkHttpClient client = new OkHttpClient();
        Request.Builder builder = new Request.Builder().addHeader("Content-Type", "text/json;Charset=UTF-8").addHeader("Authorization","Bearer "+MainActivity.strToken).url("https://api-host.example/api/getMessages");
        // enqueue runs the callbacks on an OkHttp worker thread, which is why the success path
        // switches to the UI thread before touching any views.
        client.newCall(builder.build()).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // On a transport error the call is cancelled, and the activity and the progress
                // dialog are passed to MainActivity.serverDown.
                call.cancel();
                MainActivity.serverDown(getActivity(), progressDialog);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the worker thread because string() blocks, and it is
                // kept in a one-element array so the Runnable can capture it through a final
                // reference.
                final String[] myResponse = new String[]{response.body().string()};

                try {

                    // If the fragment has been detached when the response arrives, getActivity()
                    // returns null, the outer catch takes the exception and the response is
                    // dropped.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.wtf("GET_Messages",myResponse[0]);
                            progressDialog.dismiss();
                            try {
                            Gson gson = new GsonBuilder().create();

                            // The body is expected to be a JSON array of messages; Arrays.asList
                            // wraps the parsed array in a fixed-size list.
                            List<ExampleMessage> arrMessages = Arrays.asList(gson.fromJson(myResponse[0], ExampleMessage[].class));
                            // An empty array shows a short "no message found" toast instead of
                            // building rows.
                            if (arrMessages.size()>0){
                                for (int i = 0; i < arrMessages.size() ; i++) {
                                    arrId.add(arrMessages.get(i).getId());
                                    arrTitle.add(arrMessages.get(i).getTitle());
                                    arrDesc.add(arrMessages.get(i).getDescription());
                                }
                                create_view();

                            }else {
                                Toast.makeText(getActivity()," پیامی یافت نشد ",Toast.LENGTH_SHORT).show();
                            }
                            } catch (Exception e) {
                                // Any failure while parsing or building rows, such as a body that
                                // is an error object rather than an array, shows the text
                                // MainActivity.errorMsg derives from the raw body.
                                Toast.makeText(getActivity(), MainActivity.errorMsg(myResponse[0]), Toast.LENGTH_SHORT).show();
                            }

                        }
                    });



                } catch (Exception e) {
                }

            }
        });

    }
}
