// Stand-in for Google Play services measurement's obfuscated flag source type (not served here);
// callers only read the shared instance in f1_2.
package h8;

public final class e1_2 {
}
