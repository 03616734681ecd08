package com.dranelio.ios13.activity;

import android.view.View;
import android.widget.TextView;

import com.dranelio.ios13.adapter.WidgetsPagerAdapter;
import com.phonexi.launcher.ios13.ilauncher.R;

/**
 * The label text holds the mode. While it reads "remove", a tap enters removal mode. While it
 * reads "done", a tap returns to normal mode.
 */
class RemoveWidgetToggleListener implements View.OnClickListener {
    final MainActivityInitializer appViewHolder;
    final TextView removeWidgetText;

    RemoveWidgetToggleListener(MainActivityInitializer appViewHolder2, TextView textView) {
        this.appViewHolder = appViewHolder2;
        this.removeWidgetText = textView;
    }

    @Override
    public void onClick(View view) {
        // The comparison is against the localized strings. If the label matches neither, the tap
        // does nothing.
        if (this.removeWidgetText.getText().toString().equals(this.appViewHolder.mainActivity.getString(R.string.remove))) {
            MainActivity mainActivity = this.appViewHolder.mainActivity;
            MainActivity mainActivity2 = this.appViewHolder.mainActivity;
            // A new adapter is built with the removal flag true. It is stored in the field and
            // also set on the pager, so the two stay the same object.
            mainActivity.widgetsViewPagerAdapter = new WidgetsPagerAdapter(mainActivity2, mainActivity2.modifiedWidgetsArrayList, true);
            this.appViewHolder.mainActivity.widgets_view_pager.setAdapter(this.appViewHolder.mainActivity.widgetsViewPagerAdapter);
            this.removeWidgetText.setText(this.appViewHolder.mainActivity.getString(R.string.done));
        } else if (this.removeWidgetText.getText().toString().equals(this.appViewHolder.mainActivity.getString(R.string.done))) {
            MainActivity mainActivity3 = this.appViewHolder.mainActivity;
            MainActivity mainActivity4 = this.appViewHolder.mainActivity;
            // The same rebuild happens with the flag false to leave removal mode.
            mainActivity3.widgetsViewPagerAdapter = new WidgetsPagerAdapter(mainActivity4, mainActivity4.modifiedWidgetsArrayList, false);
            this.appViewHolder.mainActivity.widgets_view_pager.setAdapter(this.appViewHolder.mainActivity.widgetsViewPagerAdapter);
            this.removeWidgetText.setText(this.appViewHolder.mainActivity.getString(R.string.remove));
        }
    }
}
