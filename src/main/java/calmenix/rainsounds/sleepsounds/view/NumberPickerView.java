package calmenix.rainsounds.sleepsounds.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/** The wheel the time screens pick hours and minutes with: the platform NumberPicker. */
public class NumberPickerView extends NumberPicker {

    public NumberPickerView(Context context) {
        super(context);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
