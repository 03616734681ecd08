/*
 * Maps each SKU to its purchase; only code in the billing package can add to it, and a second
 * purchase of the same SKU replaces the first.
 */
package com.dranelio.ios13.util.billing;

import java.util.HashMap;
import java.util.Map;

/**
 * The verified purchases the user owns, by SKU.
 */
public class Inventory {
    private final Map<String, Purchase> mPurchases = new HashMap<>();

    /** The owned purchase of this SKU, or null. */
    public Purchase getPurchase(String sku) {
        return mPurchases.get(sku);
    }

    void addPurchase(Purchase purchase) {
        mPurchases.put(purchase.getSku(), purchase);
    }
}
