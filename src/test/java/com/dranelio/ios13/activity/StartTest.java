/*
 * Drives the launcher through Robolectric from a reset state and checks three things. The first
 * home-screen start must write the default desktop items and one widget to storage and show them.
 * A later start must read back the same items without inserting the defaults again. The splash
 * must wait longer before starting the next activity on a first run than on a later one.
 * desktopLabels reads the DesktopView's item list directly, so the label checks see what the view
 * holds, while the record and widget checks read storage.
 */
package com.dranelio.ios13.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.dranelio.ios13.LauncherHost;
import com.phonexi.launcher.ios13.ilauncher.R;

import ads.DesktopItemRecord;
import desktop.CustomViews.DesktopView;
import launcher.model.DesktopItem;
import launcher.utils.BitmapUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** H1: the launcher icon opens the splash, which hands over to the home screen with the stored desktop. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        // Resets the launcher state before each test, so every test begins as a first run; the
        // second-start and splash tests depend on that.
        LauncherHost.prepare();
    }

    private static List<String> desktopLabels(MainActivity home) {
        List<String> labels = new ArrayList<>();
        for (DesktopItem item : ((DesktopView) home.findViewById(R.id.desktopView)).mViews) {
            // Items of type AppEmpty are skipped, so the list holds only placed items, in the
            // view's order.
            if (!"AppEmpty".equals(item.type)) {
                labels.add(item.label);
            }
        }
        return labels;
    }

    @Test
    public void firstStartStoresAndShowsTheDefaultDesktop() {
        MainActivity home = LauncherHost.start().get();

        List<String> labels = desktopLabels(home);
        assertTrue(labels.toString(), labels.containsAll(java.util.Arrays.asList("Theme", "WhatsApp", "YouTube", "Google")));
        // One stored WhatsApp row on the Desktop page shows the defaults were written to the
        // record table once.
        assertEquals(1, DesktopItemRecord.getItemByLabel("WhatsApp", "Desktop").size());
        assertEquals(10006, BitmapUtils.getWidgetsData().get(0).widgetId);
        assertEquals(View.VISIBLE, home.findViewById(R.id.bottom_layer).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_info_statusbar).getVisibility());
        assertTrue((home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER) != 0);
    }

    @Test
    public void aSecondStartShowsWhatTheFirstStoredWithoutAddingTheDefaultsAgain() {
        // The first start's labels are kept; the second start reads the same storage, because
        // prepare ran only once for this test.
        List<String> first = desktopLabels(LauncherHost.start().get());
        MainActivity second = LauncherHost.start().get();

        // The first four labels must match in order, and a repeated insert of the defaults would
        // push the YouTube row count or the widget count above 1.
        assertEquals(first.subList(0, 4), desktopLabels(second).subList(0, 4));
        assertEquals(1, DesktopItemRecord.getItemByLabel("YouTube", "Desktop").size());
        assertEquals(1, BitmapUtils.getWidgetsData().size());
    }

    @Test
    public void theSplashWaitsLongerOnTheFirstRun() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // On a first run nothing has started 3000 ms after setup, but after 600 ms more (3600 in
        // all) the next activity must have been started.
        LauncherHost.idle(3000);
        assertNull(shadowOf(splash).getNextStartedActivity());
        LauncherHost.idle(600);
        assertNotNull(shadowOf(splash).getNextStartedActivity());

        // A completed home-screen start makes the next splash a later run, which must hand over
        // within 2600 ms.
        LauncherHost.start();
        splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        LauncherHost.idle(2600);
        assertNotNull(shadowOf(splash).getNextStartedActivity());
    }
}
