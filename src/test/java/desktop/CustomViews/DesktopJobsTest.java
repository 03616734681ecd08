package desktop.CustomViews;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.widget.ImageView;
import com.activeandroid.Query;
import com.dranelio.ios13.util.AppUtils;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;
import java.util.Arrays;
import static org.junit.Assert.assertSame;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPausedLooper;
import java.io.ByteArrayOutputStream;
import java.util.function.BooleanSupplier;
import android.app.AlertDialog;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dranelio.ios13.LauncherHost;
import com.dranelio.ios13.activity.AppsListActivity;
import com.dranelio.ios13.activity.ColorsActivity;
import com.dranelio.ios13.activity.LiveWallpaperActivity;
import com.dranelio.ios13.activity.MainActivity;
import com.dranelio.ios13.activity.ThemesActivity;
import com.dranelio.ios13.background.BackgroundSelection;
import com.phonexi.launcher.ios13.ilauncher.R;

import ads.DesktopItemRecord;
import launcher.model.DesktopItem;
import launcher.utils.BitmapUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The desktop's jobs (H5-H8, H10), run from the started launcher through its own views. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DesktopJobsTest {
    private Application app;
    private MainActivity home;
    private DesktopView desktop;

    @Before
    public void startLauncher() {
        app = RuntimeEnvironment.getApplication();
        LauncherHost.prepare();
        home = LauncherHost.start().get();
        desktop = home.findViewById(R.id.desktopView);
        try {
            Object root = home.getWindow().getDecorView().getParent();
            java.lang.reflect.Field f = root.getClass().getDeclaredField("mAppVisible");
            f.setAccessible(true);
            AppsListActivity other = Robolectric.buildActivity(AppsListActivity.class).setup().get();
            Object root2 = other.getWindow().getDecorView().getParent();
            System.out.println("ROOT2 " + f.get(root2) + " winvis " + other.getWindow().getDecorView().getWindowVisibility());
            System.out.println("ROOT " + root + " appVisible " + f.get(root) + " decorVis " + home.getWindow().getDecorView().getVisibility() + " winvis " + home.getWindow().getDecorView().getWindowVisibility() + " focus " + home.hasWindowFocus());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        shadowOf(home).clearNextStartedActivities();
    }

    /** H5: a tap opens an item by its type; a long press offers the menu of its type. */
    @Test
    public void desktopItemsOpenByTypeAndOfferTheirTypesMenu() {
        shadowOf(app).grantPermissions(MainActivity.STORAGE_PERMISSION);
        home.addShortcut(new DesktopItem("Music", "FileFolderIcon", "dir_icon", app.getFilesDir().getAbsolutePath()));
        waitFor(() -> index("Photo Studio") >= 0 && item("Photo Studio").icon != null);

        tapItem("WhatsApp");
        assertEquals("com.whatsapp", shadowOf(home).getNextStartedActivity().getComponent().getPackageName());
        tapItem("Theme");
        ShadowActivity.IntentForResult themes = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(ThemesActivity.class.getName(), themes.intent.getComponent().getClassName());
        assertTrue(themes.intent.getBooleanExtra("isThemeActivity", false));
        tapItem("Music");
        assertEquals(View.VISIBLE, home.fragment_layout.getVisibility());
        tapItem("Photo Studio");
        assertEquals(app.getString(R.string.install_app), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        assertArrayEquals(new String[]{"Open", "Remove", "Uninstall", "Change folder icon"}, rows(longPressItem("YouTube")));
        clickRow(2);
        assertEquals("package:com.google.android.youtube", shadowOf(home).getNextStartedActivity().getDataString());
        longPressItem("YouTube");
        clickRow(3);
        assertEquals(app.getString(R.string.apply_theme_first), ShadowToast.getTextOfLatestToast());
        for (String label : new String[]{"YouTube", "Theme", "Music", "Photo Studio"}) {
            assertEquals("Remove", rows(longPressItem(label))[1]);
            clickRow(1);
            assertTrue(DesktopItemRecord.getItemByLabel(label, "Desktop").isEmpty());
            assertEquals(-1, index(label));
        }
    }

    /** H6: a long press on an empty cell offers the desktop menu; each row opens its screen or submenu. */
    @Test
    public void desktopMenuOpensEachOfItsEntries() {
        assertArrayEquals(new String[]{"Themes", "Wallpapers", "Colors", "Widgets", "Desktop icons", "Create folder", "Lock screen", "More Apps"},
                rows(openDesktopMenu()));
        clickRow(0);
        assertStarted(ThemesActivity.class, 20);
        openDesktopMenu();
        clickRow(2);
        assertStarted(ColorsActivity.class, 19);
        openDesktopMenu();
        clickRow(7);
        assertFalse(assertStarted(ThemesActivity.class, 24).getBooleanExtra("isThemeActivity", true));
        openDesktopMenu();
        clickRow(6);
        assertEquals("AppLockScreen", shadowOf(home).getNextStartedActivity().getStringExtra("fetchString"));

        openDesktopMenu();
        clickRow(1);
        assertArrayEquals(new String[]{"Camera", "Wallpapers", "Gallery", "Live"}, rows(desktop.wallpaperMenu.getMenu()));
        clickRow(desktop.wallpaperMenu.getMenu(), 1);
        assertStarted(BackgroundSelection.class, 22);
        openDesktopMenu();
        clickRow(3);
        assertArrayEquals(new String[]{"System", "Launcher"}, rows(desktop.widgetsMenu.getMenu()));
        clickRow(desktop.widgetsMenu.getMenu(), 0);
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_PICK, shadowOf(home).getNextStartedActivityForResult().intent.getAction());

        openDesktopMenu();
        clickRow(4);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.cb_theme));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        openDesktopMenu();
        clickRow(5);
        assertEquals(app.getString(R.string.create_folder), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    /** H7: a folder is created, filled from the apps list, opened, launched from, renamed, re-iconed and removed. */
    @Test
    public void folderIsCreatedFilledOpenedRenamedAndRemoved() {
        createFolder("Games");
        assertEquals("AppFolderIcon", item("Games").type);
        assertNotNull(item("Games").icon);

        longPressItem("Games");
        assertArrayEquals(new String[]{"Open", "Rename", "Remove", "Add apps", "Change folder icon"}, rows(popup()));
        clickRow(3);
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(41, pick.requestCode);
        AppsListActivity list = Robolectric.buildActivity(AppsListActivity.class, pick.intent).setup().get();
        LauncherHost.idle(100);
        selectApp(list, "Chrome");
        selectApp(list, "YouTube");
        list.findViewById(R.id.tv_ok).performClick();
        shadowOf(home).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        LauncherHost.idle(100);
        assertEquals(2, DesktopItemRecord.getAll("Games", "ASC").size());

        FolderView folder = openFolder("Games");
        assertEquals("Chrome", folder.mViews.get(0).label);
        tap(folder, folder.mViews.get(1).xP + 4, folder.mViews.get(1).yP + 4);
        assertEquals("com.google.android.youtube", shadowOf(home).getNextStartedActivity().getComponent().getPackageName());

        longPressItem("Games");
        clickRow(1);
        answer("Play");
        assertEquals(2, DesktopItemRecord.getAll("Play", "ASC").size());
        assertEquals("AppFolderIcon", item("Play").type);

        longPressItem("Play");
        clickRow(4);
        GridView icons = (GridView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        icons.performItemClick(icons.getAdapter().getView(0, null, icons), 0, 0);
        assertEquals("Unlock Feature", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals(0, DesktopItemRecord.getFolderByLabel("Play", "AppFolderIcon").get(0).folderIconIndex);
        longPressItem("Play");
        clickRow(2);
        assertTrue(DesktopItemRecord.getAll("Play", "ASC").isEmpty());
        assertEquals(-1, index("Play"));
    }

    /** H8: the widget dialog puts each launcher widget on the desktop, showing its data. */
    @Test
    public void widgetDialogAddsEachLauncherWidgetShowingItsData() {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 8388608, 2097152, 2097152);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4L << 30;
        memory.availMem = 1L << 30;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        waitFor(() -> AppUtils.RetriveWeatherInfo(home) != null);

        setWidgets(R.id.cb_time_widget, R.id.cb_battery_widget, R.id.cb_storage_widget, R.id.cb_weather_widget, R.id.cb_ram_widget,
                R.id.cb_music_widget, R.id.cb_search_widget);
        assertEquals(Arrays.asList(10006, 10001, 10002, 10003, 10004, 10005, 10007), widgetIds());
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        LauncherHost.idle(100);

        assertEquals("80%", text(home.batteryWidget.getViewContainer(), R.id.tv_battery));
        assertEquals("Discharging", text(home.batteryWidget.getViewContainer(), R.id.tv_battery_info));
        assertEquals("8.00 GB", text(home.storageWidget.getViewContainer(), R.id.tv_free_space));
        assertEquals("32.00 GB", text(home.storageWidget.getViewContainer(), R.id.tv_total_space));
        assertEquals("3.00 GB", text(home.ramWidget.getViewContainer(), R.id.tv_usedRam));
        assertEquals("4.00 GB", text(home.ramWidget.getViewContainer(), R.id.tv_totalRam));
        assertEquals("Earth", text(home.weatherWidget.getViewContainer(), R.id.tv_weather_loc));
        System.out.println("CLOCK0 [" + ((TextView) ((ViewGroup) home.clockWidget.getViewContainer()).getChildAt(0)).getText() + "] " + home.clockWidget.getViewContainer().isShown() + " winvis " + desktop.getWindowVisibility() + " " + home.getWindow().getDecorView().getWindowVisibility());
        LauncherHost.idle(1000);
        System.out.println("CLOCK [" + ((TextView) ((ViewGroup) home.clockWidget.getViewContainer()).getChildAt(0)).getText() + "] " + ((ViewGroup) home.clockWidget.getViewContainer()).getChildAt(0).isAttachedToWindow());
        assertTrue(((TextView) ((ViewGroup) home.clockWidget.getViewContainer()).getChildAt(0)).getText().toString().contains(":"));
        for (View widget : new View[]{home.clockWidget.getViewContainer(), home.batteryWidget.getViewContainer(), home.storageWidget.getViewContainer(),
                home.weatherWidget.getViewContainer(), home.ramWidget.getViewContainer(), home.searchWidget.getViewContainer(),
                home.mMusicWidget.getViewContainer()}) {
            assertSame(desktop, widget.getParent());
        }
    }

    /** H9: the music widget plays the media store's songs, steps through them and starts again on the last one. */
    @Test
    @Config(shadows = AlbumArt.class)
    public void musicWidgetPlaysTheStoresSongsAndRemembersTheLastOne() {
        Robolectric.setupContentProvider(Songs.class, MediaStore.AUTHORITY);
        for (String[] song : Songs.SONGS) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song[3]), new ShadowMediaPlayer.MediaInfo(180000, 0));
        }
        shadowOf(app).grantPermissions(MainActivity.STORAGE_PERMISSION);
        setWidgets(R.id.cb_music_widget);
        View music = home.mMusicWidget.getViewContainer();
        waitFor(() -> "Blue Sky".equals(text(music, R.id.music_tv)));
        assertEquals("Ann", text(music, R.id.tv_album_title));
        ImageView art = music.findViewById(R.id.music_icon_iv);
        waitFor(() -> art.getDrawable() instanceof BitmapDrawable && shadowOf(art.getDrawable()).getCreatedFromResId() == -1);

        music.findViewById(R.id.play_iv).performClick();
        assertEquals(R.drawable.pause, shadowOf(((ImageView) music.findViewById(R.id.play_iv)).getDrawable()).getCreatedFromResId());
        music.findViewById(R.id.play_iv).performClick();
        assertEquals(R.drawable.play, shadowOf(((ImageView) music.findViewById(R.id.play_iv)).getDrawable()).getCreatedFromResId());
        music.findViewById(R.id.next_iv).performClick();
        assertEquals("Green Field", text(music, R.id.music_tv));
        waitFor(() -> shadowOf(art.getDrawable()).getCreatedFromResId() == R.drawable.album_cover);
        music.findViewById(R.id.prev_iv).performClick();
        assertEquals("Blue Sky", text(music, R.id.music_tv));
        music.findViewById(R.id.next_iv).performClick();

        View again = LauncherHost.start().get().mMusicWidget.getViewContainer();
        waitFor(() -> "Green Field".equals(text(again, R.id.music_tv)));
    }

    /** H10: the search widget opens the global search, Google's voice search, or the speech recognizer's web search. */
    @Test
    @Config(shadows = GlobalSearch.class)
    public void searchWidgetOpensGlobalSearchOrVoiceSearch() {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.addIntentFilterForActivity(new ComponentName("com.google.android.googlequicksearchbox", "com.google.android.googlequicksearchbox.SearchActivity"),
                new IntentFilter(SearchManager.INTENT_ACTION_GLOBAL_SEARCH));
        View search = home.searchWidget.getViewContainer();
        search.findViewById(R.id.iv_search_btn).performClick();
        Intent global = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchManager.INTENT_ACTION_GLOBAL_SEARCH, global.getAction());
        assertEquals("com.google.android.googlequicksearchbox", global.getComponent().getPackageName());

        ComponentName recognizer = new ComponentName("com.google.android.googlequicksearchbox", "com.google.android.voicesearch.RecognizerActivity");
        pm.addActivityIfNotPresent(recognizer);
        IntentFilter speech = new IntentFilter(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        speech.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(recognizer, speech);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        pm.addIntentFilterForActivity(new ComponentName("com.android.chrome", "com.google.android.apps.chrome.Main"), web);
        shadowOf(app).checkActivities(true);
        search.findViewById(R.id.iv_voice_search).performClick();
        ShadowActivity.IntentForResult listen = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, listen.intent.getAction());
        ArrayList<String> heard = new ArrayList<>(Arrays.asList("weather today"));
        shadowOf(home).receiveResult(listen.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
        LauncherHost.idle(100);
        assertEquals("http://www.google.com/#q=weather+today", shadowOf(home).getNextStartedActivity().getDataString());

        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName voice = new ComponentName("com.google.android.googlequicksearchbox", "com.google.android.googlequicksearchbox.VoiceSearchActivity");
        pm.addActivityIfNotPresent(voice);
        pm.addIntentFilterForActivity(voice, main);
        search.findViewById(R.id.iv_voice_search).performClick();
        assertEquals("com.google.android.googlequicksearchbox.VoiceSearchActivity", shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** Folder names: an empty one, one the desktop already shows and "Desktop" are refused, for a new folder and a rename. */
    @Test
    public void folderNamesThatAreEmptyOrTakenAreRefused() {
        createFolder("Games");
        createFolder("");
        createFolder("WhatsApp");
        assertEquals(app.getString(R.string.Shortcut_already_present), ShadowToast.getTextOfLatestToast());
        createFolder("Desktop");
        assertEquals(app.getString(R.string.write_another_folder_name), ShadowToast.getTextOfLatestToast());
        assertEquals(1, Query.select(DesktopItemRecord.class, "type = ?", null, "AppFolderIcon").size());

        longPressItem("Games");
        clickRow(1);
        answer("");
        longPressItem("Games");
        clickRow(1);
        answer("YouTube");
        assertEquals(app.getString(R.string.Shortcut_already_present), ShadowToast.getTextOfLatestToast());
        longPressItem("Games");
        clickRow(1);
        answer("Desktop");
        assertEquals(app.getString(R.string.write_another_folder_name), ShadowToast.getTextOfLatestToast());
        assertEquals(1, DesktopItemRecord.getFolderByLabel("Games", "AppFolderIcon").size());
        assertEquals("AppIcon", item("YouTube").type);
    }

    /** A folder holds at most 20 apps: the apps list refuses a choice past that and the menu offers no more. */
    @Test
    public void folderHoldsAtMostTwentyApps() {
        createFolder("Games");
        for (int i = 0; i < 19; i++) {
            BitmapUtils.addToFolder("Games", new DesktopItem("App" + i, "AppIcon", "app" + i, "app" + i + ".Main", false));
        }
        longPressItem("Games");
        clickRow(3);
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        AppsListActivity list = Robolectric.buildActivity(AppsListActivity.class, pick.intent).setup().get();
        LauncherHost.idle(100);
        selectApp(list, "Chrome");
        selectApp(list, "YouTube");
        list.findViewById(R.id.tv_ok).performClick();
        assertEquals("You have selected 1 extra app(s)", ShadowToast.getTextOfLatestToast());
        assertFalse(list.isFinishing());
        selectApp(list, "YouTube");
        list.findViewById(R.id.tv_ok).performClick();
        shadowOf(home).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        LauncherHost.idle(100);
        assertEquals(20, DesktopItemRecord.getAll("Games", "ASC").size());

        shadowOf(home).clearNextStartedActivities();
        longPressItem("Games");
        clickRow(3);
        assertEquals(app.getString(R.string.shortcut_limit_reached), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(20, openFolder("Games").mViews.size());
    }

    /** An app dragged out of the folder window lands on the desktop and leaves the folder. */
    @Test
    public void appDraggedOutOfAFolderMovesToTheDesktop() {
        FolderView folder = folderOfTwo();
        DesktopItem chrome = folder.mViews.get(0);
        drag(folder, chrome.xP + 4, chrome.yP + 4, -20, -20);

        assertEquals(1, DesktopItemRecord.getItemByLabel("Chrome", "Desktop").size());
        assertNotNull(item("Chrome").icon);
        assertEquals(1, DesktopItemRecord.getAll("Games", "ASC").size());
        assertNull(desktop.findViewById(R.id.folderView));
    }

    /** Dropping an app on another cell of the folder swaps the two, and the folder opens so again. */
    @Test
    public void dropInsideAFolderSwapsTheTwoAppsAndKeepsTheOrder() {
        FolderView folder = folderOfTwo();
        DesktopItem chrome = folder.mViews.get(0);
        DesktopItem youTube = folder.mViews.get(1);
        int chromeX = chrome.xP;
        int youTubeX = youTube.xP;
        drag(folder, chromeX + 4, chrome.yP + 4, youTubeX + 4, youTube.yP + 4);

        folder.getRootView().findViewById(R.id.cross_btn).performClick();
        folder = openFolder("Games");
        assertEquals("Chrome", folder.mViews.get(0).label);
        assertEquals(youTubeX, folder.mViews.get(0).xP);
        assertEquals(chromeX, folder.mViews.get(1).xP);
    }

    /** Widgets come and go by their ids: the dialog shows the stored ones ticked and acts only on a change. */
    @Test
    public void widgetsAreAddedAndRemovedByTheirIds() {
        AlertDialog dialog = openWidgetDialog();
        assertTrue(((CheckBox) dialog.findViewById(R.id.cb_search_widget)).isChecked());
        assertFalse(((CheckBox) dialog.findViewById(R.id.cb_ram_widget)).isChecked());
        dialog.dismiss();
        View search = home.searchWidget.getViewContainer();

        setWidgets(R.id.cb_ram_widget);
        assertEquals(Arrays.asList(10005), widgetIds());
        assertNull(search.getParent());
        assertSame(desktop, home.ramWidget.getViewContainer().getParent());
        setWidgets(R.id.cb_search_widget);
        assertEquals(Arrays.asList(10006), widgetIds());
        assertNull(home.ramWidget);
        assertSame(desktop, home.searchWidget.getViewContainer().getParent());
    }

    /** The Games folder holding Chrome and YouTube, opened. */
    private FolderView folderOfTwo() {
        createFolder("Games");
        BitmapUtils.addToFolder("Games", new DesktopItem("Chrome", "AppIcon", "com.android.chrome", "com.google.android.apps.chrome.Main", false));
        BitmapUtils.addToFolder("Games", new DesktopItem("YouTube", "AppIcon", "com.google.android.youtube",
                "com.google.android.youtube.app.honeycomb.Shell$HomeActivity", false));
        return openFolder("Games");
    }

    private AlertDialog openWidgetDialog() {
        openDesktopMenu();
        clickRow(3);
        clickRow(desktop.widgetsMenu.getMenu(), 1);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Ticks exactly the given boxes of the widget dialog and confirms. */
    private void setWidgets(int... boxes) {
        AlertDialog dialog = openWidgetDialog();
        for (int box : new int[]{R.id.cb_search_widget, R.id.cb_time_widget, R.id.cb_battery_widget, R.id.cb_storage_widget,
                R.id.cb_weather_widget, R.id.cb_ram_widget, R.id.cb_music_widget}) {
            ((CheckBox) dialog.findViewById(box)).setChecked(false);
        }
        for (int box : boxes) {
            ((CheckBox) dialog.findViewById(box)).setChecked(true);
        }
        dialog.findViewById(R.id.tv_ok).performClick();
        LauncherHost.idle(300);
    }

    private static List<Integer> widgetIds() {
        List<Integer> ids = new ArrayList<>();
        for (DesktopItem widget : BitmapUtils.getWidgetsData()) {
            ids.add(widget.widgetId);
        }
        return ids;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void drag(View view, float x, float y, float toX, float toY) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        LauncherHost.idle(1000);
        touch(view, MotionEvent.ACTION_MOVE, toX, toY);
        touch(view, MotionEvent.ACTION_UP, toX, toY);
        LauncherHost.idle(300);
    }

    /** The device's search service: the global search activity is the one that handles the global search action. */
    @Implements(SearchManager.class)
    public static class GlobalSearch {
        @Implementation
        protected ComponentName getGlobalSearchActivity() {
            ResolveInfo found = RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(new Intent(SearchManager.INTENT_ACTION_GLOBAL_SEARCH), 0);
            return found == null ? null : new ComponentName(found.activityInfo.packageName, found.activityInfo.name);
        }
    }

    /** The device's reading of album art: the first song's file carries a picture, the second none. */
    @Implements(MediaMetadataRetriever.class)
    public static class AlbumArt extends ShadowMediaMetadataRetriever {
        private String path;

        @Implementation
        protected void setDataSource(Context context, Uri uri) {
            path = uri.getPath();
        }

        @Implementation
        protected byte[] getEmbeddedPicture() {
            if (!Songs.SONGS[0][3].equals(path)) {
                return null;
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
            return png.toByteArray();
        }
    }

    /** The device's media store: two songs, by title. */
    public static class Songs extends ContentProvider {
        static final String[][] SONGS = {{"1", "Ann", "Blue Sky", "/sdcard/Music/blue.mp3"}, {"2", "Bob", "Green Field", "/sdcard/Music/green.mp3"}};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < SONGS.length && uri.equals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI); i++) {
                cursor.addRow(new Object[]{Long.valueOf(SONGS[i][0]), SONGS[i][1], SONGS[i][2], SONGS[i][3], SONGS[i][3], 180000L});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** Runs the main looper as background threads post to it, until the condition holds or for up to 100 polls. */
    private static void waitFor(BooleanSupplier condition) {
        ShadowPausedLooper main = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            LauncherHost.idle(100);
            main.poll(200);
        }
        assertTrue(condition.getAsBoolean());
    }

    private Intent assertStarted(Class<?> activity, int requestCode) {
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(activity.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        return started.intent;
    }

    private void createFolder(String name) {
        openDesktopMenu();
        clickRow(5);
        answer(name);
    }

    /** Types the name into the folder name dialog shown and presses Done. */
    private static void answer(String name) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.et_userName)).setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        LauncherHost.idle(500);
    }

    private FolderView openFolder(String name) {
        tapItem(name);
        LauncherHost.idle(300);
        return desktop.findViewById(R.id.folderView);
    }

    private static void selectApp(AppsListActivity list, String label) {
        ListView apps = list.findViewById(R.id.lv_apps);
        for (int i = 0; i < apps.getChildCount(); i++) {
            View row = apps.getChildAt(i);
            if (label.contentEquals(((TextView) row.findViewById(R.id.tv_app_name)).getText())) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError(label + " is not listed");
    }

    private int index(String label) {
        for (int i = 0; i < desktop.mViews.size(); i++) {
            if (label.equals(desktop.mViews.get(i).label) && !"AppEmpty".equals(desktop.mViews.get(i).type)) {
                return i;
            }
        }
        return -1;
    }

    private DesktopItem item(String label) {
        return desktop.mViews.get(index(label));
    }

    private void tapItem(String label) {
        tap(desktop, item(label).xP + 4, item(label).yP + 4);
    }

    private View longPressItem(String label) {
        longPress(desktop, item(label).xP + 4, item(label).yP + 4);
        return popup();
    }

    private View openDesktopMenu() {
        longPress(desktop, desktop.getWidth() / 2f, desktop.getHeight() - 2);
        return popup();
    }

    /** The menu last laid over the desktop. */
    private View popup() {
        for (int i = desktop.getChildCount() - 1; i >= 0; i--) {
            View child = desktop.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE && child.findViewById(R.id.menu_container) != null) {
                return child;
            }
        }
        throw new AssertionError("no menu shown");
    }

    private static String[] rows(View menu) {
        ViewGroup container = menu.findViewById(R.id.menu_container);
        String[] labels = new String[container.getChildCount()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = ((TextView) container.getChildAt(i).findViewById(R.id.item_text)).getText().toString();
        }
        return labels;
    }

    private void clickRow(int row) {
        clickRow(popup(), row);
    }

    private static void clickRow(View menu, int row) {
        ((ViewGroup) menu.findViewById(R.id.menu_container)).getChildAt(row).performClick();
        LauncherHost.idle(100);
    }

    private void shot(String name) {
        LauncherHost.idle(100);
        View screen = home.getWindow().getDecorView();
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        screen.draw(new android.graphics.Canvas(b));
        try (java.io.FileOutputStream out = new java.io.FileOutputStream("/tmp/td-" + name + ".png")) {
            b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void longPress(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        LauncherHost.idle(1000);
        touch(view, MotionEvent.ACTION_UP, x, y);
        LauncherHost.idle(100);
    }

    private static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
        LauncherHost.idle(300);
    }
}
