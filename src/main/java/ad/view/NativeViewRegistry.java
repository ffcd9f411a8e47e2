/*
 * Contract for binding an ad to a view with a list of clickable subviews and an int index,
 * releasing that binding, and reading an AdStateSnapshot.
 */
package ad.view;

import android.view.View;

import app.model.AdStateSnapshot;

import java.util.List;

public interface NativeViewRegistry {

    void registerView(View view, List<View> clickableViews, int index);

    void unregisterView();

    AdStateSnapshot getAdInfo();
}
