/*
 * Calls the activity's setFlags whenever the dialog this listener is attached to is dismissed, by
 * any means.
 */
package com.dranelio.ios13.activity;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final MainActivity activity;

    DialogDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onDismiss(DialogInterface dialogInterface) {
        this.activity.setFlags();
    }
}
