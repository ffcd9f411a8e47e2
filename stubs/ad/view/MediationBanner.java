// Stand-in for the myTarget SDK's mediation banner; it keeps the JSON it came from.
package ad.view;

import org.json.JSONObject;

public class MediationBanner {
    public final JSONObject json;

    public MediationBanner(JSONObject json) {
        this.json = json;
    }
}
