/*
 * Builds the request waterfall of a banner or native slot in two stages. First come fixed requests
 * from the given units; then the server's order list for the placement is parsed by three parsers
 * and the whole list is sorted by it. The requests made by addNativeBanner carry ORDER_NULL, so
 * the sort leaves them at the front.
 */
package adconfig;

import android.app.Activity;
import android.text.TextUtils;

import java.util.ArrayList;

import adlayout.LayoutConfig;
import adposition.AdPosition;
import adrequest.AdOrder;
import adrequest.AdRequestList;
import ads.vk.AdapterRegistry;
import ads.vk.VkOrderParser;
import ads2.AdRequest;
import ads2.ExtraBundle;
import adunits.AdUnit;
import adunits.FallbackAdUnit;
import adunits.ManagedAdUnit;
import app.ads2.AdConfigParser;
import app.ads2.NativeAdBuilder;
import app.ads3.AdUnitLoader;
import config.PrefsUtils;
import he.AdType;

/** The request list of a banner or native slot (the player's bottom banner, the sound grid's ad card). */
public final class AdConfigFactory {
    private AdConfigFactory() {
    }

    /**
     * One request per unit with an id, all inflating layoutId: the AdMob units (and bannerId), the Ad Manager
     * unit, the VK slot; then the entries of the server's order list for the position key, in that list's order.
     * Like the interstitial list, it is empty while the build time lies ahead.
     */
    public static ArrayList<AdRequest> createBannerConfigs(Activity activity, int layoutId, String bannerId,
                                                           AdPosition position, AdUnit unit1, AdUnit unit2,
                                                           AdUnit unit3, ManagedAdUnit managedUnit,
                                                           FallbackAdUnit vkUnit) {
        ArrayList<AdRequest> requests = new ArrayList<>();
        // One LayoutConfig is shared by the default native request and all three order parsers.
        LayoutConfig layout = new LayoutConfig(layoutId);
        addNativeBanner(requests, AdType.NATIVE_BANNER, bannerId, layoutId);
        addNativeBanner(requests, AdType.NATIVE_BANNER, unit1.adUnitId, layoutId);
        addNativeBanner(requests, AdType.NATIVE_BANNER, unit2.adUnitId, layoutId);
        addNativeBanner(requests, AdType.NATIVE_BANNER, unit3.adUnitId, layoutId);
        NativeAdBuilder.Companion.addDefaultNativeAd(requests, managedUnit, layout);
        addNativeBanner(requests, AdapterRegistry.VK_NATIVE_BANNER_CLASS, vkUnit.adUnitId, layoutId);

        // position.value must be a String, or this cast throws. An empty key makes forKey return
        // null, and the list then holds only the fixed requests.
        String order = AdOrder.forKey(PrefsUtils.loadConfig(activity), (String) position.value);
        if (order != null) {
            VkOrderParser.parse(requests, order, layout);
            AdUnitLoader.INSTANCE.parseAdUnits(requests, order, layout, position);
            AdConfigParser.Companion.addAds(activity, requests, order, layout);
            // The sort runs last, so requests from all three parsers are ranked together by the
            // order list.
            AdOrder.sort(order, requests);
        }
        // The list is emptied after the whole build, so the caller gets no requests whenever
        // isBuildTimeValid returns true.
        if (AdUnitLoader.isBuildTimeValid(activity)) {
            requests.clear();
        }
        return requests;
    }

    private static void addNativeBanner(ArrayList<AdRequest> requests, String adapter, String unitId, int layoutId) {
        // A null or empty id adds nothing, so any unit of a slot can be left out.
        if (TextUtils.isEmpty(unitId)) {
            return;
        }
        ExtraBundle params = new ExtraBundle(unitId);
        // Layout 0 means the adapter's default layout, so no layout_id is put.
        if (layoutId != 0) {
            params.bundle.putInt("layout_id", layoutId);
        }
        params.bundle.putInt("ad_choices_position", 1);
        requests.add(new AdRequest(adapter, AdRequestList.ORDER_NULL, params));
    }
}
