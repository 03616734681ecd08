/*
 * Volley callback pair for one catalogue request made by the file explorer fragment. Both paths
 * first check isAdded, because the reply can arrive after the fragment has left its activity; in
 * that case the answer or error is dropped without a trace.
 */
package com.dranelio.ios13.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.phonexi.launcher.ios13.ilauncher.R;

/**
 * Callback of the explorer's catalogue request for the list named tag: an answer fills the More
 * Apps page; an error is told to the user and leaves the page empty. Nothing is shown once the
 * explorer is closed.
 */
class MoreAppsResponseListener implements Response.Listener<String>, Response.ErrorListener {
    MoreAppsResponseListener(FileExplorerFragment fragment, String tag) {
        this.fragment = fragment;
        this.tag = tag;
    }

    final FileExplorerFragment fragment;
    final String tag;

    @Override
    public void onResponse(String response) {
        if (fragment.isAdded()) {
            // Only the body is passed on; the tag stays with this listener.
            fragment.parseAppsResponse(response);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (fragment.isAdded()) {
            // A generic localized message built from the fragment's mcontext; the VolleyError's
            // details are not shown, and mcontext is touched only after isAdded passed.
            Toast.makeText(fragment.mcontext, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
        }
    }
}
