/*
 * Starts a full-screen ad load for a NativeAd on the UI thread after NativeInitCallback passes on
 * the SDK init result. On success it may reset the SDK, stores the unit id, creates a
 * NativeLoadCallback on the owner, applies the mute state, then calls FullScreenAd.load with that
 * callback. A failed init is reported to the listener passed in. Setup exceptions go to the
 * owner's listener field and to ErrorReporter.
 */
package app.ads;

import admob.AdmobHelper;
import ads2.ExtraBundle;
import ads2.TextHolder;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import app.update.UpdateManager;
import kotlin.jvm.internal.Intrinsics;
import crash.ErrorReporter;
import fullscreen.FullScreenAd;
import mediation.MediationAd;
import sdk.LoadRequest;
import settings.MuteSettings;

public final class NativeLoadTask implements Runnable {
    public final boolean inited;
    public final NativeAd owner;
    public final Activity activity;
    public final MediationAd.Listener listener;

    public NativeLoadTask(boolean inited, NativeAd owner, Activity activity, MediationAd.Listener listener) {
        this.inited = inited;
        this.owner = owner;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void run() {
        boolean inited = this.inited;
        NativeAd owner = this.owner;
        Activity activity = this.activity;
        MediationAd.Listener listener = this.listener;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        if (inited) {
            ExtraBundle extraBundle = owner.adConfig;
            // adConfig must be set before this task runs; this check sits outside the try block,
            // so its exception is not caught here.
            if (extraBundle == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adConfig");
                throw null;
            }
            Context applicationContext = activity.getApplicationContext();
            // The SDK reset happens before the try block, so an exception from resetSdk is not
            // reported through the listener.
            if (owner.needsReset) {
                AdmobHelper.resetSdk();
            }
            try {
                String id = extraBundle.adUnitId;
                if (UpdateManager.updateChecked) {
                    Log.e("ad_log", owner.name + ":id " + id);
                }
                Intrinsics.checkNotNullExpressionValue(id, "id");
                owner.adUnitId = id;
                LoadRequest.Builder builder = new LoadRequest.Builder();

                // The callback is stored on the owner before the load starts, and the load is
                // given the same object read back from the owner.
                owner.loadCallback = new NativeLoadCallback(owner, applicationContext);
                // Unlike the AdmobLoadTask path, mute is always applied here. It is true if either
                // setting mutes and false otherwise, and the value is also kept in owner.muted.
                owner.muted = UpdateManager.isVoiceMuted(applicationContext) || MuteSettings.isMuted(applicationContext);
                AdmobHelper.setMuted(applicationContext, owner.muted);

                String adUnitId = owner.adUnitId;
                LoadRequest request = new LoadRequest(builder);
                NativeLoadCallback loadCallback = owner.loadCallback;
                Intrinsics.checkNotNull(loadCallback);
                FullScreenAd.load(applicationContext, adUnitId, request, loadCallback);

            } catch (Throwable e) {
                MediationAd.Listener listener2 = owner.listener;
                if (listener2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("listener");
                    throw null;
                }
                // This reports through owner.listener rather than the listener passed in; an unset
                // field escapes the catch as an uninitialized-property exception.
                listener2.onLoadFailed(applicationContext, new TextHolder(owner.name + ":load exception, please check log"));
                ErrorReporter.getInstance().record(e);
            }
        } else {
            // The listener passed in must be non-null on this path, since it is called without a
            // check.
            listener.onLoadFailed(activity, new TextHolder(owner.name + ":Admob has not been inited or is initing"));
        }
    }
}
