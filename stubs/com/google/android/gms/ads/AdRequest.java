// Stands in for Google Mobile Ads' com.google.android.gms.ads.AdRequest: a request with no
// targeting, which the stand-in ads answer with a blank ad.
package com.google.android.gms.ads;

/**
 * A request for one ad, made with {@link Builder}.
 */
public final class AdRequest {
    private AdRequest() {
    }

    /** Builds an ad request. */
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
