// Stand-in for the myTarget SDK's factory of a loader's parts.
package com.my.target;

import requests.RequestCallback;

public interface LoaderFactory<T extends ad.view.AdResult> {
    boolean isAsync();

    CacheRequestFactory createLoadingState();

    RequestCallback createNetworkRequest();

    BaseParser<T> createParser();
}
