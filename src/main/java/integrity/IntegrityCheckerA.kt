/*
 * Puts inherited SignatureReader helpers under this object's names, with a Random beside them.
 * getSignature returns the certificate text, and fail ends in exit, whose Nothing type means the
 * caller never continues.
 */
package integrity

import android.content.Context
import app.integrity.SignatureReader
import kotlin.random.Random
import strings.StringDecoder

/**
 * Signature check used by the screens: reads the app's signing certificate (see [SignatureReader]) and ends
 * the process when the caller finds it wrong.
 */
object IntegrityCheckerA : SignatureReader() {

    /** Seeded from the clock when this object is first used. */
    @JvmField
    val random: Random = StringDecoder.fromSeed(System.currentTimeMillis())

    fun getSignature(context: Context): String = readSignatureChars(context)

    fun fail(): Nothing = exit()
}
