/*
 * Volley error callback for the activity's requests. It ignores every error, so a failed request
 * leaves the screen unchanged.
 */
package com.dranelio.ios13.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ErrorResponseListener implements Response.ErrorListener {
    final MainActivity activity;

    ErrorResponseListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
