/*
 * Volley success listener that only forwards the answer; it holds the fragment strongly for as
 * long as the request holds this listener.
 */
package com.dranelio.ios13.fragment;

import com.android.volley.Response;

/**
 * Hands a catalogue list answer to the CatalogueListFragment that asked for it.
 */
class CatalogueListListener implements Response.Listener<String> {
    final CatalogueListFragment fragment;

    CatalogueListListener(CatalogueListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        fragment.showEntries(response);
    }
}
