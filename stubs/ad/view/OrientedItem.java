// Stand-in for the myTarget SDK's stat item bound to an orientation ("portrait"/"landscape").
package ad.view;

public class OrientedItem extends AdItem2 {
    public String orientation;
}
