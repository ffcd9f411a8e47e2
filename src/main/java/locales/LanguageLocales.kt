/*
 * Maps each offered language to a Locale, stored as Any. Companion getters, which Java reaches as
 * static methods, read the process default. Each read goes back to Locale.getDefault, so a later
 * change of the default shows up at once.
 */
package locales

import java.util.Locale

/** The languages the app is translated into, in the order of the app's language list (after "default"). */
enum class LanguageLocales(val locale: Any) {
    /**
     * Entry order is the list order, so inserting or moving an entry changes which language each
     * position and ordinal stands for.
     */
    english(Locale.ENGLISH),
    arabic(Locale("ar")),
    danish(Locale("da")),
    german(Locale.GERMAN),
    spanish(Locale("es")),
    persian(Locale("fa")),
    french(Locale.FRENCH),
    indonesian(Locale("in")),
    italian(Locale.ITALIAN),
    japanese(Locale.JAPANESE),
    korean(Locale.KOREAN),
    malay(Locale("ms")),
    dutch(Locale("nl")),
    polish(Locale("pl")),
    portuguese(Locale("pt")),
    romanian(Locale("ro")),
    russian(Locale("ru")),
    swedish(Locale("sv")),
    thai(Locale("th")),
    turkish(Locale("tr")),
    ukrainian(Locale("uk")),
    vietnamese(Locale("vi")),
    chineseSimplified(Locale.SIMPLIFIED_CHINESE),
    chineseTraditional(Locale.TRADITIONAL_CHINESE);

    companion object {
        /** The app's current language: the process default, which LocaleHelper.applyLocale sets. */
        @JvmStatic
        val currentLocale: Locale
            get() = Locale.getDefault()

        /** Whether the current language is Chinese written in traditional characters (Taiwan, Hong Kong, Macau). */
        @JvmStatic
        val isTraditionalChinese: Boolean
            get() {
                val current = currentLocale
                // Either test is enough. zh-Hant-CN is true by its script and zh-TW by its
                // country, while zh-CN and plain zh are false. A language other than zh is false
                // whatever its country.
                return current.language == "zh" &&
                    (current.script == "Hant" || current.country in setOf("TW", "HK", "MO"))
            }
    }
}
