/*
 * Asks for confirmation before enabling or disabling the navigation keys, picking the enable or
 * disable message from the new toggle state. A dialog opens only when that state differs from the
 * stored preference.
 */
package com.dranelio.ios13.activity;

import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.dranelio.ios13.dialog.ToggleConfirmDialog;
import com.dranelio.ios13.util.PreferenceUtils;
import com.phonexi.launcher.ios13.ilauncher.R;

class NavKeysCheckListener implements CompoundButton.OnCheckedChangeListener {
    NavKeysCheckListener(MainActivityInitializer initializer, ToggleButton navKeysToggle) {
        this.initializer = initializer;
        this.navKeysToggle = navKeysToggle;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Skipping values that match the stored one means a toggle reset made in code opens no
        // second dialog.
        if (PreferenceUtils.getNavKeysEnabled(initializer.activity) != isChecked) {
            // The toggle and the requested state go to the dialog. The final true sets this apart
            // from the widgets listener, which passes false to the same dialog.
            if (isChecked) {
                (new ToggleConfirmDialog(initializer.activity, initializer.activity.getString(R.string.do_you_want_to_enable_nav_keys),
                                   initializer.activity.getString(R.string.confirmation), navKeysToggle, true, true)).showDialog();
            } else {
                (new ToggleConfirmDialog(initializer.activity, initializer.activity.getString(R.string.do_you_want_to_disable_nav_keys),
                                   initializer.activity.getString(R.string.confirmation), navKeysToggle, false, true)).showDialog();
            }
        }
    }

    private final MainActivityInitializer initializer;
    private final ToggleButton navKeysToggle;
}
