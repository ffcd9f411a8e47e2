// Stand-in for the myTarget SDK's request section: its URL, redirect count, settings (null, -1 or
// false when unset), stats and the child sections to load after it.
package ad.view;

import java.util.ArrayList;
import java.util.List;

import com.my.target.AdChoicesInfo;

public class AdSection {
    public String url;
    public int redirectCount;
    public int sectionId;
    public int slotId;
    public String adId;
    public String title;
    public String advertisingLabel;
    public int doOnEmptyResponseFromId = -1;
    public boolean doAfter;
    public boolean isMidrollPoint;
    public int style = -1;
    public int clickArea = -1;
    public float allowCloseDelay = -1F;
    public float point = -1F;
    public float pointP = -1F;
    public Boolean allowClose;
    public Boolean hasPause;
    public Boolean allowSeek;
    public Boolean allowSkip;
    public Boolean allowTrackChange;
    public Boolean directLink;
    public Boolean openInBrowser;
    public Boolean allowReplay;
    public Boolean allowBackButton;
    public Boolean automute;
    public Boolean autoplay;
    public Boolean logErrors;
    public List<BannerItem> impressions;
    public List<CompanionBanner> companions;
    public final List<AdSection> childSections = new ArrayList<>();
    public final List<BannerItem> statistics = new ArrayList<>();
    public final AdItemCollection items = new AdItemCollection();
    public OmData omData;
    public AdChoicesInfo adChoices;

    public static AdSection fromUrl(String url) {
        AdSection section = new AdSection();
        section.url = url;
        return section;
    }
}
