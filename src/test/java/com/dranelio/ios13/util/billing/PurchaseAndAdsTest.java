/*
 * Starts the launcher with billing, ads and remote-config services available and checks what users
 * see. It covers the remove-ads purchase flow and its failure paths, banner and interstitial ads,
 * the rate prompt and rate dialog, the install dialog with its market and web fallbacks, and a
 * promoted-app install that turns ads off until an alarm turns them back on. Results are read from
 * the static MainActivity.isAdRemoved flag, from preferences, from the InAppPurchase log, and from
 * the alerts and toasts shown. startHome waits for billing setup to end first, because several
 * checks depend on setup having either completed or failed.
 */
package com.dranelio.ios13.util.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import com.android.vending.billing.InAppBillingService;
import com.dranelio.ios13.LauncherHost;
import com.dranelio.ios13.activity.ColorsActivity;
import com.dranelio.ios13.activity.MainActivity;
import com.google.android.gms.ads.AdView;
import com.obrenia.ilauncherteam.common.Constant;
import com.obrenia.ilauncherteam.common.UtilmShared;
import com.phonexi.launcher.ios13.ilauncher.R;

import desktop.CustomViews.DesktopView;
import launcher.model.DesktopItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * P1 remove ads, P2 ads on the launcher's screens, P3 the rate dialog, P5 the install dialog and the
 * alarm of H15, run from the started launcher with the billing, ads and remote-config stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseAndAdsTest {
    private Application app;

    @Before
    public void setUp() {
        // isAdRemoved is static and survives between tests in the same process, so it is reset
        // both before and after each test.
        MainActivity.isAdRemoved = false;
        app = RuntimeEnvironment.getApplication();
        LauncherHost.prepare();
    }

    @After
    public void tearDown() {
        MainActivity.isAdRemoved = false;
    }

    /** Starts the launcher and idles until its billing setup has ended (receiver registered or error shown). */
    private MainActivity startHome() {
        MainActivity home = LauncherHost.start().get();
        // Idles up to 50 times by 100. It stops as soon as a BillingReceiver is registered, which
        // marks success, or an "Error" line is logged, which marks failure.
        for (int i = 0; i < 50 && !billingReceiverRegistered() && !log("InAppPurchase").contains("Error"); i++) {
            LauncherHost.idle(100);
        }
        return home;
    }

    private boolean billingReceiverRegistered() {
        // Looks through every receiver registered on the application and matches on type alone.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver instanceof BillingReceiver) {
                return true;
            }
        }
        return false;
    }

    private static String log(String tag) {
        StringBuilder text = new StringBuilder();
        // Joins every message logged under the tag, one per line, so tests can search the whole
        // log history with contains.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }

    private static String latestAlert() {
        // String.valueOf turns a missing message into "null", so assertions always compare text.
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    private static boolean bannerShown(MainActivity home) {
        ViewGroup container = home.findViewById(R.id.adContainer);
        // A banner counts only when the container is visible and holds exactly one child, and that
        // child is an AdView.
        return container.getVisibility() == View.VISIBLE && container.getChildCount() == 1 && container.getChildAt(0) instanceof AdView;
    }

    private static boolean onDesktop(MainActivity home, String label, String type) {
        for (DesktopItem item : ((DesktopView) home.findViewById(R.id.desktopView)).mViews) {
            // Label and type must both match, so a plain icon with the same label does not count
            // as the promoted item.
            if (label.equals(item.label) && type.equals(item.type)) {
                return true;
            }
        }
        return false;
    }

    /** Taps the desktop icon with this label, as a finger does: down on it, then the click. */
    private static void tap(MainActivity home, String label) {
        DesktopView desktop = home.findViewById(R.id.desktopView);
        for (DesktopItem item : desktop.mViews) {
            if (label.equals(item.label)) {
                // The down event is sent 2 pixels inside the item's top-left corner before the
                // click, so the desktop sees a touch on this item.
                desktop.onTouch(desktop, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, item.xP + 2, item.yP + 2, 0));
                desktop.performClick();
                LauncherHost.idle(100);
                return;
            }
        }
        throw new AssertionError(label + " is not on the desktop");
    }

    /** The activity the screen started last; the earlier ones are dropped. */
    private static Intent lastStarted(MainActivity home) {
        Intent last = shadowOf(home).getNextStartedActivity();
        // Clears the remaining intents so a later call sees only activities started after this
        // one. It returns null when nothing was started.
        shadowOf(home).clearNextStartedActivities();
        return last;
    }

    /** Presses the latest alert's Yes button; its listener runs from the main looper. */
    private static void pressYes() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LauncherHost.idle(100);
    }

    private static int rateDialogsShown() {
        int shown = 0;
        // Counts every dialog shown so far in the test that contains the rating bar, so a second
        // rate dialog would raise the count.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            shown += dialog.findViewById(R.id.dialog_rating_rating_bar) != null ? 1 : 0;
        }
        return shown;
    }

    @Test
    public void removeAdsRunsThePurchaseFlowWhichEndsUnpaid() {
        MainActivity home = startHome();
        // Startup is expected to have queried the inventory successfully.
        assertTrue(log("InAppPurchase").contains("Query inventory was successful."));
        home.findViewById(R.id.ib_settings).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_remove_ads).getVisibility());

        // The purchase is answered with response 1, so the flow ends unpaid: the flag and the
        // saved preference stay false, and the banner remains.
        home.findViewById(R.id.ll_remove_ads).performClick();

        assertTrue(log("InAppPurchase").contains("Purchase finished: IabResult: Unable to buy item no_ads (response: 1)"));
        assertFalse(MainActivity.isAdRemoved);
        assertFalse(home.getPreferences(Context.MODE_PRIVATE).getBoolean("isAdRemoved", false));
        assertTrue(bannerShown(home));
    }

    @Test
    public void anOwnedPurchaseWhoseSignatureDoesNotVerifyLeavesAdsOn() {
        MainActivity home = startHome();

        // Adds an owned no_ads purchase whose signature does not verify. The service's broadcast
        // makes the launcher query the inventory again, and the failed signature check leaves ads
        // on.
        InAppBillingService.addPurchase(app, "{\"productId\":\"no_ads\",\"developerPayload\":\"\"}", "bm90IGEgc2lnbmF0dXJl");
        LauncherHost.idle(200);

        assertTrue(log("InAppPurchase").contains("Received broadcast notification. Querying inventory."));
        assertTrue(log("InAppPurchase").contains("Purchase signature verification FAILED"));
        assertFalse(MainActivity.isAdRemoved);
        assertFalse(home.getPreferences(Context.MODE_PRIVATE).getBoolean("isAdRemoved", false));
        assertTrue(bannerShown(home));
    }

    @Test
    public void aFailedSetupWithoutThePlayStoreLeavesAdsOn() {
        // Without the store package, setup fails with an alert and no receiver is registered. The
        // remove-ads row still shows, and tapping it reports a purchase-launch error.
        shadowOf(app.getPackageManager()).removePackage("com.android.vending");
        MainActivity home = startHome();

        assertTrue(latestAlert(), latestAlert().startsWith("Error: Problem setting up in-app billing"));
        assertFalse(billingReceiverRegistered());
        home.findViewById(R.id.ib_settings).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_remove_ads).getVisibility());
        home.findViewById(R.id.ll_remove_ads).performClick();
        assertTrue(latestAlert(), latestAlert().startsWith("Error: Error launching purchase flow."));
        assertFalse(MainActivity.isAdRemoved);
    }

    @Test
    public void removeAdsSaysAdsAreAlreadyRemovedWhenTheyAre() {
        MainActivity home = startHome();
        // The flag is set only after start, so the click finds it already true, shows the
        // already-removed alert and never starts a purchase.
        MainActivity.isAdRemoved = true;

        home.findViewById(R.id.ll_remove_ads).performClick();

        assertEquals("Error: Ads are already removed", latestAlert());
        assertFalse(log("InAppPurchase").contains("Purchase finished"));
    }

    @Test
    public void adsStartWithTheDefaultConfigAndShowBannersAndTheInterstitial() {
        MainActivity home = startHome();

        // The default remote config is expected to give an ad switch of 0, the banner id from
        // Constant and a resume count of 6. Banners and the interstitial still load with that
        // switch at 0.
        assertEquals(0, UtilmShared.getInt(app, "Enable_Ads2", -1));
        assertEquals(Constant.Admob_Banner_ID, UtilmShared.getString(app, "id_banner", null));
        assertEquals(6, UtilmShared.getInt(app, "count_showads_onresume", -1));
        assertTrue(log("TAG:: ").contains("Ads is not Enable"));
        assertTrue(log("Ads").contains("blank interstitial loaded for " + Constant.Admob_Inter_ID));
        assertTrue(bannerShown(home));

        home.findViewById(R.id.ib_settings).performClick();
        home.findViewById(R.id.rl_select_color).performClick();
        // The settings colour row starts ColorsActivity; built from that intent, the activity
        // shows its own banner in its ad container.
        Intent colors = lastStarted(home);
        assertEquals(ColorsActivity.class.getName(), colors.getComponent().getClassName());
        ViewGroup container = Robolectric.buildActivity(ColorsActivity.class, colors).setup().get().findViewById(R.id.adContainer);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertTrue(container.getChildAt(0) instanceof AdView);
    }

    @Test
    public void theRatePromptComesOnceAfterFourActions() {
        MainActivity home = startHome();
        // Four taps on an ordinary app bring no prompt, and the fifth counted tap brings one. Five
        // more taps leave the count at 1, so the prompt appears only once.
        for (int i = 0; i < 4; i++) {
            tap(home, "WhatsApp");
        }
        assertEquals(0, rateDialogsShown());

        tap(home, "Theme");
        assertEquals(1, rateDialogsShown());

        for (int i = 0; i < 4; i++) {
            tap(home, "WhatsApp");
        }
        tap(home, "Theme");
        assertEquals(1, rateDialogsShown());
    }

    @Test
    public void theRateDialogSendsAHighRatingToThePlayStoreAndThanksALowOne() {
        MainActivity home = startHome();
        home.findViewById(R.id.ib_settings).performClick();
        // Drops the activities started by opening settings, so lastStarted sees only what the
        // dialog starts.
        shadowOf(home).clearNextStartedActivities();

        home.findViewById(R.id.iv_rate_us).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((RatingBar) dialog.findViewById(R.id.dialog_rating_rating_bar)).setRating(5);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), lastStarted(home).getData());
        assertFalse(dialog.isShowing());

        home.findViewById(R.id.iv_rate_us).performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((RatingBar) dialog.findViewById(R.id.dialog_rating_rating_bar)).setRating(2);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Thanks for your feedback", ShadowToast.getTextOfLatestToast());
        assertNull(lastStarted(home));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theInstallDialogOpensThePlayStorePageElseTheWebPage() {
        shadowOf(app.getPackageManager()).removePackage("com.android.chrome");
        MainActivity home = startHome();
        shadowOf(home).clearNextStartedActivities();

        home.findViewById(R.id.chrome).performClick();
        assertEquals("Install this application?", latestAlert());
        pressYes();
        assertEquals(Uri.parse("market://details?id=com.android.chrome"), lastStarted(home).getData());

        // Without an app that opens market:// links, the Play Store's web page opens in the browser.
        shadowOf(app).checkActivities(true);
        LauncherHost.installApp(shadowOf(app.getPackageManager()), "com.example.browser", "Browser", "com.example.browser.Main");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName("com.example.browser", "com.example.browser.Main"), web);
        home.findViewById(R.id.chrome).performClick();
        pressYes();
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.android.chrome"), lastStarted(home).getData());
    }

    @Test
    public void installingThePromotedAppTurnsAdsOffUntilTheAlarmTurnsThemOnAgain() throws Exception {
        MainActivity home = startHome();
        // Every sixth counted action (after the one-time rate prompt) fetches the promoted app onto the desktop.
        for (int i = 0; i < 40 && !onDesktop(home, "Photo Studio", "AppAdIcon"); i++) {
            tap(home, "Theme");
        }
        tap(home, "Photo Studio");
        // The install alert names the 3-day ad-free period, and answering yes opens the promoted
        // package's market page.
        assertEquals("Install this application? It will remove ads for 3 day(s).", latestAlert());
        pressYes();
        assertEquals(Uri.parse("market://details?id=com.example.photostudio"), lastStarted(home).getData());

        // Installing the package and broadcasting PACKAGE_ADDED for it turns the isAdEnabled
        // preference false, which is waited on for up to 50 idles, and shows the toast.
        LauncherHost.installApp(shadowOf(app.getPackageManager()), "com.example.photostudio", "Photo Studio", "com.example.photostudio.Main");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.photostudio")));
        for (int i = 0; i < 50 && PreferenceManager.getDefaultSharedPreferences(app).getBoolean("isAdEnabled", true); i++) {
            LauncherHost.idle(100);
        }
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("isAdEnabled", true));
        assertEquals("Ads removed for 3 day(s)", ShadowToast.getTextOfLatestToast());
        // The running instance is finished and a new one started, so the banner decision is made
        // again from the preference.
        home.finish();
        home = startHome();
        assertFalse(bannerShown(home));

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // The alarm is due 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms from now, within one minute of
        // tolerance.
        assertEquals(3 * 24 * 60 * 60 * 1000L, alarm.getTriggerAtMs() - System.currentTimeMillis(), 60 * 1000L);
        // Firing the alarm's PendingIntent by hand turns isAdEnabled true, and a freshly started
        // launcher shows the banner again.
        alarm.operation.send();
        LauncherHost.idle(100);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("isAdEnabled", false));
        home.finish();
        assertTrue(bannerShown(startHome()));
    }
}
