// Stand-in for the myTarget SDK's ad-choices parser: wraps the object.
package com.my.target;

import android.content.Context;

import org.json.JSONObject;

public class AdChoicesParser {
    public AdChoicesInfo parse(JSONObject json, Object banner, String adId, String placement, boolean log, Context context) {
        return new AdChoicesInfo(json);
    }
}
