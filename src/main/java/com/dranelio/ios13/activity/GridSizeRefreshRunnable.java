/*
 * Runnable that calls refreshGridSize on the activity held by the resume runnable that created it.
 */
package com.dranelio.ios13.activity;

/** Refreshes the grid size. */
class GridSizeRefreshRunnable implements Runnable {
    final MainActivityResumeRunnable owner;

    GridSizeRefreshRunnable(MainActivityResumeRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.refreshGridSize();
    }
}
