// Stand-in for the myTarget SDK's section builder: a banner object gives a section of its "type".
package ad.view;

import android.content.Context;

import org.json.JSONObject;

import loading.AdRequestContext;

public final class SectionBuilder {
    public SectionBuilder(AdSection section, AdSlot slot, Context context) {
    }

    /**
     * Only the banner's "type" is copied; its id, stats and time limit stay at their defaults, and
     * the section, slot and context given to the constructor are dropped, whereas the SDK's
     * builder reads the rest of the banner object too.
     */
    public AdSectionBase build(JSONObject banner, String mraidJs, AdRequestContext loadingState) {
        AdSectionBase built = new AdSectionBase();
        built.type = banner.optString("type");
        return built;
    }
}
