/*
 * Single-method callback whose implementers react in onOk, which takes no arguments.
 */
package com.dranelio.ios13.callback;

@SuppressWarnings("unused")
public interface OkCallback {
    /**
     * Okay callback
     */
    void onOk();
}
