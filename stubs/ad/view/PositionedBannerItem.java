// Stand-in for the myTarget SDK's VAST progress item: a URL with its position.
package ad.view;

public class PositionedBannerItem extends AdItem2 {
    public float position;
}
