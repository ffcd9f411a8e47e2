// Stand-in for the myTarget SDK's parsed instream response: the section built and any mediation banner.
package ad.view;

public class AdResponse extends AdResult {
    public AdSectionBase section;
    public MediationBanner mediationBanner;
}
