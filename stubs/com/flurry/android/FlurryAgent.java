// Stands in for Flurry Analytics' com.flurry.android.FlurryAgent: no network; building the agent
// starts a session that reports nowhere, logged when logging is on.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

/**
 * Flurry's analytics agent, set up through {@link Builder}.
 */
public final class FlurryAgent {
    private FlurryAgent() {
    }

    /** Collects the agent's options and starts its session. */
    public static final class Builder {
        private boolean logEnabled;
        private boolean captureUncaughtExceptions;
        private long continueSessionMillis;
        private int logLevel = Log.WARN;

        public Builder withLogEnabled(boolean logEnabled) {
            this.logEnabled = logEnabled;
            return this;
        }

        public Builder withCaptureUncaughtExceptions(boolean captureUncaughtExceptions) {
            this.captureUncaughtExceptions = captureUncaughtExceptions;
            return this;
        }

        public Builder withContinueSessionMillis(long continueSessionMillis) {
            this.continueSessionMillis = continueSessionMillis;
            return this;
        }

        public Builder withLogLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        /**
         * Only logs; real Flurry starts its session, sends data and, with capture on, installs an
         * uncaught-exception handler.
         */
        public void build(Context context, String apiKey) {
            if (logEnabled) {
                Log.println(logLevel, "FlurryAgent", "session for " + apiKey + " in " + context.getPackageName()
                        + " (continues within " + continueSessionMillis + " ms, crashes "
                        + (captureUncaughtExceptions ? "captured" : "not captured") + "; nothing is sent)");
            }
        }
    }
}
