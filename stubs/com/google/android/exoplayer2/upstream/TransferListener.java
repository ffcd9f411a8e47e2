// Stand-in for ExoPlayer's TransferListener; only its type is used.
package com.google.android.exoplayer2.upstream;

public interface TransferListener {
}
