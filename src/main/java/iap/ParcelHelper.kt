/*
 * Parcel write helpers that store each field as an id word and then its payload. Variable-size
 * writers call beginHeader to write the id and a zero size slot, write the payload, then call
 * endHeader to patch the real byte count into that slot. Fixed-size writers put the size into the
 * id word directly. Null inputs write nothing at all. The file also holds coroutine
 * undelivered-element helpers, small math and preference utilities, and ParcelHelper, which saves
 * subscription product details sent from IapManager.
 */
package iap

import android.content.SharedPreferences
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import androidx.cardview.widget.CardView
import billing.BillingManager
import com.android.billing.data.SkuDetail
import com.google.android.gms.internal.measurement.zzpz
import h8.d1_2
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.InternalCoroutinesApi
import listener.SkuDetailsListener
import android.graphics.drawable.Drawable
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.handleCoroutineException
import java.util.concurrent.Executor

val lock = d1.b_2()

/**
 * Writes a string value at the specified [parcel]'s position,
 * preceded by a header containing the size of the data and the specified field [id].
 */
fun Parcel.writeString(id: Int, value: String?) {
    // A null value leaves no header either, so the field is simply absent from the parcel.
    if (value == null) return

    val start = beginHeader(id)

    writeString(value)

    endHeader(start)
}

/**
 * Writes a string array at the specified [parcel]'s position,
 * preceded by a header containing the size of the data and the specified field [id].
 */
fun Parcel.writeStringArray(id: Int, value: Array<String>?) {
    if (value == null) return

    val start = beginHeader(id)

    writeStringArray(value)

    endHeader(start)
}

/**
 * Writes a string list at the specified [parcel]'s position,
 * preceded by a header containing the size of the data and the specified field [id].
 */
fun Parcel.writeStringList(id: Int, value: List<String>?) {
    if (value == null) return

    val start = beginHeader(id)

    writeStringList(value)

    endHeader(start)
}

/**
 * Writes a Parcelable array at the specified [parcel]'s position,
 * preceded by a header containing the size of the data and the specified field [id].
 */
fun <T : Parcelable?> Parcel.writeParcelableArray(id: Int, value: Array<T>?, parcelableFlags: Int) {
    if (value == null) return

    val start = beginHeader(id)

    val size = value.size
    // The count comes first, so a reader knows how many element slots follow, including null ones.
    writeInt(size)

    for (i in 0 until size) {
        val element = value[i]
        if (element == null) {
            // A null element takes a single 0 int in place of a size and data.
            writeInt(0)
        } else {
            writeParcelableInner(element, parcelableFlags)
        }
    }

    endHeader(start)
}

/**
 * Writes a Parcelable list at the specified [parcel]'s position,
 * preceded by a header containing the size of the data and the specified field [id].
 * The elements are always written with flags 0.
 */
fun <T : Parcelable?> Parcel.writeParcelableList(id: Int, value: List<T>?) {
    if (value == null) return

    val start = beginHeader(id)

    val size = value.size
    writeInt(size)
    value.forEach { element ->
        if (element == null) {
            writeInt(0)
        } else {
            writeParcelableInner(element, 0)
        }
    }

    endHeader(start)
}

/**
 * Saves a header for [id] and the [Int] size of the content that will be written.
 */
fun Parcel.beginHeader(id: Int): Int {
    // OR-ing with 0xffff0000 fills the upper 16 bits of the id word. Fixed-size writers such as
    // writeBoolean put their size there instead (0x40000 for 4 bytes), so here the real size is
    // written as the separate int that follows.
    writeInt(id or 0xffff0000.toInt())
    writeInt(0) // Placeholder for the size of the content belonging to the [id]

    // The returned position is where the payload begins; endHeader relies on the size slot being
    // the 4 bytes just before it.
    return dataPosition()
}

/**
 * Writes the size of the content written since [start] into the header before it.
 */
fun Parcel.endHeader(start: Int) {
    // Example: a header written at 100 returns start 108; after 20 payload bytes end is 128, so 20
    // is written at 104 and the position returns to 128 for the next field.
    val end = dataPosition()

    setDataPosition(start - 4)
    writeInt(end - start)
    setDataPosition(end)
}

/**
 * Writes a presence marker, then the [Parcelable] with the size of its data stored before it.
 */
fun Parcel.writeParcelableInner(parcelable: Parcelable, parcelableFlags: Int) {
    val start = dataPosition()
    // The 1 only reserves the int slot; it is overwritten below with the object's byte count, so a
    // present element is stored as its size and a null one, elsewhere, as 0.
    writeInt(1)

    val objectStart = dataPosition()
    parcelable.writeToParcel(this, parcelableFlags)

    val end = dataPosition()
    setDataPosition(start)
    // The stored size excludes the 4-byte slot itself and covers only what writeToParcel wrote.
    writeInt(end - objectStart)
    setDataPosition(end)
}

/**
 * Writes [data] as an int under a header holding [id] and a size of 4 bytes.
 */
fun Parcel.writeBoolean(id: Int, data: Boolean) {
    // No beginHeader is needed here, since the size is fixed and carried in the id word; false is
    // stored as 0 and true as 1.
    writeInt(id or 0x40000)
    writeInt(if (data) 1 else 0)
}

/**
 * Writes a bundle at the specified [parcel]'s position,
 * preceded by a header containing the size of the data and the specified field [id].
 */
fun Parcel.writeBundle(id: Int, data: Bundle?) {
    if (data == null) return

    val start = beginHeader(id)

    writeBundle(data)

    endHeader(start)
}

