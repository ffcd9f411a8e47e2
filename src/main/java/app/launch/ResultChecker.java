/*
 * Checks whether the app holds one permission, whose name is decoded on each call.
 */
package app.launch;

import android.content.Context;

import androidx.core.content.ContextCompat;
import strings.StringDecoder;
public final class ResultChecker {
    public static boolean isAvailable(Context context) {

        int result;
        if (context != null) {
            result = ContextCompat.checkSelfPermission(context, StringDecoder.decode("", ""));
        } else {
            // Any value other than 0 (PERMISSION_GRANTED) means not granted, so a null context
            // reports false.
            result = -100;
        }
        return result == 0;
    }
}
