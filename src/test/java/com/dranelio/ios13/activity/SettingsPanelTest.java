/*
 * Exercises the settings panel the taskbar's settings button opens: its quick toggles, its rows
 * that start screens or open dialogs, the grid-size choice and the switches that save at once,
 * after a confirmation or after a PIN. setUp starts a fresh home activity, clears what the launch
 * started and opens the panel, so every test begins with the panel showing. The helpers read
 * started intents in order through the activity shadow, and dialogs through the latest
 * AlertDialog, so each check must follow the tap that produced it.
 */
package com.dranelio.ios13.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dranelio.ios13.LauncherHost;
import com.dranelio.ios13.util.PreferenceUtils;
import com.phonexi.launcher.ios13.ilauncher.R;

import desktop.CustomViews.DesktopView;
import launcher.model.DesktopItem;
import launcher.utils.BitmapUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** S1-S4: the control centre and settings panel, opened from the taskbar's settings button. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPanelTest {
    private MainActivity home;

    @Before
    public void setUp() {
        LauncherHost.prepare();
        home = LauncherHost.start().get();
        shadowOf(home).clearNextStartedActivities();
        // Every test starts with the panel open.
        tap(R.id.ib_settings);
    }

    private void tap(int id) {
        home.findViewById(id).performClick();
        // Idling after the click lets the checks that follow see its effects.
        LauncherHost.idle(500);
    }

    private void closePanel() {
        tap(R.id.cross_btn);
        // The extra idle after the cross tap comes before the caller reads the desktop or taps
        // again.
        LauncherHost.idle(1000);
    }

    private Intent next() {
        // Each call takes the oldest started intent off the shadow's queue, so calls must come in
        // the order the taps started them.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull("nothing started", next);
        return next;
    }

    private String nextClass() {
        return next().getComponent().getClassName();
    }

    private int topIcon(int id) {
        // getCompoundDrawables() returns left, top, right and bottom, so index 1 is the icon above
        // the label; the shadow reports the drawable resource it was loaded from.
        return shadowOf(((TextView) home.findViewById(id)).getCompoundDrawables()[1]).getCreatedFromResId();
    }

    private static AlertDialog dialog() {
        // Always the most recent AlertDialog, so it is only meaningful straight after the tap that
        // opened it.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void answer(int button) {
        dialog().getButton(button).performClick();
        LauncherHost.idle(500);
    }

    /**
     * Types the PIN into the latest dialog's et_userName field and presses its positive button.
     */
    private static void enterPin(String pin) {
        ((EditText) dialog().findViewById(R.id.et_userName)).setText(pin);
        answer(DialogInterface.BUTTON_POSITIVE);
    }

    private boolean checked(int id) {
        return ((ToggleButton) home.findViewById(id)).isChecked();
    }

    @Test
    public void settingsButtonOpensThePanelAndCrossOrBackClosesIt() {
        View panel = home.findViewById(R.id.ll_launcher_settings);
        assertEquals(View.VISIBLE, panel.getVisibility());
        closePanel();
        // The cross hides the panel; back does the same below after reopening it.
        assertEquals(View.GONE, panel.getVisibility());

        tap(R.id.ib_settings);
        assertEquals(View.VISIBLE, panel.getVisibility());
        home.onBackPressed();
        LauncherHost.idle(1000);
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void quickTogglesSwitchTheDeviceOrOpenItsSettings() {
        WifiManager wifi = (WifiManager) home.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Each switch is compared with its own state before the tap, so the check holds whichever
        // way it started.
        boolean wifiOn = wifi.isWifiEnabled();
        tap(R.id.tv_wifi);
        assertEquals(!wifiOn, wifi.isWifiEnabled());
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        boolean bluetoothOn = bluetooth.isEnabled();
        tap(R.id.tv_bluetooth);
        assertEquals(!bluetoothOn, bluetooth.isEnabled());

        tap(R.id.tv_flash);
        // The first flash tap asks for the camera permission instead of switching the flash.
        assertEquals(Manifest.permission.CAMERA, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The result is delivered by calling onRequestPermissionsResult directly after granting,
        // which turns the flash icon to its selected form; a second tap turns it back.
        home.onRequestPermissionsResult(29, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(R.drawable.flashlight_select, topIcon(R.id.tv_flash));
        tap(R.id.tv_flash);
        assertEquals(R.drawable.flashlight, topIcon(R.id.tv_flash));

        tap(R.id.tv_rotate);
        // Rotation turns on the accelerometer rotation setting and selects the rotate icon.
        assertEquals(1, Settings.System.getInt(home.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0));
        assertEquals(R.drawable.rotation_select, topIcon(R.id.tv_rotate));
        TextView brightness = home.findViewById(R.id.tv_brightness);
        assertEquals("50%", brightness.getText().toString());
        tap(R.id.tv_brightness);
        // Each brightness tap adds 25 points: 50% goes to 75% and then 100%, where the system
        // setting reads 255, the top of its 0 to 255 range.
        assertEquals("75%", brightness.getText().toString());
        tap(R.id.tv_brightness);
        assertEquals("100%", brightness.getText().toString());
        assertEquals(255, Settings.System.getInt(home.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));

        // Notification policy access is granted and the ringer set to normal first, so the sound
        // tap moves it to vibrate.
        shadowOf((NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationPolicyAccessGranted(true);
        AudioManager audio = (AudioManager) home.getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        tap(R.id.tv_sound);
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        assertEquals(R.drawable.sound_vibrate, topIcon(R.id.tv_sound));

        // Cleared again so the next() calls below read only the intents these taps start, in this
        // order.
        shadowOf(home).clearNextStartedActivities();
        tap(R.id.tv_airplane);
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, next().getAction());
        tap(R.id.tv_location);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, next().getAction());
        tap(R.id.tv_hotspot);
        // Hotspot and data open explicit settings components, so their class names are checked
        // rather than an action.
        assertEquals("com.android.settings.TetherSettings", nextClass());
        tap(R.id.tv_data);
        assertEquals("com.android.settings.Settings$DataUsageSummaryActivity", nextClass());
        tap(R.id.tv_settings);
        assertEquals(Settings.ACTION_SETTINGS, next().getAction());
        tap(R.id.tv_background);
        assertEquals("com.dranelio.ios13.background.BackgroundSelection", nextClass());
    }

    @Test
    public void rowsOpenTheirScreensAndDialogs() {
        tap(R.id.rl_default_launcher_settings);
        assertEquals("Do you want to change the default launcher?", shadowOf(dialog()).getMessage().toString());
        // Yes on the default launcher dialog opens this app's details settings, addressed by a
        // package URI.
        answer(DialogInterface.BUTTON_POSITIVE);
        Intent defaults = next();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, defaults.getAction());
        assertEquals("package:" + home.getPackageName(), defaults.getDataString());
        tap(R.id.rl_notification_settings);
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, next().getAction());
        tap(R.id.rl_background);
        assertEquals("com.dranelio.ios13.background.BackgroundSelection", nextClass());
        tap(R.id.rl_lock_screen);
        Intent lock = next();
        assertEquals(LiveWallpaperActivity.class.getName(), lock.getComponent().getClassName());
        // The lock screen row opens LiveWallpaperActivity with fetchString set to AppLockScreen.
        assertEquals("AppLockScreen", lock.getStringExtra("fetchString"));
        tap(R.id.rl_more_apps);
        // More apps and select theme start intents told apart by isThemeActivity; each default is
        // the opposite of the expected value, so a missing extra fails.
        assertFalse(next().getBooleanExtra("isThemeActivity", true));
        tap(R.id.rl_select_theme);
        assertTrue(next().getBooleanExtra("isThemeActivity", false));
        tap(R.id.rl_select_color);
        assertEquals(ColorsActivity.class.getName(), nextClass());
        tap(R.id.rl_pin_hide_app);
        Intent pin = next();
        assertEquals(HideAppSetPin.class.getName(), pin.getComponent().getClassName());
        // The PIN row asks the PIN screen to set a PIN through isSetPin.
        assertTrue(pin.getBooleanExtra("isSetPin", false));
        tap(R.id.iv_share);
        Intent share = next();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text is a store link built from this package name.
        assertEquals("https://play.google.com/store/apps/details?id=" + home.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));

        // The billing stand-in answers every purchase as cancelled: the wait screen closes and ads stay.
        tap(R.id.ll_remove_ads);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(MainActivity.isAdRemoved);
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_remove_ads).getVisibility());

        tap(R.id.iv_rate_us);
        // Rate us opens a dialog holding the rating bar, dismissed here with its negative button.
        assertNotNull(dialog().findViewById(R.id.dialog_rating_rating_bar));
        answer(DialogInterface.BUTTON_NEGATIVE);
        tap(R.id.iv_shutdown);
        assertEquals("Do you want to close the launcher?", shadowOf(dialog()).getMessage().toString());
        answer(DialogInterface.BUTTON_NEGATIVE);
        // No on the shutdown dialog keeps the launcher running, and yes finishes the home
        // activity.
        assertFalse(home.isFinishing());
        tap(R.id.iv_shutdown);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(home.isFinishing());
    }

    @Test
    public void aNewGridSizeIsConfirmedFirstAndRebuildsTheDesktopWhenThePanelCloses() {
        DesktopView desktop = home.findViewById(R.id.desktopView);
        List<String> shown = labels(desktop.mViews);
        // The desktop starts with 20 cells.
        assertEquals(20, desktop.mViews.size());

        tap(R.id.rl_grid_view);
        AlertDialog sizes = dialog();
        shadowOf(sizes).clickOnItem(0);
        LauncherHost.idle(500);
        // Picking the size already in use opens no confirmation, so the latest dialog is still the
        // size list.
        assertSame("the size in use asks nothing", sizes, dialog());
        tap(R.id.rl_grid_view);
        shadowOf(dialog()).clickOnItem(1);
        LauncherHost.idle(500);
        assertEquals("Do you want to change the grid size?", shadowOf(dialog()).getMessage().toString());
        answer(DialogInterface.BUTTON_NEGATIVE);
        // No on the confirmation keeps grid position 0.
        assertEquals(0, PreferenceUtils.getGridPos(home));

        tap(R.id.rl_grid_view);
        shadowOf(dialog()).clickOnItem(1);
        LauncherHost.idle(500);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, PreferenceUtils.getGridPos(home));
        // Confirming saves position 1 at once, but the desktop still holds 20 cells until the
        // panel closes.
        assertEquals(20, desktop.mViews.size());
        closePanel();

        assertEquals("5 x 6", 30, desktop.mViews.size());
        // After closing the desktop holds 30 cells, named 5 x 6 by the message, and its occupied
        // cells keep the same labels in the same order.
        assertEquals(shown, labels(desktop.mViews));
        // The first widget record's id is read after the rebuild.
        assertEquals(10006, BitmapUtils.getWidgetsData().get(0).widgetId);
    }

    private static List<String> labels(List<DesktopItem> items) {
        List<String> labels = new ArrayList<>();
        for (DesktopItem item : items) {
            // Cells of type AppEmpty are skipped, so grids of different sizes compare only the
            // cells that hold items.
            if (!"AppEmpty".equals(item.type)) {
                labels.add(item.label);
            }
        }
        return labels;
    }

    @Test
    public void navKeysAndWidgetsAskFirstPinTogglesAskForThePinOthersSaveAtOnce() {
        // A stored PIN makes the PIN switches ask for it in a dialog instead of opening the PIN
        // screen.
        home.sharedPreferences.edit().putString("hideAppPin", "1234").apply();
        tap(R.id.cb_nav_keys);
        // Nav keys and hide widgets each ask for confirmation, answered yes.
        answer(DialogInterface.BUTTON_POSITIVE);
        tap(R.id.cb_show_hide_widgets);
        answer(DialogInterface.BUTTON_POSITIVE);
        // Push notifications and the temperature unit save with no dialog.
        tap(R.id.cb_push_noti);
        tap(R.id.cb_temp_unit);
        tap(R.id.cb_lock_file_manager);
        // Lock file manager and show hidden apps each take effect only after the right PIN.
        enterPin("1234");
        tap(R.id.cb_show_all_hidden_things);
        enterPin("1234");
        closePanel();

        assertTrue(PreferenceUtils.getNavKeysEnabled(home));
        assertEquals(View.GONE, home.findViewById(R.id.ll_info_statusbar).getVisibility());
        // A system UI visibility of 0 means no flags are set on the decor view.
        assertEquals(0, home.getWindow().getDecorView().getSystemUiVisibility());
        assertTrue(PreferenceUtils.getHideWidgetsEnabled(home));
        assertEquals(View.GONE, home.findViewById(R.id.rl_desktop_widgets).getVisibility());
        assertTrue(PreferenceUtils.getPushNotiEnabled(home));
        assertTrue(PreferenceUtils.getFahrenheitUnit(home));
        assertTrue(PreferenceUtils.getLockFileManager(home));
        assertTrue(PreferenceUtils.getShowHiddenApps(home));
        // Show hidden apps is kept both in the preferences and on the home activity's
        // isShowHiddenApp field.
        assertTrue(home.isShowHiddenApp);
    }

    @Test
    public void pinTogglesAskForAPinFirstAndAWrongPinOrNoLeavesThemAsTheyWere() {
        tap(R.id.cb_show_all_hidden_things);
        // With no PIN stored the toggle stays off and the PIN screen is started with isSetPin set.
        assertFalse(checked(R.id.cb_show_all_hidden_things));
        Intent setPin = next();
        assertEquals(HideAppSetPin.class.getName(), setPin.getComponent().getClassName());
        assertTrue(setPin.getBooleanExtra("isSetPin", false));

        home.sharedPreferences.edit().putString("hideAppPin", "1234").apply();
        tap(R.id.cb_lock_file_manager);
        AlertDialog first = dialog();
        enterPin("0000");
        // A wrong PIN shows a toast and leaves both the toggle and the setting off.
        assertEquals("Pin is incorrect", ShadowToast.getTextOfLatestToast());
        assertFalse(checked(R.id.cb_lock_file_manager));
        assertFalse(PreferenceUtils.getLockFileManager(home));
        tap(R.id.cb_lock_file_manager);
        // Each tap opens a new PIN dialog rather than reusing the first one.
        assertNotSame(first, dialog());
        enterPin("1234");
        assertTrue(PreferenceUtils.getLockFileManager(home));

        // Switching it off with a wrong PIN leaves the toggle on, as the setting stays on.
        tap(R.id.cb_lock_file_manager);
        enterPin("0000");
        assertTrue(checked(R.id.cb_lock_file_manager));
        assertTrue(PreferenceUtils.getLockFileManager(home));
        tap(R.id.cb_lock_file_manager);
        answer(DialogInterface.BUTTON_NEGATIVE);
        // No on the PIN dialog also leaves the toggle on.
        assertTrue(checked(R.id.cb_lock_file_manager));

        tap(R.id.cb_nav_keys);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(checked(R.id.cb_nav_keys));
        // No on the nav keys confirmation leaves both the toggle and the setting off.
        assertFalse(PreferenceUtils.getNavKeysEnabled(home));
    }
}
