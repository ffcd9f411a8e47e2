// Stand-in for the myTarget SDK's media banner (one VAST creative): payload, size, stats, companions
// and play settings.
package ad.view;

import java.util.ArrayList;
import java.util.List;

public class ListenerSet<T> {
    public T payload;
    public int width;
    public int height;
    public String bannerId;
    public String title;
    public float scale;
    public float timeLimit;
    public float allowCloseDelay;
    public boolean allowClose;
    public boolean hasPause;
    public boolean allowReplay;
    public OmData omData;
    public final AdItemCollection items = new AdItemCollection();
    public final List<CompanionBanner> companions = new ArrayList<>();

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getBannerId() {
        return bannerId;
    }
}
