package com.dranelio.ios13.activity;

/**
 * Created once per weather response and run on its own thread.
 */
class ResponseThreadTask implements Runnable {
    final WeatherResponseListener weatherListener;
    final String response;

    ResponseThreadTask(WeatherResponseListener weatherListener, String s) {
        this.weatherListener = weatherListener;
        response = s;
    }

    @Override
    public void run() {
        // The response is currently not processed.
    }
}
