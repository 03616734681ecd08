/*
 * Shows a non-cancelable info dialog with a title, a message and a fixed image set into an
 * inflated layout. Its single Done button cancels the dialog. The dismiss listener attached after
 * show then calls MainActivity.setFlags, so the context must be a MainActivity.
 */
package com.dranelio.ios13.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;

import com.obrenia.ilauncherteam.R;

@SuppressWarnings("unused")
public class RemoveAdsInfoDialog {
    Activity context;

    public RemoveAdsInfoDialog(Activity context) {
        this.context = context;
    }

    @SuppressLint("RestrictedApi")
    public void showDialog() {

        View view = context.getLayoutInflater().inflate(R.layout.dialog_remove_ads_info, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(context,
                com.phonexi.launcher.ios13.ilauncher.R.style.AlertDialogCustom));
        // Looked up on the inflated view itself, since the view becomes part of the dialog only
        // through setView.
        ImageView usernameInfoImage = view.findViewById(com.phonexi.launcher.ios13.ilauncher.R.id.iv_usernameInfo);

        // With cancelable off, back presses and outside touches do nothing, so Done is the only
        // way out.
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setView(view);
        alertDialogBuilder.setTitle("Remove Ads Info");
        alertDialogBuilder.setMessage(com.phonexi.launcher.ios13.ilauncher.R.string.you_can_remove_ads_later);
        usernameInfoImage.setImageResource(com.phonexi.launcher.ios13.ilauncher.R.drawable.remove_ads_info);
        alertDialogBuilder.setNegativeButton("Done", new RemoveAdsInfoClickListener(RemoveAdsInfoDialog.this));

        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        alertDialog.setOnDismissListener(new RemoveAdsInfoDismissListener(RemoveAdsInfoDialog.this));
    }
}
