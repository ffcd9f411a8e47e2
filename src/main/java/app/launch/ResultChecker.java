package app.launch;

import android.content.Context;

import support.ServiceStatus;
import support.StringDecoder;

public final class ResultChecker {
    public static boolean isAvailable(Context context) {

        int result;
        if (context != null) {
            result = ServiceStatus.check(context, StringDecoder.decode("", ""));
        } else {
            result = -100;
        }
        return result == 0;
    }
}
