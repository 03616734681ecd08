package com.dranelio.ios13.activity;

import android.view.View;

class MessageAppClickListener implements View.OnClickListener {
    final MainActivityInitializer appViewHolder;

    MessageAppClickListener(MainActivityInitializer appViewHolder2) {
        this.appViewHolder = appViewHolder2;
    }

    @Override
    public void onClick(View view) {
        // Opens the messaging app.
        this.appViewHolder.mainActivity.openMessageApp();
    }
}
