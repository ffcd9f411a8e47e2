// Stand-in for the Pudding library's banner view, Choco (the library is not served): a plain text
// strip. Called members only.
package com.zcy.pudding;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class Choco extends TextView {
    public Choco(Context context) {
        super(context);
        setBackgroundColor(0xFF323232);
        setTextColor(0xFFFFFFFF);
        setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
    }

    /** A styling setter of the library; the plain strip has nothing to set. */
    public void c() {
    }
}
