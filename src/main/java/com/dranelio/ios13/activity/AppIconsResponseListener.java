/*
 * Takes the successful Volley response body as a string and passes it unchanged to
 * MainActivity.parseAppsResponse, where all parsing of the answer happens.
 */
package com.dranelio.ios13.activity;

import com.android.volley.Response;

/**
 * Hands the catalogue's promoted-app list ("AppIconsLite") to MainActivity.
 */
class AppIconsResponseListener implements Response.Listener<String> {
    final MainActivity activity;

    AppIconsResponseListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onResponse(String response) {
        activity.parseAppsResponse(response);
    }
}
