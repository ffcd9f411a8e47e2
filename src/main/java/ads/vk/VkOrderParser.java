/*
 * Turns the VK entries of an order list into requests and appends them to the given list, skipping
 * every other entry.
 */
package ads.vk;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

import adlayout.LayoutConfig;
import ads2.AdRequest;
import ads2.ExtraBundle;

/**
 * The VK entries of the server's order list, "vk-{b,i,nb,n,v}-<slot>", like the "admob-" and "ad_m-"
 * entries of the other two parsers; each becomes a request for the matching adapter of AdapterRegistry.
 */
public final class VkOrderParser {
    private VkOrderParser() {
    }

    public static void parse(ArrayList<AdRequest> requests, String orderJson, LayoutConfig layoutConfig) {
        if (orderJson == null) {
            return;
        }
        try {
            JSONArray array = new JSONArray(orderJson);
            for (int i = 0; i < array.length(); i++) {
                String entry = array.getString(i);
                String adapter;
                String slot;
                // The prefixes do not overlap: "vk-nb-7" fails "vk-n-" at its fifth character. So
                // the order of the tests does not matter.
                if (entry.startsWith("vk-b-")) {
                    adapter = AdapterRegistry.VK_BANNER_CLASS;
                    // The cut is the prefix length. "vk-b-123" loses five characters and gives
                    // slot "123"; "vk-nb-" needs six.
                    slot = entry.substring(5);
                } else if (entry.startsWith("vk-i-")) {
                    adapter = AdapterRegistry.VK_INTERSTITIAL_CLASS;
                    slot = entry.substring(5);
                } else if (entry.startsWith("vk-nb-")) {
                    adapter = AdapterRegistry.VK_NATIVE_BANNER_CLASS;
                    slot = entry.substring(6);
                } else if (entry.startsWith("vk-n-")) {
                    adapter = AdapterRegistry.VK_NATIVE_CARD_CLASS;
                    slot = entry.substring(5);
                } else if (entry.startsWith("vk-v-")) {
                    adapter = AdapterRegistry.VK_VIDEO_CLASS;
                    slot = entry.substring(5);
                } else {
                    continue;
                }
                if (slot.isEmpty()) {
                    // A bare prefix such as "vk-i-" gives an empty slot and adds no request.
                    continue;
                }
                ExtraBundle params = new ExtraBundle(slot);
                // layout_id is put only for a nonzero layout; otherwise the adapter uses its
                // default.
                if (layoutConfig != null && layoutConfig.layoutId != 0) {
                    params.bundle.putInt("layout_id", layoutConfig.layoutId);
                }
                // The whole entry is the order key, so AdOrder.sort finds this request by the same
                // text the list holds.
                requests.add(new AdRequest(adapter, entry, params));
            }
        } catch (JSONException e) {
            // A JSON error ends the loop but keeps the requests already added.
            e.printStackTrace();
        }
    }
}
