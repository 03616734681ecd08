/*
 * Forwards every broadcast it receives to one InventoryBroadcastListener and ignores the intent's
 * contents; the action it hears is set by whoever registers it.
 */
package com.dranelio.ios13.util.billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives Google Play's purchases-updated broadcast and tells its listener, which then reads the
 * owned purchases again.
 */
public class BillingReceiver extends BroadcastReceiver {
    private final InventoryBroadcastListener mListener;

    public BillingReceiver(InventoryBroadcastListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        mListener.receivedBroadcast();
    }

    /** Told that the owned purchases changed outside the app. */
    public interface InventoryBroadcastListener {
        void receivedBroadcast();
    }
}
