/*
 * An AdBanner subtype whose type is "companion", with two string fields that stay null until
 * assigned.
 */
package ad.view;

public final class CompanionBanner extends AdBanner
{

    public String companionHtml;

    public String companionUrl;

    public CompanionBanner()
    {
        type = "companion";
    }
}
