// Stand-in for the myTarget SDK's click on an ad-choices menu item: passes its action to the menu's
// listener.
package ad.view;

import android.view.View;

import com.my.target.AdChoicesMenuView;
import menuaction.MenuAction;
import menuaction.MenuActionListener;

public final class ItemClickListener implements View.OnClickListener {
    public final AdChoicesMenuView menuView;
    public final MenuAction action;

    public ItemClickListener(AdChoicesMenuView menuView, MenuAction action) {
        this.menuView = menuView;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        Object listener = menuView.listenerRef != null ? menuView.listenerRef.get() : null;
        if (listener instanceof MenuActionListener) {
            ((MenuActionListener) listener).onMenuAction(action);
        }
    }
}
