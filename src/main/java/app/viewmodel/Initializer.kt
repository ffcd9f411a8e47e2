package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import functions.UnaryFunction

class Initializer<T : ViewModel>(val clazz: Class<T>) {
    /**
     * Makes a new instance of clazz through its no-argument constructor.
     */
    @Suppress("UNCHECKED_CAST")
    val initializer: UnaryFunction<CreationExtras, T> = object : UnaryFunction<CreationExtras, T> {
        override fun apply(arg: CreationExtras): T = ViewModelProvider.NewInstanceFactory().create(clazz)
    }
}
