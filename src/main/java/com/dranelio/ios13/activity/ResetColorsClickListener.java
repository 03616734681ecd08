/*
 * Clears the saved taskbar and start menu colour choices, then returns RESULT_OK and closes the
 * colors screen.
 */
package com.dranelio.ios13.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

class ResetColorsClickListener implements View.OnClickListener {
    final ColorsActivity colorsActivity;
    final SharedPreferences.Editor editor;

    ResetColorsClickListener(ColorsActivity colorsActivity, SharedPreferences.Editor editor) {
        this.colorsActivity = colorsActivity;
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        this.editor.putInt("color_pos", -1);
        this.editor.putString("taskbar_drawable_id", null);
        this.editor.putString("taskbar_color", null);
        this.editor.putString("startmenu_color", null);
        // apply() writes to disk in the background but updates the in-memory preferences at once,
        // so a caller reading them after this result sees the cleared values.
        this.editor.apply();
        // The result is sent after the reset is applied.
        this.colorsActivity.setResult(Activity.RESULT_OK);
        this.colorsActivity.finish();
    }
}
