package app.mix.ui;

import android.view.View;

import calmenix.rainsounds.sleepsounds.fdiscover.create.SelectCoverAndNameActivity;

/**
 * Click: closes the cover and name page and goes back. */
public final class FinishClickListener implements View.OnClickListener {
    public final SelectCoverAndNameActivity activity;

    public FinishClickListener(SelectCoverAndNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
