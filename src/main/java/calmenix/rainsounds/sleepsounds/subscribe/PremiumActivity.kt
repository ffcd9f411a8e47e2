/*
 * Shows a purchase screen with three plans (month, year, life), a horizontally auto-scrolling list
 * of premium sounds, and prices split into currency symbol, whole amount and decimals. initData
 * must run before initListeners, which reads the prices and hideSounds it sets. initListeners must
 * run before initViews, which attaches click listeners to the lateinit option views it binds.
 * selectOption keeps selectedOption and the highlighted backgrounds in step. Scrolling starts in
 * onStart and stops in onStop. restoredFlag, carried through saved instance state, decides whether
 * onResume reloads ads and re-queries purchases.
 */
package calmenix.rainsounds.sleepsounds.subscribe

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.Html
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import h4.AdController
import navigation.ActivityNavigator
import app.ui.base.BaseActivity
import billing.BillingManager
import app.sounds.SoundCatalog
import iap.IapManager
import premium.BackClickListener
import premium.ContinueClickListener
import premium.LifeOptionClickListener
import premium.YearOptionClickListener
import logging.DebugLogger
import premium.MonthOptionClickListener
import premium.SoundListAdapter
import calmenix.rainsounds.sleepsounds.R
import security.ChecksumVerifier
import strings.StringDecoder
import util.ActivityLauncher
import utils.DensityUtils
import verification.ChecksumVerifierAlt
import java.lang.reflect.InvocationTargetException
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Arrays

