/*
 * Dialog button handler that starts the stored intent from the helper's activity, and falls back
 * to the helper's setDefLauncher if starting it throws.
 */
package com.dranelio.ios13.activity;

import android.content.DialogInterface;
import android.content.Intent;

class LaunchIntentClickListener implements DialogInterface.OnClickListener {
    final DefaultLauncherHelper helper;

    final Intent intent;

    LaunchIntentClickListener(DefaultLauncherHelper defaultLauncherHelper, Intent intent) {
        this.helper = defaultLauncherHelper;
        this.intent = intent;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        try {
            // CLEAR_TASK takes effect only together with NEW_TASK, so the target starts in a fresh
            // task that is kept out of recents.
            this.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            this.helper.activity.startActivity(this.intent);
        } catch (Exception e) {
            // Fall back when the intent cannot be started
            this.helper.setDefLauncher(this.helper.activity);
        }
    }
}
