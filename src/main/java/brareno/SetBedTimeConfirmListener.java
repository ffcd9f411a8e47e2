/*
 * Click handler for two screens, chosen by mode. On the type selection screen it sorts the four
 * sound types by the order the user picked them, packs that order into one four-digit number,
 * stores it in PreferenceStore, moves on and logs an event. Mode 0 returns the picker's hour and
 * minute to the caller with result code 1012 and closes the picker.
 */
package brareno;

import android.content.Intent;
import android.view.View;

import app.ui.base.BaseActivity;
import strings.StringDecoder;
import prefs.PreferenceStore;
import navigation.ActivityNavigator;
import calmenix.rainsounds.sleepsounds.bed.SetBedTimeActivity;
import calmenix.rainsounds.sleepsounds.splash.SelectTypeActivity;

public final class SetBedTimeConfirmListener
implements View.OnClickListener {

    public final int mode;
    public final BaseActivity host;

    public SetBedTimeConfirmListener(BaseActivity host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            default:
                SelectTypeActivity selectActivity = (SelectTypeActivity)this.host;
                int[] selectionOrder = selectActivity.selectionOrder;
                // The scan starts from element 0; if all four are -1, max stays -1, nextRank
                // becomes 0 and the code comes out as 1234.
                int max = selectionOrder[0];
                for (int value : selectionOrder) {
                    if (value > max) {
                        max = value;
                    }
                }
                // unselected types (-1) are ranked after every selected one
                int nextRank = max + 1;
                // Ranks are copied so the activity's selectionOrder itself is not reordered.
                int[] ranks = new int[4];
                int[] currentOrder = selectActivity.selectionOrder;
                ranks[0] = currentOrder[0];
                ranks[1] = currentOrder[1];
                ranks[2] = currentOrder[2];
                ranks[3] = currentOrder[3];
                int[] types = {1, 2, 3, 4};
                for (int index = 0; index < 4; index++) {
                    if (ranks[index] == -1) {
                        ranks[index] = nextRank;
                    }
                }
                // bubble sort the ranks, moving the type numbers along with them
                for (int pass = 0; pass < 3; pass++) {
                    int next;
                    for (int position = 0; position < 3 - pass; position = next) {
                        int rank = ranks[position];
                        next = position + 1;
                        // Only a strictly greater rank swaps, so types with equal rank, such as
                        // all unselected ones, keep ascending type order.
                        if (rank > ranks[next]) {
                            int swapRank = ranks[position];
                            ranks[position] = ranks[next];
                            ranks[next] = swapRank;
                            int swapType = types[position];
                            types[position] = types[next];
                            types[next] = swapType;
                        }
                    }
                }
                // Each type is one digit from 1 to 4. Example: selectionOrder {2, -1, 0, 1} gives
                // max 2 and ranks {2, 3, 0, 1}; sorting yields types {3, 4, 1, 2}, stored as 3412.
                int typeCode = types[0] * 1000 + types[1] * 100 + types[2] * 10 + types[3];
                PreferenceStore.getInstance(selectActivity).putInt(StringDecoder.decode("",""), typeCode);
                // The code is written before moving to the next step.
                selectActivity.proceedNext();
                ActivityNavigator.logEvent(selectActivity, StringDecoder.decode("",""));
                return;
            case 0:
                SetBedTimeActivity timeActivity = (SetBedTimeActivity)this.host;
                int hour = timeActivity.hourPicker.getValue();
                int minute = timeActivity.minutePicker.getValue();
                Intent result = new Intent();
                result.putExtra(StringDecoder.decode("",""), hour);
                result.putExtra(StringDecoder.decode("",""), minute);
                // Result code 1012 matches the request code BedTimePickListener uses when opening
                // this picker.
                timeActivity.setResult(1012, result);
                timeActivity.finish();
        }
    }
}
