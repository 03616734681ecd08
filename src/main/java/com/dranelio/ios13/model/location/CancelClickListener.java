/*
 * Dialog button listener that cancels the dialog only while the GpsTracker's context activity is
 * not finishing; otherwise it does nothing.
 */
package com.dranelio.ios13.model.location;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final GpsTracker tracker;

    CancelClickListener(GpsTracker tracker)
    {
        this.tracker = tracker;
    }

	@Override
	public void onClick(DialogInterface dialog, int id)
	{
		if (!tracker.mContext.isFinishing())
	    {
	    	dialog.cancel();
	    	return;
	    }
	    else
	    {
	    	return;
	    }
	}
}
