/*
 * Robolectric tests that start the launcher and follow its catalogue screens as each one fills
 * from answers arriving on background threads. ThemesActivity covers the more-apps tabs,
 * LiveWallpaperActivity the lock screens and live wallpapers, DemoActivity the first-run help
 * pages, and the desktop the promoted app's install and ad-free alarm. Each test rebuilds a
 * started activity from the intent the home screen fired, using lastStarted, and then polls with
 * waitFor until the asynchronous list reaches its expected size. Dialog answers go through
 * clickYes, and desktop gestures go through tap and longPressEmptyCell.
 */
package com.dranelio.ios13.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dranelio.ios13.LauncherHost;
import com.phonexi.launcher.ios13.ilauncher.R;

import desktop.CustomViews.DesktopView;
import launcher.model.DesktopItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import standin.StandInServer;

/**
 * The catalogue lists of the stand-in server: T4 the themes / more-apps tabs, T5 the live wallpapers and lock
 * screens, T8 the help walkthrough of the first run, and H15's promoted app (its desktop item, install and ad-free
 * days).
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {
    /**
     * Home screen activity started afresh by setUp for every test. lastStarted reads the intents
     * it fires.
     */
    private MainActivity home;

    @Before
    public void setUp() {
        // prepare must run before start; the unanswered-lists test calls it again to bring the
        // catalogue back after StandInServer.stop.
        LauncherHost.prepare();
        home = LauncherHost.start().get();
    }

    @Test
    public void moreAppsTabsListTheCatalogueAndLaunchOrOfferTheInstall() {
        // Registering the calculator as installed is what makes its row launch the app, while File
        // Cleaner, never installed, offers the store instead.
        LauncherHost.installApp(shadowOf(home.getPackageManager()), "com.example.calculator", "Pocket Calculator", "com.example.calculator.Main");
        home.findViewById(R.id.rl_more_apps).performClick();
        // getNextStartedActivity pops the intent, so lastStarted can be read only once per start.
        ThemesActivity themes = Robolectric.buildActivity(ThemesActivity.class, lastStarted(ThemesActivity.class)).setup().get();

        // Tab 0 has three rows. The keySet order is the on-screen order, because rows keeps the
        // rows in a LinkedHashMap.
        waitFor(() -> rows(themes, 0).size() == 3);
        assertEquals(List.of("Quick Notes", "Pocket Calculator", "Sky Weather"), new ArrayList<>(rows(themes, 0).keySet()));
        ((TabLayout) themes.findViewById(R.id.tabs)).getTabAt(2).select();
        // Selecting tab 2 makes the pager create that page, and the list can only be read once it
        // holds four rows.
        waitFor(() -> rows(themes, 2).size() == 4);
        assertEquals(2, ((ViewPager) themes.findViewById(R.id.pager)).getCurrentItem());

        rows(themes, 2).get("Pocket Calculator").performClick();
        assertEquals("com.example.calculator", shadowOf(themes).getNextStartedActivity().getComponent().getPackageName());
        rows(themes, 2).get("File Cleaner").performClick();
        // For an app that isn't installed, the click opens a confirm dialog, and only its positive
        // button starts the market intent checked next.
        clickYes();
        assertEquals(Uri.parse("market://details?id=com.example.filecleaner"), shadowOf(themes).getNextStartedActivity().getData());
    }

    @Test
    public void lockScreensAndLiveWallpapersListTheirCatalogue() {
        home.findViewById(R.id.rl_lock_screen).performClick();
        LiveWallpaperActivity locks = Robolectric.buildActivity(LiveWallpaperActivity.class, lastStarted(LiveWallpaperActivity.class)).setup().get();
        waitFor(() -> locks.recyclerView.getAdapter().getItemCount() == 2);
        // After the count reaches two, the looper is idled once more before the first child row of
        // the RecyclerView is read by index.
        LauncherHost.idle(100);
        assertEquals("Slide Lock", ((TextView) locks.recyclerView.getChildAt(0).findViewById(R.id.launcher_name)).getText().toString());
        assertFalse(locks.pd_progressDialog.isShowing());

        DesktopView desktop = home.findViewById(R.id.desktopView);
        // The long press on an empty cell opens the desktop menu; the view tagged 1 then opens
        // wallpaperMenu, whose entry tagged 3 starts LiveWallpaperActivity.
        longPressEmptyCell(desktop);
        desktop.findViewWithTag(1).performClick();
        desktop.wallpaperMenu.getMenu().findViewWithTag(3).performClick();
        LiveWallpaperActivity live = Robolectric.buildActivity(LiveWallpaperActivity.class, lastStarted(LiveWallpaperActivity.class)).setup().get();
        // This list expects three entries, against two for the lock screens.
        waitFor(() -> live.recyclerView.getAdapter().getItemCount() == 3);
    }

    @Test
    public void unansweredOrRefusedListsLeaveTheirScreensUsable() {
        // With StandInServer stopped, the lists get no answer; the finally block calls prepare
        // again even if waitFor fails, so the second half and later tests have a running
        // catalogue.
        StandInServer.stop();
        LiveWallpaperActivity live;
        DemoActivity demo;
        try {
            live = liveList("LiveWallpaper");
            demo = Robolectric.buildActivity(DemoActivity.class).setup().get();
            // The screen is usable once the progress dialog has been dismissed even though nothing
            // arrived.
            waitFor(() -> shadowOf(live.pd_progressDialog).hasBeenDismissed());
        } finally {
            LauncherHost.prepare();
        }
        assertEquals(0, live.recyclerView.getAdapter().getItemCount());
        assertFalse(live.isFinishing());
        // skip still finishes the help pages when their list never loaded.
        demo.skip.performClick();
        assertTrue(demo.isFinishing());
        // An error answer (no such list: 404) closes the loading dialog the same way.
        LiveWallpaperActivity unknown = liveList("NoSuchList");
        waitFor(() -> shadowOf(unknown.pd_progressDialog).hasBeenDismissed());
        assertEquals(0, unknown.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void theFirstRunWalksThroughTheHelpPagesOnce() {
        // On the first run the home screen starts DemoActivity itself, so the intent is taken from
        // what it fired.
        Intent demoIntent = lastStarted(DemoActivity.class);
        DemoActivity demo = Robolectric.buildActivity(DemoActivity.class, demoIntent).setup().get();
        // The pager's adapter is set only after the page list arrives, so it is null until then.
        waitFor(() -> demo.demo_view_pager.getAdapter() != null);
        assertEquals(4, demo.demo_view_pager.getAdapter().getCount());

        // start_button moves from page 0 to page 1, and nxt is visible from there on.
        demo.start_button.performClick();
        assertEquals(1, demo.demo_view_pager.getCurrentItem());
        assertEquals(View.VISIBLE, demo.nxt.getVisibility());
        demo.prev.performClick();
        assertEquals(0, demo.demo_view_pager.getCurrentItem());
        // From page 1, two nxt clicks reach the last page (3 of 0-3), where done is shown.
        demo.start_button.performClick();
        demo.nxt.performClick();
        demo.nxt.performClick();
        assertEquals(3, demo.demo_view_pager.getCurrentItem());
        assertEquals(View.VISIBLE, demo.done.getVisibility());
        demo.done.performClick();
        assertTrue(demo.isFinishing());

        // Even a RESULT_CANCELED reply clears isShowDemo, so the second launch below starts
        // nothing.
        shadowOf(home).receiveResult(demoIntent, Activity.RESULT_CANCELED, null);
        assertFalse(home.sharedPreferences.getBoolean("isShowDemo", true));
        MainActivity second = LauncherHost.start().get();
        assertNull(shadowOf(second).getNextStartedActivity());

        // skip finishes the activity at once from page 0.
        DemoActivity skipped = Robolectric.buildActivity(DemoActivity.class, demoIntent).setup().get();
        skipped.skip.performClick();
        assertTrue(skipped.isFinishing());
    }

    @Test
    public void installingThePromotedAppTurnsAdsOffForItsDaysAndTheAlarmTurnsThemOn() throws Exception {
        DesktopView desktop = home.findViewById(R.id.desktopView);
        // The promoted item appears first, and its icon loads later; tapping before the icon is
        // set could act on an item not yet ready.
        waitFor(() -> find(desktop, i -> "AppAdIcon".equals(i.type) && i.icon != null) != null);
        DesktopItem item = find(desktop, i -> "AppAdIcon".equals(i.type));
        assertEquals("Photo Studio", item.label);

        // tap gives the desktop a down event inside the item's bounds before clicking, and the
        // confirm dialog's yes then opens the market page.
        tap(desktop, item);
        clickYes();
        assertEquals(Uri.parse("market://details?id=com.example.photostudio"), shadowOf(home).getNextStartedActivity().getData());
        LauncherHost.installApp(shadowOf(home.getPackageManager()), "com.example.photostudio", "Photo Studio", "com.example.photostudio.Main");
        // ACTION_PACKAGE_ADDED tells the launcher about the install. The desktop then shows the
        // app as an ordinary AppIcon with the same label.
        home.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.photostudio")));
        waitFor(() -> find(desktop, i -> "Photo Studio".equals(i.label) && "AppIcon".equals(i.type)) != null);

        assertFalse(home.sharedPreferences.getBoolean("isAdEnabled", true));
        assertEquals("Ads removed for 3 day(s)", ShadowToast.getTextOfLatestToast());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) home.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // Three days is 3 × 24 × 3600 × 1000 = 259,200,000 ms from now, with a tolerance of
        // 600,000 ms (10 minutes) for the time the test itself takes.
        assertEquals(3 * 24 * 3600 * 1000L, alarm.getTriggerAtMs() - System.currentTimeMillis(), 600000);
        // Firing the alarm's PendingIntent by hand runs the receiver. After idling, the receiver
        // is expected to set isAdEnabled back to true.
        alarm.operation.send(home, 0, null);
        LauncherHost.idle(100);
        assertTrue(home.sharedPreferences.getBoolean("isAdEnabled", false));
    }

    /**
     * First item of the desktop's mViews that matches, or null, which lets waitFor poll until the
     * item exists.
     */
    private static DesktopItem find(DesktopView desktop, Predicate<DesktopItem> match) {
        return desktop.mViews.stream().filter(match).findFirst().orElse(null);
    }

    private static void tap(DesktopView desktop, DesktopItem item) {
        long now = SystemClock.uptimeMillis();
        // Only a down event is dispatched, 4 px inside the item's top-left corner. performClick
        // then acts on the item under that recorded touch.
        desktop.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, item.xP + 4, item.yP + 4, 0));
        desktop.performClick();
    }

    private static void longPressEmptyCell(DesktopView desktop) {
        long now = SystemClock.uptimeMillis();
        // The point is horizontally centred and 4 px above the desktop's bottom edge, expected to
        // be an empty cell.
        desktop.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, desktop.getWidth() / 2f, desktop.getHeight() - 4, 0));
        desktop.performLongClick();
    }

    private LiveWallpaperActivity liveList(String name) {
        // fetchString names the list to load. An unknown name makes the catalogue answer with an
        // error.
        return Robolectric.buildActivity(LiveWallpaperActivity.class, new Intent(home, LiveWallpaperActivity.class).putExtra("fetchString", name)).setup().get();
    }

    private static void clickYes() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Work the positive button posts to the main looper runs only when it is idled, so callers
        // can read the started intent right after.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity the home screen started last, which must be of that class. */
    private Intent lastStarted(Class<?> type) {
        Intent started = shadowOf(home).getNextStartedActivity();
        // Fails the test at once when the home screen started a different activity than expected.
        assertEquals(type.getName(), started.getComponent().getClassName());
        return started;
    }

    /** The rows of a tab's page by their labels, once the pager has made it. */
    private static Map<String, View> rows(ThemesActivity themes, int page) {
        Map<String, View> rows = new LinkedHashMap<>();
        RecyclerView list = list(themes, page);
        // A page not made yet gives a null list and so an empty map, which lets waitFor keep
        // polling. Two rows with the same label would keep only the later one.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            // The map holds each row's rl_main view, since that view, not the row root, takes the
            // click.
            rows.put(((TextView) list.getChildAt(i).findViewById(R.id.launcher_name)).getText().toString(), list.getChildAt(i).findViewById(R.id.rl_main));
        }
        return rows;
    }

    private static RecyclerView list(ThemesActivity themes, int page) {
        // FragmentPagerAdapter tags each page's fragment with "android:switcher:" plus the pager's
        // id plus ":" plus the position. The result is null until the page has been created and
        // its view inflated.
        Fragment fragment = themes.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + page);
        return fragment == null || fragment.getView() == null ? null : fragment.getView().findViewById(R.id.recycler);
    }

    /** Runs the main looper as answers of the background threads arrive, until done or about 20 s. */
    private static void waitFor(BooleanSupplier done) {
        ShadowPausedLooper main = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        // Runs up to 200 rounds of 100 ms of background idling plus a 100 ms poll of the main
        // looper, about 20 s in total. The loop stops as soon as done holds.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            LauncherHost.idle(100);
            main.poll(100);
        }
        // A last idle runs whatever the final answer posted, so assertions after waitFor see the
        // settled UI.
        main.idle();
        assertTrue("timed out", done.getAsBoolean());
    }
}
