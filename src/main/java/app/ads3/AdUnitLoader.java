/*
 * Turns a JSON array of prefixed ad unit strings into AdRequest entries appended to a list the
 * caller owns, and separately checks a build-time resource against the device clock. The singleton
 * INSTANCE has no fields, so calls share no state. parseAdUnits reads each string, picks the ad
 * type from the first prefix that matches, strips that prefix, and builds an ExtraBundle whose
 * bundle carries per-type options such as the LayoutConfig layout id or the AdPosition value.
 * Entries whose resulting id is empty add nothing, and a JSON error leaves only the requests
 * appended before it.
 */
package app.ads3;

import android.content.Context;
import android.text.TextUtils;

import h8.IdDecoder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import kotlin.text.StringsKt;

import calmenix.rainsounds.sleepsounds.R;

import ads2.AdRequest;
import ads2.ExtraBundle;
import he.AdType;
import adlayout.LayoutConfig;
import adposition.AdPosition;

public final class AdUnitLoader {

    /**
     * Shared instance through which parseAdUnits is called; with no fields in the class, separate
     * calls cannot affect each other.
     */
    public static final AdUnitLoader INSTANCE = new AdUnitLoader();

    // The build_time resource is stored in steps of ten seconds.
    public static boolean isBuildTimeValid(Context context) {
        // Starts at 0 so that a failed resource read yields a value never later than the current
        // time, making the method return false.
        long buildTime = 0;
        try {
            // Multiplying by the long 10000L turns ten-second steps into milliseconds in long
            // arithmetic, avoiding int overflow; a stored value of 5 becomes 50000 ms.
            buildTime = context.getResources().getInteger(R.integer.build_time) * 10000L;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // True only while the stored moment still lies ahead of the device clock, so changing the
        // clock changes the result.
        return buildTime > System.currentTimeMillis();
    }

    // Each entry of the JSON array is an ad unit id behind a prefix that selects the ad type.
    public void parseAdUnits(ArrayList<AdRequest> adRequestList, String orderJson, LayoutConfig layoutConfig, AdPosition positionHolder) {
        try {
            // Text that is not a JSON array throws JSONException here, which the catch at the end
            // logs, leaving adRequestList untouched.
            JSONArray jSONArray = new JSONArray(orderJson);
            int length = jSONArray.length();
            for (int i = 0; i < length; i++) {
                // Requests are appended in the same order as the array entries, so the array order
                // is the order the caller sees.
                String orderItem = jSONArray.getString(i);
                if (StringsKt.startsWith(orderItem, StringsKt.removePrefix("", ""), false)) {
                    String adUnitId;
                    // Prefixes are tested in sequence and only the first match is used;
                    // "admob-nb-x" does not match "admob-n-" because the character after "n" is
                    // "b", not "-", so native and native banner entries stay apart.
                    if (orderItem.startsWith("admob-n-")) {
                        // For example "admob-n-abc" yields "abc"; the bare string "admob-n-"
                        // yields an empty id and is skipped by the check below.
                        adUnitId = StringsKt.removePrefix(orderItem, "admob-n-");
                        if (!TextUtils.isEmpty(adUnitId)) {
                            ExtraBundle extraBundle = new ExtraBundle(adUnitId);
                            int layoutId = layoutConfig.layoutId;

                            // A layoutId of 0 is not stored, so consumers find the key absent
                            // rather than holding zero.
                            if (layoutId != 0) {
                                extraBundle.bundle.putInt("layout_id", layoutId);
                            }
                            extraBundle.bundle.putInt("ad_choices_position", 1);
                            extraBundle.bundle.putBoolean("ban_video", false);
                            // The full orderItem, prefix included, goes into the AdRequest with
                            // the type, while only the stripped id is in the ExtraBundle.
                            adRequestList.add(new AdRequest(AdType.NATIVE, orderItem, extraBundle));
                        }
                    } else if (orderItem.startsWith("admob-nb-")) {
                        adUnitId = StringsKt.removePrefix(orderItem, "admob-nb-");
                        if (!TextUtils.isEmpty(adUnitId)) {
                            ExtraBundle extraBundle2 = new ExtraBundle(adUnitId);
                            int layoutId2 = layoutConfig.layoutId;
                            if (layoutId2 != 0) {
                                extraBundle2.bundle.putInt("layout_id", layoutId2);
                            }
                            extraBundle2.bundle.putInt("ad_choices_position", 1);
                            // Native banner entries get the same layout and ad choices keys as
                            // native ones but no ban_video flag.
                            adRequestList.add(new AdRequest(AdType.NATIVE_BANNER, orderItem, extraBundle2));
                        }
                    } else if (orderItem.startsWith("admob-b-")) {
                        adUnitId = StringsKt.removePrefix(orderItem, "admob-b-");
                        if (!TextUtils.isEmpty(adUnitId)) {
                            ExtraBundle extraBundle3 = new ExtraBundle(adUnitId);
                            // Banner entries carry only the stripped id, with no extra bundle
                            // keys.
                            adRequestList.add(new AdRequest(AdType.BANNER, orderItem, extraBundle3));
                        }
                    } else if (orderItem.startsWith("admob-i-")) {
                        adUnitId = StringsKt.removePrefix(orderItem, "admob-i-");
                        if (!TextUtils.isEmpty(adUnitId)) {
                            ExtraBundle extraBundle4 = new ExtraBundle(adUnitId);
                            // positionHolder is optional; when null the interstitial bundle lacks
                            // ad_position_key, and when present its value is cast to String before
                            // storing.
                            if (positionHolder != null) {
                                extraBundle4.bundle.putString("ad_position_key", (String) positionHolder.value);
                            }
                            adRequestList.add(new AdRequest(AdType.INTERSTITIAL, orderItem, extraBundle4));
                        }
                    } else if (orderItem.startsWith("admob-v-")) {
                        adUnitId = StringsKt.removePrefix(orderItem, "admob-v-");
                        if (!TextUtils.isEmpty(adUnitId)) {
                            ExtraBundle extraBundle5 = new ExtraBundle(adUnitId);
                            // Video and app-open entries, like banners, carry only the id.
                            adRequestList.add(new AdRequest(AdType.VIDEO, orderItem, extraBundle5));
                        }
                    } else if (orderItem.startsWith("admob-o-")) {
                        adUnitId = StringsKt.removePrefix(orderItem, "admob-o-");
                        if (!TextUtils.isEmpty(adUnitId)) {
                            ExtraBundle extraBundle6 = new ExtraBundle(adUnitId);
                            adRequestList.add(new AdRequest(AdType.APP_OPEN, orderItem, extraBundle6));
                        }
                    } else if (orderItem.startsWith("")) {
                        adUnitId = IdDecoder.decode(StringsKt.removePrefix(orderItem, ""));
                        // Here the id is the result of IdDecoder.decode, and a request is added
                        // only when that result is non-empty; the bundle keys then match the
                        // native branch above.
                        if (!TextUtils.isEmpty(adUnitId)) {
                            ExtraBundle extraBundle7 = new ExtraBundle(adUnitId);
                            int layoutId3 = layoutConfig.layoutId;
                            if (layoutId3 != 0) {
                                extraBundle7.bundle.putInt("layout_id", layoutId3);
                            }
                            extraBundle7.bundle.putInt("ad_choices_position", 1);
                            extraBundle7.bundle.putBoolean("ban_video", false);
                            adRequestList.add(new AdRequest(AdType.NATIVE, orderItem, extraBundle7));
                        }
                    } else if (orderItem.startsWith("")) {
                        adUnitId = IdDecoder.decode(StringsKt.removePrefix(orderItem, ""));
                        // Same decode-and-check rule as above, with the native banner bundle keys.
                        if (!TextUtils.isEmpty(adUnitId)) {
                            ExtraBundle extraBundle8 = new ExtraBundle(adUnitId);
                            int layoutId4 = layoutConfig.layoutId;
                            if (layoutId4 != 0) {
                                extraBundle8.bundle.putInt("layout_id", layoutId4);
                            }
                            extraBundle8.bundle.putInt("ad_choices_position", 1);
                            adRequestList.add(new AdRequest(AdType.NATIVE_BANNER, orderItem, extraBundle8));
                        }
                    } else if (orderItem.startsWith("")) {
                        adUnitId = IdDecoder.decode(StringsKt.removePrefix(orderItem, ""));
                        if (!TextUtils.isEmpty(adUnitId)) {
                            ExtraBundle extraBundle9 = new ExtraBundle(adUnitId);
                            adRequestList.add(new AdRequest(AdType.BANNER, orderItem, extraBundle9));
                        }
                    } else if (orderItem.startsWith("")) {
                        adUnitId = IdDecoder.decode(StringsKt.removePrefix(orderItem, ""));
                        // Interstitial bundle built from the decoded id, with the same optional
                        // position key as the plain interstitial branch.
                        if (!TextUtils.isEmpty(adUnitId)) {
                            ExtraBundle extraBundle10 = new ExtraBundle(adUnitId);
                            if (positionHolder != null) {
                                extraBundle10.bundle.putString("ad_position_key", (String) positionHolder.value);
                            }
                            adRequestList.add(new AdRequest(AdType.INTERSTITIAL, orderItem, extraBundle10));
                        }
                    } else if (orderItem.startsWith("")) {
                        adUnitId = IdDecoder.decode(StringsKt.removePrefix(orderItem, ""));
                        if (!TextUtils.isEmpty(adUnitId)) {
                            ExtraBundle extraBundle11 = new ExtraBundle(adUnitId);
                            adRequestList.add(new AdRequest(AdType.VIDEO, orderItem, extraBundle11));
                        }
                    } else if (orderItem.startsWith("")) {
                        adUnitId = IdDecoder.decode(StringsKt.removePrefix(orderItem, ""));
                        // Decoded-id counterpart of the app-open branch, adding no extra keys.
                        if (!TextUtils.isEmpty(adUnitId)) {
                            ExtraBundle extraBundle12 = new ExtraBundle(adUnitId);
                            adRequestList.add(new AdRequest(AdType.APP_OPEN, orderItem, extraBundle12));
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // Errors are only logged; the method returns normally and the list keeps whatever was
            // appended before the failing entry.
            e.printStackTrace();
        }
    }

}
