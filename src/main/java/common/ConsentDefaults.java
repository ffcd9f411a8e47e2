/*
 * One shared ConsentListener whose onFinished does nothing, so ending the consent step triggers no
 * further work.
 */
package common;

import consent.ConsentListener;

/** The listener SplashActivity gives ConsentManager: the splash goes on by its own timers, so it waits for nothing. */
public final class ConsentDefaults {
    public static final ConsentListener LISTENER = new ConsentListener() {
        @Override
        public void onFinished() {
        }
    };

    private ConsentDefaults() {
    }
}
