// Stand-in for the myTarget SDK's loader base. The stand-in loads nothing from the network: load()
// answers no result, and processCached() passes the cached result through.
package com.my.target;

import android.content.Context;

import ad.view.AdError;
import ad.view.AdResult;
import ad.view.AdSlot;
import ad.view.CachedSection;
import ad.view.SectionLoadCallback;
import loading.AdRequestContext;

public abstract class BaseLoader<T extends AdResult> {
    public final LoaderFactory<T> factory;
    public final AdSlot slot;
    public final AdRequestConfig.ConfigListener listener;

    public BaseLoader(LoaderFactory<T> factory, AdSlot slot, AdRequestConfig.ConfigListener listener) {
        this.factory = factory;
        this.slot = slot;
        this.listener = listener;
    }

    public void load(AdRequestConfig config, Context context, LoadCallback<T> callback) {
        if (callback instanceof SectionLoadCallback) {
            ((SectionLoadCallback) callback).onResult(null, AdError.NO_RESPONSE);
        }
    }

    public T processCached(T result, AdRequestContext loadingState, Context context) {
        return result;
    }
}
