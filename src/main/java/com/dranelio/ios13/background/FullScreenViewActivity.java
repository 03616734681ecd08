/*
 * Shows one wallpaper full screen with set, share and save actions. onCreate reads the image URL
 * from the "selectedImage" extra and starts a Picasso load into FullResolutionImageTarget, which
 * fills the bitmap field and reveals the buttons. Set passes the bitmap to AppUtils and finishes
 * with RESULT_OK. Share and save show a non-cancelable spinner and run PrepareShareRunnable or
 * SaveWallpaperRunnable on a new thread; these use the utils helper and report back on the UI
 * thread.
 */
package com.dranelio.ios13.background;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.dranelio.ios13.util.AppUtils;
import com.phonexi.launcher.ios13.ilauncher.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class FullScreenViewActivity extends Activity implements View.OnClickListener {
    private static final String TAG = FullScreenViewActivity.class.getSimpleName();
    /**
     * Public so that callers such as WallpaperItemClickListener can put the full image URL under
     * this extra key.
     */
    public static final String TAG_SEL_IMAGE = "selectedImage";
    private static final String TAG_ENTRY = "entry";
    private static final String TAG_IMG_URL = "url";
    private static final String TAG_IMG_WIDTH = "width";
    private static final String TAG_IMG_HEIGHT = "height";
    private static final String TAG_MEDIA_GROUP = "media$group";
    private static final String TAG_MEDIA_CONTENT = "media$content";

    /**
     * Package-private so that FullResolutionImageTarget can make these buttons visible once the
     * bitmap has loaded.
     */
    LinearLayout llSetWallpaper, llShare, llDownloadWallpaper;
    private String selectedImageUrl;
    ProgressBar pbLoader;
    /**
     * Stays null until FullResolutionImageTarget stores the loaded image.
     */
    Bitmap bitmap = null;
    SubsamplingScaleImageView imageViewTouch;

    WallpaperHelper utils;

    /**
     * Kept in a field because Picasso holds Targets only weakly, so a target with no other
     * reference could be garbage-collected before the image arrives.
     */
    private Target target;

    private ImageView backButton;

    private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_wallpaper);

        imageViewTouch = findViewById(R.id.image_view);
        llSetWallpaper = (LinearLayout) findViewById(R.id.llSetWallpaper);
        llShare = (LinearLayout) findViewById(R.id.llShare);
        llDownloadWallpaper = (LinearLayout) findViewById(R.id.llDownloadWallpaper);
        backButton = (ImageView) findViewById(R.id.iv_back);
        pbLoader = (ProgressBar) findViewById(R.id.pbLoader);

        utils = new WallpaperHelper(this);
        llSetWallpaper.setOnClickListener(this);
        llShare.setOnClickListener(this);
        llDownloadWallpaper.setOnClickListener(this);
        // Drawable alpha runs from 0 to 255, so 70 leaves the button backgrounds about a quarter
        // opaque over the image.
        llSetWallpaper.getBackground().setAlpha(70);
        llShare.getBackground().setAlpha(70);
        llDownloadWallpaper.getBackground().setAlpha(70);
        backButton.setOnClickListener(this);
        // Getting the selected image source url for full size loading
        selectedImageUrl = getIntent().getStringExtra(TAG_SEL_IMAGE);
        editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();


        // Without a URL nothing is loaded, and only an error toast appears.
        if (selectedImageUrl != null) {
            // Fetching full size image
            fetchFullResolutionImage();
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.msg_unknown_error), Toast.LENGTH_SHORT).show();
        }
    }

    private void fetchFullResolutionImage() {
        // Hiding the buttons while loading means no action can start before the bitmap exists;
        // FullResolutionImageTarget shows them again.
        pbLoader.setVisibility(View.VISIBLE);
        llSetWallpaper.setVisibility(View.GONE);
        llShare.setVisibility(View.GONE);
        llDownloadWallpaper.setVisibility(View.GONE);
        target = new FullResolutionImageTarget(this);
        Picasso.with(this)
                .load(selectedImageUrl)
                .into(target);


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }

    @Override
    public void onClick(View v) {
        // The back button is checked before the other views
        if (v.getId() == R.id.iv_back) {
            finish();
            return;
        }
        switch (v.getId()) {
            case R.id.llDownloadWallpaper:
                PrepareSaveWallpaper();
                break;
            case R.id.llSetWallpaper:
                // RESULT_OK goes back to the screen that started this one for a result, which is
                // request code 10 in WallpaperItemClickListener.
                AppUtils.setMobWallpaper(FullScreenViewActivity.this, bitmap);
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.llShare:
                PrepareShareWallpaper();
                break;
        }
    }

    private void PrepareShareWallpaper() {
        // shift to another thread
        final ProgressDialog progress = new ProgressDialog(new ContextThemeWrapper(this,
                R.style.AlertDialogCustom));

        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        progress.setTitle("Sharing Wallpaper");
        progress.setMessage("Please Wait...");
        // Non-cancelable, so the user cannot close it while the worker thread runs; only the
        // follow-up runnables dismiss it.
        progress.setCancelable(false);
        progress.show();


        // The current bitmap and the dialog go to the worker thread, and ShareWallpaperRunnable
        // later dismisses the dialog on the UI thread.
        final Bitmap finalBitmap = bitmap;
        PrepareShareRunnable prepareShare = new PrepareShareRunnable(this, finalBitmap, progress);
        new Thread(prepareShare).start();
    }

    private void PrepareSaveWallpaper() {
        final Bitmap finalBitmap = bitmap;
        // Saving the loaded image to the gallery
        final ProgressDialog progress = new ProgressDialog(new ContextThemeWrapper(this,
                R.style.AlertDialogCustom));

        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        progress.setTitle("Downloading Wallpaper");
        progress.setMessage("Please Wait...");
        progress.setCancelable(false);
        progress.show();

        // On success, SaveWallpaperRunnable posts DownloadCompleteRunnable, which closes the
        // dialog. When the saved path is null, it dismisses the dialog itself.
        SaveWallpaperRunnable saveWallpaper = new SaveWallpaperRunnable(this, finalBitmap, progress);
        new Thread(saveWallpaper).start();
    }

}
