// Stand-in for ExoPlayer's DefaultHlsDataSourceFactory (obfuscated e6.c_2): wraps a DataSource factory.
package e6;

import r6.h_2;

public final class c_2 {
    public final h_2.a_2 dataSourceFactory;

    public c_2(h_2.a_2 dataSourceFactory) {
        this.dataSourceFactory = dataSourceFactory;
    }
}
