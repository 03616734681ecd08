package com.dranelio.ios13.activity;

import android.widget.CompoundButton;

import com.dranelio.ios13.util.LauncherPrefs;

/**
 * Saves the push-notification switch at once, with no confirmation dialog, unlike the other
 * toggles.
 */
class PushNotiCheckListener implements CompoundButton.OnCheckedChangeListener {
    PushNotiCheckListener(AppViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            LauncherPrefs.setPushNotiEnabled(holder.activity, true);
        } else {
            LauncherPrefs.setPushNotiEnabled(holder.activity, false);
        }
    }

    private final AppViewHolder holder;
}
