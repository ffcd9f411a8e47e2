/*
 * Runs one purchase query through AdController on its own thread, passing results via
 * QueryPurchasesCallback to an optional listener.
 */
package iap

import android.content.Context
import h4.AdController
import listener.QueryPurchaseListener

internal class QueryPurchasesTask(val context: Context, val listener: QueryPurchaseListener? = null) :
    Thread() {
    override fun run() {
        AdController.getInstance().queryPurchases(context, QueryPurchasesCallback(listener))
    }
}
