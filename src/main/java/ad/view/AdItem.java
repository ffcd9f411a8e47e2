/*
 * Plain data holder for one promo card; getLink returns url as stored, so a missing link comes
 * back as null.
 */
package ad.view;

import media.ImageData;

/**
 * One promo card of a native ad: its texts, its image and the link it opens.
 */
public class AdItem {
    public String name;
    public String summary;
    public String extra;
    public ImageData payload;
    public String url;

    public String getLink() {
        return url;
    }
}
