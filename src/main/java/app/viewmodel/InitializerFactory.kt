package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Only the CreationExtras overload can build a model; the class-only overload always throws.
 */
class InitializerFactory(vararg val initializers: Initializer<*>) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        throw UnsupportedOperationException("Factory.create(String) is unsupported.  This Factory requires `CreationExtras` to be passed into `create` method.")
    }

    /**
     * Creates the model through the initializer registered for [modelClass].
     * When several initializers match, the last one wins.
     *
     * @param modelClass the class whose instance is requested
     * @param extras     passed on to the initializer
     * @return the created model
     */
    fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        var t: ViewModel? = null
        for (initializer in initializers) {
            if (initializer.clazz == modelClass) {
                @Suppress("UNCHECKED_CAST")
                t = initializer.initializer.apply(extras) as? ViewModel
            }
        }
        // Throws IllegalArgumentException when no initializer matches modelClass, or when the last
        // match returns something that is not a ViewModel.
        requireNotNull(t) { "No initializer set for given class ${modelClass.name}" }
        return t as T
    }
}
