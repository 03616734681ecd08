/*
 * Parses a purchase JSON string once, in the constructor, and keeps the raw text for toString
 * along with the two fields it reads.
 */
package com.dranelio.ios13.util.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase as the billing service reports it, read from its JSON: the SKU bought and the
 * developer payload given when it was bought.
 */
public class Purchase {
    private final String mOriginalJson;
    private final String mSku;
    private final String mDeveloperPayload;

    Purchase(String purchaseJson) throws JSONException {
        // Only malformed JSON throws; optString turns a missing productId or developerPayload into
        // an empty string, so neither getter returns null.
        JSONObject json = new JSONObject(purchaseJson);
        mOriginalJson = purchaseJson;
        mSku = json.optString("productId");
        mDeveloperPayload = json.optString("developerPayload");
    }

    public String getSku() {
        return mSku;
    }

    public String getDeveloperPayload() {
        return mDeveloperPayload;
    }

    @Override
    public String toString() {
        return "PurchaseInfo:" + mOriginalJson;
    }
}
