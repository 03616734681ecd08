package com.dranelio.ios13.callback;

/**
 * Returns a value of type T on success, or receives the throwable on failure.
 */
@SuppressWarnings("unused")
public interface ResultCallback<T> {
    /**
     * On success callback
     */
    T onSuccess();

    /**
     * On Error callback
     */
    void onFailure(Throwable ex);
}
