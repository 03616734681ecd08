/*
 * Click handler for one colour swatch, created at each bind with that swatch's position; the
 * position, not the colour string, is what gets stored.
 */
package com.dranelio.ios13.adapter;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.View;

/**
 * Click on a colour swatch: stores its position as "color_pos" and closes the colours screen with
 * RESULT_OK, so that MainActivity (request 19) applies the colour to the taskbar and start menu.
 */
class ColorPickClickListener implements View.OnClickListener {
    final ColorsAdapter adapter;
    final int position;

    ColorPickClickListener(ColorsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // apply writes to disk in the background, but the in-memory preferences hold the new value
        // at once, before the caller reads the result.
        PreferenceManager.getDefaultSharedPreferences(adapter.activity).edit().putInt("color_pos", position).apply();
        // Set before finish, so the result reaches the activity that started this screen.
        adapter.activity.setResult(Activity.RESULT_OK);
        adapter.activity.finish();
    }
}
