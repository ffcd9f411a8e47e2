/*
 * Logs a breadcrumb and ends the step on the ConsentManager it was given. Because finish clears
 * the listener first, a late success after the step has already ended tells no one again.
 */
package consent;

import android.content.Context;

import com.google.android.ump.ConsentInformation;

import crash.ErrorReporter;

/** The consent information is up to date: the consent step ends. */
public final class ConsentSuccessListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final ConsentManager manager;
    public final Context context;

    public ConsentSuccessListener(ConsentManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        ErrorReporter.getInstance().log("ConsentManager info updated");
        manager.finish();
    }
}
