/*
 * Shows the learning details fragment full screen, with the action bar hidden.
 */
package com.galbezo.capitalquiz;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

public class LearningDetailsActivity
    extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_details);
        getSupportActionBar().hide();
        // After a recreation the fragment manager has restored the details fragment already.
        if (savedInstanceState != null) return;

        LearningDetailsFragment fragment = new LearningDetailsFragment();
        // The intent extras become the fragment's arguments unchanged, so the fragment reads the
        // keys the activity was started with.
        fragment.setArguments(getIntent().getExtras());
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.learningdetails_layout_main, fragment).commit();
    }

}
