// Stand-in for the myTarget SDK's block stat item.
package ad.view;

public class ExtraItem extends AdItem2 {
}
