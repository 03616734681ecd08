/*
 * Checks the typed pin against the stored "hideAppPin" value. On a match, isHideApps decides where
 * the dialog's isChecked state goes: to the show-hidden-apps setting or to the file-manager lock.
 * The dialog is then cancelled. On a mismatch a toast is shown, and this listener does not cancel
 * the dialog.
 */
package com.dranelio.ios13.dialog;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.dranelio.ios13.util.PreferenceUtils;

class PinConfirmListener implements DialogInterface.OnClickListener {

    final PinDialog pinDialog;
    final EditText et_userName;

    PinConfirmListener(PinDialog pinDialog, EditText et_userName) {
        this.pinDialog = pinDialog;
        this.et_userName = et_userName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (pinDialog.sharedPreferences.getString("hideAppPin", "").equals(
                et_userName.getText().toString())) {
            // The same pin guards two settings; isHideApps picks which one this prompt changes.
            if (pinDialog.isHideApps) {
                if (pinDialog.isChecked) {
                    PreferenceUtils.setShowHiddenApps(pinDialog.context, true);
                } else {
                    PreferenceUtils.setShowHiddenApps(pinDialog.context, false);
                }
                // Hidden-app visibility has changed, so the app list is flagged for reload.
                PreferenceUtils.setReloadApps(pinDialog.context, true);
            } else{
                if(pinDialog.isChecked) {
                    PreferenceUtils.setLockFileManager(pinDialog.context, true);
                }else{
                    PreferenceUtils.setLockFileManager(pinDialog.context, false);
                }
            }
            dialog.cancel();
        } else {
            Toast.makeText(pinDialog.context, "Pin is incorrect",
                    Toast.LENGTH_SHORT).show();
            // On a wrong pin the toggle goes back where it was before the tap, as on cancel.
            pinDialog.checkBox.setChecked(!pinDialog.isChecked);
        }
    }
}
