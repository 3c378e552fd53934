/*
 * Framework fragment that only inflates the activity_main layout and returns it as its view.
 */
package com.zenlebex.injast;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment extends android.app.Fragment {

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
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; passing container still lets the layout's root params apply.
        rootView = inflater.inflate(R.layout.activity_main, container, false);


        return rootView;
    }

}
