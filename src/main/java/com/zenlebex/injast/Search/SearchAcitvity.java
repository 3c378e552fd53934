/*
 * Shows one search screen, picked by the "item" extra of the starting intent: 0 puts
 * FragmenSearchTrading in the container, 1 puts FragmenSearchEvent there, and any other value or a
 * missing extra (which reads as 2) puts FragmenSearchJobs there. The toolbar's navigation button
 * acts as Back.
 */
package com.zenlebex.injast.Search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.zenlebex.injast.R;

public class SearchAcitvity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        ((Toolbar)findViewById(R.id.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // This runs only on a fresh start, because after recreation the fragment manager restores
        // the fragment it already added, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            Fragment fragment;
            switch (getIntent().getIntExtra("item", 2)) {
                case 0:
                    fragment = new FragmenSearchTrading();
                    break;
                case 1:
                    fragment = new FragmenSearchEvent();
                    break;
                default:
                    fragment = new FragmenSearchJobs();
                    break;
            }
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }
}
