package com.dranelio.ios13.activity;

import com.dranelio.ios13.model.WeatherInfo;
import com.dranelio.ios13.model.location.Weather;
import com.dranelio.ios13.model.location.WeatherResponse;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Created once per weather response and run on its own thread: stores the place, temperature
 * (kelvin), icon and condition as the WeatherInfo JSON under "weather_info" with the time of the
 * sync under "weather_date", then has WeatherRefreshTask show them on the UI thread.
 */
class ResponseThreadTask implements Runnable {
    final WeatherResponseListener weatherListener;
    final String response;

    ResponseThreadTask(WeatherResponseListener weatherListener, String response) {
        this.weatherListener = weatherListener;
        this.response = response;
    }

    @Override
    public void run() {
        Gson gson = new Gson();
        WeatherResponse weatherResponse = gson.fromJson(response, WeatherResponse.class);
        Weather weather = weatherResponse.getWeather().get(0);
        WeatherInfo weatherInfo = new WeatherInfo();
        weatherInfo.setLocation(weatherResponse.getName());
        weatherInfo.setTemprature(String.valueOf(weatherResponse.getMain().temp));
        weatherInfo.setWeatherIcon(weather.icon);
        weatherInfo.setWeatherConditiongString(weather.main);
        weatherListener.activity.sharedPreferences.edit()
                .putString("weather_info", gson.toJson(weatherInfo))
                .putString("weather_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
                .apply();
        weatherListener.activity.runOnUiThread(new WeatherRefreshTask(this));
    }
}
