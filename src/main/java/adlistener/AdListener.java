/*
 * Outcomes a loader reports for any format: failure of the whole list, and clicks.
 */
package adlistener;

import android.content.Context;

import ads2.AdInfo;
import ads2.TextHolder;

/** What a loader tells the owner of a request list, whatever the format. */
public interface AdListener {
    /** Every request of the list failed. */
    void onFailed(TextHolder message);

    /**
     * Carries the context of the click and the clicked ad's description.
     */
    void onClicked(Context context, AdInfo info);
}
