/*
 * Runs process start-up in a fixed order. First a guard check decides whether start-up goes ahead
 * at all. If it does, the application is published to a static holder and process-wide init runs.
 * Then ads and update state are reset, SKU config is loaded and premium product ids are
 * registered. Last, several stored strings are copied from preferences into static fields of
 * StoreKeys. A failure inside the ads, update or SKU block is printed and swallowed, so the
 * preference reads after it still run.
 */
package calmenix.rainsounds.sleepsounds.base;

import android.app.Application;
import android.content.Context;

import prefs.PreferenceStore;

import app.store.StoreKeys;

import app.update.UpdateManager;

import strings.StringDecoder;
import init.ProcessInit;

import common.AppHolder;

import iap.SkuRegistry;

import services.ServiceAds;
import services.SkuRepository;

import startup.GuardState;
import startup.PackageInfoSource;
import startup.StartupGuard;

public class BaseApplication extends Application {

    @Override
    public final void onCreate() {
        // The guard reports true when the app must not start normally
        if (new StartupGuard(
                this,
                Runtime.getRuntime(),
                new PackageInfoSource(this, getPackageManager()),
                GuardState.STATE
        ).check()) {
            // Returning before super.onCreate() skips every later step, so none of the static
            // state below is set on this path.
            return;
        }

        super.onCreate();

        // Published statically so other code can reach the application object without being handed
        // a Context.
        AppHolder.app = this;
        ProcessInit.init(this);

        // Throwable, not just Exception, is caught, so even an Error here cannot stop the
        // preference reads below. Steps in this block after the one that fails are skipped.
        try {
            UpdateManager.updateChecked = false;
            ServiceAds.getInstance().ready = true;

            UpdateManager.cachedConfig = SkuRepository.load();

            registerPremiumSkus();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Each key's stored string goes into its matching static value. The last four calls also
        // pass a decoded second argument to getString.
        StoreKeys.stateValue = PreferenceStore.from(this).getString(StoreKeys.stateKey);
        StoreKeys.tokenValue = PreferenceStore.from(this).getString(StoreKeys.tokenKey);
        StoreKeys.cacheValue = PreferenceStore.from(this).getString(StoreKeys.cacheKey);
        StoreKeys.textValue = PreferenceStore.from(this).getString(StoreKeys.textKey, StringDecoder.decode("", ""));
        StoreKeys.noteValue = PreferenceStore.from(this).getString(StoreKeys.noteKey, StringDecoder.decode("", ""));
        StoreKeys.tagValue = PreferenceStore.from(this).getString(StoreKeys.tagKey, StringDecoder.decode("", ""));
        StoreKeys.extraValue = PreferenceStore.from(this).getString(StoreKeys.extraKey, StringDecoder.decode("", ""));

    }

    /**
     * Adds two subscription ids to SkuRegistry.subsSkus and one one-time id to
     * SkuRegistry.inAppSkus. The contains check skips any id already present, so calling this
     * again adds no duplicates.
     */
    public final void registerPremiumSkus() {
        SkuRegistry registry = SkuRegistry.INSTANCE;
        String[] subSkus = {
                "calmenix.rainsounds.sleepsounds.premium.monthly",
                "calmenix.rainsounds.sleepsounds.premium.yearly"
        };

        for (String sku : subSkus) {
            if (!SkuRegistry.subsSkus.contains(sku)) {
                SkuRegistry.subsSkus.add(sku);
            }
        }

        registry = SkuRegistry.INSTANCE;
        String[] lifetimeSkus = {
                "calmenix.rainsounds.sleepsounds.premium.lifetime"
        };

        for (String sku : lifetimeSkus) {
            if (!SkuRegistry.inAppSkus.contains(sku)) {
                SkuRegistry.inAppSkus.add(sku);
            }
        }
    }

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
}
