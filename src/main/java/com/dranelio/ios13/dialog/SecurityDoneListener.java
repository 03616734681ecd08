/*
 * Checks the typed security pin against the stored "hideAppPin" value. On a match it asks
 * MainActivity to switch fragments, either to the given item's name and package or to "Home" with
 * an empty package when no item was passed. It then hides the desktop. In both cases it hides the
 * keyboard and cancels the dialog, so a wrong pin closes the prompt after the toast.
 */
package com.dranelio.ios13.dialog;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.dranelio.ios13.activity.MainActivity;
import com.dranelio.ios13.util.AppUtils;

class SecurityDoneListener implements DialogInterface.OnClickListener {

    final SecurityPinDialog securityPinDialog;
    final EditText et_userName;

    SecurityDoneListener(SecurityPinDialog securityPinDialog, EditText et_userName) {
        this.securityPinDialog = securityPinDialog;
        this.et_userName = et_userName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (securityPinDialog.sharedPreferences.getString(
                "hideAppPin", "").equals(et_userName.getText().toString())) {
            if (securityPinDialog.attributes != null) {
                ((MainActivity)securityPinDialog.context).fragmentTransaction(securityPinDialog.attributes.name, securityPinDialog.attributes.pkg);
            } else{
                ((MainActivity)securityPinDialog.context).fragmentTransaction("Home", "");
            }
            ((MainActivity)securityPinDialog.context).hideDesktop();
        } else {
            Toast.makeText(securityPinDialog.context, "Security pin is incorrect",
                    Toast.LENGTH_SHORT).show();
        }
        AppUtils.hideSoftKeyboard(securityPinDialog.context, et_userName);
        dialog.cancel();
    }
}
