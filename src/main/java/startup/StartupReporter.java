/*
 * Sends one Firebase Analytics event per call, skipping it when there is no application context or
 * AnalyticsHelper reports analytics off. The event name and the parameter key both go through
 * AnalyticsHelper.formatKey.
 */
package startup;

import android.content.Context;
import android.os.Bundle;

import analytics.AnalyticsHelper;

import com.google.firebase.analytics.FirebaseAnalytics;

/** Reports an app start as an analytics event named by the config's tag, with its code. */
public final class StartupReporter {
    public static final class Config {
        public String tag;
        public int code;
    }

    private StartupReporter() {
    }

    public static void report(Context context, Config config) {
        Context app = context.getApplicationContext();
        if (app == null || !AnalyticsHelper.isEnabled(app)) {
            return;
        }
        Bundle params = new Bundle();
        // The int code is stored as a long parameter.
        params.putLong(AnalyticsHelper.formatKey("code"), config.code);
        FirebaseAnalytics.getInstance(app).logEvent(AnalyticsHelper.formatKey(config.tag), params);
    }
}
