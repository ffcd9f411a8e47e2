// Stand-in for the myTarget SDK's link block of a native ad; only passed along.
package ad.view;

public class AdLinkBlock {
}
