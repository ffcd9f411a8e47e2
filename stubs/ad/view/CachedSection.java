// Stand-in for the myTarget SDK's preloaded (cached) response.
package ad.view;

public class CachedSection extends AdResult {
}
