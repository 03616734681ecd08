package com.dranelio.ios13.model.location;

import android.content.DialogInterface;

import com.dranelio.ios13.activity.MainActivity;

class MainFlagsDismissListener implements android.content.DialogInterface.OnDismissListener {

    final GpsTracker tracker;

    MainFlagsDismissListener(GpsTracker gpstracker)
    {
        tracker = gpstracker;
    }

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		// Assumes the tracker context is a MainActivity; any other context throws
		// ClassCastException here.
		MainActivity ctx=(MainActivity)tracker.mContext;
        ctx.setFlags();
	}
}
