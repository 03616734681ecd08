/*
 * Performs the launcher activity's setup in one pass, writing straight into MainActivity's fields
 * and calling its methods, so statement order matters: the GPS tracker is made only if absent,
 * billing setup starts on its own thread while UI work continues, and widget IDs are read before
 * the pager adapter is built. Apart from the signal-strength listener, every listener and delayed
 * task created here is handed this runnable rather than the activity. Failures while loading the
 * icon background, the recycle bin icon, the operator name and the taskbar theme are caught and
 * printed, so setup carries on past them.
 */
package com.dranelio.ios13.activity;

import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.app.ActionBarDrawerToggle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dranelio.ios13.adapter.WidgetsPagerAdapter;
import com.dranelio.ios13.model.location.GpsTracker;
import com.dranelio.ios13.util.AppUtils;
import com.dranelio.ios13.util.CameraImageStore;
import com.dranelio.ios13.util.PreferenceUtils;
import com.phonexi.launcher.ios13.ilauncher.R;

import launcher.utils.BitmapUtils;

/**
 * Runs MainActivity's one-time setup: theme icon background, GPS, drawer, billing, folders,
 * widgets, taskbar colors, dock listeners and settings toggles. Every step writes fields on
 * the activity, so later steps depend on earlier ones.
 */
class MainActivityInitializer implements Runnable {
    /**
     * The constructor sets this to the same instance as mainActivity; run itself reads only
     * mainActivity.
     */
    final MainActivity activity;
    final MainActivity mainActivity;

    MainActivityInitializer(MainActivity mainActivity) {
        this.activity = mainActivity;
        this.mainActivity = mainActivity;
    }

