/*
 * Palette callback that turns an app icon's colours into a badge colour. When palette generation
 * finishes, the light vibrant colour is written into notiColor of the first record, saved, and the
 * desktop grid is refreshed.
 */
package com.dranelio.ios13.activity;

import android.graphics.Color;
import android.support.v7.graphics.Palette;

import java.util.List;

import ads.DesktopItemRecord;

/**
 * Stores the light vibrant color into the first DesktopItemRecord and refreshes the grid.
 * Used for a themed desktop app that has no theme icon, with the palette of its app icon.
 */
class NoThemeIconNotiColorListener implements Palette.PaletteAsyncListener {
    final MainActivity activity;
    /**
     * Raw list of desktop items; its elements are cast to DesktopItemRecord, and only index 0 is
     * read.
     */
    final List viewItem;

    NoThemeIconNotiColorListener(MainActivity activity, List viewItem) {
        this.activity = activity;
        this.viewItem = viewItem;
    }

    /**
     * Red is the fallback when the palette has no light vibrant swatch. Assumes viewItem is
     * non-empty; only its first record is updated, saved, then redrawn.
     */
    @Override
    public void onGenerated(Palette palette) {
        ((DesktopItemRecord) viewItem.get(0)).notiColor = palette.getLightVibrantColor(Color.RED);
        ((DesktopItemRecord) viewItem.get(0)).save();
        // Runs after save, so the grid is redrawn only once the new colour is stored.
        activity.desktopView.refreshAppGrid();
    }
}
