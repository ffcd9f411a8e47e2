// Stand-in for the myTarget SDK's Open Measurement parser: wraps the object, keeping the old data
// when there is none.
package ad.view;

import android.content.Context;

import org.json.JSONObject;

public final class OmDataParser {
    public OmDataParser(AdSlot slot, int slotId, boolean log, Context context) {
    }

    public OmData parse(OmData current, JSONObject json) {
        return json != null ? new OmData(json) : current;
    }
}
