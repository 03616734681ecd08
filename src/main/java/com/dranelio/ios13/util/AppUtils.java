/*
 * Gathers the launcher's stateless helpers together with one piece of shared state, the explorer's
 * paste source. Most methods read preferences, system services or the media store afresh on every
 * call. The only static state is pasteSrcFile and pasteMode: the explorer sets them, and
 * FileMoveTask reads them when it is constructed. The SD-card methods build on each other.
 * getExternalStorageDirectories derives the volume roots from the app's external files folders.
 * canPasteORDelete and getDocumentFileIfAllowedToWrite match paths against those roots and against
 * the persisted tree grants produced by the picker that getSDCardPermission opens.
 */
package com.dranelio.ios13.util;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.provider.DocumentFile;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RetryPolicy;
import com.dranelio.ios13.model.AppItem;
import com.dranelio.ios13.model.AudioTrack;
import com.dranelio.ios13.model.WeatherInfo;
import com.google.gson.Gson;
import com.phonexi.launcher.ios13.ilauncher.R;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import launcher.model.DesktopItem;
import launcher.utils.BitmapUtils;

/**
 * Static helpers for the whole launcher: the applied theme package, permissions, icon bitmaps,
 * the stored weather, the control-centre toggles, camera/gallery wallpapers, the launcher's own
 * folders, media-store queries, SD-card access through the storage access framework and the
 * explorer's paste source.
 */
public final class AppUtils {

    /** Authority of the manifest's FileProvider (the package name + ".fileprovider"). */
    private static final String FILE_PROVIDER_AUTHORITY = "com.phonexi.launcher.ios13.ilauncher.fileprovider";
    /** Date format of the stored times ("onNewIntentCallTime", "weather_date"). */
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Index 0 is used for the lowest charge and 4 for the highest, as levels computes it; the
     * widget array must keep the same length and order.
     */
    private static final int[] BATTERY_ICONS = {R.drawable.battery_00, R.drawable.battery_01,
            R.drawable.battery_02, R.drawable.battery_03, R.drawable.battery_04};
    private static final int[] BATTERY_WIDGET_ICONS = {R.drawable.battery_widget_00, R.drawable.battery_widget_01,
            R.drawable.battery_widget_02, R.drawable.battery_widget_03, R.drawable.battery_widget_04};
    /**
     * Its length, five, is also the number of levels WifiManager.calculateSignalLevel is asked
     * for, so every level it returns is a valid index.
     */
    private static final int[] WIFI_ICONS = {R.drawable.wifi_00, R.drawable.wifi_01, R.drawable.wifi_02,
            R.drawable.wifi_03, R.drawable.wifi_04};

    /** The file the explorer pastes next, and whether it is moved (1) or copied (0). */
    private static File pasteSrcFile;
    /**
     * Holds the last value passed to setPasteSrcFile, and 0 until the first call.
     */
    private static int pasteMode;

    private AppUtils() {
    }

    // ---- theme package ----

    /** The package of the applied theme, or null when none is applied. */
    public static String getPkgName(Context context) {
        // The key is spelled "pkgeName" in both getter and setter; changing only one of them would
        // lose the stored theme.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pkgeName", null);
    }

    public static void setPkgName(Context context, String pkgName) {
        // apply writes to disk in the background, while reads through the same preferences see the
        // new value at once.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pkgeName", pkgName).apply();
    }

    // ---- permissions ----

