/*
 * Popup action that sends the fragment's selected file to a share chooser, or shows a toast when
 * no file is selected. Whatever the share outcome, it then leaves selection mode, clears the
 * cut/copy flag, redraws the adapter and closes the popup.
 */
package com.dranelio.ios13.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

/** Shares the selected file and resets the selection state. */
class ShareFileClickListener implements View.OnClickListener {
    final FileExplorerFragment fragment;
    final PopupWindow pw;

    ShareFileClickListener(FileExplorerFragment fragment, PopupWindow pw) {
        this.fragment = fragment;
        this.pw = pw;
    }

    @Override
    public void onClick(View view) {
        try {
            if (fragment.file != null) {
                Intent mShare = new Intent(Intent.ACTION_SEND);
                // The MIME type is text/plain for every file, whatever its real content.
                mShare.setType("text/plain");
                // Before API 24 a file URI is shared. Later versions use a FileProvider content URI
                // whose authority is the package name plus ".fileprovider".
                Uri imageUri = Build.VERSION.SDK_INT < Build.VERSION_CODES.N
                        ? Uri.fromFile(fragment.file)
                        : FileProvider.getUriForFile(fragment.mcontext, fragment.mcontext.getPackageName() + ".fileprovider", fragment.file);
                mShare.putExtra(Intent.EXTRA_STREAM, imageUri);
                fragment.startActivity(Intent.createChooser(mShare, "Share!"));
            } else {
                Toast.makeText(fragment.mcontext, "Please select a file to share", Toast.LENGTH_SHORT).show();
            }
        } catch (IllegalArgumentException e) {
            // getUriForFile throws IllegalArgumentException when the file lies outside the
            // provider's configured roots. That error is caught here and reported with a toast.
            Toast.makeText(fragment.getActivity(), "Something went wrong.!", Toast.LENGTH_LONG).show();
        }
        // These resets run after the share, the no-file toast and the error path alike.
        fragment.adapter.isSelectable = false;
        fragment.cutCopyFlag = false;
        fragment.adapter.notifyDataSetChanged();
        pw.dismiss();
    }
}
