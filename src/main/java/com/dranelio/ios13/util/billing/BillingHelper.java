/*
 * Drives in-app billing through InAppBillingService in stages: startSetup binds the service,
 * queryInventoryAsync reads the owned purchases, and launchPurchaseFlow together with
 * handleActivityResult buys one SKU. Setup must finish before the other calls, because they use
 * mService, which only connect sets. mAsyncOperation is the shared guard: flagStartAsync refuses a
 * second query or purchase until flagEndAsync clears it, which happens in InventoryQueryRunnable,
 * on each purchase error path and in handleActivityResult. Every purchase passes verifyPurchase
 * before it becomes a Purchase.
 */
package com.dranelio.ios13.util.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.InAppBillingService;

import org.json.JSONException;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

/**
 * Works with Google Play's in-app billing service: connects to it, reads the purchases the user
 * owns and runs the purchase flow. A purchase counts only when its signature (SHA1withRSA over the
 * purchase JSON) verifies with the app's base64 public key. Listeners hear back on the main thread;
 * one inventory query or purchase flow runs at a time.
 */
public class BillingHelper {
    private static final String TAG = "InAppPurchase";

    // Results of the helper's own, next to the service's response codes.
    private static final int RESULT_BAD_RESPONSE = -1002;
    private static final int RESULT_VERIFICATION_FAILED = -1003;
    private static final int RESULT_SEND_INTENT_FAILED = -1004;
    private static final int RESULT_USER_CANCELLED = -1005;

    private final Context mContext;
    private final String mSignatureBase64;
    /**
     * Tied to the main looper, so posted runnables, and the listener calls they make, run on the
     * UI thread whichever thread started them.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private InAppBillingService mService;
    /**
     * Names the operation in progress, or is null when idle; it is the only thing that stops
     * queries and purchases from overlapping.
     */
    private String mAsyncOperation;
    /**
     * Together with mPurchaseListener, kept from launchPurchaseFlow until handleActivityResult, so
     * a returned result can be matched to the flow that started it.
     */
    private int mRequestCode;
    private OnPurchaseFinishedListener mPurchaseListener;

    public BillingHelper(Context context, String base64PublicKey) {
        // The application context is kept instead of the caller's, so holding the helper does not
        // keep an activity alive.
        mContext = context.getApplicationContext();
        mSignatureBase64 = base64PublicKey;
    }

    /** Connects to the billing service; the listener hears on the main thread whether it is there. */
    public void startSetup(OnIabSetupFinishedListener listener) {
        mMainHandler.post(new BillingConnectRunnable(this, listener));
    }

