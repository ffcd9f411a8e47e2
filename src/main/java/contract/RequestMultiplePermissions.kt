/*
 * Requests several runtime permissions together and reports a map from each permission to whether
 * it was granted. getSynchronousResult gives a ready answer in two cases: when nothing is asked,
 * or when every permission is already granted. Otherwise it returns null, and the request goes out
 * as an Intent carrying the array under EXTRA_PERMISSIONS. parseResult rebuilds the map from the
 * permissions and grant-result extras of the returned Intent.
 */
package contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import contract.ActivityResultContract.SynchronousResult
import androidx.core.content.ContextCompat

class RequestMultiplePermissions : ActivityResultContract<Array<String>, Map<String/* map key permission */, Boolean/* granted? */>>() {

    override fun createIntent(context: Context, input: Array<String>): Intent =
        Intent(ACTION_REQUEST_PERMISSIONS)
            .putExtra(EXTRA_PERMISSIONS, input)

    override fun getSynchronousResult(
        context: Context,
        input: Array<String>
    ): SynchronousResult<Map<String/* map key permission */, Boolean/* granted? */>>? {
        // An empty request gives an empty map at once, with no permission checks.
        return if (input.isEmpty()) {
            SynchronousResult(emptyMap())
        } else {
            // stops checking at the first permission that is not granted
            val allGranted = input.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
            if (allGranted) {
                // Every requested permission maps to true; a permission listed twice becomes a
                // single key.
                SynchronousResult(input.associateWith { true })
            } else null
        }
    }

    override fun parseResult(
        resultCode: Int,
        intent: Intent?
    ): Map<String/* map key permission */, Boolean/* granted? */> =
        when {
            // A non-OK code, a missing Intent or a missing extra all give an empty map, never
            // entries set to false.
            resultCode != Activity.RESULT_OK -> emptyMap()
            intent == null -> emptyMap()
            else -> {
                val grantResults = intent
                    .getIntArrayExtra(EXTRA_PERMISSION_GRANT_RESULTS)
                val permissions = intent.getStringArrayExtra(EXTRA_PERMISSIONS)
                if (grantResults == null || permissions == null) {
                    emptyMap()
                } else {
                    val size = grantResults.size
                    val booleanList = ArrayList<Boolean>(size)
                    for (r in grantResults) {
                        booleanList.add(r == PackageManager.PERMISSION_GRANTED)
                    }
                    // Null entries are dropped before pairing, so only real permission names
                    // become keys.
                    val permissionList = ArrayList<String>()
                    for (p in permissions)
                        if (p != null) permissionList.add(p)
                    // zip stops at the shorter list, and a repeated key keeps its last value; for
                    // example ["CAMERA", "RECORD_AUDIO"] with results [0, -1] gives {CAMERA=true,
                    // RECORD_AUDIO=false}, because PERMISSION_GRANTED is 0.
                    permissionList.zip(booleanList).toMap()
                }
            }
        }

    companion object {
        const val ACTION_REQUEST_PERMISSIONS: String = "androidx.activity.result.contract.action.REQUEST_PERMISSIONS"
        const val EXTRA_PERMISSIONS: String = "androidx.activity.result.contract.extra.PERMISSIONS"
        const val EXTRA_PERMISSION_GRANT_RESULTS: String = "androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS"
    }
}
