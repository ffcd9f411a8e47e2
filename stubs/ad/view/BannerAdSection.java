// Stand-in for the myTarget SDK's image banner section.
package ad.view;

import java.util.ArrayList;
import java.util.List;

import media.ImageData;

public class BannerAdSection extends AdSectionBase {
    public final List<ImageData> images = new ArrayList<>();
}
