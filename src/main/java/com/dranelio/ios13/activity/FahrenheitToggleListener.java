package com.dranelio.ios13.activity;

import android.widget.CompoundButton;

import com.dranelio.ios13.util.PreferenceUtils;

/**
 * Keeps the Fahrenheit preference equal to the switch state.
 */
class FahrenheitToggleListener implements CompoundButton.OnCheckedChangeListener {
    final MainActivityInitializer appViewHolder;

    FahrenheitToggleListener(MainActivityInitializer appViewHolder2) {
        this.appViewHolder = appViewHolder2;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean is_checked) {
        // Both branches store the new checked value.
        if (is_checked) {
            PreferenceUtils.setFahrenheitUnit(this.appViewHolder.mainActivity, true);
        } else {
            PreferenceUtils.setFahrenheitUnit(this.appViewHolder.mainActivity, false);
        }
    }
}
