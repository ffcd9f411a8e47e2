// Stand-in for an outside class of the obfuscated package d1 (renamed beyond recognition; no served
// package is known to have it); iap/ParcelHelper.kt only creates one, as a lock object.
package d1;

public final class b_2 {
}
