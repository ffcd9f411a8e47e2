/*
 * Immutable description of a loaded ad, passed to listeners on load and on click.
 */
package ads2;

/** What an adapter reports about the ad it got: the network, the format ("B", "I", "NB", ...) and the unit. */
public final class AdInfo {
    public final String network;
    public final String type;
    public final String slotId;
    /** Whatever the adapter attaches; the loaders drop it before handing the info on. */
    public Object payload;

    public AdInfo(String network, String type, String slotId) {
        this.network = network;
        this.type = type;
        this.slotId = slotId;
    }

    @Override
    public String toString() {
        // Joins the three parts with colons: AdManager, B and unit 42 give AdManager:B:42.
        return network + ":" + type + ":" + slotId;
    }
}
