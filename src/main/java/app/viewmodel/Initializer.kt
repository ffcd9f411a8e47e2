package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.a0_2
import functions.UnaryFunction

class Initializer<T : ViewModel>(val clazz: Class<T>) {
    /**
     * Every Initializer shares this same function object, whatever clazz is.
     */
    @Suppress("UNCHECKED_CAST")
    val initializer: UnaryFunction<CreationExtras, T> = a0_2.d.i as UnaryFunction<CreationExtras, T>
}
