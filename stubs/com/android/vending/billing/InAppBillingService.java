// Stands in for Google Play's in-app billing service (the Play Store app's IInAppBillingService,
// billing API 3): no network and no payment. It owns nothing for the app unless a test adds a
// purchase with addPurchase, and every purchase it is asked for ends unpaid, cancelled by the user.
package com.android.vending.billing;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The billing service as an app reaches it: {@link #bind} answers only when the Play Store app
 * (com.android.vending) is installed; {@link #getPurchases} lists the owned purchases with their
 * signatures; {@link #getBuyIntent} answers a purchase request. Purchases are kept per application
 * context, so each app instance (each Robolectric test) starts with none.
 */
public final class InAppBillingService {
    /** Bundle and Intent keys of the billing API. */
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String BUY_INTENT = "BUY_INTENT";
    public static final String INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    public static final String INAPP_DATA_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";
    public static final String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    public static final String INAPP_DATA_SIGNATURE = "INAPP_DATA_SIGNATURE";

    /** Response codes of the billing API. */
    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;
    public static final int RESULT_BILLING_UNAVAILABLE = 3;

    private static final String PLAY_STORE_PACKAGE = "com.android.vending";
    private static final String PURCHASES_UPDATED = "com.android.vending.billing.PURCHASES_UPDATED";

    private static final Map<Context, Bundle> OWNED = new WeakHashMap<>();

    private final Context application;

    private InAppBillingService(Context application) {
        this.application = application;
    }

    /** The service for this app, or null when the Play Store app is not installed. */
    public static InAppBillingService bind(Context context) {
        try {
            context.getPackageManager().getPackageInfo(PLAY_STORE_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        return new InAppBillingService(context.getApplicationContext());
    }

    /**
     * For tests only: makes the app own a purchase, given as the purchase JSON Play signs and its
     * base64 signature, and sends Play's purchases-updated broadcast, as Play does when a purchase
     * is made outside the app.
     */
    public static void addPurchase(Context context, String purchaseJson, String signature) {
        Bundle owned = ownedBy(context.getApplicationContext());
        owned.getStringArrayList(INAPP_PURCHASE_DATA_LIST).add(purchaseJson);
        owned.getStringArrayList(INAPP_DATA_SIGNATURE_LIST).add(signature);
        context.sendBroadcast(new Intent(PURCHASES_UPDATED));
    }

    /** The owned purchases: INAPP_PURCHASE_DATA_LIST and, at the same index, INAPP_DATA_SIGNATURE_LIST. */
    public Bundle getPurchases() {
        return ownedBy(application);
    }

    /** Answers a purchase request: no payment can be made here, so it ends cancelled by the user. */
    public Bundle getBuyIntent(String sku, String developerPayload) {
        Bundle answer = new Bundle();
        answer.putInt(RESPONSE_CODE, RESULT_USER_CANCELED);
        return answer;
    }

    private static synchronized Bundle ownedBy(Context application) {
        Bundle owned = OWNED.get(application);
        if (owned == null) {
            owned = new Bundle();
            owned.putStringArrayList(INAPP_PURCHASE_DATA_LIST, new ArrayList<String>());
            owned.putStringArrayList(INAPP_DATA_SIGNATURE_LIST, new ArrayList<String>());
            OWNED.put(application, owned);
        }
        return owned;
    }
}
