/*
 * Holds the key as an Object; AdConfigFactory casts it to String.
 */
package adposition;

/** The placement key a request list is built for ("AD_INTERSTITIAL", or "" for the banner and native slots). */
public class AdPosition {
    public Object value;

    public AdPosition(Object value) {
        this.value = value;
    }
}
