// Stand-in for ExoPlayer's FilteringHlsPlaylistParserFactory (obfuscated f6.c_2): a parser factory
// limited to some stream keys.
package f6;

import com.google.android.exoplayer2.offline.StreamKey;

import java.util.List;

public final class c_2 extends e_2 {
    public final e_2 factory;
    public final List<StreamKey> streamKeys;

    public c_2(e_2 factory, List<StreamKey> streamKeys) {
        this.factory = factory;
        this.streamKeys = streamKeys;
    }
}
