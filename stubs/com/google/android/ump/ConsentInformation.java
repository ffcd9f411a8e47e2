// Stand-in for Google's User Messaging Platform (com.google.android.ump), not served by Maven Central:
// the consent information of the app. Called members only.
package com.google.android.ump;

import android.app.Activity;

public interface ConsentInformation {
    /** Answers at once: no consent form is required here, so every update succeeds. */
    void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                  OnConsentInfoUpdateSuccessListener onSuccess,
                                  OnConsentInfoUpdateFailureListener onFailure);

    interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }
}
