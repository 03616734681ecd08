package com.dranelio.ios13.activity;

/**
 * Calls setFlags on the main activity, posted 600 ms after a file-explorer popup closes.
 */
class SetFlagsRunnable implements Runnable {
    final PopupDismissListener2 listener;

    SetFlagsRunnable(PopupDismissListener2 listener) {
        this.listener = listener;
    }

    public void run() {
        ((MainActivity) listener.fragment.mcontext).setFlags();
    }
}
