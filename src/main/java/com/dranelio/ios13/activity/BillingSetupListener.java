/*
 * Handles the end of in-app billing setup for the activity reached through task.initializer. A
 * failed setup is reported through complain. A successful one registers a BillingReceiver for
 * purchase-update broadcasts and starts an asynchronous inventory query, whose result goes to the
 * activity's mGotInventoryListener.
 */
package com.dranelio.ios13.activity;

import android.content.IntentFilter;
import android.util.Log;

import com.dranelio.ios13.util.billing.BillingHelper;
import com.dranelio.ios13.util.billing.BillingReceiver;
import com.dranelio.ios13.util.billing.IabResult;

class BillingSetupListener implements BillingHelper.OnIabSetupFinishedListener {
    final BillingSetupTask task;

    BillingSetupListener(BillingSetupTask task) {
        this.task = task;
    }

    public void onIabSetupFinished(IabResult iabResult) {
        Log.d("InAppPurchase", "Setup finished.");
        if (!iabResult.isSuccess()) {
            this.task.initializer.activity.complain("Problem setting up in-app billing: " + iabResult);
        } else if (this.task.initializer.activity.mHelper != null) {
            this.task.initializer.activity.mBroadcastReceiver = new BillingReceiver(this.task.initializer.activity);
            IntentFilter intentFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
            this.task.initializer.activity.registerReceiver(this.task.initializer.activity.mBroadcastReceiver, intentFilter);
            Log.d("InAppPurchase", "Setup successful. Querying inventory.");
            try {
                this.task.initializer.activity.mHelper.queryInventoryAsync(this.task.initializer.activity.mGotInventoryListener);
            } catch (BillingHelper.BillingException billingException) {
                this.task.initializer.activity.complain("Error querying inventory. Another async operation in progress.");
            }
        }
    }
}
