// Stand-in for ExoPlayer's StreamKey; only its type is used.
package com.google.android.exoplayer2.offline;

public final class StreamKey {
}
