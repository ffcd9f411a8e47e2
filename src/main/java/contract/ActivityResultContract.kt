/*
 * Maps a typed input to a launch Intent, and a result code plus Intent to a typed output;
 * getSynchronousResult yields null unless overridden.
 */
package contract

import android.content.Context
import android.content.Intent

abstract class ActivityResultContract<I, O> {

    abstract fun createIntent(context: Context, input: I): Intent

    abstract fun parseResult(resultCode: Int, intent: Intent?): O

    open fun getSynchronousResult(
        context: Context,
        input: I
    ): SynchronousResult<O>? {
        return null
    }

    class SynchronousResult<T>(val value: T)
}
