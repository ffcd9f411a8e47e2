package player;

import android.content.Context;

import r6.h_2;
import r6.q_2;

/**
 * Routing DataSource Factory - creates {@link RoutingDataSource} instances over an HTTP upstream.
 */
public final class RoutingDataSourceFactory implements h_2.a_2 {

  public final Context context;
  public final h_2.a_2 upstreamFactory;

  public RoutingDataSourceFactory(Context context, String userAgent) {
    q_2.a_2 dataSourceFactory = new q_2.a_2();
    dataSourceFactory.c = userAgent;
    dataSourceFactory.b = null;
    this.context = context.getApplicationContext();
    this.upstreamFactory = dataSourceFactory;
  }

  @Override
  public h_2 a() {
    return new RoutingDataSource(context, upstreamFactory.a());
  }
}
