/*
 * Platform NumberPicker that can take its bounds from layout attributes. The two constructors that
 * receive an AttributeSet read the range right after super, while the context-only one keeps
 * NumberPicker's defaults. After inflation, every EditText child is hidden.
 */
package calmenix.rainsounds.sleepsounds.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.NumberPicker;

import app.ui.handlers.SegmentedChannelHelper;

/**
 * The wheel the time screens pick hours and minutes with: the platform NumberPicker. A layout may give
 * its range with npv_MinValue / npv_MaxValue (the custom timer's hour wheel gets its range only there).
 */
public class NumberPickerView extends NumberPicker {

    public NumberPickerView(Context context) {
        super(context);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readRange(context, attrs);
    }

    public NumberPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readRange(context, attrs);
    }

    /**
     * The wheel paints the chosen value itself, as NumberPicker does once its wheel is touched: its text input,
     * which shows only after a layout pass has scrolled it, stays hidden until a tap opens it.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only direct children are checked, and INVISIBLE keeps the field's space in the layout,
        // as GONE would not.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof EditText) {
                getChildAt(i).setVisibility(INVISIBLE);
            }
        }
    }

    /** Indexes of npv_MaxValue and npv_MinValue in SegmentedChannelHelper.NUMBER_PICKER_ATTRS. */
    private static final int INDEX_MAX_VALUE = 13;
    private static final int INDEX_MIN_VALUE = 14;

    /**
     * Reads through the shared NUMBER_PICKER_ATTRS array; each bound is applied only when the
     * layout sets it, so a missing attribute keeps the picker's current value.
     */
    private void readRange(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray array = context.obtainStyledAttributes(attrs, SegmentedChannelHelper.NUMBER_PICKER_ATTRS);
        try {
            if (array.hasValue(INDEX_MIN_VALUE)) {
                setMinValue(array.getInt(INDEX_MIN_VALUE, 0));
            }
            if (array.hasValue(INDEX_MAX_VALUE)) {
                setMaxValue(array.getInt(INDEX_MAX_VALUE, 0));
            }
        } finally {
            // Runs even when a setter throws (NumberPicker rejects negative bounds), so the
            // TypedArray is always recycled.
            array.recycle();
        }
    }
}
