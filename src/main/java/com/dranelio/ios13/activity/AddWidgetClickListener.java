package com.dranelio.ios13.activity;

import android.view.View;
import android.widget.Toast;

class AddWidgetClickListener implements View.OnClickListener {
    final MainActivityInitializer appViewHolder;

    AddWidgetClickListener(MainActivityInitializer appViewHolder2) {
        this.appViewHolder = appViewHolder2;
    }

    @Override
    public void onClick(View view) {
        // At most 6 widgets: the picker opens only while fewer than 6 ids are stored.
        if (this.appViewHolder.mainActivity.widgetIdsDAO.getAll().size() < 6) {
            this.appViewHolder.mainActivity.selectWidget();
        } else {
            // 1 is Toast.LENGTH_LONG.
            Toast.makeText(this.appViewHolder.mainActivity, "Widget limit is 6", 1).show();
        }
    }
}
