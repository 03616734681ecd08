/*
 * Filters the start menu as the user types in MainActivity's search box. Non-empty text is
 * upper-cased and passed to getFilteredList; empty text puts the full apps list, sorted
 * alphabetically, back into appList and refreshes the grid adapter.
 */
package com.dranelio.ios13.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.dranelio.ios13.util.AppUtils;

import java.util.ArrayList;

class SearchTextWatcher implements TextWatcher {
    final MainActivity activity;

    SearchTextWatcher(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (!charSequence.toString().equals("")) {
            this.activity.getFilteredList(charSequence.toString().toUpperCase());
            return;
        }
        ArrayList sortAppsAlphabetically = AppUtils.sortAppsAlphabetically(this.activity.apps, false);
        this.activity.appList.clear();
        this.activity.appList.addAll(sortAppsAlphabetically);
        this.activity.startMenuGridAdapter.notifyDataSetChanged();
    }
}
