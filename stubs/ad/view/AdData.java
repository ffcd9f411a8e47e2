// Stand-in for the myTarget SDK's native ad data: images, video, link block and promo cards.
package ad.view;

import java.util.ArrayList;
import java.util.List;

import media.ImageData;
import media.VideoData;

public class AdData extends AdBanner {
    public ListenerSet<VideoData> videoBanner;
    public ImageData image;
    public ImageData icon;
    public ImageData linkIcon;
    public AdLinkBlock linkBlock;
    public String linkText;
    public Object viewSettings;
    public Object viewability;
    public final List<AdItem> cards = new ArrayList<>();

    public List<AdItem> getCards() {
        return cards;
    }
}
