/*
 * Drives the started home screen through three areas: adding and removing system app widgets
 * through the picker and configure results, the status row and system-bar flags after battery,
 * Wi‑Fi and cell updates, and notification badges posted through NotificationService. Each test
 * works on the one MainActivity built in setUp. It acts by clicks or broadcasts, then idles
 * through LauncherHost before reading views or WidgetIdsDao. The status test destroys and restarts
 * the activity, so the home and controller fields are reassigned partway through, and tearDown
 * then closes whichever instance is current.
 */
package com.dranelio.ios13.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranelio.ios13.LauncherHost;
import com.dranelio.ios13.broadcasts.NotificationService;
import com.dranelio.ios13.dao.WidgetIdsDao;
import com.dranelio.ios13.util.PreferenceUtils;
import com.phonexi.launcher.ios13.ilauncher.R;

import launcher.model.DesktopItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.SignalStrengthBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** H11 the app widgets drawer, H13 the status row and system bars, H14 notification badges, through the home screen. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsStatusBadgesTest {
    /**
     * Reassigned when a test restarts the launcher, so tearDown always closes the instance held
     * here at the end.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity home;

    @Before
    public void setUp() {
        LauncherHost.prepare();
        controller = LauncherHost.start();
        home = controller.get();
        // Drops whatever the launcher started while starting up, so the first started-for-result
        // intent that addWidget reads is the widget picker.
        shadowOf(home).clearNextStartedActivities();
    }

    @After
    public void tearDown() {
        // Walks the current activity down through pause, stop and destroy, so each test ends with
        // its launcher torn down.
        controller.pause().stop().destroy();
    }

    private void click(int id) {
        click(home.findViewById(id));
    }

    private static void click(View view) {
        // After the click it idles 500 through LauncherHost, so work the click posts has run
        // before the caller asserts.
        view.performClick();
        LauncherHost.idle(500);
    }

    private static AppWidgetProviderInfo provider(String pkg, boolean configure) {
        // For "com.example.clock" with configure true, the provider is com.example.clock/.Widget,
        // the configure activity is com.example.clock/.Configure and the label is the package;
        // with false, configure stays null.
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(pkg, pkg + ".Widget");
        info.configure = configure ? new ComponentName(pkg, pkg + ".Configure") : null;
        info.label = pkg;
        return info;
    }

    /** Taps "add widget" and answers the picker (and the configure screen, when the widget has one) as the system does. */
    private int addWidget(AppWidgetProviderInfo info) {
        // The stand-in host hands out the id it is told; the system's hands out a new one each time.
        AppWidgetHost host = ReflectionHelpers.getField(home, "mAppWidgetHost");
        // Ids start at 100 and rise with the number already stored: with nothing stored the first
        // widget gets 100, and after one is saved the next gets 101, so ids don't repeat while
        // widgets are only added.
        shadowOf(host).setAppWidgetIdToAllocate(new WidgetIdsDao().getAll().size() + 100);
        click(R.id.tv_widgets);
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_PICK, pick.intent.getAction());
        // The launcher allocates the id and puts it on the picker intent, so the test reads it
        // back there rather than assuming it.
        int id = pick.intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        // The id is bound to the provider in the manager before the picker is answered, so the
        // launcher can look up that provider when the result arrives.
        shadowOf(AppWidgetManager.getInstance(home)).addBoundWidget(id, info);
        Intent answer = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, answer);
        // Only a provider with a configure activity gets this second round trip. Its request must
        // name exactly that component, and it is answered with the same id extra.
        if (info.configure != null) {
            ShadowActivity.IntentForResult configure = shadowOf(home).getNextStartedActivityForResult();
            assertEquals(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE, configure.intent.getAction());
            assertEquals(info.configure, configure.intent.getComponent());
            shadowOf(home).receiveResult(configure.intent, Activity.RESULT_OK, answer);
        }
        // Idles longer than a click does, so the widget is hosted on a drawer page before its id
        // is returned.
        LauncherHost.idle(1000);
        return id;
    }

    /** The widget ids the drawer's pages host, page by page. */
    private List<List<Integer>> pages() {
        // Each direct child of the pager is taken as one page and searched depth first, so ids
        // come back in view order within a page.
        ViewPager pager = home.findViewById(R.id.widgets_view_pager);
        List<List<Integer>> pages = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            List<Integer> ids = new ArrayList<>();
            collectWidgetIds(pager.getChildAt(i), ids);
            pages.add(ids);
        }
        return pages;
    }

    /**
     * Stops at an AppWidgetHostView without looking inside it, and skips any view that is neither
     * a host view nor a group, such as the Button that remove mode adds.
     */
    private static void collectWidgetIds(View view, List<Integer> ids) {
        if (view instanceof AppWidgetHostView) {
            ids.add(((AppWidgetHostView) view).getAppWidgetId());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectWidgetIds(((ViewGroup) view).getChildAt(i), ids);
            }
        }
    }

    @Test
    public void systemWidgetsArePickedConfiguredHostedTwoAPageAndRemovedInRemoveMode() {
        int clock = addWidget(provider("com.example.clock", true));
        int notes = addWidget(provider("com.example.notes", false));
        int mail = addWidget(provider("com.example.mail", false));
        assertEquals(3, new WidgetIdsDao().getAll().size());
        // Two widgets fill a page, so three widgets give the pages [clock, notes] and [mail].
        assertEquals(Arrays.asList(Arrays.asList(clock, notes), Collections.singletonList(mail)), pages());

        // Remove mode changes the toggle's text to the done string and puts a Button first on the
        // first page. Clicking that button deletes the first widget from WidgetIdsDao, and the
        // remaining two repack into the single page [notes, mail].
        click(R.id.tv_remove_widget);
        assertEquals(home.getString(R.string.done), ((TextView) home.findViewById(R.id.tv_remove_widget)).getText().toString());
        ViewGroup firstPage = (ViewGroup) ((ViewPager) home.findViewById(R.id.widgets_view_pager)).getChildAt(0);
        assertTrue(firstPage.getChildAt(0) instanceof Button);
        click(firstPage.getChildAt(0));
        assertEquals(2, new WidgetIdsDao().getAll().size());
        assertEquals(Collections.singletonList(Arrays.asList(notes, mail)), pages());
    }

    @Test
    public void theDrawerTakesAtMostSixWidgets() {
        // Six widgets make three full pages. A seventh tap only shows the limit toast: it starts
        // no picker and leaves the stored count at 6.
        for (int i = 0; i < 6; i++) {
            addWidget(provider("com.example.w" + i, false));
        }
        assertEquals(3, pages().size());
        click(R.id.tv_widgets);
        assertEquals("Widget limit is 6", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivityForResult());
        assertEquals(6, new WidgetIdsDao().getAll().size());
    }

    @Test
    public void statusRowShowsBatteryWifiSignalAndOperatorAndTheBarsFollowTheNavKeysSetting() {
        // The same intent object is used for both broadcasts, and putExtra replaces the status.
        // Level 80 of scale 100 is sent first while discharging, expected as battery_03, and then
        // while charging, expected as charging_00.
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100);
        broadcast(battery.putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        assertShows(R.drawable.battery_03, R.id.iv_batteryInfo);
        broadcast(battery.putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        assertShows(R.drawable.charging_00, R.id.iv_batteryInfo);

        // An RSSI of -50 on the connection info plus a CONNECTED network-state broadcast is
        // expected to show the Wi‑Fi icon as wifi_04. A DISCONNECTED broadcast then hides it with
        // GONE, not INVISIBLE.
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setRssi(-50);
        shadowOf((WifiManager) home.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        broadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, 1, 0, true, NetworkInfo.State.CONNECTED)));
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_wifi).getVisibility());
        assertShows(R.drawable.wifi_04, R.id.iv_wifi);
        broadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, 1, 0, true, NetworkInfo.State.DISCONNECTED)));
        assertEquals(View.GONE, home.findViewById(R.id.iv_wifi).getVisibility());

        // The GSM strength is set on the telephony manager without any broadcast, and the idle
        // gives the launcher's listener time to see it. An RSSI of -60 is expected as signal_04.
        shadowOf((TelephonyManager) home.getSystemService(Context.TELEPHONY_SERVICE)).setSignalStrength(SignalStrengthBuilder.newBuilder()
                .setCellSignalStrengths(Collections.singletonList(CellSignalStrengthGsmBuilder.newBuilder().setRssi(-60).build())).build());
        LauncherHost.idle(100);
        assertShows(R.drawable.signal_04, R.id.iv_gsmSignalInfo);

        View decor = home.getWindow().getDecorView();
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_info_statusbar).getVisibility());
        // Masks out the three flags so that other bits in the decor's visibility do not affect the
        // check. With nav keys off, the launcher shows its own status row and hides the system
        // bars.
        int immersive = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
        assertEquals(immersive, decor.getSystemUiVisibility() & immersive);

        // The preference and the operator name are both set before the restart, because the
        // assertions that follow read what the new instance sets up when it starts.
        PreferenceUtils.setNavKeysEnabled(home, true);
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setNetworkOperatorName("Stand-in Mobile");
        controller.pause().stop().destroy();
        controller = LauncherHost.start();
        home = controller.get();
        assertEquals("Stand-in Mobile", ((TextView) home.findViewById(R.id.tv_operator_name)).getText().toString());
        // With nav keys on, the status row is GONE and the decor carries no system-UI flags at
        // all.
        assertEquals(View.GONE, home.findViewById(R.id.ll_info_statusbar).getVisibility());
        assertEquals(0, home.getWindow().getDecorView().getSystemUiVisibility());
    }

    private void broadcast(Intent intent) {
        // Sends through the activity and idles 100, so registered receivers have handled the
        // intent before any view is read.
        home.sendBroadcast(intent);
        LauncherHost.idle(100);
    }

    private void assertShows(int drawable, int imageView) {
        ImageView view = home.findViewById(imageView);
        // Compares resource entry names instead of ids, so a failure prints the drawable names. It
        // relies on the shadow drawable recording the resource it was created from.
        assertEquals(home.getResources().getResourceEntryName(drawable),
                home.getResources().getResourceEntryName(shadowOf(view.getDrawable()).getCreatedFromResId()));
    }

    private static StatusBarNotification notification(String pkg, int id, long postTime) {
        // The notification uses channel "chat", uid 10001, pid 0 and no tag. postTime is passed in
        // so each test sets the spacing between posts itself.
        Notification notification = new Notification.Builder(RuntimeEnvironment.getApplication(), "chat")
                .setContentTitle("Ann").setContentText("Hello").build();
        return new StatusBarNotification(pkg, pkg, id, null, 10001, 0, notification, Process.myUserHandle(), null, postTime);
    }

    private DesktopItem desktopItem(String label) {
        // Searches the live desktop items by exact label on every call, so a waitFor condition
        // sees the latest count. A missing label fails the test at once.
        for (DesktopItem item : home.desktopView.mViews) {
            if (label.equals(item.label)) {
                return item;
            }
        }
        throw new AssertionError(label + " not on the desktop");
    }

    /** Idles the main looper, waiting for background work to post back, until the condition holds. */
    private static void waitFor(BooleanSupplier condition) {
        ShadowPausedLooper looper = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        looper.idle();
        // At most 100 rounds of a 100 poll followed by an idle. The final assertion fails the test
        // if the condition never held.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            looper.poll(100);
            looper.idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void notificationsBadgeTheMatchingDesktopIconWithTheirCountAndAColour() {
        // The service is created and driven directly: the test calls onNotificationPosted itself.
        NotificationService listener = Robolectric.setupService(NotificationService.class);
        long now = System.currentTimeMillis();
        listener.onNotificationPosted(notification("com.whatsapp", 1, now));
        // The first post for a package badges its desktop item with a count of 1 and a non-zero
        // colour.
        waitFor(() -> desktopItem("WhatsApp").noti_count == 1 && desktopItem("WhatsApp").notiColor != 0);

        // The same notification again within a second is not counted; a new one later is.
        listener.onNotificationPosted(notification("com.whatsapp", 1, now + 200));
        // Of these three posts, the repeat of id 1 at +200 ms is not counted, while id 2 at +20 s
        // raises the first package's count to 2. The second package gets its own count of 1.
        listener.onNotificationPosted(notification("com.google.android.youtube", 1, now + 3000));
        listener.onNotificationPosted(notification("com.whatsapp", 2, now + 20000));
        // The colour comes from the icon's palette, worked out in the background after the count.
        waitFor(() -> desktopItem("WhatsApp").noti_count == 2 && desktopItem("YouTube").noti_count == 1 && desktopItem("YouTube").notiColor != 0);
        // An item whose package was never posted for keeps a count of 0.
        assertEquals(0, desktopItem("Google").noti_count);
    }
}
