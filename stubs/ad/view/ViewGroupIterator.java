// Stand-in for the myTarget SDK's iterator over the direct children of a ViewGroup.
package ad.view;

import android.view.View;
import android.view.ViewGroup;

public final class ViewGroupIterator {
    public final ViewGroup group;
    public int index;

    public ViewGroupIterator(ViewGroup group) {
        this.group = group;
    }

    public boolean hasNext() {
        return index < group.getChildCount();
    }

    public View next() {
        return group.getChildAt(index++);
    }
}
