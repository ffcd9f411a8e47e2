// Stand-in for com.zcy.pudding.Pudding (a top banner library, not served): create(activity, block)
// builds a plain text strip (Choco) and lets the block fill it; show() shows it on top of the
// activity's window for three seconds. Called members only.
package com.zcy.pudding;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import functions.UnaryFunction;

public final class Pudding {
    public static final long DURATION_MILLIS = 3000L;

    private final Activity activity;
    private final Choco choco;

    private Pudding(Activity activity, Choco choco) {
        this.activity = activity;
        this.choco = choco;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Pudding create(Activity activity, UnaryFunction block) {
        Choco choco = new Choco(activity);
        block.apply(choco);
        return new Pudding(activity, choco);
    }


    public void show() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        decor.addView(choco, params);
        choco.postDelayed(() -> decor.removeView(choco), DURATION_MILLIS);
    }
}
