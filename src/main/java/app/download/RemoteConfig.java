/*
 * Holds download tuning values in static fields with built-in defaults and overwrites them from a
 * cached JSON config. load always refreshes configUrl from PrefsUtils, but parses the JSON at most
 * once per process.
 */
package app.download;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import strings.StringDecoder;
import config.PrefsUtils;

public final class RemoteConfig {
    public static String configUrl;
    public static int requestTimeout = 10000;
    public static int batchSize = 50;
    public static int retryLimit = 10;

    public static boolean fetchPending = true;
    public static int version;

    public static void load(Context context) {
        RemoteConfig.configUrl = PrefsUtils.getString(StringDecoder.decode("", ""), "");
        StringDecoder.decode("", "");
        if (!fetchPending) return;

        String json = PrefsUtils.loadConfig(context);
        if (!TextUtils.isEmpty(json)) {
            // Cleared before parsing, so a malformed config is not retried; an empty string leaves
            // the flag set and the next load tries again.
            fetchPending = false;
            try {
                JSONObject root = new JSONObject(json);

                if (root.has(StringDecoder.decode("", ""))) {
                    JSONObject network = root.getJSONObject(StringDecoder.decode("", ""));

                    // Each value replaces its default only when its key is present; e.g. a nested
                    // object lacking this key keeps requestTimeout at 10000.
                    if (network.has(StringDecoder.decode("", ""))) {
                        requestTimeout = network.getInt(StringDecoder.decode("", ""));
                    }
                    if (network.has(StringDecoder.decode("", ""))) {
                        batchSize = network.getInt(StringDecoder.decode("", ""));
                    }
                    if (network.has(StringDecoder.decode("", ""))) {
                        retryLimit = network.getInt(StringDecoder.decode("", ""));
                    }
                    if (network.has(StringDecoder.decode("", ""))) {
                        network.getInt(StringDecoder.decode("", ""));
                    }
                }

                if (root.has(StringDecoder.decode("", ""))) {
                    version = root.getInt(StringDecoder.decode("", ""));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
