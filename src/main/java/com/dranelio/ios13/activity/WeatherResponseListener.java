package com.dranelio.ios13.activity;

import com.android.volley.Response;

class WeatherResponseListener implements Response.Listener<String> {
    final MainActivity activity;
    final double lat;
    final double longi;
    WeatherResponseListener(MainActivity mainactivity, double d, double d1) {
        activity = mainactivity;
        lat = d;
        longi = d1;
    }

    /**
     * Volley calls this on the main thread, so the response is handed straight to a new thread.
     */
    @Override
    public void onResponse(String response) {
        (new Thread(new ResponseThreadTask(this , response))).start();
    }
}
