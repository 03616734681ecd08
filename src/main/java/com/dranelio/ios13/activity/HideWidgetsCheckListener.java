/*
 * Asks for confirmation before changing whether desktop widgets are hidden. The hide or show
 * message is chosen from the new toggle state, and a dialog opens only when that state differs
 * from the stored preference.
 */
package com.dranelio.ios13.activity;

import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.dranelio.ios13.dialog.ToggleConfirmDialog;
import com.dranelio.ios13.util.PreferenceUtils;
import com.phonexi.launcher.ios13.ilauncher.R;

class HideWidgetsCheckListener implements CompoundButton.OnCheckedChangeListener {
    HideWidgetsCheckListener(MainActivityInitializer initializer, ToggleButton hideWidgetsToggle) {
        this.initializer = initializer;
        this.hideWidgetsToggle = hideWidgetsToggle;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Comparing with the stored value stops a toggle reset made in code from opening a second
        // dialog.
        if (PreferenceUtils.getHideWidgetsEnabled(initializer.activity) != isChecked) {
            // The dialog gets the toggle and the requested state. Its last argument is false here,
            // while the nav-keys listener passes true to the same dialog.
            if (isChecked) {
                (new ToggleConfirmDialog(initializer.activity, initializer.activity.getString(R.string.do_you_want_to_hide_desktop_widgets),
                                   initializer.activity.getString(R.string.confirmation), hideWidgetsToggle, true, false)).showDialog();
            } else {
                (new ToggleConfirmDialog(initializer.activity, initializer.activity.getString(R.string.do_you_want_to_show_desktop_widgets),
                                   initializer.activity.getString(R.string.confirmation), hideWidgetsToggle, false, false)).showDialog();
            }
        }
    }

    private final MainActivityInitializer initializer;
    private final ToggleButton hideWidgetsToggle;
}
