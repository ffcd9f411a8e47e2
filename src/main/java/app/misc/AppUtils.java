/*
 * Gathers unrelated static helpers: opening intents and links, reading a manifest meta-data flag,
 * preparing a cache directory, converting time units, padding an AnimatorSet, starting and running
 * Kotlin coroutines, hashing files and parsing a Lottie scale value. Failures in the Android
 * helpers go to ErrorReporter and become a null or false result instead of being thrown. The
 * coroutine helpers instead forward a failure to a continuation and then rethrow it. Instances act
 * as a DefaultProvider and as a scale-value reader; primary and secondary are two separate
 * instances.
 */
package app.misc;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Base64;
import android.view.MotionEvent;

import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.value.ScaleXY;

import com.google.android.gms.internal.measurement.zzoy;

import kotlin.coroutines.Continuation;

import kotlin.ResultKt;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.internal.DispatchedContinuationKt;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.JobSupportKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.TypeIntrinsics;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import kotlin.coroutines.jvm.internal.BaseContinuationImpl;



import calmenix.rainsounds.sleepsounds.util.log.MyFileProvider;

import reporting.ErrorReporter;

import kotlinx.coroutines.internal.ScopeCoroutine;

import shared.DefaultProvider;
import shared.DefaultType;
import shared.Defaults;

import strings.StringDecoder;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.time.DurationUnit;
import kotlin.time.DurationUnitKt;

import kotlin.Unit;

public class AppUtils implements DefaultProvider {

    public static final AppUtils primary = new AppUtils();

