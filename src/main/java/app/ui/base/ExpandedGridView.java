package app.ui.base;

import android.content.Context;
import android.view.View;
import android.widget.GridView;

public final class ExpandedGridView extends GridView {
    // Measures with an effectively unbounded height so every row is laid out.
    public final void onMeasure(int i, int i2) {
        super.onMeasure(i, View.MeasureSpec.makeMeasureSpec(536870911, Integer.MIN_VALUE));
    }

    public ExpandedGridView(Context context) {
        super(context);
    }
}
