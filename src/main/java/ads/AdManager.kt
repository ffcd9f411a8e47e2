/*
 * Builds the ordered list of interstitial ad requests and holds the ad timing and consent settings
 * that the caches in this package use. getAdCooldownMillis and getAdTimeoutMillis read numeric
 * strings through PrefsUtils and default to 1,800,000 ms (30 minutes). fillAdList does three
 * things in turn. It collects candidate AdRequest entries. It picks an order array from the stored
 * server config, or from a built-in fallback. It then runs that order through VkOrderParser,
 * AdUnitLoader and AdConfigParser, sorts the requests with AdOrder and appends them to the
 * caller's list. InterstitialAdManager.loadAndShow and SoundCardAdCache.preloadAd call
 * shouldShowAds first and stop when it returns false.
 */
package ads

import android.content.Context
import android.text.TextUtils
import adrequest.AdOrder
import adrequest.AdRequestList
import adlayout.LayoutConfig
import ads.vk.AdapterRegistry
import ads.vk.VkOrderParser
import ads2.AdRequest
import ads2.ExtraBundle
import app.ads2.AdConfigParser
import app.ads3.AdUnitLoader
import app.download.SoundRepository
import config.PrefsUtils
import org.json.JSONArray
import org.json.JSONObject
import adposition.AdPosition
import java.util.Random

object AdManager {

    /**
     * Set once in init. When non-empty, fillAdList passes it to AdOrder.decrypt to turn the order
     * text into the sort input.
     */
    @JvmField
    var encryptionKey: String

    @JvmField
    var prefsKey: String

    /**
     * SoundCardAdCache.preloadAd reads this and passes it to AdConfigFactory.createBannerConfigs,
     * unless it equals the value compared there.
     */
    @JvmField
    var fallbackAdUnitId: String

