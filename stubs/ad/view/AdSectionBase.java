// Stand-in for the myTarget SDK's base of a built section (banner): type, stats, time limit and flags.
package ad.view;

import com.my.target.AdChoicesInfo;

public class AdSectionBase {
    public String type;
    public String bannerId;
    public final AdItemCollection items = new AdItemCollection();
    public float timeLimit;
    public OmData omData;
    public AdChoicesInfo adChoices;
    public boolean directLink;
    public boolean openInBrowser;
}
