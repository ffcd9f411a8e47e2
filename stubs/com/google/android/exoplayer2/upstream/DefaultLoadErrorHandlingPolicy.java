// Stand-in for ExoPlayer's DefaultLoadErrorHandlingPolicy; only passed along.
package com.google.android.exoplayer2.upstream;

public final class DefaultLoadErrorHandlingPolicy {
}
