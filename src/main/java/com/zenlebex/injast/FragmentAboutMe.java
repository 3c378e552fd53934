/*
 * Static about screen. onCreateView inflates fragment_about_me and then calls installing, which
 * needs rootView already set and applies the bundled IRANSans font to three text views. Tapping
 * the third text view opens a web page through an ACTION_VIEW intent. The toolbar's navigation
 * icon hands control to the hosting activity's onBackPressed, so leaving this fragment follows
 * whatever back handling that activity has.
 */
package com.zenlebex.injast;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class FragmentAboutMe extends android.app.Fragment {

    //ini Components
    android.app.Fragment fragmentRegister;
    android.app.Fragment fragmentContactUs;

    FragmentManager fm;
    FragmentTransaction ft;

    View rootView;
    Typeface font1;
    //ini Components


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_about_me, container, false);
        installing();

        return rootView;
    }

    void installing(){
        // The font is loaded from the hosting activity's assets, so this must run while the
        // fragment is attached, as it does from onCreateView.
        font1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/IRANSans.ttf");
        TextView textViewApVeTitle = rootView.findViewById(R.id.textView);
        textViewApVeTitle.setTypeface(font1);

        TextView textView59 = rootView.findViewById(R.id.textView59);
        textView59.setTypeface(font1);

        TextView textViewAbout = rootView.findViewById(R.id.textView60);
        textViewAbout.setTypeface(font1);
        textViewAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW with an http URI is resolved by the system to an app that can show
                // web pages, usually a browser.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.studio.example"));
                startActivity(browserIntent);
            }
        });
        Toolbar toolbar = rootView.findViewById(R.id.flexible_example_toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }
}
