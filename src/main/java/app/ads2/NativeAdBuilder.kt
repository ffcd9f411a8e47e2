/*
 * Builds native AdRequest entries from a NativeAdConfig and appends them to a caller's list.
 * addNativeAd serves the "ad_m-n-" entries of AdConfigParser and tags them NATIVE under the
 * caller's id. addDefaultNativeAd tags NATIVE_BANNER under the fixed id "r" and needs a non-null
 * layout. Both add nothing when the ad unit id is empty.
 */
package app.ads2

import adlayout.LayoutConfig
import ads2.AdRequest
import ads2.ExtraBundle
import android.text.TextUtils
import app.ads.AdType
import nativead.NativeAdConfig

class NativeAdBuilder {

    companion object {

        @JvmStatic
        fun addNativeAd(
            adRequests: ArrayList<AdRequest>,
            config: NativeAdConfig,
            adId: String,
            layoutConfig: LayoutConfig?
        ) {
            if (!TextUtils.isEmpty(config.adUnitId)) {
                val b = ExtraBundle(config.adUnitId)
                layoutConfig?.let {
                    val layout = it.layoutId
                    if (layout != 0) {
                        b.bundle.putInt("layout_id", layout)
                    }
                    if ("" != "") {
                        b.bundle.putString("common_config", "")
                    }
                    // ban_video is put only on this NATIVE path and only when a layout is given.
                    b.bundle.putBoolean("ban_video", false)
                    b.bundle.putInt("ad_choices_position", 1)
                }
                adRequests.add(AdRequest(AdType.NATIVE, adId, b))
            }
        }

        fun addDefaultNativeAd(adRequests: ArrayList<AdRequest>, config: NativeAdConfig, layoutConfig: LayoutConfig) {
            if (!TextUtils.isEmpty(config.adUnitId)) {
                val b = ExtraBundle(config.adUnitId)
                // layoutConfig is non-null here, so these keys are set on every request this
                // method adds.
                layoutConfig.let {
                    val layout = it.layoutId
                    if (layout != 0) {
                        b.bundle.putInt("layout_id", layout)
                    }
                    if ("" != "") {
                        b.bundle.putString("common_config", "")
                    }
                    b.bundle.putInt("ad_choices_position", 1)

                }
                adRequests.add(AdRequest(AdType.NATIVE_BANNER, "r", b))
            }
        }
    }
}
