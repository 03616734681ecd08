/*
 * Exercises the launcher's home screen end to end: it starts MainActivity through LauncherHost,
 * sends raw MotionEvents to DesktopView to tap or long-press cells, and reads menus as the
 * desktop's last child. Results are checked through the intents Robolectric records, the
 * alert-dialog and toast shadows, and the DesktopItemRecord rows and widget data the launcher
 * stores. Three nested classes supply device services: the global search activity, embedded album
 * art and a two-song media store. Each test begins from startLauncher, and most steps idle
 * LauncherHost afterwards so that posted work finishes before the assertions.
 */
package desktop.CustomViews;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.SearchManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.activeandroid.Query;
import com.dranelio.ios13.LauncherHost;
import com.dranelio.ios13.activity.AppsListActivity;
import com.dranelio.ios13.activity.ColorsActivity;
import com.dranelio.ios13.activity.MainActivity;
import com.dranelio.ios13.activity.ThemesActivity;
import com.dranelio.ios13.background.BackgroundSelection;
import com.dranelio.ios13.util.AppUtils;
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
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/** The desktop's jobs (H5-H10) and the folder and widget rules beneath them, through the started launcher's views. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DesktopJobsTest {
    /**
     * Used both to install handler activities and to check which package a started intent targets.
     */
    private static final String GOOGLE = "com.google.android.googlequicksearchbox";
    /**
     * The path of the first song; it also selects AlbumArt's picture and, later, the injected load
     * failure.
     */
    private static final String BLUE = "/sdcard/Music/blue.mp3";
    private static final String GREEN = "/sdcard/Music/green.mp3";
    /**
     * These fields are set again for every test by startLauncher.
     */
    private Application app;
    private MainActivity home;
    private DesktopView desktop;

    @Before
    public void startLauncher() {
        app = RuntimeEnvironment.getApplication();
        LauncherHost.prepare();
        home = LauncherHost.start().get();
        desktop = home.findViewById(R.id.desktopView);
        // Drops the intents the launcher started while starting up, so each test's first
        // getNextStartedActivity returns one the test itself caused.
        shadowOf(home).clearNextStartedActivities();
    }

    /** H5: a tap opens an item by its type; a long press offers its type's menu. */
    @Test
    public void desktopItemsOpenByTypeAndOfferTheirTypesMenu() {
        // Storage permission is granted before the file-folder item is added and then tapped.
        shadowOf(app).grantPermissions(MainActivity.STORAGE_PERMISSION);
        home.addShortcut(new DesktopItem("Music", "FileFolderIcon", "dir_icon", app.getFilesDir().getAbsolutePath()));
        // The item's icon is loaded off the main thread, and taps need the item's cell to be in
        // place, so the test waits for both.
        waitFor(() -> index("Photo Studio") >= 0 && item("Photo Studio").icon != null);

        // Each type opens in its own way: an app item starts its package, the Theme item starts
        // ThemesActivity with request code 20, the file folder shows fragment_layout, and Photo
        // Studio answers with the install_app dialog.
        tapItem("WhatsApp");
        assertEquals("com.whatsapp", shadowOf(home).getNextStartedActivity().getComponent().getPackageName());
        tapItem("Theme");
        assertTrue(assertStarted(ThemesActivity.class, 20).getBooleanExtra("isThemeActivity", false));
        tapItem("Music");
        assertEquals(View.VISIBLE, home.fragment_layout.getVisibility());
        tapItem("Photo Studio");
        assertEquals(app.getString(R.string.install_app), title());

        // An app item's menu has four rows: row 2 starts uninstall with "package:" data, and row 3
        // only toasts apply_theme_first here.
        assertArrayEquals(new String[]{"Open", "Remove", "Uninstall", "Change icon"}, rows(longPressItem("YouTube")));
        clickRow(2);
        assertEquals("package:com.google.android.youtube", shadowOf(home).getNextStartedActivity().getDataString());
        longPressItem("YouTube");
        clickRow(3);
        assertEquals(app.getString(R.string.apply_theme_first), ShadowToast.getTextOfLatestToast());
        // Every type's menu begins with Open and Remove; Remove (row 1) deletes the "Desktop"
        // record and empties the cell, so index returns -1.
        for (String label : new String[]{"YouTube", "Theme", "Music", "Photo Studio"}) {
            assertArrayEquals(new String[]{"Open", "Remove"}, Arrays.copyOf(rows(longPressItem(label)), 2));
            clickRow(1);
            assertTrue(DesktopItemRecord.getItemByLabel(label, "Desktop").isEmpty());
            assertEquals(-1, index(label));
        }
    }

    /** H6: a long press on an empty cell offers the desktop menu; each row opens its screen, dialog or submenu. */
    @Test
    public void desktopMenuOpensEachOfItsEntries() {
        View menu = openDesktopMenu();
        assertArrayEquals(new String[]{"Themes", "Wallpapers", "Colors", "Widgets", "Desktop icons", "Create folder", "Lock screen", "More Apps"}, rows(menu));
        // The menu must fit inside the desktop's height.
        assertTrue(menu.getMeasuredHeight() < desktop.getHeight());
        clickRow(0);
        assertStarted(ThemesActivity.class, 20);
        openDesktopMenu();
        clickRow(2);
        assertStarted(ColorsActivity.class, 19);
        openDesktopMenu();
        // "More Apps" also starts ThemesActivity, but with request code 24 and isThemeActivity
        // false.
        clickRow(7);
        assertFalse(assertStarted(ThemesActivity.class, 24).getBooleanExtra("isThemeActivity", true));
        openDesktopMenu();
        clickRow(6);
        assertEquals("AppLockScreen", shadowOf(home).getNextStartedActivity().getStringExtra("fetchString"));

        openDesktopMenu();
        clickRow(1);
        // The Wallpapers row opens a submenu rather than a screen; its row 1 starts
        // BackgroundSelection.
        assertArrayEquals(new String[]{"Camera", "Wallpapers", "Gallery", "Live"}, rows(desktop.wallpaperMenu.getMenu()));
        clickRow(desktop.wallpaperMenu.getMenu(), 1);
        assertStarted(BackgroundSelection.class, 22);
        openDesktopMenu();
        clickRow(3);
        // The Widgets row opens a System/Launcher submenu; System starts the platform widget
        // picker for a result.
        assertArrayEquals(new String[]{"System", "Launcher"}, rows(desktop.widgetsMenu.getMenu()));
        clickRow(desktop.widgetsMenu.getMenu(), 0);
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_PICK, shadowOf(home).getNextStartedActivityForResult().intent.getAction());

        openDesktopMenu();
        clickRow(4);
        // "Desktop icons" opens a dialog holding cb_theme, which is dismissed before the next
        // step.
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.cb_theme));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        openDesktopMenu();
        clickRow(5);
        assertEquals(app.getString(R.string.create_folder), title());
    }

    /** H7: a folder is created, filled, opened, launched from, renamed, offered a new icon and removed. */
    @Test
    public void folderIsCreatedFilledOpenedRenamedAndRemoved() {
        createFolder("Games");
        assertNotNull(item("Games").icon);
        assertArrayEquals(new String[]{"Open", "Rename", "Remove", "Add apps", "Change icon"}, rows(longPressItem("Games")));
        // Row 3 ("Add apps") starts AppsListActivity; pickApps ticks the apps, OK sets the result,
        // and returnApps hands it back to home.
        clickRow(3);
        AppsListActivity list = pickApps("Chrome", "YouTube");
        list.findViewById(R.id.tv_ok).performClick();
        returnApps(list);
        assertEquals(2, DesktopItemRecord.getAll("Games", "ASC").size());

        // The folder lists apps in the order of their records, so the first app comes first.
        FolderView folder = openFolder("Games");
        assertEquals("Chrome", folder.mViews.get(0).label);
        // Adding 4 px to a cell's top-left corner lands inside the second cell, which starts that
        // app.
        tap(folder, folder.mViews.get(1).xP + 4, folder.mViews.get(1).yP + 4);
        assertEquals("com.google.android.youtube", shadowOf(home).getNextStartedActivity().getComponent().getPackageName());

        longPressItem("Games");
        clickRow(1);
        // The rename moves both records to the new label, and the item keeps the AppFolderIcon
        // type.
        answer("Play");
        assertEquals(2, DesktopItemRecord.getAll("Play", "ASC").size());
        assertEquals("AppFolderIcon", item("Play").type);

        longPressItem("Play");
        clickRow(4);
        GridView icons = (GridView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        // Picking icon 1 while isAdRemoved is false shows "Unlock Feature" and leaves
        // folderIconIndex at 0.
        icons.performItemClick(icons.getAdapter().getView(1, null, icons), 1, 1);
        assertEquals("Unlock Feature", title());
        assertEquals(0, DesktopItemRecord.getFolderByLabel("Play", "AppFolderIcon").get(0).folderIconIndex);
        // The static flag unlocks the icon choice; it is reset afterwards because static state
        // outlives the test.
        MainActivity.isAdRemoved = true;
        longPressItem("Play");
        clickRow(4);
        icons = (GridView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        icons.performItemClick(icons.getAdapter().getView(1, null, icons), 1, 1);
        MainActivity.isAdRemoved = false;
        DesktopItemRecord play = DesktopItemRecord.getFolderByLabel("Play", "AppFolderIcon").get(0);
        assertEquals(1, play.folderIconIndex);
        // A chosen icon stores both its index and the matching folder_icons entry as resIdName.
        assertEquals(app.getResources().getStringArray(R.array.folder_icons)[1], play.resIdName);
        longPressItem("Play");
        // Row 2 (Remove) deletes the folder's app records as well as its cell.
        clickRow(2);
        assertTrue(DesktopItemRecord.getAll("Play", "ASC").isEmpty());
        assertEquals(-1, index("Play"));
    }

    /** H8: the widget dialog puts each launcher widget on the desktop, showing its data. */
    @Test
    public void widgetDialogAddsEachLauncherWidgetShowingItsData() {
        // The free block count is a quarter of the total (2097152 × 4 = 8388608), matching the
        // 8.00 GB free of 32.00 GB checked below.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 8388608, 2097152, 2097152);
        // 4 GiB in total with 1 GiB available, so the widget shows 3.00 GB used of 4.00 GB.
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4L << 30;
        memory.availMem = 1L << 30;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // Weather info is fetched in the background; the widget's location is checked only after
        // AppUtils can return it.
        waitFor(() -> AppUtils.RetriveWeatherInfo(home) != null);

        setWidgets(R.id.cb_time_widget, R.id.cb_battery_widget, R.id.cb_storage_widget, R.id.cb_weather_widget, R.id.cb_ram_widget,
                R.id.cb_music_widget, R.id.cb_search_widget);
        // 10006 belongs to the search widget (see the by-id test), which is already stored at
        // start and so comes first; the six new ids follow.
        assertEquals(Arrays.asList(10006, 10001, 10002, 10003, 10004, 10005, 10007), widgetIds());
        // A level of 80 with status discharging gives the battery widget's "80% Discharging".
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        LauncherHost.idle(100);

        assertEquals("80% Discharging", text(home.batteryWidget.getViewContainer(), R.id.tv_battery, R.id.tv_battery_info));
        assertEquals("8.00 GB 32.00 GB", text(home.storageWidget.getViewContainer(), R.id.tv_free_space, R.id.tv_total_space));
        assertEquals("3.00 GB 4.00 GB", text(home.ramWidget.getViewContainer(), R.id.tv_usedRam, R.id.tv_totalRam));
        assertEquals("Earth", text(home.weatherWidget.getViewContainer(), R.id.tv_weather_loc));
        // A device shows the launcher's window, so its clocks tick; Robolectric's legacy graphics mark it hidden.
        ((ViewRootImpl) home.getWindow().getDecorView().getParent()).dispatchAppVisibility(true);
        LauncherHost.idle(100);
        // Once the clock ticks, its first child's text contains a ':'.
        assertTrue(((TextView) ((ViewGroup) home.clockWidget.getViewContainer()).getChildAt(0)).getText().toString().contains(":"));
        // One child per widget, since the dialog and menus are gone.
        assertEquals(7, desktop.getChildCount());
    }

    /** H9: the music widget plays the stored songs with their art and starts again on the last one. */
    @Test
    @Config(shadows = AlbumArt.class)
    public void musicWidgetPlaysTheStoresSongsAndRemembersTheLastOne() {
        // Registered under MediaStore's authority, so the widget's audio query reaches Songs.
        Robolectric.setupContentProvider(Songs.class, MediaStore.AUTHORITY);
        for (String song : new String[]{BLUE, GREEN}) {
            // Each song is registered at 180000 ms, so it can be prepared and later reaches its
            // end.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song), new ShadowMediaPlayer.MediaInfo(180000, 0));
        }
        // Calls in a state the player does not allow fail, as on a device.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
        shadowOf(app).grantPermissions(MainActivity.STORAGE_PERMISSION);
        setWidgets(R.id.cb_music_widget);
        View music = home.mMusicWidget.getViewContainer();
        // The title row joins the song's title and its artist with a space.
        waitFor(() -> "Blue Sky Ann".equals(text(music, R.id.music_tv, R.id.tv_album_title)));
        // -1 means a bitmap is shown, decoded from the first song's embedded picture.
        waitFor(() -> image(music, R.id.music_icon_iv) == -1);

        // A finger on the play button, through the window: nothing lies over the widget.
        View play = music.findViewById(R.id.play_iv);
        int[] at = new int[2];
        play.getLocationInWindow(at);
        // Taps the button's centre in window coordinates, so the touch is hit-tested through
        // everything laid over it.
        tap(home.getWindow().getDecorView(), at[0] + play.getWidth() / 2f, at[1] + play.getHeight() / 2f);
        // The icon shows pause while playing; a second click pauses and switches it back to play.
        assertEquals(R.drawable.pause, image(music, R.id.play_iv));
        music.findViewById(R.id.play_iv).performClick();
        assertEquals(R.drawable.play, image(music, R.id.play_iv));
        // Next starts the second song, which has no embedded picture, so the album_cover resource
        // replaces the art.
        music.findViewById(R.id.next_iv).performClick();
        assertEquals("Green Field", text(music, R.id.music_tv));
        assertEquals(R.drawable.pause, image(music, R.id.play_iv));
        waitFor(() -> image(music, R.id.music_icon_iv) == R.drawable.album_cover);
        music.findViewById(R.id.prev_iv).performClick();
        assertEquals("Blue Sky", text(music, R.id.music_tv));
        music.findViewById(R.id.next_iv).performClick();
        // Green Field ends and Blue Sky no longer loads: nothing starts.
        ShadowMediaPlayer.addException(DataSource.toDataSource(BLUE), new IOException());
        // 181000 ms passes the second song's 180000 ms length; the next song fails to load, so the
        // title stays.
        LauncherHost.idle(181000);
        assertEquals("Green Field", text(music, R.id.music_tv));

        // A second launcher start reads the stored last song and shows it.
        View again = LauncherHost.start().get().mMusicWidget.getViewContainer();
        waitFor(() -> "Green Field".equals(text(again, R.id.music_tv)));
    }

    /** H10: global search; Google's voice search, else the speech recognizer, whose words open a web search. */
    @Test
    @Config(shadows = GlobalSearch.class)
    public void searchWidgetOpensGlobalSearchOrVoiceSearch() {
        // With a handler installed, the GlobalSearch shadow resolves it and the search button
        // starts it.
        handle(GOOGLE, GOOGLE + ".SearchActivity", SearchManager.INTENT_ACTION_GLOBAL_SEARCH, null);
        View search = home.searchWidget.getViewContainer();
        search.findViewById(R.id.iv_search_btn).performClick();
        Intent global = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchManager.INTENT_ACTION_GLOBAL_SEARCH, global.getAction());
        assertEquals(GOOGLE, global.getComponent().getPackageName());

        // The recognizer and an http viewer are installed, and checkActivities(true) makes a start
        // fail when nothing resolves the intent.
        handle(GOOGLE, "com.google.android.voicesearch.RecognizerActivity", RecognizerIntent.ACTION_RECOGNIZE_SPEECH, null);
        handle("com.android.chrome", "com.google.android.apps.chrome.Main", Intent.ACTION_VIEW, "http");
        shadowOf(app).checkActivities(true);
        search.findViewById(R.id.iv_voice_search).performClick();
        ShadowActivity.IntentForResult listen = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, listen.intent.getAction());
        ArrayList<String> heard = new ArrayList<>(Arrays.asList("weather today"));
        // The recognized words come back as the activity result; the launcher turns them into a
        // web search URL with '+' in place of the space.
        shadowOf(home).receiveResult(listen.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
        LauncherHost.idle(100);
        assertEquals("http://www.google.com/#q=weather+today", shadowOf(home).getNextStartedActivity().getDataString());

        // Once GOOGLE also has a MAIN VoiceSearchActivity, the voice button starts that activity
        // instead of the recognizer.
        handle(GOOGLE, GOOGLE + ".VoiceSearchActivity", Intent.ACTION_MAIN, null);
        search.findViewById(R.id.iv_voice_search).performClick();
        assertEquals(GOOGLE + ".VoiceSearchActivity", shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** An empty name, one the desktop shows, or "Desktop" is refused for a new folder and a rename. */
    @Test
    public void folderNamesThatAreEmptyOrTakenAreRefused() {
        createFolder("Games");
        // An empty name is refused silently; a label already on the desktop and the name "Desktop"
        // each give their own toast.
        createFolder("");
        createFolder("WhatsApp");
        assertEquals(app.getString(R.string.Shortcut_already_present), ShadowToast.getTextOfLatestToast());
        createFolder("Desktop");
        assertEquals(app.getString(R.string.write_another_folder_name), ShadowToast.getTextOfLatestToast());
        // Only the first folder's record exists after the four attempts.
        assertEquals(1, Query.select(DesktopItemRecord.class, "type = ?", null, "AppFolderIcon").size());

        // One app is added so that a rename would have a record to move.
        BitmapUtils.addToFolder("Games", new DesktopItem("Chrome", "AppIcon", "com.android.chrome", "com.google.android.apps.chrome.Main", false));
        for (String name : new String[]{"", "YouTube", "Desktop"}) {
            longPressItem("Games");
            clickRow(1);
            answer(name);
        }
        // The last refused name is "Desktop", so its toast is the latest one.
        assertEquals(app.getString(R.string.write_another_folder_name), ShadowToast.getTextOfLatestToast());
        assertEquals(1, DesktopItemRecord.getFolderByLabel("Games", "AppFolderIcon").size());
        assertEquals(1, DesktopItemRecord.getAll("Games", "ASC").size());
        // The taken label still belongs to the app item; it was not turned into a folder.
        assertEquals("AppIcon", item("YouTube").type);
    }

    /** A folder holds at most 20 apps: the apps list refuses more, then the menu offers none. */
    @Test
    public void folderHoldsAtMostTwentyApps() {
        createFolder("Games");
        // 19 apps are added, leaving room for one more under the limit of 20.
        for (int i = 0; i < 19; i++) {
            BitmapUtils.addToFolder("Games", new DesktopItem("App" + i, "AppIcon", "app" + i, "app" + i + ".Main", false));
        }
        longPressItem("Games");
        clickRow(3);
        AppsListActivity list = pickApps("Chrome", "YouTube");
        list.findViewById(R.id.tv_ok).performClick();
        // Two picks are one too many; the list stays open and reports the excess.
        assertEquals("You have selected 1 extra app(s)", ShadowToast.getTextOfLatestToast());
        assertFalse(list.isFinishing());
        // Clicking an already ticked row again unticks it, leaving one pick, which fits.
        pickApps(list, "YouTube");
        list.findViewById(R.id.tv_ok).performClick();
        returnApps(list);
        assertEquals(20, DesktopItemRecord.getAll("Games", "ASC").size());

        // Cleared so that the assertNull below sees only what the full-folder attempt started.
        shadowOf(home).clearNextStartedActivities();
        longPressItem("Games");
        clickRow(3);
        assertEquals(app.getString(R.string.shortcut_limit_reached), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(20, openFolder("Games").mViews.size());
    }

    /** An app dropped on another cell of the folder swaps places with it, kept when the folder opens again; dropped outside, it moves to the desktop. */
    @Test
    public void appsDraggedInAFolderSwapPlacesOrMoveOutToTheDesktop() {
        createFolder("Games");
        BitmapUtils.addToFolder("Games", new DesktopItem("Chrome", "AppIcon", "com.android.chrome", "com.google.android.apps.chrome.Main", false));
        BitmapUtils.addToFolder("Games", new DesktopItem("YouTube", "AppIcon", "com.google.android.youtube",
                "com.google.android.youtube.app.honeycomb.Shell$HomeActivity", false));
        FolderView folder = openFolder("Games");
        // The cells' original x positions are kept to check the swap after the folder reopens.
        int chromeX = folder.mViews.get(0).xP;
        int youTubeX = folder.mViews.get(1).xP;
        // The drag goes from the first cell to the second, so the two apps swap places.
        press(folder, chromeX + 4, folder.mViews.get(0).yP + 4, youTubeX + 4, folder.mViews.get(1).yP + 4);
        // A long press on a blank spot, released outside, drags nothing.
        press(folder, 4, folder.getHeight() - 4, -20, -20);
        assertTrue(DesktopItemRecord.getItemByLabel("Chrome", "Desktop").isEmpty());

        // Closing with cross_btn and reopening shows that the swap was stored: the first app now
        // sits at the second cell's old x.
        desktop.findViewById(R.id.cross_btn).performClick();
        folder = openFolder("Games");
        assertEquals("Chrome", folder.mViews.get(0).label);
        assertEquals(youTubeX, folder.mViews.get(0).xP);
        assertEquals(chromeX, folder.mViews.get(1).xP);

        // Dropping at (-20, -20), outside the folder, moves the app to the desktop with a record
        // under "Desktop", and the folder view closes.
        press(folder, youTubeX + 4, folder.mViews.get(0).yP + 4, -20, -20);
        assertEquals(1, DesktopItemRecord.getItemByLabel("Chrome", "Desktop").size());
        assertNotNull(item("Chrome").icon);
        assertEquals("YouTube", DesktopItemRecord.getAll("Games", "ASC").get(0).label);
        assertEquals(1, DesktopItemRecord.getAll("Games", "ASC").size());
        assertNull(desktop.findViewById(R.id.folderView));
    }

    /** Widgets come and go by id: the dialog ticks the stored ones and acts only on a change. */
    @Test
    public void widgetsAreAddedAndRemovedByTheirIds() {
        // At start the stored widgets include search but not RAM, and the dialog's boxes reflect
        // that.
        AlertDialog dialog = openWidgetDialog();
        assertTrue(((CheckBox) dialog.findViewById(R.id.cb_search_widget)).isChecked());
        assertFalse(((CheckBox) dialog.findViewById(R.id.cb_ram_widget)).isChecked());
        dialog.dismiss();
        View search = home.searchWidget.getViewContainer();

        // Unticking search removes its view from the desktop, and ticking RAM adds one, so only
        // 10005 stays stored.
        setWidgets(R.id.cb_ram_widget);
        assertEquals(Arrays.asList(10005), widgetIds());
        assertNull(search.getParent());
        assertSame(desktop, home.ramWidget.getViewContainer().getParent());
        setWidgets(R.id.cb_search_widget);
        assertEquals(Arrays.asList(10006), widgetIds());
        // A removed widget also clears its field on home.
        assertNull(home.ramWidget);
        assertSame(desktop, home.searchWidget.getViewContainer().getParent());
    }

    /** The device's search service: the global search activity handles the global search action. */
    @Implements(SearchManager.class)
    public static class GlobalSearch {
        /**
         * Resolves whichever activity handles the global search action and returns null when none
         * is installed, so the search button only works after handle installs one.
         */
        @Implementation
        protected ComponentName getGlobalSearchActivity() {
            ResolveInfo found = RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(new Intent(SearchManager.INTENT_ACTION_GLOBAL_SEARCH), 0);
            return found == null ? null : new ComponentName(found.activityInfo.packageName, found.activityInfo.name);
        }
    }

    /** The device's album art reader: the first song's file holds a picture, the second none. */
    @Implements(MediaMetadataRetriever.class)
    public static class AlbumArt extends ShadowMediaMetadataRetriever {
        /**
         * Set by setDataSource and read by getEmbeddedPicture, so the picture depends on the song
         * last loaded.
         */
        private String path;

        @Implementation
        protected void setDataSource(Context context, Uri uri) {
            path = uri.getPath();
        }

        @Implementation
        protected byte[] getEmbeddedPicture() {
            // An 8×8 PNG is returned only for the first song; null for every other file makes the
            // widget use album_cover.
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
            return BLUE.equals(path) ? png.toByteArray() : null;
        }
    }

    /** The device's media store: two songs, by title. */
    public static class Songs extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Built with the caller's projection; addRow throws when the projection does not have
            // six columns, and other URIs get an empty cursor.
            MatrixCursor songs = new MatrixCursor(projection);
            if (uri.equals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)) {
                songs.addRow(new Object[]{1L, "Ann", "Blue Sky", BLUE, BLUE, 180000L});
                songs.addRow(new Object[]{2L, "Bob", "Green Field", GREEN, GREEN, 180000L});
            }
            return songs;
        }

        @Override
        public boolean onCreate() {
            return true;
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

    /** Installs pkg's activity handling the action (and scheme's links). */
    private void handle(String pkg, String activity, String action, String scheme) {
        ComponentName component = new ComponentName(pkg, activity);
        IntentFilter filter = new IntentFilter(action);
        // An implicit startActivity adds CATEGORY_DEFAULT, so without it the filter would not
        // match.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (scheme != null) {
            filter.addDataScheme(scheme);
        }
        // The activity is registered before its filter is added.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    /** Runs the main looper as background threads post to it until the condition holds. */
    private static void waitFor(BooleanSupplier condition) {
        // Each round idles LauncherHost and waits up to 200 ms for background posts to the main
        // looper; after 100 rounds the final assert fails the test.
        ShadowPausedLooper main = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            LauncherHost.idle(100);
            main.poll(200);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Checks both the target class and the request code, then returns the intent for extra checks.
     */
    private Intent assertStarted(Class<?> activity, int requestCode) {
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(activity.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        return started.intent;
    }

    private static String title() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    private void createFolder(String name) {
        openDesktopMenu();
        clickRow(5);
        answer(name);
    }

    private static void answer(String name) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.et_userName)).setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A longer idle lets the saving and the desktop refresh finish.
        LauncherHost.idle(500);
    }

    private FolderView openFolder(String name) {
        tapItem(name);
        // Null when the tap did not open a folder.
        return desktop.findViewById(R.id.folderView);
    }

    /** The apps list "Add apps" started, with the labelled apps ticked. */
    private AppsListActivity pickApps(String... labels) {
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        // 41 is the request code the launcher uses for "Add apps".
        assertEquals(41, pick.requestCode);
        AppsListActivity list = Robolectric.buildActivity(AppsListActivity.class, pick.intent).setup().get();
        LauncherHost.idle(100);
        pickApps(list, labels);
        return list;
    }

    private static void pickApps(AppsListActivity list, String... labels) {
        ListView apps = list.findViewById(R.id.lv_apps);
        // Only rows that are laid out as children are checked; a matching row is clicked, which
        // toggles its tick.
        for (int i = 0; i < apps.getChildCount(); i++) {
            if (Arrays.asList(labels).contains(text(apps.getChildAt(i), R.id.tv_app_name))) {
                apps.getChildAt(i).performClick();
            }
        }
    }

    private void returnApps(AppsListActivity list) {
        // Delivers the list's result to home as if the list had finished and returned.
        shadowOf(home).receiveResult(list.getIntent(), shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        LauncherHost.idle(100);
    }

    private AlertDialog openWidgetDialog() {
        openDesktopMenu();
        clickRow(3);
        // Row 1 of the widgets submenu is "Launcher".
        clickRow(desktop.widgetsMenu.getMenu(), 1);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Ticks just these widget boxes and confirms. */
    private void setWidgets(int... boxes) {
        AlertDialog dialog = openWidgetDialog();
        // Every box is unticked first, so exactly the given set is ticked when OK is pressed.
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
        // Returns the ids in stored order, which tests compare as lists.
        return BitmapUtils.getWidgetsData().stream().map(widget -> widget.widgetId).collect(Collectors.toList());
    }

    private static String text(View parent, int... ids) {
        StringBuilder texts = new StringBuilder();
        for (int id : ids) {
            // Joins the texts of several views with a single space, for example title and artist.
            texts.append(texts.length() > 0 ? " " : "").append(((TextView) parent.findViewById(id)).getText());
        }
        return texts.toString();
    }

    /** The drawable resource shown, -1 for a bitmap. */
    private static int image(View parent, int id) {
        // getCreatedFromResId returns -1 when the drawable was built from a bitmap.
        return shadowOf(((ImageView) parent.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private int index(String label) {
        // Skips AppEmpty cells even when they share the label, and returns -1 when no item
        // matches.
        return IntStream.range(0, desktop.mViews.size()).filter(i -> label.equals(desktop.mViews.get(i).label)
                && !"AppEmpty".equals(desktop.mViews.get(i).type)).findFirst().orElse(-1);
    }

    private DesktopItem item(String label) {
        return desktop.mViews.get(index(label));
    }

    private void tapItem(String label) {
        tap(desktop, item(label).xP + 4, item(label).yP + 4);
    }

    private View longPressItem(String label) {
        // Pressing and releasing at the same point makes a long press with no drag.
        press(desktop, item(label).xP + 4, item(label).yP + 4, item(label).xP + 4, item(label).yP + 4);
        return popup();
    }

    private View openDesktopMenu() {
        // Presses 2 px above the bottom edge at the centre, a spot the tests treat as an empty
        // cell.
        press(desktop, desktop.getWidth() / 2f, desktop.getHeight() - 2, desktop.getWidth() / 2f, desktop.getHeight() - 2);
        return popup();
    }

    /** The menu last laid over the desktop (widgets lie under the menus). */
    private View popup() {
        // Menus are added after the widgets, so the last child is the newest menu.
        return desktop.getChildAt(desktop.getChildCount() - 1);
    }

    private static String[] rows(View menu) {
        ViewGroup container = menu.findViewById(R.id.menu_container);
        String[] labels = new String[container.getChildCount()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = text(container.getChildAt(i), R.id.item_text);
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

    private static void touch(View view, int action, float x, float y) {
        // A metaState of 0 means no modifier keys; the event is recycled after dispatch.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Long-presses at x,y, moves the finger to toX,toY and lifts it there. */
    private static void press(View view, float x, float y, float toX, float toY) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        // The 1000 ms idle between down and move lets the long-press timeout elapse before the
        // finger moves.
        LauncherHost.idle(1000);
        touch(view, MotionEvent.ACTION_MOVE, toX, toY);
        touch(view, MotionEvent.ACTION_UP, toX, toY);
        LauncherHost.idle(300);
    }

    private static void tap(View view, float x, float y) {
        // No idle between down and up, so the touch counts as a tap and not a long press.
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
        LauncherHost.idle(300);
    }
}
