/*
 * Popup action that removes one app, matched by name, from two lists on the activity. The first is
 * the desktop folder list that backs the database: the app is removed in memory, the table is
 * cleared, and the shortened list is written back on a new thread. The second is the list behind
 * the folder adapter: the app is removed and the adapter is told to redraw. The popup is closed at
 * the end.
 */
package com.dranelio.ios13.activity;

import android.view.View;
import android.widget.PopupWindow;

import com.dranelio.ios13.model.LauncherItem;

/**
 * Removes the app from the desktop folder list (persisting it) and from the folder app adapter,
 * then dismisses the popup.
 */
class FolderAppRemoveClickListener implements View.OnClickListener {
    final MainActivity activity;
    final LauncherItem attributes;
    final PopupWindow pw;

    FolderAppRemoveClickListener(MainActivity activity, LauncherItem attributes, PopupWindow pw) {
        this.activity = activity;
        this.attributes = attributes;
        this.pw = pw;
    }

    @Override
    public void onClick(View view) {
        // pos stays -1 when no entry's appName equals the item's name. Only the first match is
        // removed from each list.
        int pos = -1;
        int i = 0;
        while (true) {
            if (i >= activity.desktopFolderAppList.size()) {
                break;
            }
            if (activity.desktopFolderAppList.get(i).appName.equals(attributes.name)) {
                pos = i;
                break;
            }
            i++;
        }
        if (pos != -1 && pos < activity.desktopFolderAppList.size()) {
            activity.desktopFolderAppList.remove(pos);
            // deleteAll runs on this thread before the background bulkInsert starts, so the table
            // is emptied and then refilled from the shortened list.
            activity.desktopFolderAppsDAO.deleteAll();
            new Thread(new DesktopFolderSaveRunnable(this)).start();
            // Reset so a match in the first list is not used as a position in the second search.
            pos = -1;
        }
        int j = 0;
        while (true) {
            if (j >= activity.folderApps.size()) {
                break;
            }
            if (activity.folderApps.get(j).appName.equals(attributes.name)) {
                pos = j;
                break;
            }
            j++;
        }
        if (pos != -1 && pos < activity.folderApps.size()) {
            activity.folderApps.remove(pos);
            activity.folderAppsAdapter.notifyDataSetChanged();
        }
        pw.dismiss();
    }
}
