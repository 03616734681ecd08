/*
 * Applies the widget dialog's checkbox states when its OK view is tapped. Each of the seven
 * checkboxes is compared with the matching already-added flag that WidgetSelectionDialog recorded
 * when it was shown. A newly checked box adds its widget through MainActivity.addWidgetViews, a
 * newly cleared box removes its stored widget by id, and an unchanged box does nothing. Afterwards
 * the desktop widgets are refreshed and the dialog is dismissed, which runs
 * WidgetDialogDismissListener.
 */
package com.dranelio.ios13.dialog;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;

import com.dranelio.ios13.activity.MainActivity;

import ads.DesktopItemRecord;

class WidgetOkClickListener implements View.OnClickListener {
    final WidgetSelectionDialog widgetSelectionDialog;
    final CheckBox cbSearchWidget;
    final CheckBox cbTimeWidget;
    final CheckBox cbBatteryWidget;
    final CheckBox cbStorageWidget;
    final CheckBox cbWeatherWidget;
    final CheckBox cbRamWidget;
    final CheckBox cbMusicWidget;
    /**
     * The dialog built by WidgetSelectionDialog; this handler closes the prompt by dismissing it.
     */
    final AlertDialog alertDialog;

    WidgetOkClickListener(WidgetSelectionDialog widgetSelectionDialog, CheckBox cbSearchWidget, CheckBox cbTimeWidget, CheckBox cbBatteryWidget, CheckBox cbStorageWidget, CheckBox cbWeatherWidget, CheckBox cbRamWidget, CheckBox cbMusicWidget, AlertDialog alertDialog) {
        this.widgetSelectionDialog = widgetSelectionDialog;
        this.cbSearchWidget = cbSearchWidget;
        this.cbTimeWidget = cbTimeWidget;
        this.cbBatteryWidget = cbBatteryWidget;
        this.cbStorageWidget = cbStorageWidget;
        this.cbWeatherWidget = cbWeatherWidget;
        this.cbRamWidget = cbRamWidget;
        this.cbMusicWidget = cbMusicWidget;
        this.alertDialog = alertDialog;
    }

    // Adds newly checked widgets and removes unchecked ones that were already on the desktop
    @Override
    public void onClick(View view) {
        // The search box pairs with widget id 10006. Each checkbox and id pair must match the one
        // used in WidgetSelectionDialog.showDialog to set the flags, or the flag would be read for
        // the wrong widget.
        if (this.cbSearchWidget.isChecked() && !this.widgetSelectionDialog.isSearchWidgetAlreadyAdded) {
            ((MainActivity) this.widgetSelectionDialog.context).addWidgetViews(20, 10006, false);
        } else if (!this.cbSearchWidget.isChecked() && this.widgetSelectionDialog.isSearchWidgetAlreadyAdded) {
            // Example: search was on the desktop when the dialog opened and the user cleared the
            // box, so the record with id 10006 is removed here.
            DesktopItemRecord.removeWidget(10006);
        }
        // The time box pairs with id 10001 and the clock flag; its removal branch clears no
        // activity field.
        if (this.cbTimeWidget.isChecked() && !this.widgetSelectionDialog.isClockWidgetAlreadyAdded) {
            ((MainActivity) this.widgetSelectionDialog.context).addWidgetViews(63, 10001, false);
        } else if (!this.cbTimeWidget.isChecked() && this.widgetSelectionDialog.isClockWidgetAlreadyAdded) {
            DesktopItemRecord.removeWidget(10001);
        }
        if (this.cbBatteryWidget.isChecked() && !this.widgetSelectionDialog.isBatteryWidgetAlreadyAdded) {
            ((MainActivity) this.widgetSelectionDialog.context).addWidgetViews(209, 10002, false);
        } else if (!this.cbBatteryWidget.isChecked() && this.widgetSelectionDialog.isBatteryWidgetAlreadyAdded) {
            // Besides removing id 10002, the activity's batteryWidget reference is cleared; the
            // storage, weather and RAM branches below do the same for their own fields.
            DesktopItemRecord.removeWidget(10002);
            ((MainActivity) this.widgetSelectionDialog.context).batteryWidget = null;
        }
        // The storage box pairs with id 10003.
        if (this.cbStorageWidget.isChecked() && !this.widgetSelectionDialog.isStorageWidgetAlreadyAdded) {
            ((MainActivity) this.widgetSelectionDialog.context).addWidgetViews(282, 10003, false);
        } else if (!this.cbStorageWidget.isChecked() && this.widgetSelectionDialog.isStorageWidgetAlreadyAdded) {
            DesktopItemRecord.removeWidget(10003);
            ((MainActivity) this.widgetSelectionDialog.context).storageWidget = null;
        }
        // The weather box pairs with id 10004.
        if (this.cbWeatherWidget.isChecked() && !this.widgetSelectionDialog.isWeatherWidgetAlreadyAdded) {
            ((MainActivity) this.widgetSelectionDialog.context).addWidgetViews(136, 10004, false);
        } else if (!this.cbWeatherWidget.isChecked() && this.widgetSelectionDialog.isWeatherWidgetAlreadyAdded) {
            DesktopItemRecord.removeWidget(10004);
            ((MainActivity) this.widgetSelectionDialog.context).weatherWidget = null;
        }
        // The RAM box pairs with id 10005.
        if (this.cbRamWidget.isChecked() && !this.widgetSelectionDialog.isRAMWidgetAlreadyAdded) {
            ((MainActivity) this.widgetSelectionDialog.context).addWidgetViews(355, 10005, false);
        } else if (!this.cbRamWidget.isChecked() && this.widgetSelectionDialog.isRAMWidgetAlreadyAdded) {
            DesktopItemRecord.removeWidget(10005);
            ((MainActivity) this.widgetSelectionDialog.context).ramWidget = null;
        }
        // The music box pairs with id 10007.
        if (this.cbMusicWidget.isChecked() && !this.widgetSelectionDialog.isMusicWidgetAlreadyAdded) {
            ((MainActivity) this.widgetSelectionDialog.context).addWidgetViews(428, 10007, false);
        } else if (!this.cbMusicWidget.isChecked() && this.widgetSelectionDialog.isMusicWidgetAlreadyAdded) {
            DesktopItemRecord.removeWidget(10007);
            // The music widget's media player is released before the reference is dropped, and
            // only if the activity still holds one.
            if (((MainActivity) this.widgetSelectionDialog.context).mMusicWidget != null) {
                ((MainActivity) this.widgetSelectionDialog.context).mMusicWidget.releaseMediaPlayer();
                ((MainActivity) this.widgetSelectionDialog.context).mMusicWidget = null;
            }
        }
        ((MainActivity) this.widgetSelectionDialog.context).desktopView.refreshWidgets();
        // Dismissing here runs the dismiss listener set in WidgetSelectionDialog, which calls
        // setFlags.
        this.alertDialog.dismiss();
    }
}
