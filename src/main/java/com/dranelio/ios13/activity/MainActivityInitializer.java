package com.dranelio.ios13.activity;

import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.util.Log;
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
 * this$0, so later steps depend on earlier ones.
 */
class MainActivityInitializer implements Runnable {
    final /* synthetic */ MainActivity this$0;

    MainActivityInitializer(MainActivity mainActivity) {
        this.this$0 = mainActivity;
    }

    public void run() {
        MainActivity mainActivity = this.this$0;
        mainActivity.pkgeName = AppUtils.getPkgName(mainActivity);
        // The theme icon background is applied only when a package name is stored. Any failure
        // loading its resources or its "blank" drawable is logged, and the current background
        // stays.
        if (this.this$0.pkgeName != null) {
            try {
                this.this$0.resources = this.this$0.getPackageManager().getResourcesForApplication(this.this$0.pkgeName);
                this.this$0.bg_id = this.this$0.resources.getIdentifier("blank", "drawable", this.this$0.pkgeName);
                this.this$0.desktopView.setIconBg(BitmapUtils.drawableToBitmap(this.this$0, BitmapUtils.getBitmapFromPKG(this.this$0, this.this$0.pkgeName, this.this$0.bg_id), true));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Keeps an existing tracker, so running this again does not create a second GpsTracker.
        if (this.this$0.gps == null) {
            MainActivity mainActivity2 = this.this$0;
            MainActivity mainActivity3 = this.this$0;
            mainActivity2.gps = new GpsTracker(mainActivity3);
        }
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this.this$0, this.this$0.mDrawerLayout, (Toolbar) null, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        this.this$0.mDrawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.syncState();
        this.this$0.openDesiredNotificationActivity();
        Log.d("InAppPurchase", "Creating IAB helper.");
        // Billing setup runs on its own thread so the rest of this setup is not held up by it.
        new Thread(new BillingSetupTask(this)).start();
        MainActivity mainActivity4 = this.this$0;
        MainActivity mainActivity5 = this.this$0;
        // The dialog is only configured here, not shown. Style 0 is ProgressDialog.STYLE_SPINNER.
        mainActivity4.pd_progressDialog = new ProgressDialog(mainActivity5);
        this.this$0.pd_progressDialog.setProgressStyle(0);
        this.this$0.pd_progressDialog.setMessage(" Please wait...");
        this.this$0.pd_progressDialog.setCancelable(false);
        this.this$0.pd_progressDialog.setTitle("Loading");
        // Each folder is created under /sdcard only when it is missing.
        if (!AppUtils.getRecyceBin().exists()) {
            AppUtils.mkDir(this.this$0, "/sdcard", "Recycle Bin");
        }
        if (!AppUtils.getDocumentsFolder().exists()) {
            AppUtils.mkDir(this.this$0, "/sdcard", "Documents");
        }
        if (!AppUtils.getMusicFolder().exists()) {
            AppUtils.mkDir(this.this$0, "/sdcard", "Music");
        }
        MainActivity mainActivity6 = this.this$0;
        // "adCount" reads as 0 until it has been stored.
        mainActivity6.count = mainActivity6.sharedPreferences.getInt("adCount", 0);
        this.this$0.loadListView();
        this.this$0.initAppWidget();
        // The notification settings row is shown (0 = View.VISIBLE) only on API 19 and above.
        if (Build.VERSION.SDK_INT >= 19) {
            this.this$0.findViewById(R.id.rl_notification_settings).setVisibility(0);
        }
        try {
            this.this$0.changeRecycleBinIcon();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        MainActivity mainActivity7 = this.this$0;
        mainActivity7.mPhoneStatelistener = new SignalStrengthListener();
        this.this$0.mPhoneStatelistener.setImageView(this.this$0.iv_gsmSignalInfo);
        MainActivity mainActivity9 = this.this$0;
        MainActivity mainActivity10 = this.this$0;
        mainActivity9.mTelephonyManager = (TelephonyManager) mainActivity10.getSystemService("phone");
        if (this.this$0.mTelephonyManager != null) {
            // 256 is PhoneStateListener.LISTEN_SIGNAL_STRENGTHS, so only signal strength changes
            // reach the listener.
            this.this$0.mTelephonyManager.listen(this.this$0.mPhoneStatelistener, 256);
            // Reading the operator name can throw SecurityException. In that case the label keeps
            // its current text.
            try {
                String networkOperatorName = this.this$0.mTelephonyManager.getNetworkOperatorName();
                if (networkOperatorName != null) {
                    ((TextView) this.this$0.findViewById(R.id.tv_operator_name)).setText(networkOperatorName);
                }
            } catch (SecurityException e3) {
                e3.printStackTrace();
            }
        }
        MainActivity mainActivity11 = this.this$0;
        // widgetIdsList must be loaded before createModifiedWidgetsArrayList, whose result feeds
        // the adapter.
        mainActivity11.widgetIdsList = mainActivity11.widgetIdsDAO.getAll();
        this.this$0.createModifiedWidgetsArrayList();
        MainActivity mainActivity12 = this.this$0;
        MainActivity mainActivity13 = this.this$0;
        mainActivity12.widgetsViewPagerAdapter = new WidgetsPagerAdapter(mainActivity13, mainActivity13.modifiedWidgetsArrayList, false);
        this.this$0.widgets_view_pager.setAdapter(this.this$0.widgetsViewPagerAdapter);
        // Keeps two pages on each side of the current widget page alive.
        this.this$0.widgets_view_pager.setOffscreenPageLimit(2);
        this.this$0.widgets_view_pager.setOnTouchListener(new WidgetsPagerTouchListener(this));
        this.this$0.findViewById(R.id.tv_widgets).setOnClickListener(new WidgetsTitleClickListener(this));
        TextView textView = (TextView) this.this$0.findViewById(R.id.tv_remove_widget);
        textView.setOnClickListener(new RemoveWidgetClickListener(this, textView));
        // A stored drawable id takes precedence over colors alone. It is parsed as an int resource
        // id in the theme package. A non-numeric id, a bad color string or a missing resource
        // throws and is logged, and the taskbar is left unchanged. The default "#CCFFFFFF" is
        // white with 0xCC alpha.
        if (!this.this$0.sharedPreferences.getString("taskbar_drawable_id", "").isEmpty()) {
            PackageManager packageManager = this.this$0.getPackageManager();
            try {
                Resources resourcesForApplication = packageManager.getResourcesForApplication(AppUtils.getPkgName(this.this$0));
                this.this$0.changeTaskBarAndStartMenuColor(Color.parseColor(this.this$0.sharedPreferences.getString("taskbar_color", "#CCFFFFFF")), Color.parseColor(this.this$0.getTaskbarColor()), resourcesForApplication.getDrawable(Integer.parseInt(this.this$0.sharedPreferences.getString("taskbar_drawable_id", ""))));
            } catch (Exception e4) {
                e4.printStackTrace();
            }
        } else if (!this.this$0.sharedPreferences.getString("taskbar_color", "").isEmpty() && !this.this$0.sharedPreferences.getString("startmenu_color", "").isEmpty()) {
            this.this$0.changeTaskBarAndStartMenuColor(-1, -1, (Drawable) null);
        }
        CameraImageStore.getInstance().setCameraImagesList(AppUtils.getCameraImages(this.this$0));
        this.this$0.getBrightness();
        // Battery refresh runs after 2 s and location sync after 6 s, so they do not run during
        // startup together.
        this.this$0.grid_layout.postDelayed(new BatteryUpdateRunnable(this), 2000L);
        this.this$0.grid_layout.postDelayed(new LocationSyncRunnable(this), 6000);
        this.this$0.start.setOnClickListener(new StartMenuToggleListener(this));
        this.this$0.startMenu.setOnClickListener(new StartMenuHideListener(this));
        this.this$0.ib_msgs.setOnClickListener(new MessageAppClickListener(this));
        this.this$0.ib_msgs.setOnLongClickListener(new MessageLongClickListener(this));
        this.this$0.ib_call.setOnClickListener(new CallClickListener(this));
        this.this$0.ib_call.setOnLongClickListener(new CallLongClickListener(this));
        this.this$0.chrome.setOnClickListener(new ChromeClickListener(this));
        this.this$0.chrome.setOnLongClickListener(new ChromeLongClickListener(this));
        this.this$0.folder_opened.setOnClickListener(new StoragePermissionClickListener(this));
        this.this$0.ib_settings.setOnClickListener(new LauncherSettingsToggleListener(this));
        ToggleButton toggleButton = (ToggleButton) this.this$0.findViewById(R.id.cb_nav_keys);
        // Each toggle is checked before its listener is attached, so restoring saved state does
        // not fire the listener.
        if (PreferenceUtils.getNavKeysEnabled(this.this$0)) {
            toggleButton.setChecked(true);
        }
        toggleButton.setOnCheckedChangeListener(new NavKeysCheckListener(this, toggleButton));
        ToggleButton toggleButton2 = (ToggleButton) this.this$0.findViewById(R.id.cb_show_hide_widgets);
        if (PreferenceUtils.getHideWidgetsEnabled(this.this$0)) {
            toggleButton2.setChecked(true);
        }
        toggleButton2.setOnCheckedChangeListener(new HideWidgetsCheckListener(this, toggleButton2));
        ToggleButton toggleButton3 = (ToggleButton) this.this$0.findViewById(R.id.cb_push_noti);
        if (PreferenceUtils.getPushNotiEnabled(this.this$0)) {
            toggleButton3.setChecked(true);
        }
        toggleButton3.setOnCheckedChangeListener(new PushNotiCheckListener(this));
        ToggleButton toggleButton4 = (ToggleButton) this.this$0.findViewById(R.id.cb_show_all_hidden_things);
        toggleButton4.setChecked(PreferenceUtils.getShowHiddenApps(this.this$0));
        toggleButton4.setOnCheckedChangeListener(new HideAppsCheckListener(this, toggleButton4));
        ToggleButton toggleButton5 = (ToggleButton) this.this$0.findViewById(R.id.cb_lock_file_manager);
        toggleButton5.setChecked(PreferenceUtils.getLockFileManager(this.this$0));
        toggleButton5.setOnCheckedChangeListener(new LockFileManagerToggleListener(this, toggleButton5));
        ToggleButton toggleButton6 = (ToggleButton) this.this$0.findViewById(R.id.cb_temp_unit);
        if (PreferenceUtils.getFahrenheitUnit(this.this$0)) {
            toggleButton6.setChecked(true);
        }
        toggleButton6.setOnCheckedChangeListener(new FahrenheitToggleListener(this));
        this.this$0.arrangeDesktopItemsList();
    }
}
