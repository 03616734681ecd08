/*
 * Test set-up for running the launcher under Robolectric. prepare must come first in each test: it
 * empties the JVM-wide singletons, starts StandInServer, sets the screen brightness and installs
 * the APPS entries and ThemePack into the shadow package manager. start then opens SplashActivity
 * with a MAIN/LAUNCHER intent, idles the main looper so its delayed work runs, and builds
 * MainActivity from the intent the splash started; idle advances that looper's clock.
 */
package com.dranelio.ios13;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;

import com.dranelio.ios13.activity.MainActivity;
import com.dranelio.ios13.activity.SplashActivity;
import com.flurry.android.FlurryConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.BindException;
import java.time.Duration;
import java.util.List;

import standin.StandInServer;

/**
 * Runs the launcher in its host, Robolectric: installs the stand-in apps (other apps as packages with a launcher
 * activity, and the theme pack), and starts the launcher the way a user does, from its launcher icon through the splash.
 */
public final class LauncherHost {
    /** The other apps the launcher names: package, label, launcher activity. */
    static final String[][] APPS = {
            {"com.android.chrome", "Chrome", "com.google.android.apps.chrome.Main"},
            {"com.whatsapp", "WhatsApp", "com.whatsapp.Main"},
            {"com.google.android.youtube", "YouTube", "com.google.android.youtube.app.honeycomb.Shell$HomeActivity"},
            {"com.google.android.googlequicksearchbox", "Google", "com.google.android.googlequicksearchbox.SearchActivity"},
            {"com.android.dialer", "Phone", "com.android.dialer.DialtactsActivity"},
            {"com.google.android.apps.messaging", "Messages", "com.google.android.apps.messaging.ui.ConversationListActivity"},
            {"com.android.vending", "Play Store", "com.android.vending.AssetBrowserActivity"},
    };

    private LauncherHost() {
    }

    /**
     * Readies the host as a device would be: the stand-in server for the outside hosts (one per JVM: a sandbox that
     * finds the port taken uses the one already there), the screen brightness setting, and the stand-in apps.
     * Each test is a fresh process of the app: the JVM-wide singletons that earlier tests' screens registered with
     * (local broadcasts, the remote config's listeners) start empty.
     */
    public static void prepare() {
        // Nulling mInstance makes the next getInstance build a new LocalBroadcastManager, so
        // receivers registered by an earlier test's activities no longer get this test's
        // broadcasts; the remote config's listener list is emptied for the same reason.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        ((List<?>) ReflectionHelpers.getField(FlurryConfig.getInstance(), "listeners")).clear();
        // Only BindException is tolerated; any other IOException stops the test as an
        // IllegalStateException.
        try {
            StandInServer.start();
        } catch (BindException e) {
            // Another sandbox of this JVM serves the port already.
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Written before any activity starts, so the first read of the setting finds 128, within
        // the 0 to 255 range the setting takes.
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
        installApps();
    }

    /** Installs the stand-in apps and the theme pack into the package manager. */
    public static void installApps() {
        // The application's package manager is Robolectric's, so shadowOf gives the shadow that
        // can install packages.
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ShadowPackageManager spm = shadowOf(pm);
        for (String[] app : APPS) {
            installApp(spm, app[0], app[1], app[2]);
        }
        // ThemePack.install throws when target/theme.apk cannot be read, so prepare fails before
        // any activity starts.
        ThemePack.install();
    }

    /** Installs one app with a MAIN/LAUNCHER activity. */
    public static void installApp(ShadowPackageManager spm, String pkg, String label, String activity) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        // nonLocalizedLabel is what loadLabel returns when there is no label resource, so package
        // queries show this label; name gets the same text.
        pi.applicationInfo.nonLocalizedLabel = label;
        pi.applicationInfo.name = label;
        spm.installPackage(pi);
        ComponentName cn = new ComponentName(pkg, activity);
        // The activity plus its MAIN/LAUNCHER filter make queryIntentActivities for launcher
        // intents list the app, as on a device.
        spm.addActivityIfNotPresent(cn);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        spm.addIntentFilterForActivity(cn, filter);
    }

    /** Idles the main looper for the given time, running the app's delayed work. */
    public static void idle(long millis) {
        // idleFor moves the paused main looper's clock forward by millis and runs, in order, every
        // task that falls due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the launcher from its launcher icon: the splash, then the home screen it hands over to. */
    public static ActivityController<MainActivity> start() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        // setup takes the splash through create, start and resume; the 4 s idle then lets its
        // delayed posts run.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        idle(4000);
        // getNextStartedActivity returns and removes the oldest intent the splash started; null
        // means it started nothing within those 4 s.
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (next == null) {
            throw new IllegalStateException("the splash did not hand over");
        }
        // Built from that same intent, so MainActivity receives whatever extras the splash added.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        // The 3 s idle lets MainActivity's delayed work run before the caller looks at it.
        idle(3000);
        return main;
    }
}
