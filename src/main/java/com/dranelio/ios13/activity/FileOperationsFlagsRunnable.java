/*
 * Reaches the activity in two steps, the listener and then fragment.mcontext; the cast throws
 * ClassCastException when the fragment is hosted outside MainActivity.
 */
package com.dranelio.ios13.activity;

/**
 * Calls setFlags on the main activity, posted 600 ms after the file operations popup closes.
 */
class FileOperationsFlagsRunnable implements Runnable {
    final FileOperationsDismissListener listener;

    FileOperationsFlagsRunnable(FileOperationsDismissListener listener) {
        this.listener = listener;
    }

    public void run() {
        ((MainActivity) listener.fragment.mcontext).setFlags();
    }
}
