/*
 * Robolectric test of NativeBannerAdManager used through the NativeViewRegistry interface. It
 * builds an ad view, registers three of its four children, and checks three things: clicks on
 * registered views reach the BannerAd listener, one show is reported once the main looper runs,
 * and unregistering removes the click listeners. The counters are fields because the anonymous
 * listener cannot change local variables.
 */
package ad.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import com.my.target.NativeBannerAdManager;

import adviews.AdMarkerView;
import ads.BannerAd;
import app.model.AdStateSnapshot;

/** The native banner's engine as VkNativeBanner drives it: registerView, then clicks and the show. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NativeViewRegistryTest {
    int clicks;
    int shows;

    @Test
    public void registersTheListedViewsFindsTheIconViewAndReportsShowAndClicks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BannerAd ad = new BannerAd();
        ad.listener = new BannerAd.AdListener() {
            @Override
            public void onShow() {
                shows++;
            }

            @Override
            public void onClick() {
                clicks++;
            }
        };
        AdStateSnapshot snapshot = new AdStateSnapshot();
        snapshot.title = "Title";
        NativeBannerAdManager manager = new NativeBannerAdManager(ad, snapshot, activity);
        NativeViewRegistry registry = manager;

        // The ad view VkNativeBanner builds: texts, a button and the marker in the icon container.
        LinearLayout adView = new LinearLayout(activity);
        TextView title = new TextView(activity);
        TextView other = new TextView(activity);
        Button action = new Button(activity);
        LinearLayout iconContainer = new LinearLayout(activity);
        AdMarkerView marker = new AdMarkerView(activity);
        iconContainer.addView(marker);
        adView.addView(title);
        adView.addView(other);
        adView.addView(action);
        adView.addView(iconContainer);
        activity.setContentView(adView);

        // The registry hands back the same snapshot object that was passed to the manager's
        // constructor.
        assertSame(snapshot, registry.getAdInfo());
        // Only title, action and marker are passed, so other gets no click listener; the last
        // argument is 0.
        registry.registerView(adView, Arrays.asList(title, action, marker), 0);

        // The engine's ad holder takes the AdMarkerView from the registered list as its ad view,
        // although it sits inside iconContainer.
        assertSame(marker, manager.engine.adHolder.getAdView());
        assertFalse(other.hasOnClickListeners());
        title.performClick();
        marker.performClick();
        // One click each from title and marker; a click on any registered view reaches the
        // listener's onClick.
        assertEquals(2, clicks);

        // shows is read only after the main looper has run its queued work, and by then exactly
        // one show has been reported.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shows);

        registry.unregisterView();
        assertFalse(title.hasOnClickListeners());
        // With its listener gone, performClick returns false and the count stays at 2.
        assertFalse(action.performClick());
        assertEquals(2, clicks);
    }
}