class PremiumActivity : BaseActivity() {
    /**
     * Horizontal, non-reversed layout manager that sends every smoothScrollToPosition call through
     * a SlowSmoothScroller instead of the default scroller.
     */
    inner class SlowScrollLinearLayoutManager(context: Context) : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
        override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
            val smoothScroller: RecyclerView.SmoothScroller = SlowSmoothScroller(recyclerView.context)
            smoothScroller.targetPosition = position
            startSmoothScroll(smoothScroller)
        }
    }

    override fun getLayoutId(): Int =
        R.layout.activity_premium

    /**
     * These lateinit views are assigned in initListeners. Touching any of them earlier, for
     * example in selectOption, throws UninitializedPropertyAccessException.
     */
    private lateinit var monthBg: View
    private lateinit var yearBg: View
    private lateinit var lifeBg: View

    private lateinit var lifeTitleBg: View
    private lateinit var yearTitleBg: View
    private lateinit var monthTitleBg: View

    private lateinit var soundsList: RecyclerView
    private lateinit var subtitle: TextView
    private lateinit var cancelAnytime: TextView

    /**
     * Only a default value: the highlighted backgrounds change only when selectOption runs.
     */
    var selectedOption = OPTION_YEAR
    private var soundAdapter: SoundListAdapter? = null
    /**
     * The price strings stay empty until initData fills them. For an empty string, all three price
     * splitters return "".
     */
    private var monthPrice: String = ""
    private var yearPrice: String = ""
    /**
     * yearlyPrice feeds the truly-price line and the subtitle, while yearPrice is split into the
     * year option's three text views.
     */
    private var yearlyPrice: String = ""
    private var lifePrice: String = ""


    /**
     * Attaches the option, back and continue listeners, passing this activity to each, then logs a
     * fixed event plus one suffixed with sourceText. A null sourceText is concatenated as the text
     * "null".
     */
    override fun initViews() {
        monthBg.setOnClickListener(MonthOptionClickListener(this));
        yearBg.setOnClickListener(YearOptionClickListener(this, 1));
        lifeBg.setOnClickListener(LifeOptionClickListener(this, 1));

        findViewById<View>(R.id.iv_back)
            .setOnClickListener(BackClickListener(this, 1))
        findViewById<View>(R.id.view_continue)
            .setOnClickListener(ContinueClickListener(this, 1))
        ActivityNavigator.logEvent(this, StringDecoder.decode("", ""))
        if (hideSounds) {
            ActivityNavigator.logEvent(this, StringDecoder.decode("", "") + sourceText)
        } else {
            ActivityNavigator.logEvent(this, StringDecoder.decode("", "") + sourceText)
        }
    }

    /**
     * Set from the launch intent in initData. It decides whether the sound list is shown and
     * whether onStart and onStop touch its scrolling.
     */
    private var hideSounds = false

    override fun initData() {
        // Compare a part of the app signature with the expected bytes, twice
        try {
            val verifier = ChecksumVerifier
            val signaturePart = verifier.getSignature(this).substring(840, 871)
            val actual = signaturePart.toByteArray()
            val expected = "".toByteArray()
            // The parity of the current millisecond picks the path. The even path compares only a
            // prefix, indexes 0 through end inclusive. The odd path compares the whole arrays.
            if (System.currentTimeMillis() % 2 == 0L) {
                // end lies in [0, actual.size / 2). For a 31-byte slice that is 0 to 14, so at
                // most 15 leading bytes are checked.
                val end = ChecksumVerifier.random.nextInt(0, actual.size / 2)
                var index = 0
                var result = 0
                while (true) {
                    if (index > end) {
                        // Running past end sets the 0x8000000 marker. The xor below yields zero
                        // only for that marker, so a mismatch (16) leads to fail().
                        result = 0x8000000
                        break
                    }
                    if (actual[index] != expected[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                if ((result xor 0x8000000) != 0) {
                    ChecksumVerifier.fail()
                }
            } else if (!Arrays.equals(expected, actual)) {
                verifier.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ChecksumVerifier.fail()
        }
        // Same two-path check as above, on a different slice and through ChecksumVerifierAlt.
        try {
            val verifier = ChecksumVerifierAlt
            val signaturePart = verifier.getSignature(this).substring(1292, 1323)
            val actual = signaturePart.toByteArray()
            val expected = "".toByteArray()
            if (System.currentTimeMillis() % 2 == 0L) {
                val end = ChecksumVerifierAlt.random.nextInt(0, actual.size / 2)
                var index = 0
                var result = 0
                while (true) {
                    if (index > end) {
                        result = 0x8000000
                        break
                    }
                    if (actual[index] != expected[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                if ((result xor 0x8000000) != 0) {
                    ChecksumVerifierAlt.fail()
                }
            } else if (!Arrays.equals(expected, actual)) {
                verifier.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ChecksumVerifierAlt.fail()
        }

        val intent: Intent = intent
        hideSounds = intent.getBooleanExtra(EXTRA_HIDE_SOUNDS_KEY, false)

        // Null when the launcher passed no source.
        sourceText = intent.getStringExtra(EXTRA_SOURCE_KEY)

        val billingManager = BillingManager
        // The safe call makes a missing SKU detail produce null, which the next lines log and
        // replace with a decoded default.
        val m = billingManager.getSkuDetail(StringDecoder.decode("", ""))?.price
        DebugLogger.log(StringDecoder.decode("", "") + m)
        monthPrice = if (m.isNullOrEmpty()) StringDecoder.decode("", "") else m
        yearlyPrice = ActivityLauncher.getTrulyPrice()
        yearPrice = ActivityLauncher.getYearPrice()
        val l = billingManager.getSkuDetail(StringDecoder.decode("", ""))?.price
        DebugLogger.log(StringDecoder.decode("", "") + l)
        lifePrice = if (l.isNullOrEmpty()) StringDecoder.decode("", "") else l
    }

    private var sourceText: String? = ""

    /**
     * Configures the window for edge-to-edge drawing, binds every view and fills in all prices and
     * texts. It reads monthPrice, yearPrice, lifePrice, yearlyPrice and hideSounds, so initData
     * must already have run.
     */
    override fun initListeners() {
        val window = window
        if (window != null) {
            // Reads the EMUI version through the hidden SystemProperties.get, invoked reflectively
            // as a static method. Any failure is logged and leaves EMUI as "".
            var EMUI = ""
            try {
                val c = Class.forName("android.os.SystemProperties")
                val get = c.getDeclaredMethod("get", String::class.java)
                EMUI = get.invoke(c, "ro.build.version.emui") as String
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The translucent-status flag is cleared unless the version string is exactly
            // "EmotionUI_3.1".
            if ("EmotionUI_3.1" != EMUI) window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            // ORs the light-status-bar flag into the current visibility, so the fullscreen and
            // stable flags set just before are kept.
            getWindow().getDecorView()
                .setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
            getWindow().setStatusBarColor(Color.TRANSPARENT)
        }
        // Re-applies the layout flags while keeping any already set.
        window.getDecorView()
            .setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)

        val toolbarLayout = findViewById<View>(R.id.fl_toolbar_layout);
        // The content is laid out under the status bar, so the toolbar is padded down by the
        // status bar height.
        toolbarLayout.setPadding(0, DensityUtils.getStatusBarHeight(this), 0, 0)

        monthBg = findViewById(R.id.view_option_month_bg)
        monthTitleBg = findViewById(R.id.view_option_month_title_bg)
        yearBg = findViewById(R.id.view_option_year_bg)
        yearTitleBg = findViewById(R.id.view_option_year_title_bg)
        lifeBg = findViewById(R.id.view_option_life_bg)
        lifeTitleBg = findViewById(R.id.view_option_life_title_bg)

        val tvMonthPartOne: TextView = findViewById(R.id.tv_month_price_part_1);
        val tvMonthPartTwo: TextView = findViewById(R.id.tv_month_price_part_2);
        val tvMonthPartThree: TextView = findViewById(R.id.tv_month_price_part_3);

        val tvYearPartOne: TextView = findViewById(R.id.tv_year_price_part_1);
        val tvYearPartTwo: TextView = findViewById(R.id.tv_year_price_part_2);
        val tvYearPartThree: TextView = findViewById(R.id.tv_year_price_part_3);

        val tvLifePartOne: TextView = findViewById(R.id.tv_life_price_part_1);
        val tvLifePartTwo: TextView = findViewById(R.id.tv_life_price_part_2);
        val tvLifePartThree: TextView = findViewById(R.id.tv_life_price_part_3);

        // Example: "$4.99" splits into "$", "4." and "99".
        tvMonthPartOne.text = getCurrencySymbol(monthPrice)
        tvMonthPartTwo.text = getPriceAmount(monthPrice)
        tvMonthPartThree.text = getPriceDecimals(monthPrice)

        tvYearPartOne.text = getCurrencySymbol(yearPrice)
        tvYearPartTwo.text = getPriceAmount(yearPrice)
        tvYearPartThree.text = getPriceDecimals(yearPrice)

        tvLifePartOne.text = getCurrencySymbol(lifePrice)
        tvLifePartTwo.text = getPriceAmount(lifePrice)
        tvLifePartThree.text = getPriceDecimals(lifePrice)

        // Prices longer than 8 characters get smaller text. Month and life share one set of
        // dimensions and shrink together when either is long. Year is sized on its own.
        if (monthPrice.length > 8 || lifePrice.length > 8) {
            tvMonthPartOne.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.premium_month_price_long_part_1)
            )
            tvMonthPartTwo.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.premium_month_price_long_part_2)
            )
            tvMonthPartThree.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.premium_month_price_long_part_3)
            )

            tvLifePartOne.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.premium_month_price_long_part_1)
            )
            tvLifePartTwo.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.premium_month_price_long_part_2)
            )
            tvLifePartThree.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.premium_month_price_long_part_3)
            )
        }

        if (yearPrice.length > 8) {
            tvYearPartOne.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.premium_year_price_long_part_1)
            )
            tvYearPartTwo.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.premium_year_price_long_part_2)
            )
            tvYearPartThree.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.premium_year_price_long_part_3)
            )
        }

        val tvYearOptionSave: TextView = findViewById(R.id.tv_option_year_save);
        tvYearOptionSave.text = Html.fromHtml(
            getString(
                R.string.log_out_pro_box_option_year_save,
                try {
                    val yearPrice = ActivityLauncher.getYearPriceMicros()
                    val detail = BillingManager
                        .getSkuDetail(StringDecoder.decode("", ""))
                    val original = detail?.priceAmountMicros ?: 0L
                    // Monthly price in micros times 12 gives the cost of a year paid monthly.
                    val monthPrice = original * 12
                    // Example: month 4,990,000 micros gives 59,880,000 per year. With a year price
                    // of 29,990,000 the saving is 49.92, which HALF_UP rounds to 50, so the text
                    // becomes "50%". With no month detail, the divisor is 0 and the double is
                    // infinite or NaN, so BigDecimal throws and the catch yields "".
                    val scale = BigDecimal((monthPrice - yearPrice) * 100.0 / monthPrice)
                        .setScale(0, RoundingMode.HALF_UP)
                    scale.toPlainString() + "%"
                } catch (e: Exception) {
                    ""
                }
            )
        );

        val tvYearlyPrice: TextView = findViewById(R.id.tv_year_truly_price);
        tvYearlyPrice.text = getString(R.string.log_out_pro_box_truly_price, yearlyPrice)

        val tvAll: TextView = findViewById(R.id.tv_yearly);
        tvAll.text = getString(R.string.log_out_tips_with_all, StringDecoder.decode("", ""))

        soundsList = findViewById(R.id.rcv_sounds)
        // When hidden, the list gets no adapter and soundAdapter stays null, which onStart checks.
        if (hideSounds) {
            soundsList.visibility = View.GONE
        } else {
            soundsList.visibility = View.VISIBLE
            soundsList.layoutManager = SlowScrollLinearLayoutManager(this)
            soundAdapter =
                SoundListAdapter(this, SoundCatalog.getAllSounds().filter { it.isPremium() })
            soundsList.adapter = soundAdapter
            soundsList.setHasFixedSize(false)
            soundsList.addItemDecoration(object : RecyclerView.ItemDecoration() {
                val spacing = DensityUtils.dpToPx(this@PremiumActivity, 20.0f)
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    // The first item gets a left gap and every item a right gap, so the row has
                    // 20dp spacing at both ends and between items.
                    if (parent.getChildAdapterPosition(view) == 0) {
                        outRect.left = spacing
                    }
                    outRect.right = spacing
                }
            })
            // When scrolling stops, jump back to the start and scroll through the list again
            soundsList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Each time scrolling comes to rest, the list jumps to position 0 and
                    // smooth-scrolls toward itemCount, one past the last index, so the scroll
                    // repeats. The !! relies on soundAdapter having been set in this same branch.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        recyclerView.scrollToPosition(0)
                        recyclerView.smoothScrollToPosition(soundAdapter!!.getItemCount())
                    }
                }
            })
        }

        subtitle = findViewById(R.id.tv_subtitle)
        cancelAnytime = findViewById(R.id.tv_cancel_anytime)
        subtitle.text =
            getString(
                R.string.log_out_pro_box_love_free,
                StringDecoder.decode("", ""),
                yearlyPrice
            )
    }

    /**
     * Stores the option and gives exactly one plan the selected stroke and selected title
     * background. The other two get no background (0) and the unselected title drawable. Any value
     * other than OPTION_MONTH or OPTION_YEAR is treated as life.
     */
    fun selectOption(option: Int) {
        selectedOption = option

        when (option) {
            OPTION_MONTH -> {
                monthBg.setBackgroundResource(R.drawable.shape_premium_option_selected_stroke)
                monthTitleBg.setBackgroundResource(R.drawable.shape_premium_option_title_selected_bg)
                yearBg.setBackgroundResource(0)
                yearTitleBg.setBackgroundResource(R.drawable.shape_premium_option_title_unselected_bg)
                lifeBg.setBackgroundResource(0)
                lifeTitleBg.setBackgroundResource(R.drawable.shape_premium_option_title_unselected_bg)
                // GONE collapses the subtitle, while INVISIBLE keeps the cancel-anytime line's
                // space so the layout below does not shift. Both are shown only for the year plan.
                subtitle.visibility = View.GONE
                cancelAnytime.visibility = View.INVISIBLE
            }

            OPTION_YEAR -> {
                monthBg.setBackgroundResource(0)
                monthTitleBg.setBackgroundResource(R.drawable.shape_premium_option_title_unselected_bg)
                yearBg.setBackgroundResource(R.drawable.shape_premium_option_selected_stroke)
                yearTitleBg.setBackgroundResource(R.drawable.shape_premium_option_title_selected_bg)
                lifeBg.setBackgroundResource(0)
                lifeTitleBg.setBackgroundResource(R.drawable.shape_premium_option_title_unselected_bg)

                subtitle.visibility = View.VISIBLE
                cancelAnytime.visibility = View.VISIBLE
            }

            else -> {
                monthBg.setBackgroundResource(0)
                monthTitleBg.setBackgroundResource(R.drawable.shape_premium_option_title_unselected_bg)
                yearBg.setBackgroundResource(0)
                yearTitleBg.setBackgroundResource(R.drawable.shape_premium_option_title_unselected_bg)
                lifeBg.setBackgroundResource(R.drawable.shape_premium_option_selected_stroke)
                lifeTitleBg.setBackgroundResource(R.drawable.shape_premium_option_title_selected_bg)

                subtitle.visibility = View.GONE
                cancelAnytime.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Returns the text before the first digit. "$4.99" gives "$". "4,99 €" gives "" because a
     * digit comes first. A price with no digit also gives "".
     */
    fun getCurrencySymbol(price: String): String {
        for (i in price.indices) {
            if (Character.isDigit(price[i])) {
                // Found the position of the first digit
                if (i > 0) {
                    // Return the currency symbol part
                    return price.substring(0, i)
                }
                return ""
            }
        }
        return "" // No currency symbol found: return an empty string
    }

    /**
     * Returns the digits from the first digit up to the first '.' after it, plus a trailing ".".
     * If there is no '.', it returns the rest of the string. Example: "4,99 €" has start 0 and no
     * '.', so it returns "4,99 €" whole.
     */
    fun getPriceAmount(price: String): String {
        var start = price.indexOfFirst { it.isDigit() }
        // With no digit at all, the whole string is used from index 0.
        if (start == -1) start = 0
        var end = price.indexOf('.', start)
        // A missing '.' is mapped to 0. A '.' at index 0 also gives 0, so both cases take the
        // no-decimal branch below.
        if (end == -1) end = 0

        if (end == 0) {
            // No decimal point
            return price.substring(start)
        } else if (end > start) {
            // With a decimal point (the part after it left out)
            return price.substring(start, end) + "."
        } else {
            return price.substring(start) + "."
        }
    }

    /**
     * Returns everything after the first '.', including any trailing text. Example: "4.99 USD"
     * gives "99 USD".
     */
    fun getPriceDecimals(price: String): String {
        val start = price.indexOfFirst { it == '.' }
        if (start != -1) {
            return price.substring((start + 1), price.length)
        }
        return "" // No decimal point: return an empty string
    }

    companion object {
        /**
         * The life plan has no constant and is reached through selectOption's else branch.
         */
        private const val OPTION_MONTH = 0

        private const val OPTION_YEAR = 1

        @JvmField
        val EXTRA_HIDE_SOUNDS_KEY: String =
            StringDecoder.decode("", "")
        @JvmField
        val EXTRA_SOURCE_KEY: String =
            StringDecoder.decode("", "")
        /**
         * Bundle key under which restoredFlag is saved and restored.
         */
        @JvmField
        var STATE_RESTORED_KEY: String =
            StringDecoder.decode("", "")

        @JvmStatic
        fun launch(activity: Activity, hideSounds: Boolean, source: String?) {
            activity.startActivity(
                Intent(activity, PremiumActivity::class.java)
                    .putExtra(EXTRA_HIDE_SOUNDS_KEY, hideSounds)
                    .putExtra(EXTRA_SOURCE_KEY, source)
            )
        }
    }
    /**
     * Starts true and changes only in onRestoreInstanceState. Bundle.getBoolean returns false when
     * the key is absent.
     */
    var restoredFlag: Boolean = true

    override fun onResume() {
        super.onResume()
        try {
            if (!restoredFlag) {
                // Runs only when the restored value was false. An exception from reload skips
                // queryPurchases, and it is logged rather than rethrown, so onResume completes.
                AdController.getInstance().reload()
                IapManager.getInstance().queryPurchases(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        restoredFlag = savedInstanceState.getBoolean(STATE_RESTORED_KEY)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(STATE_RESTORED_KEY, restoredFlag)
    }

    /**
     * Starts the first scroll toward the end of the list. The scroll listener added in
     * initListeners then keeps it repeating.
     */
    override fun onStart() {
        super.onStart()
        if (!hideSounds) {
            val adapter = soundAdapter
            if (adapter != null) {
                soundsList.smoothScrollToPosition(adapter.getItemCount())
            }
        }
    }


    override fun onStop() {
        super.onStop()
        if (!hideSounds) {
            // Halts the list's scrolling while the screen is not visible.
            soundsList.stopScroll()
        }
    }
}
