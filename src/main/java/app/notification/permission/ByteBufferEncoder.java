package app.notification.permission;

import android.util.Log;

import app.misc.AppUtils;

import base.Unit;

import bytes.ByteBufferUtil;

import checks.NullCheckKt;

import com.google.android.gms.internal.measurement.zzoy;

import coroutinecontext.Continuation;
import coroutinecontext.ContinuationInterceptor;
import coroutinecontext.CoroutineContext;
import coroutinecontext.Dispatchers;

import coroutines.AsyncDeferred;
import coroutines.ChannelFlow;
import coroutines.CompletedExceptionally;
import coroutines.Deferred;
import coroutines.Flow;
import coroutines.FlowKt;
import coroutines.ImageLoader;
import coroutines.LazyDeferred;
import coroutines.ProducerFlow;
import coroutines.SuspendAwaiter;
import coroutines.UndispatchedCoroutine;

import encoding.Encoder;
import encoding.Options;

import functions.BiFunction;

import internal.ScopeCoroutine;
import internal.ThreadContextKt;

import intrinsics.CoroutineSingletons;

import shared.FlagRegistry;
import shared.FlagSource;
import shared.ResourceEncoder;
import shared.Unwrapper;

import validation.TimeFormatter;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import org.json.JSONObject;

public final class ByteBufferEncoder implements ResourceEncoder, Encoder {
	public static final ByteBufferEncoder INSTANCE = new ByteBufferEncoder();
	
	public static ChannelFlow createFlow(Flow flow, BiFunction block) {
		ProducerFlow channelFlow = new ProducerFlow<>(FlowKt.newContext(flow, Dispatchers.DEFAULT), true);
		channelFlow.start(1, channelFlow, block);
		return channelFlow;
	}
	
	public static ImageLoader createFlowWithBuffer(Flow flow, CoroutineContext context, BiFunction block, int buffer) {
		if ((buffer & 1) != 0) {
			context = Dispatchers.DEFAULT;
		}
		// Start mode taken from the flags; no mode given is rejected below
		int start = (buffer & 2) != 0 ? 1 : 0;
		CoroutineContext newContext = FlowKt.newContext(flow, context);
		if (start == 0) {
			throw null;
		}
		Deferred<Unit> deferred;
		if (start == 2) {
			deferred = new AsyncDeferred(newContext, block);
		} else {
			deferred = new LazyDeferred(newContext, true);
		}
		deferred.start(start, deferred, block);
		return deferred;
	}
	
	public static final Object collectInContext(CoroutineContext context, BiFunction block, Continuation continuation) {
		CoroutineContext oldContext = continuation.getContext();
		CoroutineContext newContext = !FlowKt.isPreserved(context) ? oldContext.plus(context) : FlowKt.foldContexts(oldContext, context, false);
		TimeFormatter.validate(newContext);
		Object askResult;
		if (newContext == oldContext) {
			ScopeCoroutine scopeCoroutine = new ScopeCoroutine<>(newContext, continuation);
			askResult = AppUtils.runSuspending(scopeCoroutine, scopeCoroutine, block);
		} else if (!NullCheckKt.areEqual(newContext.get(ContinuationInterceptor.Key.INSTANCE), oldContext.get(ContinuationInterceptor.Key.INSTANCE))) {
			SuspendAwaiter suspendAwaiter = new SuspendAwaiter<>(newContext, continuation);
			AppUtils.startCoroutineCatching(block, suspendAwaiter, suspendAwaiter);
			// 0: undecided, 1: suspended, 2: result already available
			boolean suspended = false;
			AtomicIntegerFieldUpdater decisionUpdater = SuspendAwaiter.decisionUpdater;
			while (true) {
				int decision = decisionUpdater.get(suspendAwaiter);
				if (decision != 0) {
					if (decision != 2) {
						throw new IllegalStateException("Already suspended");
					}
					break;
				}
				if (SuspendAwaiter.decisionUpdater.compareAndSet(suspendAwaiter, 0, 1)) {
					suspended = true;
					break;
				}
			}
			if (suspended) {
				return CoroutineSingletons.COROUTINE_SUSPENDED;
			}
			askResult = Unwrapper.unwrap(suspendAwaiter.getState());
			if (askResult instanceof CompletedExceptionally) {
				throw sneakyThrow(((CompletedExceptionally) askResult).cause);
			}
			return askResult;
		} else {
			UndispatchedCoroutine undispatchedCoroutine = new UndispatchedCoroutine<>(newContext, continuation);
			Object oldValue = ThreadContextKt.updateThreadContext(undispatchedCoroutine.context, null);
			try {
				askResult = AppUtils.runSuspending(undispatchedCoroutine, undispatchedCoroutine, block);
			} finally {
				ThreadContextKt.restoreThreadContext(undispatchedCoroutine.context, oldValue);
			}
		}
		return askResult;
	}
	
	@Override
	public final boolean encode(Object data, File file, Options options) {
		ByteBuffer buffer = (ByteBuffer) data;
		try {
			ByteBufferUtil.writeToFile(buffer, file);
			return true;
		} catch (IOException e) {
			if (Log.isLoggable("ByteBufferEncoder", Log.DEBUG)) {
				Log.d("ByteBufferEncoder", "Failed to write data", e);
			}
			return false;
		}
	}
	
	public static String optString(JSONObject jSONObject, String str) {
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
