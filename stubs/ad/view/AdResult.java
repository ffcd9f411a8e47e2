// Stand-in for the myTarget SDK's base type of a parsed ad response.
package ad.view;

public class AdResult {
}
