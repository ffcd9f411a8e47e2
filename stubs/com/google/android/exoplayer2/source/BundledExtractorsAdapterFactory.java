// Stand-in for the ProgressiveMediaExtractor.Factory that ExoPlayer's ProgressiveMediaSource.Factory
// makes from an ExtractorsFactory (a lambda there, giving a BundledExtractorsAdapter per player, so
// it has no name of its own); only passed along.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;

public final class BundledExtractorsAdapterFactory implements ProgressiveMediaExtractor.Factory {

    /**
     * Drops the factory; ExoPlayer's adapter builds extractors from it.
     */
    public BundledExtractorsAdapterFactory(DefaultExtractorsFactory extractorsFactory) {
    }
}
