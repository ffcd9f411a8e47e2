// Stand-in for the myTarget SDK's ad-choices data of a section; it keeps the JSON it came from.
package com.my.target;

import org.json.JSONObject;

public class AdChoicesInfo {
    public final JSONObject json;

    public AdChoicesInfo(JSONObject json) {
        this.json = json;
    }
}
