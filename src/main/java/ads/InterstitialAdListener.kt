package ads

import android.app.Activity
import android.content.Context
import functions.Supplier

class InterstitialAdListener(
    private val manager: InterstitialAdManager,
    private val onLoad: Supplier<Unit>,
    private val activity: Activity
) : le.b_2 {
    override fun a(textHolder: je.b_2?) {
        pg.b_2.a.b(d0.c_2.c("", ""))
        manager.destroyAd(activity)
    }

    override fun b(adInfo: je.e_2?) {
        d0.c_2.c("", "")
        pg.b_2.a.a(d0.c_2.c("", ""))
        manager.setLastLoadMillis(System.currentTimeMillis())
        onLoad.produce()
    }

    override fun d(context: Context) {
        manager.destroyAd(activity)
        val listener = manager.getListener()
        listener?.onDismissed()
    }

    override fun e(context: Context?, adInfo: je.e_2?) {
        d0.c_2.c("", "")
    }
}
