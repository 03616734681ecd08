/*
 * Click handler for one remove button of the widgets pager; it holds the widget id it was made for
 * and passes it to MainActivity.deleteWidget on each tap.
 */
package com.dranelio.ios13.adapter;

import android.view.View;

/** Removes one widget from the drawer; the activity then rebuilds the pager in remove mode. */
class WidgetRemoveClickListener implements View.OnClickListener {
    final WidgetsPagerAdapter adapter;
    final int widgetId;

    WidgetRemoveClickListener(WidgetsPagerAdapter adapter, int widgetId) {
        this.adapter = adapter;
        this.widgetId = widgetId;
    }

    @Override
    public void onClick(View view) {
        adapter.mainActivity.deleteWidget(widgetId);
    }
}
