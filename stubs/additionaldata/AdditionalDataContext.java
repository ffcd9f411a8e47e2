// Stand-in for the myTarget SDK's additionalData parsing context: the parent section, the slot,
// the context and the statistics parser; report() only logs.
package additionaldata;

import android.content.Context;

import ad.view.AdSection;
import ad.view.AdSlot;
import ad.view.StatisticParser;
import logging.Log2;

public final class AdditionalDataContext {
    public final AdSection section;
    public final AdSlot slot;
    public final Context context;
    public final StatisticParser statisticParser = new StatisticParser();

    public AdditionalDataContext(AdSection section, AdSlot slot, Context context) {
        this.section = section;
        this.slot = slot;
        this.context = context;
    }

    public void report(String title, String message) {
        Log2.debug(null, title + ": " + message);
    }
}
