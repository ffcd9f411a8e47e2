/*
 * Native adapter that loads one native ad and hands the app a finished view. load takes the unit
 * id, plus two layout ids from the request bundle with the default layouts as fallback, then
 * starts the SDK init. request builds a NativeAdLoader whose content goes to onLoaded and whose
 * failures and clicks go to the listener. onLoaded fills the title, body and action button, hides
 * the icon, registers those views with a NativeContentView, and nests it in the root layout.
 * destroy releases the native content and clears the listener, which every later callback checks.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import admob.AdmobHelper;
import ads2.AdInfo;
import ads2.AdRequest;
import ads2.TextHolder;
import calmenix.rainsounds.sleepsounds.R;
import managed.ManagedAdRequest;
import mediation.AdAdapter;
import sdk.AdListener;
import sdk.LoadError;
import sdk.NativeAdLoader;
import sdk.NativeContent;
import sdk.NativeContentView;

/**
 * The Google native adapter (AdMob "admob-n-"/"admob-nb-", Ad Manager "ad_m-n-"/"ad_m-nb-" entries and the
 * slots' native units): fills the request's layout (layout_id) with the ad's texts, the same views the VK
 * native banner fills, wrapped in the root layout.
 */
public final class NativeBannerAd extends AdAdapter {
    public String name = "AdmobNative";
    public String adUnitId;
    public NativeContent nativeAd;
    public MediationListener listener;
    public int layoutId = R.layout.ad_native_banner;
    public int rootLayoutId = R.layout.ad_native_banner_root;

    @Override
    public void load(Activity activity, AdRequest request, MediationListener listener) {
        if (missingParams(name, activity, request, listener)) {
            return;
        }
        this.listener = listener;
        this.adUnitId = request.params.adUnitId;
        layoutId = request.params.bundle.getInt("layout_id", R.layout.ad_native_banner);
        rootLayoutId = request.params.bundle.getInt("root_layout_id", R.layout.ad_native_banner_root);
        // The init answer is posted to the UI thread before request builds the loader.
        AdmobHelper.initialize(activity, inited -> activity.runOnUiThread(() -> request(inited, activity)));
    }

    private void request(boolean inited, Activity activity) {
        // Read once: a destroy before init answered leaves it null, and the load is dropped
        // without any report.
        MediationListener l = listener;
        if (l == null) {
            return;
        }
        if (!inited) {
            l.onAdLoadFailed(activity, new TextHolder(name + ":Admob has not been inited or is initing"));
            return;
        }
        Context context = activity.getApplicationContext();
        // One AdInfo, tagged "NB" with this unit id, serves both the loaded and the clicked
        // reports.
        AdInfo info = new AdInfo("Admob", "NB", adUnitId);
        NativeAdLoader loader = new NativeAdLoader(context, adUnitId, ad -> onLoaded(activity, ad, info), new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadError error) {
                if (listener != null) {
                    listener.onAdLoadFailed(context, new TextHolder(name + ":onAdFailedToLoad " + error));
                }
            }

            @Override
            public void onAdClicked() {
                if (listener != null) {
                    listener.onAdClicked(activity, info);
                }
            }
        });
        loader.loadAd(new ManagedAdRequest(new ManagedAdRequest.Builder()));
    }

    private void onLoaded(Activity activity, NativeContent ad, AdInfo info) {
        // An ad that arrives after destroy is released at once instead of being kept.
        if (listener == null) {
            ad.destroy();
            return;
        }
        nativeAd = ad;
        // Inflated without a parent, so only the container below places it.
        View adView = LayoutInflater.from(activity).inflate(layoutId, null);
        TextView title = adView.findViewById(R.id.ad_title_textview);
        TextView description = adView.findViewById(R.id.ad_describe_textview);
        Button action = adView.findViewById(R.id.ad_action_button);
        // A layout passed as layout_id must hold the icon, title, description and action ids;
        // otherwise findViewById returns null and these calls throw.
        adView.findViewById(R.id.ad_icon_imageview).setVisibility(View.GONE);
        title.setText(ad.getHeadline());
        description.setText(ad.getBody());
        action.setText(ad.getCallToAction());

        NativeContentView container = new NativeContentView(activity);
        container.addView(adView);
        container.setHeadlineView(title);
        container.setBodyView(description);
        container.setCallToActionView(action);
        container.setNativeAd(ad);

        // The root layout must contain ad_native_banner_root_linearLayout. The container is added
        // there, and the whole root is the view the listener receives.
        View root = LayoutInflater.from(activity).inflate(rootLayoutId, null);
        LinearLayout rootLayout = root.findViewById(R.id.ad_native_banner_root_linearLayout);
        rootLayout.addView(container);
        listener.onAdLoaded(activity, root, info);
    }

    @Override
    public void destroy(Activity activity) {
        // The null check means a second destroy does nothing more.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        listener = null;
    }

    @Override
    public String describeAdapter() {
        return name + "@" + formatSlotId(adUnitId);
    }
}
