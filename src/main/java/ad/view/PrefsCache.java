/*
 * Wraps the private SharedPreferences file "mytarget_prefs" in one instance per process. The
 * instance is created lazily through double-checked locking on a volatile field. Each read and
 * write catches any Throwable, logs it and falls back instead of throwing. Writes use commit, so
 * they finish before returning.
 */
package ad.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsCache {
	public static volatile PrefsCache instance;

	public final SharedPreferences prefs;

	public static PrefsCache getInstance(Context context) {
		PrefsCache result = instance;
		if (result == null) {
			synchronized (PrefsCache.class) {
				result = instance;
				// Re-checking inside the lock keeps racing threads from creating two instances.
				// Only the first caller's context is used.
				if (result == null) {
					SharedPreferences prefs = context.getSharedPreferences("mytarget_prefs", Context.MODE_PRIVATE);
					instance = result = new PrefsCache(prefs);
				}
			}
		}
		return result;
	}

	public PrefsCache(SharedPreferences prefs) {
		this.prefs = prefs;
	}

	public final int getInt(String key) {
		try {
			// A missing key returns -1, while an exception returns 0.
			return prefs.getInt(key, -1);
		} catch (Throwable th) {
			logging.Log2.log("PrefsCache exception - " + th);
			return 0;
		}
	}

	public final String getString(String key) {
		try {
			String result = prefs.getString(key, null);
			// A missing key, or a stored null, both come back as "".
			if (result == null) {
				result = "";
			}
			return result;
		} catch (Throwable th) {
			logging.Log2.log("PrefsCache exception - " + th);
			return "";
		}
	}

	@SuppressLint("ApplySharedPref")
	public final void putInt(String key, int value) {
		try {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt(key, value);
			// commit blocks the calling thread until the write finishes, and its boolean result is
			// not checked.
			editor.commit();
		} catch (Throwable th) {
			logging.Log2.log("PrefsCache exception - " + th);
		}
	}

	@SuppressLint("ApplySharedPref")
	public final void putString(String key, String value) {
		try {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(key, value);
			editor.commit();
		} catch (Throwable th) {
			logging.Log2.log("PrefsCache exception - " + th);
		}
	}
}
