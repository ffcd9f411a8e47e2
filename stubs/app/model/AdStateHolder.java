// Stand-in for the myTarget SDK's native ad texts built from its ad data (renamed AdStateHolder by
// the callers): title, description and icon of the ad.
package app.model;

import ad.view.AdData;

public class AdStateHolder extends AdStateSnapshot {
    public AdStateHolder(AdData data) {
        title = data.name;
        description = data.summary;
        icon = data.icon;
    }
}
