/*
 * Reports one purchase's outcome: success, user cancel, or failure carrying an IapException code.
 */
package iap

import com.android.billing.exception.IapException

interface PurchaseCallback {
    fun onSuccess()
    fun onCancel()
    fun onFailure(e: IapException)
}
