/*
 * One callback object covers both outcomes of a single catalogue request, so success and failure
 * are tied to the same activity and list name.
 */
package com.dranelio.ios13.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Callback of LiveWallpaperActivity's catalogue request for the list named fetchString: an answer
 * fills the grid; an error only closes the loading dialog, leaving the grid empty.
 */
class LiveWallpaperResponseListener implements Response.Listener<String>, Response.ErrorListener {
    /**
     * The list name the request was made for; it goes back with the body so parseAppThemesResponse
     * knows which list the answer belongs to.
     */
    final String fetchString;
    final LiveWallpaperActivity liveWallpaperActivity;

    LiveWallpaperResponseListener(LiveWallpaperActivity liveWallpaperActivity, String fetchString) {
        this.liveWallpaperActivity = liveWallpaperActivity;
        this.fetchString = fetchString;
    }

    @Override
    public void onResponse(String response) {
        liveWallpaperActivity.parseAppThemesResponse(response, fetchString);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // No retry and no message here; closing the dialog is the only reaction to a failure.
        liveWallpaperActivity.pd_progressDialog.dismiss();
    }
}
