/*
 * Orders TimedAdItems by time, largest first, because the arguments are swapped in Float.compare.
 * Comparing any other object throws ClassCastException. INSTANCE is shared.
 */
package ad.view;

import java.util.Comparator;

public final class CreativeOrderComparator implements Comparator
{
    public static final CreativeOrderComparator INSTANCE = new CreativeOrderComparator();

    @Override
    public final int compare(Object a, Object b)
    {
        float at1 = ((TimedAdItem) a).time;
        float at2 = ((TimedAdItem) b).time;
        return Float.compare(at2, at1);
    }
}
