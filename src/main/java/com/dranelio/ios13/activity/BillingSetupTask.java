package com.dranelio.ios13.activity;

import com.dranelio.ios13.util.billing.BillingHelper;

/**
 * Creates the billing helper on the activity and starts its setup. BillingSetupListener receives
 * the result.
 */
class BillingSetupTask implements Runnable {
    final MainActivityInitializer host;

    BillingSetupTask(MainActivityInitializer host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.activity.mHelper = new BillingHelper(host.activity, "BASE64_PUBLIC_KEY_PLACEHOLDER");
        host.activity.mHelper.startSetup(new BillingSetupListener(BillingSetupTask.this));
    }
}
