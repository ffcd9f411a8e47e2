/*
 * Loads a managed ad view for a SettingFragment once the ad SDK has reported its init result,
 * running on the UI thread because UiInitCallback posts it there. If init failed, the failure goes
 * to the listener passed in. Otherwise the task creates the view, stores it on the owner, sets its
 * sizes and the unit id from adConfig, adjusts mute, starts the load and attaches an AdChoicesInfo
 * listener. Exceptions during that setup go to the owner's own listener field and are recorded
 * with ErrorReporter.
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
import managed.ManagedAdRequest;
import managed.ManagedAdView;
import mediation.MediationAd;
import sdk.AdViewBase;
import settings.MuteSettings;

public final class AdmobLoadTask implements Runnable {
    public final boolean inited;
    public final SettingFragment owner;
    public final Activity activity;
    public final MediationAd.Listener listener;

    public AdmobLoadTask(boolean inited, SettingFragment owner, Activity activity, MediationAd.Listener listener) {
        this.inited = inited;
        this.owner = owner;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void run() {
        boolean inited = this.inited;
        SettingFragment owner = this.owner;
        Activity activity = this.activity;
        MediationAd.Listener listener = this.listener;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        // With a null listener, a failed init is dropped without any report.
        if (!inited) {
            if (listener != null) {
                listener.onLoadFailed(activity, new TextHolder(owner.name + ":Admob has not been inited or is initing"));
                return;
            }
            return;
        }

        ExtraBundle extraBundle = owner.adConfig;
        // adConfig must be set before this task runs; the uninitialized-property exception is
        // thrown before the try block, so the catch below does not handle it.
        if (extraBundle == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adConfig");
            throw null;
        }
        Context applicationContext = activity.getApplicationContext();
        try {
            (owner.adView = new ManagedAdView(applicationContext)).setAdSizes(owner.adSize(activity));

            String id = extraBundle.adUnitId;
            // The unit id is logged only once UpdateManager.updateChecked is true.
            if (UpdateManager.updateChecked) {
                Log.e("ad_log", owner.name + ":id " + id);
            }
            Intrinsics.checkNotNullExpressionValue(id, "id");
            owner.adUnitId = id;

            AdViewBase kv = owner.adView;
            if (kv != null) {
                kv.setAdUnitId(id);
            }

            ManagedAdRequest.Builder builder = new ManagedAdRequest.Builder();

            // setMuted(false) is called only when neither the voice setting nor MuteSettings
            // reports muted. When either one is muted, nothing is called, and the earlier mute
            // state stays in effect.
            if (!UpdateManager.isVoiceMuted(applicationContext) && !MuteSettings.isMuted(applicationContext)) {
                AdmobHelper.setMuted(applicationContext, false);
            }

            ManagedAdView adView2 = owner.adView;
            if (adView2 != null) {
                adView2.loadAd(new ManagedAdRequest(builder));
            }

            // The AdChoicesInfo listener is attached after loadAd has been called on the same
            // view.
            AdViewBase kv2 = owner.adView;
            if (kv2 != null) {
                kv2.setAdListener(new AdChoicesInfo(owner, activity, applicationContext));
            }

        } catch (Throwable e) {
            // The catch reports through owner.listener, not the listener given to this task. If
            // that field was never set, an uninitialized-property exception escapes from the catch
            // block.
            MediationAd.Listener listener2 = owner.listener;
            if (listener2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("listener");
                throw null;
            }
            listener2.onLoadFailed(applicationContext, new TextHolder(owner.name + ":load exception, please check log"));
            ErrorReporter.getInstance().record(e);
        }
    }
}
