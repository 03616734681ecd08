/*
 * getInstance returns null until onCreate has run; after that, the same application object is
 * shared. The database is opened before anything else in onCreate. The request queue is built on
 * first use and then reused, and the image loader is built on first use over that same queue with
 * the bitmap cache below, so both share one network pipeline.
 */
package com.dranelio.ios13;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.activeandroid.ActiveAndroid;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * The launcher's Application: opens the database at start and holds the one Volley request queue
 * and image loader that the screens share.
 */
public class FileExplorerApp extends Application {
    private static FileExplorerApp instance;

    private RequestQueue requestQueue;
    private ImageLoader imageLoader;

    public static FileExplorerApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Must run before any DesktopItemRecord query or table() lookup.
        ActiveAndroid.initialize(this);
    }

    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        getRequestQueue().add(request);
    }

    /** Loads images through the queue, keeping the decoded ones in memory. */
    public ImageLoader getImageLoader() {
        if (imageLoader == null) {
            imageLoader = new ImageLoader(getRequestQueue(), new BitmapMemoryCache());
        }
        return imageLoader;
    }

    /** The loader's memory cache: the most recently used bitmaps, up to an eighth of the heap. */
    static final class BitmapMemoryCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

        BitmapMemoryCache() {
            // maxMemory is in bytes, so a 256 MB heap gives a 32 MB cache, and sizeOf counts in
            // bytes to match.
            super((int) (Runtime.getRuntime().maxMemory() / 8));
        }

        @Override
        protected int sizeOf(String url, Bitmap bitmap) {
            return bitmap.getByteCount();
        }

        @Override
        public Bitmap getBitmap(String url) {
            // A miss returns null, which makes the loader fetch the image through the queue.
            return get(url);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            put(url, bitmap);
        }
    }
}
