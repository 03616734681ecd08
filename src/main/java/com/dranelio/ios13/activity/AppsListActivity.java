/*
 * Shows a searchable list of launchable apps to pick from, started with extras that describe the
 * pick (name, section, task bar, position, folder, add-apps mode). onCreate reads the extras,
 * loads apps, builds the list and wires the listeners in that order: loadListView needs apps
 * filled, and addClickListener needs the list view that loadListView finds. When folderName is
 * given, apps already in that folder are left out. The search watcher calls getFilteredList, which
 * rebuilds the shown list from apps while apps itself stays complete.
 */
package com.dranelio.ios13.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dranelio.ios13.adapter.AppsAdapter;
import com.dranelio.ios13.model.AppItem;
import com.dranelio.ios13.util.AppUtils;
import com.phonexi.launcher.ios13.ilauncher.R;
import launcher.utils.BitmapUtils;
import launcher.model.DesktopItem;

import java.util.ArrayList;
import java.util.Iterator;

public class AppsListActivity extends Activity {
    /**
     * The list the adapter shows; it is only cleared and refilled, never replaced, so the adapter
     * keeps the same object.
     */
    ArrayList<AppItem> applications = new ArrayList();
    AppsAdapter adapter;
    /**
     * The full set of candidate apps; filtering reads from it and never changes it.
     */
    ArrayList<AppItem> apps;
    String folderName;
    boolean isAddApps;
    boolean isTaskBar;
    private ListView list;
    String name;
    int position;
    String section;

    /**
     * Keeps apps whose lower-cased label starts with query. The argument must already be lower case
     * (AppsListSearchWatcher lowers the query), because only the label is lowered here.
     */
    final void getFilteredList(String query) {
        ArrayList filtered = new ArrayList();
        // The match is a prefix match, so the query "ca" keeps "Camera" and "Calendar" but not
        // "Music Cam".
        for (int i = 0; i < this.apps.size(); i++) {
            if (this.apps.get(i).label.toLowerCase().startsWith(query)) {
                filtered.add(this.apps.get(i));
            }
        }
        // Search results are sorted with the flag true, while the first list in loadListView uses
        // false.
        ArrayList sortAppsAlphabetically = AppUtils.sortAppsAlphabetically(filtered, true);
        this.applications.clear();
        this.applications.addAll(sortAppsAlphabetically);
        this.adapter.notifyDataSetChanged();
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_apps_list);
        this.name = getIntent().getStringExtra("name");
        this.section = getIntent().getStringExtra("section");
        // When the extras are missing, isTaskBar defaults to true, position to -1 and isAddApps to
        // false.
        this.isTaskBar = getIntent().getBooleanExtra("isTaskBar", true);
        this.position = getIntent().getIntExtra("position", -1);
        this.isAddApps = getIntent().getBooleanExtra("isAddApps", false);
        this.folderName = getIntent().getStringExtra("folderName");
        loadApps();
        loadListView();
        addClickListener();
    }

    private void loadApps() {
        try {
            ArrayList folderItems = new ArrayList();
            // Without a folderName, folderItems stays empty and no app is filtered out.
            if (this.folderName != null) {
                // The folder's contents come back as DesktopItem objects, which are compared by
                // pkg below.
                folderItems = BitmapUtils.getData(this.folderName, "ASC");
            }
            PackageManager packageManager = getPackageManager();
            // apps is null on a new activity, so this normally creates the list.
            if (this.apps != null) {
                this.apps.clear();
            } else {
                this.apps = new ArrayList();
            }
            Intent intent = new Intent("android.intent.action.MAIN", null);
            intent.addCategory("android.intent.category.LAUNCHER");
            Iterator it = packageManager.queryIntentActivities(intent, 0).iterator();
            while (it.hasNext()) {
                ResolveInfo resolveInfo = (ResolveInfo) it.next();
                AppItem appItem = new AppItem();
                appItem.label = resolveInfo.loadLabel(packageManager).toString();
                appItem.pkg = resolveInfo.activityInfo.packageName;
                appItem.info = resolveInfo.activityInfo;
                if (this.folderName != null) {
                    // Skip apps that are already in the folder
                    boolean alreadyInFolder = false;
                    // Matching is by package, so every launcher activity of a package already in
                    // the folder is left out.
                    for (int i = 0; i < folderItems.size(); i++) {
                        if (((DesktopItem) folderItems.get(i)).pkg.equals(appItem.pkg)) {
                            alreadyInFolder = true;
                        }
                    }
                    if (!alreadyInFolder) {
                        this.apps.add(appItem);
                    }
                } else {
                    this.apps.add(appItem);
                }
            }
        } catch (Exception e) {
            // On failure, the list shows only the apps added before the exception.
            e.printStackTrace();
        }
    }

    private void loadListView() {
        ((EditText) findViewById(R.id.et_search)).addTextChangedListener(new AppsListSearchWatcher(this));
        this.list = (ListView) findViewById(R.id.lv_apps);
        // The first list uses the flag false, unlike the true used for search results.
        ArrayList sortAppsAlphabetically = AppUtils.sortAppsAlphabetically(this.apps, false);
        this.applications.clear();
        this.applications.addAll(sortAppsAlphabetically);
        // In add-apps mode the confirm bar is made visible and the adapter is built with true
        // instead of false.
        if (this.isAddApps) {
            findViewById(R.id.ll_ok).setVisibility(View.VISIBLE);
            this.adapter = new AppsAdapter(this, this.applications, true);
        } else {
            this.adapter = new AppsAdapter(this, this.applications, false);
        }
        this.list.setAdapter(this.adapter);
    }

    private void addClickListener() {
        // tv_ok gets its listener even outside add-apps mode, where ll_ok is not made visible.
        findViewById(R.id.tv_ok).setOnClickListener(new FolderAppsConfirmListener(this));
        findViewById(R.id.tv_cancel).setOnClickListener(new AppsListCloseListener(this));
        this.list.setOnItemClickListener(new AppsListItemClickListener(this));
    }
}
