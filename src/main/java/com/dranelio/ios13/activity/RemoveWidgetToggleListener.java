/*
 * Switches the widgets pager between normal mode and remove mode, using the button's own label as
 * the state. Each switch builds a new WidgetsPagerAdapter over the same modified widget list with
 * the flag set to true or false, sets it on the pager and stores it on the main activity, then
 * swaps the label.
 */
package com.dranelio.ios13.activity;

import android.view.View;
import android.widget.TextView;

import com.dranelio.ios13.adapter.WidgetsPagerAdapter;
import com.phonexi.launcher.ios13.ilauncher.R;

class RemoveWidgetToggleListener implements View.OnClickListener {
    final MainActivityInitializer initializer;
    final TextView removeWidgetText;

    RemoveWidgetToggleListener(MainActivityInitializer initializer, TextView removeWidgetText) {
        this.initializer = initializer;
        this.removeWidgetText = removeWidgetText;
    }

    @Override
    public void onClick(View view) {
        // The label is compared with the string resources: remove leads to remove mode with the
        // label done, and done leads back. Any other text does nothing.
        if (this.removeWidgetText.getText().toString().equals(this.initializer.mainActivity.getString(R.string.remove))) {
            // A new adapter is set in place of the old one, so the pager builds its pages again
            // with the new flag.
            this.initializer.mainActivity.widgetsViewPagerAdapter = new WidgetsPagerAdapter(this.initializer.mainActivity, this.initializer.mainActivity.modifiedWidgetsArrayList, true);
            this.initializer.mainActivity.widgets_view_pager.setAdapter(this.initializer.mainActivity.widgetsViewPagerAdapter);
            this.removeWidgetText.setText(this.initializer.mainActivity.getString(R.string.done));
        } else if (this.removeWidgetText.getText().toString().equals(this.initializer.mainActivity.getString(R.string.done))) {
            this.initializer.mainActivity.widgetsViewPagerAdapter = new WidgetsPagerAdapter(this.initializer.mainActivity, this.initializer.mainActivity.modifiedWidgetsArrayList, false);
            this.initializer.mainActivity.widgets_view_pager.setAdapter(this.initializer.mainActivity.widgetsViewPagerAdapter);
            this.removeWidgetText.setText(this.initializer.mainActivity.getString(R.string.remove));
        }
    }
}
