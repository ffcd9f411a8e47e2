// Stand-in for ExoPlayer's ExoPlayer interface (obfuscated j_2) with its Builder (b_2):
// the builder holds the Context; r = buildCalled.
package com.google.android.exoplayer2;

import android.content.Context;

public interface j_2 {

    final class b_2 {
        public final Context a;
        public boolean r;

        public b_2(Context context) {
            this.a = context;
        }
    }
}
