// Stand-in for the myTarget SDK's native-ad engine contract.
package ad.view;

import android.view.View;

import java.util.List;

import adviews.AdContainerView;
import app.model.AdStateSnapshot;

public interface NativeAdInterface {
    void registerView(View view, List<View> clickableViews, int index, AdContainerView container);

    void unregisterView();

    AdStateSnapshot getStateHolder();
}
