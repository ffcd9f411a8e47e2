// Stand-in for the myTarget SDK's timed stat item: a time or a percentage of the duration (-1 unset).
package ad.view;

public class TimedAdItem extends AdItem2 {
    public float time = -1F;
    public float timePercent = -1F;
}
