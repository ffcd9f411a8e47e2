// Stand-in for Google Play services measurement's obfuscated flag supplier interface (not served here).
package h8;

public interface d1_2 {
    Object zza();
}
