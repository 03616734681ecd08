package com.dranelio.ios13.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Toast;

import java.io.File;

class ShareImageClickListener implements View.OnClickListener {
    final ImageViewerActivity imageViewerActivity;

    ShareImageClickListener(ImageViewerActivity imageViewerActivity) {
        this.imageViewerActivity = imageViewerActivity;
    }

    @Override
    public void onClick(View view) {
        try {
            // With no paths loaded, the click does nothing.
            if (this.imageViewerActivity.image_paths != null && this.imageViewerActivity.image_paths.size() > 0) {
                Intent intent = new Intent("android.intent.action.SEND");
                Uri uri;
                // From N on, passing a file URI to another app throws FileUriExposedException, so
                // a content URI is used there.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    uri = Uri.fromFile(new File(this.imageViewerActivity.image_paths.get(this.imageViewerActivity.viewPager.getCurrentItem())));
                } else {
                    uri = FileProvider.getUriForFile(this.imageViewerActivity, this.imageViewerActivity.getPackageName() + ".fileprovider", new File(this.imageViewerActivity.image_paths.get(this.imageViewerActivity.viewPager.getCurrentItem())));
                }
                intent.setType("image/*");
                intent.putExtra("android.intent.extra.STREAM", uri);
                this.imageViewerActivity.startActivity(Intent.createChooser(intent, "Share image using"));
            }
        } catch (IllegalArgumentException e) {
            Toast.makeText(this.imageViewerActivity, "Something went wrong.!", Toast.LENGTH_LONG).show();
        }
    }
}
