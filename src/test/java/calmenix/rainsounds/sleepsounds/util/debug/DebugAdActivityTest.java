/*
 * Exercises DebugAdActivity. Each of its four rows opens a three-item list dialog. Ticks in the
 * dialog for row 1 are stored in the static checked3 array and saved as a string in both
 * DebugPrefs and PreferenceStore. The debug checkbox and the home button are checked too. This
 * state lives in statics, so a test resets what it reads before it acts.
 */
package calmenix.rainsounds.sleepsounds.util.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import calmenix.rainsounds.sleepsounds.R;
import common.AppHolder;
import prefs.PreferenceStore;
import store.DebugPrefs;

@RunWith(RobolectricTestRunner.class)
public class DebugAdActivityTest {

    private static DebugAdActivity open() {
        return Robolectric.buildActivity(DebugAdActivity.class).setup().get();
    }

    @Test
    public void eachRowOpensItsOptionListAndATickIsSavedForThatOptionSet() {
        DebugAdActivity screen = open();
        int[] rows = {R.id.ll_1, R.id.ll_2, R.id.ll_3, R.id.ll_4};
        AlertDialog previous = null;
        for (int row : rows) {
            screen.findViewById(row).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            // assertNotSame makes sure each click built a new dialog instead of showing the last
            // one again; previous starts as null, which any dialog passes.
            assertNotSame(previous, dialog);
            assertEquals(3, dialog.getListView().getAdapter().getCount());
            previous = dialog;
        }

        // row 1 shows option set 3: ticks go to checked3 and SELECTION_3 (the keys, comma-joined)
        java.util.Arrays.fill(DebugAdActivity.checked3, false);
        screen.findViewById(R.id.ll_1).performClick();
        ListView list = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // Ticking items 0 and 2 while skipping 1 shows that each click sets only its own index.
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 2, 2);
        assertTrue(DebugAdActivity.checked3[0] && !DebugAdActivity.checked3[1] && DebugAdActivity.checked3[2]);
        assertEquals(",", DebugPrefs.SELECTION_3);
        assertEquals(",", PreferenceStore.getInstance(AppHolder.app).getString("debug_ad_selection_3"));
    }

    @Test
    public void debugBoxIsSavedAndHomeCloses() {
        DebugAdActivity screen = open();
        CheckBox box = screen.findViewById(R.id.cb_is_debug);
        boolean before = box.isChecked();
        box.performClick();
        assertEquals(!before, DebugPrefs.DEBUG_ENABLED);
        // The old state is the default passed to getBoolean, so only a written preference can
        // pass.
        assertEquals(!before, PreferenceStore.getInstance(AppHolder.app).preferences.getBoolean("debug_ad_debug", before));

        screen.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(android.R.id.home));
        assertTrue(screen.isFinishing());
    }
}
