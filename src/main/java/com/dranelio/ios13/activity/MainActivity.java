/*
 * Runs the launcher's home screen: one activity that builds the desktop icon grid, taskbar, start
 * menu, quick-settings panel, widget drawer and file explorer pane, and routes every tap, activity
 * result and permission callback through itself. onCreate binds views and loads the DAO tables,
 * then hands off to delayed runnables and a background app-load thread. A theme package is parsed
 * from its appfilter XML into parsedXMLInfo, turned into ThemeInfo rows by getIdsArray, and read
 * back by the taskbar and start-menu icon setters. Shared state lives in fields and in the default
 * SharedPreferences (isAppLoadingFirstTime, color_pos, taskbar_color and others), so applyTheme
 * must run before getIdsArray, and getIdsArray before the recoloring calls. Request codes tie each
 * startActivityForResult and EasyPermissions call to its branch in onActivityResult or
 * onPermissionsGranted.
 */
package com.dranelio.ios13.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.hardware.Camera;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.provider.Telephony;
import android.speech.RecognizerIntent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.graphics.Palette;
import android.support.v7.view.ContextThemeWrapper;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.google.gson.Gson;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.obrenia.ilauncherteam.admob.ConfigAdmob;
import com.obrenia.ilauncherteam.common.Constant;
import com.obrenia.ilauncherteam.common.UtilmShared;
import com.obrenia.ilauncherteam.mainconfig.MainConfig;
import com.dranelio.ios13.FileExplorerApp;
import com.dranelio.ios13.dao.DesktopAppDao;
import com.dranelio.ios13.dao.DesktopApp;
import com.dranelio.ios13.dao.DesktopFolderAppDao;
import com.dranelio.ios13.dao.DesktopFolderApp;
import com.dranelio.ios13.dao.HiddenAppDao;
import com.dranelio.ios13.dao.HiddenApp;
import com.dranelio.ios13.dao.StartMenuItem;
import com.dranelio.ios13.dao.TaskBarDao;
import com.dranelio.ios13.dao.TaskBarItem;
import com.dranelio.ios13.dao.ThemeAppIconDao;
import com.dranelio.ios13.dao.ThemeAppIcon;
import com.dranelio.ios13.dao.ThemeInfoDao;
import com.dranelio.ios13.dao.ThemeInfo;
import com.dranelio.ios13.dao.WidgetIdsDao;
import com.dranelio.ios13.dao.WidgetId;
import com.dranelio.ios13.adapter.StartMenuAppsAdapter;
import com.dranelio.ios13.adapter.FolderAppsAdapter;
import com.dranelio.ios13.adapter.IconPickerAdapter;
import com.dranelio.ios13.adapter.WidgetsPagerAdapter;
import com.dranelio.ios13.background.BackgroundSelection;
import com.dranelio.ios13.broadcasts.AlarmBroadcast;
import com.dranelio.ios13.dialog.CloseLauncherDialog;
import com.dranelio.ios13.dialog.GridSizeDialog;
import com.dranelio.ios13.dialog.InstallAppDialog;
import com.dranelio.ios13.dialog.RateAppDialog;
import com.dranelio.ios13.dialog.RemoveAdsConfirmDialog;
import com.dranelio.ios13.dialog.SecurityPinDialog;
import com.dranelio.ios13.model.AppIconsHolder;
import com.dranelio.ios13.model.AppItem;
import com.dranelio.ios13.model.IdPair;
import com.dranelio.ios13.model.LauncherItem;
import com.dranelio.ios13.model.NotificationInfo;
import com.dranelio.ios13.model.PackageIcon;
import com.dranelio.ios13.model.WeatherInfo;
import com.dranelio.ios13.model.location.GpsTracker;
import com.dranelio.ios13.util.AppUtils;
import com.dranelio.ios13.util.Constants;
import com.dranelio.ios13.util.PreferenceUtils;
import com.dranelio.ios13.util.billing.BillingHelper;
import com.dranelio.ios13.util.billing.BillingReceiver;
import com.dranelio.ios13.util.billing.Purchase;
import com.phonexi.launcher.ios13.ilauncher.R;

import ads.DesktopItemRecord;
import launcher.model.DesktopItem;
import launcher.utils.BitmapUtils;
import widget.BatteryWidget;
import widget.ClockWidget;
import widget.MusicWidget;
import widget.RamWidget;
import widget.SearchWidget;
import widget.StorageWidget;
import widget.WeatherWidget;

import desktop.CustomViews.DesktopView;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements its own click, surface, billing-broadcast and permission callbacks, so one onClick
 * switch on view id and one onActivityResult switch on request code carry most behavior. The
 * listener and runnable classes it creates all take this activity and reach back into its
 * package-visible fields.
 */
public class MainActivity extends Activity implements View.OnClickListener, SurfaceHolder.Callback, BillingReceiver.InventoryBroadcastListener, EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {

	/**
	 * Default preferences and one shared editor, both set before super.onCreate. Every write in
	 * this class goes through this editor, followed by apply or commit.
	 */
	SharedPreferences sharedPreferences;
	public SharedPreferences.Editor editor;
	public LinearLayout mainLinear_layout;
	DrawerLayout mDrawerLayout;
	public DesktopView desktopView;
	/**
	 * Scratch list of items to seed onto the desktop. arrangeDesktopItemsList, makeDesktopAppsList
	 * and refreshGridSize clear and refill it before handing it to BitmapUtils.addItems.
	 */
	public ArrayList<DesktopItem> desktopItems = new ArrayList<>();
	/**
	 * Passed to BitmapUtils.addItemsToFolder during the first-load seeding in
	 * arrangeDesktopItemsList.
	 */
	public ArrayList<DesktopItem> folderItems = new ArrayList<>();
	public DesktopAppDao desktopAppsDAO;
	private List<DesktopApp> desktopDaoApps;
	public DesktopFolderAppDao desktopFolderAppsDAO;
	public List<DesktopFolderApp> desktopFolderAppList;
	TaskBarDao taskBarDao;
	private List<TaskBarItem> taskBar_list;
	private List<StartMenuItem> startMenu_list;
	private AppWidgetManager mAppWidgetManager;
	private AppWidgetHost mAppWidgetHost;
	public WidgetIdsDao widgetIdsDAO;
	private ThemeInfoDao themeInfoDao;
	public List<ThemeInfo> themeInfo;
	private ThemeAppIconDao themeAppIconsDAO;
	public List<ThemeAppIcon> themeAppIcons;
	/**
	 * Request code of the purchase flow; onActivityResult forwards only this code to
	 * mHelper.handleActivityResult.
	 */
	private static final int RC_REQUEST = 10001;
	/**
	 * Resources of the active theme package, set by applyTheme. saveThemeInfoToDB resolves
	 * drawable names against it, so that method only works after applyTheme has run.
	 */
	Resources resources;
	GpsTracker gps;
	public Uri imageUri;
	private Bitmap scaledImage;

	HiddenAppDao hiddenAppDAO;
	List<HiddenApp> hiddenApps;

	/**
	 * Torch state as this activity last set it; turnFlashOnOff branches on this flag and never
	 * asks the camera.
	 */
	private Boolean isFlashOn = false;

	SignalStrengthListener mPhoneStatelistener;
	TelephonyManager mTelephonyManager;

	private Camera cam;
	private Camera.Parameters params;
	SurfaceHolder mHolder;

	/**
	 * Permission groups used both with AppUtils.hasPermissions and with
	 * EasyPermissions.requestPermissions. The request code sent with each decides which
	 * onPermissionsGranted branch resumes the action.
	 */
	private static String[] CAMERA_PERMISSION = new String[]{Manifest.permission.CAMERA};
	private static String[] LOCATION_PERMISSION = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
	public static String[] STORAGE_PERMISSION = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

	LinearLayout startMenu;
	LinearLayout grid_layout;
	public LinearLayout fragment_layout;
	private GridView gv_apps;
	private TextView tv_airplane, tv_bluetooth, tv_flash, tv_rotate, tv_brightness, tv_hotspot, tv_location, tv_sound;
	private ImageButton ib_recycle_bin;
	public ImageButton folder_opened;
	ImageButton start, ib_settings, chrome, ib_call, ib_msgs;

	LinearLayout ll_launcher_settings;
	public LinearLayout bottom_layer;
	/**
	 * Color strings from R.array.colors, indexed by the saved color_pos. applyColor prefixes them
	 * with "#" and with "#77", so each entry must be six hex digits for both results to parse.
	 */
	public String[] colors;
	EditText searchBar;

	/**
	 * Last known system brightness on the 0–255 scale used by the buckets in displayBrightness and
	 * setBrightness. It starts at 3, the lowest bucket top, until getBrightness reads the real
	 * setting.
	 */
	int brightness = 3;
	/**
	 * Static so other classes can read it; loadData and saveData keep it in the activity's private
	 * preferences, not in the default ones.
	 */
	public static boolean isAdRemoved;
	ProgressDialog pd_progressDialog;
	StartMenuAppsAdapter startMenuGridAdapter;
	/**
	 * Widget ids grouped two per drawer page. createModifiedWidgetsArrayList rebuilds it, and each
	 * new WidgetsPagerAdapter receives it.
	 */
	ArrayList<IdPair> modifiedWidgetsArrayList = new ArrayList<>();
	WidgetsPagerAdapter widgetsViewPagerAdapter;

	ViewPager widgets_view_pager;
	/**
	 * Built-in widget references stay null until they are created; setWidgetBg and onDestroy skip
	 * the null ones.
	 */
	public WeatherWidget weatherWidget = null;
	public RamWidget ramWidget = null;
	public StorageWidget storageWidget = null;
	public BatteryWidget batteryWidget = null;
	public SearchWidget searchWidget = null;
	public ClockWidget clockWidget = null;
	public MusicWidget mMusicWidget = null;
	/**
	 * isAddWidgetToDrawer decides where addWidget puts a newly bound widget: the drawer pager when
	 * true, the desktop when false. isMarginAdded selects which margins addMarginToFragmentLayout
	 * applies.
	 */
	public boolean isAddWidgetToDrawer = true, isMarginAdded = false;
	private boolean isFirstTimeLoading = true;

	/**
	 * Guard for loadApps: while it is set, further calls start no new AppLoadTask thread.
	 */
	boolean isThreadWorking = false;

	private static final String TAG = "InAppPurchase";
	public static final int UNINSTALL_REQUEST_CODE = 1243;

	/**
	 * Product id of the remove-ads purchase, passed to the purchase flow and to the confirm
	 * dialog.
	 */
	public static final String SKU_GAS = "no_ads";

	public boolean isShowHiddenApp = false;
	/**
	 * Interaction counter for checkAndShowAd. App launches and checkAndShowAd itself raise it, and
	 * every change is mirrored into the adCount preference.
	 */
	public int count = 0;
	List<WidgetId> widgetIdsList;

	public ArrayList<AppItem> allApps;
	public ArrayList<AppItem> apps;
	/**
	 * Package handed to uninstallApp. When UNINSTALL_REQUEST_CODE returns OK, its desktop records
	 * are deleted, so it must be set before the uninstall starts.
	 */
	public String appToBeDeletedPkg;

	BillingHelper mHelper;
	InterstitialAd mInterstitialAd;

	/**
	 * Last parsed promotion response; startAlarm reads the day count of its first entry.
	 */
	AppIconsHolder appIconObj;
	/**
	 * Item whose opening waits on the storage permission (request 36). onPermissionsGranted opens
	 * it and then sets it back to null.
	 */
	LauncherItem attributes;
	public ArrayList<DesktopFolderApp> folderApps = new ArrayList<>();
	public String promotionAppPkg;
	int bg_id;

	/**
	 * Theme package currently applied, or null for the default look. addAppsToFolder checks it to
	 * decide whether new folder items carry theme fields.
	 */
	public String pkgeName;
	public FolderAppsAdapter folderAppsAdapter;

	private ImageView iv_batteryInfo;
	ImageView iv_gsmSignalInfo;
	ImageView iv_wifi;
	TextView tv_wifi;
	public Intent batteryIntent = null;
	Bitmap bmp = null;
	/**
	 * Strong reference to the Picasso target. Picasso holds targets weakly, so without this field
	 * the ad icon load could be dropped before it delivers.
	 */
	Target target;
	/**
	 * br reacts to battery, airplane, wifi and bluetooth changes, and appInstallUninstallBr to
	 * package adds and removals. Both are registered in onResume and unregistered in onDestroy.
	 */
	BroadcastReceiver br = new StatusChangeReceiver(this);
	BroadcastReceiver appInstallUninstallBr = new PackageChangeReceiver(this);
	/**
	 * Previous notification handled by updateDesktopAppIcons; its postTime decides whether the
	 * cached desktop list is reloaded.
	 */
	NotificationInfo tempNoti = null;
	private BroadcastReceiver onNotice = new NotificationReceiver(this);
	/**
	 * Cached desktop items that updateDesktopAppIcons searches for a package matching a
	 * notification.
	 */
	ArrayList<DesktopItem> desktopApps = new ArrayList<DesktopItem>();
	/**
	 * Current file explorer fragment. Null means the explorer has not been opened or was removed,
	 * and only then does the PIN check in fileExplorerClick and onItemClickListener apply.
	 */
	private FileExplorerFragment myFrag;

