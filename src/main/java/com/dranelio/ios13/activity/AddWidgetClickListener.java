/*
 * Handles a click on the add-widget control by checking the stored widget count on the main
 * activity, reached through the initializer.
 */
package com.dranelio.ios13.activity;

import android.view.View;
import android.widget.Toast;

class AddWidgetClickListener implements View.OnClickListener {
    final MainActivityInitializer initializer;

    AddWidgetClickListener(MainActivityInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public void onClick(View view) {
        // The stored list is fetched fresh on each click: with five ids selection opens, and with
        // six or more only the limit toast appears.
        if (this.initializer.mainActivity.widgetIdsDAO.getAll().size() < 6) {
            this.initializer.mainActivity.selectWidget();
        } else {
            Toast.makeText(this.initializer.mainActivity, "Widget limit is 6", Toast.LENGTH_LONG).show();
        }
    }
}
