// Stand-in for the myTarget SDK's Open Measurement data; it keeps the JSON it came from.
package ad.view;

import org.json.JSONObject;

public class OmData {
    public final JSONObject json;

    public OmData(JSONObject json) {
        this.json = json;
    }
}
