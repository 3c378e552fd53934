/*
 * Lets the user share an invite message with the app's download link and their invite code through
 * any app that accepts plain text. installing loads the font, reads the code saved under the
 * "phone" key of the "token" preferences, and attaches the same share action to two text views.
 * OnClick wires the toolbar's back navigation. No network call is made, and the invite code is
 * read once, when the view is created.
 */
package com.zenlebex.injast;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class FragmentShare extends Fragment {

    View rootView;
    Typeface font1;

    FragmentManager fm;
    FragmentTransaction ft;
    Fragment fragmentContactUs;
    Fragment fragmentRegister;

    SharedPreferences sp;
    /**
     * Empty until installing reads it; if no phone was saved, the shared text ends with an empty
     * code.
     */
    String strInvite = "";

    public FragmentShare() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_share, container, false);
        installing();
        OnClick();
        return rootView;
    }

    void installing() {
        font1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/IRANSans.ttf");
        TextView textView1 = rootView.findViewById(R.id.textView);
        textView1.setTypeface(font1);
        TextView textView3 = rootView.findViewById(R.id.textView3);
        textView3.setTypeface(font1);
        TextView textView31 = rootView.findViewById(R.id.textView31);
        textView31.setTypeface(font1);

        // The invite code is the stored phone value, read once here, so a value saved later
        // appears only after the view is created again.
        sp = getActivity().getApplicationContext().getSharedPreferences("token", Context.MODE_PRIVATE);
        strInvite = sp.getString("phone", "");
        // textView3 and textView31 build the identical ACTION_SEND intent, so either label starts
        // the same share flow.
        textView3.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View v) {
                                             Intent sendIntent = new Intent();
                                             // ACTION_SEND with text/plain and EXTRA_TEXT lets any
                                             // app that handles plain text receive the message,
                                             // and createChooser shows the app picker each time
                                             // rather than using a default app.
                                             sendIntent.setAction(Intent.ACTION_SEND);
                                             sendIntent.putExtra(Intent.EXTRA_TEXT,
                                                     "لینک دانلود اپلیکیشن اندروید : \n  https://cafebazaar.ir/app/com.zenlebex.injast/" +
                                                             "\n" +
                                                             "کد دعوت دوستان به اینجاست:\n " + strInvite);
                                             sendIntent.setType("text/plain");
                                             startActivity(Intent.createChooser(sendIntent, "ارسال کد دعوت دوستان به اینجاست "));
                                         }
                                     }
        );
        textView31.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                                              Intent sendIntent = new Intent();
                                              sendIntent.setAction(Intent.ACTION_SEND);
                                              sendIntent.putExtra(Intent.EXTRA_TEXT,
                                                      "لینک دانلود اپلیکیشن اندروید : \n  https://cafebazaar.ir/app/com.zenlebex.injast/" +
                                                              "\n" +
                                                              "کد دعوت دوستان به اینجاست:\n " + strInvite);
                                              sendIntent.setType("text/plain");
                                              startActivity(Intent.createChooser(sendIntent, "ارسال کد دعوت دوستان به اینجاست "));
                                          }
                                      }
        );




    }

    void OnClick() {
        // The toolbar's navigation icon hands off to the activity's back handling, so leaving this
        // screen follows whatever back stack the activity keeps.
        Toolbar mToolbar = rootView.findViewById(R.id.flexible_example_toolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });


    }


}
