// Stand-in for Google's User Messaging Platform (com.google.android.ump), not served by Maven Central:
// hands out the consent information, which answers every update at once with success. Called members only.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public final class UserMessagingPlatform {
    private static ConsentInformation consentInformation;

    private UserMessagingPlatform() {
    }

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (consentInformation == null) {
            consentInformation = new ConsentInformation() {
                @Override
                public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                                     OnConsentInfoUpdateSuccessListener onSuccess,
                                                     OnConsentInfoUpdateFailureListener onFailure) {
                    // Succeeds at once on the caller's thread and never fails; the real UMP
                    // answers asynchronously.
                    onSuccess.onConsentInfoUpdateSuccess();
                }
            };
        }
        return consentInformation;
    }
}
