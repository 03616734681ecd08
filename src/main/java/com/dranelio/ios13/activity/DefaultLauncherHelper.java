/*
 * Works out which app answers the home intent, then either opens home or offers to change the
 * default launcher. launchHomeOrClearDefaultsDialog resolves the home activity and classifies it
 * against the two constants and the list of all home activities. It then either starts home or
 * shows a yes/no dialog whose yes button opens the platform's home settings or app-details screen.
 * setDefLauncher enables the FakeLauncher component, sends the home intent and disables the
 * component again.
 */
package com.dranelio.ios13.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.view.ContextThemeWrapper;

import com.phonexi.launcher.ios13.ilauncher.R;

import java.util.List;

public class DefaultLauncherHelper
{
    /**
     * Together with LAUNCHER_PACKAGE, this names the home activity counted as GEL_IS_DEFAULT; both
     * must match the resolved activity.
     */
    public static final String LAUNCHER_CLASS = "com.android.launcher.launcher3.Launcher";
    public static final String LAUNCHER_PACKAGE = "com.android.launcher";
    /**
     * Context for package queries, dialogs and starting activities, set once by the constructor.
     */
    Activity activity;

    /**
     * Result of classifying the resolved home activity: NO_DEFAULT and GEL_IS_DEFAULT both lead to
     * launching home, and OTHER_LAUNCHER_IS_DEFAULT leads to the settings dialog.
     */
    enum DefaultLauncherState {GEL_IS_DEFAULT, OTHER_LAUNCHER_IS_DEFAULT, NO_DEFAULT}

    DefaultLauncherHelper(Activity ctx) {
        activity = ctx;
    }

    /**
     * Matches class name and package name together, so the same class name in another package does
     * not count as a match. An empty list gives false.
     */
    private boolean inResolveInfoList(ResolveInfo info, List<ResolveInfo> resolveInfos) {
        for (ResolveInfo i : resolveInfos) {
            if (i.activityInfo.name.equals(info.activityInfo.name) &&
                i.activityInfo.packageName.equals(info.activityInfo.packageName))
               return true;
        }
        return false;
    }

    /**
     * Both state changes use DONT_KILL_APP, so the app's process keeps running while the component
     * is toggled. The component is disabled as soon as startActivity returns, without waiting for
     * the user's choice.
     */
    final void setDefLauncher(Context ctx) {
        PackageManager pm = ctx.getPackageManager();
        ComponentName componentName = new ComponentName(ctx, FakeLauncher.class);
        pm.setComponentEnabledSetting(componentName,
                                      PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                                      PackageManager.DONT_KILL_APP);

        Intent selector = new Intent(Intent.ACTION_MAIN);
        selector.addCategory(Intent.CATEGORY_HOME);
        ctx.startActivity(selector);

        // disable the fake launcher again once the home chooser has been shown
        pm.setComponentEnabledSetting(componentName,
                                      PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                                      PackageManager.DONT_KILL_APP);
    }

    @SuppressLint("NewApi")
    private void showClearDefaultsDialog(ResolveInfo info) {
        Intent intent;

        // Prefers the home settings screen on API 21 or later when some activity resolves that
        // action. Otherwise it falls back to the app-details page of the package that currently
        // handles home, given as a package URI built from info.
        if((Build.VERSION.SDK_INT >= 21) && (activity.getPackageManager().resolveActivity(new Intent(Settings.ACTION_HOME_SETTINGS), 0) != null)) {
            intent = new Intent(Settings.ACTION_HOME_SETTINGS);
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", info.activityInfo.packageName, null));
        }

        // The dialog uses the AlertDialogCustom style; No goes to CancelDialogListener, and Yes
        // passes the settings intent chosen above to LaunchIntentClickListener.
        AlertDialog.Builder dialog = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AlertDialogCustom));
        dialog.setTitle("Launcher Settings").setMessage("Do you want to change the default launcher?")
                .setNegativeButton(activity.getString(R.string.no), new CancelDialogListener(this))
                .setPositiveButton(activity.getString(R.string.yes), new LaunchIntentClickListener(this, intent))
                .create().show();
    }

    /**
     * Returns true after starting home and false after showing the dialog. Example: if the
     * resolved home activity is in another package and also appears in queryIntentActivities, the
     * state is OTHER_LAUNCHER_IS_DEFAULT and the dialog opens for that package.
     */
    public boolean launchHomeOrClearDefaultsDialog() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // When no default is set and several apps handle home, this can resolve to the system
        // chooser instead of a launcher. The list check below then classifies that case as
        // NO_DEFAULT.
        ResolveInfo info = activity.getPackageManager().resolveActivity(intent, 0);
        DefaultLauncherState defaultLauncherState;

        if (LAUNCHER_PACKAGE.equals(info.activityInfo.applicationInfo.packageName) &&
            LAUNCHER_CLASS.equals(info.activityInfo.name)) {
            defaultLauncherState = DefaultLauncherState.GEL_IS_DEFAULT;
        } else if (info == null || info.activityInfo == null ||
                   ! inResolveInfoList(info, activity.getPackageManager().queryIntentActivities(intent, 0))) {
            defaultLauncherState = DefaultLauncherState.NO_DEFAULT;
        } else {
            defaultLauncherState = DefaultLauncherState.OTHER_LAUNCHER_IS_DEFAULT;
        }

        // NO_DEFAULT falls through into the GEL_IS_DEFAULT case, so both start home.
        switch (defaultLauncherState) {
        case NO_DEFAULT:
        case GEL_IS_DEFAULT:
            Intent launchGelIntent = new Intent(Intent.ACTION_MAIN);
            launchGelIntent.addCategory(Intent.CATEGORY_HOME);
            // FLAG_ACTIVITY_NEW_TASK starts home in its own task rather than on top of this
            // activity's task.
            launchGelIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(launchGelIntent);
            return true;
        case OTHER_LAUNCHER_IS_DEFAULT:
            showClearDefaultsDialog(info);
            return false;
        default:
            showClearDefaultsDialog(info);
            return false;
        }
    }
}
