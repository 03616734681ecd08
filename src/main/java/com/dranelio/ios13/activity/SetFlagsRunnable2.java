package com.dranelio.ios13.activity;

class SetFlagsRunnable2 implements Runnable {
    final MainPopupDismissListener mainPopupDismissListener;

    SetFlagsRunnable2(MainPopupDismissListener mainPopupDismissListener2) {
        this.mainPopupDismissListener = mainPopupDismissListener2;
    }

    @Override
    public void run() {
        // Calls setFlags on the MainActivity held by the dismiss listener.
        this.mainPopupDismissListener.mainActivity.setFlags();
    }
}
