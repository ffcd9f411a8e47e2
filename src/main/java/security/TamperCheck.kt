/*
 * The same inherited reader and exit as SecurityChecker, each reachable under two names; both
 * Random fields refer to a single instance.
 */
package security

import android.content.Context
import app.integrity.SignatureReader
import kotlin.random.Random
import strings.StringDecoder

/**
 * Signature check used by the screens: reads the app's signing certificate (see [SignatureReader]) and ends
 * the process when the caller finds it wrong.
 */
object TamperCheck : SignatureReader() {

    /** Seeded from the clock when this object is first used. */
    @JvmField
    val random: Random = StringDecoder.fromSeed(System.currentTimeMillis())

    /** The same as [random]. */
    @JvmField
    val RANDOM: Random = random

    /**
     * Returns the inherited reader's characters unchanged; comparing them is left to the caller.
     */
    fun readPayload(context: Context): String = readSignatureChars(context)

    /** The same as [readPayload]. */
    fun readText(context: Context): String = readSignatureChars(context)

    /**
     * Typed Nothing, so callers need no code after it.
     */
    fun reportTamper(): Nothing = exit()

    /** The same as [reportTamper]. */
    fun fail(): Nothing = exit()
}
