/*
 * Loads a native banner from the ad SDK and builds its on-screen view for the mediation layer.
 * load reads optional layout ids and an ad-choices position from the request bundle, then creates
 * the native unit for the numeric slot and starts loading. When onLoad fires, the listener reads
 * the ad's title, description and call-to-action text, and drops ads whose text PrefsUtils
 * filters. For other ads it inflates the ad layout, registers the clickable views with the SDK and
 * wraps the layout in the root layout. Only a built view reaches the callback as a VK/NB load;
 * every other outcome is reported as a failure.
 */
package ads.vk;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import ads2.AdInfo;
import ads2.AdRequest;
import ads2.ExtraBundle;
import ads2.TextHolder;

import app.model.AdStateSnapshot;

import ad.view.AdError;
import ad.view.NativeAdHelper;
import ad.view.NativeViewRegistry;

import adviews.AdMarkerView;

import loaderrors.LoadingError;

import reporting.ErrorReporter;

import mediation.AdAdapter;
import mediation.MediationAdapter;

import nativeads.NativeBannerUnit;

import prefs.PrefsUtils;

import calmenix.rainsounds.sleepsounds.R;

public final class VkNativeBanner extends AdAdapter {

    public NativeBannerUnit nativeAd;

    public ExtraBundle serverInfo;

    public String slotId;

    /**
     * Default layouts, which load may replace from the request bundle.
     */
    public int layoutId = R.layout.ad_native_banner;
    public int rootLayoutId = R.layout.ad_native_banner_root;

    /**
     * Handed to the native unit as its ad-choices placement. It stays 0 unless the bundle sets
     * ad_choices_position.
     */
    public int adChoicesPosition = 0;

