/*
 * Ends the process unless a fixed 31-character slice of the app's first signing certificate string
 * matches an expected value. readSignature returns an empty string when the package manager looks
 * proxied or isDangerous2 flags the application class. On an empty string the substring call
 * throws, and the catch halts. key is a time-seeded random source that is also exposed as random.
 */
package app.integrity

import android.annotation.SuppressLint
import android.content.Context
import rng.RandomSource
import encoding.AppCharsets
import strings.StringSearch
import strings.StringDecoder
import java.lang.reflect.Proxy
import kotlin.system.exitProcess

object IntegrityChecker {
    private val key = StringDecoder.fromSeed(System.currentTimeMillis())

    @JvmStatic
    fun verifySignature(context: Context) {
        try {
            val signature = this.readSignature(context)
            val fragment = signature.substring(923, 954)
            val bytes1 = fragment.toByteArray(AppCharsets.DEFAULT)
            val bytes2 = "6e080ec0f34a590a5ca6305f29013da".toByteArray(AppCharsets.DEFAULT)
            // About half of calls, by the parity of the current millisecond, take the partial
            // comparison.
            if (System.currentTimeMillis() % 2 == 0L) {
                // Only a randomly sized leading part of the fragment is compared
                val last = (key as RandomSource).nextInt(0, bytes1.size / 2)
                for (index in 0..last) {
                    if (bytes1[index] != bytes2[index]) {
                        this.halt()
                    }
                }
                return
            }
            // contentEquals also compares lengths.
            if (!bytes2.contentEquals(bytes1)) {
                this.halt()
            }

        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception, including a signature too short for the slice, halts.
            halt()
        }

    }

    private fun halt(): Nothing {
        exitProcess(0)
    }

    private fun readSignature(context: Context): String {
        // Checked before the try block.
        if (this.detectProxy(context)) return ""

        return try {
            if (this.isDangerous2(context)) return ""
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 64)
            // A null signatures array throws here, and the catch turns it into an empty string.
            packageInfo.signatures!![0].toCharsString()
        } catch (e: Exception) {
            ""
        }

    }

    // Any application class not named BaseApplication counts as tampered
    private fun isDangerous2(context: Context): Boolean {
        val application = context.applicationContext
        if (application.javaClass.simpleName == "BaseApplication") {
            var superclass = application.javaClass.superclass
            // Walks the superclass chain up to android.app.Application. A class name containing
            // "Killer" anywhere on the way marks the app.
            while (superclass != null && superclass.name != "android.app.Application") {
                if (StringSearch.contains(superclass.name, "Killer")) {
                    return true
                }

                superclass = superclass.superclass
            }
            return false
        }

        return true
    }

    @SuppressLint("DiscouragedPrivateApi")
    private fun detectProxy(context: Context): Boolean {
        return try {
            // If the field is missing or unreadable, the catch returns false, which counts as not
            // proxied.
            val field = context.packageManager.javaClass.getDeclaredField("mPM")
            field.isAccessible = true
            Proxy.isProxyClass(field.get(context.packageManager).javaClass)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }

    }

    /** The random source of [verifySignature], for the checks of other screens that use this checker. */
    @JvmField
    val random: RandomSource = key

    /** The signature [verifySignature] reads, for the checks of other screens. */
    fun getSignature(context: Context): String = readSignature(context)

    /** The same as [getSignature]. */
    fun readPayload(context: Context): String = readSignature(context)

    /** Ends the process, as a failed [verifySignature] does. */
    fun fail(): Nothing = halt()

    /** The same as [fail]. */
    fun reportTamper(): Nothing = halt()

}
