/*
 * Kotlin property delegate that reads and writes one Boolean preference on every access. It keeps
 * no cached value, so each read sees the latest write.
 */
package preferences

import common.AppHolder
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import prefs.PreferenceStore

/**
 * A Boolean stored under [key] in the app's preferences ([PreferenceStore]), read through the application
 * that BaseApplication keeps in [AppHolder]. The key comes from the constructor; the property is ignored.
 */
class BooleanPreference(private val key: String, private val defaultValue: Boolean) : ReadWriteProperty<Any?, Boolean> {

    /**
     * Until something is saved under key, defaultValue is returned.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean =
        PreferenceStore.getInstance(AppHolder.app).preferences.getBoolean(key, defaultValue)

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
        PreferenceStore.getInstance(AppHolder.app).putBoolean(key, value)
    }
}
