/*
 * Singleton that reads the signing certificate's text and can end the process, both through
 * SignatureReader; each paired method is a plain alias of the other. It also holds a Random that
 * StringDecoder.fromSeed makes from the clock at first use. RangeHelper.pick draws from it, so the
 * numbers differ between runs.
 */
package app.checksum

import android.content.Context
import app.integrity.SignatureReader
import kotlin.random.Random
import strings.StringDecoder

/**
 * Signature check used by the screens: reads the app's signing certificate (see [SignatureReader]) and ends
 * the process when the caller finds it wrong.
 */
object ChecksumGuard : SignatureReader() {

    /** Seeded from the clock when this object is first used. */
    @JvmField
    val random: Random = StringDecoder.fromSeed(System.currentTimeMillis())

    object RangeHelper {
        /** A number from [from] up to, but not including, [until], from [random]. */
        @JvmStatic
        fun pick(from: Int, until: Int): Int = random.nextInt(from, until)
    }

    fun getSignature(context: Context): String = readSignatureChars(context)

    /** The same as [getSignature]. */
    fun readSignatureBuy(context: Context): String = readSignatureChars(context)

    fun abort(): Nothing = exit()

    /** The same as [abort]. */
    fun halt(): Nothing = exit()
}