    public void run() {
        this.mainActivity.pkgeName = AppUtils.getPkgName(this.mainActivity);
        // The icon background step runs only when AppUtils returns a package name; any failure
        // resolving its resources or the "blank" drawable is printed, and the desktop icon
        // background is left unchanged.
        if (this.mainActivity.pkgeName != null) {
            try {
                this.mainActivity.resources = this.mainActivity.getPackageManager().getResourcesForApplication(this.mainActivity.pkgeName);
                // getIdentifier yields 0 when that package has no drawable of this name.
                this.mainActivity.bg_id = this.mainActivity.resources.getIdentifier("blank", "drawable", this.mainActivity.pkgeName);
                this.mainActivity.desktopView.setIconBg(BitmapUtils.drawableToBitmap(this.mainActivity, BitmapUtils.getBitmapFromPKG(this.mainActivity, this.mainActivity.pkgeName, this.mainActivity.bg_id), true));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // An existing tracker is reused rather than replaced, so running this again does not
        // create a second one.
        if (this.mainActivity.gps == null) {
            this.mainActivity.gps = new GpsTracker(this.mainActivity);
        }
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this.mainActivity, this.mainActivity.mDrawerLayout, null, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        this.mainActivity.mDrawerLayout.setDrawerListener(drawerToggle);
        // syncState is called after the toggle is registered as the drawer listener, so the toggle
        // matches the drawer's current open or closed state.
        drawerToggle.syncState();
        this.mainActivity.openDesiredNotificationActivity();
        Log.d("InAppPurchase", "Creating IAB helper.");
        // Billing setup runs on a new thread, so the steps below do not wait for it and may finish
        // before it does.
        new Thread(new BillingSetupTask(this)).start();
        // The dialog is only configured here, not shown.
        this.mainActivity.pd_progressDialog = new ProgressDialog(this.mainActivity);
        this.mainActivity.pd_progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.mainActivity.pd_progressDialog.setMessage(" Please wait...");
        this.mainActivity.pd_progressDialog.setCancelable(false);
        this.mainActivity.pd_progressDialog.setTitle("Loading");
        // Each folder is created under /sdcard only when AppUtils reports it missing, so later
        // runs leave existing folders alone.
        if (!AppUtils.getRecyceBin().exists()) {
            AppUtils.mkDir(this.mainActivity, "/sdcard", "Recycle Bin");
        }
        if (!AppUtils.getDocumentsFolder().exists()) {
            AppUtils.mkDir(this.mainActivity, "/sdcard", "Documents");
        }
        if (!AppUtils.getMusicFolder().exists()) {
            AppUtils.mkDir(this.mainActivity, "/sdcard", "Music");
        }
        // Restores the stored ad counter, which defaults to 0 when no "adCount" preference exists.
        this.mainActivity.count = this.mainActivity.sharedPreferences.getInt("adCount", 0);
        this.mainActivity.loadListView();
        this.mainActivity.initAppWidget();
        // The notification settings row is shown only on API 19 and above.
        if (Build.VERSION.SDK_INT >= 19) {
            this.mainActivity.findViewById(R.id.rl_notification_settings).setVisibility(View.VISIBLE);
        }
        try {
            // A failure while updating the recycle bin icon is printed and does not stop setup.
            this.mainActivity.changeRecycleBinIcon();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.mainActivity.mPhoneStatelistener = new SignalStrengthListener();
        // The listener is given its image view before it is registered, so the first signal
        // callback already has a view to update.
        this.mainActivity.mPhoneStatelistener.setImageView(this.mainActivity.iv_gsmSignalInfo);
        // "phone" is the telephony service name; when no service is returned, the listener is not
        // registered and the operator label is not set here.
        this.mainActivity.mTelephonyManager = (TelephonyManager) this.mainActivity.getSystemService("phone");
        if (this.mainActivity.mTelephonyManager != null) {
            // Only signal strength changes reach the listener.
            this.mainActivity.mTelephonyManager.listen(this.mainActivity.mPhoneStatelistener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
            try {
                String networkOperatorName = this.mainActivity.mTelephonyManager.getNetworkOperatorName();
                if (networkOperatorName != null) {
                    ((TextView) this.mainActivity.findViewById(R.id.tv_operator_name)).setText(networkOperatorName);
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        // The stored widget IDs are read before createModifiedWidgetsArrayList runs, and the
        // resulting list is what the adapter receives.
        this.mainActivity.widgetIdsList = this.mainActivity.widgetIdsDAO.getAll();
        this.mainActivity.createModifiedWidgetsArrayList();
        this.mainActivity.widgetsViewPagerAdapter = new WidgetsPagerAdapter(this.mainActivity, this.mainActivity.modifiedWidgetsArrayList, false);
        this.mainActivity.widgets_view_pager.setAdapter(this.mainActivity.widgetsViewPagerAdapter);
        // Keeps two pages on each side of the current one alive, so neighbouring widget pages are
        // not rebuilt on every swipe.
        this.mainActivity.widgets_view_pager.setOffscreenPageLimit(2);
        this.mainActivity.widgets_view_pager.setOnTouchListener(new WidgetsPagerTouchListener(this));
        this.mainActivity.findViewById(R.id.tv_widgets).setOnClickListener(new AddWidgetClickListener(this));
        TextView removeWidgetText = (TextView) this.mainActivity.findViewById(R.id.tv_remove_widget);
        removeWidgetText.setOnClickListener(new RemoveWidgetToggleListener(this, removeWidgetText));
        // There are three cases. A stored taskbar drawable ID themes the bars with the saved
        // taskbar color (default #CCFFFFFF), getTaskbarColor and that drawable. Otherwise, when
        // both the taskbar and start menu colors are stored, the method is called with -1, -1 and
        // no drawable. Otherwise nothing is changed.
        if (!this.mainActivity.sharedPreferences.getString("taskbar_drawable_id", "").isEmpty()) {
            PackageManager packageManager = this.mainActivity.getPackageManager();
            try {
                Resources resourcesForApplication = packageManager.getResourcesForApplication(AppUtils.getPkgName(this.mainActivity));
                // The drawable ID is stored as a string and parsed here. A bad color string, a
                // non-numeric ID or a missing resource throws before
                // changeTaskBarAndStartMenuColor runs, and the exception is printed.
                this.mainActivity.changeTaskBarAndStartMenuColor(Color.parseColor(this.mainActivity.sharedPreferences.getString("taskbar_color", "#CCFFFFFF")), Color.parseColor(this.mainActivity.getTaskbarColor()), resourcesForApplication.getDrawable(Integer.parseInt(this.mainActivity.sharedPreferences.getString("taskbar_drawable_id", ""))));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (!this.mainActivity.sharedPreferences.getString("taskbar_color", "").isEmpty() && !this.mainActivity.sharedPreferences.getString("startmenu_color", "").isEmpty()) {
            this.mainActivity.changeTaskBarAndStartMenuColor(-1, -1, (Drawable) null);
        }
        CameraImageStore.getInstance().setCameraImagesList(AppUtils.getCameraImages(this.mainActivity));
        this.mainActivity.getBrightness();
        // Both delays are measured from this point: the battery update runs 2 s later and the
        // location sync 6 s later, on the grid layout's message queue.
        this.mainActivity.grid_layout.postDelayed(new BatteryUpdateRunnable(this), 2000L);
        this.mainActivity.grid_layout.postDelayed(new LocationSyncRunnable(this), 6000);
        this.mainActivity.start.setOnClickListener(new StartMenuToggleListener(this));
        this.mainActivity.startMenu.setOnClickListener(new StartMenuHideListener(this));
        this.mainActivity.ib_msgs.setOnClickListener(new MessageAppClickListener(this));
        this.mainActivity.ib_msgs.setOnLongClickListener(new MessageLongClickListener(this));
        this.mainActivity.ib_call.setOnClickListener(new CallClickListener(this));
        this.mainActivity.ib_call.setOnLongClickListener(new CallLongClickListener(this));
        this.mainActivity.chrome.setOnClickListener(new ChromeClickListener(this));
        this.mainActivity.chrome.setOnLongClickListener(new ChromeLongClickListener(this));
        this.mainActivity.folder_opened.setOnClickListener(new StoragePermissionClickListener(this));
        this.mainActivity.ib_settings.setOnClickListener(new LauncherSettingsToggleListener(this));
        // Each toggle gets its stored state before its listener is attached, so restoring the
        // state does not trigger the listener.
        ToggleButton navKeysToggle = (ToggleButton) this.mainActivity.findViewById(R.id.cb_nav_keys);
        if (PreferenceUtils.getNavKeysEnabled(this.mainActivity)) {
            // These toggles are only ever checked here, never unchecked, so a toggle checked by
            // default stays checked when its preference is false.
            navKeysToggle.setChecked(true);
        }
        navKeysToggle.setOnCheckedChangeListener(new NavKeysCheckListener(this, navKeysToggle));
        ToggleButton hideWidgetsToggle = (ToggleButton) this.mainActivity.findViewById(R.id.cb_show_hide_widgets);
        if (PreferenceUtils.getHideWidgetsEnabled(this.mainActivity)) {
            hideWidgetsToggle.setChecked(true);
        }
        hideWidgetsToggle.setOnCheckedChangeListener(new HideWidgetsCheckListener(this, hideWidgetsToggle));
        ToggleButton pushNotiToggle = (ToggleButton) this.mainActivity.findViewById(R.id.cb_push_noti);
        if (PreferenceUtils.getPushNotiEnabled(this.mainActivity)) {
            pushNotiToggle.setChecked(true);
        }
        pushNotiToggle.setOnCheckedChangeListener(new PushNotiCheckListener(this));
        ToggleButton hiddenAppsToggle = (ToggleButton) this.mainActivity.findViewById(R.id.cb_show_all_hidden_things);
        // This toggle and the file-manager lock below are set straight from the preference, so
        // they can also end up unchecked.
        hiddenAppsToggle.setChecked(PreferenceUtils.getShowHiddenApps(this.mainActivity));
        hiddenAppsToggle.setOnCheckedChangeListener(new HideAppsCheckListener(this, hiddenAppsToggle));
        ToggleButton lockFileManagerToggle = (ToggleButton) this.mainActivity.findViewById(R.id.cb_lock_file_manager);
        lockFileManagerToggle.setChecked(PreferenceUtils.getLockFileManager(this.mainActivity));
        lockFileManagerToggle.setOnCheckedChangeListener(new LockFileManagerToggleListener(this, lockFileManagerToggle));
        ToggleButton fahrenheitToggle = (ToggleButton) this.mainActivity.findViewById(R.id.cb_temp_unit);
        if (PreferenceUtils.getFahrenheitUnit(this.mainActivity)) {
            fahrenheitToggle.setChecked(true);
        }
        fahrenheitToggle.setOnCheckedChangeListener(new FahrenheitToggleListener(this));
        this.mainActivity.arrangeDesktopItemsList();
    }
}
