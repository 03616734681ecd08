package com.dranelio.ios13.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dranelio.ios13.model.AppItem;

/**
 * Returns the chosen app to the caller and finishes.
 */
class AppsListItemClickListener implements AdapterView.OnItemClickListener {
    final AppsListActivity appsListActivity;

    AppsListItemClickListener(AppsListActivity appsListActivity2) {
        this.appsListActivity = appsListActivity2;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        Intent intent = new Intent();
        // A position of -1 means no slot was given. In that case the result carries the activity's
        // own name and isTaskBar instead of position and section.
        if (this.appsListActivity.position != -1) {
            intent.putExtra("position", this.appsListActivity.position);
            // In slot mode the name comes from the chosen app's label.
            intent.putExtra("name", ((AppItem) this.appsListActivity.applications.get(i)).label);
            intent.putExtra("section", this.appsListActivity.section);
            intent.putExtra("pkg", ((AppItem) this.appsListActivity.applications.get(i)).pkg);
            intent.putExtra("activity_info", ((AppItem) this.appsListActivity.applications.get(i)).info.name);
        } else {
            intent.putExtra("name", this.appsListActivity.name);
            intent.putExtra("pkg", ((AppItem) this.appsListActivity.applications.get(i)).pkg);
            intent.putExtra("activity_info", ((AppItem) this.appsListActivity.applications.get(i)).info.name);
            intent.putExtra("isTaskBar", this.appsListActivity.isTaskBar);
        }
        // -1 is RESULT_OK.
        this.appsListActivity.setResult(-1, intent);
        this.appsListActivity.finish();
    }
}
