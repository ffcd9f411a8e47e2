/*
 * Reads the order arrays of the remote config, one per placement, and reorders requests to match.
 */
package adrequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import ads2.AdRequest;

/** The server's order list ("orders" of the remote config, one JSON array per placement key) applied to requests. */
public final class AdOrder {
    private AdOrder() {
    }

    /** The order list of a placement: the array the config holds under key, as JSON text, or null. */
    public static String forKey(String config, String key) {
        if (config == null || config.isEmpty() || key == null || key.isEmpty()) {
            return null;
        }
        try {
            JSONObject root = new JSONObject(config);
            // Parsing the value again as a JSONArray sends a value that is not an array to the
            // catch, so it yields null.
            return root.has(key) ? new JSONArray(root.getString(key)).toString() : null;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Puts the requests in the order their keys have in orderJson. Requests whose key the list does not
     * name (ORDER_NULL) keep their place in front.
     */
    public static void sort(String orderJson, ArrayList<AdRequest> requests) {
        if (orderJson == null) {
            return;
        }
        List<String> order = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(orderJson);
            for (int i = 0; i < array.length(); i++) {
                order.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // On bad JSON the requests keep their current order.
            return;
        }
        // indexOf gives -1 for an unnamed key, so those requests sort first, and Collections.sort
        // is stable, so ties keep their order. With the list ["vk-b-1","admob-x"] and keys r,
        // admob-x, vk-b-1, the indexes are -1, 1, 0 and the result is r, vk-b-1, admob-x. A key
        // named twice ranks by its first place.
        Collections.sort(requests, Comparator.comparingInt(r -> order.indexOf(r.order)));
    }

    /**
     * The order list when the server sends it encrypted. The cipher's key is one of the app's hidden
     * strings, so the list is never encrypted here and no cipher is written: the text is returned as it is.
     */
    public static String decrypt(String key, String text) {
        return text;
    }
}
