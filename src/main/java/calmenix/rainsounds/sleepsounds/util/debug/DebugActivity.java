/*
 * Debug screen that shows switches and actions for debug flags, subscription state, guide and
 * splash-ad settings, and test purchases. initListeners does all the setup: each switch is first
 * set from DebugFlags or SettingsStore and then given a listener. initViews and initData are
 * empty. updateSubscribeViewAlpha dims the subscribe section while debug is off, and finish adds a
 * fade transition.
 */
package calmenix.rainsounds.sleepsounds.util.debug;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.store.AdClickListener;
import app.store.DebugFlags;
import app.store.DebugToggleListener;
import app.store.GuideToggleListener;
import app.store.LanguageClickListener;
import settings.SettingsStore;
import app.store.ShowSelectTypeClickListener;
import app.store.SplashAdToggleListener;
import app.store.SubscribeToggleListener;

import preferences.BooleanPreference;
import app.ui.base.BaseActivity;

import brareno.BrareNoScheduler;

import kotlin.reflect.KProperty;
import ng.IapToastClickListener;

import calmenix.rainsounds.sleepsounds.R;

import ad.view.ClickListener;

public class DebugActivity extends BaseActivity {

    @Override
    public final int getLayoutId() {
        return R.layout.activity_debug;
    }

    @Override
    public final void initViews() {
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void initListeners() {
        View closeIv = findViewById(R.id.iv_close);
        closeIv.setOnClickListener(new ClickListener(this, 2));

        SwitchCompat isDebugSwitch = findViewById(R.id.switch_is_debug);
        isDebugSwitch.setChecked(DebugFlags.isDebug);
        // The section's alpha is set from the current flag before the debug listener is attached,
        // so it matches the switch from the first frame.
        updateSubscribeViewAlpha();
        isDebugSwitch.setOnCheckedChangeListener(new DebugToggleListener(this, isDebugSwitch));

        // subscribe
        SwitchCompat isSubscribeSwitch = findViewById(R.id.switch_is_subscribe);
        isSubscribeSwitch.setChecked(DebugFlags.isSubscribed);
        isSubscribeSwitch.setOnCheckedChangeListener(new SubscribeToggleListener(this, isSubscribeSwitch));

        TextView tvLanguage = findViewById(R.id.tv_debug_language);
        tvLanguage.setOnClickListener(new LanguageClickListener(this));

        findViewById(R.id.tv_debug_show_select_type_activity).setOnClickListener(new ShowSelectTypeClickListener(this));

        // Shows the bedtime reminder at once, using the current time.
        findViewById(R.id.tv_debug_bed_notification).setOnClickListener(v -> BrareNoScheduler.showReminder(DebugActivity.this, System.currentTimeMillis()));

        SwitchCompat switchIsAlwaysShowGuide = findViewById(R.id.switch_allways_show_guide);
        SettingsStore settings = SettingsStore.INSTANCE;
        BooleanPreference alwaysShowGuide = SettingsStore.alwaysShowGuide;
        // Each delegated getter needs its matching property: index 1 goes with alwaysShowGuide and
        // index 0 with splashAd. Each result is cast to Boolean and unboxed, so a null value would
        // throw.
        KProperty<Object>[] properties = SettingsStore.delegatedProperties;
        switchIsAlwaysShowGuide.setChecked((Boolean) alwaysShowGuide.getValue(settings, properties[1]));
        switchIsAlwaysShowGuide.setOnCheckedChangeListener(GuideToggleListener.INSTANCE);

        findViewById(R.id.tv_debug_ad).setOnClickListener(new AdClickListener(this));

        TextView tvIapToast = findViewById(R.id.tv_iap_toast);
        tvIapToast.setOnClickListener(new IapToastClickListener(this, 1));

        SwitchCompat isSplashAdSwitch = findViewById(R.id.switch_is_splash_ad);
        isSplashAdSwitch.setChecked((Boolean) SettingsStore.splashAd.getValue(settings, properties[0]));
        isSplashAdSwitch.setOnCheckedChangeListener(SplashAdToggleListener.INSTANCE);

        TextView tvClearSubscribe = findViewById(R.id.tv_clear_subscribe);
        // Starts the load-then-consume chain through ConsumePurchasesCallback and
        // ConsumeResultCallback.
        tvClearSubscribe.setOnClickListener(new ClearSubscribeClickListener(this));
    }

    public final void updateSubscribeViewAlpha() {
        View subscribeLayout = findViewById(R.id.ll_set_subscribe);
        // The section is fully opaque when debug is on and drawn at 30% opacity when it is off.
        float alpha = DebugFlags.isDebug ? 1.0f : 0.3f;
        subscribeLayout.setAlpha(alpha);
    }

    @Override
    public final void finish() {
        super.finish();
        // overridePendingTransition is called right after super.finish so the fade replaces the
        // default animation for this exit.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
