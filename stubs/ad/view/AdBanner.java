// Stand-in for the myTarget SDK's banner data: type, click URL, size, time limit and its stats.
package ad.view;

public class AdBanner extends AdItem {
    public String type;
    public String id;
    public int width;
    public int height;
    public float timeLimit;
    /** The banner's stats; items is the same collection under the name other callers use. */
    public final AdItemCollection statHolder = new AdItemCollection();
    public final AdItemCollection items = statHolder;
}
