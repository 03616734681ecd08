/*
 * Posted by queryInventoryAsync to the main handler; it builds a fresh Inventory on each run, so
 * results never carry over from an earlier query.
 */
package com.dranelio.ios13.util.billing;

/**
 * Reads the owned purchases on the main thread, ends the helper's running operation and hands the
 * inventory to the query's listener.
 */
class InventoryQueryRunnable implements Runnable {
    final BillingHelper helper;
    final BillingHelper.QueryInventoryFinishedListener listener;

    InventoryQueryRunnable(BillingHelper helper, BillingHelper.QueryInventoryFinishedListener listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public void run() {
        Inventory inventory = new Inventory();
        IabResult result = helper.queryPurchases(inventory);
        // The flag is cleared before the listener runs, so the listener can start another query or
        // purchase without getting BillingException.
        helper.flagEndAsync();
        listener.onQueryInventoryFinished(result, inventory);
    }
}