    @Override
    public void load(final Activity activity, AdRequest request, final MediationAdapter.MediationListener adCallback) {
        ErrorReporter.getInstance().log("VKNativeBanner:load");
        if (activity == null || request == null || request.params == null || adCallback == null) {
            if (adCallback != null) {
                adCallback.onAdLoadFailed(activity, new TextHolder("VKNativeBanner:Please check params is right."));
            }
            if (adCallback == null) {
                throw new IllegalArgumentException("VKNativeBanner:Please check MediationListener is right.");
            } else {
                return;
            }
        }
        AdapterRegistry.init();

        try {
            serverInfo = request.params;
            // Without a bundle the current field values are kept. With a bundle, each missing key
            // falls back to its default, so a bundle that holds only layout_id gets the default
            // root layout and position 0.
            if (serverInfo.bundle != null) {
                layoutId = serverInfo.bundle.getInt("layout_id", R.layout.ad_native_banner);
                adChoicesPosition = serverInfo.bundle.getInt("ad_choices_position", 0);
                rootLayoutId = serverInfo.bundle.getInt("root_layout_id", R.layout.ad_native_banner_root);
            }

            slotId = serverInfo.adUnitId;
            // The slot name must parse as an int. A bad name throws here and is reported by the
            // catch below.
            nativeAd = new NativeBannerUnit(Integer.parseInt(slotId), activity.getApplicationContext());

            nativeAd.options.cachePolicy = 1;
            nativeAd.adChoicesPlacement = adChoicesPosition;

            nativeAd.listener = new NativeBannerUnit.Listener() {
                @Override
                public void onLoad(AdStateSnapshot stateSnapshot) {
                    View view = null;

                    // Locks on the adapter, which is the same monitor that destroy holds, so
                    // nativeAd cannot be cleared while the view is being built.
                    synchronized (VkNativeBanner.this) {
                        if (nativeAd != null) {
                            try {
                                AdStateSnapshot snapshot = null;
                                NativeViewRegistry nv = nativeAd.engine;
                                if (nv != null) {
                                    snapshot = nv.getAdInfo();
                                }

                                // Title and description are joined and checked as one string. A
                                // filtered ad leaves view null and is reported below as a failure.
                                boolean filtered = PrefsUtils.isFiltered(activity, snapshot.title + snapshot.description);
                                if (!filtered) {
                                    View adView = LayoutInflater.from(activity).inflate(layoutId, null);

                                    TextView titleTextView = adView.findViewById(R.id.ad_title_textview);
                                    TextView describeTextView = adView.findViewById(R.id.ad_describe_textview);
                                    TextView actionButton = adView.findViewById(R.id.ad_action_button);
                                    ImageView iconImageView = adView.findViewById(R.id.ad_icon_imageview);
                                    // The icon image stays hidden, and the visible icon container
                                    // holds an AdMarkerView instead, sized square to the icon
                                    // dimension.
                                    iconImageView.setVisibility(View.GONE);
                                    LinearLayout adIconContainer = adView.findViewById(R.id.ad_icon_container);
                                    adIconContainer.setVisibility(View.VISIBLE);

                                    titleTextView.setText(snapshot.title);
                                    describeTextView.setText(snapshot.description);
                                    actionButton.setText(snapshot.ctaText);

                                    AdMarkerView adMarkerView = new AdMarkerView(activity);
                                    int size = activity.getResources().getDimensionPixelSize(R.dimen.ad_native_banner_icon_size);
                                    adIconContainer.addView(adMarkerView, new LinearLayout.LayoutParams(size, size));

                                    // These four views are handed to the SDK as the ad's clickable
                                    // areas.
                                    List<View> clickables = new ArrayList<>();
                                    clickables.add(titleTextView);
                                    clickables.add(describeTextView);
                                    clickables.add(actionButton);
                                    clickables.add(adMarkerView);
                                    NativeAdHelper.bind(adView, nativeAd);
                                    NativeViewRegistry binder = Objects.requireNonNull(nativeAd).engine;
                                    if (binder != null) {
                                        // Registration happens only when the unit has an engine.
                                        // Without one, the view is still built and delivered.
                                        binder.registerView(adView, clickables, Objects.requireNonNull(nativeAd).adChoicesPlacement);
                                    }
                                    // The ad layout goes inside the root layout's linear layout,
                                    // and the root is the view the callback receives.
                                    view = LayoutInflater.from(activity).inflate(rootLayoutId, null);
                                    LinearLayout linearLayout = view.findViewById(R.id.ad_native_banner_root_linearLayout);
                                    linearLayout.addView(adView);
                                }
                            } catch (Throwable e) {
                                // Any exception while building leaves view null, so it becomes a
                                // getAdView failure below instead of escaping the SDK callback.
                                ErrorReporter.getInstance().logException(e);
                            }
                        }
                    }

                    // Runs after the lock is released, so the callback is never called while the
                    // adapter's monitor is held.
                    if (adCallback != null) {
                        if (view != null) {
                            adCallback.onAdLoaded(activity, view, new AdInfo("VK", "NB", slotId));
                            ErrorReporter.getInstance().log("VKNativeBanner:onLoad");
                        } else {
                            adCallback.onAdLoadFailed(activity, new TextHolder("VKNativeBanner:getAdView failed"));
                        }
                    }
                }

                @Override
                public void onNoAd(LoadingError reason) {
                    AdError error = (AdError) reason;
                    if (adCallback != null) {
                        adCallback.onAdLoadFailed(activity, new TextHolder("VKNativeBanner:onNoAd errorCode:" + error.code + " " + error.message));
                    }
                    ErrorReporter.getInstance().log("VKNativeBanner:onNoAd errorCode:" + error.code + " " + error.message);
                }

                @Override
                public void onClick() {
                    ErrorReporter.getInstance().log("VKNativeBanner:onClick");
                    if (adCallback != null) {
                        adCallback.onAdClicked(activity, new AdInfo("VK", "NB", slotId));
                    }
                }

                @Override
                public void onShow() {
                    ErrorReporter.getInstance().log("VKNativeBanner:onShow");
                    if (adCallback != null) {
                        adCallback.onAdShown(activity);
                    }
                }
            };

            nativeAd.load();

        } catch (Throwable e) {
            // A failed setup (a slot that is no number) is reported like the other VK adapters do,
            // so the waterfall goes on to its next request.
            adCallback.onAdLoadFailed(activity, new TextHolder("VKNativeBanner:load exception, please check log"));
            ErrorReporter.getInstance().logException(e);
        }
    }

    @Override
    public synchronized void destroy(Activity activity) {
        try {
            if (nativeAd != null) {
                nativeAd.listener = null;
                nativeAd = null;
            }
        } catch (Throwable e) {
            ErrorReporter.getInstance().logException(e);
        }
    }

    @Override
    public String describeAdapter() {
        return "VKNativeBanner@" + formatSlotId(slotId);
    }
}
