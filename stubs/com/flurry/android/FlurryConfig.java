// Stands in for Flurry's com.flurry.android.FlurryConfig (remote config): no network, so a fetch
// always ends in onFetchError and every value read is the caller's default.
package com.flurry.android;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's remote config. Nothing is ever fetched, so it holds no values: the getters answer
 * their defaults.
 */
public final class FlurryConfig {
    private static final FlurryConfig INSTANCE = new FlurryConfig();

    private final List<FlurryConfigListener> listeners = new ArrayList<>();

    private FlurryConfig() {
    }

    public static FlurryConfig getInstance() {
        return INSTANCE;
    }

    public void registerListener(FlurryConfigListener listener) {
        listeners.add(listener);
    }

    /** The fetch cannot reach Flurry, so every listener hears that it failed, without retrying. */
    public void fetchConfig() {
        // Listeners hear the error before fetchConfig returns, on the caller's thread, whereas
        // Flurry's real fetch reports later.
        for (FlurryConfigListener listener : new ArrayList<>(listeners)) {
            listener.onFetchError(false);
        }
    }

    /** Activates what was fetched (nothing), so the values stay the defaults. */
    public void activateConfig() {
        for (FlurryConfigListener listener : new ArrayList<>(listeners)) {
            listener.onActivateComplete(false);
        }
    }

    public int getInt(String key, int defaultValue) {
        return defaultValue;
    }

    public String getString(String key, String defaultValue) {
        return defaultValue;
    }
}
