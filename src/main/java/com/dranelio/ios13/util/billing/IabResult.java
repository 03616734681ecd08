/*
 * Pairs a response code with a message and treats only RESULT_OK as success, so each negative
 * helper code and every other service code is a failure.
 */
package com.dranelio.ios13.util.billing;

import com.android.vending.billing.InAppBillingService;

/**
 * Outcome of a billing operation: the billing service's response code (or one of the helper's
 * own) and a message saying what happened.
 */
public class IabResult {
    private final int mResponse;
    private final String mMessage;

    IabResult(int response, String message) {
        mResponse = response;
        // The code is added to the message once, in the constructor: code -1005 with "User
        // canceled." reads "User canceled. (response: -1005)".
        mMessage = message + " (response: " + response + ")";
    }

    public boolean isSuccess() {
        return mResponse == InAppBillingService.RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + mMessage;
    }
}
