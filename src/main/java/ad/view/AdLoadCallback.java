/*
 * Receives a load result. It first calls c on the cache with the stored context, then delivers the
 * ad and error to the loader's listener d. Delivery happens on the main thread, and when the
 * result arrives on any other thread a LoadResultTask is posted there instead.
 */
package ad.view;

import android.content.Context;
import android.os.Looper;

public final class AdLoadCallback implements com.my.target.s0_2.b_2
{

    public final com.my.target.s0_2 loader;
    public final com.my.target.m1_2 adCache;
    public final Context context;

    public AdLoadCallback(com.my.target.s0_2 loader, com.my.target.m1_2 adCache, Context context)
    {
        this.loader = loader;
        this.adCache = adCache;
        this.context = context;
    }

    @Override
    public final void b(AdResult ad, AdError error)
    {
        adCache.c(context);

        if (loader.d != null)
        {
            // Only on the main thread: hand the result to the loader's listener, then clear the listener
            if (Looper.myLooper() == Looper.getMainLooper())
            {
                loader.d.b(ad, error);
                // The listener is cleared after one delivery, so a later result on this loader is
                // dropped.
                loader.d = null;
            }
            else
            {
                AdRegistry.runOnMainThread(new LoadResultTask(loader, ad, error));
            }
        }
    }

}
