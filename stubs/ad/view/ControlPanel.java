// Stand-in for the myTarget SDK's player control panel: the two views it hides after an animation.
package ad.view;

import android.view.View;

public class ControlPanel {
    public View primaryView;
    public View secondaryView;
}
