// Stand-in for ExoPlayer's DefaultLoadErrorHandlingPolicy (obfuscated upstream.a_2); only passed along.
package com.google.android.exoplayer2.upstream;

public final class a_2 {
}
