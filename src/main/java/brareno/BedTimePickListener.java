/*
 * Click handler shared by two screens, with the branch chosen by the mode given at construction;
 * the host must be the activity that branch casts to, or the click fails with ClassCastException.
 * Mode 0 on the bed reminder screen opens the bed time picker for a result, seeded with the
 * current hour and minute. Any other mode runs two integrity checks on slices of signature text,
 * one read by LicenseChecker and one by SignatureVerifier. Only if both pass does it launch the
 * resubscribe flow with an AgainSubscribeResultCallback and log an event.
 */
package brareno;

import android.content.Intent;
import android.view.View;

import app.listeners.AgainSubscribeResultCallback;
import app.ui.base.BaseActivity;
import strings.StringDecoder;
import util.ActivityLauncher;
import license.LicenseChecker;
import verification.SignatureVerifier;
import navigation.ActivityNavigator;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Objects;

import calmenix.rainsounds.sleepsounds.bed.BrareNoActivity;
import calmenix.rainsounds.sleepsounds.bed.SetBedTimeActivity;
import calmenix.rainsounds.sleepsounds.splash.GuideSubscribeAgainActivity;

public final class BedTimePickListener
implements View.OnClickListener {

    public final int mode;
    public final BaseActivity host;

    public BedTimePickListener(BaseActivity host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        // The default branch is listed first and returns, so it never falls through into case 0;
        // every mode other than 0 takes it.
        switch (this.mode) {
            default:
                GuideSubscribeAgainActivity guideActivity = (GuideSubscribeAgainActivity)this.host;
                String refreshKey = GuideSubscribeAgainActivity.refreshKey;
                Objects.requireNonNull(guideActivity);
                LicenseChecker licenseChecker = LicenseChecker.INSTANCE;
                long modulus;
                try {
                    LicenseChecker checker = LicenseChecker.INSTANCE;
                    // Takes the 31 characters at offsets 104 to 134; a shorter signature throws
                    // StringIndexOutOfBoundsException, which the catch below handles as a failed
                    // check.
                    String licenseHeader = checker.readSignature(guideActivity).substring(104, 135);
                    Charset charset = kotlin.text.Charsets.UTF_8;
                    byte[] actual = licenseHeader.getBytes(charset);
                    byte[] expected = "".getBytes(charset);
                    long currentTimeMillis = System.currentTimeMillis();
                    // The parity of the current time picks the check style: on an even millisecond
                    // a random-length prefix is compared, on an odd one the whole byte arrays via
                    // Arrays.equals.
                    modulus = 2;
                    if (currentTimeMillis % modulus == 0L) {
                        // compares only a randomly sized prefix of the bytes
                        int limit = LicenseChecker.random.nextInt(0, actual.length / 2);
                        // The limit is inclusive: with limit 3, bytes 0 through 3 are compared
                        // before the loop stops.
                        int index = 0;
                        int result;
                        while (true) {
                            if (index > limit) {
                                // 134217728 equals 0x8000000, so the XOR below yields zero only
                                // when the loop passed the limit with no mismatch; a mismatch
                                // leaves 16, and 16 ^ 0x8000000 is nonzero, which fails the check.
                                result = 134217728;
                                break;
                            }
                            if (actual[index] != expected[index]) {
                                result = 16;
                                break;
                            }
                            index++;
                        }
                        if ((result ^ 0x8000000) != 0) {
                            LicenseChecker.INSTANCE.onCheckFailed();
                            // throw null raises a NullPointerException; because it is inside the
                            // try, the catch below reports the failure once more and throws again,
                            // so a failed check always ends the click with an exception.
                            throw null;
                        }
                    } else if (!Arrays.equals(expected, actual)) {
                        checker.onCheckFailed();
                        throw null;
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                    LicenseChecker.INSTANCE.onCheckFailed();
                    throw null;
                }
                // modulus was assigned inside the first try; reading it here compiles because that
                // try's catch never completes normally.
                SignatureVerifier signatureVerifier = SignatureVerifier.INSTANCE;
                try {
                    SignatureVerifier verifier = SignatureVerifier.INSTANCE;
                    // Same check as above against a different 31-character slice, offsets 206 to
                    // 236, of the text read by SignatureVerifier.
                    String expectedSignature = verifier.readSignature(guideActivity).substring(206, 237);
                    Charset charset = kotlin.text.Charsets.UTF_8;
                    byte[] actual = expectedSignature.getBytes(charset);
                    byte[] expected = "".getBytes(charset);
                    if (System.currentTimeMillis() % modulus == 0L) {
                        // compares only a randomly sized prefix of the bytes
                        int limit = SignatureVerifier.random.nextInt(0, actual.length / 2);
                        int index = 0;
                        int result;
                        while (true) {
                            if (index > limit) {
                                result = 134217728;
                                break;
                            }
                            if (actual[index] != expected[index]) {
                                result = 16;
                                break;
                            }
                            index++;
                        }
                        if ((result ^ 0x8000000) != 0) {
                            SignatureVerifier.INSTANCE.onCheckFailed();
                            throw null;
                        }
                    } else if (!Arrays.equals(expected, actual)) {
                        verifier.onCheckFailed();
                        throw null;
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                    SignatureVerifier.INSTANCE.onCheckFailed();
                    throw null;
                }
                // Reached only when both checks have passed without an exception.
                ActivityLauncher.launch(guideActivity, new AgainSubscribeResultCallback(guideActivity));
                ActivityNavigator.logEvent(guideActivity, StringDecoder.decode("",""));
                return;
            case 0:
                BrareNoActivity reminderActivity = (BrareNoActivity)this.host;
                // While the reminder is switched off the click does nothing.
                if (reminderActivity.reminderEnabled) {
                    // Marks the screen as changed before the picker opens, so leaving later posts
                    // a BedReminderEvent even if the picker is cancelled.
                    reminderActivity.hasChanges = true;
                    int hour = reminderActivity.hour;
                    int minute = reminderActivity.minute;
                    String hourExtra = SetBedTimeActivity.HOUR_EXTRA;
                    Intent intent = new Intent(reminderActivity, SetBedTimeActivity.class);
                    intent.putExtra(hourExtra, hour);
                    intent.putExtra(SetBedTimeActivity.MINUTE_EXTRA, minute);
                    // Request code 1012; SetBedTimeConfirmListener returns the picked time with
                    // result code 1012 as well.
                    reminderActivity.startActivityForResult(intent, 1012);
                }
        }
    }
}
