package com.dranelio.ios13.background;

import java.util.Comparator;

/**
 * Orders categories by title ignoring case, so "beach" and "Beach" compare as equal. Titles must
 * not be null.
 */
class CategoryTitleComparator implements Comparator<Category> {
    final WallpaperPreferences wallpaperPreferences;

    CategoryTitleComparator(WallpaperPreferences wallpaperPreferences) {
        this.wallpaperPreferences = wallpaperPreferences;
    }

    @Override
    public int compare(Category arg0, Category arg1) {
        return arg0.getTitle().compareToIgnoreCase(arg1.getTitle());
    }
}
