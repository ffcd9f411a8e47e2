/*
 * Holds the display names for the debug language picker, each written in its own language so users
 * can find theirs.
 */
package prefs;

/** The debug language list: index 0 keeps the system's language, index n is LanguageLocales entry n-1. */
public final class LanguageNames {
    /**
     * Order matters: entry n maps to locale n-1, so adding or moving a name here needs the same
     * change in LanguageLocales.
     */
    public static final String[] NAMES = {
            "Default", "English", "العربية", "Dansk", "Deutsch", "Español", "فارسی", "Français",
            "Bahasa Indonesia", "Italiano", "日本語", "한국어", "Bahasa Melayu", "Nederlands", "Polski",
            "Português", "Română", "Русский", "Svenska", "ไทย", "Türkçe", "Українська", "Tiếng Việt",
            "简体中文", "繁體中文"
    };

    private LanguageNames() {
    }
}
