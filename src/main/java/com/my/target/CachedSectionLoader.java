/*
 * Loads a CachedSection for an AdSlot, using a section handed to the constructor when one is
 * present. When cachedSection is set, load runs it through processCached with a new
 * AdRequestContext and reports the outcome directly to the callback. Otherwise it defers to the
 * base loader, which is built from the nested Factory's cache request, parser and
 * CacheRequestFactory objects.
 */
package com.my.target;

import android.content.Context;

import androidx.annotation.NonNull;

import ad.view.AdError;
import ad.view.AdSlot;
import ad.view.CacheRequest;
import ad.view.CachedSection;
import ad.view.SectionLoadCallback;
import loading.AdRequestContext;
import requests.RequestCallback;

public final class CachedSectionLoader extends BaseLoader<CachedSection> {
    public final CachedSection cachedSection;

    public CachedSectionLoader(@NonNull AdSlot target, @NonNull AdRequestConfig.ConfigListener listener, CachedSection cachedSection) {
        super(new CachedSectionLoader.Factory(), target, listener);
        this.cachedSection = cachedSection;
    }

    /**
     * Supplies the base loader with its collaborators; isAsync returning false marks this loader
     * as synchronous.
     */
    public static final class Factory implements LoaderFactory<CachedSection> {
        @Override
        public final boolean isAsync() {
            return false;
        }

        @Override
        @NonNull
        public final CacheRequestFactory createLoadingState() {
            return new CacheRequestFactory.Factory();
        }

        @Override
        @NonNull
        public final RequestCallback createNetworkRequest() {
            return new CacheRequest();
        }

        @Override
        @NonNull
        public final BaseParser<CachedSection> createParser() {
            return new CacheParser();
        }
    }


    @Override
    public final void load(@NonNull AdRequestConfig requestConfig, @NonNull Context context, @NonNull LoadCallback<CachedSection> callback) {
        AdRequestContext loadingState = new AdRequestContext();

        CachedSection result = cachedSection;
        if (result != null) {
            AdError error = null;

            result = processCached(result, loadingState, context);
            // A null from processCached is treated as failure: the error it left on loadingState
            // goes to the callback with a null result. On success the error stays null.
            if (result == null) {
                error = (AdError) loadingState.error;
            }

            ((SectionLoadCallback) callback).onResult(result, error);
        } else {
            super.load(requestConfig, context, callback);
        }

    }
}
