package com.dranelio.ios13.activity;

import android.content.SharedPreferences;
import android.view.View;

class ResetColorsClickListener implements View.OnClickListener {
    final ColorsActivity colorsActivity;
    final SharedPreferences.Editor editor;

    ResetColorsClickListener(ColorsActivity colorsActivity2, SharedPreferences.Editor editor2) {
        this.colorsActivity = colorsActivity2;
        this.editor = editor2;
    }

    @Override
    public void onClick(View view) {
        // Writing null with putString removes the key, so all three colour strings fall back to
        // unset.
        this.editor.putInt("color_pos", -1);
        this.editor.putString("taskbar_drawable_id", null);
        this.editor.putString("taskbar_color", null);
        this.editor.putString("startmenu_color", null);
        this.editor.apply();
        // -1 is RESULT_OK, sent after the reset is applied.
        this.colorsActivity.setResult(-1);
        this.colorsActivity.finish();
    }
}
