/*
 * Picasso handler for the audioart scheme. load() opens the file with MediaMetadataRetriever,
 * copies out the embedded picture bytes, releases the retriever and decodes the bytes into a
 * Bitmap. Every failure turns into an IOException, which Picasso reports as a failed load.
 */
package com.dranelio.ios13.handler;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.File;
import java.io.IOException;

/**
 * Lets Picasso load the album art embedded in an audio file: the Uri of getUri(path) names the
 * file, whose picture MediaMetadataRetriever reads.
 */
public class MediaUriHandler extends RequestHandler {

    private static final String SCHEME = "audioart";

    private final Context context;

    public MediaUriHandler(Context context) {
        this.context = context;
    }

    /** The Uri of the album art of the audio file at filePath. */
    public static Uri getUri(String filePath) {
        return Uri.fromParts(SCHEME, filePath, null);
    }

    @Override
    public boolean canHandleRequest(Request data) {
        return SCHEME.equals(data.uri.getScheme());
    }

    @Override
    public Result load(Request request, int networkPolicy) throws IOException {
        String path = request.uri.getSchemeSpecificPart();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        byte[] picture;
        try {
            // A missing or unreadable file makes the retriever throw a runtime exception; it is
            // wrapped so Picasso gets an IOException.
            retriever.setDataSource(context, Uri.fromFile(new File(path)));
            picture = retriever.getEmbeddedPicture();
        } catch (RuntimeException e) {
            throw new IOException("Cannot read " + path, e);
        } finally {
            // The finally block frees the native retriever on every path, including the rethrow.
            retriever.release();
        }
        // getEmbeddedPicture() gives null when the file has no picture, and decodeByteArray gives
        // null for bytes it cannot decode; both cases end in the exception below.
        Bitmap art = picture == null ? null : BitmapFactory.decodeByteArray(picture, 0, picture.length);
        if (art == null) {
            throw new IOException("No album art in " + path);
        }
        return new Result(art, Picasso.LoadedFrom.DISK);
    }
}
