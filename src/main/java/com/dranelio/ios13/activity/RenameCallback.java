/*
 * Result callback passed to the rename dialog. Both outcomes are ignored, and onSuccess returns
 * null, as the Void type requires.
 */
package com.dranelio.ios13.activity;

import com.dranelio.ios13.callback.ResultCallback;

class RenameCallback implements ResultCallback<Void> {

    final RenameClickListener renameListener;

    RenameCallback(RenameClickListener renameClickListener) {
        this.renameListener = renameClickListener;
    }


    @Override
    public void onFailure(Throwable throwable) {

    }

    @Override
    public Void onSuccess() {
        return null;
    }

}
