package com.dranelio.ios13.activity;

import com.dranelio.ios13.util.billing.BillingHelper;

/**
 * Creates the billing helper on the activity and starts its setup. BillingSetupListener receives
 * the result.
 */
class BillingSetupTask implements Runnable {
    BillingSetupTask(AppViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.activity.mHelper = new BillingHelper(holder.activity, "BASE64_PUBLIC_KEY_PLACEHOLDER");
        holder.activity.mHelper.startSetup(new BillingSetupListener(BillingSetupTask.this));
    }

    private final AppViewHolder holder;
}
