/*
 * Runs as a message that startSetup posts to the main looper; it binds through
 * BillingHelper.connect and hands that IabResult straight to the listener.
 */
package com.dranelio.ios13.util.billing;

/**
 * Connects the billing helper to the billing service on the main thread and tells the setup
 * listener how it went.
 */
class BillingConnectRunnable implements Runnable {
    final BillingHelper helper;
    final BillingHelper.OnIabSetupFinishedListener listener;

    BillingConnectRunnable(BillingHelper helper, BillingHelper.OnIabSetupFinishedListener listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onIabSetupFinished(helper.connect());
    }
}
