// Stand-in for the myTarget SDK's stat parser: a stat object gives a BannerItem of its "type" and
// "url"; the "statistics" array of a banner goes into a collection.
package ad.view;

import org.json.JSONArray;
import org.json.JSONObject;

import android.text.TextUtils;

public final class StatisticParser {
    public BannerItem parseStatistic(JSONObject json, float duration) {
        String type = json.optString("type");
        String url = json.optString("url");
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(url)) {
            return null;
        }
        return new BannerItem(type, url);
    }

    public void parseStatistics(AdItemCollection items, JSONObject banner, String id, float duration) {
        JSONArray stats = banner.optJSONArray("statistics");
        if (stats == null) {
            return;
        }
        for (int i = 0; i < stats.length(); i++) {
            JSONObject stat = stats.optJSONObject(i);
            if (stat != null) {
                String type = stat.optString("type");
                String url = stat.optString("url");
                if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(url)) {
                    items.addItem(new AdItem2(type, url));
                }
            }
        }
    }
}
