/*
 * Keeps AppsListActivity's shown list in step with its search box by reading and writing the
 * activity's apps, applications and adapter fields directly. A non-empty query is lowercased and
 * handed to getFilteredList, while an empty one rebuilds applications from the full apps list.
 */
package com.dranelio.ios13.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.dranelio.ios13.model.AppItem;
import com.dranelio.ios13.util.AppUtils;

import java.util.ArrayList;

/**
 * Filters the app list as the search text changes. Only afterTextChanged does any work.
 */
class AppsListSearchWatcher implements TextWatcher {
    AppsListSearchWatcher(AppsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty query restores the full list sorted alphabetically.
        if (!s.toString().equals("")) {
            // getFilteredList always receives the query lowercased; for example, typing "Mail"
            // passes "mail".
            activity.getFilteredList(s.toString().toLowerCase());
        } else {
            ArrayList<AppItem> sortedApps = AppUtils.sortAppsAlphabetically(activity.apps, false);
            // The list is cleared and refilled in place, so the adapter keeps the same list
            // object.
            activity.applications.clear();
            activity.applications.addAll(sortedApps);
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    private final AppsListActivity activity;
}
