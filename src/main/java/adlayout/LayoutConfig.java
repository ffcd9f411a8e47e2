/*
 * Mutable holder of one layout id; AdConfigFactory shares one instance among all native requests
 * of a slot.
 */
package adlayout;

/** The layout a native ad is inflated into; 0 = the adapter's default. */
public class LayoutConfig {
    public int layoutId;

    public LayoutConfig() {
    }

    public LayoutConfig(int layoutId) {
        this.layoutId = layoutId;
    }
}
