/*
 * Applies a freshly loaded song list on the UI thread. It selects the song whose id matches the
 * saved widget id, prepares the player for that song or for the first one, shows its details and
 * sets the button. With no songs, it shows either the load-failure message or "Songs not found".
 */
package widget;

import android.widget.Toast;

import com.dranelio.ios13.util.PreferenceUtils;
import com.phonexi.launcher.ios13.ilauncher.R;

class SongMatchRunnable implements Runnable {
    final MusicWidget musicWidget;

    SongMatchRunnable(MusicWidget musicWidget) {
        this.musicWidget = musicWidget;
    }

    @Override
    public void run() {
        if (musicWidget.songsList != null && musicWidget.songsList.size() > 0) {
            // Restore the song that was last selected in the widget
            for (int i = 0; i < musicWidget.songsList.size(); i++) {
                // The saved id is read again on every iteration. With no match, currentSongIndex
                // keeps its earlier value, which is -1 for a new widget.
                if (musicWidget.songsList.get(i).getmId() == PreferenceUtils.getMusicWidgetId(musicWidget.mContext)) {
                    musicWidget.currentSongIndex = i;
                    break;
                }
            }

            // A match at index 3 prepares song 3; no match on a new widget prepares song 0.
            if (musicWidget.currentSongIndex!=-1)
                musicWidget.prepareMediaPlayer(musicWidget.currentSongIndex);
            else
                musicWidget.prepareMediaPlayer(0);

            if (musicWidget.currentSongIndex!=-1)
                musicWidget.setSongDetails(musicWidget.songsList.get(musicWidget.currentSongIndex));
            musicWidget.setPlayPauseBtn();
        } else if (musicWidget.isExceptionOccurred) {
            Toast.makeText(musicWidget.mContext, musicWidget.mContext.getString(R.string.mobile_doesnt_allow), Toast.LENGTH_LONG).show();
            musicWidget.isExceptionOccurred = false;
        } else
            Toast.makeText(musicWidget.mContext, "Songs not found", Toast.LENGTH_LONG).show();
    }
}
