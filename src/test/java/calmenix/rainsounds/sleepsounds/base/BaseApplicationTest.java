/*
 * Checks BaseApplication's startup. Before the test's own onCreate call, the guard state is off
 * and AppHolder holds the application. onCreate reads a value stored under StoreKeys.stateKey back
 * into StoreKeys.stateValue, and the SKU lists hold each premium product once.
 */
package calmenix.rainsounds.sleepsounds.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.store.StoreKeys;
import common.AppHolder;
import iap.SkuRegistry;
import prefs.PreferenceStore;
import startup.GuardState;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {
    @Test
    public void startRegistersThePremiumSkusOnceAndReadsTheStoredValues() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        assertFalse(GuardState.STATE.get());
        assertSame(app, AppHolder.app);

        PreferenceStore.from(app).putString(StoreKeys.stateKey, "restored");
        // Robolectric has already run onCreate for this application, so this is a second run. The
        // exact list checks below fail if that run appended the SKUs again.
        app.onCreate();

        assertEquals("restored", StoreKeys.stateValue);
        assertEquals(Arrays.asList("calmenix.rainsounds.sleepsounds.premium.monthly",
                "calmenix.rainsounds.sleepsounds.premium.yearly"), SkuRegistry.subsSkus);
        assertEquals(Arrays.asList("calmenix.rainsounds.sleepsounds.premium.lifetime"), SkuRegistry.inAppSkus);
    }
}
