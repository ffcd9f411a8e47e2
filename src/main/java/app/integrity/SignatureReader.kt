/*
 * Base class shared by the guard objects: readSignatureChars gives the first signature in
 * character form, and exit stops the process.
 */
package app.integrity

import android.content.Context
import kotlin.system.exitProcess

/**
 * What the signature checks of the screens share, as [IntegrityChecker] does it: the app's first signing
 * certificate as characters, and ending the process when a check fails.
 */
abstract class SignatureReader {

    /** The package's first signature, toCharsString(); "" when it cannot be read. */
    protected fun readSignatureChars(context: Context): String {
        return try {
            // 64 is PackageManager.GET_SIGNATURES
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 64)
            // A missing package, a null signature array or an empty one all throw, land in the
            // catch and yield the empty string.
            packageInfo.signatures!![0].toCharsString()
        } catch (e: Exception) {
            ""
        }
    }

    protected fun exit(): Nothing {
        // Status 0, so the process ends as a normal exit.
        exitProcess(0)
    }
}
