/*
 * Toggles playback for the music widget's play button. After the storage-permission check it
 * rebuilds a released player, starts or pauses it, fills in the song details on the first start,
 * and updates the icon through setPlayPauseBtn.
 */
package widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dranelio.ios13.activity.MainActivity;
import com.dranelio.ios13.util.AppUtils;
import com.phonexi.launcher.ios13.ilauncher.R;

class MusicPlayClickListener implements View.OnClickListener {
    final MusicWidget musicWidget;
    final Context context;

    MusicPlayClickListener(MusicWidget musicWidget, Context context) {
        this.musicWidget = musicWidget;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (!AppUtils.hasPermissions(musicWidget.mContext, MainActivity.STORAGE_PERMISSION)) {
            musicWidget.getStoragePermission();
            return;
        }

        // A released player is made again for the current song.
        if (musicWidget.mediaPlayer == null)
            musicWidget.prepareMediaPlayer(musicWidget.currentSongIndex);
        // prepareMediaPlayer sets currentSongIndex to -1 when loading fails, including when it was
        // handed -1, so this check also catches a failed rebuild and shows the toast instead.
        if (musicWidget.currentSongIndex!=-1 && musicWidget.songsList!=null && musicWidget.songsList.size() > 0) {
            if (!musicWidget.mediaPlayer.isPlaying()) {
                TextView tv = musicWidget.view.findViewById(R.id.music_tv);
                // An empty title view means no details were shown yet, so they are filled in
                // before the first start.
                if (tv.getText().toString().isEmpty())
                    musicWidget.setSongDetails(musicWidget.songsList.get(musicWidget.currentSongIndex));
                musicWidget.mediaPlayer.start();
            } else
                musicWidget.mediaPlayer.pause();
            musicWidget.setPlayPauseBtn();
        } else
            Toast.makeText(context, "Songs not found", Toast.LENGTH_LONG).show();
    }
}
