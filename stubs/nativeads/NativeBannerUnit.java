// Stand-in for the myTarget SDK's native banner ad (renamed NativeBannerUnit by the callers; the SDK is not
// on Maven Central): load() answers on the main looper with placeholder texts, and its engine records the
// views the app registers and reports a click on any of them.
package nativeads;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import ad.view.AdError;
import ad.view.NativeViewRegistry;
import adsdk.StandIn;
import app.model.AdStateSnapshot;
import loaderrors.LoadingError;

public class NativeBannerUnit {
    public interface Listener {
        void onLoad(AdStateSnapshot snapshot);

        void onNoAd(LoadingError reason);

        void onClick();

        void onShow();
    }

    public static final class Options {
        public int cachePolicy;
    }

    public final Options options = new Options();
    public int adChoicesPlacement;
    public Listener listener;
    public NativeViewRegistry engine;
    private final int slotId;

    public NativeBannerUnit(int slotId, Context context) {
        this.slotId = slotId;
    }

    public void load() {
        StandIn.post(() -> {
            Listener l = listener;
            if (l == null) {
                return;
            }
            if (StandIn.noFill) {
                l.onNoAd(new AdError(1, "No ad for slot " + slotId));
                return;
            }
            Engine e = new Engine();
            engine = e;
            l.onLoad(e.snapshot);
        });
    }

    /** The placeholder ad's engine. */
    final class Engine implements NativeViewRegistry {
        final AdStateSnapshot snapshot = new AdStateSnapshot();
        final List<View> registered = new ArrayList<>();

        Engine() {
            snapshot.title = "Ad";
            snapshot.description = "";
            snapshot.ctaText = "";
        }

        @Override
        public void registerView(View view, List<View> clickableViews, int index) {
            registered.clear();
            registered.addAll(clickableViews);
            for (View v : clickableViews) {
                v.setOnClickListener(c -> {
                    if (listener != null) {
                        listener.onClick();
                    }
                });
            }
            if (listener != null) {
                listener.onShow();
            }
        }

        @Override
        public void unregisterView() {
            for (View v : registered) {
                v.setOnClickListener(null);
            }
            registered.clear();
        }

        @Override
        public AdStateSnapshot getAdInfo() {
            return snapshot;
        }
    }
}
