/*
 * Volley success listener for a weather request. For each reply it starts a new thread running
 * ResponseThreadTask, so parsing and storing happen off the UI thread.
 */
package com.dranelio.ios13.activity;

import com.android.volley.Response;

class WeatherResponseListener implements Response.Listener<String> {
    final MainActivity activity;
    final double lat;
    final double longi;
    WeatherResponseListener(MainActivity mainActivity, double latitude, double longitude) {
        activity = mainActivity;
        lat = latitude;
        longi = longitude;
    }

    @Override
    public void onResponse(String response) {
        (new Thread(new ResponseThreadTask(this , response))).start();
    }
}
