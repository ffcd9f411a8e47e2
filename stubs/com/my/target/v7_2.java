// Stand-in for an obfuscated myTarget SDK card slider view (v7_2): its cards-shown listener O0 and
// the numbers of the visible cards (none in the stand-in).
package com.my.target;

import android.content.Context;
import android.view.View;

public class v7_2 extends View {
    public d3_2.a_2 O0;

    public v7_2(Context context) {
        super(context);
    }

    public int[] getVisibleCardNumbers() {
        return new int[0];
    }
}
