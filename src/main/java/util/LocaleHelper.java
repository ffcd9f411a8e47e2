/*
 * applyLocale makes the chosen locale the JVM default and writes it into the context's Resources.
 */
package util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

import locales.LanguageLocales;

/** Applies the language chosen in the app: index 0 keeps the system's, index n is LanguageLocales entry n-1. */
public final class LocaleHelper {
    public static final String LANGUAGE_KEY = "language_index";

    private static Locale systemLocale;

    private LocaleHelper() {
    }

    public static void applyLocale(Context context, int index) {
        // Captured on the first call, before this code changes the default, so index 0 can restore
        // it.
        if (systemLocale == null) {
            systemLocale = Locale.getDefault();
        }
        LanguageLocales[] languages = LanguageLocales.values();
        // Out of range falls back to the system locale: with 5 languages, 6 or -1 gives
        // systemLocale, and 5 gives entry 4.
        Locale locale = index > 0 && index <= languages.length
                ? (Locale) languages[index - 1].getLocale()
                : systemLocale;
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
