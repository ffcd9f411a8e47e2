// Stand-in for ExoPlayer's DefaultDataSourceFactory (obfuscated r6.p), built with a user agent;
// its data sources read over HTTP.
package r6;

import android.content.Context;

public final class p implements h_2.a_2 {

    private final String userAgent;

    public p(Context context, String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public h_2 a() {
        return new q_2(userAgent);
    }
}
