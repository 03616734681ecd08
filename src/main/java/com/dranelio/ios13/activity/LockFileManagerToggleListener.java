/*
 * Guards the lock file manager switch with the hide-app PIN. When the switch differs from the
 * stored setting, turning it on either asks for the existing PIN or, if none is stored, resets the
 * switch and opens the set-PIN screen. Turning it off always asks for the PIN.
 */
package com.dranelio.ios13.activity;

import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.dranelio.ios13.dialog.PinDialog;
import com.dranelio.ios13.util.PreferenceUtils;
import com.phonexi.launcher.ios13.ilauncher.R;

class LockFileManagerToggleListener implements CompoundButton.OnCheckedChangeListener {
    final MainActivityInitializer initializer;
    final ToggleButton toggleButton;

    LockFileManagerToggleListener(MainActivityInitializer initializer, ToggleButton toggleButton) {
        this.initializer = initializer;
        this.toggleButton = toggleButton;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The saved value here is the opposite of isChecked. So the setChecked(false) below fires
        // this listener again with false, which equals the saved value, and the listener returns
        // without doing anything.
        if (PreferenceUtils.getLockFileManager(initializer.mainActivity) != isChecked) {
            if (isChecked && !initializer.mainActivity.sharedPreferences.getString("hideAppPin", "").equals("")) {
                new PinDialog(initializer.mainActivity, initializer.mainActivity.sharedPreferences, this.toggleButton, false, "Please enter your pin to lock file manager", true).showDialog();
            } else if (isChecked && initializer.mainActivity.sharedPreferences.getString("hideAppPin", "").equals("")) {
                // The switch goes back off before the set-PIN screen opens with request code 14,
                // so lock stays off until a PIN exists.
                this.toggleButton.setChecked(false);
                initializer.mainActivity.startActivityForResult(new Intent(initializer.mainActivity, HideAppSetPin.class).putExtra("isSetPin", true), 14);
                initializer.mainActivity.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_right_out);
            } else {
                // This is the turn-off case; isChecked is false and is passed on as the last
                // argument.
                new PinDialog(initializer.mainActivity, initializer.mainActivity.sharedPreferences, this.toggleButton, false, "Please enter your pin to unlock file manager", isChecked).showDialog();
            }
        }
    }
}
