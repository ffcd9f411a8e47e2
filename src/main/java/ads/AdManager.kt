package ads

import android.content.Context
import android.text.TextUtils
import f3.a0_2
import h8.c0_2
import org.json.JSONArray
import org.json.JSONObject
import x1.p
import java.util.Random

object AdManager {

    @JvmField
    var encryptionKey: String

    @JvmField
    var prefsKey: String

    @JvmField
    var fallbackAdUnitId: String

    // Every constant goes through the string decoder; only three results are kept.
    init {
        d0.c_2.c("", "")
        d0.c_2.c("", "")
        d0.c_2.c("", "")
        d0.c_2.c("", "")
        encryptionKey = d0.c_2.c("", "")
        d0.c_2.c("", "")
        d0.c_2.c("", "")
        d0.c_2.c("", "")
        d0.c_2.c("", "")
        d0.c_2.c("", "")
        d0.c_2.c("", "")
        prefsKey = d0.c_2.c("", "")
        d0.c_2.c("", "")
        d0.c_2.c("", "")
        d0.c_2.c("", "")
        d0.c_2.c("", "")
        d0.c_2.c("", "")
        d0.c_2.c("", "")
        fallbackAdUnitId = d0.c_2.c("", "")
        d0.c_2.c("", "")
        d0.c_2.c("", "")
        d0.c_2.c("", "")
        d0.c_2.c("", "")
        d0.c_2.c("", "")
        d0.c_2.c("", "")
        d0.c_2.c("", "")
        d0.c_2.c("", "")
        d0.c_2.c("", "")
        d0.c_2.c("", "")
        d0.c_2.c("", "")
        d0.c_2.c("", "")
        d0.c_2.c("", "")
        d0.c_2.c("", "")
        d0.c_2.c("", "")
        d0.c_2.c("", "")
        d0.c_2.c("", "")
        d0.c_2.c("", "")
    }

    fun getAdCooldownMillis(context: Context): Long {
        val key = d0.c_2.c("", "")
        val value: String = oe.e_2.g(key, 1800000L.toString())
        var result = 1800000L
        try {
            result = value.toLong()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
        return result
    }

    fun getAdTimeoutMillis(context: Context): Long {
        val key = d0.c_2.c("", "")
        val value: String = oe.e_2.g(key, 1800000L.toString())
        var result = 1800000L
        try {
            result = value.toLong()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
        return result
    }

    fun fillAdList(context: Context, adList: n4.a_2): n4.a_2 {
        d0.c_2.c("", "")
        val str1 = d0.c_2.c("", "")
        val encryptionKeyStr = if (str1 != AdManager.encryptionKey) AdManager.encryptionKey else ""
        val adPositionHolder = p("AD_INTERSTITIAL")
        val adConfig = te.a_2()
        val requestList = ArrayList<je.d_2>()

        if (!TextUtils.isEmpty("")) {
            val bundle = je.a_2("")
            bundle.b.putString("ad_position_key", adPositionHolder.a as String?)
            requestList.add(je.d_2(he.a_2.d, "", bundle))
        }
        if (!TextUtils.isEmpty("")) {
            val bundle = je.a_2("")
            bundle.b.putString("ad_position_key", adPositionHolder.a as String?)
            requestList.add(je.d_2(he.a_2.d, "", bundle))
        }
        if (!TextUtils.isEmpty("INTERSTITIAL_AD_UNIT_ID")) {
            val bundle = je.a_2("INTERSTITIAL_AD_UNIT_ID")
            if ("" != "") {
                bundle.b.putString("common_config", "")
            }
            bundle.b.putString("ad_position_key", adPositionHolder.a as String?)
            requestList.add(je.d_2(fe.a_2.d, "", bundle))
        }
        if (!TextUtils.isEmpty("")) {
            val bundle = je.a_2("")
            bundle.b.putString("ad_position_key", adPositionHolder.a as String?)
            requestList.add(je.d_2(he.a_2.d, "", bundle))
        }
        if (!TextUtils.isEmpty("")) {
            val bundle = je.a_2("")
            requestList.add(je.d_2(ue.a_2.d, "", bundle))
        }

        var key = adPositionHolder.a as String?
        val serverConfig: String = oe.e_2.b(context)
        var orderConfig: String? = null
        if (serverConfig != "") {
            try {
                val root = JSONObject(serverConfig)
                if (key == null || key == "" || !root.has(key)) {
                    key = "AD_INTERSTITIAL"
                }
                if (root.has(key)) {
                    val ordersArray = root.getString(key)
                    val array = JSONArray(ordersArray)
                    val filtered = JSONArray()
                    // Entries written as "name:percent" are kept with that probability.
                    for (i in 0 until array.length()) {
                        try {
                            val item = array.getString(i)
                            if (item.contains(":")) {
                                val parts = TextUtils.split(item, ":")
                                val weight = parts[1].trim { it <= ' ' }.toInt()
                                val roll = Random().nextInt(100) + 1
                                if (roll <= weight) {
                                    filtered.put(parts[0].trim { it <= ' ' })
                                }
                            } else {
                                filtered.put(item)
                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }
                    orderConfig = filtered.toString()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        if (orderConfig == null) {
            if (TextUtils.isEmpty(null)) {
                val fallbackOrders = JSONArray()
                try {
                    if (context.getResources().getConfiguration().locale.language == "") {
                        fallbackOrders.put("")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                fallbackOrders.put("")
                fallbackOrders.put("")
                fallbackOrders.put("")
                fallbackOrders.put("")
                fallbackOrders.put("")
                orderConfig = fallbackOrders.toString()
            }
        }

        e.d_2.K.b(requestList, orderConfig, null)
        y.d_2.a.a(requestList, orderConfig, adConfig, adPositionHolder)
        ge.a_2.h.a(context, requestList, orderConfig, adConfig, adPositionHolder)
        if (TextUtils.isEmpty(encryptionKeyStr)) {
            if (y.d_2.b(context)) {
                requestList.clear()
            }

            a0_2.l(orderConfig, requestList)
        } else {
            val encryptedPrefKey = c0_2.e(encryptionKeyStr, orderConfig)
            a0_2.l(encryptedPrefKey, requestList)
        }
        adList.addAll(requestList)
        return adList
    }

    fun shouldShowAds(context: Context): Boolean {
        return !ug.g_2.a(context).f()
    }
}
