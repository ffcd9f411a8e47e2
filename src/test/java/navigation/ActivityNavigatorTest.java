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
    public void logVariantsRecordAnEventAndErrorsShowAToast() {
        Application app = RuntimeEnvironment.getApplication();
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(app);
        int before = analytics.events.size();

        ActivityNavigator.trackPlay(app, "play");
        ActivityNavigator.navigate(app, "subscribe");
        ActivityNavigator.showError(app, "load failed");

        assertEquals(before + 2, analytics.events.size());
        assertEquals("subscribe", analytics.events.get(before + 1).name);
        assertEquals("load failed", ShadowToast.getTextOfLatestToast());
    }
}
