/*
 * Turns a JSON array of prefixed strings into AdRequest entries appended to a list the caller
 * owns. The prefix of each string picks the ad type, and the rest becomes the id held in an
 * ExtraBundle. An optional layout config and ad position add keys to that bundle. Native entries
 * go to NativeAdBuilder.addNativeAd instead. A JSONException stops the loop, and entries added
 * before it stay in the list.
 */
package app.ads2

import adlayout.LayoutConfig
import adposition.AdPosition
import ads2.AdRequest
import ads2.ExtraBundle
import android.content.Context
import android.text.TextUtils
import app.ads.AdType
import nativead.NativeAdConfig
import org.json.JSONArray
import org.json.JSONException

class AdConfigParser {

    /**
     * Appends and never clears, so requests already in adRequests remain and repeated strings give
     * repeated requests in array order. Strings matching no prefix are skipped.
     */
    fun loadAdConfigs(
        context: Context,
        adRequests: ArrayList<AdRequest>,
        json: String,
        layoutConfig: LayoutConfig?,
        adPos: AdPosition?
    ) {
        try {
            val array = JSONArray(json)
            for (i in 0 until array.length()) {
                var id: String
                val value = array.getString(i)
                // "ad_m-nb-x" does not start with "ad_m-n-" because "b" follows the "n", so the
                // native banner branch stays reachable after the native one.
                when {
                    value.startsWith("ad_m-b-") -> {
                        // For example, "ad_m-b-123" gives the id "123", while the request keeps
                        // the full prefixed string as its id.
                        id = value.removePrefix("ad_m-b-")
                        // A string equal to the bare prefix gives an empty id and adds nothing.
                        if (!TextUtils.isEmpty(id)) {
                            val b = ExtraBundle(id)
                            layoutConfig?.let {
                                if ("" != "") {
                                    b.bundle.putString("common_config", "")
                                }
                            }
                            adRequests.add(AdRequest(AdType.BANNER, value, b))
                        }
                    }

                    value.startsWith("ad_m-i-") -> {
                        id = value.removePrefix("ad_m-i-")
                        if (!TextUtils.isEmpty(id)) {
                            val b = ExtraBundle(id)
                            layoutConfig?.let {
                                if ("" != "") {
                                    b.bundle.putString("common_config", "")
                                }
                            }
                            adPos?.let {
                                // Only interstitial requests carry the position. A value that is
                                // not a String makes the cast throw an exception that the
                                // JSONException handler does not catch.
                                b.bundle.putString("ad_position_key", adPos.value as String)
                            }
                            adRequests.add(AdRequest(AdType.INTERSTITIAL, value, b))
                        }
                    }

                    value.startsWith("ad_m-v-") -> {
                        id = value.removePrefix("ad_m-v-")
                        if (!TextUtils.isEmpty(id)) {
                            val b = ExtraBundle(id)
                            layoutConfig?.let {
                                if ("" != "") {
                                    b.bundle.putString("common_config", "")
                                }
                            }
                            adRequests.add(AdRequest(AdType.VIDEO, value, b))
                        }
                    }

                    value.startsWith("ad_m-o-") -> {
                        id = value.removePrefix("ad_m-o-")
                        if (!TextUtils.isEmpty(id)) {
                            val b = ExtraBundle(id)
                            layoutConfig?.let {
                                if ("" != "") {
                                    b.bundle.putString("common_config", "")
                                }
                            }
                            adRequests.add(AdRequest(AdType.OPEN, value, b))
                        }
                    }

                    value.startsWith("ad_m-n-") -> {
                        // The empty-id check is left to addNativeAd, which tests config.adUnitId.
                        // The context is used only to build the config.
                        val config =
                            NativeAdConfig(context, value.removePrefix("ad_m-n-"))
                        NativeAdBuilder.addNativeAd(adRequests, config, value, layoutConfig)
                    }

                    value.startsWith("ad_m-nb-") -> {
                        id = value.removePrefix("ad_m-nb-")
                        if (!TextUtils.isEmpty(id)) {
                            val b = ExtraBundle(id)
                            layoutConfig?.let {
                                val layout = it.layoutId
                                // A layoutId of 0 puts no layout_id key.
                                if (layout != 0) {
                                    b.bundle.putInt("layout_id", layout)
                                }

                                if ("" != "") {
                                    b.bundle.putString("common_config", "")
                                }

                                // Set only when layoutConfig is non-null.
                                b.bundle.putInt("ad_choices_position", 1)
                            }
                            adRequests.add(AdRequest(AdType.NATIVE_BANNER, value, b))
                        }
                    }
                }
            }
        } catch (e: JSONException) {
            // The error is only printed, so the caller cannot tell a partial parse from a full
            // one.
            e.printStackTrace()
        }
    }

    companion object {
        val instance = AdConfigParser()
        val fallbackInstance = AdConfigParser()

        fun addAds(
            context: Context,
            adRequests: ArrayList<AdRequest>,
            json: String,
            layoutConfig: LayoutConfig?
        ) {
            // Passes no position, so interstitials added this way carry no ad_position_key.
            instance.loadAdConfigs(context, adRequests, json, layoutConfig, null)
        }
    }
}
