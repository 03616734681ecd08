/*
 * Holds app-wide static settings: ad unit and SDK identifier strings, a log tag, the feedback
 * address RateApp mails for low ratings, and two integer ad settings.
 */
package com.obrenia.ilauncherteam.common;

/**
 * The fields are public and not final, so any code can reassign them while the app runs.
 */
public class Constant {
    public static String Admob_App_ID = "YOUR_ADMOB_APP_ID";
    public static String Admob_Inter_ID = "YOUR_ADMOB_INTERSTITIAL_ID";
    public static String id_inter_oppen = "YOUR_ADMOB_OPEN_INTERSTITIAL_ID";
    public static String Admob_Banner_ID = "YOUR_ADMOB_BANNER_ID";
    public static String Admob_Native_ID = "YOUR_ADMOB_NATIVE_ID";

    public static String Flurry_ID = "YOUR_FLURRY_ID";
    public static String StartApp_ID = "YOUR_STARTAPP_ID";
    public static String Pao_Admob_Inter_ID = "ca-app-pub-3940256099942544/1033173712";
    public static String TAG = "TAG:: ";
    public static String MAIL = "feedback@mail.example";
    public static int TypeAds = 1;
    public static int count_showads_onresume = 6;


}
