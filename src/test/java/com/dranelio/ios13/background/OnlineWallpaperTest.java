/*
 * Opens the wallpaper grid the way the desktop menu does. It then follows one picture into the
 * full-screen view and exercises share, download and set-wallpaper. A separate test checks the
 * error path when the album server is stopped. Background loading is awaited with waitFor, which
 * alternates LauncherHost idles with main-looper polls. The wallpaper that gets set is read from
 * WallpaperShadow's static field, so setUp clears that field first.
 */
package com.dranelio.ios13.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.dranelio.ios13.LauncherHost;
import com.dranelio.ios13.WallpaperShadow;
import com.dranelio.ios13.activity.MainActivity;
import com.phonexi.launcher.ios13.ilauncher.R;

import desktop.CustomViews.DesktopView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** T6: the online wallpapers of the stand-in album: grid, full-screen view, set as wallpaper, share and download. */
@RunWith(RobolectricTestRunner.class)
public class OnlineWallpaperTest {
    private MainActivity home;

    @Before
    public void setUp() {
        LauncherHost.prepare();
        // This static field is shared across tests, so it is cleared before each one; otherwise
        // the set-wallpaper check could pass on an earlier test's bitmap.
        WallpaperShadow.wallpaper = null;
        home = LauncherHost.start().get();
    }

    @Test
    public void aPictureOfTheAlbumIsSharedDownloadedAndSetAsTheWallpaper() {
        Intent open = openFromTheDesktopMenu();
        ActivityController<BackgroundSelection> grid = Robolectric.buildActivity(BackgroundSelection.class, open).setup();
        // Four pictures are expected once the album has been fetched; position 1 below is the
        // second of them.
        waitFor(() -> grid.get().adapter.getCount() == 4);
        GridView gridView = grid.get().findViewById(R.id.grid_view);
        LauncherHost.idle(100);
        gridView.performItemClick(gridView.getChildAt(1), 1, 1);
        // The grid starts the full-screen view with the picture's URL in the TAG_SEL_IMAGE extra.
        Intent pick = shadowOf(grid.get()).getNextStartedActivity();
        assertEquals("http://203.0.113.10/wallpaper_alex/images/wallpaper_green.jpg", pick.getStringExtra(FullScreenViewActivity.TAG_SEL_IMAGE));

        FullScreenViewActivity full = Robolectric.buildActivity(FullScreenViewActivity.class, pick).setup().get();
        // The set-wallpaper control becoming visible is what the test waits on, as the sign that
        // the picture has loaded.
        waitFor(() -> full.llSetWallpaper.getVisibility() == View.VISIBLE);

        full.llShare.performClick();
        // Sharing goes through a chooser that wraps an ACTION_SEND, and its stream is a content
        // URI rather than a file path.
        waitFor(() -> Intent.ACTION_CHOOSER.equals(shadowOf(full).peekNextStartedActivity().getAction()));
        Intent share = shadowOf(full).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("content", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        // Downloading is expected to write exactly one file into this folder under the public
        // Pictures directory.
        File gallery = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Win 10 Wallpapers");
        full.llDownloadWallpaper.performClick();
        waitFor(() -> gallery.list() != null && gallery.list().length == 1);

        full.llSetWallpaper.performClick();
        assertNotNull(WallpaperShadow.wallpaper);
        // The wallpaper set has the width of the bitmap on screen. The full view then returns
        // RESULT_OK, and the grid finishes when it receives that result.
        assertEquals(full.bitmap.getWidth(), WallpaperShadow.wallpaper.getWidth());
        assertEquals(Activity.RESULT_OK, shadowOf(full).getResultCode());
        shadowOf(grid.get()).receiveResult(pick, Activity.RESULT_OK, null);
        assertTrue(grid.get().isFinishing());
    }

    @Test
    public void anUnreachableAlbumShowsTheErrorAndLeavesTheGridEmpty() {
        // With the server stopped, the grid shows the fetch-error toast, keeps an empty adapter
        // and stays open.
        StandInServer.stop();
        try {
            BackgroundSelection grid = Robolectric.buildActivity(BackgroundSelection.class).setup().get();
            String error = home.getString(R.string.msg_wall_fetch_error);
            waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(0, grid.adapter.getCount());
            assertFalse(grid.isFinishing());
        } finally {
            // prepare runs again in finally, whether or not the assertions passed, so later tests
            // start from its setup after the stop above.
            LauncherHost.prepare();
        }
    }

    /** Desktop menu (long-press on an empty cell) → Wallpapers → Wallpapers. */
    private Intent openFromTheDesktopMenu() {
        DesktopView desktop = home.findViewById(R.id.desktopView);
        long now = SystemClock.uptimeMillis();
        // A down event at mid-width, 4 pixels above the bottom edge, is sent first so that the
        // long press which follows happens at that spot.
        desktop.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, desktop.getWidth() / 2f, desktop.getHeight() - 4, 0));
        desktop.performLongClick();
        // Tag 1 picks the entry in each of the two menus. The launcher must then start
        // BackgroundSelection for a result with request code 22.
        desktop.findViewWithTag(1).performClick();
        desktop.wallpaperMenu.getMenu().findViewWithTag(1).performClick();
        ShadowActivity.IntentForResult open = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(BackgroundSelection.class.getName(), open.intent.getComponent().getClassName());
        assertEquals(22, open.requestCode);
        return open.intent;
    }

    private static void waitFor(BooleanSupplier done) {
        ShadowPausedLooper main = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        // Unlike the other test classes' waitFor, this one idles through LauncherHost before each
        // poll and allows up to 200 rounds. The final idle runs anything still queued before the
        // last check.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            LauncherHost.idle(100);
            main.poll(100);
        }
        main.idle();
        assertTrue("timed out", done.getAsBoolean());
    }
}
