/*
 * Shows a three-column grid of alternative icons for one desktop item and lets the user pick one.
 * showDialog rebuilds iconsList from MainActivity.themeAppIcons, using getAppIcon to turn each
 * resource name into a drawable id. It hands that list to IconGridAdapter and to an
 * IconPickListener that reads the same list by position. The context must be a MainActivity, since
 * the icon source and IconDismissListener both cast it.
 */
package com.dranelio.ios13.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.support.v7.view.ContextThemeWrapper;
import android.widget.GridView;

import com.dranelio.ios13.activity.MainActivity;
import com.dranelio.ios13.adapter.IconGridAdapter;
import com.dranelio.ios13.model.ThemeResource;
import com.dranelio.ios13.util.AppUtils;
import com.phonexi.launcher.ios13.ilauncher.R;
import com.dranelio.ios13.dao.ThemeAppIcon;
import launcher.model.DesktopItem;

import java.util.ArrayList;

public class IconChooserDialog {
    Context context;
    DesktopItem viewItem;
    /**
     * Filled only by showDialog. IconPickListener indexes it by grid position, so its order must
     * match the adapter's.
     */
    ArrayList<ThemeResource> iconsList;

    public IconChooserDialog(Context context, DesktopItem viewItem) {
        this.context = context;
        this.viewItem = viewItem;
    }

    /**
     * Adds an entry only when the icon has a resource name and a non-empty theme package, and only
     * when that name resolves to a drawable in the package from AppUtils.getPkgName. getIdentifier
     * returns 0 for an unknown name, so such names are skipped.
     */
    private void getAppIcon(ThemeAppIcon themeAppIcon){
        if(themeAppIcon.themResIdName != null){
            if (themeAppIcon.themePkg != null && !themeAppIcon.themePkg.equals("")) {
                Resources res = null;
                try {
                    res = context.getPackageManager().getResourcesForApplication(AppUtils.getPkgName(context));
                    final int iconId = res.getIdentifier(themeAppIcon.themResIdName, "drawable", AppUtils.getPkgName(context));
                    if (iconId>0) {
                        iconsList.add(new ThemeResource(themeAppIcon.themResIdName, iconId));
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @SuppressLint("RestrictedApi")
    public void showDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogCustom));
        GridView gridView = new GridView(context);
        // Recreated on each call, so reopening the chooser does not append to an earlier list.
        iconsList = new ArrayList<ThemeResource>();
        for(int i=0;i < ((MainActivity)context).themeAppIcons.size(); i++){
            getAppIcon(((MainActivity)context).themeAppIcons.get(i));
        }
        gridView.setAdapter(new IconGridAdapter(context, iconsList));
        gridView.setNumColumns(3);
        gridView.setVerticalSpacing((int)AppUtils.convertDpToPixel(10, context));
        gridView.setPadding((int)AppUtils.convertDpToPixel(10, context), (int)AppUtils.convertDpToPixel(10, context), (int)AppUtils.convertDpToPixel(10, context), (int)AppUtils.convertDpToPixel(10, context));
        AlertDialog dialog = dialogBuilder.create();
        gridView.setOnItemClickListener(new IconPickListener(this, dialog));
        dialog.setView(gridView);
        dialog.setTitle("Change Icon");
        dialog.show();
        dialog.setOnDismissListener(new IconDismissListener(this));
    }
}
