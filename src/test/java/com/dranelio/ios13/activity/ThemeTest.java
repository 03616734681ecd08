/*
 * Exercises theming end to end on a started home screen: applying a theme pack through the themes
 * list and the splash's referrer, going back to the default theme, choosing a theme icon for one
 * app, the colours screen, and a wallpaper from the camera or gallery. Each test begins from
 * LauncherHost.prepare and a fresh MainActivity controller. Helpers click a view, move the host
 * clock with LauncherHost.idle, then build the requested activity or hand its result back to the
 * home screen by hand, because Robolectric only records started intents. Checks read bitmap centre
 * pixels, ColorDrawable backgrounds, DesktopItemRecord rows and default SharedPreferences; NATIVE
 * graphics mode makes those pixels real.
 */
package com.dranelio.ios13.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dranelio.ios13.LauncherHost;
import com.dranelio.ios13.ThemePack;
import com.dranelio.ios13.WallpaperShadow;
import com.dranelio.ios13.dao.ThemeAppIconDao;
import com.dranelio.ios13.dao.ThemeInfoDao;
import com.dranelio.ios13.util.AppUtils;
import com.phonexi.launcher.ios13.ilauncher.R;

import ads.DesktopItemRecord;
import desktop.CustomViews.DesktopView;
import launcher.model.DesktopItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * T1 theme packs (the themes list → the theme app → the splash's referrer → applied; the default theme), T2 a theme
 * icon for one app (the purchase offer while ads are on), T3 the colours screen, T7 the wallpaper from the camera or
 * the gallery; then the rules beneath them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeTest {
    /**
     * Centre-pixel colours the applied pack must produce: the WhatsApp theme icon, the icon
     * backdrop and the wallpaper.
     */
    private static final int WHATSAPP_ICON = 0xFF4CAF50, BACKDROP = 0xFFECEFF1, WALLPAPER = 0xFF00695C;
    private ActivityController<MainActivity> controller;
    private MainActivity home;
    private DesktopView desktop;
    private SharedPreferences prefs;
    /**
     * The intent of the last colours request, kept by openColors so that returnColors hands the
     * result back for that same request.
     */
    private Intent colorsRequest;

    @Before
    public void setUp() {
        LauncherHost.prepare();
        // WallpaperShadow.wallpaper is static, so it is cleared here; otherwise a bitmap from an
        // earlier test would satisfy the wallpaper waits.
        WallpaperShadow.wallpaper = null;
        controller = LauncherHost.start();
        home = controller.get();
        desktop = home.findViewById(R.id.desktopView);
        prefs = PreferenceManager.getDefaultSharedPreferences(home);
    }

    @Test
    public void aThemeOpenedFromTheThemesListIsAppliedToIconsWallpaperAndColours() {
        // The theme row starts ThemesActivity for a result; only the intent is recorded, so the
        // test builds the activity from it.
        ShadowActivity.IntentForResult request = click(R.id.rl_select_theme);
        ThemesActivity themes = Robolectric.buildActivity(ThemesActivity.class, request.intent).setup().get();
        // The list fills from background work, so the test polls for the row before clicking it.
        waitFor(() -> row(themes, "Stand-in Theme") != null);
        row(themes, "Stand-in Theme").performClick();
        // Clicking a pack row opens the pack's own app rather than applying the theme; the apply
        // then comes from that app through the splash.
        assertEquals(ThemePack.PKG, shadowOf(themes).getNextStartedActivity().getComponent().getPackageName());
        applyFromThemeApp();

        assertEquals("theme_whatsapp", record("WhatsApp").themeResIdName);
        assertEquals(WHATSAPP_ICON, centre(item("WhatsApp").icon));
        assertEquals(0xFF9C27B0, centre(item("Theme").icon));
        // After the theme the taskbar background is a bitmap, so it is read as a BitmapDrawable,
        // while the start menu stays a ColorDrawable.
        assertEquals(0xFF1A237E, centre(((BitmapDrawable) home.findViewById(R.id.bottom_layer).getBackground()).getBitmap()));
        assertEquals(0xDD0D47A1, background(R.id.mainLinear_layout));
        // The wallpaper arrives later than the rest of the theme, so it is polled for instead of
        // read at once.
        waitFor(() -> WallpaperShadow.wallpaper != null);
        assertEquals(WALLPAPER, centre(WallpaperShadow.wallpaper));
    }

    @Test
    public void theDefaultThemeRowRestoresTheOwnIconsAndClearsTheThemeTables() {
        applyFromThemeApp();
        ShadowActivity.IntentForResult request = click(R.id.rl_select_theme);
        ThemesActivity themes = Robolectric.buildActivity(ThemesActivity.class, request.intent).setup().get();
        waitFor(() -> row(themes, "Default Theme") != null);
        row(themes, "Default Theme").performClick();
        // Unlike a pack row, the Default Theme row finishes the list with a result, which the test
        // returns to the home screen by hand.
        assertTrue(themes.isFinishing());
        shadowOf(home).receiveResult(request.intent, shadowOf(themes).getResultCode(), shadowOf(themes).getResultIntent());

        assertTrue(new ThemeInfoDao().getAll().isEmpty());
        assertTrue(new ThemeAppIconDao().getAll().isEmpty());
        // With the default theme no pack package name remains stored.
        assertNull(AppUtils.getPkgName(home));
        assertNull(record("WhatsApp").themeResIdName);
        assertFalse(record("WhatsApp").useTheme);
        // The icon is drawn again from the app's own image, so its centre no longer shows the
        // theme colour.
        assertNotEquals(WHATSAPP_ICON, centre(item("WhatsApp").icon));
        // These are the same values the colours screen's reset gives, so the default theme also
        // drops the theme's colours.
        assertEquals(0xCCFFFFFF, background(R.id.bottom_layer));
        assertEquals(0xE6FFFFFF, background(R.id.mainLinear_layout));
    }

    @Test
    public void choosingAThemeIconForAnAppOffersThePurchaseWhileAdsAreOn() {
        applyFromThemeApp();
        // The long press opens the item's context menu, and the row tagged 3 opens the theme-icon
        // chooser.
        longPress(item("WhatsApp"));
        desktop.contexMenu.getMenu().findViewWithTag(3).performClick();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        GridView grid = (GridView) shadowOf(chooser).getView();
        // The chooser grid has one cell per entry of home.themeAppIcons, and the applied pack
        // yields six of them.
        assertEquals(home.themeAppIcons.size(), grid.getAdapter().getCount());
        assertEquals(6, grid.getCount());

        // Picking the cell at position 1 shows the Unlock Feature offer in place of the chooser,
        // and the record keeps its earlier theme icon name.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Unlock Feature", shadowOf(offer).getTitle().toString());
        assertTrue(offer.isShowing());
        assertFalse(chooser.isShowing());
        assertEquals("theme_whatsapp", record("WhatsApp").themeResIdName);
    }

    @Test
    public void aPickedColourRecoloursTaskbarStartMenuAndWidgetsAndResetRestoresTheDefault() {
        // A widget is added and the desktop refreshed, so home.clockWidget has a view whose
        // background can be checked after the colour change.
        home.addWidgetViews(63, 10001, false);
        desktop.refreshWidgets();
        ColorsActivity colors = openColors();
        GridView swatches = colors.findViewById(R.id.gv_colors);
        // Clicking swatch 2 stores that position and finishes ColorsActivity.
        swatches.getChildAt(2).performClick();
        returnColors(colors);

        // Every expected colour comes from home.colors[2] with a different alpha: the taskbar
        // keeps its RGB at alpha 128, and the start menu and clock put the alpha bytes 77 and 37
        // in front of the hex.
        int red = Color.parseColor("#" + home.colors[2]);
        assertEquals(2, prefs.getInt("color_pos", -1));
        assertEquals(Color.argb(128, Color.red(red), Color.green(red), Color.blue(red)), background(R.id.bottom_layer));
        assertEquals(Color.parseColor("#77" + home.colors[2]), background(R.id.mainLinear_layout));
        GradientDrawable clock = (GradientDrawable) home.clockWidget.getViewContainer().findViewById(R.id.ll_time).getBackground();
        assertEquals(Color.parseColor("#37" + home.colors[2]), clock.getColor().getDefaultColor());

        colors = openColors();
        colors.findViewById(R.id.tv_default_color).performClick();
        returnColors(colors);
        // Reset stores -1, and 0 is passed as the default, so a missing key would fail this check.
        assertEquals(-1, prefs.getInt("color_pos", 0));
        assertEquals(0xCCFFFFFF, background(R.id.bottom_layer));
        assertEquals(0xE6FFFFFF, background(R.id.mainLinear_layout));
    }

    @Test
    public void aCameraPhotoOrAGalleryPictureBecomesTheWallpaper() throws IOException {
        // The permissions are granted before the menu opens, so its rows start their intents at
        // once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowActivity.IntentForResult camera = wallpaperMenu(0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(100, camera.requestCode);
        // The camera intent carries the target URI in EXTRA_OUTPUT. The test writes the picture
        // there itself and returns RESULT_OK with null data, so the home screen has to read from
        // the URI it chose.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        picture(new File(AppUtils.getPathFromUri(home, output)), 0xFF3366CC);
        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertEquals(0xFF3366CC, centre(WallpaperShadow.wallpaper));

        ShadowActivity.IntentForResult gallery = wallpaperMenu(2);
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        assertEquals(200, gallery.requestCode);
        File picked = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "picked.png");
        picture(picked, 0xFFCC6633);
        // A gallery result carries the picked picture's URI as its data.
        shadowOf(home).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals(0xFFCC6633, centre(WallpaperShadow.wallpaper));
    }

    @Test
    public void appfilterEntriesOfOneAttributeNameTheBackdropAndOfTwoMapAKeyToADrawableOrAValue() {
        applyFromThemeApp();
        // The first parsed appfilter entry has only a package name, blank, and no icon name; this
        // one-attribute entry names the backdrop.
        assertEquals("blank", home.parsedXMLInfo.get(0).pkgName);
        assertNull(home.parsedXMLInfo.get(0).iconName);
        assertEquals(BACKDROP, centre(desktop.getIconBg()));
        // Two-attribute entries that map a key to a value land in the preferences as strings.
        assertEquals("48", prefs.getString("taskbar_height", null));
        assertEquals("#CC1E88E5", prefs.getString("taskbar_color", null));
        // An entry that maps a key to a drawable is stored in ThemeInfoDao under that package
        // name.
        assertEquals("theme_this_pc", new ThemeInfoDao().getAll().stream()
                .filter(info -> info.pkgName.equals("computer.this.pc")).findFirst().get().iconName);
    }

    @Test
    public void anAppAbsentFromTheThemeKeepsItsOwnIconOnTheThemeBackdrop() {
        // Opens the start menu's app grid; long-pressing Play Store and choosing the popup's
        // shortcut row places it on the desktop.
        click(R.id.start);
        GridView apps = home.findViewById(R.id.gv_apps);
        for (int i = 0; i < apps.getChildCount(); i++) {
            if ("Play Store".equals(((TextView) apps.getChildAt(i).findViewById(R.id.tv_app_name)).getText().toString())) {
                apps.getChildAt(i).performLongClick();
            }
        }
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_shortcut).performClick();
        LauncherHost.idle(500);
        // The centre pixel of Play Store's own icon, taken before any theme is applied.
        int own = centre(item("Play Store").icon);

        applyFromThemeApp();
        assertNull(record("Play Store").themeResIdName);
        // An app the pack does not list gets no theme icon name and is drawn with the mask, so its
        // own image stays at the centre and the backdrop shows near the corner.
        assertTrue(record("Play Store").useMask);
        Bitmap icon = item("Play Store").icon;
        assertEquals(own, centre(icon));
        // A point one sixth in from the top-left plus 2 px, for example (22, 22) on a 120 px icon,
        // must show the backdrop.
        assertEquals(BACKDROP, icon.getPixel(icon.getWidth() / 6 + 2, icon.getHeight() / 6 + 2));
        assertEquals(WHATSAPP_ICON, centre(item("WhatsApp").icon));
    }

    @Test
    public void resetColourRemovesTheColoursAThemeStored() {
        applyFromThemeApp();
        ColorsActivity colors = openColors();
        colors.findViewById(R.id.tv_default_color).performClick();
        returnColors(colors);

        // Reset must delete the colour keys the theme wrote, not only override them.
        for (String key : new String[]{"taskbar_color", "startmenu_color", "taskbar_drawable_id"}) {
            assertFalse(key, prefs.contains(key));
        }
        assertEquals(0xCCFFFFFF, background(R.id.bottom_layer));
    }

    /** The theme app's "apply": it opens the launcher's splash with itself as referrer; the home screen gets the splash's intent. */
    private void applyFromThemeApp() {
        // An android-app URI of the pack's package in EXTRA_REFERRER marks this start as coming
        // from the theme app.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName())
                .putExtra(Intent.EXTRA_REFERRER, Uri.parse("android-app://" + ThemePack.PKG));
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // 2600 ms is the later-run splash wait; the intent the splash starts is then delivered to
        // the existing home screen through onNewIntent.
        LauncherHost.idle(2600);
        controller.newIntent(shadowOf(splash).getNextStartedActivity());
        LauncherHost.idle(500);
    }

    private ShadowActivity.IntentForResult click(int id) {
        home.findViewById(id).performClick();
        LauncherHost.idle(500);
        // Takes the last startActivityForResult request, or null if the click started none.
        return shadowOf(home).getNextStartedActivityForResult();
    }

    private ColorsActivity openColors() {
        ShadowActivity.IntentForResult request = click(R.id.rl_select_color);
        // The colours screen must be requested with code 19.
        assertEquals(19, request.requestCode);
        colorsRequest = request.intent;
        ColorsActivity colors = Robolectric.buildActivity(ColorsActivity.class, colorsRequest).setup().get();
        LauncherHost.idle(100);
        return colors;
    }

    private void returnColors(ColorsActivity colors) {
        // The colours screen must finish itself after a choice; its code and result intent are
        // then passed to the home screen.
        assertTrue(colors.isFinishing());
        shadowOf(home).receiveResult(colorsRequest, shadowOf(colors).getResultCode(), shadowOf(colors).getResultIntent());
    }

    /** Long-press on an empty cell → Wallpapers → the submenu's row at that index. */
    private ShadowActivity.IntentForResult wallpaperMenu(int row) {
        long now = SystemClock.uptimeMillis();
        // The down event sets where the long press lands: the bottom middle, 4 px above the edge
        // so it stays inside the view.
        desktop.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, desktop.getWidth() / 2f, desktop.getHeight() - 4, 0));
        desktop.performLongClick();
        // The row tagged 1 opens the Wallpapers submenu; row 0 starts the camera and row 2 the
        // gallery, as the wallpaper test checks.
        desktop.findViewWithTag(1).performClick();
        desktop.wallpaperMenu.getMenu().findViewWithTag(row).performClick();
        return shadowOf(home).getNextStartedActivityForResult();
    }

    private void longPress(DesktopItem item) {
        long now = SystemClock.uptimeMillis();
        // A down event 4 px inside the item's top-left corner picks that item for the long press
        // that follows.
        desktop.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, item.xP + 4, item.yP + 4, 0));
        desktop.performLongClick();
    }

    private DesktopItem item(String label) {
        for (DesktopItem item : desktop.mViews) {
            if (label.equals(item.label)) {
                return item;
            }
        }
        // Fails here with the missing label rather than with a null dereference later.
        throw new AssertionError(label + " not on the desktop");
    }

    private static DesktopItemRecord record(String label) {
        // First stored row for the label on the Desktop page; the call fails when there is none.
        return DesktopItemRecord.getItemByLabel(label, "Desktop").get(0);
    }

    private int background(int id) {
        // Fails with ClassCastException when the background is not a plain colour, such as the
        // themed taskbar bitmap.
        return ((ColorDrawable) home.findViewById(id).getBackground()).getColor();
    }

    private static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** What the camera or gallery app leaves: a picture of one colour. */
    private static void picture(File file, int colour) throws IOException {
        file.getParentFile().mkdirs();
        // A single-colour 60 × 80 picture keeps that colour at its centre however the wallpaper
        // crops or scales it.
        Bitmap bitmap = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The themes list row showing that label, or null while the list has not shown it. */
    private static View row(ThemesActivity themes, String label) {
        // FragmentPagerAdapter tags its pages android:switcher:<pager id>:<position>, and page 0
        // holds the list searched here.
        Fragment page = themes.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0");
        // Null until the page and its view exist, which the caller's waitFor keeps polling
        // through.
        RecyclerView list = page == null || page.getView() == null ? null : page.getView().findViewById(R.id.recycler);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (label.equals(((TextView) list.getChildAt(i).findViewById(R.id.launcher_name)).getText().toString())) {
                // The row's clickable rl_main is returned, not the label's TextView.
                return list.getChildAt(i).findViewById(R.id.rl_main);
            }
        }
        return null;
    }

    /** Runs the main looper while background work answers, until done or about 20 s. */
    private static void waitFor(BooleanSupplier done) {
        ShadowPausedLooper main = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        // Up to 100 rounds of running queued tasks and waiting up to 200 ms for new posts, about
        // 20 s in all.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            main.idle();
            main.poll(200);
        }
        // A last idle runs whatever the final poll let in, before the check.
        main.idle();
        assertTrue("timed out", done.getAsBoolean());
    }
}
