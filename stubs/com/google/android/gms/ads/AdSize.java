// Stands in for Google Mobile Ads' com.google.android.gms.ads.AdSize: the sizes of the ad views
// the project shows.
package com.google.android.gms.ads;

/**
 * Size of an ad view in density-independent pixels.
 */
public final class AdSize {
    /** The standard 320x50 banner. */
    public static final AdSize BANNER = new AdSize(320, 50);
    /** The 300x250 rectangle. */
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    /**
     * The real class exposes these through getWidth and getHeight.
     */
    final int widthDp;
    final int heightDp;

    private AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }
}
