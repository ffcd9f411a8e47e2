/*
 * Puts two content checks in front of the subscribe button. ContentVerifier and then
 * SecondaryContentVerifier each read content for the activity, take a fixed 31-character slice and
 * compare its bytes with an expected value. Any mismatch or exception calls that verifier's fail()
 * and then throws, so the code after the checks is not reached. Only when both checks pass does
 * the click hand SubscribeResultCallback to ActivityLauncher and log an event.
 */
package app.listeners;

import android.view.View;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import encoding.AppCharsets;
import integrity.ContentVerifier;
import util.ActivityLauncher;
import navigation.ActivityNavigator;
import calmenix.rainsounds.sleepsounds.splash.GuideSubscribeActivity;
import security.SecondaryContentVerifier;
import strings.StringDecoder;

// Runs both integrity checks, then starts the subscription flow
public final class SubscribeVerifyListener implements View.OnClickListener {
    public final GuideSubscribeActivity activity;

    public SubscribeVerifyListener(GuideSubscribeActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        GuideSubscribeActivity activity = this.activity;
        String str = GuideSubscribeActivity.STATE_KEY;
        Objects.requireNonNull(activity);
        ContentVerifier unused = ContentVerifier.instance;
        try {
            ContentVerifier verifier = ContentVerifier.instance;
            // Characters 1283 through 1313 are taken; content shorter than 1314 characters throws
            // StringIndexOutOfBoundsException, which the catch below treats as a failure.
            String content = verifier.readContent(activity).substring(1283, 1314);
            Intrinsics.checkNotNullExpressionValue(content, "this as java.lang.String\u2026ing(startIndex, endIndex)");
            Charset charset = AppCharsets.DEFAULT;
            byte[] bytes = content.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            byte[] bytes2 = "".getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(bytes2, "this as java.lang.String).getBytes(charset)");
            // The parity of the clock picks the comparison: an even millisecond checks a prefix of
            // random length, an odd one compares the whole arrays.
            if (System.currentTimeMillis() % 2 == 0) {
                // Indices 0 through nextInt are checked, so the first byte is always compared; the
                // bound is drawn from 0 up to half the slice length.
                int nextInt = ContentVerifier.generator.nextInt(0, bytes.length / 2);
                int i10 = 0;
                while (true) {
                    if (i10 > nextInt) {
                        i10 = 134217728;
                        break;
                    } else if (bytes[i10] != bytes2[i10]) {
                        i10 = 16;
                        break;
                    } else {
                        i10++;
                    }
                }
                // A full match stored 134217728, which is 0x8000000, so the XOR is zero and the
                // check passes; a mismatch stored 16, which gives a nonzero result and the fail
                // path.
                if ((i10 ^ 0x8000000) != 0) {
                    ContentVerifier.instance.fail();
                    throw null;
                }
            } else if (!Arrays.equals(bytes2, bytes)) {
                verifier.fail();
                throw null;
            }
        } catch (Exception e10) {
            e10.printStackTrace();
            ContentVerifier.instance.fail();
            throw null;
        }
        SecondaryContentVerifier unused2 = SecondaryContentVerifier.instance;
        try {
            SecondaryContentVerifier verifier2 = SecondaryContentVerifier.instance;
            // The second check repeats the same steps on its own verifier's content, with the
            // slice at characters 1346 through 1376.
            String content2 = verifier2.readContent(activity).substring(1346, 1377);
            Intrinsics.checkNotNullExpressionValue(content2, "this as java.lang.String\u2026ing(startIndex, endIndex)");
            Charset charset2 = AppCharsets.DEFAULT;
            byte[] bytes3 = content2.getBytes(charset2);
            Intrinsics.checkNotNullExpressionValue(bytes3, "this as java.lang.String).getBytes(charset)");
            byte[] bytes4 = "".getBytes(charset2);
            Intrinsics.checkNotNullExpressionValue(bytes4, "this as java.lang.String).getBytes(charset)");
            if (System.currentTimeMillis() % 2 == 0) {
                int nextInt2 = SecondaryContentVerifier.generator.nextInt(0, bytes3.length / 2);
                int i11 = 0;
                while (true) {
                    if (i11 > nextInt2) {
                        i11 = 134217728;
                        break;
                    } else if (bytes3[i11] != bytes4[i11]) {
                        i11 = 16;
                        break;
                    } else {
                        i11++;
                    }
                }
                if ((i11 ^ 0x8000000) != 0) {
                    SecondaryContentVerifier.instance.fail();
                    throw null;
                }
            } else if (!Arrays.equals(bytes4, bytes3)) {
                verifier2.fail();
                throw null;
            }
        } catch (Exception e11) {
            e11.printStackTrace();
            SecondaryContentVerifier.instance.fail();
            throw null;
        }
        // Reached only after both checks pass; the launched flow's Boolean result goes to
        // SubscribeResultCallback.
        ActivityLauncher.launch(activity, new SubscribeResultCallback(activity));
        ActivityNavigator.logEvent(activity, StringDecoder.decode("", ""));
    }
}
