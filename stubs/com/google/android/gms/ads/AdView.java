// Stands in for Google Mobile Ads' com.google.android.gms.ads.AdView (a banner view): no
// network; loading fills the view's size with a blank, plain-coloured ad at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.widget.FrameLayout;

/**
 * A banner ad view. Loading shows a blank ad of the set size.
 */
public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        float density = getResources().getDisplayMetrics().density;
        // An unset size throws NullPointerException here, where the real view throws
        // IllegalStateException; an unset unit id goes unchecked.
        setMinimumWidth(Math.round(adSize.widthDp * density));
        setMinimumHeight(Math.round(adSize.heightDp * density));
        setBackgroundColor(Color.rgb(0xE0, 0xE0, 0xE0));
        Log.i("Ads", "blank ad loaded for " + adUnitId);
        // A view shown without a listener (ConfigAdmob's) has no one to tell.
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }
}
