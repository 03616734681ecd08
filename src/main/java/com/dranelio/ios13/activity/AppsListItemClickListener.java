/*
 * Turns a tapped row of the apps list into a result intent for the screen that started the list,
 * then closes the list. The extras depend on whether the list activity holds a position: with one,
 * the row's label is sent as the name together with the position and section; without one, the
 * activity's own name and taskbar flag are sent instead.
 */
package com.dranelio.ios13.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;


class AppsListItemClickListener implements AdapterView.OnItemClickListener {
    final AppsListActivity appsListActivity;

    AppsListItemClickListener(AppsListActivity appsListActivity) {
        this.appsListActivity = appsListActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent();
        // A position of -1 selects the second branch; both branches send the package and
        // activity-info name of the row at the tapped index.
        if (this.appsListActivity.position != -1) {
            intent.putExtra("position", this.appsListActivity.position);
            intent.putExtra("name", this.appsListActivity.applications.get(position).label);
            intent.putExtra("section", this.appsListActivity.section);
            intent.putExtra("pkg", this.appsListActivity.applications.get(position).pkg);
            intent.putExtra("activity_info", this.appsListActivity.applications.get(position).info.name);
        } else {
            intent.putExtra("name", this.appsListActivity.name);
            intent.putExtra("pkg", this.appsListActivity.applications.get(position).pkg);
            intent.putExtra("activity_info", this.appsListActivity.applications.get(position).info.name);
            intent.putExtra("isTaskBar", this.appsListActivity.isTaskBar);
        }
        // The result is set before finish so that the caller receives it with RESULT_OK.
        this.appsListActivity.setResult(Activity.RESULT_OK, intent);
        this.appsListActivity.finish();
    }
}
