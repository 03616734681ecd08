/*
 * Only inflates activity_main2 in onCreate; it keeps no state and handles no input itself, so Back
 * behaves as it does by default.
 */
package com.obrenia.ilauncherteam;

import android.app.Activity;
import android.os.Bundle;

/**
 * Second screen of the ad sample, opened by its Next button; Back returns to the sample screen.
 */
public class Main2Activity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
    }
}
