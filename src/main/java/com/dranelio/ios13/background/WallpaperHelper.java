/*
 * Wraps a Context to handle wallpaper bitmaps: it encodes them as Base64, reads the screen width,
 * loads a bitmap file and saves one either to a named folder under the public Pictures directory
 * or to a temp folder under external storage. It can also set a bitmap as the device wallpaper.
 * The gallery save and the wallpaper setter post their success or failure toast through
 * runOnUiThread. The save methods report failure by returning null instead of throwing.
 */
package com.dranelio.ios13.background;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class WallpaperHelper {

    // Supplies the gallery folder name used by saveImageToGallary.
    WallpaperPreferences pref;
    private String TAG = WallpaperHelper.class.getSimpleName();
    // WallpaperFailureToast reads this too; saveImageToGallary and setAsWallpaper cast it to
    // Activity to post their toasts, so it must be one for those calls.
    Context context;

    public WallpaperHelper(Context context) {
        this.context = context;
        pref = new WallpaperPreferences(context);
    }

    // PNG is lossless, so the quality of 100 has no effect; Base64.DEFAULT wraps the output with
    // line breaks every 76 characters.
    public static String encodeTobase64(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] b = baos.toByteArray();
        String imageEncoded = Base64.encodeToString(b, Base64.DEFAULT);
        return imageEncoded;
    }

    @SuppressWarnings("deprecation")
    public int getScreenWidth() {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        // getSize appeared in API 13; on older platforms the call throws NoSuchMethodError and the
        // deprecated getters fill the point instead. Only the width is returned.
        try {
            display.getSize(size);
        } catch (NoSuchMethodError err) {
            size.x = display.getWidth();
            size.y = display.getHeight();
        }
        return size.x;
    }

    // Returns null when the file cannot be opened or read; BitmapFactory also yields null for
    // bytes it cannot decode.
    public Bitmap loadImageFromStorage(String path) {
        try {
            File f = new File(path);
            FileInputStream in = new FileInputStream(f);
            Bitmap b = BitmapFactory.decodeStream(in);
            in.close();
            return b;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String saveImageToGallary(Bitmap bitmap) {
        File filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File dir = new File(filePath, pref.getGalleryName());
        // The mkdirs result is not checked; if the folder is still missing, opening the stream
        // throws and the failure toast runs.
        if (!dir.exists())
            dir.mkdirs();
        Calendar c = Calendar.getInstance();
        // Stamps to the second, giving Wallpaper-<14 digits>.jpg, so two saves within one second
        // share a name and the second overwrites the first.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        String formattedDate = df.format(c.getTime());
        String filename = String.format(Locale.US, "Wallpaper-%s.jpg", formattedDate);
        File file = new File(dir, filename);
        try {
            FileOutputStream fOut = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
            fOut.flush();
            fOut.close();
            ((Activity) context).runOnUiThread(new SavedToastRunnable(WallpaperHelper.this));
            Log.d(TAG, "Wallpaper saved to: " + file.getAbsolutePath());
            return dir + "/" + filename;
        } catch (Exception e) {
            e.printStackTrace();
            ((Activity) context).runOnUiThread(new SaveFailedToastRunnable(WallpaperHelper.this));
        }
        return null;
    }


    public String saveToPrivateDirectory(Bitmap bitmapImage, String fileName) {
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root, "/Android/pkg/" + context.getPackageName() + "/temp");
        // Starts true so an existing folder counts as ready; only a failed mkdirs makes the method
        // return null.
        boolean isDirCreated = true;
        if (!myDir.exists())
            isDirCreated = myDir.mkdirs();
        if (isDirCreated) {
            File file = new File(myDir, fileName);
            try {
                // An existing file with the same name is overwritten; the PNG keeps full quality,
                // unlike the JPEG at 90 used for gallery saves.
                FileOutputStream fos = new FileOutputStream(file);
                bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.close();
                Log.d(TAG, "Wallpaper saved to: " + myDir.getAbsolutePath() + "/" + fileName);
                return myDir.getAbsolutePath() + "/" + fileName;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else
            return null;
    }

    // Any exception from the manager, including an IOException while writing the wallpaper, is
    // caught and turned into the failure toast.
    public void setAsWallpaper(Bitmap bitmap) {
        try {
            WallpaperManager manager = WallpaperManager.getInstance(context);
            manager.setBitmap(bitmap);
            ((Activity) context).runOnUiThread(new WallpaperSetToastRunnable(WallpaperHelper.this));
        } catch (Exception e) {
            e.printStackTrace();
            ((Activity) context).runOnUiThread(new WallpaperFailureToast(WallpaperHelper.this));
        }
    }

}
