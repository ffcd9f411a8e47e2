/*
 * Logs the error code and message as a breadcrumb, or an empty suffix when the error is null. It
 * then ends the step through the ConsentManager singleton, so the waiting listener is told even
 * though the update failed.
 */
package consent;

import android.content.Context;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import crash.ErrorReporter;

/** The consent information could not be updated: the error is logged and the consent step ends. */
public final class ConsentFailureListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final Context context;

    public ConsentFailureListener(Context context) {
        this.context = context;
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError error) {
        ErrorReporter.getInstance().log("ConsentManager update failed: "
                + (error != null ? error.getErrorCode() + " " + error.getMessage() : ""));
        ConsentManager.getInstance().finish();
    }
}
