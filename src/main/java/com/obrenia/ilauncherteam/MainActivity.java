/*
 * Entry screen of the app. On creation it sets the main layout, initialises the ad configuration
 * and requests banner and native ads by resource-name strings. On every resume it calls
 * MainConfig.showFullAdsLate, and a click handler can request an interstitial. Back presses go
 * through the rating flow rather than closing the screen directly, and a second click handler
 * opens Main2Activity.
 */
package com.obrenia.ilauncherteam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.obrenia.ilauncherteam.admob.ConfigAdmob;
import com.obrenia.ilauncherteam.common.RateApp;
import com.obrenia.ilauncherteam.common.Utility;
import com.obrenia.ilauncherteam.mainconfig.MainConfig;

public class MainActivity extends Activity{


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view has to be set first, or findViewById below finds no banner layout.
        setContentView(R.layout.activity_main);

        MainConfig.initSDK(this);

        LinearLayout lnBanner = findViewById(R.id.layout_banner_admob);
        ConfigAdmob.showBanner(this, "id_banner", "layout_banner_admob");
        ConfigAdmob.showBannerWithLayout(this, "id_banner", lnBanner);
        ConfigAdmob.showNative(this,"id_native");

        Utility.setVisibility_Visible(this,"gif_ads");
        Utility.setVisibility_Gone(this,"gif_ads");
    }

    public void onNext(View view) {
        Intent intent = new Intent(MainActivity.this, Main2Activity.class);
        startActivity(intent);
    }

    /**
     * RateApp.rateApp either finishes this activity straight away or shows a rating dialog, and
     * that dialog finishes the activity when it closes.
     */
    @Override
    public void onBackPressed() {
        RateApp.rateApp(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MainConfig.showFullAdsLate(this, "id_inter_other", "view_spl");

    }

    public void showadsgif(View view) {
        MainConfig.showAdsInterstitial(this, "id_inter_other", "gif_ads");

    }

}
