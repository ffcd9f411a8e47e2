/*
 * Settings of an HTML ad section: its markup, a ratio and an on/off flag, added to what
 * AdSectionBase holds.
 */
package ad.view;

/**
 * Settings holder; its fields stay null, 0 and false until assigned.
 */
public final class HtmlAdSection extends AdSectionBase {

    public String html;
    public float ratio;
    public boolean enabled;

    public HtmlAdSection() {
        super();
    }
}
