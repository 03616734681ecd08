/*
 * Serializable, read-only pair of file names for one wallpaper; thumb_image keeps its name as it
 * stands, and neither field has a setter.
 */
package com.dranelio.ios13.background;

import java.io.Serializable;

/**
 * One picture of the wallpaper album: the file names of the full image and of its thumbnail,
 * both relative to the album's images folder.
 */
public class Wallpaper implements Serializable {
    private String image;
    private String thumb_image;

    public String getImage() {
        return image;
    }

    public String getThumb_image() {
        return thumb_image;
    }
}
