package ad.view;

/**
 * Settings holder; its fields stay null, 0 and false until assigned.
 */
public final class ViewSettings2 extends AdSectionBase {

    public String label;
    public float ratio;
    public boolean enabled;

    public ViewSettings2() {
        super();
    }
}
