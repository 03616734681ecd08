/*
 * Asks for a numeric pin before a privacy toggle change takes effect. The caller passes the
 * toggle, the state it was switched to (isChecked), and whether the target is hidden apps or the
 * file-manager lock. PinConfirmListener applies that state when the pin matches, while
 * PinCancelListener and a wrong pin put the toggle back. Every dismissal calls
 * MainActivity.setFlags through PinDismissListener, so the context must be a MainActivity.
 */
package com.dranelio.ios13.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.support.v7.view.ContextThemeWrapper;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.phonexi.launcher.ios13.ilauncher.R;

public class PinDialog {
    Activity context;
    /**
     * Set back to !isChecked by the cancel and wrong-pin paths.
     */
    ToggleButton checkBox;
    boolean isHideApps;
    boolean isChecked;
    private String msg;
    SharedPreferences sharedPreferences;

    public PinDialog(Activity context, SharedPreferences sharedPreferences, ToggleButton checkBox, boolean isHideApps, String msg, boolean isChecked) {
        this.context = context;
        this.sharedPreferences = sharedPreferences;
        this.checkBox = checkBox;
        this.isHideApps = isHideApps;
        this.isChecked = isChecked;
        this.msg = msg;
    }

    @SuppressLint("RestrictedApi")
    public void showDialog() {
        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(
                new ContextThemeWrapper(context, R.style.AlertDialogCustom));
        alertDialogBuilderUserInput.setTitle("Enter Pin");
        alertDialogBuilderUserInput.setMessage(msg);
        alertDialogBuilderUserInput.setIcon(R.drawable.privacy);
        View promptsView = context.getLayoutInflater().inflate(
                R.layout.dialog_edit_text, null);
        final EditText et_userName = (EditText) promptsView
                .findViewById(R.id.et_userName);
        et_userName.setHint("Enter Pin");
        et_userName.setInputType(InputType.TYPE_CLASS_NUMBER
                | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Input is capped at four characters, and the number-password input type masks the digits
        // as they are typed.
        et_userName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        alertDialogBuilderUserInput.setView(promptsView);
        // Back presses and outside taps cannot close the prompt, so only OK or Cancel decides the
        // toggle's fate.
        alertDialogBuilderUserInput.setCancelable(false);
        alertDialogBuilderUserInput.setPositiveButton("OK",
                new PinConfirmListener(this, et_userName));
        alertDialogBuilderUserInput.setNegativeButton("Cancel",
                new PinCancelListener(this));

        AlertDialog alert = alertDialogBuilderUserInput.create();
        alert.show();

        // Registered after show(); it still runs on the later dismissal.
        alert.setOnDismissListener(new PinDismissListener(this));
    }
}
