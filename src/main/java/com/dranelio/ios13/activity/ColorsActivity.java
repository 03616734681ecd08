/*
 * Screen for choosing a color from the colors string array, shown in a grid, with a button that
 * resets to the default color through the shared preferences editor. A banner ad is requested on
 * creation, and its container is hidden when ads were removed or isAdEnabled is false.
 */
package com.dranelio.ios13.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.obrenia.ilauncherteam.admob.ConfigAdmob;
import com.dranelio.ios13.adapter.ColorsAdapter;
import com.phonexi.launcher.ios13.ilauncher.R;

public class ColorsActivity extends Activity {
    public void onBackPressed() {
        super.onBackPressed();
        // Back plays the left-slide animation pair instead of the default transition.
        overridePendingTransition(R.anim.anim_left_in, R.anim.anim_left_out);
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_colors);
        ConfigAdmob.showBanner(this, "id_banner", "adContainer");
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor edit = defaultSharedPreferences.edit();
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.adContainer);
        // isAdEnabled defaults to true, so the banner shows until something writes false, as
        // AppPromotionTask does.
        if (MainActivity.isAdRemoved || !defaultSharedPreferences.getBoolean("isAdEnabled", true)) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.iv_back).setOnClickListener(new ColorsCloseListener(this));
        findViewById(R.id.tv_default_color).setOnClickListener(new ResetColorsClickListener(this, edit));
        String[] stringArray = getResources().getStringArray(R.array.colors);
        ((GridView) findViewById(R.id.gv_colors)).setAdapter(new ColorsAdapter(this, stringArray));
    }

    public void onDestroy() {
        super.onDestroy();
    }
}
