/*
 * Asks for the security pin before the file manager opens. The optional LauncherItem and the
 * shared preferences are kept in package-visible fields for SecurityDoneListener. That listener
 * compares the pin and, on a match, moves MainActivity to that item or to Home. The dialog ignores
 * back presses and outside taps, so only Done or Cancel ends it. Every dismissal calls
 * MainActivity.setFlags through SecurityDismissListener.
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

import com.dranelio.ios13.model.LauncherItem;
import com.phonexi.launcher.ios13.ilauncher.R;

public class SecurityPinDialog {
    Activity context;
    /**
     * May be null, in which case SecurityDoneListener opens the Home fragment.
     */
    LauncherItem attributes;
    SharedPreferences sharedPreferences;

    public SecurityPinDialog(Activity context, LauncherItem attributes, SharedPreferences sharedPreferences) {
        this.context = context;
        this.attributes = attributes;
        this.sharedPreferences = sharedPreferences;
    }

    @SuppressLint("RestrictedApi")
    public void showDialog() {
        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(
                new ContextThemeWrapper(context, R.style.AlertDialogCustom));

        View promptsView = context.getLayoutInflater().inflate(
                R.layout.dialog_edit_text, null);

        final EditText et_userName = (EditText) promptsView
                .findViewById(R.id.et_userName);
        et_userName.setHint("Enter Pin");
        et_userName.setInputType(InputType.TYPE_CLASS_NUMBER
                | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Uses the same masked numeric input capped at four characters as PinDialog.
        et_userName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        alertDialogBuilderUserInput.setTitle("Enter Security Pin");
        alertDialogBuilderUserInput.setIcon(R.drawable.privacy);
        alertDialogBuilderUserInput.setCancelable(false);
        alertDialogBuilderUserInput.setView(promptsView);

        alertDialogBuilderUserInput
                .setMessage("Please enter security pin to open file manager")
                .setCancelable(false)
                .setPositiveButton("Done",
                        new SecurityDoneListener(this, et_userName))
                .setNegativeButton("Cancel", new SecurityCancelListener(this));
        AlertDialog alert = alertDialogBuilderUserInput.create();
        alert.show();

        // Registered after show(); it runs when the dialog is later dismissed.
        alert.setOnDismissListener(new SecurityDismissListener(this));
    }
}
