package com.dranelio.ios13.fragment;

import com.android.volley.Response;

/**
 * Hands a catalogue list answer to the WallpaperListFragment that asked for it.
 */
class CatalogueListListener implements Response.Listener<String> {
    final WallpaperListFragment fragment;

    CatalogueListListener(WallpaperListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        fragment.showEntries(response);
    }
}
