/*
 * Checks that SegmentedChannelHelper's attribute arrays put attributes at the indices their
 * readers use. obtainStyledAttributes resolves a hand-built AttributeSet against each array, and
 * the values are read back by position.
 */
package app.ui.handlers;

import static org.junit.Assert.assertEquals;

import android.content.res.TypedArray;
import android.util.AttributeSet;

import calmenix.rainsounds.sleepsounds.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SegmentedChannelHelperTest {
    @Test
    public void viewAttributeArraysReadTheirAttributesByIndex() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.indicatorRadius, "7px")
                .addAttribute(R.attr.selectColor, "#ff0000ff")
                .addAttribute(R.attr.npv_MaxValue, "59")
                .addAttribute(R.attr.npv_WrapSelectorWheel, "true")
                .build();
        TypedArray indicator = RuntimeEnvironment.getApplication()
                .obtainStyledAttributes(attrs, SegmentedChannelHelper.INDICATOR_ATTRS);
        // indicatorRadius is at index 1 and selectColor at index 4; the defaults 3 and 0 would
        // come back if an index pointed elsewhere.
        assertEquals(7, indicator.getDimensionPixelOffset(1, 3));
        assertEquals(0xff0000ff, indicator.getColor(4, 0));
        // Each TypedArray is recycled once it has been read, as the platform requires.
        indicator.recycle();
        TypedArray picker = RuntimeEnvironment.getApplication()
                .obtainStyledAttributes(attrs, SegmentedChannelHelper.NUMBER_PICKER_ATTRS);
        // npv_MaxValue is at index 13 and npv_WrapSelectorWheel at index 27.
        assertEquals(59, picker.getInt(13, 0));
        assertEquals(true, picker.getBoolean(27, false));
        picker.recycle();
    }
}
