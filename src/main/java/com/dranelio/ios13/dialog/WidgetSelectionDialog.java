/*
 * Shows a non-cancelable checklist of seven desktop widgets, with boxes checked for widgets
 * already present according to BitmapUtils.getWidgetsData(). The matching already-added flags are
 * stored on this object so that WidgetOkClickListener can later tell which boxes changed. The OK
 * view is wired to that listener and the cancel view to DialogDismissClickListener. The context
 * must be a MainActivity, since it is cast for the finishing check and by the listeners.
 */
package com.dranelio.ios13.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.support.v7.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.dranelio.ios13.activity.MainActivity;
import com.phonexi.launcher.ios13.ilauncher.R;

import launcher.utils.BitmapUtils;
import launcher.model.DesktopItem;

import java.util.ArrayList;

public class WidgetSelectionDialog {

    /**
     * Filled by showDialog from getWidgetsData; only the widgetId of each entry is read here.
     */
    private ArrayList<DesktopItem> desktopItems = new ArrayList<>();
    Context context;
    /**
     * Each flag is set to true in showDialog when its widget id is found, and
     * WidgetOkClickListener reads it on OK.
     */
    boolean isBatteryWidgetAlreadyAdded = false;
    boolean isClockWidgetAlreadyAdded = false;
    boolean isMusicWidgetAlreadyAdded = false;
    boolean isRAMWidgetAlreadyAdded = false;
    boolean isSearchWidgetAlreadyAdded = false;
    boolean isStorageWidgetAlreadyAdded = false;
    boolean isWeatherWidgetAlreadyAdded = false;

    public WidgetSelectionDialog(Context context) {
        this.context = context;
    }

    @SuppressLint({"RestrictedApi"})
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this.context, R.style.AlertDialogCustom));
        View view = LayoutInflater.from(this.context).inflate(R.layout.dialog_widget_selection, null);
        builder.setCancelable(false);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        CheckBox cb_search_widget = (CheckBox) view.findViewById(R.id.cb_search_widget);
        CheckBox cb_time_widget = (CheckBox) view.findViewById(R.id.cb_time_widget);
        CheckBox cb_battery_widget = (CheckBox) view.findViewById(R.id.cb_battery_widget);
        CheckBox cb_storage_widget = (CheckBox) view.findViewById(R.id.cb_storage_widget);
        CheckBox cb_weather_widget = (CheckBox) view.findViewById(R.id.cb_weather_widget);
        CheckBox cb_ram_widget = (CheckBox) view.findViewById(R.id.cb_ram_widget);
        CheckBox cb_music_widget = (CheckBox) view.findViewById(R.id.cb_music_widget);
        this.desktopItems.addAll(BitmapUtils.getWidgetsData());
        // Maps each stored widget id to its checkbox: 10006 search, 10001 time, 10002 battery,
        // 10003 storage, 10004 weather, 10005 RAM and 10007 music; other ids are ignored. Example:
        // data holding ids 10001 and 10007 checks only the time and music boxes.
        for (int i = 0; i < this.desktopItems.size(); i++) {
            if (this.desktopItems.get(i).widgetId == 10006) {
                cb_search_widget.setChecked(true);
                this.isSearchWidgetAlreadyAdded = true;
            } else if (this.desktopItems.get(i).widgetId == 10001) {
                cb_time_widget.setChecked(true);
                this.isClockWidgetAlreadyAdded = true;
            } else if (this.desktopItems.get(i).widgetId == 10002) {
                cb_battery_widget.setChecked(true);
                this.isBatteryWidgetAlreadyAdded = true;
            } else if (this.desktopItems.get(i).widgetId == 10003) {
                cb_storage_widget.setChecked(true);
                this.isStorageWidgetAlreadyAdded = true;
            } else if (this.desktopItems.get(i).widgetId == 10004) {
                cb_weather_widget.setChecked(true);
                this.isWeatherWidgetAlreadyAdded = true;
            } else if (this.desktopItems.get(i).widgetId == 10005) {
                cb_ram_widget.setChecked(true);
                this.isRAMWidgetAlreadyAdded = true;
            } else if (this.desktopItems.get(i).widgetId == 10007) {
                cb_music_widget.setChecked(true);
                this.isMusicWidgetAlreadyAdded = true;
            }
        }
        view.findViewById(R.id.tv_cancel).setOnClickListener(new DialogDismissClickListener(this, dialog));
        view.findViewById(R.id.tv_ok).setOnClickListener(new WidgetOkClickListener(this, cb_search_widget, cb_time_widget, cb_battery_widget, cb_storage_widget, cb_weather_widget, cb_ram_widget, cb_music_widget, dialog));
        // The dialog is shown only while the activity is not finishing; the dismiss listener below
        // is attached either way.
        if (!((MainActivity) this.context).isFinishing()) {
            dialog.show();
        }
        dialog.setOnDismissListener(new WidgetDialogDismissListener(this));
    }
}
