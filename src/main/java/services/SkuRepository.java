/*
 * Static accessor that returns the SettingsStore object itself; it builds nothing and keeps no
 * state.
 */
package services;

import settings.SettingsStore;

/** Hands the app's settings store to UpdateManager, which caches it at start (BaseApplication.onCreate). */
public final class SkuRepository {
    private SkuRepository() {
    }

    public static SettingsStore load() {
        return SettingsStore.INSTANCE;
    }
}
