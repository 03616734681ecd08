/*
 * Handles the result of a purchase flow from the billing helper. A failure only lifts the wait
 * screen. A verified "no_ads" purchase sets and saves the shared ad-removed flag, then reloads
 * saved data. A purchase that fails payload verification is reported through complain before the
 * wait screen is lifted.
 */
package com.dranelio.ios13.activity;

import android.util.Log;

import com.dranelio.ios13.util.billing.BillingHelper;
import com.dranelio.ios13.util.billing.IabResult;
import com.dranelio.ios13.util.billing.Purchase;

class PurchaseFinishedListener implements BillingHelper.OnPurchaseFinishedListener {
    final /* synthetic */ MainActivity this$0;

    PurchaseFinishedListener(MainActivity mainActivity) {
        this.this$0 = mainActivity;
    }

    @Override
    public void onIabPurchaseFinished(IabResult iabResult, Purchase purchase) {
        Log.d("InAppPurchase", "Purchase finished: " + iabResult + ", purchase: " + purchase);
        // With no helper nothing happens, not even clearing the wait screen.
        if (this.this$0.mHelper == null) {
            return;
        }
        if (iabResult.isFailure()) {
            this.this$0.setWaitScreen(false);
        } else if (this.this$0.verifyDeveloperPayload(purchase)) {
            Log.d("InAppPurchase", "Purchase successful.");
            // A verified purchase of any other SKU changes nothing, and setWaitScreen is not
            // called on this success path.
            if (purchase.getSku().equals("no_ads")) {
                MainActivity.isAdRemoved = true;
                this.this$0.saveData();
                this.this$0.loadData();
            }
        } else {
            this.this$0.complain("Error purchasing. Authenticity verification failed.");
            this.this$0.setWaitScreen(false);
        }
    }
}
