/*
 * Each var delegates to a BooleanPreference through Kotlin's by, so reading or writing isSplashAd
 * goes through that preference with key "debug_splash_ad" and default false. Java code can also
 * reach the preferences directly through the @JvmField fields.
 */
package settings

import kotlin.reflect.KProperty
import preferences.BooleanPreference

/** The app's on/off settings, each a Boolean preference. */
object SettingsStore {

    /** The notification permission dialog is still to be shown. */
    @JvmField
    val showNotificationDialog = BooleanPreference("show_notification_dialog", true)

    /** Debug switch: show the splash ad. */
    @JvmField
    val splashAd = BooleanPreference("debug_splash_ad", false)

    /** Debug switch: show the subscribe guide on every start. */
    @JvmField
    val alwaysShowGuide = BooleanPreference("debug_always_show_guide", false)

    /**
     * Private and outside delegatedProperties; only isFirstResume reaches it.
     */
    private val firstResume = BooleanPreference("first_resume", true)

    var isSplashAd: Boolean by splashAd
    var isAlwaysShowGuide: Boolean by alwaysShowGuide
    var isNotificationDialogDue: Boolean by showNotificationDialog

    /** The first resume of the main screen since the app was installed is still to come. */
    var isFirstResume: Boolean by firstResume

    /** The properties the delegates above serve: [0] splash ad, [1] always show guide, [2] notification dialog. */
    @JvmField
    val delegatedProperties: Array<KProperty<Any?>> =
        arrayOf(SettingsStore::isSplashAd, SettingsStore::isAlwaysShowGuide, SettingsStore::isNotificationDialogDue)

    /** Set when the splash screen skips its start on some devices (written only). */
    @JvmField
    var splashBypass = false

    /**
     * Inverts the delegated value: on a fresh install this is false, since the preference defaults
     * to true.
     */
    fun isNotificationPromptShown(): Boolean = !isNotificationDialogDue
}
