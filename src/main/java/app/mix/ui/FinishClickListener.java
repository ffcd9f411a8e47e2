package app.mix.ui;

import android.view.View;

import calmenix.rainsounds.sleepsounds.fdiscover.create.SelectCoverAndNameActivity;

/**
 * 点击：关闭当前封面命名页并返回。 */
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
