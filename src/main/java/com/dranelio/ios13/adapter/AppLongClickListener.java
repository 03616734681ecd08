/*
 * Handles a long press on a start-menu app row. It hands MainActivity the pressed view, the entry
 * at the row's position in the adapter's appsList, and that position, so the activity can show a
 * popup; mContext must be a MainActivity.
 */
package com.dranelio.ios13.adapter;

import android.view.View;

import com.dranelio.ios13.activity.MainActivity;

class AppLongClickListener implements View.OnLongClickListener {
    final StartMenuAppsAdapter adapter;
    final int position;

    AppLongClickListener(StartMenuAppsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * Consumed, so lifting the finger does not also launch the app.
     */
    @Override
    public boolean onLongClick(View view) {
        ((MainActivity) adapter.mContext).listLongClickShowPopup(view, adapter.appsList.get(position), position);
        return true;
    }
}
