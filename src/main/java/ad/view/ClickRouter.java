/*
 * Dispatches a click to one of three targets, chosen by the action code. Code 0 calls a on the
 * target's h. Code 1 calls b on the target's listener w when one is set. Any other code opens a
 * multi-choice dialog on a DebugAdActivity, using its static title, labels, checked flags and
 * keys. The target must be of the type its action expects, or the cast throws ClassCastException.
 */
package ad.view;

import android.view.View;

import calmenix.rainsounds.sleepsounds.util.debug.DebugAdActivity;

public final class ClickRouter implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ClickRouter(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                com.my.target.z _this = (com.my.target.z) target;
                _this.h.a();

                return;
            case 1:
                com.my.target.u2_2 clickSource = (com.my.target.u2_2) target;
                com.my.target.m2_2.a_2 clickListener = clickSource.w;

                // With no listener set, the click is ignored. The listener must be a w1_2.d_2 for
                // the cast to succeed.
                if (clickListener != null) {
                    ((com.my.target.w1_2.d_2) clickListener).b();
                }

                return;
            default:
                DebugAdActivity adActivity = (DebugAdActivity) target;
                adActivity.showMultiChoiceDialog(DebugAdActivity.title1, DebugAdActivity.labels3, DebugAdActivity.checked3, DebugAdActivity.keys3);

                return;
        }
    }
}
