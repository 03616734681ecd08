/*
 * Orders Category objects by title, ignoring letter case, so "beach" sorts before "City" and
 * "city" ties with "City". A null title throws NullPointerException.
 */
package com.dranelio.ios13.background;

import java.util.Comparator;

class CategoryTitleComparator implements Comparator<Category> {
    final WallpaperPreferences wallpaperPreferences;

    CategoryTitleComparator(WallpaperPreferences wallpaperPreferences) {
        this.wallpaperPreferences = wallpaperPreferences;
    }

    @Override
    public int compare(Category first, Category second) {
        return first.getTitle().compareToIgnoreCase(second.getTitle());
    }
}
