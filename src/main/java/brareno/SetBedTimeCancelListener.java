/*
 * Click handler for two screens, chosen by mode. Mode 0 closes the bed time picker without setting
 * a result, so the caller receives the default cancelled result and no time. Any other mode
 * toggles type 3 on the type selection screen using its meditation view.
 */
package brareno;

import android.app.Activity;
import android.view.View;

import app.ui.base.BaseActivity;

import calmenix.rainsounds.sleepsounds.bed.SetBedTimeActivity;
import calmenix.rainsounds.sleepsounds.splash.SelectTypeActivity;

public final class SetBedTimeCancelListener implements View.OnClickListener {
    public final int mode;
    public final BaseActivity host;

    public SetBedTimeCancelListener(BaseActivity host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            default:
                SelectTypeActivity selectActivity = (SelectTypeActivity)this.host;
                selectActivity.toggleTypeSelection(3, selectActivity.meditationTypeView);
                return;
            case 0:
                Activity timeActivity = (SetBedTimeActivity)this.host;
                timeActivity.finish();
        }
    }
}
