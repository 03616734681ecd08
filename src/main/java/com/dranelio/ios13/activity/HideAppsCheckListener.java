/*
 * Handles the show-hidden-apps toggle by sending every real change through a PIN. Turning it on
 * asks for the stored PIN, or opens the set-PIN screen if none exists. Turning it off asks for the
 * PIN before hiding the apps again. The toggle and the requested state are handed to PinDialog.
 */
package com.dranelio.ios13.activity;

import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.dranelio.ios13.dialog.PinDialog;
import com.dranelio.ios13.util.PreferenceUtils;
import com.phonexi.launcher.ios13.ilauncher.R;

class HideAppsCheckListener implements CompoundButton.OnCheckedChangeListener {
    HideAppsCheckListener(MainActivityInitializer initializer, ToggleButton hideAppsToggle) {
        this.initializer = initializer;
        this.hideAppsToggle = hideAppsToggle;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Nothing happens when the new state equals the stored preference. This also skips the
        // callbacks fired when code sets the toggle back to its saved value.
        if (PreferenceUtils.getShowHiddenApps(initializer.activity) != isChecked) {
            // The "hideAppPin" preference defaults to empty, and an empty value means no PIN has
            // been set.
            if (isChecked && !initializer.activity.sharedPreferences.getString("hideAppPin", "").equals("")) {
                (new PinDialog(initializer.activity, initializer.activity.sharedPreferences, hideAppsToggle, true,
                                      "Please enter your pin to show the hidden apps.", true)).showDialog();
            } else if (isChecked && initializer.activity.sharedPreferences.getString("hideAppPin", "").equals("")) {
                // With no PIN yet, the toggle goes back off before the set-PIN screen opens with
                // request code 14. That setChecked(false) fires this listener again, but the
                // preference check above stops it.
                hideAppsToggle.setChecked(false);
                initializer.activity.startActivityForResult((new Intent(initializer.activity, HideAppSetPin.class)).putExtra("isSetPin", true), 14);
                initializer.activity.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_right_out);
            } else {
                // This branch runs when turning off. It marks the app list for reloading before
                // the PIN dialog appears, so the flag is set whatever the dialog's outcome.
                if (!isChecked)
                    PreferenceUtils.setReloadApps(initializer.activity, true);
                (new PinDialog(initializer.activity, initializer.activity.sharedPreferences, hideAppsToggle, true,
                                      "Please enter your pin to hide the hidden apps.", isChecked)).showDialog();
            }
        }
    }

    private final MainActivityInitializer initializer;
    private final ToggleButton hideAppsToggle;
}
