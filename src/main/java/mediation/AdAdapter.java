package mediation;

/** Adapter of a format that arrives as a view (banner, native banner, native). */
public abstract class AdAdapter extends MediationAdapter {
}
