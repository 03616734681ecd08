/*
 * Handles a tap on a start-menu app row. It asks MainActivity to open the item at the row's
 * position, then increments the activity's count and saves it under "adCount" through the
 * activity's preferences editor. The adapter's mContext must be a MainActivity, or the casts
 * throw.
 */
package com.dranelio.ios13.adapter;

import android.view.View;

import com.dranelio.ios13.activity.MainActivity;

class AppClickListener implements View.OnClickListener {
    final StartMenuAppsAdapter adapter;
    final int position;

    AppClickListener(StartMenuAppsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ((MainActivity) adapter.mContext).listClickListener(position);
        ((MainActivity) adapter.mContext).count++;
        ((MainActivity) adapter.mContext).editor.putInt("adCount", ((MainActivity) adapter.mContext).count);
        ((MainActivity) adapter.mContext).editor.apply();
    }
}
