// Stand-in for a Google Play services measurement internal (holder of the shared flag source, renamed in
// this build; not served here).
package shared;

public final class Defaults {
    public static final DefaultType current = new DefaultType();

    private Defaults() {
    }
}
