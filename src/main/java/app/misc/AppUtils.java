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

import androidx.activity.e_2;

import com.google.android.gms.internal.measurement.zzoy;

import continuations.Continuation;

import core.ResultKt;

import coroutines.CoroutineIntrinsics;

import dispatch.DispatchedKt;

import functions.BiFunction;

import geometry.PointValue;

import intrinsics.NullCheckKt;
import intrinsics.TypeIntrinsics;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import jobs.BaseContinuationImpl;
import jobs.Failure;

import json.JsonValueReader;
import json.ReaderException;

import parsing.ValueReader;

import calmenix.rainsounds.sleepsounds.util.log.MyFileProvider;

import reporting.ErrorReporter;

import scopes.ActiveCoroutine;

import shared.DefaultProvider;
import shared.DefaultType;
import shared.Defaults;
import shared.StateUtils;

import support.StringDecoder;

import suspension.SuspendMarker;

import time.DurationUnit;

import values.UnitValue;

public class AppUtils implements DefaultProvider, ValueReader {

    public static final AppUtils primary = new AppUtils();

    public static Object getDebugModeFlag(Context context) {
        String key = "com.my.target.debugMode";
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return Integer.class.cast(applicationInfo.metaData.get(key));
        } catch (Throwable th) {
            ErrorReporter.report(th, androidx.activity.result.c_2.a("SystemUtils: exception when access to application info with key - ", key, ", "), null);
        }
        return null;
    }

    public static boolean openLink(String url, Context context) {
        return openIntent(url, null, null, null, context);
    }

    public static boolean openIntent(String url, String packageName, Intent intent, android.os.Bundle extras, Context context) {
        try {
            if (intent == null) {
                intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            }
            if (!(context instanceof Activity)) {
                intent.addFlags(268435456);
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
            ErrorReporter.report(th, e_2.a("IntentUtils: Unable to open link - "), null);
            return false;
        }
    }

    public static final long convertUnit(long value, DurationUnit sourceUnit, DurationUnit targetUnit) {
        NullCheckKt.checkNotNullParameter(sourceUnit, "sourceUnit");
        NullCheckKt.checkNotNullParameter(targetUnit, "targetUnit");
        return targetUnit.javaUnit.convert(value, sourceUnit.javaUnit);
    }

    public static String getCacheDirectory(Context context) {
        context = MyFileProvider.withDeviceProtectedStorage(context);
        File file = new File(context.getCacheDir().getAbsolutePath() +
                StringDecoder.decode("", ""));
        if (!file.exists()) {
            file.mkdirs();
            if (!file.isDirectory()) {
                file.mkdirs();
            }
        }
        return file.getAbsolutePath();
    }

    public static void playAnimatorsTogether(AnimatorSet animation, List animators) {
        long totalDuration = 0L;

        int i = 0;
        for (int size = animators.size(); i < size; ++i) {
            Animator animator = (Animator) animators.get(i);
            totalDuration = Math.max(totalDuration, animator.getStartDelay() + animator.getDuration());
        }

        Animator empty = ValueAnimator.ofInt(0, 0);
        empty.setDuration(totalDuration);
        animators.add(0, empty);

        animation.playTogether(animators);
    }

    public static final void resumeWithResult(Continuation completion, Continuation fallback) {

        try {
            DispatchedKt.resume(CoroutineIntrinsics.interceptContinuationIfNeeded(completion), UnitValue.INSTANCE, null);
        } catch (Throwable th) {
            fallback.resumeWith(ResultKt.createFailure(th));
            throw th;
        }
    }

    public static void startCoroutineCatching(BiFunction block, Object value, Continuation completion) {
        try {
            DispatchedKt.resume(CoroutineIntrinsics.interceptContinuationIfNeeded(CoroutineIntrinsics.createCoroutineUnintercepted(block, value, completion)), UnitValue.INSTANCE, null);
        } catch (Throwable th) {
            Object failure = ResultKt.createFailure(th);
            ((BaseContinuationImpl) completion).resumeWith(failure);

            throw th;
        }
    }

    public static final Object runSuspending(ActiveCoroutine coroutine, Object state, BiFunction block) throws Throwable {

        Object outcome;
        try {
            TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, 2);

            outcome = block.invoke(state, coroutine);
        } catch (Throwable th) {
            outcome = new Failure(th);
        }

        Object result = SuspendMarker.COROUTINE_SUSPENDED;
        if (outcome != result) {
            Object re = coroutine.handleResult(outcome);

            if (re != StateUtils.pendingMarker) {
                if (re instanceof Failure) {
                    throw ((Failure) re).exception;
                }

                result = StateUtils.unwrap(re);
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
        MessageDigest messageDigest = java.security.MessageDigest.getInstance("SHA256");
        int numRead;
        byte[] buffer = new byte[8192];

        for (File f : (List<File>) files) {

            InputStream is = new FileInputStream(f);

            try {
                do {
                    numRead = is.read(buffer);
                    if (numRead > 0) {
                        messageDigest.update(buffer, 0, numRead);
                    }
                } while (numRead != -1);
            } catch (Throwable th) {
                try {
                    is.close();
                } catch (Throwable suppressed) {
                }
                throw th;
            }
            is.close();
        }
        return Base64.encodeToString(messageDigest.digest(), 11);
    }

    @Override
    public Object readValue(JsonValueReader reader, float scale) throws ReaderException {
        boolean array = reader.peek() == 1;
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
        return new PointValue((x / 100.0f) * scale, (y / 100.0f) * scale);
    }

    public static boolean hasSource(MotionEvent event, int source) {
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
