// Stand-in for the myTarget SDK's stat item: its placement is the stat type ("show", "click", ...).
package ad.view;

public class AdItem2 {
    public String placement;
    public String url;

    public AdItem2() {
    }

    public AdItem2(String placement, String url) {
        this.placement = placement;
        this.url = url;
    }
}
