/*
 * A single test that starts the launcher through LauncherHost twice, finishing the first activity
 * in between, and prints each home screen's desktop items, stored widgets, visible taskbar buttons
 * and status row state. It then draws the wallpaper and the second screen's decor view into one
 * bitmap and writes it out as a PNG. The qualifiers fix the screen at 360 x 640 dp at xhdpi, which
 * is 720 x 1280 px, and NATIVE graphics mode makes drawing produce real pixels.
 */
package com.dranelio.ios13;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.dranelio.ios13.activity.MainActivity;
import com.phonexi.launcher.ios13.ilauncher.R;

import desktop.CustomViews.DesktopView;
import launcher.model.DesktopItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (README): runs the launcher in its host from its launcher icon, twice (the second start shows
 * what the first stored), writes the home screen to target/home.png and prints what it holds.
 * Run by name: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
    /** The launcher's own widgets, ids 10001 to 10007. */
    private static final String[] LAUNCHER_WIDGETS = {"clock", "battery", "storage", "weather", "RAM", "search", "music"};

    @Test
    public void start() throws Exception {
        LauncherHost.prepare();
        MainActivity first = LauncherHost.start().get();
        print("first start", first);
        // The database outlives the activity within the test, so the second start reads what the
        // first one stored.
        first.finish();
        MainActivity home = LauncherHost.start().get();
        print("second start", home);

        View screen = home.getWindow().getDecorView();
        // Sized from the decor view after layout, so the picture matches the window exactly.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        // As a device's compositor does, the wallpaper is drawn under a window that shows it, scaled to cover the screen.
        Drawable wallpaper = WallpaperManager.getInstance(home).getDrawable();
        // Centre-crop scale: the larger of the two ratios, so the wallpaper covers both
        // dimensions; a 1000 x 1000 wallpaper on 720 x 1280 gives max(0.72, 1.28) = 1.28, or 1280
        // x 1280.
        float scale = Math.max((float) shot.getWidth() / wallpaper.getIntrinsicWidth(), (float) shot.getHeight() / wallpaper.getIntrinsicHeight());
        int width = Math.round(wallpaper.getIntrinsicWidth() * scale), height = Math.round(wallpaper.getIntrinsicHeight() * scale);
        // The bounds centre it: left (720 - 1280) / 2 = -280, right 1000, top 0 and bottom 1280,
        // so 280 px hang off each side.
        wallpaper.setBounds((shot.getWidth() - width) / 2, (shot.getHeight() - height) / 2, (shot.getWidth() + width) / 2, (shot.getHeight() + height) / 2);
        wallpaper.draw(canvas);
        // Drawn after the wallpaper so the window lies on top of it.
        screen.draw(canvas);
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("home screen written to target/home.png (" + screen.getWidth() + "x" + screen.getHeight() + ")");
    }

    private static void print(String title, MainActivity home) {
        System.out.println("== " + title);
        DesktopView desktop = home.findViewById(R.id.desktopView);
        StringBuilder items = new StringBuilder("desktop items:");
        // mViews holds every cell, empty ones included; AppEmpty cells are skipped so only placed
        // items print.
        for (DesktopItem item : desktop.mViews) {
            if (!"AppEmpty".equals(item.type)) {
                items.append(" [").append(item.label).append(" ").append(item.type).append("]");
            }
        }
        System.out.println(items);
        StringBuilder widgets = new StringBuilder("widgets:");
        for (DesktopItem widget : launcher.utils.BitmapUtils.getWidgetsData()) {
            // Ids 10001 to 10007 index LAUNCHER_WIDGETS from 0: 10004 minus 10001 is 3, which is
            // "weather"; any other id prints as "system".
            widgets.append(" ").append(widget.widgetId >= 10001 && widget.widgetId <= 10007 ? LAUNCHER_WIDGETS[widget.widgetId - 10001] : "system")
                    .append(" (").append(widget.widgetId).append(")");
        }
        System.out.println(widgets);
        ViewGroup taskbar = home.findViewById(R.id.bottom_layer);
        StringBuilder buttons = new StringBuilder("taskbar:");
        for (int i = 0; i < taskbar.getChildCount(); i++) {
            View button = taskbar.getChildAt(i);
            // Only visible ImageButtons count; other children and hidden buttons are left out, and
            // each button prints as its id's resource entry name.
            if (button instanceof ImageButton && button.getVisibility() == View.VISIBLE) {
                buttons.append(" ").append(home.getResources().getResourceEntryName(button.getId()));
            }
        }
        System.out.println(buttons);
        View status = home.findViewById(R.id.ll_info_statusbar);
        System.out.println("status row: " + (status.getVisibility() == View.VISIBLE ? "shown" : "hidden"));
    }
}
