/*
 * Pairs a name with two public Drawables, image and selected_image, both set by the constructor.
 */
package com.dranelio.ios13.model;

import android.graphics.drawable.Drawable;

public class SelectableItem {

    public String name;
    public Drawable image;
    public Drawable selected_image;

    public SelectableItem(String name, Drawable image, Drawable selected_image) {
        this.name = name;
        this.image = image;
        this.selected_image = selected_image;
    }
}