    IabResult connect() {
        // A failed bind leaves mService null and reports billing as unavailable, without throwing.
        mService = InAppBillingService.bind(mContext);
        if (mService == null) {
            return new IabResult(InAppBillingService.RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device.");
        }
        return new IabResult(InAppBillingService.RESULT_OK, "Setup successful.");
    }

    /** Reads the owned purchases; the listener gets them on the main thread. */
    public void queryInventoryAsync(QueryInventoryFinishedListener listener) throws BillingException {
        // The operation is marked before the runnable is posted, so a second call made before the
        // runnable runs already throws BillingException.
        flagStartAsync("refresh inventory");
        mMainHandler.post(new InventoryQueryRunnable(this, listener));
    }

    /** Fills the inventory with the owned purchases, leaving out each one whose signature does not verify. */
    IabResult queryPurchases(Inventory inventory) {
        // The two lists run in parallel: the signature at index i belongs to the purchase at index
        // i, so both are read with the same index.
        Bundle owned = mService.getPurchases();
        ArrayList<String> purchases = owned.getStringArrayList(InAppBillingService.INAPP_PURCHASE_DATA_LIST);
        ArrayList<String> signatures = owned.getStringArrayList(InAppBillingService.INAPP_DATA_SIGNATURE_LIST);
        for (int i = 0; i < purchases.size(); i++) {
            if (!verifyPurchase(purchases.get(i), signatures.get(i))) {
                Log.w(TAG, "Purchase signature verification FAILED. Not adding item: " + purchases.get(i));
                // An unverified purchase is skipped without failing the query: the loop goes on
                // and the result can still be success.
                continue;
            }
            try {
                inventory.addPurchase(new Purchase(purchases.get(i)));
            } catch (JSONException e) {
                // A JSON error stops the loop at once; purchases added before it stay in the
                // inventory, but the result reports a failure.
                return new IabResult(RESULT_BAD_RESPONSE, "Error parsing purchase: " + purchases.get(i));
            }
        }
        return new IabResult(InAppBillingService.RESULT_OK, "Inventory refresh successful.");
    }

    /**
     * Asks the service to buy the SKU. When it hands back a buy screen, that is started for result
     * under requestCode and the activity passes its result to {@link #handleActivityResult};
     * otherwise the listener hears at once why the purchase did not happen.
     */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   OnPurchaseFinishedListener listener, String developerPayload) throws BillingException {
        // When another operation is running, this throws before the service is asked for anything,
        // and the other operation's flag stays in place.
        flagStartAsync("launchPurchaseFlow");
        Bundle answer = mService.getBuyIntent(sku, developerPayload);
        int response = answer.getInt(InAppBillingService.RESPONSE_CODE);
        if (response != InAppBillingService.RESULT_OK) {
            // A refused buy request ends the flow here, and the flag is cleared before the
            // listener hears, so the listener can start a new flow.
            flagEndAsync();
            listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item " + sku), null);
            return;
        }
        PendingIntent buyIntent = answer.getParcelable(InAppBillingService.BUY_INTENT);
        // Saved only once a buy intent was obtained, so handleActivityResult takes results only
        // from a flow that reached the buy screen.
        mRequestCode = requestCode;
        mPurchaseListener = listener;
        try {
            activity.startIntentSenderForResult(buyIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            // If the buy screen cannot start, the saved listener is dropped, so a later activity
            // result is not taken for this flow.
            mPurchaseListener = null;
            flagEndAsync();
            listener.onIabPurchaseFinished(new IabResult(RESULT_SEND_INTENT_FAILED, "Failed to send intent."), null);
        }
    }

    /**
     * Takes the buy screen's result. Returns false when no purchase flow waits for this request
     * code; otherwise ends the flow and tells its listener, with the purchase only when it was paid
     * and its signature verifies.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with another request code, or one that arrives while no flow waits, is left to
        // the activity's other handling.
        if (requestCode != mRequestCode || mPurchaseListener == null) {
            return false;
        }
        OnPurchaseFinishedListener listener = mPurchaseListener;
        // The listener is cleared and the flag ended before any callback, so the listener may
        // start another flow at once, and a repeated result returns false.
        mPurchaseListener = null;
        flagEndAsync();
        // A non-OK result code or a missing data intent is reported as a user cancel, whatever the
        // service put in the intent.
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onIabPurchaseFinished(new IabResult(RESULT_USER_CANCELLED, "User canceled."), null);
            return true;
        }
        // A missing response code counts as RESULT_OK, and then only the signature check and the
        // parsing decide the outcome.
        int response = data.getIntExtra(InAppBillingService.RESPONSE_CODE, InAppBillingService.RESULT_OK);
        String purchaseData = data.getStringExtra(InAppBillingService.INAPP_PURCHASE_DATA);
        if (response != InAppBillingService.RESULT_OK) {
            listener.onIabPurchaseFinished(new IabResult(response, "Problem purchasing item."), null);
        } else if (!verifyPurchase(purchaseData, data.getStringExtra(InAppBillingService.INAPP_DATA_SIGNATURE))) {
            listener.onIabPurchaseFinished(new IabResult(RESULT_VERIFICATION_FAILED, "Signature verification failed."), null);
        } else {
            try {
                listener.onIabPurchaseFinished(new IabResult(InAppBillingService.RESULT_OK, "Success"), new Purchase(purchaseData));
            } catch (JSONException e) {
                listener.onIabPurchaseFinished(new IabResult(RESULT_BAD_RESPONSE, "Failed to parse purchase data."), null);
            }
        }
        return true;
    }

    /** True only when the signature of the purchase JSON verifies with the app's public key. */
    private boolean verifyPurchase(String purchaseData, String signature) {
        // A missing purchase or signature fails at once, before the key is decoded.
        if (purchaseData == null || signature == null) {
            return false;
        }
        try {
            Signature verifier = Signature.getInstance("SHA1withRSA");
            // The key is decoded again on every check: base64 text to X.509-encoded bytes to an
            // RSA public key.
            verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(mSignatureBase64, Base64.DEFAULT))));
            // The signature covers the exact UTF-8 bytes of the JSON string, so it is checked
            // against the raw string before any parsing.
            verifier.update(purchaseData.getBytes("UTF-8"));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (GeneralSecurityException | IllegalArgumentException | UnsupportedEncodingException e) {
            Log.e(TAG, "Signature verification failed: " + e);
            return false;
        }
    }

    private void flagStartAsync(String operation) throws BillingException {
        // Example: while "refresh inventory" runs, launchPurchaseFlow throws a message that names
        // both operations, and the running flag stays unchanged.
        if (mAsyncOperation != null) {
            throw new BillingException("Can't start async operation (" + operation
                    + ") because another async operation (" + mAsyncOperation + ") is in progress.");
        }
        mAsyncOperation = operation;
    }

    /**
     * Package-private so that InventoryQueryRunnable can end the query it ran.
     */
    void flagEndAsync() {
        mAsyncOperation = null;
    }

    /** Told whether the billing service could be reached. */
    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    /** Told the owned purchases once an inventory query ends. */
    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    /** Told how a purchase flow ended; the purchase is null unless it succeeded. */
    public interface OnPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    /** Thrown when an operation is started while another one still runs. */
    public static class BillingException extends Exception {
        BillingException(String message) {
            super(message);
        }
    }
}
