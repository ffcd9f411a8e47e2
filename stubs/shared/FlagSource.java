// Stand-in for a Google Play services measurement internal (flag source type, renamed in this build;
// not served here); callers only read the shared instance in FlagRegistry.
package shared;

public final class FlagSource {
}
