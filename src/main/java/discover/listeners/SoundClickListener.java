/*
 * One listener class serves two hosts, chosen by the type code. Type 0 treats the host as a
 * DiscoverFragment, opens its editor's choice and logs an event. Any other type treats the host as
 * a SelectTypeActivity, calls proceedNext and logs an event. If the host does not match the type,
 * the cast throws ClassCastException.
 */
package discover.listeners;

import android.view.View;

import strings.StringDecoder;
import navigation.ActivityNavigator;
import calmenix.rainsounds.sleepsounds.splash.SelectTypeActivity;

public class SoundClickListener implements View.OnClickListener {
    public final int type;
    /**
     * Typed as Object so one class can serve both hosts; onClick casts it according to type.
     */
    public final Object host;

    public SoundClickListener(Object host, int type) {
        this.type = type;
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0:
                DiscoverFragment fragment = (DiscoverFragment) host;
                fragment.openSound(fragment.editorsChoice, StringDecoder.get("", ""));
                ActivityNavigator.logEvent(fragment.getContext(), StringDecoder.get("", ""));
                break;
            default:
                SelectTypeActivity activity = (SelectTypeActivity) host;
                activity.proceedNext();
                ActivityNavigator.logEvent(activity, StringDecoder.get("", ""));
                break;
        }
    }
}
