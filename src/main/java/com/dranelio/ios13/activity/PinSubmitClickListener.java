/*
 * Checks the PIN form on submit and either saves the PIN or lets the screen report the problem. In
 * set mode, two fields must be filled and must match. In change mode, the old PIN must also equal
 * the stored hideAppPin.
 */
package com.dranelio.ios13.activity;

import android.view.View;

class PinSubmitClickListener implements View.OnClickListener {
    final HideAppSetPin hideAppSetPin;

    PinSubmitClickListener(HideAppSetPin hideAppSetPin) {
        this.hideAppSetPin = hideAppSetPin;
    }

    @Override
    public void onClick(View view) {
        if (this.hideAppSetPin.isSetPin) {
            // For example, entering 1234 and confirming 1243 fails the equality check, so
            // checkPinValidation runs and nothing is saved.
            if (this.hideAppSetPin.et_enter_pin.getText().toString().isEmpty() || this.hideAppSetPin.et_confirm_pin.getText().toString().isEmpty() || !this.hideAppSetPin.et_enter_pin.getText().toString().equals(this.hideAppSetPin.et_confirm_pin.getText().toString())) {
                this.hideAppSetPin.checkPinValidation();
            } else {
                this.hideAppSetPin.setOrUpdatePin();
            }
        } else if (this.hideAppSetPin.et_enter_old_pin.getText().toString().isEmpty() || this.hideAppSetPin.et_enter_pin.getText().toString().isEmpty() || this.hideAppSetPin.et_confirm_pin.getText().toString().isEmpty() || !this.hideAppSetPin.et_enter_old_pin.getText().toString().equals(this.hideAppSetPin.sharedPreferences.getString("hideAppPin", "")) || !this.hideAppSetPin.et_enter_pin.getText().toString().equals(this.hideAppSetPin.et_confirm_pin.getText().toString())) {
            this.hideAppSetPin.checkPinValidation();
        } else {
            this.hideAppSetPin.setOrUpdatePin();
        }
    }
}
