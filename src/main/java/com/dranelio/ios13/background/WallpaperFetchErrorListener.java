/*
 * Volley error callback for a request made for one BackgroundSelection. It logs the error message
 * under that class's TAG and shows msg_wall_fetch_error as a long toast in that screen.
 */
package com.dranelio.ios13.background;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.phonexi.launcher.ios13.ilauncher.R;

class WallpaperFetchErrorListener implements Response.ErrorListener {
    final BackgroundSelection backgroundSelection;

    WallpaperFetchErrorListener(BackgroundSelection backgroundSelection) {
        this.backgroundSelection = backgroundSelection;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(BackgroundSelection.TAG, "Error: " + error.getMessage());
        Toast.makeText(backgroundSelection, backgroundSelection.getString(R.string.msg_wall_fetch_error),
                Toast.LENGTH_LONG).show();

    }
}
