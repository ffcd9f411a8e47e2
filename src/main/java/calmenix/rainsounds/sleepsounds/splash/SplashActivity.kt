/*
 * Gates app startup on a loaded native decoder and at least 10 MB of free storage, records the
 * launch, then sends the user to the guide screen, straight to MainActivity, or through a splash
 * interstitial ad first. onRestoreState makes that choice and schedules the next step on the main
 * looper. startAdFlow can be reached from the ad load listener, a fallback timer, onResume or a
 * window-focus coroutine. startRequested, isPaused and the focus flags decide whether each call
 * proceeds or waits for a later retry, while adShown and pendingMainNavigation carry the ad
 * outcome across pause, resume and saved state.
 */
package calmenix.rainsounds.sleepsounds.splash

import adload.AdLoadCallback
import ads.AdLoadListener
import ads.AdManager
import ads.AdTimestamps
import ads.InterstitialAdListener
import ads.InterstitialAdManager
import ads.ResultForwarder
import analytics.AnalyticsHelper
import app.listeners.SplashToSelectTypeRunnable
import android.app.AlertDialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.StatFs
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.lifecycle.coroutineScope
import app.ui.base.BaseActivity
import iap.IapManager
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.analytics.FirebaseAnalytics
import common.AppState
import common.ConsentDefaults
import common.LowStorageClickListener
import prefs.PreferenceStore
import settings.SettingsStore
import config.AdFlags
import config.AdSwitches
import consent.ConsentFailureListener
import consent.ConsentManager
import consent.ConsentSuccessListener
import crash.ErrorReporter
import dialogs.NegativeClickListener
import dialogs.PositiveClickListener
import interstitial.InterstitialAdLoader
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.DebugLogger
import ltd.sd.decode.Decoder
import navigation.ActivityNavigator
import calmenix.rainsounds.sleepsounds.MainActivity
import calmenix.rainsounds.sleepsounds.R
import calmenix.rainsounds.sleepsounds.sounds.SoundService
import remote.AdConfig
import remote.LaunchCounter
import startup.StartupReporter
import strings.StringDecoder
import java.io.File
import java.math.BigDecimal
import java.util.Locale

class SplashActivity : BaseActivity() {

    /**
     * Milliseconds before the fallback call to startAdFlow: 1000 when an ad is already ready,
     * otherwise AdConfig.waitMillis.
     */
    var adWaitDelay: Int = 0
    /**
     * Mirrors onWindowFocusChanged and is only consulted while deferredStart is set.
     */
    var hasWindowFocus: Boolean = false
    /**
     * Set by getLayoutId on matching devices; startAdFlow then returns early until the window has
     * focus.
     */
    var deferredStart: Boolean = false
    /**
     * Set on every entry to startAdFlow, even when it returns early. The load listener and the
     * fallback timer skip their call once it is set, while onResume and the focus coroutine use it
     * to retry.
     */
    var startRequested: Boolean = false
    @JvmField var unusedFlag: Boolean = false
    @JvmField var unreadFlag: Boolean = false

    /**
     * Toggled by onPause and onResume; startAdFlow does nothing while it is true.
     */
    var isPaused: Boolean = false
    /**
     * Set when the ad reports a positive result, so the next onResume moves on to MainActivity.
     */
    var pendingMainNavigation: Boolean = false
    /**
     * Written to the saved state and read back in onRestoreState, so a recreated splash does not
     * load another ad.
     */
    var adShown: Boolean = false

    /**
     * Holds the pending two-second focus retry; it is cancelled before a new one starts, so at
     * most one is pending.
     */
    var windowFocusJob: Job? = null
    /**
     * Lets onResume skip its retry on the resume that follows creation.
     */
    var firstResume: Boolean = true

