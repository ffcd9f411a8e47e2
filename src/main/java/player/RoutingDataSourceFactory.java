/*
 * Makes a fresh RoutingDataSource per request, each over a newly created HTTP source that sends
 * the given user agent.
 */
package player;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

/**
 * Routing DataSource Factory - creates {@link RoutingDataSource} instances over an HTTP upstream.
 */
public final class RoutingDataSourceFactory implements DataSource.Factory {

  public final Context context;
  public final DataSource.Factory upstreamFactory;

  public RoutingDataSourceFactory(Context context, String userAgent) {
    DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory();
    // Fields are set directly on the HTTP factory, and no transfer listener is attached at this
    // level.
    dataSourceFactory.userAgent = userAgent;
    dataSourceFactory.transferListener = null;
    // The application context is kept, not the one passed in, and is handed to every routing
    // source.
    this.context = context.getApplicationContext();
    this.upstreamFactory = dataSourceFactory;
  }

  @Override
  public DataSource createDataSource() {
    return new RoutingDataSource(context, upstreamFactory.createDataSource());
  }
}
