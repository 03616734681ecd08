package widget;

import android.widget.Toast;

import com.dranelio.ios13.util.PreferenceUtils;
import com.phonexi.launcher.ios13.ilauncher.R;

/**
 * Runs on the UI thread after SongLoader finishes. It restores the saved song or reports why no
 * songs are available.
 */
class SongMatchRunnable implements Runnable {
    final SongLoader songLoader;

    SongMatchRunnable(SongLoader songLoader) {
        this.songLoader = songLoader;
    }

    @Override
    public void run() {
        if (songLoader.musicWidget.songsList != null && songLoader.musicWidget.songsList.size() > 0) {
            // Restore the song that was last selected in the widget
            for (int i = 0; i < songLoader.musicWidget.songsList.size(); i++) {
                // The first track whose id matches the stored id wins.
                if (songLoader.musicWidget.songsList.get(i).getmId() == PreferenceUtils.getMusicWidgetId(songLoader.musicWidget.mContext)) {
                    songLoader.musicWidget.currentSongIndex = i;
                    break;
                }
            }

            // If no track matches, the first song is loaded. The index is then 0, or -1 if loading
            // failed.
            if (songLoader.musicWidget.currentSongIndex!=-1)
                songLoader.musicWidget.prepareMediaPlayer(songLoader.musicWidget.currentSongIndex);
            else
                songLoader.musicWidget.prepareMediaPlayer(0);

            if (songLoader.musicWidget.currentSongIndex!=-1)
                songLoader.musicWidget.setSongDetails(songLoader.musicWidget.songsList.get(songLoader.musicWidget.currentSongIndex));
            songLoader.musicWidget.setPlayPauseBtn();
        } else if (songLoader.musicWidget.isExceptionOccurred) {
            Toast.makeText(songLoader.musicWidget.mContext, songLoader.musicWidget.mContext.getString(R.string.mobile_doesnt_allow), Toast.LENGTH_LONG).show();
            // The flag is cleared after one message, so a later empty load shows "Songs not
            // found".
            songLoader.musicWidget.isExceptionOccurred = false;
        } else
            Toast.makeText(songLoader.musicWidget.mContext, "Songs not found", Toast.LENGTH_LONG).show();
    }
}