	/**
	 * Receivers are registered on every resume, not in onCreate. onDestroy wraps each unregister
	 * call separately, so a missing registration does not stop the others.
	 */
	@Override
	public void onResume() {
		super.onResume();
		appInstallReceiver();
		// The "Msg" local broadcast is only listened for from KitKat up; onDestroy unregisters it
		// in its own try block.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			// register broadcaster receiver for getting broadcast
			LocalBroadcastManager.getInstance(this).registerReceiver(onNotice, new IntentFilter("Msg"));
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	/**
	 * Sets up views, click wiring, the DAO lists and the saved visual state synchronously, then
	 * defers heavier work to a background app load and to MainActivityInitializer one second
	 * later.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Preferences and editor are obtained before super.onCreate and setContentView; the rest
		// of onCreate reads and writes them directly.
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		editor = sharedPreferences.edit();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_launcher);

		// MainConfig.initSDK runs before setFlags and the view lookups. The system UI flags are
		// set once here and again whenever the listener below sees the status bar return.
		MainConfig.initSDK(this);
		setFlags();
		colors = getResources().getStringArray(R.array.colors);
		Log.d("hhhh", "onCreate");

		// When the fullscreen bit clears, meaning the status bar has come back, setFlags runs
		// again, but only while the nav-keys preference is on.
		getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
			@Override
			public void onSystemUiVisibilityChange(int visibility) {
				// Detect when the status bar is shown.
				if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {

					if (PreferenceUtils.getNavKeysEnabled(MainActivity.this)) {
						setFlags();
					}
				}
			}
		});
		desktopView = (DesktopView) findViewById(R.id.desktopView);

		// settings Menu
		tv_airplane = (TextView) findViewById(R.id.tv_airplane);
		tv_wifi = (TextView) findViewById(R.id.tv_wifi);
		tv_bluetooth = (TextView) findViewById(R.id.tv_bluetooth);
		tv_flash = (TextView) findViewById(R.id.tv_flash);
		TextView tv_settings = (TextView) findViewById(R.id.tv_settings);
		tv_rotate = (TextView) findViewById(R.id.tv_rotate);
		TextView tv_background = (TextView) findViewById(R.id.tv_background);
		tv_location = (TextView) findViewById(R.id.tv_location);
		tv_brightness = (TextView) findViewById(R.id.tv_brightness);
		startMenu = (LinearLayout) findViewById(R.id.startMenu);
		ll_launcher_settings = (LinearLayout) findViewById(R.id.ll_launcher_settings);
		bottom_layer = (LinearLayout) findViewById(R.id.bottom_layer);
		tv_sound = (TextView) findViewById(R.id.tv_sound);
		tv_hotspot = (TextView) findViewById(R.id.tv_hotspot);
		ib_settings = (ImageButton) findViewById(R.id.ib_settings);
		grid_layout = (LinearLayout) findViewById(R.id.gridview_layout);
		fragment_layout = (LinearLayout) findViewById(R.id.fragment_layout);
		mainLinear_layout = (LinearLayout) findViewById(R.id.mainLinear_layout);
		start = (ImageButton) findViewById(R.id.start);
		ib_msgs = (ImageButton) findViewById(R.id.ib_msgs);
		ib_call = (ImageButton) findViewById(R.id.ib_call);
		chrome = (ImageButton) findViewById(R.id.chrome);
		ib_recycle_bin = (ImageButton) findViewById(R.id.ib_recycle_bin);
		folder_opened = (ImageButton) findViewById(R.id.folder);

		RelativeLayout rl_pin_hide_app = (RelativeLayout) findViewById(R.id.rl_pin_hide_app);
		iv_gsmSignalInfo = (ImageView) findViewById(R.id.iv_gsmSignalInfo);

		// Clicks
		widgets_view_pager = (ViewPager) findViewById(R.id.widgets_view_pager);
		findViewById(R.id.tv_bluetooth).setOnClickListener(this);

		gv_apps = (GridView) findViewById(R.id.gv_apps);
		iv_wifi = (ImageView) findViewById(R.id.iv_wifi);

		iv_batteryInfo = (ImageView) findViewById(R.id.iv_batteryInfo);

		tv_airplane.setOnClickListener(this);
		tv_wifi.setOnClickListener(this);
		tv_bluetooth.setOnClickListener(this);
		tv_flash.setOnClickListener(this);
		tv_settings.setOnClickListener(this);
		tv_rotate.setOnClickListener(this);
		tv_background.setOnClickListener(this);
		tv_location.setOnClickListener(this);
		tv_brightness.setOnClickListener(this);
		tv_wifi.setOnClickListener(this);
		rl_pin_hide_app.setOnClickListener(this);
		ib_recycle_bin.setOnClickListener(this);
		tv_sound.setOnClickListener(this);
		tv_hotspot.setOnClickListener(this);
		findViewById(R.id.rl_default_launcher_settings).setOnClickListener(this);
		findViewById(R.id.rl_notification_settings).setOnClickListener(this);
		findViewById(R.id.rl_grid_view).setOnClickListener(this);
		findViewById(R.id.rl_background).setOnClickListener(this);
		findViewById(R.id.ll_remove_ads).setOnClickListener(this);
		findViewById(R.id.iv_share).setOnClickListener(this);
		findViewById(R.id.iv_rate_us).setOnClickListener(this);
		findViewById(R.id.iv_shutdown).setOnClickListener(this);
		findViewById(R.id.rl_lock_screen).setOnClickListener(this);
		findViewById(R.id.rl_more_apps).setOnClickListener(this);
		findViewById(R.id.rl_select_theme).setOnClickListener(this);
		findViewById(R.id.rl_select_color).setOnClickListener(this);
		findViewById(R.id.iv_cross).setOnClickListener(this);
		findViewById(R.id.ll_weather).setOnClickListener(this);
		findViewById(R.id.ll_time).setOnClickListener(this);
		findViewById(R.id.iv_refresh_weather).setOnClickListener(this);
		findViewById(R.id.cross_btn).setOnClickListener(this);
		findViewById(R.id.tv_data).setOnClickListener(this);

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

		// The DAO tables are loaded eagerly here. makeDesktopAppsList, setTaskBarIcon,
		// hideDesktopShortcuts and others then work on these lists instead of querying again.
		desktopAppsDAO = new DesktopAppDao();
		desktopDaoApps = desktopAppsDAO.getAll();
		desktopFolderAppsDAO = new DesktopFolderAppDao();
		desktopFolderAppList = desktopFolderAppsDAO.getAll();

		taskBarDao = new TaskBarDao();
		widgetIdsDAO = new WidgetIdsDao();
		themeInfoDao = new ThemeInfoDao();
		themeInfo = themeInfoDao.getAll();
		themeAppIconsDAO = new ThemeAppIconDao();
		themeAppIcons = themeAppIconsDAO.getAll();
		hiddenAppDAO = new HiddenAppDao();
		hiddenApps = hiddenAppDAO.getAll();
		// replaceTaskBarApp touches the taskbar buttons and the theme lists. If it throws this
		// early, it is tried once more 700 ms later on the desktop view's message queue.
		try {
			replaceTaskBarApp();
		} catch (Exception e) {
			desktopView.postDelayed(new Runnable() {
				public void run() {
					replaceTaskBarApp();
				}
			}, 700);
		}
		// changeNotiAndStartMenuIcon only changes anything when a theme package is stored and
		// themeInfo already has rows; otherwise the layout's default icons stay.
		changeNotiAndStartMenuIcon();
		isShowHiddenApp = PreferenceUtils.getShowHiddenApps(this);
		// Starts the background app-list load; the null refresh value is passed unchanged to
		// AppLoadTask.
		loadApps(null);
		// The surface view exists only as a camera preview target. Its callbacks store mHolder for
		// the torch and release the camera when the surface goes away.
		SurfaceView preview = (SurfaceView) findViewById(R.id.surfaceView);
		preview.getHolder().addCallback(this);
		// The status-bar row, desktop widgets, bluetooth and airplane icons and the colors are
		// synced to saved state before MainActivityInitializer runs one second later.
		showHideStatusInfo();
		showHideDesktopWidgets();
		isBluetoothOn();
		isAirplaneModeOn();
		applyColor();
		desktopView.postDelayed(new MainActivityInitializer(this), 1000);
		// The help walkthrough shows until it has been seen once (request 27 clears the flag).
		if (sharedPreferences.getBoolean("isShowDemo", true)) {
			startActivityForResult(new Intent(this, DemoActivity.class), 27);
		}
	}

	/**
	 * Registers the two system receivers. The package filter needs the "package" data scheme
	 * because package added/removed broadcasts carry a package: URI. A SecurityException is only
	 * logged, and if the first registration throws, the second one is skipped.
	 */
	public void appInstallReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
		intentFilter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
		intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		intentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
		intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		IntentFilter pckgFilter = new IntentFilter();
		pckgFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		pckgFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		pckgFilter.addDataScheme("package");
		try {
			registerReceiver(br, intentFilter);
			registerReceiver(appInstallUninstallBr, pckgFilter);
		} catch (SecurityException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a pressed/normal selector for the start button. The pressed state goes in first
	 * because a StateListDrawable uses the first matching entry and the empty state set matches
	 * everything; in reverse order the highlight would never show. The 5 dp side padding keeps the
	 * themed bitmap off the edges.
	 */
	private void createStartMenuButtonSelector(Drawable highlightedIcon, Drawable notHighlightedIcon) {
		StateListDrawable states = new StateListDrawable();
		states.addState(new int[]{android.R.attr.state_pressed}, highlightedIcon);
		states.addState(new int[]{}, notHighlightedIcon);
		start.setImageDrawable(states);
		start.setPadding((int) AppUtils.convertDpToPixel(5, this), 0, (int) AppUtils.convertDpToPixel(5, this), 0);
	}


	/**
	 * Seeds the desktop once, loads any stored ad icon image, redraws, and re-applies the theme if
	 * onNewIntent recorded a recent call. The orientation runnable is posted five seconds later,
	 * whichever path ran.
	 */
	void arrangeDesktopItemsList() {
		desktopItems.clear();
		// First-load seeding clears the flag only after every step has succeeded. An exception
		// leaves it true, so the seeding is tried again on the next call.
		if (sharedPreferences.getBoolean("isAppLoadingFirstTime", true)) {
			try {
				makeDesktopAppsList();
				BitmapUtils.addItems(desktopItems, "Desktop");
				BitmapUtils.addItemsToFolder(folderItems);
				// Places the initial non-system widget record at y = 20 with id 10006, the same
				// values refreshGridSize uses when it rebuilds the grid.
				addWidgetViews(20, 10006, false);
				editor.putBoolean("isAppLoadingFirstTime", false);
				editor.apply();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Only the first stored ad record is used, and its url value fills the placeholder in
		// loadAdImage.
		List<DesktopItemRecord> ads = DesktopItemRecord.getAdsItem("Desktop");
		if (ads.size() > 0) {
			loadAdImage(ads.get(0).url);
		}
		desktopView.refreshAppGrid();

		// When onNewIntentCallTime is set and AppUtils.calculateTimeDifference reports less than
		// 10, the theme is re-applied here, using the same test as onNewIntent.
		String onNewIntentCallTime = sharedPreferences.getString("onNewIntentCallTime", "");
		if (!onNewIntentCallTime.isEmpty()) {
			long time = AppUtils.calculateTimeDifference(onNewIntentCallTime, false);
			if (time < 10) {
				applyTheme();
			}
		}

		desktopView.postDelayed(new DesktopUserOrientationRunnable(this), 5000);
	}

	/**
	 * Switches the file explorer pane between a 15 dp top/right inset and no margins, depending on
	 * isMarginAdded. This method reads the flag but does not change it.
	 */
	public void addMarginToFragmentLayout() {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fragment_layout.getLayoutParams();
		if (!isMarginAdded) {
			params.setMargins(0, BitmapUtils.convertDpToPixel(this, 15), BitmapUtils.convertDpToPixel(this, 15), 0);
			fragment_layout.setLayoutParams(params);
		} else {
			params.setMargins(0, 0, 0, 0);
			fragment_layout.setLayoutParams(params);
		}
	}

	/**
	 * Runs only when the refresh-grid preference is set. It resets positions, marks both
	 * orientations as first-time, snapshots the desktop records, deletes them all and re-adds only
	 * icon types. Widget records are dropped, and a single default widget record is added back.
	 * The flag is cleared at the end, so the rebuild happens once.
	 */
	final void refreshGridSize() {
		if (PreferenceUtils.getRefreshGrid(this)) {
			BitmapUtils.setDefaultPositions("Desktop", "ASC");
			PreferenceUtils.setPortFirstTime(this, true);
			PreferenceUtils.setLandFirstTime(this, true);
			List<DesktopItemRecord> desktopItemRecords = DesktopItemRecord.getAll("Desktop", "ASC");
			DesktopItemRecord.deleteAllDesktopItems();
			desktopView.refreshAppGrid();
			desktopItems.clear();
			for (int i = 0; i < desktopItemRecords.size(); i++) {
				// Five types survive the rebuild: AppIcon, AppFolderIcon, FileFolderIcon,
				// AppAdIcon and SystemIcon. The position fields xP, yP, xL and yL are not copied,
				// which leaves placement to BitmapUtils.addItems.
				if (desktopItemRecords.get(i).type.equals("AppIcon") || desktopItemRecords.get(i).type.equals("AppFolderIcon") || desktopItemRecords.get(i).type.equals("FileFolderIcon") || desktopItemRecords.get(i).type.equals("AppAdIcon") || desktopItemRecords.get(i).type.equals("SystemIcon")) {
					DesktopItem item = new DesktopItem();
					item.pkg = desktopItemRecords.get(i).pkg;
					item.label = desktopItemRecords.get(i).label;
					item.type = desktopItemRecords.get(i).type;
					item.useMask = desktopItemRecords.get(i).useMask;
					item.widgetId = desktopItemRecords.get(i).widgetId;
					item.parentFolder = desktopItemRecords.get(i).parentFolder;
					item.useTheme = desktopItemRecords.get(i).useTheme;
					item.notiColor = desktopItemRecords.get(i).notiColor;
					item.themePackage = desktopItemRecords.get(i).themePackage;
					item.themeResIdName = desktopItemRecords.get(i).themeResIdName;
					item.url = desktopItemRecords.get(i).url;
					item.resIdName = desktopItemRecords.get(i).resIdName;
					item.time = desktopItemRecords.get(i).time;
					item.infoName = desktopItemRecords.get(i).infoName;
					item.noti_count = desktopItemRecords.get(i).noti_count;
					item.folderIconIndex = desktopItemRecords.get(i).folderIconIndex;
					item.isHidden = desktopItemRecords.get(i).isHidden;
					item.isSystemWidget = desktopItemRecords.get(i).isSystemWidget;
					desktopItems.add(item);
				}

			}
			BitmapUtils.addItems(desktopItems, "Desktop");
			addWidgetViews(20, 10006, false);
			desktopView.refreshAppGrid();
			PreferenceUtils.setRefreshGrid(this, false);
		}
	}

	/**
	 * Substitutes the given value for the append_app_name_here placeholder in the icon URL and
	 * loads the image into a new AdBitmapLoadListener kept in target.
	 */
	private void loadAdImage(final String packageName) {
		target = new AdBitmapLoadListener(this);
		Picasso.with(this).load("http://icons.example/api/AppIcons/images/append_app_name_here.png".replace("append_app_name_here", packageName)).into(target);
	}

	/**
	 * Saves one widget record near the right edge at a vertical offset of y dp. Both the portrait
	 * (xP/yP) and landscape (xL/yL) coordinates are filled: in portrait the landscape width is the
	 * current height, so xL is computed from height, and in landscape the roles swap. Non-system
	 * widgets sit 142 dp from the right edge, system ones 250 dp. Example: on a 1080×1920 portrait
	 * screen where 142 dp converts to 426 px, xP = 654 and xL = 1494.
	 */
	public void addWidgetViews(int y, int id, boolean isSystemWidget) {
		// A fresh one-element list goes to BitmapUtils.saveWidgets; the field of the same name is
		// not touched.
		ArrayList<DesktopItem> folderItems = new ArrayList<>();
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int height = metrics.heightPixels;
		int width = metrics.widthPixels;
		DesktopItem widget = new DesktopItem();

		if (!isSystemWidget) {
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				widget.xP = width - BitmapUtils.convertDpToPixel(this, 142);
				widget.yP = BitmapUtils.convertDpToPixel(this, y);
				widget.xL = height - BitmapUtils.convertDpToPixel(this, 142);
				widget.yL = BitmapUtils.convertDpToPixel(this, y);
			} else {
				widget.xP = height - BitmapUtils.convertDpToPixel(this, 142);
				widget.yP = BitmapUtils.convertDpToPixel(this, y);
				widget.xL = width - BitmapUtils.convertDpToPixel(this, 142);
				widget.yL = BitmapUtils.convertDpToPixel(this, y);
			}
			widget.type = "AppWidget";
			widget.parentFolder = "Widgets";
			widget.isSystemWidget = false;
			widget.widgetId = id;
		} else {
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				widget.xP = width - BitmapUtils.convertDpToPixel(this, 250);
				widget.yP = BitmapUtils.convertDpToPixel(this, y);
				widget.xL = height - BitmapUtils.convertDpToPixel(this, 250);
				widget.yL = BitmapUtils.convertDpToPixel(this, y);
			} else {
				widget.xP = height - BitmapUtils.convertDpToPixel(this, 250);
				widget.yP = BitmapUtils.convertDpToPixel(this, y);
				widget.xL = width - BitmapUtils.convertDpToPixel(this, 250);
				widget.yL = BitmapUtils.convertDpToPixel(this, y);
			}
			widget.type = "AppWidget";
			widget.parentFolder = "Widgets";
			widget.isSystemWidget = true;
			widget.widgetId = id;
		}
		folderItems.add(widget);
		BitmapUtils.saveWidgets(folderItems);
	}

	/**
	 * Turns parsedXMLInfo into stored theme data. It wipes the ThemeInfo and ThemeAppIcon tables
	 * and lists, opens the theme package's resources, and matches every parsed entry against
	 * installed apps in appList and against a fixed set of computer.* keys for system icons, the
	 * taskbar and colors. It then sets a theme wallpaper, reloads the lists, recolors the taskbar
	 * and icons, and sets color_pos to -1 so applyColor stops overriding the theme colors.
	 * applyTheme must fill parsedXMLInfo and resources first, and parsedXMLInfo must be non-empty,
	 * because its first entry is read unconditionally.
	 */
	final void getIdsArray() {
		if (themeInfo != null) {
			themeInfo.clear();
		}
		if (themeAppIcons != null) {
			themeAppIcons.clear();
		}

		themeInfoDao.deleteAll();
		themeAppIconsDAO.deleteAll();
		PackageManager pm = this.getPackageManager();

		Resources hdpiRes = null;

		try {
			hdpiRes = pm.getResourcesForApplication(AppUtils.getPkgName(this));

		} catch (PackageManager.NameNotFoundException e) {

			e.printStackTrace();
		}

		if (hdpiRes != null) {
			// The first parsed entry's pkgName is looked up as a drawable name in the theme
			// package, and the resulting bitmap becomes the background for every desktop icon.
			bg_id = hdpiRes.getIdentifier(parsedXMLInfo.get(0).pkgName, "drawable", AppUtils.getPkgName(this));
			desktopView.setIconBg(BitmapUtils.drawableToBitmap(this, BitmapUtils.getBitmapFromPKG(this, pkgeName, bg_id), true));
			int taskbar_id = -1;
			for (int i = 0; i < parsedXMLInfo.size(); i++) {

				// Matching is by substring: a parsed component string that contains an app's
				// package maps the icon to that app. So "com.example.app/com.example.app.Main"
				// matches both com.example.app and com.example.
				for (int j = 0; j < appList.size(); j++) {
					if (parsedXMLInfo.get(i).pkgName.contains(appList.get(j).pkg)) {
						saveThemeInfoToDB(parsedXMLInfo.get(i).iconName, appList.get(j).pkg, bg_id);
						// A ThemeAppIcon row is saved only once per app label, while the desktop
						// item is updated on every match.
						if (themeAppIconsDAO.getItem(appList.get(j).label).size() == 0) {
							themeAppIconsDAO.save(pkgeName, parsedXMLInfo.get(i).iconName, appList.get(j).label, "AppIcon");
						}
						BitmapUtils.updateItem(pkgeName, parsedXMLInfo.get(i).iconName, appList.get(j).label, "AppIcon");
					}
				}

				if (parsedXMLInfo.get(i).pkgName.contains("computer.this.pc")) {
					saveThemeInfoToDB(parsedXMLInfo.get(i).iconName, "computer.this.pc", bg_id);
					BitmapUtils.updateItem(pkgeName, parsedXMLInfo.get(i).iconName, getString(R.string.this_pc), "SystemIcon");
				} else if (parsedXMLInfo.get(i).pkgName.contains("computer.recycle.bin")) {
					saveThemeInfoToDB(parsedXMLInfo.get(i).iconName, "computer.recycle.bin", bg_id);
					BitmapUtils.updateItem(pkgeName, parsedXMLInfo.get(i).iconName, getString(R.string.recycle_bin), "SystemIcon");
				} else if (parsedXMLInfo.get(i).pkgName.contains("computer.theme")) {
					saveThemeInfoToDB(parsedXMLInfo.get(i).iconName, "computer.theme", bg_id);
					BitmapUtils.updateItem(pkgeName, parsedXMLInfo.get(i).iconName, getString(R.string.theme1), "SystemIcon");
				} else if (parsedXMLInfo.get(i).pkgName.contains("computer.normal.startmenu")) {
					saveThemeInfoToDB(parsedXMLInfo.get(i).iconName, "computer.normal.startmenu", bg_id);
				} else if (parsedXMLInfo.get(i).pkgName.contains("computer.selected.startmenu")) {
					saveThemeInfoToDB(parsedXMLInfo.get(i).iconName, "computer.selected.startmenu", bg_id);
				} else if (parsedXMLInfo.get(i).pkgName.contains("computer.recent.apps.icon")) {
					saveThemeInfoToDB(parsedXMLInfo.get(i).iconName, "computer.recent.apps.icon", bg_id);
				} else if (parsedXMLInfo.get(i).pkgName.contains("computer.desktop.newfolder")) {
					saveThemeInfoToDB(parsedXMLInfo.get(i).iconName, "computer.desktop.newfolder", bg_id);
					BitmapUtils.updateFolderIcon(pkgeName, parsedXMLInfo.get(i).iconName, "AppFolderIcon");
					PreferenceUtils.setThemeFolderName(this, parsedXMLInfo.get(i).iconName);

				} else if (parsedXMLInfo.get(i).pkgName.contains("computer.taskbar.height")) {
					editor.putString("taskbar_height", parsedXMLInfo.get(i).iconName);
					editor.apply();
				} else if (parsedXMLInfo.get(i).pkgName.contains("computer.taskbar.background")) {
					taskbar_id = hdpiRes.getIdentifier(parsedXMLInfo.get(i).iconName, "drawable", AppUtils.getPkgName(MainActivity.this));
					editor.putString("taskbar_drawable_id", String.valueOf(taskbar_id));
					editor.apply();
					saveThemeInfoToDB(parsedXMLInfo.get(i).iconName, "computer.taskbar.background", bg_id);
				} else if (parsedXMLInfo.get(i).pkgName.contains("computer.taskbar.color")) {
					editor.putString("taskbar_color", parsedXMLInfo.get(i).iconName);
					editor.apply();
				} else if (parsedXMLInfo.get(i).pkgName.contains("computer.menu.color")) {
					editor.putString("startmenu_color", parsedXMLInfo.get(i).iconName);
					editor.apply();
				} else if (parsedXMLInfo.get(i).pkgName.contains("computer.desktop.apps.color")) {
					PreferenceUtils.setDesktopAppColor(this, parsedXMLInfo.get(i).iconName);
				} else if (parsedXMLInfo.get(i).pkgName.contains("computer.time.color")) {
					PreferenceUtils.setTimeColor(this, parsedXMLInfo.get(i).iconName);
				}

			}

			// wallpaper2 is preferred from API 18 up; otherwise, or if it is absent, funbg is
			// tried, and with neither the wallpaper is left alone. getIdentifier returns 0 for a
			// missing name, hence the > 0 tests.
			int bgID = hdpiRes.getIdentifier("wallpaper2", "drawable", AppUtils.getPkgName(MainActivity.this));
			if (bgID > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				setWallpaper(bgID);

			} else {
				int bgDefahultID = hdpiRes.getIdentifier("funbg", "drawable", AppUtils.getPkgName(MainActivity.this));
				if (bgDefahultID > 0) {
					setWallpaper(bgDefahultID);
				}
			}
			// The lists were cleared at the start rather than replaced, so code holding these same
			// list objects sees the new rows.
			themeInfo.addAll(themeInfoDao.getAll());
			themeAppIcons.addAll(themeAppIconsDAO.getAll());

			if (taskbar_id > 0) {
				// taskbar_color falls back to #CCFFFFFF when the theme set none. The start-menu
				// color comes from getTaskbarColor, which forces the alpha to DD.
				changeTaskBarAndStartMenuColor(Color.parseColor(sharedPreferences.getString("taskbar_color", "#CCFFFFFF")), Color.parseColor(getTaskbarColor()), hdpiRes.getDrawable(taskbar_id));
			} else {
				changeTaskBarAndStartMenuColor(Color.parseColor(sharedPreferences.getString("taskbar_color", "#CCFFFFFF")), Color.parseColor(getTaskbarColor()), null);
			}
			changeTaskBarIcons();
			changeNotiAndStartMenuIcon();
			editor.putInt("color_pos", -1);
			editor.apply();
		}
	}

	/**
	 * Stores a ThemeInfo row only when iconName resolves to a drawable in the theme resources
	 * (identifier > 0), so unknown icon names are skipped without notice. Relies on the resources
	 * field set by applyTheme.
	 */
	private void saveThemeInfoToDB(String iconName, String pkgName, int bgID) {
		int identifier = resources.getIdentifier(iconName, "drawable", AppUtils.getPkgName(this));
		if (identifier > 0) {
			themeInfoDao.save(identifier, pkgName, bgID, iconName);
		}
	}

	/**
	 * Sets one taskbar button icon. With a theme loaded, it searches themeInfo for a row whose
	 * pkgName equals appName ignoring case, or whose iconName equals it, and keeps the last match.
	 * It draws that theme drawable and falls back to the app's own icon when nothing matches or
	 * the drawable fails. Without a theme, the placeholders "phone", "sms", "settings" and the
	 * hard-coded browser package get bundled images. Any other package uses its activity's icon
	 * when infoName resolves, otherwise the app icon.
	 */
	private void setTaskBarIcon(String appName, String infoName, ImageButton imageButton) {
		if (themeInfo != null && themeInfo.size() > 0) {
			PackageManager pm = getPackageManager();
			Resources hdpiRes;
			int pos = -1;
			try {
				hdpiRes = pm.getResourcesForApplication(AppUtils.getPkgName(this));
				if (hdpiRes == null) {
					return;
				}
				boolean isLoaded = false;
				for (int i = 0; i < themeInfo.size(); i++) {

					if ((themeInfo.get(i).pkgName.equalsIgnoreCase(appName) || themeInfo.get(i).iconName.equals(appName))) {
						pos = i;
						isLoaded = true;
					}
				}
				if (!isLoaded) {
					Drawable drawable = getPackageManager().getApplicationIcon(appName);
					imageButton.setImageDrawable(AppUtils.drawableToBitmap(this, drawable, false));
					imageButton.setBackgroundColor(Color.TRANSPARENT);
					return;
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				return;
			}
			try {
				Drawable drawable = hdpiRes.getDrawable(themeInfo.get(pos).drawableID);
				imageButton.setImageDrawable(AppUtils.drawableToBitmap(this, drawable, false));
				imageButton.setBackgroundColor(Color.TRANSPARENT);
			} catch (Exception e) {
				try {
					Drawable drawable = getPackageManager().getApplicationIcon(appName);
					imageButton.setImageDrawable(AppUtils.drawableToBitmap(this, drawable, false));
					imageButton.setBackgroundColor(Color.TRANSPARENT);
				} catch (PackageManager.NameNotFoundException ex) {
					ex.printStackTrace();
				}

			}


		} else {
			switch (appName) {
				case "com.android.chrome":
					imageButton.setImageResource(R.drawable.chrome);
					break;
				case "phone":
					imageButton.setImageResource(R.drawable.phone);
					break;
				case "sms":
					imageButton.setImageResource(R.drawable.messages);
					break;
				case "settings":
					imageButton.setImageResource(R.drawable.app_settings);
					break;
				default:
					try {
						if (infoName != null && !infoName.isEmpty()) {
							ActivityInfo activityInfo = AppUtils.getActivityInfo(this, appName, infoName);
							if (activityInfo != null) {
								Drawable drawable = activityInfo.loadIcon(MainActivity.this.getPackageManager());
								imageButton.setImageDrawable(AppUtils.drawableToBitmap(this, drawable, false));
							} else {
								Drawable drawable = getPackageManager().getApplicationIcon(appName);
								imageButton.setImageDrawable(AppUtils.drawableToBitmap(MainActivity.this, drawable, false));
							}
						} else {
							Drawable drawable = getPackageManager().getApplicationIcon(appName);
							imageButton.setImageDrawable(AppUtils.drawableToBitmap(MainActivity.this, drawable, false));
						}
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
					break;
			}
		}
	}

	/**
	 * Sets the wallpaper from a resource id on a new thread, so decoding stays off the UI thread.
	 * Only a failure to start the thread is caught here.
	 */
	private void setWallpaper(int imageId) {
		try {
			new Thread(new WallpaperLoadTask(this, imageId)).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reloads the taskbar table, creating the DAO if it does not exist yet, and redraws the four
	 * buttons only when at least one custom entry exists. With an empty table the layout icons
	 * stay as they are.
	 */
	final void replaceTaskBarApp() {
		if (taskBarDao == null) {
			taskBarDao = new TaskBarDao();
		}
		taskBar_list = taskBarDao.getAll();
		if (taskBar_list.size() > 0) {
			changeTaskBarIcons();
		}
	}

	/**
	 * Each slot key ("chrome", "call", "message", "settings") shows the user's pinned app when the
	 * taskbar table has that name; otherwise it shows the slot's default placeholder.
	 */
	private void changeTaskBarIcons() {
		int index = isTaskBarItemExist("chrome");
		if (index != -1) {
			setTaskBarIcon(taskBar_list.get(index).pkg, taskBar_list.get(index).infoName, chrome);
		} else {
			setTaskBarIcon("com.android.chrome", "", chrome);
		}
		index = isTaskBarItemExist("call");
		if (index != -1) {
			setTaskBarIcon(taskBar_list.get(index).pkg, taskBar_list.get(index).infoName, ib_call);
		} else {
			setTaskBarIcon("phone", "", ib_call);
		}
		index = isTaskBarItemExist("message");
		if (index != -1) {
			setTaskBarIcon(taskBar_list.get(index).pkg, taskBar_list.get(index).infoName, ib_msgs);
		} else {
			setTaskBarIcon("sms", "", ib_msgs);
		}
		index = isTaskBarItemExist("settings");
		if (index != -1) {
			setTaskBarIcon(taskBar_list.get(index).pkg, taskBar_list.get(index).infoName, ib_settings);
		} else {
			setTaskBarIcon("settings", "", ib_settings);
		}
	}

	/**
	 * Returns the index of the first taskbar row whose name equals the slot key, or -1.
	 * replaceTaskBarApp must have loaded taskBar_list first.
	 */
	private int isTaskBarItemExist(String name) {
		if (taskBar_list.size() > 0) {
			for (int i = 0; i < taskBar_list.size(); i++) {
				if (taskBar_list.get(i).name.equals(name)) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Copies the current system brightness into the field; if the read fails, the previous value
	 * stays.
	 */
	final void getBrightness() {
		try {
			brightness = android.provider.Settings.System.getInt(getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Maps 0–255 to five labels: 0–3 is 0%, 4–66 is 25%, 67–129 is 50%, 130–192 is 75% and 193–255
	 * is 100%. In automatic mode it shows Auto instead. Example: 129 shows 50%.
	 */
	private void displayBrightness() {
		if (getBrightMode() == Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) {
			if (brightness >= 0 && brightness <= 3) {
				tv_brightness.setText("0%");
			} else if (brightness >= 4 && brightness <= 66) {
				tv_brightness.setText("25%");
			} else if (brightness >= 67 && brightness <= 129) {
				tv_brightness.setText("50%");
			} else if (brightness >= 130 && brightness <= 192) {
				tv_brightness.setText("75%");
			} else if (brightness >= 193 && brightness <= 255) {
				tv_brightness.setText("100%");
			}
		} else {
			tv_brightness.setText("Auto");
		}
	}

	/**
	 * Returns 0 when the setting cannot be read. 0 equals SCREEN_BRIGHTNESS_MODE_MANUAL, so
	 * callers then treat brightness as manual.
	 */
	protected int getBrightMode() {
		int bright_mode = 0;
		try {
			bright_mode = Settings.System.getInt(getContentResolver(), "screen_brightness_mode");
		} catch (Exception e) {
			Log.d("tag", e.toString());
		}
		return bright_mode;
	}

	/**
	 * Restores the bundled start, file-manager and recycle-bin images with no padding. The bin
	 * image reflects whether the Recycle Bin folder is empty.
	 */
	private void setDefaultTaskBarIcons() {
		start.setPadding(0, 0, 0, 0);
		start.setImageResource(R.drawable.start);
		folder_opened.setImageResource(R.drawable.filemanager);
		folder_opened.setPadding(0, 0, 0, 0);
		ib_recycle_bin.setPadding(0, 0, 0, 0);
		if (checkIfEmpty()) {
			ib_recycle_bin.setImageResource(R.drawable.recycle_bin);
		} else {
			ib_recycle_bin.setImageResource(R.drawable.recycle_bin_filled);
		}
	}

	/**
	 * Entries read from the theme's appfilter XML by applyTheme. Attribute 0 becomes pkgName and
	 * attribute 1, when present, the icon name; getIdsArray consumes the list.
	 */
	ArrayList<PackageIcon> parsedXMLInfo = new ArrayList<>();

	/**
	 * Loads the theme package stored by AppUtils.getPkgName, parses its xml resource appfilter
	 * into parsedXMLInfo, then applies it. If the desktop has already been seeded, getIdsArray
	 * runs right away; on first load IconsRefreshTask runs two seconds later. taskbar_drawable_id
	 * is cleared first, so a taskbar background from an earlier theme is not kept. Any failure,
	 * such as a missing package or XML, is logged and leaves the current look.
	 */
	private void applyTheme() {
		Log.d("hhhh", "applyTheme Called");

		if (parsedXMLInfo.size() != 0) {
			parsedXMLInfo.clear();
		}
		pkgeName = AppUtils.getPkgName(this);
		if (pkgeName != null) {
			editor.putString("taskbar_drawable_id", null);
			editor.apply();
			PackageManager packageManager = getPackageManager();
			try {
				XmlResourceParser p;

				resources = packageManager.getResourcesForApplication(pkgeName);
				int id = resources.getIdentifier("appfilter", "xml", pkgeName);
				p = resources.getXml(id);
				// The two advances step past the opening parser events before the loop reads
				// elements.
				p.next();
				p.next();
				// END_DOCUMENT is 1 and START_DOCUMENT is never returned again, so this loops
				// until the document ends.
				while (p.next() > XmlPullParser.END_DOCUMENT) {
					// Only start tags report attributes (end tags give a count of -1), so each
					// element is recorded once. An element with two or more attributes keeps the
					// first two; one with a single attribute keeps just that one.
					if (p.getName() != null) {
						if (p.getAttributeCount() > 1) {
							Log.d("XML pkg", p.getName() + ":" + p.getAttributeValue(0) + ":" + p.getAttributeValue(1));
							String pkgName = p.getAttributeValue(0);
							String iconname = p.getAttributeValue(1);

							parsedXMLInfo.add(new PackageIcon(pkgName, iconname));
						} else if (p.getAttributeCount() == 1) {
							Log.d("XML pkg", p.getName() + ":" + p.getAttributeValue(0));
							String activityName = p.getAttributeValue(0);

							parsedXMLInfo.add(new PackageIcon(activityName));
						}
						// After recording a named event, the parser advances once more and skips
						// the event that follows it.
						p.next();

					}
				}
				Log.d("XML pkg count", String.valueOf(parsedXMLInfo.size()));
				if (parsedXMLInfo != null) {
					// While the desktop has not been seeded yet, the apply step is deferred two
					// seconds to IconsRefreshTask; otherwise theme rows, icon masks and the grid
					// are updated now.
					if (sharedPreferences.getBoolean("isAppLoadingFirstTime", true)) {
						desktopView.postDelayed(new IconsRefreshTask(this), 2000);
					} else {
						getIdsArray();
						DesktopItemRecord.setMaskForIcons();
						desktopView.refreshAppGrid();
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			Log.d("hhhh", "themeApplied");
		}


	}

	/**
	 * A saved color_pos wins. The taskbar gets "#" + colors[pos] and the start menu "#77" +
	 * colors[pos], and any theme taskbar drawable id is cleared. Example: an entry 1E88E5 gives
	 * #1E88E5 and #771E88E5. With no color chosen, the default whites are applied only when no
	 * theme taskbar drawable is stored (empty or "0").
	 */
	private void applyColor() {
		int pos = sharedPreferences.getInt("color_pos", -1);
		if (pos != -1) {
			changeTaskBarAndStartMenuColor(Color.parseColor("#" + colors[pos]), Color.parseColor("#77" + colors[pos]), null);
			editor.putString("taskbar_drawable_id", null);
			editor.apply();
		} else {
			if (sharedPreferences.getString("taskbar_drawable_id", "").isEmpty() || sharedPreferences.getString("taskbar_drawable_id", "").equals("0")) {
				changeTaskBarAndStartMenuColor(-1, -1, null);
			}
		}
	}

	/**
	 * Undoes a theme: it clears the theme tables, lists and stored package, sets the time color to
	 * white, restores bundled icons and refreshes the grid. changeTaskBarIcons runs after
	 * themeInfo is emptied, so the taskbar takes the non-theme branch of setTaskBarIcon.
	 */
	private void applyDefaultTheme() {
		themeInfoDao.deleteAll();
		themeAppIconsDAO.deleteAll();
		themeInfo.clear();
		changeTaskBarIcons();
		changeNotiAndStartMenuIcon();
		PreferenceUtils.setTimeColor(this, "#ffffff");
		changeTaskBarAndStartMenuColor(-1, -1, null);
		setDefaultTaskBarIcons();
		DesktopItemRecord.setDefaultIcons();
		PreferenceUtils.setThemeFolderName(this, null);
		AppUtils.setPkgName(this, null);
		pkgeName = null;
		desktopView.refreshAppGrid();
		editor.putBoolean("isApplyDefaultTheme", false);
		editor.putString("taskbar_drawable_id", null);
		editor.apply();
	}

	/**
	 * Applies theme drawables to the start button (normal and selected), the file-manager button
	 * (computer.this.pc) and the recycle bin. Buttons that get a theme image also have their
	 * background cleared, which is why hideDesktop and showMenu only draw highlight circles when
	 * no theme is set.
	 */
	final void changeNotiAndStartMenuIcon() {
		PackageManager pkgManager = this.getPackageManager();
		Drawable notHighlightedDrawable = null;
		Drawable highlightedDrawabled = null;
		int padding = (int) AppUtils.convertDpToPixel(5, this);
		if (AppUtils.getPkgName(this) != null && themeInfo != null && themeInfo.size() > 0) {
			try {
				Resources hdpiRes = pkgManager.getResourcesForApplication(AppUtils.getPkgName(this));
				if (hdpiRes != null) {
					for (int i = 0; i < themeInfo.size(); i++) {
						if (themeInfo.get(i).pkgName.equals("computer.normal.startmenu")) {
							notHighlightedDrawable = hdpiRes.getDrawable(themeInfo.get(i).drawableID);
							notHighlightedDrawable = AppUtils.drawableToBitmap(this, notHighlightedDrawable, false);
						} else if (themeInfo.get(i).pkgName.equals("computer.selected.startmenu")) {
							highlightedDrawabled = hdpiRes.getDrawable(themeInfo.get(i).drawableID);
							highlightedDrawabled = AppUtils.drawableToBitmap(this, highlightedDrawabled, false);
						}else if (themeInfo.get(i).pkgName.equals("computer.this.pc")) {
							folder_opened.setImageDrawable(AppUtils.drawableToBitmap(this, hdpiRes.getDrawable(themeInfo.get(i).drawableID), false));
							folder_opened.setPadding(padding, 0, padding, 0);
							folder_opened.setBackground(null);

						}else if (themeInfo.get(i).pkgName.equals("computer.recycle.bin")) {
							ib_recycle_bin.setImageDrawable(AppUtils.drawableToBitmap(this, hdpiRes.getDrawable(themeInfo.get(i).drawableID), false));
							ib_recycle_bin.setPadding(padding, 0, padding, 0);
							ib_recycle_bin.setBackground(null);
						}
					}
				}
				// The start button is replaced only when both start-menu states were found; with
				// one missing it keeps its current image.
				if (highlightedDrawabled != null && notHighlightedDrawable != null) {
					createStartMenuButtonSelector(AppUtils.drawableToBitmap(this, highlightedDrawabled, false), AppUtils.drawableToBitmap(this, notHighlightedDrawable, false));
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Reports true without storage permission, so the empty-bin icon shows when the folder cannot
	 * be read. With permission, it is true only when listFiles returned an array of length 0.
	 */
	public boolean checkIfEmpty() {
		File directory = AppUtils.getRecyceBin();
		File[] files = directory.listFiles();
		if (!AppUtils.hasPermissions(MainActivity.this, STORAGE_PERMISSION)) {
			return true;
		}

		return files != null && files.length == 0;
	}

	public void changeRecycleBinIcon() {
		if (!checkIfEmpty()) {
			ib_recycle_bin.setImageResource(R.drawable.recycle_bin_filled);
		} else {
			ib_recycle_bin.setImageResource(R.drawable.recycle_bin);
		}
	}

	/**
	 * Start-menu grid contents. StartMenuAppsAdapter is built over this same list object, so the
	 * list must be changed in place (clear/addAll) and followed by notifyDataSetChanged.
	 * getIdsArray also reads it to match installed packages.
	 */
	ArrayList<AppItem> appList = new ArrayList<>();

	/**
	 * Starts at most one AppLoadTask at a time. The flag is set before the thread starts, so a
	 * call made in between returns without starting another.
	 */
	final void loadApps(final Boolean refresh) {
		if (!isThreadWorking) {
			isThreadWorking = true;
			new Thread(new AppLoadTask(this, refresh)).start();
		}
	}

	/**
	 * Keeps apps whose upper-cased label contains the query, so only an upper-case query can match
	 * letters; null items and null labels are skipped. An empty query keeps every labelled app.
	 * The sorted result replaces appList in place, and the grid adapter is notified.
	 */
	final void getFilteredList(String query) {
		ArrayList<AppItem> filteredList = new ArrayList<>();
		for (int i = 0; i < apps.size(); i++) {
			if (apps.get(i) != null && apps.get(i).label != null
					&& (apps.get(i).label.toUpperCase().startsWith(query) || apps.get(i).label.toUpperCase().contains(query))) {
				filteredList.add(apps.get(i));
			}
		}
		ArrayList<AppItem> sortedList = AppUtils.sortAppsAlphabetically(filteredList, true);
		appList.clear();
		appList.addAll(sortedList);
		startMenuGridAdapter.notifyDataSetChanged();
	}

	/**
	 * Wires the search field's text, key and click listeners and binds the start-menu grid to
	 * appList. getFilteredList needs the startMenuGridAdapter created here before it runs.
	 */
	public void loadListView() {
		searchBar = (EditText) findViewById(R.id.et_search);
		searchBar.addTextChangedListener(new SearchTextWatcher(this));
		searchBar.setOnKeyListener(new SearchBarKeyListener(this));
		searchBar.setOnClickListener(new SearchFocusClickListener(this));
		startMenuGridAdapter = new StartMenuAppsAdapter(this, appList);
		gv_apps.setAdapter(startMenuGridAdapter);
	}

	/**
	 * Reuses the item popup layout with only Open and Change App visible, 180 dp wide, shown 80 dp
	 * above the bottom of the window.
	 */
	public void changeAppPopup(View view, final String pkgName, final String infoName, final boolean isFolderProperties) {
		LayoutInflater mInflater = (LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
		View promptContactPopupView = mInflater.inflate(R.layout.popup_item_menu, null, false);
		int function_menu_width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 180, getResources().getDisplayMetrics());
		final PopupWindow drawerPopupWindow = new PopupWindow(promptContactPopupView, function_menu_width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		drawerPopupWindow.setOutsideTouchable(true);
		drawerPopupWindow.setTouchable(true);
		drawerPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_up_bg_drawable));

		RelativeLayout rl_open = (RelativeLayout) promptContactPopupView.findViewById(R.id.rl_open);
		RelativeLayout rl_deleteShortcut = (RelativeLayout) promptContactPopupView.findViewById(R.id.rl_deleteShortcut);
		RelativeLayout rl_uninstall = (RelativeLayout) promptContactPopupView.findViewById(R.id.rl_uninstall);
		RelativeLayout rl_properties = (RelativeLayout) promptContactPopupView.findViewById(R.id.rl_properties);
		RelativeLayout rl_changeApp = (RelativeLayout) promptContactPopupView.findViewById(R.id.rl_changeApp);
		rl_uninstall.setVisibility(View.GONE);
		rl_properties.setVisibility(View.GONE);
		rl_deleteShortcut.setVisibility(View.GONE);
		rl_changeApp.setVisibility(View.VISIBLE);
		rl_open.setOnClickListener(new OpenAppClickListener(this, pkgName, drawerPopupWindow));
		rl_changeApp.setOnClickListener(new AppsListClickListener(this, pkgName, isFolderProperties, drawerPopupWindow));
		drawerPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, (int) AppUtils.convertDpToPixel(80, this));
		drawerPopupWindow.setOnDismissListener(new ChangeAppPopupDismissListener(this));
	}

	/**
	 * Same popup layout, this time showing Open and a row relabelled Remove App, 60 dp above the
	 * bottom. The Open listener also receives the folder dialog.
	 */
	public void removeFolderAppPopup(View view, LauncherItem item, AlertDialog dialog) {
		LayoutInflater mInflater = (LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
		View popupView = mInflater.inflate(R.layout.popup_item_menu, null, false);
		int function_menu_width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 180, getResources().getDisplayMetrics());
		final PopupWindow drawerPopupWindow = new PopupWindow(popupView, function_menu_width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		drawerPopupWindow.setOutsideTouchable(true);
		drawerPopupWindow.setTouchable(true);
		drawerPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_up_bg_drawable));

		RelativeLayout rl_open = (RelativeLayout) popupView.findViewById(R.id.rl_open);
		RelativeLayout rl_deleteShortcut = (RelativeLayout) popupView.findViewById(R.id.rl_deleteShortcut);
		RelativeLayout rl_uninstall = (RelativeLayout) popupView.findViewById(R.id.rl_uninstall);
		RelativeLayout rl_properties = (RelativeLayout) popupView.findViewById(R.id.rl_properties);
		RelativeLayout rl_changeApp = (RelativeLayout) popupView.findViewById(R.id.rl_changeApp);
		RelativeLayout rl_removeAllRecentApps = (RelativeLayout) popupView.findViewById(R.id.rl_removeAllRecentApps);
		((TextView) popupView.findViewById(R.id.tv_removeAllRecentApps)).setText("Remove App");
		rl_uninstall.setVisibility(View.GONE);
		rl_properties.setVisibility(View.GONE);
		rl_deleteShortcut.setVisibility(View.GONE);
		rl_changeApp.setVisibility(View.GONE);
		rl_removeAllRecentApps.setVisibility(View.VISIBLE);
		rl_open.setOnClickListener(new ItemSelectClickListener(this, item, dialog, drawerPopupWindow));
		rl_removeAllRecentApps.setOnClickListener(new FolderAppRemoveClickListener(this, item, drawerPopupWindow));
		drawerPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, (int) AppUtils.convertDpToPixel(60, this));
		drawerPopupWindow.setOnDismissListener(new FolderAppPopupDismissListener(this));
	}

	/**
	 * Shows the icon picker as a three-column grid with 10 dp spacing inside a themed dialog. The
	 * click listener receives both the dialog and the item to change.
	 */
	@SuppressLint("RestrictedApi")
	public void changeFolderIconDialog(DesktopItem item) {
		AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom)).create();
		GridView iconsGrid = new GridView(this);
		iconsGrid.setAdapter(new IconPickerAdapter(this));
		iconsGrid.setNumColumns(3);
		int spacing = (int) AppUtils.convertDpToPixel(10, this);
		iconsGrid.setVerticalSpacing(spacing);
		iconsGrid.setPadding(spacing, spacing, spacing, spacing);
		iconsGrid.setOnItemClickListener(new FolderItemClickListener(this, item, dialog));
		dialog.setView(iconsGrid);
		dialog.setTitle("Change Icon");
		dialog.show();
		dialog.setOnDismissListener(new DialogDismissListener(this));
	}

	/**
	 * Needs storage permission because the photo is written to the URI from
	 * AppUtils.CameraRequest; without it, request 39 is raised and onPermissionsGranted calls back
	 * here. The URI is kept in imageUri for the request-100 result, and the orientation stays
	 * locked while capturing.
	 */
	private void captureImage() {
		if (!AppUtils.hasPermissions(this, STORAGE_PERMISSION)) {
			EasyPermissions.requestPermissions(this, getString(R.string.rationale_camera_storage), 39, STORAGE_PERMISSION);
		} else {
			try {
				imageUri = AppUtils.CameraRequest(MainActivity.this);
				Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
				intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
				startActivityForResult(intent, 100);
				AppUtils.lockOrientation(MainActivity.this);
			} catch (Exception e) {
				Toast.makeText(MainActivity.this, "Something went wrong", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Builds the DesktopItem for an app added to a folder. Under a theme, the last ThemeInfo row
	 * whose pkgName contains the package supplies the theme icon name; with no such row, the item
	 * gets the other boolean combination and a null icon name. Without a theme it is a plain app
	 * icon.
	 */
	private DesktopItem addAppsToFolder(AppItem appItem) {
		if (pkgeName != null) {
			int themeIconIndex = getThemeIconIndex(appItem.pkg);
			if (themeIconIndex >= 0) {
				return new DesktopItem(appItem.label, "AppIcon", appItem.pkg, appItem.info.name, appItem.isHidden, 0, true, false, pkgeName, themeInfo.get(themeIconIndex).iconName);
			} else {
				return new DesktopItem(appItem.label, "AppIcon", appItem.pkg, appItem.info.name, appItem.isHidden, 0, true, true, pkgeName, null);
			}
		} else {
			return new DesktopItem(appItem.label, "AppIcon", appItem.pkg, appItem.info.name, appItem.isHidden, 0);
		}
	}

	/**
	 * Reloads themeInfo from the DAO, replacing the field's list object, then returns the index of
	 * the last row whose pkgName contains pkgName, or -1. Example: rows com.a.mail and
	 * com.a.mail.pro both contain com.a.mail, so the second index is returned.
	 */
	public int getThemeIconIndex(String pkgName) {
		themeInfo.clear();
		themeInfo = themeInfoDao.getAll();
		int pos = -1;
		for (int i = 0; i < themeInfo.size(); i++) {

			if (themeInfo.get(i).pkgName.contains(pkgName)) {
				pos = i;
			}
		}
		return pos;
	}

	/**
	 * Null weather leaves the desktop weather views as they were, and the temperature is written
	 * only when present.
	 */
	final void setDesktopWeatherValues(WeatherInfo weatherInfo) {
		if (weatherInfo != null) {
			((TextView) findViewById(R.id.tv_location_desktop)).setText(weatherInfo.getLocation());
			AppUtils.setWeatherIcon(weatherInfo.getWeatherIcon(), (ImageView) findViewById(R.id.iv_weather_cond_desktop));
			((TextView) findViewById(R.id.tv_weather_cond_desktop)).setText(weatherInfo.getWeatherConditiongString());

			if (weatherInfo.getTemprature() != null) {
				AppUtils.setTemp(this, (TextView) findViewById(R.id.tv_temp_desktop), weatherInfo.getTemprature());
			}
		}
	}

	/**
	 * A pinned message app is started by launch intent when its package has exactly two
	 * dot-separated parts or no activity name is stored, and by explicit component otherwise.
	 * Example: com.mail always launches by package, while com.a.mail with an activity name starts
	 * that component. Without a pin, it tries the msg_pkg preference and falls back to openMSGApp
	 * on any failure.
	 */
	final void openMessageApp() {
		int index = isTaskBarItemExist("message");
		if (index != -1) {
			try {
				if (taskBar_list.get(index).pkg.split("\\.").length == 2 || taskBar_list.get(index).infoName == null || taskBar_list.get(index).infoName.isEmpty()) {
					startActivity(new Intent(getPackageManager().getLaunchIntentForPackage(taskBar_list.get(index).pkg)));
				} else {
					Intent intent = new Intent();
					intent.setComponent(new ComponentName(taskBar_list.get(index).pkg, taskBar_list.get(index).infoName));
					startActivity(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			try {
				startActivity(getApplicationContext().getPackageManager().getLaunchIntentForPackage(sharedPreferences.getString("msg_pkg", "com.google.android.apps.messaging")));
			} catch (Exception e) {
				openMSGApp();
			}
		}
	}

	/**
	 * From KitKat up, a plain-text send intent is aimed at the default SMS package when there is
	 * one, and left unaimed otherwise. Older versions open the sms: URI. Only a missing handler is
	 * caught.
	 */
	private void openMSGApp() {
		try {
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
				String defaultMessagingApp = Telephony.Sms.getDefaultSmsPackage(this);
				Intent intentSoc = new Intent(Intent.ACTION_SEND);
				intentSoc.setType("text/plain");
				if (defaultMessagingApp != null)
					intentSoc.setPackage(defaultMessagingApp);
				startActivity(intentSoc);
			} else {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("sms:"));
				startActivity(intent);
			}
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "Messaging app not found", Toast.LENGTH_SHORT).show();
		}
	}


	/**
	 * Uses the same pinned-app rule as openMessageApp. Without a pin it needs a phone feature. It
	 * then starts the stored phone_pkg/phone_info component when both are non-empty, otherwise the
	 * dialer with an empty tel: URI.
	 */
	final void openCallApp() {
		int index = isTaskBarItemExist("call");
		if (index != -1) {
			try {
				if (taskBar_list.get(index).pkg.split("\\.").length == 2 || taskBar_list.get(index).infoName == null || taskBar_list.get(index).infoName.isEmpty()) {
					startActivity(new Intent(getPackageManager().getLaunchIntentForPackage(taskBar_list.get(index).pkg)));
				} else {
					Intent intent = new Intent();
					intent.setComponent(new ComponentName(taskBar_list.get(index).pkg, taskBar_list.get(index).infoName));
					startActivity(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			if (checkIfCallFeatuePresent()) {
				try {
					String phone_pkg = sharedPreferences.getString("phone_pkg", "");
					String phone_info = sharedPreferences.getString("phone_info", "");
					if (phone_pkg != null && phone_info != null) {
						if (!phone_pkg.isEmpty() && !phone_info.isEmpty()) {
							Intent intent = new Intent();
							intent.setComponent(new ComponentName(phone_pkg, phone_info));
							startActivity(intent);
						} else {
							Intent callIntent = new Intent(Intent.ACTION_DIAL);
							callIntent.setData(Uri.parse("tel:"));
							startActivity(callIntent);
						}
					}
				} catch (Exception e) {
					Toast.makeText(MainActivity.this, "Telephone app not found", Toast.LENGTH_SHORT).show();
				}

			} else {
				Toast.makeText(MainActivity.this, "Telephone app not found", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * True if AppUtils reports telephony or the device's phone type is anything other than NONE.
	 */
	private boolean checkIfCallFeatuePresent() {
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		return AppUtils.isTelephonyEnabled(this) || telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
	}

	/**
	 * Uses the same pinned-app rule. Without a pin it launches the hard-coded browser package and
	 * offers InstallAppDialog when that launch fails.
	 */
	final void openChromeApp() {
		int index = isTaskBarItemExist("chrome");
		if (index != -1) {
			try {
				if (taskBar_list.get(index).pkg.split("\\.").length == 2 || taskBar_list.get(index).infoName == null || taskBar_list.get(index).infoName.isEmpty()) {
					startActivity(new Intent(getPackageManager().getLaunchIntentForPackage(taskBar_list.get(index).pkg)));
				} else {
					Intent intent = new Intent();
					intent.setComponent(new ComponentName(taskBar_list.get(index).pkg, taskBar_list.get(index).infoName));
					startActivity(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				startActivity(new Intent(getApplicationContext().getPackageManager().getLaunchIntentForPackage("com.android.chrome")));
			} catch (Exception e) {
				new InstallAppDialog(MainActivity.this, "com.android.chrome", R.drawable.chrome_icon, "", true).showDialog();
			}
		}

	}

	/**
	 * Consumes the screen preference. theme, lock_screen or more_app opens the matching screen,
	 * and the value is reset to empty afterwards, unknown values included, so each request fires
	 * only once.
	 */
	final void openDesiredNotificationActivity() {
		String screen = PreferenceUtils.getScreen(this);
		if (screen != null && !screen.isEmpty()) {
			switch (screen) {
				case "theme":
					startActivityForResult(new Intent(this, ThemesActivity.class).putExtra("isThemeActivity", true), 20);
					overridePendingTransition(R.anim.anim_right_in, R.anim.anim_right_out);
					break;
				case "lock_screen":
					startActivity(new Intent(this, LiveWallpaperActivity.class).putExtra("fetchString", "AppLockScreen"));
					overridePendingTransition(R.anim.anim_right_in, R.anim.anim_right_out);
					break;
				case "more_app":
					startActivityForResult(new Intent(this, ThemesActivity.class).putExtra("isThemeActivity", false), 24);
					overridePendingTransition(R.anim.anim_right_in, R.anim.anim_right_out);
					break;
				default:
					break;
			}
			PreferenceUtils.setScreen(this, "");
		}
	}

	public void isAirplaneModeOn() {
		boolean isAirplaneMode = Settings.System.getInt(getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
		if (isAirplaneMode) {
			tv_airplane.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.airplane_select, 0, 0);
		} else {
			tv_airplane.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.airplane, 0, 0);
		}
	}


	/**
	 * A null adapter, meaning no bluetooth on the device, shows the off icon.
	 */
	final void isBluetoothOn() {
		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
			tv_bluetooth.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.bluetooth_select, 0, 0);
		} else {
			tv_bluetooth.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.bluetooth, 0, 0);
		}
	}

	/**
	 * The status extra falls back to 0 when absent. Charging and full both show the charging
	 * image; otherwise AppUtils.levels picks the image from the intent.
	 */
	public void batteryInfo(Intent intent) {
		int status = intent.getIntExtra("status", 0);
		boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
		if (isCharging) {
			iv_batteryInfo.setImageResource(R.drawable.charging_00);
		} else {
			AppUtils.levels(intent, iv_batteryInfo, false);
		}
	}


	/**
	 * Keeps the holder so acquireCamera can attach the preview the torch runs on.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mHolder = holder;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
							   int height) {
	}

	/**
	 * Releases the camera when the preview surface goes away; isFlashOn is not changed here.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		releaseCamera();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Each teardown step has its own try, so an unregistered receiver (IllegalArgumentException)
	 * or a missing widget host does not skip the rest; mBroadcastReceiver may never have been
	 * registered. The music widget's player is released and its reference dropped before
	 * super.onDestroy.
	 */
	@Override
	protected void onDestroy() {
		try {
			unregisterReceiver(br);
			unregisterReceiver(appInstallUninstallBr);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		try {
			// Unregister since the activity is about to be closed.
			LocalBroadcastManager.getInstance(this).unregisterReceiver(onNotice);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		try {
			unregisterReceiver(mBroadcastReceiver);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		try {
			mAppWidgetHost.stopListening();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (mMusicWidget != null) {
			mMusicWidget.releaseMediaPlayer();
			mMusicWidget = null;
		}
		super.onDestroy();
	}

	/**
	 * A new intent to the running launcher first opens any screen queued in preferences, then
	 * re-applies the theme when onNewIntentCallTime is recent, using the same test as
	 * arrangeDesktopItemsList.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		openDesiredNotificationActivity();
		Log.d("hhhh", "onNewIntent");
		String onNewIntentCallTime = sharedPreferences.getString("onNewIntentCallTime", "");
		if (!onNewIntentCallTime.isEmpty() && AppUtils.calculateTimeDifference(onNewIntentCallTime, false) < 10) {
			applyTheme();
		}
	}

	/**
	 * Torch toggle built on the Camera API. Turning on opens the camera with the preview surface,
	 * sets FLASH_MODE_TORCH and starts the preview. Turning off sets FLASH_MODE_OFF, stops the
	 * preview and releases the camera. Any failure sets the icon and isFlashOn to off; when
	 * switching on, a failure also releases the camera.
	 */
	private void turnFlashOnOff() {
		if (isFlashOn == false) {

			acquireCamera(mHolder);
			try {
				// If acquireCamera failed, params or cam is null here, and the exception path
				// resets the toggle.
				params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				cam.setParameters(params);
				cam.startPreview();
				tv_flash.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flashlight_select, 0, 0);
				isFlashOn = true;
			} catch (Exception e) {
				tv_flash.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flashlight, 0, 0);
				isFlashOn = false;
				releaseCamera();
			}
		} else {
			if (cam != null) {
				try {
					params = cam.getParameters();
					params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
					cam.setParameters(params);
					cam.stopPreview();
					tv_flash.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flashlight, 0, 0);
					isFlashOn = false;
					releaseCamera();
				} catch (Exception e) {
					releaseCamera();
					tv_flash.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flashlight, 0, 0);
					isFlashOn = false;
				}
			} else {
				tv_flash.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flashlight, 0, 0);
				isFlashOn = false;
			}
		}
	}

	/**
	 * Opens the camera only if none is held. A failure before open returns leaves cam null and
	 * shows a restart hint. A failure after it releases and clears cam, so the next attempt starts
	 * fresh.
	 */
	private void acquireCamera(SurfaceHolder surfaceHolder) {
		if (cam == null) {
			try {
				cam = Camera.open();
				params = cam.getParameters();
				cam.setPreviewDisplay(surfaceHolder);
			} catch (Exception e) {
				if (cam == null) {
					Toast.makeText(MainActivity.this, "Phone restart required for this feature.!", Toast.LENGTH_SHORT).show();
				} else {
					cam.release();
					cam = null;
				}
			}
		}
	}

	/**
	 * Stops the preview, drops the preview callback and releases the camera. cam is set to null so
	 * acquireCamera reopens it next time.
	 */
	private void releaseCamera() {
		if (cam != null) {
			cam.stopPreview();
			cam.setPreviewCallback(null);
			cam.release();
			cam = null;
		}
	}

	/**
	 * Builds the first-run desktop contents. It wipes and reloads the DesktopApp table, then adds
	 * the theme system icon and three fixed app shortcuts, each guarded by a preference that
	 * defaults to true, followed by any DAO rows. A row with isApp is an app icon. Any other row
	 * is a folder: a file folder when pkg contains '/', an app folder otherwise. folderIconIndex
	 * picks a name from R.array.folder_icons, and -1 means dir_icon.
	 */
	private void makeDesktopAppsList() {
		desktopItems.clear();
		desktopAppsDAO.deleteAll();
		desktopDaoApps = desktopAppsDAO.getAll();
		if (sharedPreferences.getBoolean("isThemesShortcutPresent", true)) {
			desktopItems.add(new DesktopItem(getString(R.string.theme1), "SystemIcon", "themes_desktop_icon", "computer.theme"));
			editor.putBoolean("isThemesShortcutPresent", true);
			editor.commit();
		}

		if (sharedPreferences.getBoolean("isWhatsAppShortcutPresent", true)) {
			desktopItems.add(new DesktopItem("WhatsApp", "AppIcon", "whatsapps", "com.whatsapp", 0));
		}
		if (sharedPreferences.getBoolean("isYouTubeShortcutPresent", true)) {
			desktopItems.add(new DesktopItem("YouTube", "AppIcon", "youtube_icon", "com.google.android.youtube", 0));
		}
		if (sharedPreferences.getBoolean("isGoogleShortcutPresent", true)) {
			desktopItems.add(new DesktopItem("Google", "AppIcon", "google_icon", "com.google.android.googlequicksearchbox", 0));
		}
		for (int i = 0; i < desktopDaoApps.size(); i++) {
			if (desktopDaoApps.get(i).isApp) {
				desktopItems.add(new DesktopItem(desktopDaoApps.get(i).name, "AppIcon", desktopDaoApps.get(i).pkg, desktopDaoApps.get(i).infoName, desktopDaoApps.get(i).isHidden, desktopDaoApps.get(i).noti_count));
			} else if (desktopDaoApps.get(i).folderIconIndex != -1) {
				if (desktopDaoApps.get(i).pkg.contains("/")) {
					desktopItems.add(new DesktopItem(desktopDaoApps.get(i).name, "FileFolderIcon", getResources().getStringArray(R.array.folder_icons)[desktopDaoApps.get(i).folderIconIndex], desktopDaoApps.get(i).pkg));
				} else {
					desktopItems.add(new DesktopItem(desktopDaoApps.get(i).name, "AppFolderIcon", getResources().getStringArray(R.array.folder_icons)[desktopDaoApps.get(i).folderIconIndex], desktopDaoApps.get(i).pkg));
				}
			} else {
				if (desktopDaoApps.get(i).pkg.contains("/")) {
					desktopItems.add(new DesktopItem(desktopDaoApps.get(i).name, "FileFolderIcon", "dir_icon", desktopDaoApps.get(i).pkg));
				} else {
					desktopItems.add(new DesktopItem(desktopDaoApps.get(i).name, "AppFolderIcon", "dir_icon", desktopDaoApps.get(i).pkg));
				}
			}
		}
	}

	/**
	 * For every hidden app, deletes the record of the first desktop view whose label equals the
	 * hidden name. Matching is by label, so two apps with the same label are not told apart.
	 */
	final void hideDesktopShortcuts() {
		for (int i = 0; i < hiddenApps.size(); i++) {
			for (int j = 0; j < desktopView.mViews.size(); j++) {
				if (hiddenApps.get(i).name.equals(desktopView.mViews.get(j).label)) {
					DesktopItemRecord.deleteItem(desktopView.mViews.get(j));
					break;
				}
			}
		}
	}

	/**
	 * Billing callbacks are created once with the activity, and mHelper receives them with
	 * purchase and inventory requests.
	 */
	BillingHelper.QueryInventoryFinishedListener mGotInventoryListener = new InventoryQueryListener(this);
	BillingHelper.OnPurchaseFinishedListener mPurchaseFinishedListener = new PurchaseFinishedListener(this);

	boolean verifyDeveloperPayload(Purchase p) {
		String payload = p.getDeveloperPayload();
		return true;
	}

	/**
	 * Reads isAdRemoved from the activity's private preferences. When ads are removed or disabled,
	 * it hides the remove-ads row and banner and deletes the stored ad icon, copying the first ad
	 * record's fields into a DesktopItem for DesktopItemRecord.deleteItem. Otherwise it creates
	 * and loads the interstitial and shows the banner. An OutOfMemoryError while showing the
	 * banner is logged and ignored.
	 */
	void loadData() {
		isAdRemoved = getPreferences(MODE_PRIVATE).getBoolean("isAdRemoved", false);
		LinearLayout ll_banner_holder = (LinearLayout) findViewById(R.id.adContainer);
		if (isAdRemoved || !sharedPreferences.getBoolean("isAdEnabled", true)) {
			findViewById(R.id.ll_remove_ads).setVisibility(View.GONE);
			ll_banner_holder.removeAllViews();
			ll_banner_holder.setVisibility(View.GONE);
			List<DesktopItemRecord> ads = DesktopItemRecord.getAdsItem("Desktop");
			if (ads.size() > 0) {
				DesktopItem item = new DesktopItem();
				item.mID = ads.get(0).getId();
				item.xL = ads.get(0).xL;
				item.yL = ads.get(0).yL;
				item.xP = ads.get(0).xP;
				item.yP = ads.get(0).yP;
				item.pkg = ads.get(0).pkg;
				item.label = ads.get(0).label;
				item.type = ads.get(0).type;
				item.useMask = ads.get(0).useMask;
				item.widgetId = ads.get(0).widgetId;
				item.parentFolder = ads.get(0).parentFolder;
				item.useTheme = ads.get(0).useTheme;
				item.themePackage = ads.get(0).themePackage;
				item.themeResIdName = ads.get(0).themeResIdName;
				item.url = ads.get(0).url;
				item.resIdName = ads.get(0).resIdName;
				item.time = ads.get(0).time;
				item.infoName = ads.get(0).infoName;
				item.noti_count = ads.get(0).noti_count;
				item.folderIconIndex = ads.get(0).folderIconIndex;
				item.isHidden = ads.get(0).isHidden;
				item.isSystemWidget = ads.get(0).isSystemWidget;
				DesktopItemRecord.deleteItem(item);
				desktopView.refreshAppGrid();
			}
		} else {
			initializeInterstitial();
			requestNewInterstitial();
			try {
				ll_banner_holder.setVisibility(View.VISIBLE);
				ConfigAdmob.showBanner(this, "id_banner", "adContainer");
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
		}
		Log.d("InAppPurchase", "Loaded pkg: tank = " + String.valueOf(isAdRemoved));
	}

	/**
	 * If ads are already removed, an error alert is shown. Otherwise the wait dialog shows while
	 * the purchase flow launches, and it is dismissed right after launch or on either failure; the
	 * outcome arrives later through RC_REQUEST and mPurchaseFinishedListener. pd_progressDialog
	 * must exist before this runs.
	 */
	public void onRemoveAdButtonClicked(String sku) {
		Log.d("InAppPurchase", "Buy gas button clicked.");
		if (isAdRemoved) {
			complain(getString(R.string.ads_already_removed));
		} else {
			setWaitScreen(true);

			try {
				mHelper.launchPurchaseFlow(this, SKU_GAS, RC_REQUEST, mPurchaseFinishedListener, "");
				setWaitScreen(false);
			} catch (BillingHelper.BillingException e) {
				complain("Error launching purchase flow. Another async operation in progress.");
				setWaitScreen(false);
			} catch (Exception e) {
				complain("Error launching purchase flow.Please restart launcher and try again ");
				setWaitScreen(false);
			}
		}
	}


	/**
	 * Persists isAdRemoved to the same activity-private preferences that loadData reads.
	 */
	void saveData() {
		SharedPreferences sp = getPreferences(MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();

		ed.putBoolean("isAdRemoved", isAdRemoved);
		ed.apply();
		Log.d("InAppPurchase", "Saved pkg: tank = " + String.valueOf(isAdRemoved));
	}

	/**
	 * Shows or dismisses pd_progressDialog, which must have been created beforehand.
	 */
	void setWaitScreen(boolean set) {

		if (set) {
			pd_progressDialog.show();

		} else {
			pd_progressDialog.dismiss();

		}
	}

	/**
	 * The confirm dialog shows unless showRemoveAdDialog was turned off; MainSetFlagsTask is
	 * posted 600 ms later either way.
	 */
	final void showPurchaseDialog() {
		if (sharedPreferences.getBoolean("showRemoveAdDialog", true)) {
			new RemoveAdsConfirmDialog(MainActivity.this, "Remove Ads", "Do you want to remove ads?", SKU_GAS, editor).showDialog();
		}
		grid_layout.postDelayed(new MainSetFlagsTask(this), 600);
	}

	void complain(String message) {
		Log.e("InAppPurchase", "**** InAppPurchase Error: " + message);
		alert("Error: " + message);
	}

	/**
	 * No dialog is shown once the activity is finishing, because a dialog needs a live window;
	 * failures to show are logged.
	 */
	@SuppressLint("RestrictedApi")
	void alert(String message) {
		final AlertDialog.Builder bld = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom));
		bld.setMessage(message);
		bld.setNeutralButton("OK", null);
		Log.d("InAppPurchase", "Showing alert dialog: " + message);
		if (!isFinishing()) {
			try {
				bld.create().show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	BillingReceiver mBroadcastReceiver;

	/**
	 * BillingReceiver callback: purchases changed, so inventory is queried again. A query already
	 * in progress raises BillingException and an alert.
	 */
	@Override
	public void receivedBroadcast() {
		Log.d("InAppPurchase", "Received broadcast notification. Querying inventory.");
		try {
			mHelper.queryInventoryAsync(mGotInventoryListener);
		} catch (BillingHelper.BillingException e) {
			complain("Error querying inventory. Another async operation in progress.");
		}
	}

	/**
	 * One switch over view ids for the settings panel, quick toggles and taskbar. Actions that
	 * need a result use fixed request codes that onActivityResult dispatches on: 31 and 32 for
	 * rotate and brightness write-settings, 35 location, 20 themes, 19 colors, 14 PIN, 33 hotspot
	 * and 34 data usage.
	 */
	@Override
	public void onClick(final View view) {
		Intent intent;
		switch (view.getId()) {
			case R.id.ll_remove_ads:
				onRemoveAdButtonClicked(SKU_GAS);
				break;
			case R.id.iv_share:
				intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getApplicationInfo().packageName);
				startActivity(intent);
				break;
			case R.id.iv_rate_us:
				new RateAppDialog(this).showDialog();
				break;
			case R.id.iv_shutdown:
				new CloseLauncherDialog(this).showDialog();
				break;
			case R.id.rl_notification_settings:
				startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
				break;
			case R.id.rl_grid_view:
				new GridSizeDialog(this).showDialog();
				break;
			case R.id.rl_background:
				startActivity(new Intent(this, BackgroundSelection.class));
				overridePendingTransition(R.anim.anim_right_in, R.anim.anim_right_out);
				break;
			case R.id.tv_background:
				startActivity(new Intent(this, BackgroundSelection.class));
				overridePendingTransition(R.anim.anim_right_in, R.anim.anim_right_out);
				break;
			case R.id.tv_bluetooth:
				AppUtils.bluetoothOnOff(this, tv_bluetooth);
				break;
			case R.id.tv_wifi:
				AppUtils.wifiOnOff(this, tv_wifi);
				break;
			// Brightness needs WRITE_SETTINGS. Without it, the system permission screen opens with
			// request 32, which repeats the step on return. The label is redrawn from the field
			// either way.
			case R.id.tv_brightness:
				if (AppUtils.checkSystemWritePermission(MainActivity.this)) {
					setBrightness();
				} else {
					AppUtils.openAndroidPermissionsMenu(this, 32);
				}
				displayBrightness();
				break;
			case R.id.tv_rotate:
				if (AppUtils.checkSystemWritePermission(MainActivity.this)) {
					toggleAutoRotate();
				} else {
					AppUtils.openAndroidPermissionsMenu(this, 31);
				}
				break;
			// From Android M, changing the ringer mode needs notification-policy access, so that
			// settings screen opens first; older versions change the mode directly. Any exception
			// shows the not-supported toast.
			case R.id.tv_sound:
				try {
					NotificationManager mNotificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
					if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
						AppUtils.changeSoundMode(this, tv_sound, true);
					} else {
						if (mNotificationManager != null) {
							if (!mNotificationManager.isNotificationPolicyAccessGranted()) {
								Intent intent_setings = new Intent(android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
								startActivity(intent_setings);
							} else {
								AppUtils.changeSoundMode(this, tv_sound, true);
							}
						}
					}
				} catch (Exception e) {
					Toast.makeText(MainActivity.this, getString(R.string.mobile_doesnt_allow), Toast.LENGTH_LONG).show();
				}
				break;
			case R.id.tv_location:
				try {
					Intent intent_location = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					startActivityForResult(intent_location, 35);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
				break;
			case R.id.tv_flash:
				getCameraPermission(true);
				break;
			case R.id.tv_airplane:
				AppUtils.airplaneMode(this);
				break;
			case R.id.ll_time:
			case R.id.ll_weather:
				getLocationPermission(false);
				break;
			case R.id.iv_refresh_weather:
				getLocationPermission(true);
				break;
			case R.id.tv_settings:
				try {
					Intent intentSettings = new Intent(Settings.ACTION_SETTINGS);
					startActivity(intentSettings);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
					Toast.makeText(MainActivity.this, "Settings not found", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.rl_default_launcher_settings:
				new DefaultLauncherHelper(this).launchHomeOrClearDefaultsDialog();
				break;
			case R.id.rl_lock_screen:
				startActivity(new Intent(this, LiveWallpaperActivity.class).putExtra("fetchString", "AppLockScreen"));
				overridePendingTransition(R.anim.anim_right_in, R.anim.anim_right_out);
				break;
			case R.id.rl_more_apps:
				intent = new Intent(this, ThemesActivity.class).putExtra("isThemeActivity", false);
				startActivity(intent);
				overridePendingTransition(R.anim.anim_right_in, R.anim.anim_right_out);
				break;
			case R.id.rl_select_theme:
				intent = new Intent(this, ThemesActivity.class);
				intent.putExtra("isThemeActivity", true);
				startActivityForResult(intent, 20);
				overridePendingTransition(R.anim.anim_right_in, R.anim.anim_right_out);
				break;
			case R.id.rl_select_color:
				intent = new Intent(this, ColorsActivity.class);
				startActivityForResult(intent, 19);
				overridePendingTransition(R.anim.anim_right_in, R.anim.anim_right_out);
				break;
			case R.id.iv_cross:
				hideMenu();
				break;

			case R.id.cross_btn:
				hideLauncherSettingsMenu();
				break;
			// Data usage opens a specific Settings activity by component. If that fails, the data
			// roaming screen is tried, and a toast appears only when both fail. Both use request
			// 34.
			case R.id.tv_data:
				try {
					Intent in = new Intent();
					in.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity"));
					startActivityForResult(in, 34);
				} catch (Exception e) {
					try {
						startActivityForResult(new Intent("android.settings.DATA_ROAMING_SETTINGS"), 34);
					} catch (Exception e1) {
						Toast.makeText(MainActivity.this, getString(R.string.mobile_doesnt_allow), Toast.LENGTH_LONG).show();
					}
				}
				break;
			case R.id.tv_hotspot:
				try {
					Intent intent_tethring = new Intent(Intent.ACTION_MAIN, null);
					intent_tethring.addCategory(Intent.CATEGORY_LAUNCHER);
					intent_tethring.setComponent(new ComponentName("com.android.settings", "com.android.settings.TetherSettings"));
					startActivityForResult(intent_tethring, 33);
				} catch (Exception e) {
					Toast.makeText(MainActivity.this, getString(R.string.mobile_doesnt_allow), Toast.LENGTH_LONG).show();
				}
				break;
			// The PIN row's own text decides the mode: the set-PIN label opens HideAppSetPin to
			// set a PIN, and the change-PIN label opens it to change one. Request 14 relabels the
			// row on return.
			case R.id.rl_pin_hide_app:
				if (((TextView) findViewById(R.id.tv_pin_hide_app)).getText().toString().equals(getString(R.string.set_pin))) {
					startActivityForResult(new Intent(MainActivity.this, HideAppSetPin.class).putExtra("isSetPin", true), 14);
				} else if (((TextView) findViewById(R.id.tv_pin_hide_app)).getText().toString().equals(getString(R.string.change_pin))) {
					startActivityForResult(new Intent(MainActivity.this, HideAppSetPin.class).putExtra("isSetPin", false), 14);
				}
				overridePendingTransition(R.anim.anim_right_in, R.anim.anim_right_out);
				break;
			// The taskbar bin builds a LauncherItem named like the desktop bin, so
			// onItemClickListener applies the same permission check and explorer opening.
			case R.id.ib_recycle_bin:
				LauncherItem item = new LauncherItem(getString(R.string.recycle_bin), false, R.drawable.transparent, "computer.recycle.bin", false);
				onItemClickListener(item, "");
				break;
			default:
				break;
		}
	}

	/**
	 * Opens a desktop or start-menu item. A recycle bin tap without storage permission requests it
	 * (request 36) and remembers the item for onPermissionsGranted. Non-app items without a time
	 * either open themes ("Theme") or open the file explorer at item.pkg as a path, behind the PIN
	 * while the explorer is not yet created. Apps are started, a launch clears their notification
	 * badge, a failure offers InstallAppDialog, and each app open raises count.
	 */
	public void onItemClickListener(LauncherItem attributes, String label) {
		if (attributes.name.equals(getString(R.string.recycle_bin)) && !AppUtils.hasPermissions(this, STORAGE_PERMISSION)) {
			EasyPermissions.requestPermissions(this, getString(R.string.rationale_storage), 36, STORAGE_PERMISSION);
			this.attributes = attributes;
		}
		if (!attributes.isApp && attributes.time == null) {
			if (attributes.name.equals("Theme")) {
				startActivityForResult(new Intent(this, ThemesActivity.class).putExtra("isThemeActivity", true), 20);
				overridePendingTransition(R.anim.anim_right_in, R.anim.anim_right_out);
			} else if (AppUtils.hasPermissions(this, STORAGE_PERMISSION)) {
				if (myFrag == null) {
					if (PreferenceUtils.getLockFileManager(this)) {
						new SecurityPinDialog(MainActivity.this, attributes, sharedPreferences).showDialog();
					} else {
						fragmentTransaction(attributes.name, attributes.pkg);
						grid_layout.setVisibility(View.GONE);
						fragment_layout.setVisibility(View.VISIBLE);
						folder_opened.setBackgroundResource(R.drawable.select_circle);
					}
				} else {
					fragmentTransaction(attributes.name, attributes.pkg);
					grid_layout.setVisibility(View.GONE);
					fragment_layout.setVisibility(View.VISIBLE);
					folder_opened.setBackgroundResource(R.drawable.select_circle);
				}
			}
			checkAndShowAd();
		} else {
			try {
				// Launches by package unless the label is one of the five listed and an activity
				// name is stored; in that case the explicit component is started.
				if (!attributes.name.equals("Contacts") && !attributes.name.equals("Dialler") && !attributes.name.equals("Phone") && !attributes.name.equals("Voice search") && !attributes.name.equals("Google") || attributes.infoName == null || attributes.infoName.isEmpty()) {
					startActivity(new Intent(getPackageManager().getLaunchIntentForPackage(attributes.pkg)));
					List<DesktopItemRecord> desktopList = DesktopItemRecord.getItemByPkg(attributes.name, attributes.pkg, "Desktop");
					if (desktopList.size() > 0 && desktopList.get(0).noti_count > 0) {
						desktopList.get(0).noti_count = 0;
						desktopList.get(0).save();
						desktopView.refreshAppGrid();
					}
				} else {
					Intent intent = new Intent();
					intent.setComponent(new ComponentName(attributes.pkg, attributes.infoName));
					startActivity(intent);
				}
			} catch (Exception e) {
				new InstallAppDialog(MainActivity.this, attributes.pkg, R.drawable.transparent, label, true).showDialog();
			}
			count++;
			editor.putInt("adCount", count);
			editor.apply();
		}
	}

	/**
	 * Steps brightness through the bucket tops 3 → 66 → 129 → 192 → 255 and wraps back to 3.
	 * Example: a current 50 falls in 4–66, is set to 66 and becomes 66 + 63 = 129. Automatic mode
	 * is switched to manual first, so the written level is the one used.
	 */
	private void setBrightness() {
		if (brightness >= 0 && brightness <= 3) {
			brightness = 3;
			brightness = brightness + 1 * 63;
		} else if (brightness >= 4 && brightness <= 66) {
			brightness = 66;
			brightness = brightness + 1 * 63;
		} else if (brightness >= 67 && brightness <= 129) {
			brightness = 129;
			brightness = brightness + 1 * 63;
		} else if (brightness >= 130 && brightness <= 192) {
			brightness = 192;
			brightness = brightness + 1 * 63;
		} else if (brightness >= 193 && brightness <= 255) {
			brightness = 3;
		}
		if (getBrightMode() == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
			android.provider.Settings.System.putInt(getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
		}
		android.provider.Settings.System.putInt(getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS, brightness);
	}

	/**
	 * Reads ACCELEROMETER_ROTATION, where 1 means on and a missing value counts as off, writes the
	 * opposite through AppUtils, and sets the icon to the new state.
	 */
	public void toggleAutoRotate() {
		Boolean isRotate = false;
		if (android.provider.Settings.System.getInt(getContentResolver(), android.provider.Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
			isRotate = true;
		} else {
			isRotate = false;
		}
		if (isRotate == false) {
			AppUtils.setAutoOrientationEnabled(this, true);
			tv_rotate.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.rotation_select, 0, 0);
		} else {
			AppUtils.setAutoOrientationEnabled(this, false);
			tv_rotate.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.rotation, 0, 0);
		}
	}

	public void isRotationOn() {
		if (AppUtils.isRotationOn(this)) {
			tv_rotate.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.rotation_select, 0, 0);
		} else {
			tv_rotate.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.rotation, 0, 0);
		}
	}

	/**
	 * Location counts as on when either the GPS or the network provider is enabled; a null
	 * LocationManager shows off.
	 */
	public void isLocationOn() {
		LocationManager service = (LocationManager) getSystemService(LOCATION_SERVICE);
		boolean enabled = false;
		if (service != null) {
			boolean enabledGPS = service.isProviderEnabled(LocationManager.GPS_PROVIDER);
			boolean enabledNetwork = service.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
			if (!enabledGPS && !enabledNetwork) {
				enabled = false;
			} else {
				enabled = true;
			}
		}
		if (enabled) {
			tv_location.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.location_select, 0, 0);
		} else {
			tv_location.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.location, 0, 0);
		}
	}

	/**
	 * Back never calls super, so it never leaves the launcher. It closes, in priority order, the
	 * start menu, the settings panel and the widget drawer. In the file explorer it clears a
	 * selection, returns from the more-apps view to home, or goes up a directory; at home it hides
	 * the explorer and shows the desktop.
	 */
	@Override
	public void onBackPressed() {
		if (startMenu.getVisibility() == View.VISIBLE) {
			hideMenu();
		} else if (ll_launcher_settings.getVisibility() == View.VISIBLE) {
			hideLauncherSettingsMenu();
		} else if (mDrawerLayout.isDrawerOpen(GravityCompat.END)) {
			mDrawerLayout.closeDrawer(GravityCompat.END);
		}
		else if (fragment_layout != null && fragment_layout.getVisibility() == View.VISIBLE) {
			if (myFrag != null && myFrag.adapter != null && myFrag.adapter.isSelectable) {
				myFrag.adapter.isSelectable = false;
				myFrag.adapter.selectAll = false;
				for (int i = 0; i < myFrag.adapter.files.size(); i++) {
					myFrag.adapter.files.get(i).setIsSelected(false);
				}
				myFrag.adapter.notifyDataSetChanged();
				if (startMenu.getVisibility() == View.VISIBLE) {
					hideMenu();
				}
			} else if (myFrag != null && myFrag.folderpath != null && myFrag.folderpath.getText().toString().equals(getString(R.string.more_apps))) {
				myFrag.setHomeDirectory();
			} else if (myFrag != null && myFrag.folderpath != null && !myFrag.folderpath.getText().toString().equals(getString(R.string.home))) {
				myFrag.goToPreviousDirectory();
			} else {
				grid_layout.setVisibility(View.VISIBLE);
				fragment_layout.setVisibility(View.GONE);
				folder_opened.setBackgroundResource(0);
			}

		}
	}

	/**
	 * Starts the slide-out animation and posts MainActivityResumeRunnable 300 ms later, so the
	 * panel stays visible while it animates.
	 */
	public void hideLauncherSettingsMenu() {
		Animation hide = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_in);
		ll_launcher_settings.startAnimation(hide);
		ll_launcher_settings.postDelayed(new MainActivityResumeRunnable(this), 300);
	}

	/**
	 * Refreshes the data, hotspot, brightness, location and rotation icons before making the panel
	 * visible, so it opens showing current states. The ad container is made visible in both
	 * branches; only the remove-ads row depends on isAdRemoved.
	 */
	public void showLauncherSettingsMenu() {
		updateDataAndHotSpot();
		displayBrightness();
		isLocationOn();
		isRotationOn();
		ll_launcher_settings.setVisibility(View.VISIBLE);
		Animation show = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_out);
		ll_launcher_settings.startAnimation(show);
		if (!sharedPreferences.getString("hideAppPin", "").equals("")) {
			((TextView) findViewById(R.id.tv_pin_hide_app)).setText(getString(R.string.change_pin));
		}
		if (!isAdRemoved) {
			findViewById(R.id.ll_remove_ads).setVisibility(View.VISIBLE);
			findViewById(R.id.adContainer).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.ll_remove_ads).setVisibility(View.GONE);
			findViewById(R.id.adContainer).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Dispatches on request code; each code matches one startActivityForResult call made here or
	 * by a helper. Widget binding is 16 (pick) followed by 17 (configure), and cancelling either
	 * step frees the allocated id.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 31: {
				if (AppUtils.checkSystemWritePermission(MainActivity.this)) {
					toggleAutoRotate();
				}
				break;
			}
			case 32: {
				if (AppUtils.checkSystemWritePermission(MainActivity.this)) {
					setBrightness();
				}
				break;
			}
			case 35:
				isLocationOn();
				break;
			case 20:
				// The themes screen returns isApplyDefaultTheme when the stock look was chosen.
				if (data != null && resultCode == Activity.RESULT_OK && data.getExtras() != null && data.getExtras().getBoolean("isApplyDefaultTheme")) {
					applyDefaultTheme();
				}
				checkAndShowAd();
				break;
			case 16:
				if (resultCode == Activity.RESULT_OK) {
					configureWidget(data);
				} else if (resultCode == Activity.RESULT_CANCELED) {
					// Cancelled pick: the id allocated in selectWidget is deleted from the host,
					// which is created first if it is null.
					if (data != null) {
						if (mAppWidgetHost == null) {
							initAppWidget();
						}
						int appWidgetId = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
						if (appWidgetId != -1) {
							mAppWidgetHost.deleteAppWidgetId(appWidgetId);
						}
					}
				}
				break;
			case 17:
				if (resultCode == Activity.RESULT_OK) {
					if (data != null) {
						int appWidgetId = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
						if (mAppWidgetManager == null) {
							initAppWidget();
						}
						if (mAppWidgetManager != null) {
							AppWidgetProviderInfo appWidgetInfo = mAppWidgetManager.getAppWidgetInfo(appWidgetId);
							addWidget(appWidgetInfo, appWidgetId);
						}
					}
				} else if (resultCode == Activity.RESULT_CANCELED && data != null) {
					int appWidgetId = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
					if (appWidgetId != -1) {
						if (mAppWidgetHost != null) {
							mAppWidgetHost.deleteAppWidgetId(appWidgetId);
						}
					}
				}
				break;
			case 22:
				checkAndShowAd();
				break;
			// Request 27 is the walkthrough; the flag is cleared whatever the result.
			case 27:
				if (sharedPreferences.getBoolean("isShowDemo", true)) {
					editor.putBoolean("isShowDemo", false);
					editor.apply();
				}
				break;
			// Gallery pick: the previous scaled bitmap is recycled before a new one is made, the
			// desktop comes back if the explorer was showing, and the image becomes the wallpaper.
			case 200:
				if (resultCode == RESULT_OK) {
					Uri fileUri = data.getData();
					if (fileUri != null) {
						String filePath = AppUtils.getPathFromUri(this, fileUri);
						if (scaledImage != null) {
							scaledImage.recycle();
							scaledImage = null;
						}
						if (filePath != null) {
							scaledImage = AppUtils.ifRotationRequired(filePath, false, this);
							if (grid_layout.getVisibility() == View.GONE) {
								grid_layout.setVisibility(View.VISIBLE);
								fragment_layout.setVisibility(View.GONE);
								folder_opened.setBackgroundResource(0);
							}
							if (scaledImage != null) {
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
									AppUtils.setMobWallpaper(this, scaledImage);
								} else {
									AppUtils.setMobWallpaper(this, scaledImage);
								}
							} else {
								Toast.makeText(this, R.string.unable_open_image, Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(this, R.string.unable_open_image, Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(this, R.string.unable_open_image, Toast.LENGTH_LONG).show();
					}

				}
				break;
			// Camera capture reads back the file at the imageUri set by captureImage.
			// WallpaperUserOrientationRunnable is posted 3 s later whatever the result, after the
			// orientation lock set during capture.
			case 100:
				if (resultCode == RESULT_OK) {
					if (imageUri != null) {
						String uriPath = AppUtils.getPathFromUri(MainActivity.this, imageUri);
						if (scaledImage != null) {
							scaledImage.recycle();
							scaledImage = null;
						}
						if (uriPath != null) {
							scaledImage = AppUtils.ifRotationRequired(uriPath, false, MainActivity.this);
							if (grid_layout.getVisibility() == View.GONE) {
								grid_layout.setVisibility(View.VISIBLE);
								fragment_layout.setVisibility(View.GONE);
								folder_opened.setBackgroundResource(0);
							}
							if (scaledImage != null) {
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
									AppUtils.setMobWallpaper(MainActivity.this, scaledImage);
								} else {
									AppUtils.setMobWallpaper(MainActivity.this, scaledImage);
								}
							} else {
								Toast.makeText(MainActivity.this, R.string.unable_open_image, Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(MainActivity.this, R.string.unable_open_image, Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(MainActivity.this, R.string.unable_open_image, Toast.LENGTH_SHORT).show();
					}
				}
				grid_layout.postDelayed(new WallpaperUserOrientationRunnable(MainActivity.this), 3000);
				break;
			// Voice search: the first recognised phrase is URL-encoded as UTF-8 into a web search
			// URL and opened; any failure shows a toast.
			case 1234:
				if (resultCode == RESULT_OK && data != null) {
					try {
						ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
						String search = result.get(0);
						String url = null;
						try {
							url = URLEncoder.encode(search, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						Uri uri = Uri.parse("http://www.google.com/#q=" + url);
						startActivity(new Intent(Intent.ACTION_VIEW, uri));
					} catch (Exception e) {
						Toast.makeText(MainActivity.this, "Something went wrong", Toast.LENGTH_LONG).show();
					}
				}
				break;
			// The uninstall returns a result because uninstallApp set EXTRA_RETURN_RESULT. On OK,
			// the app's desktop records are deleted and the app list reloads with refresh false.
			case UNINSTALL_REQUEST_CODE:
				if (resultCode == Activity.RESULT_OK) {
					if (appToBeDeletedPkg != null) {
						DesktopItemRecord.deleteItemByPkg(appToBeDeletedPkg);
						desktopView.refreshAppGrid();
					}
					loadApps(false);
				}
				break;
			case RC_REQUEST:
				if (mHelper != null) {
					mHelper.handleActivityResult(requestCode, resultCode, data);
				}
				break;
			// Request 41 adds the apps picked for a folder, skipping any whose label is already in
			// that folder.
			case 41:
				if (resultCode == Activity.RESULT_OK && data != null) {
					Bundle extras = data.getExtras();
					if (extras != null) {
						ArrayList<AppItem> selectedAppsList = extras.getParcelableArrayList("selectedApps");
						String folderName = extras.getString("folderName");
						if (selectedAppsList != null) {
							for (int i = 0; i < selectedAppsList.size(); i++) {
								List<DesktopItemRecord> desktopItemRecordList = DesktopItemRecord.getItemByLabel(selectedAppsList.get(i).label, folderName);
								if (desktopItemRecordList.size() == 0) {
									DesktopItem desktopItem = addAppsToFolder(selectedAppsList.get(i));
									BitmapUtils.addToFolder(folderName, desktopItem);
								}
							}
						}
					}
				}
				break;
			// Return from the app settings screen opened by onPermissionsDenied; weather refreshes
			// if location is now granted.
			case AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE:
				if (AppUtils.hasPermissions(MainActivity.this, LOCATION_PERMISSION)) {
					refreshWeather(true);
				}
				break;
			// SD card access through a document tree, with the grant made persistable first.
			// Picking the root of primary storage instead of the card is refused with a toast and
			// clears the fragment's pending task. Any other tree sets isSDCardPermGranted and lets
			// the fragment finish its task.
			case 21:
				if (resultCode == RESULT_OK) {
					Uri treeUri = data.getData();
					int takeFlags = data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
						getContentResolver().takePersistableUriPermission(treeUri, takeFlags);
						if (treeUri.toString().equals("content://com.android.externalstorage.documents/tree/primary%3A")) {
							Toast.makeText(this, R.string.sd_card_permission, Toast.LENGTH_LONG).show();
							if (myFrag != null) {
								myFrag.pendingTask = "";
							}
						} else {
							editor.putBoolean("isSDCardPermGranted", true);
							editor.apply();
							if (myFrag != null) {
								myFrag.completeSDCardsTask();
							}
						}
					}
				} else {
					Toast.makeText(this, R.string.sd_card_permission, Toast.LENGTH_LONG).show();
					if (myFrag != null) {
						myFrag.pendingTask = "";
					}
				}
				break;
			case 24:
				checkAndShowAd();
				break;

			// Taskbar pick: the slot's old row is deleted before saving, so each slot name has at
			// most one row; the buttons are then redrawn.
			case 12:
				if (resultCode == RESULT_OK && data != null && data.getBooleanExtra("isTaskBar", false)) {
					taskBarDao.deleteItem(data.getStringExtra("name"));
					taskBarDao.save(data.getStringExtra("name"), data.getStringExtra("pkg"), data.getStringExtra("activity_info"));
					replaceTaskBarApp();
				}
				break;
			case 14:
				if (!sharedPreferences.getString("hideAppPin", "").equals("")) {
					((TextView) findViewById(R.id.tv_pin_hide_app)).setText(getString(R.string.change_pin));
				}
				break;
			case 19:
				applyColor();
				checkAndShowAd();
				break;
			// Returning from hotspot or data settings refreshes both icons.
			case 33:
			case 34:
				updateDataAndHotSpot();
				break;
			default:
				break;
		}
	}

	/**
	 * Ignores id -1. Some providers are refused with a toast, matched by label ("weather" or
	 * "calendar") together with Build.MANUFACTURER. Otherwise the id is saved for the drawer, the
	 * pages are rebuilt, the pager jumps to the last page and the drawer opens. When
	 * isAddWidgetToDrawer is false, the widget instead becomes a desktop record at y = 209 dp.
	 * Exceptions show the widget-permission toast.
	 */
	private void addWidget(AppWidgetProviderInfo appWidgetInfo, int appWidgetId) {
		if (appWidgetId != -1) {
			try {
				if (appWidgetInfo != null && appWidgetInfo.label.toLowerCase().contains("weather") && Build.MANUFACTURER.toLowerCase().equals("huawei")
						|| appWidgetInfo != null && appWidgetInfo.label.toLowerCase().contains("calendar") && Build.MANUFACTURER.toLowerCase().equals("infinix")
						|| appWidgetInfo != null && appWidgetInfo.label.toLowerCase().contains("calendar") && Build.MANUFACTURER.toLowerCase().equals("tecno")) {
					Toast.makeText(this, "Permission denied for this widget", Toast.LENGTH_LONG).show();
				} else {
					if (isAddWidgetToDrawer) {
						widgetIdsDAO.save(appWidgetId);
						createModifiedWidgetsArrayList();
						widgetsViewPagerAdapter = new WidgetsPagerAdapter(MainActivity.this, modifiedWidgetsArrayList, false);
						widgets_view_pager.setAdapter(widgetsViewPagerAdapter);
						widgets_view_pager.setCurrentItem(modifiedWidgetsArrayList.size() - 1, true);
						if (!mDrawerLayout.isDrawerOpen(GravityCompat.END)) {
							mDrawerLayout.openDrawer(GravityCompat.END);
						}
					} else {
						addWidgetViews(209, appWidgetId, true);
					}
				}

			} catch (Exception e) {
				Toast.makeText(this, R.string.widget_permission_toast, Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Makes a 15 dp rounded rectangle tinted with a fixed alpha of 0x37. An 8-character input is
	 * read as AARRGGBB and its alpha dropped, so CC343434 becomes #37343434, the same as the
	 * 6-character 343434. A string that does not parse falls back to #37343434.
	 */
	public GradientDrawable createWidgetBg(String color) {
		String col;
		if (color.length() == 8) {
			col = color.substring(2);
		} else {
			col = color;
		}
		GradientDrawable shape = new GradientDrawable();
		shape.setShape(GradientDrawable.RECTANGLE);
		shape.setCornerRadius(AppUtils.convertDpToPixel(15, this));
		try {
			shape.setColor(Color.parseColor("#37" + col));
		} catch (Exception e) {
			shape.setColor(Color.parseColor("#37343434"));
		}
		return shape;
	}

	/**
	 * Applies the shape to each built-in widget that exists; all of them share this one drawable
	 * instance.
	 */
	public void setWidgetBg(GradientDrawable shape) {
		if (batteryWidget != null) {
			batteryWidget.getViewContainer().findViewById(R.id.ll_bg).setBackground(shape);
		}
		if (ramWidget != null) {
			ramWidget.getViewContainer().findViewById(R.id.ll_bg).setBackground(shape);
		}
		if (storageWidget != null) {
			storageWidget.getViewContainer().findViewById(R.id.ll_bg).setBackground(shape);
		}
		if (weatherWidget != null) {
			weatherWidget.getViewContainer().findViewById(R.id.ll_weather).setBackground(shape);
		}
		if (clockWidget != null) {
			clockWidget.getViewContainer().findViewById(R.id.ll_time).setBackground(shape);
		}
	}

	/**
	 * Asks MainConfig for a delayed interstitial. When count is 4 or more, it shows the rate
	 * dialog once, never while a grid refresh is pending, and resets count. With ads on, count
	 * rises by one per call until it reaches 6; it is then reset and the promotion list is
	 * fetched. Example, after rating: count 5 becomes 6 and is saved, and the next call fetches
	 * and sets 0.
	 */
	public void checkAndShowAd() {
		Log.d("TAG::", "checkAndShowAd");
		MainConfig.showFullAdsLate(this, "id_inter_other", "");
		if (count >= 4) {
			if (!sharedPreferences.getBoolean("isRated", false) && !PreferenceUtils.getRefreshGrid(this)) {
				new RateAppDialog(this).showDialog();
				editor.putBoolean("isRated", true);
				editor.apply();
				count = 0;
			}
		}

		if (!isAdRemoved && sharedPreferences.getBoolean("isAdEnabled", true)) {
			if (count >= 6) {
				count = 0;
				editor.putInt("adCount", count);
				editor.apply();
				initializeInterstitial();
				fetchResponse("AppIconsLite");
			} else {
				count++;
				editor.putInt("adCount", count);
				editor.apply();
			}
		}
	}

	/**
	 * Requests a result so UNINSTALL_REQUEST_CODE can update the desktop; appToBeDeletedPkg must
	 * hold the same package.
	 */
	public void uninstallApp(String packageName) {
		try {
			Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
			intent.setData(Uri.parse("package:" + packageName));
			intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
			startActivityForResult(intent, UNINSTALL_REQUEST_CODE);
		} catch (Exception e) {
			Toast.makeText(this, getString(R.string.mobile_doesnt_allow), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Starts the tapped start-menu app: the five listed labels start their activity by component,
	 * all others by launch intent, and failures are only logged. The menu closes and the search
	 * text clears either way.
	 */
	public void listClickListener(final int position) {
		try {
			AppItem appItem = appList.get(position);
			if (appItem.label.equals("Contacts") || appItem.label.equals("Dialler") || appItem.label.equals("Phone") || appItem.label.equals("Voice search") || appItem.label.equals("Google")) {
				Intent intent = new Intent();
				intent.setComponent(new ComponentName(appItem.pkg, appItem.info.name));
				startActivity(intent);
			} else {
				startActivity(new Intent(getPackageManager().getLaunchIntentForPackage(appItem.pkg)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		hideMenu();
		searchBar.setText("");
	}

	/**
	 * A 210 dp popup centered on screen with uninstall, shortcut, hide/unhide, properties and
	 * three taskbar slot targets. The hide row reads unhide for an app that is already hidden, and
	 * ShowIconsClickListener works inside the same popup view.
	 */
	public void listLongClickShowPopup(View view, AppItem appItem, int pos) {
		LayoutInflater mInflater = (LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
		View popupView = mInflater.inflate(R.layout.popup_app_menu, null, false);
		int function_menu_width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 210, getResources().getDisplayMetrics());
		final PopupWindow drawerPopupWindow = new PopupWindow(popupView, function_menu_width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		drawerPopupWindow.setOutsideTouchable(true);
		drawerPopupWindow.setTouchable(true);
		drawerPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_up_bg_drawable));
		TextView tv_hideApp = (TextView) popupView.findViewById(R.id.tv_hideApp);
		if (appItem.isHidden) {
			tv_hideApp.setText(getString(R.string.unhide_app));
		}
		popupView.findViewById(R.id.rl_uninstall).setOnClickListener(new UninstallAppClickListener(this, appItem, drawerPopupWindow));
		popupView.findViewById(R.id.rl_shortcut).setOnClickListener(new AddShortcutClickListener(this, appItem, drawerPopupWindow));
		popupView.findViewById(R.id.rl_hide_app).setOnClickListener(new HideAppClickListener(this, tv_hideApp, pos, appItem, drawerPopupWindow));
		popupView.findViewById(R.id.rl_pin_taskbar_app).setOnClickListener(new ShowIconsClickListener(this, popupView));
		popupView.findViewById(R.id.rl_properties).setOnClickListener(new AppSettingsClickListener(this, appItem, drawerPopupWindow));
		popupView.findViewById(R.id.rl_first_iv).setOnClickListener(new ChromeTaskBarListener(this, appItem, drawerPopupWindow));
		popupView.findViewById(R.id.rl_second_iv).setOnClickListener(new CallTaskBarListener(this, appItem, drawerPopupWindow));
		popupView.findViewById(R.id.rl_third_iv).setOnClickListener(new MessageAppPopupClickListener(this, appItem, drawerPopupWindow));
		drawerPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
		drawerPopupWindow.setOnDismissListener(new AppPopupDismissListener(this));
	}

	/**
	 * Creates the GPS tracker on first use and runs WeatherSyncRunnable after 6 s; showProgressBar
	 * is only passed through.
	 */
	private void refreshWeather(boolean showProgressBar) {
		if (gps == null) {
			gps = new GpsTracker(this);
		}
		grid_layout.postDelayed(new WeatherSyncRunnable(this, showProgressBar), 6000);
	}

	/**
	 * Picks one key at random from Constants.WEATHER_API_KEY for each request and builds the
	 * current-weather query from the coordinates. The request is queued on the app-wide Volley
	 * queue with AppUtils' retry policy, and the response listener also receives the coordinates.
	 */
	public void syncData(double latitude, double longitude) {
		Random random = new Random();
		String rand_API = Constants.WEATHER_API_KEY[random.nextInt(Constants.WEATHER_API_KEY.length)];
		String url = "http://api.openweathermap.org/data/2.5/weather?lat=" + latitude + "&lon=" + longitude + "&appid=" + rand_API;
		StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new WeatherResponseListener(this, latitude, longitude), new ErrorResponseListener(this));
		stringRequest.setRetryPolicy(AppUtils.getRequestRetryPolicy());
		FileExplorerApp.getInstance().addToRequestQueue(stringRequest);
	}

	/**
	 * Mobile data shows on only with a SIM present and data enabled; a null mTelephonyManager or
	 * an absent SIM shows off.
	 */
	private void updateDataAndHotSpot() {
		if (mTelephonyManager != null && mTelephonyManager.getSimState() != TelephonyManager.SIM_STATE_ABSENT) {
			if (AppUtils.isDataOn(this)) {
				((TextView) findViewById(R.id.tv_data)).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.mobile_data_on, 0, 0);
			} else {
				((TextView) findViewById(R.id.tv_data)).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.mobile_data_off, 0, 0);
			}
		} else {
			((TextView) findViewById(R.id.tv_data)).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.mobile_data_off, 0, 0);
		}

		if (AppUtils.isHotspotOn(this)) {
			tv_hotspot.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.hotspot_on, 0, 0);
		} else {
			tv_hotspot.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.hotspot_off, 0, 0);
		}

	}

	/**
	 * Recursively deletes files, then folders, passing each deleted path to AppUtils.scanFiles. A
	 * folder named Recycle Bin is emptied but kept, so this can empty the bin itself. If listing
	 * returns null, the directory and its contents are left as they are.
	 */
	public void deleteDirectoryAndFile(File dir) {
		if (dir.exists()) {
			File[] files = dir.listFiles();
			if (files == null) {
				return;
			}
			for (File file : files) {
				if (file.isDirectory()) {
					deleteDirectoryAndFile(file);
				} else {
					file.delete();
					AppUtils.scanFiles(this, file);
				}
			}
			if (!dir.getName().equals("Recycle Bin")) {
				dir.delete();
				AppUtils.scanFiles(this, dir);
			}
		}
	}

	/**
	 * With location services off, it shows the settings alert and stops. Otherwise it requests a
	 * fix if there is none yet and asks for permissions with code 30 when they are missing, since
	 * that grant refreshes the weather. Only the refresh-button path updates the weather at once.
	 */
	public void getLocationPermission(boolean refreshBtn) {
		if (gps == null) {
			gps = new GpsTracker(this);
		}
		if (!gps.isLocationEnabled()) {
			gps.showSettingsAlert();
		} else {
			if (!gps.canGetLocation()) {
				gps.getLocation();
			}
			if (!AppUtils.hasPermissions(MainActivity.this, LOCATION_PERMISSION)) {
				EasyPermissions.requestPermissions(MainActivity.this, getString(R.string.rationale_location), 30, LOCATION_PERMISSION);
			} else {
				if (refreshBtn) {
					updateWeatherWidget();
				}
			}
		}
	}

	/**
	 * torch selects request 29 (flash) or 28 (photo), so the grant resumes the right action; with
	 * permission already held, the action runs now.
	 */
	public void getCameraPermission(boolean torch) {
		if (!AppUtils.hasPermissions(MainActivity.this, CAMERA_PERMISSION)) {
			if (torch) {
				EasyPermissions.requestPermissions(MainActivity.this, getString(R.string.rationale_camera), 29, CAMERA_PERMISSION);
			} else {
				EasyPermissions.requestPermissions(MainActivity.this, getString(R.string.rationale_camera), 28, CAMERA_PERMISSION);
			}
		} else {
			if (torch) {
				turnFlashOnOff();
			} else {
				captureImage();
			}
		}
	}

	/**
	 * The first open creates the fragment at Home, behind SecurityPinDialog when the file-manager
	 * lock is on. Once the fragment exists, the button toggles between desktop and explorer.
	 */
	final void fileExplorerClick() {
		if (myFrag == null) {
			if (PreferenceUtils.getLockFileManager(this)) {
				new SecurityPinDialog(MainActivity.this, null, sharedPreferences).showDialog();
			} else {
				fragmentTransaction("Home", "");
				hideDesktop();
			}
		} else {
			if (grid_layout.getVisibility() == View.VISIBLE) {
				hideDesktop();
			} else if (grid_layout.getVisibility() == View.GONE) {
				showDesktop();
			}
		}
	}

	/**
	 * The highlight circle is drawn on the file-manager button only when no theme is set.
	 */
	public void hideDesktop() {
		grid_layout.setVisibility(View.GONE);
		fragment_layout.setVisibility(View.VISIBLE);
		if (AppUtils.getPkgName(this) == null) {
			folder_opened.setBackgroundResource(R.drawable.select_circle);
		}
		if (startMenu.getVisibility() == View.VISIBLE) {
			hideMenu();
		}
	}

	/**
	 * Counts as an ad opportunity through checkAndShowAd before switching back to the grid.
	 */
	public void showDesktop() {
		checkAndShowAd();
		grid_layout.setVisibility(View.VISIBLE);
		fragment_layout.setVisibility(View.GONE);
		if (AppUtils.getPkgName(this) == null) {
			folder_opened.setBackgroundResource(0);
		}
		if (startMenu.getVisibility() == View.VISIBLE) {
			hideMenu();
		}
	}

	/**
	 * Always creates a fresh FileExplorerFragment with name and path arguments and replaces the
	 * pane. commitAllowingStateLoss lets the transaction commit even after the activity's state
	 * has been saved, where commit would throw IllegalStateException.
	 */
	public void fragmentTransaction(String fileName, String folderPath) {
		LinearLayout ll = (LinearLayout) findViewById(R.id.fragment_layout);
		FragmentTransaction ft = getFragmentManager().beginTransaction();

		myFrag = new FileExplorerFragment();
		Bundle args = new Bundle();
		args.putString("name", fileName);
		args.putString("path", folderPath);
		myFrag.setArguments(args);
		ft.replace(ll.getId(), myFrag, "fragment");
		ft.addToBackStack(null);
		ft.commitAllowingStateLoss();
	}

	/**
	 * Setting myFrag to null makes the next explorer open go through the PIN check again.
	 */
	public void removeFragment() {
		if (myFrag != null) {
			FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
			fragmentTransaction.remove(myFrag);
			fragmentTransaction.commit();
			myFrag = null;
		}
	}

	/**
	 * Weather is refreshed on every open, without a progress bar.
	 */
	public void showMenu() {
		startMenu.setVisibility(View.VISIBLE);
		Animation show = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_out);
		startMenu.startAnimation(show);
		if (AppUtils.getPkgName(this) == null) {
			start.setBackgroundResource(R.drawable.select_circle);
		}
		refreshWeather(false);
	}

	/**
	 * StartMenuHideRunnable runs 300 ms later, so the slide animation plays before the menu goes.
	 */
	public void hideMenu() {
		Animation hide = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_in);
		startMenu.startAnimation(hide);
		startMenu.postDelayed(new StartMenuHideRunnable(MainActivity.this), 300);
		if (AppUtils.getPkgName(this) == null) {
			start.setBackgroundResource(0);
		}
	}

	/**
	 * Second step of binding. When the provider declares a configure activity, it is started with
	 * request 17 and the widget is added on its result; otherwise the widget is added at once.
	 */
	public void configureWidget(Intent data) {
		Bundle mExtras = data.getExtras();
		if (mExtras != null) {
			int appWidgetId = mExtras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
			if (mAppWidgetManager == null) {
				initAppWidget();
			}
			AppWidgetProviderInfo appWidget = mAppWidgetManager.getAppWidgetInfo(appWidgetId);

			if (appWidget != null && appWidget.configure != null) {
				try {
					Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
					intent.setComponent(appWidget.configure);
					intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
					startActivityForResult(intent, 17);
				} catch (SecurityException e) {
					Toast.makeText(MainActivity.this, R.string.widget_permission_toast, Toast.LENGTH_LONG).show();
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
			} else {
				addWidget(appWidget, appWidgetId);
			}
		}
	}

	/**
	 * Host id 15 identifies this launcher's widget host. startListening lets hosted widgets
	 * receive updates, and onDestroy stops it.
	 */
	public void initAppWidget() {
		try {
			mAppWidgetManager = AppWidgetManager.getInstance(MainActivity.this);
			mAppWidgetHost = new AppWidgetHost(MainActivity.this, 15);
			mAppWidgetHost.startListening();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Allocates an id before showing the system picker; onActivityResult frees it if the pick is
	 * cancelled. A null host, when initAppWidget has not run, ends in the not-supported toast.
	 */
	public void selectWidget() {
		try {
			int appWidgetId = mAppWidgetHost.allocateAppWidgetId();
			Intent pickIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_PICK);
			pickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
			startActivityForResult(pickIntent, 16);
		} catch (Exception e) {
			Toast.makeText(this, getString(R.string.mobile_doesnt_allow), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Creates a host view for a stored id and appends it to ll at full width. ll is returned even
	 * when no view could be added.
	 */
	public View createWidget(int widgetId, LinearLayout ll) {
		AppWidgetProviderInfo appWidgetInfo;

		if (mAppWidgetManager == null) {
			initAppWidget();
		}
		if (mAppWidgetManager != null) {
			appWidgetInfo = mAppWidgetManager.getAppWidgetInfo(widgetId);
			AppWidgetHostView hostView = mAppWidgetHost.createView(this, widgetId, appWidgetInfo);
			hostView.setAppWidget(widgetId, appWidgetInfo);
			hostView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			ll.addView(hostView);
		}
		return ll;
	}

	/**
	 * Removes the id from the table and rebuilds the pages, passing true to WidgetsPagerAdapter
	 * where addWidget passes false.
	 */
	public void deleteWidget(int widgetId) {
		widgetIdsDAO.deleteItem(widgetId);
		createModifiedWidgetsArrayList();
		widgetsViewPagerAdapter = new WidgetsPagerAdapter(MainActivity.this, modifiedWidgetsArrayList, true);
		widgets_view_pager.setAdapter(widgetsViewPagerAdapter);
	}

	/**
	 * Schedules AlarmBroadcast once, with RTC_WAKEUP, the first promotion entry's number of days
	 * from now. 24L makes the product long, because 25 days is 2,160,000,000 ms, beyond int range.
	 * A non-numeric day count lands in the catch and shows the error toast.
	 */
	public void startAlarm() {
		try {
			Intent myIntent = new Intent(MainActivity.this, AlarmBroadcast.class);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 18, myIntent, PendingIntent.FLAG_IMMUTABLE);
			AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			if (alarmManager != null) {
				int days = Integer.parseInt(appIconObj.AppIcons.get(0).time);
				long milliSeconds = days * 24L * 60 * 60 * 1000;
				alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + milliSeconds, pendingIntent);
				Toast.makeText(MainActivity.this, "Ads removed for " + appIconObj.AppIcons.get(0).time + " day(s)", Toast.LENGTH_LONG).show();
			}

		} catch (Exception e) {
			Toast.makeText(MainActivity.this, "Error Removing Ads " + appIconObj.AppIcons.get(0).time + " day(s)", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Adds one item to the desktop. A non-ad item whose label is already on the desktop is
	 * refused. On success, the first empty grid cell (type AppEmpty) takes the item's fields and a
	 * freshly drawn icon, so the grid updates without a full refresh. Returns true only for a new
	 * shortcut that shows the toast; the Theme shortcut, ads and failures return false. Ad items
	 * go through BitmapUtils.addUpdateAdItem and then load their image.
	 */
	public boolean addShortcut(DesktopItem item) {
		if (!item.type.equals("AppAdIcon")) {
			if (DesktopItemRecord.getItemByLabel(item.label, "Desktop").size() > 0) {
				Toast.makeText(this, R.string.Shortcut_already_present, Toast.LENGTH_SHORT).show();
				return false;
			}
			boolean toast = true;
			switch (item.label) {
				case "Theme":
					editor.putBoolean("isThemesShortcutPresent", true);
					editor.commit();
					toast = false;
					break;

			}
			ArrayList<DesktopItem> desktopItems = new ArrayList<>();
			desktopItems.add(item);
			if (BitmapUtils.addItems(desktopItems, "Desktop")) {
				for (int i = 0; i < desktopView.mViews.size(); i++) {
					if (desktopView.mViews.get(i).type.equals("AppEmpty")) {
						desktopView.mViews.get(i).label = item.label;
						desktopView.mViews.get(i).type = item.type;
						desktopView.mViews.get(i).pkg = item.pkg;
						desktopView.mViews.get(i).infoName = item.infoName;
						desktopView.mViews.get(i).isHidden = item.isHidden;
						desktopView.mViews.get(i).noti_count = item.noti_count;
						desktopView.mViews.get(i).useTheme = item.useTheme;
						desktopView.mViews.get(i).useMask = item.useMask;
						desktopView.mViews.get(i).themePackage = item.themePackage;
						desktopView.mViews.get(i).themeResIdName = item.themeResIdName;
						desktopView.mViews.get(i).resIdName = item.resIdName;
						desktopView.mViews.get(i).icon = desktopView.setBitmapAndText(desktopView.mViews.get(i)).icon;
						break;
					}
				}
				desktopView.invalidate();
				if (toast) {
					Toast.makeText(this, R.string.shortcut_created, Toast.LENGTH_SHORT).show();
					return true;
				}
				return false;
			} else {
				Toast.makeText(this, R.string.shortcut_limit_reached, Toast.LENGTH_SHORT).show();
			}
		} else {
			BitmapUtils.addUpdateAdItem(item, "Desktop");
			loadAdImage(item.url);
			return false;
		}

		return false;
	}

	/**
	 * Clearing isThemesShortcutPresent keeps makeDesktopAppsList from adding the Theme icon back.
	 * The first view whose pkg matches the record becomes AppEmpty and has its bitmap recycled,
	 * then every record with that pkg is deleted.
	 */
	public void removeSysIconShortcut(String name) {
		if (name.equals("Theme")) {
			editor.putBoolean("isThemesShortcutPresent", false);
			editor.commit();
		}
		List<DesktopItemRecord> desktopItemRecords = DesktopItemRecord.getItemByLabel(name, "Desktop");
		if (desktopItemRecords.size() > 0) {
			for (int i = 0; i < desktopView.mViews.size(); i++) {
				if (desktopItemRecords.get(0).pkg.equals(desktopView.mViews.get(i).pkg)) {
					desktopView.mViews.get(i).type = "AppEmpty";
					if (desktopView.mViews.get(i).icon != null) {
						desktopView.mViews.get(i).icon.recycle();
						desktopView.mViews.get(i).icon = null;

					}
					break;
				}
			}
			DesktopItemRecord.deleteItemByPkg(desktopItemRecords.get(0).pkg);
			desktopView.invalidate();
		}

	}

	/**
	 * Rebuilds the drawer pages from the widget id table. Rows beyond the sixth are deleted, and
	 * some provider rows are dropped on specific makers, before the table is read again. Ids are
	 * then paired two per page; an odd last id is paired with -1, and the i-- makes i + 2 equal
	 * the size so the loop ends. Example: ids 1–5 give (1,2), (3,4), (5,-1).
	 */
	final void createModifiedWidgetsArrayList() {
		modifiedWidgetsArrayList.clear();
		if (widgetIdsList != null) {
			widgetIdsList.clear();
		}
		widgetIdsList = widgetIdsDAO.getAll();
		if (widgetIdsList.size() > 6) {
			for (int i = 0; i < widgetIdsList.size(); i++) {
				if (i > 5) {
					widgetIdsList.get(i).delete();
				}
			}
		}
		if (Build.MANUFACTURER.toLowerCase().equals("huawei")) {
			int size = widgetIdsList.size();
			for (int i = 0; i < size; i++) {
				for (int j = 0; j < widgetIdsList.size(); j++) {
					AppWidgetProviderInfo appWidgetInfo = mAppWidgetManager.getAppWidgetInfo(widgetIdsList.get(j).id);
					if (appWidgetInfo != null && appWidgetInfo.label.toLowerCase().contains("weather")) {
						widgetIdsList.get(i).delete();
						break;
					}
				}
			}
		}
		if (Build.MANUFACTURER.toLowerCase().equals("infix") || Build.MANUFACTURER.toLowerCase().equals("techno")) {
			int size = widgetIdsList.size();
			for (int i = 0; i < size; i++) {
				for (int j = 0; j < widgetIdsList.size(); j++) {
					AppWidgetProviderInfo appWidgetInfo = mAppWidgetManager.getAppWidgetInfo(widgetIdsList.get(j).id);
					if (appWidgetInfo != null && appWidgetInfo.label.toLowerCase().contains("calendar")) {
						widgetIdsList.get(i).delete();
						break;
					}
				}
			}
		}
		widgetIdsList.clear();
		widgetIdsList = widgetIdsDAO.getAll();
		// widgets are shown two per page
		for (int i = 0; i < widgetIdsList.size(); i += 2) {
			if (i + 1 < widgetIdsList.size()) {
				modifiedWidgetsArrayList.add(new IdPair(widgetIdsList.get(i).id, widgetIdsList.get(i + 1).id));
			} else {
				modifiedWidgetsArrayList.add(new IdPair(widgetIdsList.get(i).id, -1));
				i--;
			}
		}
	}

	/**
	 * Forwards results to EasyPermissions, which calls onPermissionsGranted or onPermissionsDenied
	 * with the original request code.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, MainActivity.this);
	}

	/**
	 * Resumes the action whose request code was used: 28 photo, 29 torch, 30 weather, 36 to 40
	 * storage-based actions. The camera, location and storage cases re-check the permission before
	 * acting, and the storage grants also prepare the music widget.
	 */
	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
		switch (requestCode) {
			case 28:
				if (AppUtils.hasPermissions(MainActivity.this, CAMERA_PERMISSION)) {
					captureImage();
				}
				break;
			case 29:
				if (AppUtils.hasPermissions(MainActivity.this, CAMERA_PERMISSION)) {
					turnFlashOnOff();
				}
				break;
			case 30:
				if (AppUtils.hasPermissions(MainActivity.this, LOCATION_PERMISSION)) {
					refreshWeather(true);
				}
				break;
			// The storage grant creates the Recycle Bin and Documents folders under /sdcard if
			// they are missing, then opens the item remembered in attributes exactly as
			// onItemClickListener would.
			case 36:
				if (AppUtils.hasPermissions(MainActivity.this, STORAGE_PERMISSION)) {
					if (!AppUtils.getRecyceBin().exists()) {
						AppUtils.mkDir(MainActivity.this, "/sdcard", "Recycle Bin");
					}
					if (!AppUtils.getDocumentsFolder().exists()) {
						AppUtils.mkDir(MainActivity.this, "/sdcard", "Documents");
					}
					if (mMusicWidget != null) {
						mMusicWidget.prepareWidget();
					}
					if (attributes != null) {
						if (myFrag == null) {
							if (PreferenceUtils.getLockFileManager(MainActivity.this)) {
								new SecurityPinDialog(MainActivity.this, attributes, sharedPreferences).showDialog();
							} else {
								fragmentTransaction(attributes.name, attributes.pkg);
								grid_layout.setVisibility(View.GONE);
								fragment_layout.setVisibility(View.VISIBLE);
								folder_opened.setBackgroundResource(R.drawable.select_circle);
							}
						} else {
							fragmentTransaction(attributes.name, attributes.pkg);
							grid_layout.setVisibility(View.GONE);
							fragment_layout.setVisibility(View.VISIBLE);
							folder_opened.setBackgroundResource(R.drawable.select_circle);
						}
						attributes = null;
					}
				}
				break;
			case 37:
				if (mMusicWidget != null) {
					mMusicWidget.prepareWidget();
				}
				break;
			case 38:
				fileExplorerClick();
				if (mMusicWidget != null) {
					mMusicWidget.prepareWidget();
				}
				break;
			case 39:
				if (mMusicWidget != null) {
					mMusicWidget.prepareWidget();
				}
				captureImage();
				break;
			case 40:
				if (mMusicWidget != null) {
					mMusicWidget.prepareWidget();
				}
				AppUtils.openGallery(MainActivity.this);
				break;
			default:
				break;
		}
	}


	/**
	 * A permanently denied permission can only be granted from app settings, so that dialog is
	 * offered; its return is handled under DEFAULT_SETTINGS_REQ_CODE.
	 */
	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		if (EasyPermissions.somePermissionPermanentlyDenied(MainActivity.this, perms)) {
			new AppSettingsDialog.Builder(MainActivity.this).setThemeResId(R.style.AlertDialogCustom).build().show();
		} else {
			Toast.makeText(MainActivity.this, "Required permission is not granted.!", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onRationaleAccepted(int requestCode) {

	}

	/**
	 * Even after the rationale is declined, weather refreshes if location was already granted.
	 */
	@Override
	public void onRationaleDenied(int requestCode) {
		if (AppUtils.hasPermissions(MainActivity.this, LOCATION_PERMISSION)) {
			refreshWeather(true);
		}
	}

	/**
	 * The in-app status row shows exactly when nav keys are off, which is when setFlags hides the
	 * system status bar.
	 */
	final void showHideStatusInfo() {
		if (PreferenceUtils.getNavKeysEnabled(this)) {
			findViewById(R.id.ll_info_statusbar).setVisibility(View.GONE);
		} else {
			findViewById(R.id.ll_info_statusbar).setVisibility(View.VISIBLE);
		}
	}

	public void showHideDesktopWidgets() {
		if (PreferenceUtils.getHideWidgetsEnabled(this)) {
			findViewById(R.id.rl_desktop_widgets).setVisibility(View.GONE);
		} else {
			findViewById(R.id.rl_desktop_widgets).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * With nav keys off, the window draws behind the system bars with a transparent status bar and
	 * enters sticky immersive fullscreen, hiding the status and navigation bars. With them on,
	 * those flags are cleared and the system UI is made visible. Each step is gated by SDK level,
	 * so older versions skip flags they lack.
	 */
	public void setFlags() {
		if (!PreferenceUtils.getNavKeysEnabled(this)) {
			Window window = getWindow();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			}
			try {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				}
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}
			try {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					window.setStatusBarColor(getResources().getColor(android.R.color.transparent));
				}
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				getWindow().setStatusBarColor(Color.TRANSPARENT);
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				// immersive full screen with hidden navigation bar
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
			}
		} else {
			try {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
				}
				try {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						getWindow().setStatusBarColor(getResources().getColor(android.R.color.transparent));
					}
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				}
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					getWindow().setStatusBarColor(Color.TRANSPARENT);
				}
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Raises the notification badge for the desktop item whose pkg matches the posting package and
	 * recolors the badge from its icon. The desktop list is reloaded only on the first call or
	 * when this notification was posted more than 8 s after the previous one: 9,500 ms apart
	 * reloads, while 8,999 ms truncates to 8 s and reuses the cache. Only the first matching item
	 * is updated. Palette runs asynchronously, and the listener differs by whether a theme icon,
	 * the app icon or a fallback supplies the colors.
	 */
	final void updateDesktopAppIcons(boolean canSet, NotificationInfo currentNoti) {
		if (tempNoti == null) {
			desktopApps.clear();
			desktopApps.addAll(BitmapUtils.getData("Desktop", "ASC"));
		} else if (TimeUnit.MILLISECONDS.toSeconds(currentNoti.postTime - tempNoti.postTime) > 8) {
			desktopApps.clear();
			desktopApps.addAll(BitmapUtils.getData("Desktop", "ASC"));
		}
		if (canSet) {

			for (int i = 0; i < desktopApps.size(); i++) {
				if (desktopApps.get(i).pkg != null && desktopApps.get(i).pkg.equals(currentNoti.pack)) {
					List<DesktopItemRecord> desktopList = DesktopItemRecord.getItemByPkg(desktopApps.get(i).label, desktopApps.get(i).pkg, "Desktop");
					if (desktopList.size() > 0) {
						desktopList.get(0).noti_count += 1;
						desktopList.get(0).save();
						if (desktopApps.get(i).useTheme) {
							if (desktopApps.get(i).themeResIdName == null || desktopApps.get(i).themePackage == null || desktopApps.get(i).themePackage.equals("")) {
								Palette.from(AppUtils.getAppsBitmap(this, desktopApps.get(i))).generate(new NoThemeIconNotiColorListener(this, desktopList));
							} else {
								try {
									Resources themeResources = getPackageManager().getResourcesForApplication(AppUtils.getPkgName(this));
									int drawableId = themeResources.getIdentifier(desktopApps.get(i).themeResIdName, "drawable", AppUtils.getPkgName(this));
									Palette.from(BitmapUtils.drawableToBitmap(this, BitmapUtils.getBitmapFromPKG(this, desktopApps.get(i).themePackage, drawableId), true)).generate(new ThemeIconNotiColorListener(this, desktopList));
								} catch (Exception e) {
									e.printStackTrace();
									Palette.from(AppUtils.getAppsBitmap(this, desktopApps.get(i))).generate(new ThemeIconFallbackNotiColorListener(this, desktopList));
								}
							}
						} else {
							Palette.from(AppUtils.getAppsBitmap(this, desktopApps.get(i))).generate(new AppIconNotiColorListener(this, desktopList));
						}
					}
					break;
				}
			}
			// tempNoti advances only when canSet is true, so calls with canSet false compare
			// against the last applied notification.
			tempNoti = currentNoti;
		}
	}

	/**
	 * A stored weather result with a real location (not the placeholder Earth) refreshes quietly;
	 * otherwise the progress bar is shown.
	 */
	public void updateWeatherWidget() {
		WeatherInfo weather = AppUtils.RetriveWeatherInfo(this);
		if (weather != null && weather.getLocation() != null && !weather.getLocation().equals("Earth")) {
			refreshWeather(false);
		} else {
			refreshWeather(true);
		}
		Toast.makeText(this, "Updating Weather", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Fetches the promotion list named by appName with default Volley retry settings;
	 * AppIconsResponseListener receives the body.
	 */
	final void fetchResponse(String appName) {
		StringRequest stringRequest = new StringRequest(Request.Method.GET, "http://assets.example/api/" + appName, new AppIconsResponseListener(this), new ErrorResponseListener(this));
		FileExplorerApp.getInstance().addToRequestQueue(stringRequest);
	}

	/**
	 * Creates a new InterstitialAd on each call, with the stored unit id or
	 * Constant.Admob_Inter_ID as fallback; requestNewInterstitial must run after this.
	 */
	private void initializeInterstitial() {
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(UtilmShared.getString(this, "id_inter_other", Constant.Admob_Inter_ID));
		mInterstitialAd.setAdListener(new InterstitialAdListener(this));
	}

	/**
	 * Keeps the promoted app (its days are what startAlarm reads) and, while ads show, puts it on
	 * the desktop as the "AppAdIcon" item.
	 */
	final void parseAppsResponse(String response) {
		// Only the first entry matters. An empty list leaves the desktop unchanged, but appIconObj
		// is still replaced.
		appIconObj = new Gson().fromJson(response, AppIconsHolder.class);
		if (!appIconObj.AppIcons.isEmpty() && !isAdRemoved && sharedPreferences.getBoolean("isAdEnabled", true)) {
			DesktopItem item = new DesktopItem();
			item.label = appIconObj.AppIcons.get(0).name;
			item.type = "AppAdIcon";
			item.pkg = appIconObj.AppIcons.get(0).pkg;
			item.url = appIconObj.AppIcons.get(0).icon;
			item.time = appIconObj.AppIcons.get(0).time;
			addShortcut(item);
		}
	}

	final void requestNewInterstitial() {
		mInterstitialAd.loadAd(new AdRequest.Builder().build());
	}

	public void displayInterstitial() {
	}

	/**
	 * Replaces the alpha of startmenu_color with DD by dropping the first three characters (# plus
	 * two alpha digits), so the default #77171717 becomes #DD171717. The stored value must be in
	 * #AARRGGBB form for the result to parse.
	 */
	final String getTaskbarColor() {
		return "#DD" + sharedPreferences.getString("startmenu_color", "#77171717").substring(3);
	}

	/**
	 * -1 in either color selects the default translucent whites; opaque white is also -1 as an
	 * int, so passing it takes the same branch. Otherwise a theme drawable, when given, becomes
	 * the taskbar background, and without one the taskbar gets the color at alpha 128. Widget
	 * backgrounds then follow color_pos when it is set, or taskbar_color without its leading #.
	 */
	final void changeTaskBarAndStartMenuColor(int taskBarColor, int startMenuColor, Drawable taskBarBgDrawable) {
		if (taskBarColor == -1 || startMenuColor == -1) {
			bottom_layer.setBackgroundColor(Color.parseColor("#CCFFFFFF"));
			mainLinear_layout.setBackgroundColor(Color.parseColor("#E6FFFFFF"));
		} else {
			if (taskBarBgDrawable != null) {
				bottom_layer.setBackground(taskBarBgDrawable);
			} else {
				// Keeps RGB and forces alpha 128: 0xFF1E88E5 becomes 0x801E88E5.
				int transparent = Color.argb(128, Color.red(taskBarColor), Color.green(taskBarColor), Color.blue(taskBarColor));
				bottom_layer.setBackgroundColor(transparent);
				bottom_layer.setPadding(0, 0, 0, 0);
			}
			mainLinear_layout.setBackgroundColor(startMenuColor);
		}
		int pos = sharedPreferences.getInt("color_pos", -1);
		if (pos != -1) {
			setWidgetBg(createWidgetBg(colors[pos]));
		} else {
			setWidgetBg(createWidgetBg(sharedPreferences.getString("taskbar_color", "#343434").substring(1)));
		}
	}

}
