/*
 * Every instance owns its own mutable map from marker keys to values, and the map does not check
 * that a value's type matches its Key<T>.
 */
package app.viewmodel

/**
 * Extra values handed to a ViewModel factory, keyed by [Key]: the shape of lifecycle's CreationExtras
 * (lifecycle 2.5), which the lifecycle in the build lacks and whose map other modules cannot reach.
 * Initializer, InitializerFactory and MutableExtras are written against this class.
 */
abstract class CreationExtras {
    val extras: MutableMap<Key<*>, Any?> = mutableMapOf()

    interface Key<T>

    /** Extras with no entries. */
    object Empty : CreationExtras()
}
