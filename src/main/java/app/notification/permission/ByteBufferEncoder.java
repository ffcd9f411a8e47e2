/*
 * A Glide encoder that writes a ByteBuffer resource to a file, grouped with static helpers that
 * share no state with it or with each other. The helpers launch or produce coroutines, run a
 * suspending block under a merged context and read JSON strings that may be null. Only encode and
 * defaultValue are instance methods, serving the Encoder and ResourceEncoder interfaces.
 */
package app.notification.permission;

import android.util.Log;

import app.misc.AppUtils;

import kotlin.Unit;

import com.bumptech.glide.util.ByteBufferUtil;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.internal.measurement.zzoy;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Dispatchers;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.channels.ReceiveChannel;
import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DispatchedCoroutine;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.channels.ProduceKt;
import kotlinx.coroutines.UndispatchedCoroutine;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.internal.ScopeCoroutine;
import kotlinx.coroutines.internal.ThreadContextKt;


import shared.FlagRegistry;
import shared.FlagSource;
import shared.ResourceEncoder;


import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import org.json.JSONObject;

public final class ByteBufferEncoder implements ResourceEncoder, Encoder {
	/**
	 * The class has no instance fields, so this one shared instance can serve every caller.
	 */
	public static final ByteBufferEncoder INSTANCE = new ByteBufferEncoder();
	
	/**
	 * Starts a producer coroutine on the default dispatcher with capacity 0, so each send waits
	 * until a receiver takes the element; the block fills the returned channel.
	 */
	public static ReceiveChannel createFlow(CoroutineScope flow, Function2 block) {
		ReceiveChannel channelFlow = ProduceKt.produce(flow, Dispatchers.getDefault(), 0, block);
		return channelFlow;
	}
	
	public static Job createFlowWithBuffer(CoroutineScope flow, CoroutineContext context, Function2 block, int buffer) {
		// Bit 0 of the flags replaces the given context with the default dispatcher; for example,
		// flags 3 ignore the caller's context and launch with DEFAULT start.
		if ((buffer & 1) != 0) {
			context = Dispatchers.getDefault();
		}
		// Start mode taken from the flags; no mode given is rejected below
		int start = (buffer & 2) != 0 ? 1 : 0;
		if (start == 0) {
			throw null;
		}
		Job deferred;
		if (start == 2) {
			deferred = BuildersKt.launch(flow, context, CoroutineStart.LAZY, block);
		} else {
			deferred = BuildersKt.launch(flow, context, CoroutineStart.DEFAULT, block);
		}
		return deferred;
	}
	
	public static final Object collectInContext(CoroutineContext context, Function2 block, Continuation continuation) throws Throwable {
		CoroutineContext oldContext = continuation.getContext();
		// The caller's context is merged with the requested one, and the comparisons below pick
		// how the block runs.
		CoroutineContext newContext = CoroutineContextKt.newCoroutineContext(oldContext, context);
		// Throws at once if the merged context's job is already cancelled, before any of the block
		// runs.
		JobKt.ensureActive(newContext);
		Object askResult;
		// When the context is unchanged, no dispatch or thread-context switch is needed, so the
		// block runs in a scope coroutine wrapping the caller's continuation.
		if (newContext == oldContext) {
			ScopeCoroutine scopeCoroutine = new ScopeCoroutine<>(newContext, continuation);
			askResult = AppUtils.runSuspending(scopeCoroutine, scopeCoroutine, block);
		} else if (!Intrinsics.areEqual(newContext.get(ContinuationInterceptor.Key), oldContext.get(ContinuationInterceptor.Key))) {
			// When the dispatcher differs, the block is started under a DispatchedCoroutine and
			// that coroutine's getResult is returned in place of askResult.
			DispatchedCoroutine suspendAwaiter = new DispatchedCoroutine<>(newContext, continuation);
			AppUtils.startCoroutineCatching(block, suspendAwaiter, suspendAwaiter);
			return suspendAwaiter.getResult();
		} else {
			// When the dispatcher is the same but other context elements differ, the block runs
			// without dispatch, and the thread-local context elements are installed for the call
			// and restored in finally even if it throws.
			UndispatchedCoroutine undispatchedCoroutine = new UndispatchedCoroutine<>(newContext, continuation);
			Object oldValue = ThreadContextKt.updateThreadContext(undispatchedCoroutine.getContext(), null);
			try {
				askResult = AppUtils.runSuspending(undispatchedCoroutine, undispatchedCoroutine, block);
			} finally {
				ThreadContextKt.restoreThreadContext(undispatchedCoroutine.getContext(), oldValue);
			}
		}
		return askResult;
	}
	
	@Override
	public final boolean encode(Object data, File file, Options options) {
		// Any object other than a ByteBuffer fails this cast with ClassCastException, because only
		// IOException is turned into a false return.
		ByteBuffer buffer = (ByteBuffer) data;
		try {
			ByteBufferUtil.toFile(buffer, file);
			return true;
		} catch (IOException e) {
			// The log line appears only when DEBUG is enabled for this tag; otherwise the caller
			// learns of the failure only from the false return.
			if (Log.isLoggable("ByteBufferEncoder", Log.DEBUG)) {
				Log.d("ByteBufferEncoder", "Failed to write data", e);
			}
			return false;
		}
	}
	
	public static String optString(JSONObject jSONObject, String str) {
		// Both a missing key and an explicit JSON null give null here, where optString alone would
		// return a string; for example, {"a":null} yields null for "a".
		return jSONObject.isNull(str) ? null : jSONObject.optString(str);
	}
	
	@Override
	public final Object defaultValue() {
		FlagSource source = FlagRegistry.source;
		return zzoy.zzf();
	}
	
	// Rethrows a checked throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
