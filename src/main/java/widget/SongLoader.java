/*
 * Loads the device's song list off the UI thread through AppUtils.getSongsList. A failure is
 * recorded in isExceptionOccurred and songsList keeps its earlier value. SongMatchRunnable is then
 * always posted to the UI thread to apply the result, which requires the widget's context to be an
 * Activity.
 */
package widget;

import android.app.Activity;

import com.dranelio.ios13.util.AppUtils;

class SongLoader implements Runnable {
    final MusicWidget musicWidget;

    SongLoader(MusicWidget musicWidget) {
        this.musicWidget = musicWidget;
    }

    @Override
    public void run() {
        try {
            musicWidget.songsList = AppUtils.getSongsList(musicWidget.mContext);
        } catch (Exception e) {
            e.printStackTrace();
            musicWidget.isExceptionOccurred = true;
        }

        ((Activity) musicWidget.mContext).runOnUiThread(new SongMatchRunnable(musicWidget));
    }
}
