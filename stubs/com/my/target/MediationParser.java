// Stand-in for the myTarget SDK's mediation parser: a mediation object gives a MediationBanner.
package com.my.target;

import android.content.Context;

import org.json.JSONObject;

import ad.view.AdResult;
import ad.view.AdSection;
import ad.view.AdSlot;
import ad.view.MediationBanner;
import loading.AdRequestContext;

public class MediationParser {
    public final MediationParserListener listener;

    public MediationParser(MediationParserListener listener, AdSection section, AdSlot slot, Context context) {
        this.listener = listener;
    }

    public MediationBanner parse(JSONObject mediation, AdRequestContext loadingState) {
        return new MediationBanner(mediation);
    }

    public interface MediationParserListener {
        AdResult parseSection(JSONObject markup, AdSection section, AdSlot slot, AdRequestContext loadingState, Context context);
    }
}