    public static Object getDebugModeFlag(Context context) {
        String key = "com.my.target.debugMode";
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Throws, and is reported below, when the app has no meta-data bundle or the value is
            // not an Integer; an absent key yields null.
            return Integer.class.cast(applicationInfo.metaData.get(key));
        } catch (Throwable th) {
            ErrorReporter.report(th, new StringBuilder("SystemUtils: exception when access to application info with key - ").append(key).append(", "), null);
        }
        return null;
    }

    public static boolean openLink(String url, Context context) {
        // A null intent makes openIntent build an ACTION_VIEW intent from url.
        return openIntent(url, null, null, null, context);
    }

    public static boolean openIntent(String url, String packageName, Intent intent, android.os.Bundle extras, Context context) {
        try {
            if (intent == null) {
                // A supplied intent is used as is, and url is then ignored.
                intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            }
            if (!(context instanceof Activity)) {
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK,
                // otherwise the platform throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (packageName != null) {
                intent.setPackage(packageName);
            }
            if (extras != null) {
                intent.putExtras(extras);
            }
            context.startActivity(intent);
            return true;
        } catch (Throwable th) {
            // Any failure, such as no activity being able to handle the intent, ends here and
            // yields false.
            ErrorReporter.report(th, new StringBuilder("IntentUtils: Unable to open link - "), null);
            return false;
        }
    }

    public static final long convertUnit(long value, DurationUnit sourceUnit, DurationUnit targetUnit) {
        Intrinsics.checkNotNullParameter(sourceUnit, "sourceUnit");
        Intrinsics.checkNotNullParameter(targetUnit, "targetUnit");
        // TimeUnit.convert truncates toward zero and saturates at Long.MIN_VALUE or Long.MAX_VALUE
        // on overflow; for example, 1999 milliseconds converted to seconds gives 1.
        return DurationUnitKt.toTimeUnit(targetUnit).convert(value, DurationUnitKt.toTimeUnit(sourceUnit));
    }

    public static String getCacheDirectory(Context context) {
        // Paths resolve under the storage area of the context returned here, which need not be the
        // caller's context.
        context = MyFileProvider.withDeviceProtectedStorage(context);
        File file = new File(context.getCacheDir().getAbsolutePath() +
                StringDecoder.decode("", ""));
        // A second mkdirs runs only if the first did not leave a directory; the path is returned
        // whether or not creation succeeded.
        if (!file.exists()) {
            file.mkdirs();
            if (!file.isDirectory()) {
                file.mkdirs();
            }
        }
        return file.getAbsolutePath();
    }

    public static void playAnimatorsTogether(AnimatorSet animation, List animators) {
        // The padding animator's length is the latest end time among the children, so the set
        // lasts at least that long; delay 100 plus duration 300 and delay 0 plus duration 500 give
        // 500.
        long totalDuration = 0L;

        int i = 0;
        for (int size = animators.size(); i < size; ++i) {
            Animator animator = (Animator) animators.get(i);
            totalDuration = Math.max(totalDuration, animator.getStartDelay() + animator.getDuration());
        }

        Animator empty = ValueAnimator.ofInt(0, 0);
        empty.setDuration(totalDuration);
        // Inserting at index 0 changes the caller's list, which must therefore support add.
        animators.add(0, empty);

        animation.playTogether(animators);
    }

    public static final void resumeWithResult(Continuation completion, Continuation fallback) {

        try {
            // Resumes completion with Unit through its dispatcher. If that throws, fallback
            // receives the failure and the exception still propagates.
            DispatchedContinuationKt.resumeCancellableWith(IntrinsicsKt.intercepted(completion), Unit.INSTANCE, null);
        } catch (Throwable th) {
            fallback.resumeWith(ResultKt.createFailure(th));
            throw th;
        }
    }

    public static void startCoroutineCatching(Function2 block, Object value, Continuation completion) {
        try {
            // Builds a coroutine from block, with value as receiver and completion as its final
            // continuation, then starts it through the dispatcher of completion's context.
            DispatchedContinuationKt.resumeCancellableWith(IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, value, completion)), Unit.INSTANCE, null);
        } catch (Throwable th) {
            // A failure at start is reported to completion as a failed Result and then rethrown,
            // so both the caller and the completion see it.
            Object failure = ResultKt.createFailure(th);
            ((BaseContinuationImpl) completion).resumeWith(failure);

            throw th;
        }
    }

    public static final Object runSuspending(ScopeCoroutine coroutine, Object state, Function2 block) throws Throwable {

        Object outcome;
        try {
            // Checks that block can be treated as a two-argument function before invoking it with
            // state and the coroutine as continuation.
            TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, 2);

            outcome = block.invoke(state, coroutine);
        } catch (Throwable th) {
            // A throw from block is treated as exceptional completion instead of propagating at
            // once.
            outcome = new CompletedExceptionally(th, false);
        }

        Object result = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If block suspended, COROUTINE_SUSPENDED is returned and the coroutine completes later.
        if (outcome != result) {
            Object re = coroutine.makeCompletingOnce$kotlinx_coroutines_core(outcome);

            // While children are still running the result is not ready, so COROUTINE_SUSPENDED is
            // returned here too.
            if (re != JobSupportKt.COMPLETING_WAITING_CHILDREN) {
                if (re instanceof CompletedExceptionally) {
                    // An exceptional final state, including one caught above, is rethrown with its
                    // original cause.
                    throw ((CompletedExceptionally) re).cause;
                }

                // Otherwise the final state is unwrapped into the plain result value.
                result = JobSupportKt.unboxState(re);
            }
        }

        return result;
    }

    /**
     * Compute a hash of a list of files.
     *
     * @param files The files to hash
     * @return The computed hash (modified base64)
     */
    public static String computeSha256(List files) throws IOException, NoSuchAlgorithmException {
        // One digest takes in every file in list order, so the hash covers their contents end to
        // end and changes when the order changes.
        MessageDigest messageDigest = java.security.MessageDigest.getInstance("SHA256");
        int numRead;
        byte[] buffer = new byte[8192];

        for (File f : (List<File>) files) {

            InputStream is = new FileInputStream(f);

            try {
                do {
                    // read returns -1 at end of stream; a count of 0 adds nothing to the digest.
                    numRead = is.read(buffer);
                    if (numRead > 0) {
                        messageDigest.update(buffer, 0, numRead);
                    }
                } while (numRead != -1);
            } catch (Throwable th) {
                // The stream is closed on failure and any close error is dropped, so the original
                // exception is the one rethrown.
                try {
                    is.close();
                } catch (Throwable suppressed) {
                }
                throw th;
            }
            is.close();
        }
        // Flag 11 combines Base64 URL_SAFE, NO_WRAP and NO_PADDING, giving a single line with no
        // trailing equals signs.
        return Base64.encodeToString(messageDigest.digest(), 11);
    }

    public Object readValue(JsonReader reader, float scale) throws IOException {
        // Accepts a bare pair of numbers or one wrapped in an array; only the first two numbers
        // are used, and further array elements are skipped.
        boolean array = reader.peek() == JsonReader.Token.BEGIN_ARRAY;
        if (array) {
            reader.beginArray();
        }
        float x = (float) reader.nextDouble();
        float y = (float) reader.nextDouble();
        while (reader.hasNext()) {
            reader.skipValue();
        }
        if (array) {
            reader.endArray();
        }
        // Values are percentages: x 50 and y 200 with scale 2 give 1.0 and 4.0.
        return new ScaleXY((x / 100.0f) * scale, (y / 100.0f) * scale);
    }

    public static boolean hasSource(MotionEvent event, int source) {
        // True only if every bit of source is set in the event's source, so a combined mask needs
        // all of its bits.
        return (event.getSource() & source) == source;
    }

    public static final int[] emptyIntArray = {};

    @Override
    public Object defaultValue() {
        DefaultType defaults = Defaults.current;
        return zzoy.zzd();
    }

    public static final AppUtils secondary = new AppUtils();
}
