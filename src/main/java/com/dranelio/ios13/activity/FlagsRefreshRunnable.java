package com.dranelio.ios13.activity;

class FlagsRefreshRunnable implements Runnable {
    final PopupDismissListener this$1;

    FlagsRefreshRunnable(PopupDismissListener popupDismissListener) {
        this.this$1 = popupDismissListener;
    }

    /**
     * mcontext must be a MainActivity, otherwise this cast throws.
     */
    public void run() {
        ((MainActivity) this.this$1.fragment.mcontext).setFlags();
    }
}
