package app.ads3;

import android.content.Context;
import android.text.TextUtils;

import h8.IdDecoder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import pf.StringMatching;
import pf.Strings;

import calmenix.rainsounds.sleepsounds.R;

import ads2.AdRequest;
import ads2.ExtraBundle;
import he.AdType;
import te.LayoutConfig;
import x1.ValueHolder;

public final class AdUnitLoader {

    public static final AdUnitLoader INSTANCE = new AdUnitLoader();

    // The build_time resource is stored in steps of ten seconds.
    public static boolean isBuildTimeValid(Context context) {
        long buildTime = 0;
        try {
            buildTime = context.getResources().getInteger(R.integer.build_time) * 10000L;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buildTime > System.currentTimeMillis();
    }

    // Each entry of the JSON array is an ad unit id behind a prefix that selects the ad type.
    public void parseAdUnits(ArrayList<AdRequest> adRequestList, String orderJson, LayoutConfig layoutConfig, ValueHolder positionHolder) {
        try {
            JSONArray jSONArray = new JSONArray(orderJson);
            int length = jSONArray.length();
            for (int i = 0; i < length; i++) {
                String orderItem = jSONArray.getString(i);
                if (StringMatching.matches(orderItem, Strings.stripPrefix("", ""))) {
                    String adUnitId;
                    if (orderItem.startsWith("admob-n-")) {
                        adUnitId = Strings.stripPrefix(orderItem, "admob-n-");
                        if (!TextUtils.isEmpty(adUnitId)) {
                            ExtraBundle extraBundle = new ExtraBundle(adUnitId);
                            int layoutId = layoutConfig.layoutId;

                            if (layoutId != 0) {
                                extraBundle.extras.putInt("layout_id", layoutId);
                            }
                            extraBundle.extras.putInt("ad_choices_position", 1);
                            extraBundle.extras.putBoolean("ban_video", false);
                            adRequestList.add(new AdRequest(AdType.NATIVE, orderItem, extraBundle));
                        }
                    } else if (orderItem.startsWith("admob-nb-")) {
                        adUnitId = Strings.stripPrefix(orderItem, "admob-nb-");
                        if (!TextUtils.isEmpty(adUnitId)) {
                            ExtraBundle extraBundle2 = new ExtraBundle(adUnitId);
                            int layoutId2 = layoutConfig.layoutId;
                            if (layoutId2 != 0) {
                                extraBundle2.extras.putInt("layout_id", layoutId2);
                            }
                            extraBundle2.extras.putInt("ad_choices_position", 1);
                            adRequestList.add(new AdRequest(AdType.NATIVE_BANNER, orderItem, extraBundle2));
                        }
                    } else if (orderItem.startsWith("admob-b-")) {
                        adUnitId = Strings.stripPrefix(orderItem, "admob-b-");
                        if (!TextUtils.isEmpty(adUnitId)) {
                            ExtraBundle extraBundle3 = new ExtraBundle(adUnitId);
                            adRequestList.add(new AdRequest(AdType.BANNER, orderItem, extraBundle3));
                        }
                    } else if (orderItem.startsWith("admob-i-")) {
                        adUnitId = Strings.stripPrefix(orderItem, "admob-i-");
                        if (!TextUtils.isEmpty(adUnitId)) {
                            ExtraBundle extraBundle4 = new ExtraBundle(adUnitId);
                            if (positionHolder != null) {
                                extraBundle4.extras.putString("ad_position_key", (String) positionHolder.value);
                            }
                            adRequestList.add(new AdRequest(AdType.INTERSTITIAL, orderItem, extraBundle4));
                        }
                    } else if (orderItem.startsWith("admob-v-")) {
                        adUnitId = Strings.stripPrefix(orderItem, "admob-v-");
                        if (!TextUtils.isEmpty(adUnitId)) {
                            ExtraBundle extraBundle5 = new ExtraBundle(adUnitId);
                            adRequestList.add(new AdRequest(AdType.VIDEO, orderItem, extraBundle5));
                        }
                    } else if (orderItem.startsWith("admob-o-")) {
                        adUnitId = Strings.stripPrefix(orderItem, "admob-o-");
                        if (!TextUtils.isEmpty(adUnitId)) {
                            ExtraBundle extraBundle6 = new ExtraBundle(adUnitId);
                            adRequestList.add(new AdRequest(AdType.APP_OPEN, orderItem, extraBundle6));
                        }
                    } else if (orderItem.startsWith("")) {
                        adUnitId = IdDecoder.decode(Strings.stripPrefix(orderItem, ""));
                        if (!TextUtils.isEmpty(adUnitId)) {
                            ExtraBundle extraBundle7 = new ExtraBundle(adUnitId);
                            int layoutId3 = layoutConfig.layoutId;
                            if (layoutId3 != 0) {
                                extraBundle7.extras.putInt("layout_id", layoutId3);
                            }
                            extraBundle7.extras.putInt("ad_choices_position", 1);
                            extraBundle7.extras.putBoolean("ban_video", false);
                            adRequestList.add(new AdRequest(AdType.NATIVE, orderItem, extraBundle7));
                        }
                    } else if (orderItem.startsWith("")) {
                        adUnitId = IdDecoder.decode(Strings.stripPrefix(orderItem, ""));
                        if (!TextUtils.isEmpty(adUnitId)) {
                            ExtraBundle extraBundle8 = new ExtraBundle(adUnitId);
                            int layoutId4 = layoutConfig.layoutId;
                            if (layoutId4 != 0) {
                                extraBundle8.extras.putInt("layout_id", layoutId4);
                            }
                            extraBundle8.extras.putInt("ad_choices_position", 1);
                            adRequestList.add(new AdRequest(AdType.NATIVE_BANNER, orderItem, extraBundle8));
                        }
                    } else if (orderItem.startsWith("")) {
                        adUnitId = IdDecoder.decode(Strings.stripPrefix(orderItem, ""));
                        if (!TextUtils.isEmpty(adUnitId)) {
                            ExtraBundle extraBundle9 = new ExtraBundle(adUnitId);
                            adRequestList.add(new AdRequest(AdType.BANNER, orderItem, extraBundle9));
                        }
                    } else if (orderItem.startsWith("")) {
                        adUnitId = IdDecoder.decode(Strings.stripPrefix(orderItem, ""));
                        if (!TextUtils.isEmpty(adUnitId)) {
                            ExtraBundle extraBundle10 = new ExtraBundle(adUnitId);
                            if (positionHolder != null) {
                                extraBundle10.extras.putString("ad_position_key", (String) positionHolder.value);
                            }
                            adRequestList.add(new AdRequest(AdType.INTERSTITIAL, orderItem, extraBundle10));
                        }
                    } else if (orderItem.startsWith("")) {
                        adUnitId = IdDecoder.decode(Strings.stripPrefix(orderItem, ""));
                        if (!TextUtils.isEmpty(adUnitId)) {
                            ExtraBundle extraBundle11 = new ExtraBundle(adUnitId);
                            adRequestList.add(new AdRequest(AdType.VIDEO, orderItem, extraBundle11));
                        }
                    } else if (orderItem.startsWith("")) {
                        adUnitId = IdDecoder.decode(Strings.stripPrefix(orderItem, ""));
                        if (!TextUtils.isEmpty(adUnitId)) {
                            ExtraBundle extraBundle12 = new ExtraBundle(adUnitId);
                            adRequestList.add(new AdRequest(AdType.APP_OPEN, orderItem, extraBundle12));
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
