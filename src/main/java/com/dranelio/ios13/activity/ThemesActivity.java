/*
 * Shows three tabs, New, Popular and All, backed by a pager, along with a banner ad area whose
 * visibility follows the ad settings. The tab bar and the pager are linked both ways. Page swipes
 * update the tab through TabLayoutOnPageChangeListener, and tab taps move the pager through
 * TabSelectListener.
 */
package com.dranelio.ios13.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.obrenia.ilauncherteam.admob.ConfigAdmob;
import com.dranelio.ios13.adapter.TabsPagerAdapter;
import com.phonexi.launcher.ios13.ilauncher.R;

public class ThemesActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the left slide animation after the base class has started finishing the activity.
        overridePendingTransition(R.anim.anim_left_in, R.anim.anim_left_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_themes);

        ConfigAdmob.showBanner(this, "id_banner", "adContainer");
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to true when the extra is absent; the value is only passed on to the pager
        // adapter.
        boolean isThemeActivity = getIntent().getBooleanExtra("isThemeActivity", true);
        TabLayout tabLayout = findViewById(R.id.tabs);
        ViewPager viewPager = findViewById(R.id.pager);

        LinearLayout adContainer = findViewById(R.id.adContainer);
        // The ad area shows only when ads are not removed app-wide and the "isAdEnabled"
        // preference, true by default, is on.
        if (!MainActivity.isAdRemoved && sharedPreferences.getBoolean("isAdEnabled", true)) {
            adContainer.setVisibility(View.VISIBLE);
        } else {
            adContainer.setVisibility(View.GONE);
        }

        tabLayout.addTab(tabLayout.newTab().setText("New"));
        tabLayout.addTab(tabLayout.newTab().setText("Popular"));
        tabLayout.addTab(tabLayout.newTab().setText("All"));

        // The adapter is sized from the tab count, three here, so it must be created after the
        // tabs are added.
        TabsPagerAdapter adapter = new TabsPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), isThemeActivity);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.setOnTabSelectedListener(new TabSelectListener(this, viewPager));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
