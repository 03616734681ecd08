package com.dranelio.ios13.background;

import com.android.volley.Response;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Volley success callback for the wallpaper list request, bound to one BackgroundSelection: the
 * album's pictures go into its grid.
 */
class WallpaperListListener implements Response.Listener<JSONObject> {
    final BackgroundSelection backgroundSelection;

    WallpaperListListener(BackgroundSelection backgroundSelection) {
        this.backgroundSelection = backgroundSelection;
    }

    @Override
    public void onResponse(JSONObject response) {
        AlbumResponse album = new Gson().fromJson(response.toString(), AlbumResponse.class);
        backgroundSelection.photosList.addAll(album.getAlbum_images());
        backgroundSelection.adapter.notifyDataSetChanged();
    }
}
