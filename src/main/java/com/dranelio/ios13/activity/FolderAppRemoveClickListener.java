package com.dranelio.ios13.activity;

import android.view.View;
import android.widget.PopupWindow;

import com.dranelio.ios13.model.LauncherItem;

/**
 * Removes the app from the desktop folder list (persisting it) and from the folder app adapter,
 * then dismisses the popup.
 */
class FolderAppRemoveClickListener implements View.OnClickListener {
    final MainActivity mainActivity;
    final LauncherItem attributes;
    final PopupWindow pw;

    FolderAppRemoveClickListener(MainActivity mainActivity, LauncherItem attributes, PopupWindow pw) {
        this.mainActivity = mainActivity;
        this.attributes = attributes;
        this.pw = pw;
    }

    @Override
    public void onClick(View view) {
        // Finds the first entry whose appName equals the item's name. pos stays -1 when nothing
        // matches.
        int pos = -1;
        int i = 0;
        while (true) {
            if (i >= mainActivity.desktopFolderAppList.size()) {
                break;
            }
            if (mainActivity.desktopFolderAppList.get(i).appName.equals(attributes.name)) {
                pos = i;
                break;
            }
            i++;
        }
        // The persisted table is cleared here and refilled from the shortened list on a new
        // thread.
        if (pos != -1 && pos < mainActivity.desktopFolderAppList.size()) {
            mainActivity.desktopFolderAppList.remove(pos);
            mainActivity.desktopFolderAppsDAO.deleteAll();
            new Thread(new DesktopFolderSaveRunnable(this)).start();
            // Reset so the second search starts fresh. If the first search found nothing, pos is
            // already -1.
            pos = -1;
        }
        int j = 0;
        while (true) {
            if (j >= mainActivity.folderApps.size()) {
                break;
            }
            // Searched separately by the same name. Only the first match is removed from each
            // list.
            if (mainActivity.folderApps.get(j).appName.equals(attributes.name)) {
                pos = j;
                break;
            }
            j++;
        }
        if (pos != -1 && pos < mainActivity.folderApps.size()) {
            mainActivity.folderApps.remove(pos);
            mainActivity.folderAppsAdapter.notifyDataSetChanged();
        }
        pw.dismiss();
    }
}
