// Stand-in for ExoPlayer's ExoPlayer interface with its Builder: the builder holds the Context.
package com.google.android.exoplayer2;

import android.content.Context;

public interface ExoPlayer {

    final class Builder {
        public final Context context;
        public boolean buildCalled;

        public Builder(Context context) {
            this.context = context;
        }
    }
}
