package com.dranelio.ios13.activity;

import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.dranelio.ios13.dialog.PinDialog;
import com.dranelio.ios13.util.PreferenceUtils;
import com.phonexi.launcher.ios13.ilauncher.R;

/**
 * Puts showing hidden apps behind a PIN.
 */
class HideAppsCheckListener implements CompoundButton.OnCheckedChangeListener {
    HideAppsCheckListener(MainActivityInitializer holder, ToggleButton hideAppsToggle) {
        this.holder = holder;
        this.hideAppsToggle = hideAppsToggle;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Acts only when the new state differs from the stored preference.
        if (PreferenceUtils.getShowHiddenApps(holder.activity) != isChecked) {
            // Showing hidden apps when a PIN is already set asks for that PIN first.
            if (isChecked && !holder.activity.sharedPreferences.getString("hideAppPin", "").equals("")) {
                (new PinDialog(holder.activity, holder.activity.sharedPreferences, hideAppsToggle, true,
                                      "Please enter your pin to show the hidden apps.", true)).showDialog();
            } else if (isChecked && holder.activity.sharedPreferences.getString("hideAppPin", "").equals("")) {
                // With no PIN yet, the toggle is reset and the PIN setup screen opens under
                // request code 14.
                hideAppsToggle.setChecked(false);
                holder.activity.startActivityForResult((new Intent(holder.activity, HideAppSetPin.class)).putExtra("isSetPin", true), 14);
                holder.activity.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_right_out);
            } else {
                // Hiding the apps again marks the app list for reload before the PIN is asked.
                if (!isChecked)
                    PreferenceUtils.setReloadApps(holder.activity, true);
                (new PinDialog(holder.activity, holder.activity.sharedPreferences, hideAppsToggle, true,
                                      "Please enter your pin to hide the hidden apps.", isChecked)).showDialog();
            }
        }
    }

    private final MainActivityInitializer holder;
    private final ToggleButton hideAppsToggle;
}
