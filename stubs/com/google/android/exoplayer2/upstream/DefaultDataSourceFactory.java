// Stand-in for ExoPlayer's DefaultDataSourceFactory, built with a user agent;
// its data sources read over HTTP.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {

    private final String userAgent;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public DataSource createDataSource() {
        // HTTP only; ExoPlayer's factory also reads local uris.
        return new DefaultHttpDataSource(userAgent);
    }
}
