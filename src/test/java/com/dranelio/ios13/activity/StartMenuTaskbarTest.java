/*
 * Checks the start menu, the popup shown on a long press of an app, the taskbar's app buttons and
 * the home screen's reaction to package broadcasts, all by driving the home activity under
 * Robolectric. The activity controller is kept so tearDown can end the activity and start() can
 * launch a fresh one in the middle of a test, which shows what survives a restart. Installs and
 * removals are made on the shadow package manager, and waitForApps holds the test until the
 * background app scan has finished, so grid checks read the updated list.
 */
package com.dranelio.ios13.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dranelio.ios13.LauncherHost;
import com.dranelio.ios13.dao.HiddenAppDao;
import com.dranelio.ios13.dao.TaskBarDao;
import com.dranelio.ios13.dao.TaskBarItem;
import com.dranelio.ios13.util.PreferenceUtils;
import com.phonexi.launcher.ios13.ilauncher.R;

import ads.DesktopItemRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** H2 start menu, H3 its app popup, H4 the taskbar's app buttons, H15 the package broadcasts, through the home screen. */
@RunWith(RobolectricTestRunner.class)
public class StartMenuTaskbarTest {
    /**
     * Replaced by each start(), so tearDown always ends the latest activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity home;

    @Before
    public void setUp() {
        LauncherHost.prepare();
        start();
    }

    @After
    public void tearDown() {
        // Also called in the middle of tests just before start(), and @After then ends the
        // activity start() created.
        controller.pause().stop().destroy();
    }

    private void start() {
        controller = LauncherHost.start();
        home = controller.get();
        shadowOf(home).clearNextStartedActivities();
    }

    private void click(int id) {
        home.findViewById(id).performClick();
        LauncherHost.idle(500);
    }

    private View menu() {
        return home.findViewById(R.id.startMenu);
    }

    /** The labels the start menu's grid shows, in its order. */
    private List<String> gridLabels() {
        GridView grid = home.findViewById(R.id.gv_apps);
        List<String> labels = new ArrayList<>();
        // Each row comes from the adapter's getView, so labels of cells not laid out are included.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            labels.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.tv_app_name)).getText().toString());
        }
        return labels;
    }

    /** The start menu's grid cell of an app, as laid out on the screen. */
    private View gridCell(String label) {
        GridView grid = home.findViewById(R.id.gv_apps);
        int position = gridLabels().indexOf(label);
        assertTrue(label + " in " + gridLabels(), position >= 0);
        // Adapter positions are turned into child indexes by subtracting the first visible
        // position; with the first visible at 0 and the label at index 3, child 3 is returned.
        return grid.getChildAt(position - grid.getFirstVisiblePosition());
    }

    /** A finger held on the view and lifted: the long press alone, with no click on release. */
    private void longPress(View view) {
        touch(view, MotionEvent.ACTION_DOWN);
        // The finger is held long enough for the long press before it is lifted.
        LauncherHost.idle(1000);
        touch(view, MotionEvent.ACTION_UP);
        LauncherHost.idle(500);
        // An activity started on release means the lift also counted as a click, which fails here.
        assertNull("the release also clicked", shadowOf(home).getNextStartedActivity());
    }

    private static void touch(View view, int action) {
        // The event lands at the view's centre with matching down and event times, and is recycled
        // after dispatch.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, view.getWidth() / 2f, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private void tap(View view) {
        view.performClick();
        LauncherHost.idle(500);
    }

    private View popup() {
        // The popup is read back from the application shadow and must be showing.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    private String startedPackage() {
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull("nothing started", next);
        // Explicit intents give their component's package, and intents without a component give
        // the package set on them.
        return next.getComponent() != null ? next.getComponent().getPackageName() : next.getPackage();
    }

    /**
     * Only the search box text is set; the grid is read through the adapter afterwards.
     */
    private void search(String text) {
        ((EditText) home.findViewById(R.id.et_search)).setText(text);
    }

    @Test
    public void startMenuOpensWithTheSortedAppsClosesThreeWaysAndLaunchesATappedApp() {
        click(R.id.start);
        assertEquals(View.VISIBLE, menu().getVisibility());
        List<String> labels = gridLabels();
        assertTrue(labels.toString(), labels.containsAll(Arrays.asList("Chrome", "Google", "Messages", "Phone", "WhatsApp", "YouTube")));
        List<String> sorted = new ArrayList<>(labels);
        Collections.sort(sorted, String.CASE_INSENSITIVE_ORDER);
        // The labels must already be in case-insensitive order.
        assertEquals(sorted, labels);

        click(R.id.iv_cross);
        assertEquals(View.GONE, menu().getVisibility());
        click(R.id.start);
        click(R.id.startMenu);
        // The menu closes from the cross, from a tap on the menu view itself and from back.
        assertEquals(View.GONE, menu().getVisibility());
        click(R.id.start);
        home.onBackPressed();
        LauncherHost.idle(500);
        assertEquals(View.GONE, menu().getVisibility());

        click(R.id.start);
        tap(gridCell("YouTube"));
        assertEquals("com.google.android.youtube", startedPackage());
        // Tapping a cell launches its app and also closes the menu.
        assertEquals(View.GONE, menu().getVisibility());
    }

    @Test
    public void searchFiltersTheGridWhateverTheCaseAndAnEmptyBoxRestoresIt() {
        click(R.id.start);
        List<String> all = gridLabels();
        for (String query : new String[]{"you", "YOU", "You", "tub"}) {
            search(query);
            // Queries in three cases and a middle part of the label all leave that one label, so
            // matching ignores case and is not limited to the start.
            assertEquals(query, Collections.singletonList("YouTube"), gridLabels());
        }
        search("");
        // An empty query gives back the full grid in its first order.
        assertEquals(all, gridLabels());
    }

    @Test
    public void appPopupUninstallsMakesAShortcutHidesPinsAndShowsAppInfo() {
        click(R.id.start);
        longPress(gridCell("Messages"));
        tap(popup().findViewById(R.id.rl_shortcut));
        // Make shortcut adds exactly one desktop record for the app.
        assertEquals(1, DesktopItemRecord.getItemByLabel("Messages", "Desktop").size());

        longPress(gridCell("Chrome"));
        tap(popup().findViewById(R.id.rl_properties));
        Intent info = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.getAction());
        // Properties opens app details addressed by the app's package URI.
        assertEquals(Uri.parse("package:com.android.chrome"), info.getData());

        longPress(gridCell("YouTube"));
        View popup = popup();
        tap(popup.findViewById(R.id.rl_pin_taskbar_app));
        // Pin to taskbar shows a row of slot icons before a slot is chosen.
        assertEquals(View.VISIBLE, popup.findViewById(R.id.ll_iv_icons).getVisibility());
        tap(popup.findViewById(R.id.rl_first_iv));
        TaskBarItem slot = new TaskBarDao().getAll().get(0);
        // The first slot's row, named chrome, now holds the pressed app's package, and the taskbar
        // button with that id launches it.
        assertEquals("chrome", slot.name);
        assertEquals("com.google.android.youtube", slot.pkg);
        click(R.id.chrome);
        assertEquals("com.google.android.youtube", startedPackage());

        // A stored PIN lets Hide go ahead without the PIN screen.
        home.sharedPreferences.edit().putString("hideAppPin", "1234").apply();
        longPress(gridCell("WhatsApp"));
        tap(popup().findViewById(R.id.rl_hide_app));
        waitForApps();
        assertFalse(gridLabels().contains("WhatsApp"));

        longPress(gridCell("Messages"));
        tap(popup().findViewById(R.id.rl_uninstall));
        // Uninstall is started for result with the package URI.
        Intent uninstall = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.getAction());
        assertEquals(Uri.parse("package:com.google.android.apps.messaging"), uninstall.getData());
        // The package is removed from the package manager before RESULT_OK is delivered, so the
        // scan that follows no longer finds it and its desktop record goes too.
        uninstall("com.google.android.apps.messaging", "com.google.android.apps.messaging.ui.ConversationListActivity");
        shadowOf(home).receiveResult(uninstall, Activity.RESULT_OK, null);
        waitForApps();
        assertTrue(DesktopItemRecord.getItemByLabel("Messages", "Desktop").isEmpty());
        assertFalse(gridLabels().contains("Messages"));

        PreferenceUtils.setShowHiddenApps(home, true);
        tearDown();
        // The preference to show hidden apps is set and the home screen is started again, after
        // which the hidden app is in the menu and its popup offers unhide.
        start();
        click(R.id.start);
        longPress(gridCell("WhatsApp"));
        assertEquals(home.getString(R.string.unhide_app), ((TextView) popup().findViewById(R.id.tv_hideApp)).getText().toString());
        tap(popup().findViewById(R.id.rl_hide_app));
        waitForApps();
        // Unhiding empties the hidden-app store.
        assertTrue(new HiddenAppDao().getAll().isEmpty());
    }

    @Test
    public void taskbarButtonsOpenTheirAppsOrTheFallbacks() {
        click(R.id.chrome);
        assertEquals("com.android.chrome", startedPackage());
        click(R.id.ib_call);
        assertEquals("com.android.dialer", startedPackage());
        click(R.id.ib_msgs);
        // With nothing changed, the three taskbar buttons launch their apps.
        assertEquals("com.google.android.apps.messaging", startedPackage());

        longPress(home.chrome);
        tap(popup().findViewById(R.id.rl_open));
        // Open in the button's popup launches the same app as a tap.
        assertEquals("com.android.chrome", startedPackage());

        uninstall("com.android.chrome", "com.google.android.apps.chrome.Main");
        click(R.id.chrome);
        AlertDialog install = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(install.isShowing());
        tap(install.getButton(DialogInterface.BUTTON_POSITIVE));
        // With the app gone a tap shows a dialog, and yes opens its store page through a market
        // URI.
        assertEquals(Uri.parse("market://details?id=com.android.chrome"), shadowOf(home).getNextStartedActivity().getData());

        uninstall("com.android.dialer", "com.android.dialer.DialtactsActivity");
        LauncherHost.installApp(shadowOf(home.getPackageManager()), "com.example.calls", "Calls", "com.example.calls.DiallerActivity");
        // After the default dialler is removed and another app is installed, the added-package
        // broadcast and the scan make the call button launch the new app.
        home.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.calls")));
        waitForApps();
        click(R.id.ib_call);
        assertEquals("com.example.calls", startedPackage());

        home.sharedPreferences.edit().putString("phone_pkg", "").putString("msg_pkg", "none").apply();
        click(R.id.ib_call);
        // With the stored phone and message packages overwritten, the buttons fall back to the
        // generic dial and send actions.
        assertEquals(Intent.ACTION_DIAL, shadowOf(home).getNextStartedActivity().getAction());
        click(R.id.ib_msgs);
        assertEquals(Intent.ACTION_SEND, shadowOf(home).getNextStartedActivity().getAction());
    }

    @Test
    public void aSlotChangedThroughTheAppsListIsSavedAndUsedWhateverTheSearchCase() {
        longPress(home.ib_call);
        tap(popup().findViewById(R.id.rl_changeApp));
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        // The change-app row asks for an app through AppsListActivity with request code 12.
        assertEquals(12, request.requestCode);
        AppsListActivity list = Robolectric.buildActivity(AppsListActivity.class, request.intent).setup().get();
        ((EditText) list.findViewById(R.id.et_search)).setText("Wha");
        ListView rows = list.findViewById(R.id.lv_apps);
        assertEquals(1, rows.getAdapter().getCount());
        // Clicking the only row finishes the list, and its result is handed to the home screen
        // through receiveResult.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        assertTrue(list.isFinishing());
        shadowOf(home).receiveResult(request.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());

        TaskBarItem slot = new TaskBarDao().getAll().get(0);
        assertEquals("call", slot.name);
        // The call slot now holds the chosen package, and the call button launches it.
        assertEquals("com.whatsapp", slot.pkg);
        click(R.id.ib_call);
        assertEquals("com.whatsapp", startedPackage());

        tearDown();
        start();
        click(R.id.ib_call);
        // The choice is still used after the home screen is ended and started again.
        assertEquals("com.whatsapp", startedPackage());
    }

    @Test
    public void installedAndRemovedPackagesReloadTheStartMenu() {
        LauncherHost.installApp(shadowOf(home.getPackageManager()), "com.example.notes", "Notes", "com.example.notes.Main");
        // An app installed on the shadow package manager shows in the menu only after the
        // broadcast and the finished scan.
        home.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.notes")));
        waitForApps();
        click(R.id.start);
        assertTrue(gridLabels().contains("Notes"));

        uninstall("com.example.notes", "com.example.notes.Main");
        home.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.notes")));
        waitForApps();
        // Removing it and sending the removed-package broadcast takes it out of the menu again.
        assertFalse(gridLabels().contains("Notes"));
    }

    private void uninstall(String pkg, String activity) {
        ShadowPackageManager packages = shadowOf(home.getPackageManager());
        // Both the launcher component and the package are removed, so neither an activity lookup
        // nor a package lookup finds the app.
        packages.removeActivity(new ComponentName(pkg, activity));
        packages.removePackage(pkg);
    }

    /** Idles until the background app scan has handed its list to the screen. */
    private void waitForApps() {
        ShadowPausedLooper looper = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        looper.idle();
        // Runs the queued main-looper work, then repeats poll(100) and idle at most 100 times
        // while home.isThreadWorking is true, about ten seconds, before asserting the scan
        // finished.
        for (int i = 0; i < 100 && home.isThreadWorking; i++) {
            looper.poll(100);
            looper.idle();
        }
        assertFalse(home.isThreadWorking);
    }
}
