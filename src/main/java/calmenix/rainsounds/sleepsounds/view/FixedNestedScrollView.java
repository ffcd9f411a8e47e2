/*
 * Adds a setOnScrollChangeListener overload that takes this class's own listener type. It wraps
 * that listener in an anonymous NestedScrollView listener, which forwards every change with this
 * view as its source, so callers receive a FixedNestedScrollView without casting. Passing null
 * clears the superclass listener.
 */
package calmenix.rainsounds.sleepsounds.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/** The Sounds tab's scroll container: a NestedScrollView that reports its scroll to its own listener type. */
public class FixedNestedScrollView extends NestedScrollView {

    public interface OnScrollChangeListener {
        void onScrollChange(FixedNestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    public FixedNestedScrollView(Context context) {
        super(context);
    }

    public FixedNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollChangeListener(final OnScrollChangeListener listener) {
        if (listener == null) {
            // The cast selects the NestedScrollView overload; a bare null would be ambiguous among
            // the setOnScrollChangeListener overloads.
            super.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) null);
            return;
        }
        super.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                listener.onScrollChange(FixedNestedScrollView.this, scrollX, scrollY, oldScrollX, oldScrollY);
            }
        });
    }
}
