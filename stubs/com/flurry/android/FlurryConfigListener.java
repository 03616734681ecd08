// Stands in for Flurry's com.flurry.android.FlurryConfigListener: the remote config's callbacks.
package com.flurry.android;

/**
 * Told how a remote config fetch and its activation ended.
 */
public interface FlurryConfigListener {
    void onFetchSuccess();

    void onFetchNoChange();

    void onFetchError(boolean isRetrying);

    void onActivateComplete(boolean isCache);
}
