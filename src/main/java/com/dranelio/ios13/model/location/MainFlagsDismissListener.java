/*
 * On dialog dismiss, casts the GpsTracker's context to MainActivity and calls its setFlags. The
 * context must be a MainActivity, or the cast throws ClassCastException.
 */
package com.dranelio.ios13.model.location;

import android.content.DialogInterface;

import com.dranelio.ios13.activity.MainActivity;

class MainFlagsDismissListener implements DialogInterface.OnDismissListener {

    final GpsTracker tracker;

    MainFlagsDismissListener(GpsTracker tracker)
    {
        this.tracker = tracker;
    }

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		((MainActivity) tracker.mContext).setFlags();
	}
}
