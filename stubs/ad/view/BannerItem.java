// Stand-in for the myTarget SDK's progress stat item: an absolute value or a percentage (-1 unset).
package ad.view;

public class BannerItem extends AdItem2 {
    public float value = -1F;
    public float valuePercent = -1F;

    public BannerItem() {
    }

    public BannerItem(String placement, String url) {
        super(placement, url);
    }
}
