/*
 * Called from LauncherHost.installApps, this loads target/theme.apk into a new AssetManager,
 * registers PKG and its MAIN/LAUNCHER activity with the shadow package manager, and stores a
 * Resources built on those assets in ShadowPackageManager.resources under PKG. A reflection
 * failure or an unreadable file ends in IllegalStateException.
 */
package com.dranelio.ios13;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Installs the stand-in theme pack (stubs/theme/, built by aapt.sh into target/theme.apk) into
 * Robolectric's package manager and gives it its own Resources, so that
 * getResourcesForApplication(PKG) returns its appfilter xml and drawables, and a launcher activity, so that the
 * themes list can open it.
 */
public final class ThemePack {
    /** The theme pack's package; it contains "launcher.theme", as the splash's referrer test asks. */
    public static final String PKG = "com.example.launcher.theme";

    /**
     * Private: the class offers only its static install.
     */
    private ThemePack() {
    }

    public static void install() {
        Resources base = RuntimeEnvironment.getApplication().getResources();
        try {
            // AssetManager's constructor and addAssetPath are not public SDK API, so both are
            // reached by reflection.
            AssetManager assets = AssetManager.class.newInstance();
            // addAssetPath answers 0 when it cannot read the file (aapt.sh not run).
            if ((Integer) AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, "target/theme.apk") == 0) {
                throw new IllegalStateException("target/theme.apk is missing; aapt.sh builds it");
            }
            PackageInfo pi = new PackageInfo();
            pi.packageName = PKG;
            pi.applicationInfo = new ApplicationInfo();
            pi.applicationInfo.packageName = PKG;
            pi.applicationInfo.nonLocalizedLabel = "Stand-in theme";
            ShadowPackageManager spm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
            spm.installPackage(pi);
            // Its launcher activity: the pack's own screen, whose "apply" opens the launcher's splash with the
            // pack as referrer (a test does that part). The themes list's row opens it.
            ComponentName apply = new ComponentName(PKG, PKG + ".ApplyActivity");
            spm.addActivityIfNotPresent(apply);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            spm.addIntentFilterForActivity(apply, filter);
            // Uses the display metrics and configuration of the app's own Resources, so the pack's
            // drawables resolve for the same density and qualifiers as the launcher's.
            ShadowPackageManager.resources.put(PKG, new Resources(assets, base.getDisplayMetrics(), base.getConfiguration()));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot load target/theme.apk", e);
        }
    }
}
