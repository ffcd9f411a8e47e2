// Stand-in for ExoPlayer's LoopingMediaSource (obfuscated b6.m_2): plays its child endlessly.
package b6;

public final class m_2 implements s_2 {

    public final s_2 child;

    public m_2(s_2 child) {
        this.child = child;
    }
}
