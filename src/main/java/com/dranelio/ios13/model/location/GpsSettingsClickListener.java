/*
 * Dialog button listener that opens the system location settings screen through the GpsTracker's
 * context. If starting that activity throws, it shows a long "GPS not available" toast instead. It
 * cancels the dialog in either case.
 */
package com.dranelio.ios13.model.location;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

class GpsSettingsClickListener implements DialogInterface.OnClickListener {

	final GpsTracker tracker;

	GpsSettingsClickListener(GpsTracker tracker) {
		this.tracker = tracker;
	}


	@Override
	public void onClick(DialogInterface dialog, int id)
	{
		try
	    {
	        Intent intent = new Intent(
	                android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
	        tracker.mContext.startActivity(intent);
	    }
	    catch (Exception e)
	    {
	      Toast.makeText(tracker.mContext, "GPS not available", Toast.LENGTH_LONG).show();
	    }
	    dialog.cancel();
		return;
	}
}
