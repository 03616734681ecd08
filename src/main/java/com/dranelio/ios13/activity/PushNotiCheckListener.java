/*
 * Writes the push notification toggle straight to preferences, with no confirmation, on every
 * change, including changes made in code.
 */
package com.dranelio.ios13.activity;

import android.widget.CompoundButton;

import com.dranelio.ios13.util.PreferenceUtils;

class PushNotiCheckListener implements CompoundButton.OnCheckedChangeListener {
    PushNotiCheckListener(MainActivityInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both branches store the checked state itself: checked saves true and unchecked saves
        // false.
        if (isChecked) {
            PreferenceUtils.setPushNotiEnabled(initializer.activity, true);
        } else {
            PreferenceUtils.setPushNotiEnabled(initializer.activity, false);
        }
    }

    private final MainActivityInitializer initializer;
}
