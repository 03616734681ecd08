/*
 * Handles the billing helper's inventory query result for MainActivity. When a "no_ads" purchase
 * exists and its developer payload verifies, it sets the static ad-removed flag shared through
 * MainActivity and saves it. It then reloads saved data and lifts the wait screen, so the main UI
 * is enabled once the query ends successfully.
 */
package com.dranelio.ios13.activity;

import android.util.Log;

import com.dranelio.ios13.util.billing.BillingHelper;
import com.dranelio.ios13.util.billing.IabResult;
import com.dranelio.ios13.util.billing.Inventory;
import com.dranelio.ios13.util.billing.Purchase;

class InventoryQueryListener implements BillingHelper.QueryInventoryFinishedListener {
    final /* synthetic */ MainActivity this$0;

    InventoryQueryListener(MainActivity mainActivity) {
        this.this$0 = mainActivity;
    }

    @Override
    public void onQueryInventoryFinished(IabResult iabResult, Inventory inventory) {
        Log.d("InAppPurchase", "Query inventory finished.");
        // With no helper the callback stops here, so the wait screen is left as it was.
        if (this.this$0.mHelper == null) {
            return;
        }
        // On failure the activity's complain is called, and loadData and setWaitScreen(false) are
        // both skipped.
        if (iabResult.isFailure()) {
            this.this$0.complain("Failed to query inventory: " + iabResult);
            return;
        }
        Log.d("InAppPurchase", "Query inventory was successful.");
        Purchase purchase = inventory.getPurchase("no_ads");
        if (purchase != null && this.this$0.verifyDeveloperPayload(purchase)) {
            Log.d("InAppPurchase", "We have gas. Consuming it.");
            MainActivity.isAdRemoved = true;
            this.this$0.saveData();
        }
        // Runs whether or not a purchase was found, so any flag saved just above is read back
        // here.
        this.this$0.loadData();
        this.this$0.setWaitScreen(false);
        Log.d("InAppPurchase", "Initial inventory query finished; enabling main UI.");
    }
}
