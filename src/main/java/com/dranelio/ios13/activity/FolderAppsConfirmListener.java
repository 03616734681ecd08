/*
 * Confirms the apps picked for a folder. It collects the selected apps and checks them against the
 * folder's free room. It then either returns them as the activity result and finishes, or shows a
 * toast with how many are over.
 */
package com.dranelio.ios13.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.dranelio.ios13.model.AppItem;

import launcher.utils.BitmapUtils;

import java.util.ArrayList;

class FolderAppsConfirmListener implements View.OnClickListener {
    FolderAppsConfirmListener(AppsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A folder holds at most 20 apps, so the free room is 20 minus the entries
        // BitmapUtils.getData returns for this folder name. Example: 17 stored entries leave 3.
        int canAppAdd = 20 - BitmapUtils.getData(activity.folderName, "ASC").size();
        ArrayList<AppItem> selectedApps = new ArrayList<>();
        for (int i = 0; i < activity.apps.size(); i++) {
            if (activity.apps.get(i).isSelected) {
                selectedApps.add(activity.apps.get(i));
            }
        }
        // A count equal to the free room still passes. Example: with 3 free and 5 selected, the
        // toast reports 2 extra app(s) and the activity stays open.
        if (selectedApps.size() <= canAppAdd) {
            Intent intent = new Intent();
            intent.putExtra("folderName", activity.folderName);
            intent.putParcelableArrayListExtra("selectedApps", selectedApps);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            Toast.makeText(activity, "You have selected " + (selectedApps.size() - canAppAdd) + " extra app(s)", Toast.LENGTH_LONG).show();
        }
    }

    private final AppsListActivity activity;
}