    /** True when every one of the runtime permissions is granted. */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            // Stops at the first permission that is not granted; an empty list returns true.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** True when the app may change system settings (always before API 23). */
    public static boolean checkSystemWritePermission(Activity activity) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(activity);
    }

    /** Opens the "modify system settings" screen for this app; the answer comes back under requestCode. */
    public static void openAndroidPermissionsMenu(Activity activity, int requestCode) {
        // The package Uri opens the screen for this app only. The result arrives in the activity's
        // onActivityResult, where checkSystemWritePermission tells whether it was granted.
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, requestCode);
    }

    // ---- sizes and bitmaps ----

    public static float convertDpToPixel(float dp, Context context) {
        // For example, at density 2.0, 24 dp becomes 48 px; the int cast in drawableToBmp drops
        // any fraction.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Draws the drawable into a square bitmap of sizeDp dp, or at its own size when sizeDp is -1.
     * Returns null for a null drawable or when the bitmap does not fit in memory.
     */
    public static Bitmap drawableToBmp(Context context, Drawable drawable, int sizeDp) {
        if (drawable == null) {
            return null;
        }
        // With sizeDp -1 the drawable's intrinsic size is used. A colour drawable reports -1 for
        // that size, which the Math.max below turns into a 1x1 bitmap.
        int width = sizeDp < 0 ? drawable.getIntrinsicWidth() : (int) convertDpToPixel(sizeDp, context);
        int height = sizeDp < 0 ? drawable.getIntrinsicHeight() : width;
        try {
            // ARGB_8888 keeps transparency around icons, and the minimum of 1 keeps createBitmap
            // from rejecting zero or negative sizes.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Bounds covering the whole canvas stretch the drawable to the chosen size.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The drawable redrawn as a bitmap of its own size, in full colour or in ARGB_4444 (BitmapUtils.drawableToBitmap). */
    public static Drawable drawableToBitmap(Context context, Drawable drawable, boolean fullColour) {
        return new BitmapDrawable(context.getResources(), BitmapUtils.drawableToBitmap(context, drawable, fullColour));
    }

    /** The activity, or null when the package or activity is not installed. */
    public static ActivityInfo getActivityInfo(Context context, String pkg, String activity) {
        try {
            return context.getPackageManager().getActivityInfo(new ComponentName(pkg, activity), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The icon of the item's activity (pkg + infoName), else of its application, else the system's
     * default activity icon, as a bitmap of its natural size.
     */
    public static Bitmap getAppsBitmap(Context context, DesktopItem item) {
        PackageManager pm = context.getPackageManager();
        // An empty infoName skips the activity lookup and goes straight to the application icon.
        ActivityInfo info = TextUtils.isEmpty(item.infoName) ? null : getActivityInfo(context, item.pkg, item.infoName);
        Drawable icon;
        if (info != null) {
            icon = info.loadIcon(pm);
        } else {
            try {
                icon = pm.getApplicationIcon(item.pkg);
            } catch (PackageManager.NameNotFoundException e) {
                // An uninstalled package still gets an icon rather than null, so drawableToBmp
                // only returns null here when memory runs out.
                icon = pm.getDefaultActivityIcon();
            }
        }
        return drawableToBmp(context, icon, -1);
    }

    // ---- apps and keyboard ----

    /**
     * The apps ordered by label, ignoring case. A search result is the caller's own list and is
     * sorted in place; any other list (the shared app list) is copied first.
     */
    public static ArrayList<AppItem> sortAppsAlphabetically(ArrayList<AppItem> apps, boolean isSearchResult) {
        ArrayList<AppItem> sorted = isSearchResult ? apps : new ArrayList<>(apps);
        // Collections.sort is stable, so apps whose labels differ only in case keep their incoming
        // order.
        Collections.sort(sorted, new LabelComparator());
        return sorted;
    }

    public static void hideSoftKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard whether it was shown implicitly or explicitly.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Hides the keyboard of whichever view of the activity has the focus. */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // When nothing has focus, the decor view supplies the window token, so the call still
        // targets this activity's window.
        hideSoftKeyboard(activity, view != null ? view : activity.getWindow().getDecorView());
    }

    // ---- network, time and weather ----

    /** True when a network is connected; otherwise, when showMsg is set, says so in a toast. */
    public static boolean isOnline(Context context, boolean showMsg) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network exists, which counts as offline.
        NetworkInfo info = cm.getActiveNetworkInfo();
        boolean online = info != null && info.isConnected();
        if (!online && showMsg) {
            Toast.makeText(context, "Internet is unavailable", Toast.LENGTH_LONG).show();
        }
        return online;
    }

    public static RetryPolicy getRequestRetryPolicy() {
        // Volley waits 20 seconds for the first attempt and retries once, using the library's
        // default backoff multiplier.
        return new DefaultRetryPolicy(20000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
    }

    /**
     * Time from a stored "yyyy-MM-dd HH:mm:ss" local time until now, in minutes or in seconds. An
     * unreadable time counts as infinitely old (Long.MAX_VALUE).
     */
    public static long calculateTimeDifference(String date, boolean inMinutes) {
        try {
            // A new SimpleDateFormat parses in the device's default time zone and locale. For
            // example, a stored 10:00:00 with the time now 10:02:30 gives 2 minutes (integer
            // division) or 150 seconds.
            long millis = System.currentTimeMillis() - new SimpleDateFormat(DATE_FORMAT).parse(date).getTime();
            return inMinutes ? millis / 60000 : millis / 1000;
        } catch (ParseException e) {
            return Long.MAX_VALUE;
        }
    }

    /** The weather last stored (Gson JSON of WeatherInfo under "weather_info"), or null when none is. */
    public static WeatherInfo RetriveWeatherInfo(Context context) {
        String json = PreferenceManager.getDefaultSharedPreferences(context).getString("weather_info", null);
        // Gson returns null for a null string, which is how the no-weather case reaches the
        // caller.
        return new Gson().fromJson(json, WeatherInfo.class);
    }

    /** Shows a kelvin temperature rounded in °F or °C, as PreferenceUtils.getFahrenheitUnit says. */
    public static void setTemp(Context context, TextView textView, String kelvin) {
        // For example, "293.15" gives 20 °C, or 20 × 9/5 + 32 = 68 °F. A string that is not a
        // number throws NumberFormatException.
        double celsius = Double.parseDouble(kelvin) - 273.15;
        if (PreferenceUtils.getFahrenheitUnit(context)) {
            textView.setText(Math.round(celsius * 9 / 5 + 32) + "\u00b0F");
        } else {
            textView.setText(Math.round(celsius) + "\u00b0C");
        }
    }

    /** Shows the picture of an OpenWeatherMap icon code ("01d", "10n"...); an unknown code clears it. */
    public static void setWeatherIcon(String iconCode, ImageView imageView) {
        // Only the first two characters pick the picture, so day and night codes such as 10d and
        // 10n share one. A null or one-character code falls through to the default.
        String group = iconCode == null || iconCode.length() < 2 ? "" : iconCode.substring(0, 2);
        // Resource id 0 makes setImageResource clear the image.
        int icon = 0;
        switch (group) {
            case "01":
                icon = R.drawable.weather_clear;
                break;
            case "02":
            case "03":
            case "04":
                icon = R.drawable.weather_clouds;
                break;
            case "09":
            case "10":
                icon = R.drawable.weather_rain;
                break;
            case "11":
                icon = R.drawable.weather_thunderstorm;
                break;
            case "13":
                icon = R.drawable.weather_snow;
                break;
            case "50":
                icon = R.drawable.weather_mist;
                break;
            default:
                break;
        }
        imageView.setImageResource(icon);
    }

    // ---- status row and control centre ----

    /** Shows the battery charge of an ACTION_BATTERY_CHANGED intent in five steps. */
    public static void levels(Intent battery, ImageView imageView, boolean isWidget) {
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // For example, level 62 of scale 100 gives 248 / 100 = 2, the middle icon, and level 100
        // gives 4. The clamp keeps out-of-range extras inside the five icons, and a missing level
        // shows step 0.
        int step = Math.min(4, Math.max(0, level * 4 / scale));
        imageView.setImageResource(isWidget ? BATTERY_WIDGET_ICONS[step] : BATTERY_ICONS[step]);
    }

    /**
     * On a Wi-Fi network change: the status-row icon shows the signal while connected and hides
     * otherwise; the control-centre toggle shows whether Wi-Fi is on.
     */
    public static void isWifion(Intent intent, Context context, ImageView iv_wifi, TextView tv_wifi) {
        NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        // A missing network-info extra is treated as disconnected.
        if (info != null && info.isConnected()) {
            iv_wifi.setVisibility(View.VISIBLE);
            wifiLevel(context, iv_wifi);
        } else {
            iv_wifi.setVisibility(View.GONE);
        }
        // The toggle reflects whether the radio is enabled, which can be true while no network is
        // joined.
        setWifiToggle(tv_wifi, wifiManager(context).isWifiEnabled());
    }

    /** Shows the connected network's signal in five steps. */
    public static void wifiLevel(Context context, ImageView imageView) {
        int rssi = wifiManager(context).getConnectionInfo().getRssi();
        imageView.setImageResource(WIFI_ICONS[WifiManager.calculateSignalLevel(rssi, WIFI_ICONS.length)]);
    }

    /** Turns Wi-Fi off when on and on when off. */
    public static void wifiOnOff(Context context, TextView textView) {
        WifiManager wifiManager = wifiManager(context);
        // The toggle icon follows the requested state, not a fresh read of the radio.
        boolean on = !wifiManager.isWifiEnabled();
        wifiManager.setWifiEnabled(on);
        setWifiToggle(textView, on);
    }

    private static WifiManager wifiManager(Context context) {
        // The application context keeps the Wi-Fi service from holding on to a short-lived
        // activity context.
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    private static void setWifiToggle(TextView textView, boolean on) {
        textView.setCompoundDrawablesWithIntrinsicBounds(0, on ? R.drawable.wifi_select : R.drawable.wifi, 0, 0);
    }

    /** Turns Bluetooth off when on and on when off; a device without Bluetooth is left alone. */
    public static void bluetoothOnOff(Context context, TextView textView) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return;
        }
        // As with Wi-Fi, the icon is set from the requested state rather than read back from the
        // adapter.
        boolean on = !adapter.isEnabled();
        if (on) {
            adapter.enable();
        } else {
            adapter.disable();
        }
        textView.setCompoundDrawablesWithIntrinsicBounds(0, on ? R.drawable.bluetooth_select : R.drawable.bluetooth, 0, 0);
    }

    /** Apps may not switch airplane mode, so this opens its settings screen. */
    public static void airplaneMode(Activity activity) {
        try {
            // A device without that settings screen throws ActivityNotFoundException, which is
            // caught so a toast is shown instead.
            activity.startActivity(new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS));
        } catch (android.content.ActivityNotFoundException e) {
            Toast.makeText(activity, "Settings not found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the ringer mode; with change set it first moves it on: normal, vibrate, silent, normal.
     */
    public static void changeSoundMode(Context context, TextView textView, boolean change) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int mode = audioManager.getRingerMode();
        if (change) {
            // Any mode other than normal or vibrate moves on to normal.
            mode = mode == AudioManager.RINGER_MODE_NORMAL ? AudioManager.RINGER_MODE_VIBRATE
                    : mode == AudioManager.RINGER_MODE_VIBRATE ? AudioManager.RINGER_MODE_SILENT : AudioManager.RINGER_MODE_NORMAL;
            audioManager.setRingerMode(mode);
        }
        // Without change, the icon simply reflects the current mode, so the same call also
        // refreshes the toggle.
        int icon = mode == AudioManager.RINGER_MODE_NORMAL ? R.drawable.sound_normal
                : mode == AudioManager.RINGER_MODE_VIBRATE ? R.drawable.sound_vibrate : R.drawable.sound_silent;
        textView.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
    }

    /** Sets the system's auto-rotate setting (needs the write-settings permission). */
    public static void setAutoOrientationEnabled(Context context, boolean enabled) {
        // 1 turns auto-rotate on and 0 turns it off; without the write-settings permission, putInt
        // throws a SecurityException.
        Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, enabled ? 1 : 0);
    }

    public static boolean isRotationOn(Context context) {
        // A setting that does not exist reads as 0, that is, off.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    /** Keeps the activity in its current orientation until it asks for another. */
    public static void lockOrientation(Activity activity) {
        boolean portrait = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // Only the two standard orientations are requested, so a reversed portrait or landscape
        // screen is locked to the standard one.
        activity.setRequestedOrientation(portrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public static boolean isTelephonyEnabled(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    /** True while a mobile data connection is up. */
    public static boolean isDataOn(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Only DATA_CONNECTED counts; the connecting and suspended states read as off.
        return telephonyManager.getDataState() == TelephonyManager.DATA_CONNECTED;
    }

    /** True while the Wi-Fi hotspot is on (WifiManager.isWifiApEnabled is hidden, so it is called by name). */
    public static boolean isHotspotOn(Context context) {
        WifiManager wifiManager = wifiManager(context);
        try {
            // Any reflection failure, including the method being absent, reads as off.
            return (Boolean) wifiManager.getClass().getMethod("isWifiApEnabled").invoke(wifiManager);
        } catch (Exception e) {
            return false;
        }
    }

    // ---- camera, gallery and wallpaper ----

    /** A new file under Pictures for the camera to write to, shared through the app's FileProvider. */
    public static Uri CameraRequest(Activity activity) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg");
        // The authority must match a provider declared in the manifest, or getUriForFile throws
        // IllegalArgumentException. The file itself is only named here; whatever writes through
        // the Uri creates it.
        return FileProvider.getUriForFile(activity, FILE_PROVIDER_AUTHORITY, file);
    }

    /** Lets the user pick a picture; the answer comes back to the activity under request code 200. */
    public static void openGallery(Activity activity) {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 200);
    }

    /**
     * The file path behind a file Uri, a Uri of the app's FileProvider ("external" and "root" paths
     * of res/xml/file_paths) or a media-store Uri; null when it cannot be told.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (FILE_PROVIDER_AUTHORITY.equals(uri.getAuthority())) {
            List<String> segments = uri.getPathSegments();
            // The first path segment names a paths entry: "external" is resolved against external
            // storage, and any other name against the file-system root. For example, a Uri path
            // /external/DCIM/a.jpg becomes DCIM/a.jpg under external storage.
            File root = segments.get(0).equals("external") ? Environment.getExternalStorageDirectory() : new File("/");
            return new File(root, TextUtils.join(File.separator, segments.subList(1, segments.size()))).getPath();
        }
        // Any other Uri is resolved through its provider's DATA column, reading only the first
        // row.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            // The cursor is closed in the finally, whether or not a row was found.
            cursor.close();
        }
    }

    /**
     * Decodes the picture, no larger than the screen unless fullSize is set, and turns it upright as
     * its EXIF orientation says. Null when the file is no picture.
     */
    public static Bitmap ifRotationRequired(String path, boolean fullSize, Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (!fullSize) {
            // The first pass reads only the dimensions, without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int longest = Math.max(metrics.widthPixels, metrics.heightPixels);
            options.inSampleSize = 1;
            // The sample size doubles while halving once more would still leave the longest side
            // at least as long as the screen's longest side. For example, a 4000 px photo on a
            // 1920 px screen: 4000/2 = 2000 ≥ 1920 gives 2, then 4000/4 = 1000 < 1920 stops, so it
            // decodes at 2000 px.
            while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= longest) {
                options.inSampleSize *= 2;
            }
            // Reset so that the second decode returns pixels.
            options.inJustDecodeBounds = false;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int degrees;
        try {
            // Mirrored and transverse orientations fall to the default case and come back
            // unrotated.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degrees = 270;
                    break;
                default:
                    return bitmap;
            }
        } catch (IOException e) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The filter flag smooths the rotated pixels; for 90 and 270 degrees, width and height
        // swap.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Makes the bitmap the home-screen wallpaper (called off the main thread too, so no toast). */
    public static void setMobWallpaper(Context context, Bitmap bitmap) {
        try {
            WallpaperManager.getInstance(context).setBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // ---- files and media ----

    /** Tells the media scanner that the file was added, changed or deleted. */
    public static void scanFiles(Context context, File file) {
        // The call returns at once; scanning finishes later, and with a null callback nothing is
        // reported back.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }

    /** Has the folder and every file under it scanned. */
    public static void scanFolder(Context context, File folder) {
        ArrayList<String> paths = new ArrayList<>();
        // The folder itself comes first in the list, then every descendant, depth first, in one
        // scan request.
        addPaths(folder, paths);
        MediaScannerConnection.scanFile(context, paths.toArray(new String[0]), null, null);
    }

    private static void addPaths(File file, ArrayList<String> paths) {
        paths.add(file.getAbsolutePath());
        // listFiles gives null for a plain file or a folder that cannot be listed, which ends the
        // recursion there.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                addPaths(child, paths);
            }
        }
    }

    /** Creates the folder name in parent; an existing name is refused with a toast. */
    public static boolean mkDir(Context context, String parent, CharSequence name) {
        File dir = new File(parent, name.toString());
        // An existing file of that name is refused just like an existing folder.
        if (dir.exists()) {
            Toast.makeText(context, R.string.write_another_folder_name, Toast.LENGTH_SHORT).show();
            return false;
        }
        // mkdir creates only the last level, so a missing parent makes it return false without a
        // toast.
        return dir.mkdir();
    }

    public static File getRecyceBin() {
        return new File(Environment.getExternalStorageDirectory(), "Recycle Bin");
    }

    public static File getDocumentsFolder() {
        return new File(Environment.getExternalStorageDirectory(), "Documents");
    }

    public static File getMusicFolder() {
        return new File(Environment.getExternalStorageDirectory(), "Music");
    }

    /** The music of the media store, by title. */
    public static ArrayList<AudioTrack> getSongsList(Context context) {
        ArrayList<AudioTrack> songs = new ArrayList<>();
        String[] columns = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.DURATION};
        // Only rows flagged as music are read, so sounds not flagged as music are left out; the
        // rows come sorted by title.
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns,
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE);
        if (cursor == null) {
            return songs;
        }
        while (cursor.moveToNext()) {
            // Indices 0 to 5 follow the order of the columns array, so reordering one requires
            // reordering the other.
            songs.add(new AudioTrack(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
                    cursor.getString(3), cursor.getString(4), cursor.getLong(5)));
        }
        cursor.close();
        return songs;
    }

    /** Paths of the pictures in the camera folder, newest first; none without storage permission. */
    public static ArrayList<String> getCameraImages(Context context) {
        ArrayList<String> images = new ArrayList<>();
        // Without the read permission, the query is not attempted and the list stays empty.
        if (!hasPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            return images;
        }
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?",
                new String[]{"Camera"}, MediaStore.Images.Media.DATE_TAKEN + " DESC");
        if (cursor == null) {
            return images;
        }
        while (cursor.moveToNext()) {
            images.add(cursor.getString(0));
        }
        cursor.close();
        return images;
    }

    public static boolean isPicture(File file) {
        String name = file.getName().toLowerCase(Locale.ROOT);
        return file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                || name.endsWith(".gif") || name.endsWith(".bmp") || name.endsWith(".webp"));
    }

    /** A file the app cannot read cannot be selected, copied or moved. */
    public static boolean isProtected(File file) {
        return !file.canRead();
    }

    // ---- SD card ----

    /** The roots of the removable volumes (SD cards), e.g. "/storage/1234-5678". */
    public static String[] getExternalStorageDirectories(Context context) {
        ArrayList<String> roots = new ArrayList<>();
        File[] dirs = ContextCompat.getExternalFilesDirs(context, null);
        // The first directory is on the primary (built-in) storage.
        for (int i = 1; i < dirs.length; i++) {
            // Entries can be null for a volume that is not mounted, so they are skipped.
            if (dirs[i] != null) {
                String path = dirs[i].getAbsolutePath();
                // Cutting at /Android/data leaves the volume's root path.
                roots.add(path.substring(0, path.indexOf("/Android/data")));
            }
        }
        return roots.toArray(new String[0]);
    }

    public static boolean externalMemoryAvailable(Context context) {
        return getExternalStorageDirectories(context).length > 0;
    }

    /**
     * True when files in this directory can be pasted or deleted: always outside the SD cards, and on
     * an SD card only once its root has been granted through the document tree.
     */
    public static boolean canPasteORDelete(Context context, File dir) {
        for (String sdCard : getExternalStorageDirectories(context)) {
            // The first card whose root prefixes the directory decides the answer: without a
            // grant, or when the directory is missing from the tree, the answer is false.
            if (dir.getAbsolutePath().startsWith(sdCard)) {
                return getDocumentFileIfAllowedToWrite(dir, context) != null;
            }
        }
        return true;
    }

    /**
     * The document of a file on an SD card whose root the user granted (a persisted tree Uri with
     * write permission), or null when there is no such grant or no such file.
     */
    public static DocumentFile getDocumentFileIfAllowedToWrite(File file, Context context) {
        String path = file.getAbsolutePath();
        for (String sdCard : getExternalStorageDirectories(context)) {
            if (!path.startsWith(sdCard)) {
                continue;
            }
            for (UriPermission permission : context.getContentResolver().getPersistedUriPermissions()) {
                if (permission.isWritePermission()
                        && DocumentsContract.getTreeDocumentId(permission.getUri()).equals(new File(sdCard).getName() + ":")) {
                    DocumentFile document = DocumentFile.fromTreeUri(context, permission.getUri());
                    // Walks the tree one name at a time from the card's root; the leading
                    // separator yields an empty first name, which is skipped. For example,
                    // /storage/X/DCIM/a.jpg under /storage/X looks up DCIM, then a.jpg. Once a
                    // lookup fails, the document stays null.
                    for (String name : path.substring(sdCard.length()).split(File.separator)) {
                        if (!name.isEmpty() && document != null) {
                            document = document.findFile(name);
                        }
                    }
                    // Returns after the first matching root grant, whether or not the file was
                    // found in it.
                    return document;
                }
            }
        }
        return null;
    }

    /** Asks the user to pick the SD card's root; MainActivity takes the answer under request code 21. */
    public static void getSDCardPermission(Context context) {
        ((Activity) context).startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), 21);
    }

    // ---- explorer paste source ----

    /** Registers the file the next FileMoveTask works on: moved when mode is 1, copied when 0. */
    public static void setPasteSrcFile(File file, int mode) {
        // A later call replaces the earlier source, while a FileMoveTask already built keeps the
        // file it read in its constructor.
        pasteSrcFile = file;
        pasteMode = mode;
    }

    public static File getPasteSrcFile() {
        return pasteSrcFile;
    }

    public static int getPasteMode() {
        return pasteMode;
    }

    // ---- storage sizes ----

    public static long getFreeInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // The cast to long comes before the multiplication, so the product cannot overflow an int;
        // for example, 1,000,000 blocks of 4096 bytes gives 4,096,000,000 bytes.
        return (long) stat.getAvailableBlocks() * stat.getBlockSize();
    }

    public static long getTotalInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return (long) stat.getBlockCount() * stat.getBlockSize();
    }

    /** A byte count in gigabytes with two decimals (the caller adds " GB"). */
    public static String formatSize(long bytes) {
        // Uses binary gigabytes: 1,610,612,736 bytes gives "1.50", with the decimal mark of the
        // default locale.
        return String.format(Locale.getDefault(), "%.2f", bytes / (1024f * 1024f * 1024f));
    }

    /** Orders apps by label, ignoring case. */
    private static final class LabelComparator implements Comparator<AppItem> {
        @Override
        public int compare(AppItem first, AppItem second) {
            return first.label.compareToIgnoreCase(second.label);
        }
    }
}