    // Every constant goes through the string decoder; only three results are kept.
    init {
        d0.c_2.c("", "")
        d0.c_2.c("", "")
        d0.c_2.c("", "")
        d0.c_2.c("", "")
        // init runs once, on first access to AdManager, so these assigned values stay fixed for
        // the life of the process.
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

    /**
     * The three isAdReady checks in this package compare elapsed time against this value. A stored
     * value that is not a number prints its stack trace, and the 1,800,000 ms default is returned.
     */
    fun getAdCooldownMillis(context: Context): Long {
        val key = d0.c_2.c("", "")
        val value: String = PrefsUtils.getString(key, 1800000L.toString())
        var result = 1800000L
        try {
            result = value.toLong()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * This uses the same parsing and default as the cooldown. SoundCardAdCache.preloadAd uses it
     * to discard a load that started too long ago.
     */
    fun getAdTimeoutMillis(context: Context): Long {
        val key = d0.c_2.c("", "")
        val value: String = PrefsUtils.getString(key, 1800000L.toString())
        var result = 1800000L
        try {
            result = value.toLong()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * Fills the caller's adList in place and returns that same object. Nothing already in the list
     * is removed.
     */
    fun fillAdList(context: Context, adList: AdRequestList): AdRequestList {
        d0.c_2.c("", "")
        val str1 = d0.c_2.c("", "")
        // A non-empty key makes the final sort use the AdOrder.decrypt output. An empty key sorts
        // by the order text as it is.
        val encryptionKeyStr = if (str1 != AdManager.encryptionKey) AdManager.encryptionKey else ""
        // AD_INTERSTITIAL is both the position tag written into each request bundle and the
        // default key looked up in the server config.
        val adPositionHolder = AdPosition("AD_INTERSTITIAL")
        val adConfig = LayoutConfig()
        val requestList = ArrayList<AdRequest>()

        if (!TextUtils.isEmpty("")) {
            val bundle = ExtraBundle("")
            bundle.bundle.putString("ad_position_key", adPositionHolder.value as String?)
            requestList.add(AdRequest(he.AdType.INTERSTITIAL, AdRequestList.ORDER_NULL, bundle))
        }
        if (!TextUtils.isEmpty("")) {
            val bundle = ExtraBundle("")
            bundle.bundle.putString("ad_position_key", adPositionHolder.value as String?)
            requestList.add(AdRequest(he.AdType.INTERSTITIAL, AdRequestList.ORDER_NULL, bundle))
        }
        if (!TextUtils.isEmpty("INTERSTITIAL_AD_UNIT_ID")) {
            val bundle = ExtraBundle("INTERSTITIAL_AD_UNIT_ID")
            if ("" != "") {
                bundle.bundle.putString("common_config", "")
            }
            // The position key in the bundle lets the later parsers match this request to its
            // entry in the order config.
            bundle.bundle.putString("ad_position_key", adPositionHolder.value as String?)
            requestList.add(AdRequest(app.ads.AdType.INTERSTITIAL, AdRequestList.ORDER_NULL, bundle))
        }
        if (!TextUtils.isEmpty("")) {
            val bundle = ExtraBundle("")
            bundle.bundle.putString("ad_position_key", adPositionHolder.value as String?)
            requestList.add(AdRequest(he.AdType.INTERSTITIAL, AdRequestList.ORDER_NULL, bundle))
        }
        if (!TextUtils.isEmpty("")) {
            val bundle = ExtraBundle("")
            requestList.add(AdRequest(AdapterRegistry.VK_INTERSTITIAL_CLASS, AdRequestList.ORDER_NULL, bundle))
        }

        var key = adPositionHolder.value as String?
        val serverConfig: String = PrefsUtils.loadConfig(context)
        var orderConfig: String? = null
        if (serverConfig != "") {
            try {
                val root = JSONObject(serverConfig)
                // A null, blank or absent key falls back to AD_INTERSTITIAL. If that key is also
                // missing, orderConfig stays null.
                if (key == null || key == "" || !root.has(key)) {
                    key = "AD_INTERSTITIAL"
                }
                if (root.has(key)) {
                    // Android's getString returns the value as text whether it is stored as a
                    // string or as an array, and JSONArray parses that text again.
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
                                // roll is uniform in 1..100. For "b:30", "b" is kept when roll <=
                                // 30, about 30 times in 100. A weight of 0 always drops the entry,
                                // and 100 or more always keeps it. A weight that is not a number
                                // throws, and only that entry is skipped.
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
                    // If every entry is dropped the result is still "[]", not null, so the
                    // fallback order below is not used.
                    orderConfig = filtered.toString()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The fallback order is built only when the server config produced nothing.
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

        // All three parsers receive the same mutable request list and the order text.
        // AdConfigParser gets "[]" in place of a null order.
        VkOrderParser.parse(requestList, orderConfig, null)
        AdUnitLoader.INSTANCE.parseAdUnits(requestList, orderConfig, adConfig, adPositionHolder)
        AdConfigParser.instance.loadAdConfigs(context, requestList, orderConfig ?: "[]", adConfig, adPositionHolder)
        if (TextUtils.isEmpty(encryptionKeyStr)) {
            // When isBuildTimeValid returns true, every collected request is discarded before
            // sorting, and the caller's list gains nothing.
            if (AdUnitLoader.isBuildTimeValid(context)) {
                requestList.clear()
            }

            AdOrder.sort(orderConfig, requestList)
        } else {
            // In this branch the sort is driven by the decrypted text, not the raw order.
            val encryptedPrefKey = AdOrder.decrypt(encryptionKeyStr, orderConfig)
            AdOrder.sort(encryptedPrefKey, requestList)
        }
        // Appends rather than replaces, so entries already in adList stay ahead of these.
        adList.addAll(requestList)
        return adList
    }

    /**
     * Returns true only while SoundRepository reports that no consent is needed.
     */
    fun shouldShowAds(context: Context): Boolean {
        return !SoundRepository.getInstance(context).needsConsent()
    }
}
