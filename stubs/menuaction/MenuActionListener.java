// Stand-in for the myTarget SDK's listener of ad-choices menu actions.
package menuaction;

public interface MenuActionListener {
    void onMenuAction(MenuAction menuAction);
}
