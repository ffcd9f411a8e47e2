// Stand-in for an obfuscated myTarget SDK hook (m1_2) run with the context before a load result is
// delivered; the stand-in does nothing.
package com.my.target;

import android.content.Context;

public class m1_2 {
    public void c(Context context) {
    }
}
