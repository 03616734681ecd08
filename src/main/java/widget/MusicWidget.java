/*
 * Runs a small music player inside a launcher widget view. The constructor creates the
 * MediaPlayer, a Picasso instance for cover art and the three button listeners, then checks
 * storage permission. With permission, prepareWidget loads the song list on a background thread
 * (SongLoader), and SongMatchRunnable restores the saved song on the UI thread. songsList,
 * currentSongIndex and mediaPlayer are package-private state that the listeners read and change.
 * currentSongIndex is -1 whenever no song is loaded, and mediaPlayer is null after
 * releaseMediaPlayer until prepareMediaPlayer builds a new one.
 */
package widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;

import com.dranelio.ios13.activity.MainActivity;
import com.dranelio.ios13.handler.MediaUriHandler;
import com.dranelio.ios13.model.AudioTrack;
import com.dranelio.ios13.util.AppUtils;
import com.dranelio.ios13.util.PreferenceUtils;
import com.phonexi.launcher.ios13.ilauncher.R;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class MusicWidget {

    List<AudioTrack> songsList = new ArrayList<>();
    /**
     * -1 means no song is loaded, and prepareMediaPlayer also resets it to -1 on any failure.
     */
    int currentSongIndex = -1;
    MediaPlayer mediaPlayer;
    Context mContext;
    View view;
    /**
     * SongLoader sets this when loading the list fails; SongMatchRunnable reads it to choose its
     * toast and then clears it.
     */
    boolean isExceptionOccurred;
    private Picasso mPicasso;
    private Picasso.Builder builder;
    private final ImageView play_iv;
    private LinearLayout ll_bg;

    public MusicWidget(Context context) {
        this.mContext = context;
        mediaPlayer = new MediaPlayer();
        ((MainActivity) context).mMusicWidget = this;

        if (builder == null)
            builder = new Picasso.Builder(context);

        // Request handlers must be added before build(). mPicasso is later given URIs from
        // MediaUriHandler.getUri in setSongDetails.
        builder.addRequestHandler(new MediaUriHandler(context));
        mPicasso = builder.build();


        // When a track ends, the completion listener moves to the next song, wrapping to the
        // first.
        mediaPlayer.setOnCompletionListener(new MusicCompletionListener(this));
        view = LayoutInflater.from(context).inflate(R.layout.widget_music, null, false);
        play_iv = view.findViewById(R.id.play_iv);
        ll_bg = view.findViewById(R.id.ll_bg);
        // This runs before the listeners are attached. With permission already granted, it starts
        // the song load immediately.
        getStoragePermission();
        view.findViewById(R.id.play_iv).setOnClickListener(new MusicPlayClickListener(this, context));
        view.findViewById(R.id.prev_iv).setOnClickListener(new MusicPrevClickListener(this, context));
        view.findViewById(R.id.next_iv).setOnClickListener(new MusicNextClickListener(this, context));
    }

    /**
     * Reads the cover picture embedded in the audio file and shows it with Glide, or the bundled
     * album_cover drawable when the file has none.
     */
    private void getAlbumImage(String filePath) {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        mediaMetadataRetriever.setDataSource(filePath);
        byte[] data = mediaMetadataRetriever.getEmbeddedPicture();

        if (data != null)
            Glide.with(mContext).load(data).into((ImageView) view.findViewById(R.id.music_icon_iv));
        else
            ((ImageView) view.findViewById(R.id.music_icon_iv)).setImageResource(R.drawable.album_cover);
    }

    /**
     * Without permission this only makes the request, and the song list stays empty until
     * prepareWidget runs; with permission it loads right away.
     */
    final void getStoragePermission() {
        // Songs are loaded only once storage access has been granted
        if (!AppUtils.hasPermissions(mContext, MainActivity.STORAGE_PERMISSION))
            EasyPermissions.requestPermissions((Activity) mContext, mContext.getString(R.string.rationale_storage_widget),
                    37, MainActivity.STORAGE_PERMISSION);
        else
            prepareWidget();
    }

    final void nextTrack(Context context) {
        if (songsList == null || songsList.size() <= 0) {
            Toast.makeText(context, "Songs not found", Toast.LENGTH_LONG).show();
            return;
        }

        // With 5 songs and currentSongIndex 4, this stops with a toast instead of wrapping. At
        // index -1 the check fails and song 0 is prepared.
        if (currentSongIndex >= songsList.size() - 1) {
            Toast.makeText(context, "Last song is already playing", Toast.LENGTH_LONG).show();
            return;
        }

        prepareMediaPlayer(currentSongIndex + 1);
        // The new song is started and shown only if prepareMediaPlayer succeeded. On failure the
        // index is -1 and the player is left reset.
        if (currentSongIndex != -1) {
            mediaPlayer.start();
            play_iv.setImageResource(R.drawable.pause);
            setSongDetails(songsList.get(currentSongIndex));
        }
    }

    final void prepareMediaPlayer(int songIndex) {
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setOnCompletionListener(new MusicCompletionListener(this));
            }
            // reset() returns the player to the idle state, which setDataSource requires whether
            // the player was playing, paused or already prepared.
            mediaPlayer.reset();
            // The index is assigned before loading so that a failure below can overwrite it with
            // -1. An out-of-range index such as -1 throws inside get and ends up there too.
            currentSongIndex = songIndex;
            mediaPlayer.setDataSource(songsList.get(currentSongIndex).getmData());
            // prepare() is synchronous and runs on the calling thread, which is the UI thread for
            // the listeners and for SongMatchRunnable.
            mediaPlayer.prepare();
            // The id is saved only after a successful prepare. SongMatchRunnable later compares
            // song ids with PreferenceUtils.getMusicWidgetId.
            PreferenceUtils.setMusicId(mContext, songsList.get(currentSongIndex).getmId());
        } catch (Exception e) {
            currentSongIndex = -1;
            e.printStackTrace();
        }
    }

    final void previousTrack(Context context) {
        if (songsList == null || songsList.size() <= 0) {
            Toast.makeText(context, "Songs not found", Toast.LENGTH_LONG).show();
            return;
        }

        // Index 0 stops with a toast, and so does -1, which means no song is loaded.
        if (currentSongIndex <= 0) {
            Toast.makeText(context, "First song is already playing", Toast.LENGTH_LONG).show();
            return;
        }

        prepareMediaPlayer(currentSongIndex - 1);
        if (currentSongIndex != -1) {
            mediaPlayer.start();
            play_iv.setImageResource(R.drawable.pause);
            setSongDetails(songsList.get(currentSongIndex));
        }
    }

    final void setPlayPauseBtn() {
        if (mediaPlayer != null && mediaPlayer.isPlaying())
            play_iv.setImageResource(R.drawable.pause);
        else
            play_iv.setImageResource(R.drawable.play);
    }

    final void setSongDetails(AudioTrack audioTrack) {
        // A null or empty title or artist leaves its text view unchanged, so the view may still
        // show the previous song's text.
        if (audioTrack.getmTitle()!= null && !audioTrack.getmTitle().isEmpty()) {
            TextView tv = view.findViewById(R.id.music_tv);
            tv.setText(audioTrack.getmTitle());
        }
        if (audioTrack.getmArtist()!= null && !audioTrack.getmArtist().isEmpty()) {
            TextView tv_artist = view.findViewById(R.id.tv_album_title);
            tv_artist.setText(audioTrack.getmArtist());
        }
        mPicasso
                .load(MediaUriHandler.getUri(audioTrack.getmData()))
                // A song without album art keeps the plain cover.
                .placeholder(R.drawable.album_cover)
                .into((ImageView) view.findViewById(R.id.music_icon_iv));
    }

    public View getViewContainer() {
        return view;
    }

    /**
     * The null check covers a released player, so this can be called at any time.
     */
    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying())
            mediaPlayer.pause();
    }

    public void play() {
        if (mediaPlayer != null && !mediaPlayer.isPlaying())
            mediaPlayer.start();
    }

    public void prepareWidget() {
        // Each call starts a new loading thread, and SongLoader posts the result back to the UI
        // thread.
        new Thread(new SongLoader(this)).start();
    }

    public void releaseMediaPlayer() {
        // Nulling the field marks the player as released. prepareMediaPlayer and
        // MusicPlayClickListener check for null and build a new one.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Unlike the other widgets, this one sets no background from preferences in its constructor;
     * callers apply it here.
     */
    public void setBackground(GradientDrawable background) {
        ll_bg.setBackground(background);
    }
}
