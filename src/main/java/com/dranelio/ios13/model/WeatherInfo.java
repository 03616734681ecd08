/*
 * Holds four strings for weather: location, temperature, icon and condition text, each with a
 * plain getter and setter. There is no constructor, so every field is null until its setter runs.
 * Values are stored as given, with no parsing or unit handling.
 */
package com.dranelio.ios13.model;

public class WeatherInfo
{
    private String location;
    private String temprature;
    private String weatherIcon;
    private String weatherConditiongString;
    public String getLocation() {
        return location;
    }

    public String getTemprature() {
        return temprature;
    }

    public String getWeatherConditiongString() {
        return weatherConditiongString;
    }

    public String getWeatherIcon() {
        return weatherIcon;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setTemprature(String temprature) {
        this.temprature = temprature;
    }

    public void setWeatherConditiongString(String weatherConditiongString) {
        this.weatherConditiongString = weatherConditiongString;
    }

    public void setWeatherIcon(String weatherIcon) {
        this.weatherIcon = weatherIcon;
    }
}
