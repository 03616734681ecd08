/*
 * Holds the weather API keys in one shared array, in a class that cannot be instantiated; callers
 * index into the array to pick a key.
 */
package com.dranelio.ios13.util;

/**
 * Fixed values shared by the app. The weather request picks one of the API keys at random; these
 * are placeholders, to be replaced by real OpenWeatherMap keys.
 */
public final class Constants {

    public static final String[] WEATHER_API_KEY = {"WEATHER_KEY_1", "WEATHER_KEY_2", "WEATHER_KEY_3"};

    private Constants() {
    }
}
