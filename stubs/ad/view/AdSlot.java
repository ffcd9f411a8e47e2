// Stand-in for the myTarget SDK's ad slot: its format, mediation flag and placement.
package ad.view;

public class AdSlot {
    public String type;
    public boolean hasMediation;
    public String placement;

    public AdSlot(String type) {
        this.type = type;
    }
}
