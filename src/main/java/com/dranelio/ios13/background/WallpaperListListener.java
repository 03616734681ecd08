package com.dranelio.ios13.background;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Volley success callback for the wallpaper list request, bound to one BackgroundSelection.
 */
class WallpaperListListener implements Response.Listener<JSONObject> {
    final BackgroundSelection backgroundSelection;

    WallpaperListListener(BackgroundSelection backgroundSelection) {
        this.backgroundSelection = backgroundSelection;
    }

    @Override
    public void onResponse(JSONObject response) {
    }
}
