/*
 * Static helpers with no shared state, each working on the context or activity it is given. Views
 * are found by their id resource name rather than by a compiled id, so callers only need the name
 * string.
 */
package com.obrenia.ilauncherteam.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;

/**
 * Helpers for the ad screens: layouts and views found by resource name, showing or hiding a view
 * by name, opening an app's store page and checking the network.
 */
public class Utility {
    public static int getIdLayout(Context context, String name) {
        // getIdentifier returns 0 when the package has no resource of that name and type.
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getIdView(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static void setVisibility_Visible(Activity activity, String viewName) {
        // The view is looked up through its id resource name via getIdView, then made visible.
        activity.findViewById(getIdView(activity, viewName)).setVisibility(View.VISIBLE);
    }

    public static void setVisibility_Gone(Activity activity, String viewName) {
        activity.findViewById(getIdView(activity, viewName)).setVisibility(View.GONE);
    }

    /** Opens the app's page in the Play Store app, or on the Play web site without it. */
    public static void gotoMarket(Context context, String pkg) {
        try {
            // Tries the market: scheme first, which opens the page in the store app.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
        }
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is null when no network is active, so the null check must come before isConnected.
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
