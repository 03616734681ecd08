/*
 * Read-only holder of a category's title, with a getter and no setter.
 */
package com.dranelio.ios13.background;

/**
 * A wallpaper category, known by its title.
 */
public class Category {
    private String title;

    public String getTitle() {
        return title;
    }
}
