/*
 * Saves the temperature unit choice when the Fahrenheit switch changes, through PreferenceUtils
 * with the main activity as the context.
 */
package com.dranelio.ios13.activity;

import android.widget.CompoundButton;

import com.dranelio.ios13.util.PreferenceUtils;

class FahrenheitToggleListener implements CompoundButton.OnCheckedChangeListener {
    final MainActivityInitializer initializer;

    FahrenheitToggleListener(MainActivityInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Checked stores true and unchecked stores false; nothing else is refreshed here, so
        // readers of the setting pick it up on their next read.
        if (isChecked) {
            PreferenceUtils.setFahrenheitUnit(this.initializer.mainActivity, true);
        } else {
            PreferenceUtils.setFahrenheitUnit(this.initializer.mainActivity, false);
        }
    }
}
