/*
 * Handles the music widget's previous button. Without storage permission it only triggers the
 * widget's permission request; otherwise it steps back one song through previousTrack, which shows
 * a toast at the first song.
 */
package widget;

import android.content.Context;
import android.view.View;

import com.dranelio.ios13.activity.MainActivity;
import com.dranelio.ios13.util.AppUtils;

class MusicPrevClickListener implements View.OnClickListener {
    final MusicWidget musicWidget;
    final Context context;

    MusicPrevClickListener(MusicWidget musicWidget, Context context) {
        this.musicWidget = musicWidget;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (!AppUtils.hasPermissions(musicWidget.mContext, MainActivity.STORAGE_PERMISSION))
            musicWidget.getStoragePermission();
        else
            musicWidget.previousTrack(context);
    }
}