/**
 * Writes a byte array at the specified [parcel]'s position,
 * preceded by a header containing the size of the data and the specified field [id].
 */
fun Parcel.writeByteArray(id: Int, data: ByteArray?) {
    if (data == null) return

    val start = beginHeader(id)

    writeByteArray(data)

    endHeader(start)
}

fun Parcel.writeFloat(id: Int, data: Float) {
    // A float takes 4 bytes, so it gets the same 0x40000 header as an int.
    writeInt(id or 0x40000)
    writeFloat(data)
}

/**
 * Writes a [IBinder] at the specified [parcel]'s position,
 * preceded by a header containing the size of the data and the specified field [id].
 */
fun Parcel.writeIBinder(id: Int, data: IBinder?) {
    if (data == null) return

    val start = beginHeader(id)

    writeStrongBinder(data)

    endHeader(start)
}

fun Parcel.writeInt(id: Int, data: Int) {
    // The value follows straight after the id word, with no separate size slot.
    writeInt(id or 0x40000)
    writeInt(data)
}

/**
 * Writes an int array at the specified [parcel]'s position,
 * preceded by a header containing the size of the data and the specified field [id].
 */
fun Parcel.writeIntArray(id: Int, data: IntArray?) {
    if (data == null) return

    val start = beginHeader(id)

    writeIntArray(data)

    endHeader(start)
}

/**
 * Writes [data] under a header holding [id] and a size of 8 bytes.
 */
fun Parcel.writeLong(id: Int, data: Long) {
    writeInt(id or 0x80000)
    writeLong(data)
}

/**
 * Writes a [Parcelable] at the specified [parcel]'s position,
 * preceded by a header containing the size of the data and the specified field [id].
 */
fun Parcel.writeParcelable(id: Int, data: Parcelable?, flag: Int) {
    if (data == null) return

    val start = beginHeader(id)

    // The flag is handed straight to writeToParcel, and unlike writeParcelableInner no marker int
    // is written before the data.
    data.writeToParcel(this, flag)

    endHeader(start)
}

/**
 * Calls this handler with [value]; a failure is passed to the exception handling of [context].
 */
@OptIn(InternalCoroutinesApi::class)
fun <T> ((T) -> Unit).callUndeliveredElement(value: T, context: CoroutineContext) {
    // With null passed in, the catching variant returns something only when the handler throws, so
    // the context's handler sees handler failures and nothing else.
    callUndeliveredElementCatching(value, null)?.let { handleCoroutineException(context, it) }
}

/**
 * Calls this handler with [element]. A thrown exception is wrapped in a new
 * RuntimeException, or added as suppressed to [exception] when that one
 * is given and was not caused by it.
 */
fun <T> ((T) -> Unit).callUndeliveredElementCatching(
    element: T,
    exception: RuntimeException?
): RuntimeException? {
    try {
        this(element)
    } catch (ex: Throwable) {
        return when {
            // The identity check keeps ex from being recorded on exception both as its cause and
            // as a suppressed exception.
            exception != null && exception.cause !== ex -> exception.also { it.addSuppressed(ex) }
            else -> RuntimeException(
                "Exception in undelivered element handler for $element", ex
            )
        }
    }
    // A handler that returns normally leaves the incoming exception, null included, unchanged.
    return exception
}

fun Float.lerp(stop: Float, fraction: Float): Float {
    // Example: 0f.lerp(10f, 0.25f) is 0.75 * 0 + 0.25 * 10 = 2.5; fraction 0 gives this, 1 gives
    // stop, and values outside 0..1 extrapolate.
    return (1 - fraction) * this + fraction * stop
}

/**
 * Receives subscription product details from IapManager.queryPurchases and saves non-empty lists
 * to BillingManager; errors and init failures are only logged.
 */
object ParcelHelper : SkuDetailsListener, d1_2 {

    override fun onSkuDetailsResult(list: MutableList<SkuDetail>) {
        Log.i(TAG, "query subscribe sku details: $list")
        // An empty result makes no BillingManager call at all.
        if (list.isNotEmpty()) {
            BillingManager.saveSkuDetails(list)
        }
    }

    fun getCardBackground(cardViewDelegate: CardView): Drawable {
        return cardViewDelegate.background
    }

    fun getRadius(cardViewDelegate: CardView): Float = cardViewDelegate.maxCardElevation

    // The card's shadow padding and insets follow its maximum elevation; CardView updates them itself
    fun setRadius(cardViewDelegate: CardView, newRadius: Float) {
        cardViewDelegate.maxCardElevation = newRadius
    }

    fun getShadowSize(cardViewDelegate: CardView): Float = cardViewDelegate.radius

    override fun onError(msg: String?) {
        Log.e(TAG, "error: $msg")
    }

    override fun onInitFailed(msg: String?) {
        Log.e(TAG, "initFailed: $msg")
    }

    override fun zza(): Any {
        return zzpz.zzd()
    }
}

fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
    // hypot works in double and avoids overflow when squaring large differences; from (0, 0) to
    // (3, 4) the result is 5.
    return Math.hypot((x2 - x1).toDouble(), (y2 - y1).toDouble()).toFloat()
}

fun SharedPreferences.Editor.commitOrApply(commit: Boolean) {
    // commit writes synchronously and returns a success flag, ignored here; apply queues the write
    // in the background and returns at once.
    if (commit) {
        commit()
    } else {
        apply()
    }
}

fun Executor.toCoroutineDispatcher(): CoroutineDispatcher {
    // Tasks dispatched to the returned dispatcher run on this executor's threads.
    return asCoroutineDispatcher()
}
