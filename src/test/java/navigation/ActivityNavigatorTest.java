/*
 * Checks that ActivityNavigator.logEvent records one named event on the FirebaseAnalytics instance
 * and that showToast shows its text, both before the calls return.
 */
package navigation;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityNavigatorTest {

    @Test
    public void anEventIsRecordedAndATextShownInAToast() {
        Application app = RuntimeEnvironment.getApplication();
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(app);
        // The shared analytics instance may hold events from earlier tests, so the count is taken
        // first and the new event is read at that index.
        int before = analytics.events.size();

        ActivityNavigator.logEvent(app, "subscribe");
        ActivityNavigator.showToast(app, "load failed");

        assertEquals(before + 1, analytics.events.size());
        assertEquals("subscribe", analytics.events.get(before).name);
        assertEquals("load failed", ShadowToast.getTextOfLatestToast());
    }
}