    /**
     * Besides returning the layout, flags certain manufacturers on API levels from R through S_V2
     * so the ad flow is deferred until the window has focus, and sets SettingsStore.splashBypass
     * for them.
     */
    override fun getLayoutId(): Int {
        // Lowercased with the default locale before it is compared with the decoded manufacturer
        // names.
        val manufacturer = Build.MANUFACTURER.lowercase(Locale.getDefault())
        // On some devices the ad flow waits until the window has focus
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
            Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2 &&
            (manufacturer == StringDecoder.decode("", "") ||
                manufacturer == StringDecoder.decode("", "") ||
                manufacturer == StringDecoder.decode("", ""))
        ) {
            hasWindowFocus = false
            deferredStart = true
            SettingsStore.splashBypass = true
        }
        // A second rule covers API levels above R up to S_V2 for one more manufacturer and sets
        // the same three values.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R &&
            Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2 &&
            manufacturer == StringDecoder.decode("", "")
        ) {
            hasWindowFocus = false
            deferredStart = true
            SettingsStore.splashBypass = true
        }
        return R.layout.activity_splash
    }

    /**
     * Every early return leaves the user on a dialog with nothing scheduled, and SoundService is
     * started only when the method reaches its end.
     */
    override fun onRestoreState(bundle: Bundle?) {
        val dialogValue = StringDecoder.decode("", "")
        // Starts true and is cleared when the minimum interval since the last ad has not passed or
        // the random roll fails.
        var showAd = true
        val decoderReady: Boolean
        if (Decoder.loaded) {
            decoderReady = true
        } else {
            // Native decoder is missing: report it and ask the user what to do
            val applicationContext = applicationContext
            val packageName = packageName
            // Keys and values are paired by index; only String and Long values are added, so both
            // entries here go through putString.
            val keys = arrayOf("content_type", "item_id")
            val values = arrayOf<Any?>("load zoe error", packageName)
            if (applicationContext != null && AnalyticsHelper.isEnabled(applicationContext)) {
                try {
                    val params = Bundle()
                    for (index in 0 until 2) {
                        val value = values[index]
                        if (value is String) {
                            params.putString(AnalyticsHelper.formatKey(keys[index]), AnalyticsHelper.formatValue(value))
                        } else if (value is Long) {
                            params.putLong(AnalyticsHelper.formatKey(keys[index]), value)
                        }
                    }
                    // Analytics failures are caught and printed so the decoder dialog still
                    // appears.
                    FirebaseAnalytics.getInstance(applicationContext)
                        .logEvent(AnalyticsHelper.formatKey("select_content"), params)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
            // Not cancelable, so the user must pick a button; decoderReady is then false and the
            // method returns.
            val builder = androidx.appcompat.app.AlertDialog.Builder(this)
            builder.setMessage(2131755335)
            builder.setPositiveButton(2131755037, PositiveClickListener(dialogValue, this))
            builder.setNegativeButton(2131755036, NegativeClickListener())
            builder.setCancelable(false)
            builder.create().show()
            decoderReady = false
        }
        if (!decoderReady) {
            return
        }

        StringDecoder.decode("", "")
        // Stays 0 if StatFs throws, which is below the 10 MB threshold and so shows the
        // low-storage dialog.
        var availableMb = 0.0f
        try {
            val dataDirectory: File = Environment.getDataDirectory()
            val availableBytes = StatFs(dataDirectory.path).availableBytes
            val unit = 1024f
            // Bytes divided by 1024 twice gives megabytes, e.g. 5,242,880 bytes becomes 5.0.
            availableMb = availableBytes / unit / unit
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: Error) {
            e.printStackTrace()
        }
        if (availableMb < 10.0f) {
            val size = availableMb.toDouble()
            var rounded = 0.0
            try {
                // Rounds to two decimals, half up, for the message, e.g. 3.14159 becomes 3.14; if
                // this throws, the message shows 0.0.
                val decimal = BigDecimal(size).setScale(2, BigDecimal.ROUND_HALF_UP)
                rounded = decimal.toDouble()
            } catch (e: Exception) {
            }
            try {
                val builder = AlertDialog.Builder(this)
                builder.setMessage(getString(R.string.low_storage_message, rounded.toString()))
                builder.setCancelable(false)
                builder.setPositiveButton(getString(R.string.dialog_ok), LowStorageClickListener(this))
                builder.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Startup stops here after the low-storage dialog; only its OK listener continues from
        // this point.
        if (availableMb < 10.0f) {
            return
        }

        val config = StartupReporter.Config()
        config.tag = StringDecoder.decode("", "")
        config.code = 14
        try {
            StartupReporter.report(this, config)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        AdConfig.load(this)
        LaunchCounter.getInstance(this)
        // Each launch that passes both checks increments the shared counter and persists it under
        // LaunchCounter.KEY.
        LaunchCounter.count++
        PreferenceStore.getInstance(this).putInt(LaunchCounter.KEY, LaunchCounter.count)

        // The guide is shown after one second when it has not been seen yet or when SettingsStore
        // forces it on every launch.
        if (!PreferenceStore.getInstance(this).getBoolean(SelectTypeActivity.GUIDE_SHOWN_KEY) || SettingsStore.isAlwaysShowGuide) {
            Handler(Looper.getMainLooper()).postDelayed(SplashToSelectTypeRunnable(this), 1000L)
        } else if (PreferenceStore.getInstance(this).getBoolean(StringDecoder.decode("", "")) &&
            !AdSwitches.splashAdDisabled
        ) {
            // skipFrequencyCheck bypasses both the interval and the percentage checks, leaving
            // showAd true.
            if (!AdFlags.skipFrequencyCheck) {
                // The in-memory last show time is loaded from preferences only while it is still
                // zero.
                if (AdTimestamps.lastShowTime == 0L) {
                    AdTimestamps.lastShowTime =
                        PreferenceStore.getInstance(this).preferences.getLong(AdTimestamps.lastShowKey, 0L)
                }
                val currentTimeMillis = System.currentTimeMillis()
                // The interval is in minutes, e.g. 3 minutes is 180,000 ms; an ad last shown 100
                // seconds ago is therefore skipped.
                if (currentTimeMillis - AdTimestamps.lastShowTime < AdConfig.intervalMinutes * 60000) {
                    StringDecoder.decode("", "")
                    showAd = false
                } else {
                    // Show the ad only for the configured percentage of launches
                    val showPercent = AdConfig.showPercent
                    // The roll is 0 to 99, so with showPercent 30 the rolls 0 to 29 show the ad,
                    // about 30% of launches.
                    val roll = (Math.random() * 100.0).toInt()
                    StringDecoder.decode("", "")
                    StringDecoder.decode("", "")
                    if (roll < showPercent) {
                        StringDecoder.decode("", "")
                    } else {
                        StringDecoder.decode("", "")
                        StringDecoder.decode("", "")
                        showAd = false
                    }
                }
            }
            if (showAd) {
                DebugLogger.info(StringDecoder.decode("", ""))
                // True only when AppState allows restoring and adShown is true: taken from the
                // saved bundle when there is one, otherwise the current field. In that case
                // nothing more is scheduled from this method.
                val restored: Boolean = try {
                    if (AppState.isRestorable(this)) {
                        if (bundle != null) {
                            adShown = bundle.getBoolean(StringDecoder.decode("", ""))
                        }
                        adShown
                    } else {
                        false
                    }
                } catch (e: Throwable) {
                    false
                }
                if (!restored) {
                    // A ready ad only needs a one-second wait before the flow starts.
                    if (InterstitialAdManager.getInstance().isAdReady(this)) {
                        DebugLogger.info(StringDecoder.decode("", ""))
                        adWaitDelay = 1000
                    } else {
                        DebugLogger.info(StringDecoder.decode("", ""))
                        adWaitDelay = AdConfig.waitMillis
                        DebugLogger.info(StringDecoder.decode("", "") + adWaitDelay)
                        val manager = InterstitialAdManager.getInstance()
                        // Starts the flow as soon as the ad loads, unless the fallback timer has
                        // already requested it; whichever comes first wins.
                        val loadListener = object : AdLoadListener {
                            override fun onAdReady() {
                                if (!startRequested) {
                                    startAdFlow()
                                }
                            }
                        }
                        // Locks the manager so the ready check, the stale-ad cleanup and the
                        // loader creation happen as one step.
                        synchronized(manager) {
                            StringDecoder.decode("", "")
                            if (!AdManager.shouldShowAds(this)) {
                                DebugLogger.info(StringDecoder.decode("", ""))
                            } else {
                                // An ad still marked as showing is destroyed and the flag is reset
                                // before readiness is checked again.
                                if (manager.isShowing()) {
                                    DebugLogger.info(StringDecoder.decode("", ""))
                                    manager.destroyAd(this)
                                    manager.setShowing(false)
                                }
                                if (manager.isAdReady(this)) {
                                    DebugLogger.info(StringDecoder.decode("", ""))
                                    loadListener.onAdReady()
                                } else {
                                    // Drop a cached ad that is too old
                                    if (manager.getLastLoadMillis() != 0L &&
                                        System.currentTimeMillis() - manager.getLastLoadMillis() > AdManager.getAdTimeoutMillis(this)
                                    ) {
                                        manager.destroyAd(this)
                                    }
                                    // The new loader is registered on the manager before loading
                                    // starts and the load time is stamped, so later checks see an
                                    // ad in progress.
                                    if (manager.getInterstitialAd() == null) {
                                        val callback = AdLoadCallback(InterstitialAdListener(manager, loadListener, this))
                                        val loader = InterstitialAdLoader()
                                        manager.setInterstitialAd(loader)
                                        AdManager.fillAdList(this, callback)
                                        loader.load(this, callback)
                                        manager.setLastLoadMillis(System.currentTimeMillis())
                                    }
                                }
                            }
                        }
                    }
                    // Fallback timer: tries the ad flow after adWaitDelay even if the load
                    // listener has not fired.
                    Handler(Looper.getMainLooper()).postDelayed({
                        if (!startRequested) {
                            startAdFlow()
                        }
                    }, adWaitDelay.toLong())
                }
            } else {
                // Reached when the interval or the percentage roll skipped the ad: go to
                // MainActivity after one second.
                Handler(Looper.getMainLooper()).postDelayed({ goToMain() }, 1000L)
                DebugLogger.info(StringDecoder.decode("", ""))
            }
        } else {
            // Reached when the preference flag is false or the splash ad is switched off.
            DebugLogger.info(StringDecoder.decode("", ""))
            Handler(Looper.getMainLooper()).postDelayed({ goToMain() }, 1000L)
        }
        startService(Intent(this, SoundService::class.java))
    }

    override fun initViews() {
        ActivityNavigator.logEvent(this, StringDecoder.decode("", ""))
    }

    override fun initData() {
    }

    /**
     * If the consent request throws, the error is recorded and the listener is finished directly,
     * so anything waiting on consent still proceeds.
     */
    override fun initListeners() {
        val consentManager = ConsentManager.getInstance()
        val listener = ConsentDefaults.LISTENER
        val applicationContext = applicationContext
        consentManager.listener = listener
        try {
            ErrorReporter.getInstance().log("ConsentManager init...")
            val params = ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build()
            val consentInformation = UserMessagingPlatform.getConsentInformation(applicationContext)
            consentManager.consentInformation = consentInformation
            // The outcome is delivered to ConsentSuccessListener or ConsentFailureListener with
            // the application context.
            consentInformation.requestConsentInfoUpdate(
                this,
                params,
                ConsentSuccessListener(consentManager, applicationContext),
                ConsentFailureListener(applicationContext)
            )
        } catch (e: Throwable) {
            ErrorReporter.getInstance().record(e)
            e.message
            listener.onFinished()
        }
        setTransparentStatusBar()
        val startAnim: Animation = AnimationUtils.loadAnimation(this, R.anim.splash_anim)
        findViewById<View>(R.id.rl_splash_anim).animation = startAnim
        // Queries existing purchases at startup alongside the consent request.
        IapManager.INSTANCE.queryPurchases(this)
    }

    /**
     * Synchronized on the activity because timers, load callbacks, onResume and the focus
     * coroutine can all call it.
     */
    @Synchronized
    fun startAdFlow() {
        // Set before the guards so a call blocked by pause or missing focus is retried by onResume
        // or onWindowFocusChanged.
        startRequested = true
        DebugLogger.debug(StringDecoder.decode("", ""))
        if (isPaused) {
            DebugLogger.debug(StringDecoder.decode("", ""))
            return
        }
        if (deferredStart && !hasWindowFocus) {
            return
        }
        // With splash ads switched off the flow goes straight to MainActivity.
        if (!AdSwitches.splashAdEnabled) {
            goToMain()
            return
        }
        val manager = InterstitialAdManager.getInstance()
        val iAdCallback = object : InterstitialAdManager.InterstitialListener {
            override fun onDismissed() {
                goToMain()
            }

            // A positive result means the ad is being shown, so navigation waits for dismissal or
            // the next resume; a negative result leaves immediately.
            override fun onResult(result: Boolean) {
                if (result) {
                    pendingMainNavigation = true
                    adShown = true
                }
                if (!result) {
                    goToMain()
                }
            }
        }
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        // The same callback is set on the manager and wrapped in ResultForwarder for the
        // load-and-show call.
        manager.setListener(iAdCallback)
        manager.loadAndShow(this, ResultForwarder(iAdCallback))
    }

    fun goToMain() {
        MainActivity.startMainActivity(this)
        finish()
        // Cleared after finishing so any state saved afterwards does not block a later ad load.
        adShown = false
    }

    /**
     * Any exception from super.onCreate sends the user to EntranceCrashHandleActivity and closes
     * the splash.
     */
    override fun onCreate(bundle: Bundle?) {
        try {
            super.onCreate(bundle)
        } catch (e: Exception) {
            val intent = Intent(this, EntranceCrashHandleActivity::class.java)
            startActivity(intent)
            finish()
        }
    }

    override fun onPause() {
        super.onPause()
        isPaused = true
    }

    override fun onResume() {
        super.onResume()
        isPaused = false
        // Returning from a shown ad goes straight to MainActivity; on later resumes, the flow is
        // retried after one second if it was requested or an ad is ready.
        if (pendingMainNavigation) {
            goToMain()
        } else if (!firstResume && (startRequested || InterstitialAdManager.getInstance().isAdReady(this))) {
            DebugLogger.debug(StringDecoder.decode("", ""))
            Handler(Looper.getMainLooper()).postDelayed({ startAdFlow() }, 1000L)
        }
        firstResume = false
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        // Stored under the same decoded key that onRestoreState reads.
        bundle.putBoolean(StringDecoder.decode("", ""), adShown)
        super.onSaveInstanceState(bundle)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        hasWindowFocus = hasFocus
        // Only gaining focus while deferredStart is set schedules work.
        if (!hasFocus || !deferredStart) {
            return
        }
        windowFocusJob?.cancel()
        // The coroutine runs in the lifecycle scope, so it is cancelled when the activity is
        // destroyed; after two seconds it retries only if focus is still held and the flow was
        // requested.
        windowFocusJob = lifecycle.coroutineScope.launch {
            delay(2000L)
            if (hasWindowFocus && startRequested) {
                startAdFlow()
            }
        }
    }

    companion object {
        @JvmField
        val DEFAULT_INDEX: Int = 0
    }
}
