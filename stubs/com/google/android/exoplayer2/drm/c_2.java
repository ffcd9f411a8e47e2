// Stand-in for ExoPlayer's DrmSessionManager (obfuscated drm.c_2); only passed along.
package com.google.android.exoplayer2.drm;

public interface c_2 {
}
