// Stand-in for the myTarget SDK's ad-choices menu: its actions, its listener and its view.
package ad.view;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class AdChoicesMenu {
    public final List<menuaction.MenuAction> actions = new ArrayList<>();
    public WeakReference listenerRef;
    public WeakReference viewRef;
}
