// Stand-in for the myTarget SDK's ad-choices menu action: a title and a type (0 option, 1 close).
package menuaction;

public final class MenuAction {
    public final String title;
    public final int type;

    public MenuAction(String title, int type) {
        this.title = title;
        this.type = type;
    }
}
