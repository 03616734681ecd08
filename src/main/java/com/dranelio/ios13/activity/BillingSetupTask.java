/*
 * Builds the billing helper on the activity reached through the shared initializer, then starts
 * its setup with a listener that is given this task.
 */
package com.dranelio.ios13.activity;

import com.dranelio.ios13.util.billing.BillingHelper;

class BillingSetupTask implements Runnable {
    final MainActivityInitializer initializer;

    BillingSetupTask(MainActivityInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public void run() {
        // The helper is stored on the activity before setup starts, so the listener and other code
        // can reach the same instance through the activity.
        initializer.activity.mHelper = new BillingHelper(initializer.activity, "BASE64_PUBLIC_KEY_PLACEHOLDER");
        initializer.activity.mHelper.startSetup(new BillingSetupListener(this));
    }
}
