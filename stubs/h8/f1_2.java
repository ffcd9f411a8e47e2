// Stand-in for Google Play services measurement's obfuscated holder of the shared flag source (not served here).
package h8;

public final class f1_2 {
    public static final e1_2 b = new e1_2();

    private f1_2() {
    }
}
