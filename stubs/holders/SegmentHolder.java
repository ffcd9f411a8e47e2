// Stand-in for an outside class that R8 merged into SegmentedChannelHelper and renamed beyond
// recognition (no served package is known to have it); the caller only creates one.
package holders;

public final class SegmentHolder {
}
