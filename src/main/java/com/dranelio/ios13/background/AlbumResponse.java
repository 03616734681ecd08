/*
 * Serializable holder that pairs a list of wallpapers with a status string; both fields stay null
 * until set, and plain getters and setters read or replace them.
 */
package com.dranelio.ios13.background;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressWarnings("WeakerAccess")
public class AlbumResponse implements Serializable {
    ArrayList<Wallpaper> album_images;
    String status;

    public ArrayList<Wallpaper> getAlbum_images() {
        return album_images;
    }

    public String getStatus() {
        return status;
    }

    public void setAlbum_images(ArrayList<Wallpaper> album_images) {
        this.album_images = album_images;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
