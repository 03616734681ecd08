package widget;

import android.media.MediaPlayer;

/**
 * Starts the next song when one ends, wrapping from the last song back to the first.
 */
class MusicCompletionListener implements MediaPlayer.OnCompletionListener {
    final MusicWidget musicWidget;

    MusicCompletionListener(MusicWidget musicWidget) {
        this.musicWidget = musicWidget;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (musicWidget.songsList == null || musicWidget.songsList.size() <= 0)
            return;
        // Advance to the next song, wrapping around to the first one
        if (musicWidget.currentSongIndex < musicWidget.songsList.size() - 1)
            musicWidget.prepareMediaPlayer(musicWidget.currentSongIndex + 1);
        else
            musicWidget.prepareMediaPlayer(0);
        // A failed load sets the index to -1, so nothing is shown or started.
        if (musicWidget.currentSongIndex != -1) {
            musicWidget.setSongDetails(musicWidget.songsList.get(musicWidget.currentSongIndex));
            musicWidget.mediaPlayer.start();
        }
    }
}
