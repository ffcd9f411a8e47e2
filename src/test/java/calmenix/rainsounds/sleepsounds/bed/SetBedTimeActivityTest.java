/*
 * Checks the bedtime picker, opened through ExitTrap and finished by hand with initListeners then
 * initViews: tapping save returns the chosen minute under result code 1012 and closes the picker.
 */
package calmenix.rainsounds.sleepsounds.bed;

import calmenix.rainsounds.sleepsounds.ExitTrap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import calmenix.rainsounds.sleepsounds.R;

@RunWith(RobolectricTestRunner.class)
public class SetBedTimeActivityTest {
    @Test
    public void confirmReturnsThePickedTimeUnderCode1012AndCloses() {
        SetBedTimeActivity picker = ExitTrap.open(SetBedTimeActivity.class);
        // the rest of the create after initData's check
        picker.initListeners();
        picker.initViews();

        // The 45 is read back from MINUTE_EXTRA below, and the default of -1 makes a missing extra
        // fail that assertion.
        picker.minutePicker.setValue(45);
        picker.findViewById(R.id.iv_save).performClick();
        assertEquals(1012, shadowOf(picker).getResultCode());
        assertEquals(45, shadowOf(picker).getResultIntent().getIntExtra(SetBedTimeActivity.MINUTE_EXTRA, -1));
        assertTrue(picker.isFinishing());
    }
}
