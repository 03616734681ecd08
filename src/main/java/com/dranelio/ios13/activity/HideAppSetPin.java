/*
 * Screen for setting or changing the PIN that guards hidden apps, which is stored as the
 * hideAppPin preference. The isSetPin extra chooses the mode, and in change mode the old PIN field
 * is shown as well. The done and back buttons get PinSubmitClickListener and
 * PinCloseClickListener, both built with this activity.
 */
package com.dranelio.ios13.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.phonexi.launcher.ios13.ilauncher.R;

public class HideAppSetPin extends Activity {

    EditText et_enter_pin, et_confirm_pin, et_enter_old_pin;
    boolean isSetPin;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hide_app_pin);
        // Defaults to true, so an intent without the extra opens the screen in set mode.
        isSetPin = getIntent().getBooleanExtra("isSetPin", true);
        et_enter_pin = (EditText) findViewById(R.id.et_enter_pin);
        et_confirm_pin = (EditText) findViewById(R.id.et_confirm_pin);
        et_enter_old_pin = (EditText) findViewById(R.id.et_enter_old_pin);

        TextView tv_old_pin = (TextView) findViewById(R.id.tv_old_pin);
        // The old PIN views are made visible only in change mode. In set mode they keep the
        // visibility given in the layout.
        if (!isSetPin) {
            tv_old_pin.setVisibility(View.VISIBLE);
            et_enter_old_pin.setVisibility(View.VISIBLE);
        }

        // Loaded before the buttons are wired, because both methods below read or write through
        // these preferences.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        findViewById(R.id.tv_done).setOnClickListener(new PinSubmitClickListener(this));
        findViewById(R.id.iv_back).setOnClickListener(new PinCloseClickListener(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the same left slide that is used when the screen finishes after a save.
        overridePendingTransition(R.anim.anim_left_in, R.anim.anim_left_out);
    }

    /**
     * Flags only the first empty field, checking the old PIN first when changing a PIN. A toast
     * follows in every case.
     */
    final void checkPinValidation() {
        if (!isSetPin && et_enter_old_pin.getText().toString().isEmpty())
            et_enter_old_pin.setError("Empty");
        else if (et_enter_pin.getText().toString().isEmpty())
            et_enter_pin.setError("Empty");
        else if (et_confirm_pin.getText().toString().isEmpty())
            et_confirm_pin.setError("Empty");

        // The toast does not depend on which field was flagged. Set mode always reports a
        // mismatch. Change mode compares the old PIN with the stored one: with 1234 stored and
        // 1234 typed, it shows "New Pin doesn't match"; any other input shows "Incorrect old Pin".
        if (isSetPin)
            Toast.makeText(this, "Pin doesn't match", Toast.LENGTH_SHORT).show();
        else {
            if (et_enter_old_pin.getText().toString().equals(sharedPreferences.getString("hideAppPin", "")))
                Toast.makeText(this, "New Pin doesn't match", Toast.LENGTH_SHORT).show();
            else Toast.makeText(this, "Incorrect old Pin", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Saves the new PIN over any earlier one using apply, which writes asynchronously. It then
     * closes the screen with a mode-specific success toast.
     */
    final void setOrUpdatePin() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("hideAppPin", et_enter_pin.getText().toString());
        editor.apply();
        if (isSetPin)
            Toast.makeText(this, "Hide app pin setup successful", Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(this, "Hide app pin updated successfully", Toast.LENGTH_SHORT).show();
        finish();
        // Overriding the transition after finish gives the same left slide that back uses.
        overridePendingTransition(R.anim.anim_left_in, R.anim.anim_left_out);
    }
}
