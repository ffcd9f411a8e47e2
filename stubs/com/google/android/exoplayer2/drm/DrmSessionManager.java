// Stand-in for ExoPlayer's DrmSessionManager; only passed along.
package com.google.android.exoplayer2.drm;

public interface DrmSessionManager {
}
