// Stand-in for the myTarget SDK's callback of a cached-section load.
package ad.view;

public interface SectionLoadCallback extends com.my.target.LoadCallback<CachedSection> {
    void onResult(CachedSection section, AdError error);
}
