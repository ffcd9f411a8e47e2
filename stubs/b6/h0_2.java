// Stand-in for ExoPlayer's ProgressiveMediaExtractor factory (obfuscated b6.h0_2); only passed along.
package b6;

import h5.f_2;

public final class h0_2 {

    public h0_2(f_2 extractorsFactory) {
    }
}
