/*
 * Click handler tied to one AppItem and its row's checkbox; each tap flips isSelected and then
 * sets the box from it, so the box always follows the model.
 */
package com.dranelio.ios13.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.dranelio.ios13.model.AppItem;

/** Ticks or unticks an app of the add-apps list: its isSelected and its row's checkbox. */
class AppSelectClickListener implements View.OnClickListener {
    final AppItem app;
    final CheckBox checkBox;

    AppSelectClickListener(AppItem app, CheckBox checkBox) {
        this.app = app;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View view) {
        app.isSelected = !app.isSelected;
        // Set from the flipped value rather than toggled, so the two cannot drift apart.
        checkBox.setChecked(app.isSelected);
    }
}
