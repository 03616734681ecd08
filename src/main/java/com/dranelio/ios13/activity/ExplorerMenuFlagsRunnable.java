/*
 * A delayed task posted when the explorer menu closes; it goes from its listener to the fragment's
 * mcontext and calls setFlags there.
 */
package com.dranelio.ios13.activity;

class ExplorerMenuFlagsRunnable implements Runnable {
    final ExplorerMenuDismissListener listener;

    ExplorerMenuFlagsRunnable(ExplorerMenuDismissListener listener) {
        this.listener = listener;
    }

    /**
     * mcontext must be a MainActivity, otherwise this cast throws.
     */
    public void run() {
        ((MainActivity) this.listener.fragment.mcontext).setFlags();
    }
}
