/*
 * Hosts the app's main screen: three tab fragments (sounds, discover, settings) share one
 * container, and a mini player bar mirrors the bound sound service's current mix. Tab taps go
 * through selectTab, which recolours the bottom bar and calls showFragment. showFragment hides
 * every known fragment, then shows or adds the one for the index. EventBus events, registered in
 * initData and unregistered in onDestroy, update the play icon, timer text and toasts. Each resume
 * refreshes the player bar, then either shows an app-open ad, opens notification settings once, or
 * may show a staged rate dialog.
 */
package calmenix.rainsounds.sleepsounds;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import h4.AdController;

import ads.InterstitialAdManager;

import appopen.AppOpenAdCallback;
import appopen.AppOpenAdListener;
import appopen.AppOpenAdManager;

import app.ui.base.ServiceBoundActivity;

import ad.view.DiscoverTabClickListener;
import ad.view.SettingTabClickListener;

import crash.ErrorReporter;

import app.ratedialog.dialog.ThemedDialogBuilder;

import discover.listeners.DiscoverFragment;

import events.BedReminderEvent;
import events.FinishEvent;
import events.MixActionEvent;
import events.PlayEvent;
import events.TimerEvent;

import app.ui.handlers.MainActivityCallback;
import app.ui.handlers.OpenPlayListener;
import app.ui.handlers.OptionClickListener;
import app.ui.handlers.PlayToggleListener;
import app.ui.handlers.RateEventListener;
import app.ui.handlers.RateListener;
import app.ui.handlers.StopClickListener;

import iap.IapManager;

import integrity.IntegrityCheckerA;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;

import model.SoundMix;
import app.melreno.SoundsFragment;

import navigation.ActivityNavigator;

import app.notification.permission.NotificationSettings;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.ratedialog.DismissClickListener;
import app.ratedialog.RateDialogClickListener;
import app.ratedialog.RatingStarsView;

import calmenix.rainsounds.sleepsounds.sounds.SoundService;

import repository.RateConfig;
import app.download.SoundRepository;

import settings.SettingsFragment;

import strings.StringDecoder;

import time.TimeFormatter;

import utils.DensityUtils;
import prefs.PreferenceStore;
import util.SessionState;
import settings.SettingsStore;
import verification.IntegrityCheckerB;

/**
 * Relies on the bound service exposed by the base class as soundService, which is null until the
 * service connects; every player-bar path checks it before use.
 */
public class MainActivity extends ServiceBoundActivity {

  /**
   * Bundle key under which restoreFlag is saved in onSaveInstanceState and read back in
   * onRestoreInstanceState.
   */
  public static String stateKey = StringDecoder.decode("", "");

  // ── tab views ──────────────────────────────────────────
  public int               currentTab = 1;
  /**
   * Bottom tab bar views are looked up in initListeners; selectTab later swaps their icons and
   * colours as a group.
   */
  public View              bottomTabLayout;
  public ImageView         soundsTabIcon;
  public TextView          soundsTabText;
  public ImageView         discoverTabIcon;
  public TextView          discoverTabText;
  public ImageView         settingTabIcon;
  public TextView          settingTabText;
  /**
   * Cached fragment instances start null; showFragment recovers them by tag after recreation or
   * creates them on first use, so each tab keeps one instance.
   */
  public SoundsFragment    soundsFragment;
  public DiscoverFragment  discoverFragment;
  public SettingsFragment  settingFragment;

  // ── player view ────────────────────────────────────────
  public View          playerView;
  public ImageView     playerControl;
  public ImageView     playerCover;
  public TextView      melreNoNameText;
  public TextView      timerText;

  // ── funny ad ───────────────────────────────────────────
  public FrameLayout   funnyAdLayout;

  /**
   * Starts true, so the ad and purchase query at the end of onResume are skipped unless a restored
   * bundle stored false or lacked the key (Bundle.getBoolean defaults to false).
   */
  public Boolean       restoreFlag = true;
  /**
   * Kept in step with window focus so showFragment shows an interstitial only while the window is
   * focused.
   */
  public boolean       windowFocused = false;

  /**
   * Starts this activity from another one and replaces the default transition with a fade in and
   * fade out.
   */
  public static void startMainActivity(Activity activity) {
    Intent intent = new Intent(activity, MainActivity.class);
    activity.startActivity(intent);
    activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
  }

  @Override
  public final int getLayoutId() {
    return R.layout.activity_main;
  }

  @Override
  public final void initViews() {
    // playerView and playerControl are assigned at the end of initListeners, so these listeners
    // can only be attached after that method has run.
    findViewById(R.id.iv_player_close).setOnClickListener(new StopClickListener(this));
    playerView.setOnClickListener(new OpenPlayListener(this));
    playerControl.setOnClickListener(new PlayToggleListener(this));
  }

  @Override
  public final void initData() {
    // Registration must come before any posted event is expected; onDestroy unregisters it and
    // resets the repository flag set on the next line.
    EventBus.getDefault().register(this);
    SoundRepository.getInstance(MainActivity.this).loaded = true;
  }

  @Override
  public final void onServiceReady() {
    // Runs once the service is bound, so a mix that is already playing appears in the player bar
    // without waiting for an event.
    updatePlayerView();
  }

  @Override
  public final void initListeners() {
    // Integrity checks: a slice of each checker's string is compared with the expected bytes;
    // on every other millisecond only a random-length prefix is compared.
    long modulus;
    // Every failed comparison, and every exception thrown in this block, ends in checkerA.fail()
    // followed by a NullPointerException (throw null) that leaves initListeners, so view setup
    // below runs only when the check passes.
    try {
      IntegrityCheckerA checkerA = IntegrityCheckerA.INSTANCE;
      // Takes a 31-character slice (indices 1485 up to 1516) of the checker's string and compares
      // its UTF-8 bytes with the expected bytes.
      String part = checkerA.getSignature(this).substring(1485, 1516);
      Charset charset = StandardCharsets.UTF_8;
      byte[] actual = part.getBytes(charset);
      byte[] expected = "".getBytes(charset);
      long currentTimeMillis = System.currentTimeMillis();
      // The check takes the partial path when the current millisecond is even and the full
      // Arrays.equals path when it is odd; the second check reuses this modulus.
      modulus = 2;
      if (currentTimeMillis % modulus == 0L) {
        // limit comes from the checker's random generator with bounds 0 and half the slice length;
        // for a 31-byte slice the bounds are 0 and 15. The loop then compares bytes 0 through
        // limit.
        int limit = IntegrityCheckerA.random.nextInt(0, actual.length / 2);
        int index = 0;
        int result;
        // result becomes 134217728 (0x8000000) only when indices 0..limit all match, and 16 at the
        // first mismatch. The XOR below is therefore zero only on a full prefix match.
        while (true) {
          if (index > limit) {
            result = 134217728;
            break;
          }
          if (actual[index] != expected[index]) {
            result = 16;
            break;
          }
          index++;
        }
        if ((result ^ 0x8000000) != 0) {
          IntegrityCheckerA.INSTANCE.fail();
          throw null;
        }
      } else if (!Arrays.equals(expected, actual)) {
        checkerA.fail();
        throw null;
      }
    } catch (Exception e) {
      e.printStackTrace();
      IntegrityCheckerA.INSTANCE.fail();
      throw null;
    }
    // Same check against the second checker, using a slice at indices 980 to 1011. modulus is
    // always assigned here because the first block's catch always throws.
    try {
      IntegrityCheckerB checkerB = IntegrityCheckerB.INSTANCE;
      String part = checkerB.getSignature(this).substring(980, 1011);
      Charset charset = StandardCharsets.UTF_8;
      byte[] actual = part.getBytes(charset);
      byte[] expected = "".getBytes(charset);
      if (System.currentTimeMillis() % modulus == 0L) {
        int limit = IntegrityCheckerB.random.nextInt(0, actual.length / 2);
        int index = 0;
        int result;
        while (true) {
          if (index > limit) {
            result = 134217728;
            break;
          }
          if (actual[index] != expected[index]) {
            result = 16;
            break;
          }
          index++;
        }
        if ((result ^ 0x8000000) != 0) {
          IntegrityCheckerB.INSTANCE.fail();
          throw null;
        }
      } else if (!Arrays.equals(expected, actual)) {
        checkerB.fail();
        throw null;
      }
    } catch (Exception e) {
      e.printStackTrace();
      IntegrityCheckerB.INSTANCE.fail();
      throw null;
    }

    // Status bar and tab setup run only after both checks pass.
    setTransparentStatusBar();

    bottomTabLayout = findViewById(R.id.layout_bottom_tab);
    soundsTabIcon   = findViewById(R.id.iv_tab_sounds);
    soundsTabText   = findViewById(R.id.tv_tab_sounds);
    discoverTabIcon = findViewById(R.id.iv_tab_discover);
    discoverTabText = findViewById(R.id.tv_tab_discover);
    settingTabIcon  = findViewById(R.id.iv_tab_setting);
    settingTabText  = findViewById(R.id.tv_tab_setting);

    findViewById(R.id.ll_tab_sounds)
        .setOnClickListener(new OptionClickListener(this));
    findViewById(R.id.ll_tab_discover)
        .setOnClickListener(new DiscoverTabClickListener(this, 1));
    findViewById(R.id.ll_tab_setting)
        .setOnClickListener(new SettingTabClickListener(this, 1));

    // default tab
    showFragment(1);

    funnyAdLayout = findViewById(R.id.layout_funny_ad);
    playerView    = findViewById(R.id.cl_player_view);
    playerControl = findViewById(R.id.iv_player_control);
    playerCover   = findViewById(R.id.iv_player_cover);
    melreNoNameText = findViewById(R.id.tv_player_mix_sounds_name);
    timerText     = findViewById(R.id.tv_player_timer);
  }

  /**
   * Returns null while the service is unbound or has no mix; MixActionEvent handling compares the
   * returned mix's index with the event id.
   */
  public final SoundMix getCurrentMix() {
    if (soundService != null) {
      return soundService.getCurrentMix();
    }
    return null;
  }

  /**
   * Hides the bar when there is no service or no current mix. Otherwise it fills the name, cover,
   * play/pause icon and timer from the service. A remaining time of zero or less shows the "timer
   * off" text; a positive count is formatted by TimeFormatter.
   */
  public final void updatePlayerView() {
    SoundMix mix = null;
    if (soundService != null
        && soundService.getCurrentMix() != null) {
      mix = soundService.getCurrentMix();
    }

    if (mix == null) {
      playerView.setVisibility(View.GONE);
    } else {
      playerView.setVisibility(View.VISIBLE);
      melreNoNameText.setText(mix.name);
      playerCover.setImageResource(mix.picture.resId);

      playerControl.setImageResource(
          soundService.isPlaying()
              ? R.drawable.vector_ic_pause
              : R.drawable.vector_ic_play);

      int seconds = soundService.getService().getRemainingSeconds();
      if (seconds <= 0) {
        timerText.setText(R.string.timer_off);
      } else {
        timerText.setText(TimeFormatter.format(seconds));
      }
    }
  }

  /**
   * Tapping the active tab does nothing. Index 1 selects sounds, 2 selects discover, and any other
   * value selects settings, matching showFragment's default branch. Each branch sets all six tab
   * views so no stale highlight remains.
   */
  public final void selectTab(int index) {
    if (index == currentTab) return;
    showFragment(index);

    switch (index) {
      case 1:
        bottomTabLayout.setBackgroundColor(
            getResources().getColor(R.color.bottom_tab_sounds_color));
        playerView.setBackgroundColor(
            getResources().getColor(R.color.bottom_tab_sounds_player_bg_color));
        soundsTabIcon.setImageResource(R.drawable.vector_ic_tab_sounds_selected);
        soundsTabText.setTextColor(
            getResources().getColor(R.color.bottom_tab_selected_color));
        discoverTabIcon.setImageResource(R.drawable.vector_ic_tab_discover_unselected);
        discoverTabText.setTextColor(
            getResources().getColor(R.color.bottom_tab_unselected_color));
        settingTabIcon.setImageResource(R.drawable.vector_ic_tab_setting_unselected);
        settingTabText.setTextColor(
            getResources().getColor(R.color.bottom_tab_unselected_color));
        break;
      case 2:
        bottomTabLayout.setBackgroundColor(
            getResources().getColor(R.color.bottom_tab_discover_color));
        playerView.setBackgroundColor(
            getResources().getColor(R.color.bottom_tab_discover_player_bg_color));
        soundsTabIcon.setImageResource(R.drawable.vector_ic_tab_sounds_unselected);
        soundsTabText.setTextColor(
            getResources().getColor(R.color.bottom_tab_unselected_color));
        discoverTabIcon.setImageResource(R.drawable.vector_ic_tab_discover_selected);
        discoverTabText.setTextColor(
            getResources().getColor(R.color.bottom_tab_selected_color));
        settingTabIcon.setImageResource(R.drawable.vector_ic_tab_setting_unselected);
        settingTabText.setTextColor(
            getResources().getColor(R.color.bottom_tab_unselected_color));
        break;
      default:
        bottomTabLayout.setBackgroundColor(
            getResources().getColor(R.color.bottom_tab_setting_color));
        playerView.setBackgroundColor(
            getResources().getColor(R.color.bottom_tab_setting_player_bg_color));
        soundsTabIcon.setImageResource(R.drawable.vector_ic_tab_sounds_unselected);
        soundsTabText.setTextColor(
            getResources().getColor(R.color.bottom_tab_unselected_color));
        discoverTabIcon.setImageResource(R.drawable.vector_ic_tab_discover_unselected);
        discoverTabText.setTextColor(
            getResources().getColor(R.color.bottom_tab_unselected_color));
        settingTabIcon.setImageResource(R.drawable.vector_ic_tab_setting_selected);
        settingTabText.setTextColor(
            getResources().getColor(R.color.bottom_tab_selected_color));
        break;
    }
  }

  @Override
  public final void onBackPressed() {
    // Logs a navigation event through ActivityNavigator before the default back handling finishes
    // the activity.
    ActivityNavigator.logEvent(this, StringDecoder.decode("", ""));
    super.onBackPressed();
  }

  @Override
  public final void onDestroy() {
    // Releases what this activity acquired: the EventBus subscription, the interstitial ad and its
    // listener, and the repository's loaded flag set in initData.
    super.onDestroy();
    EventBus.getDefault().unregister(this);
    InterstitialAdManager.getInstance().destroyAd(this);
    InterstitialAdManager.getInstance().setListener(null);
    SoundRepository.getInstance(MainActivity.this).loaded = false;
  }

  /**
   * Delivered on the main thread, where view updates must happen; any action other than PLAYING
   * shows the play icon.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMessage(PlayEvent event) {
    playerControl.setImageResource(
        event.action == PlayEvent.PLAYING
            ? R.drawable.vector_ic_pause
            : R.drawable.vector_ic_play);
  }

  @Override
  public final void onRestoreInstanceState(Bundle state) {
    super.onRestoreInstanceState(state);
    // Only called when there is saved state, so a fresh launch keeps the default true.
    restoreFlag = state.getBoolean(stateKey);
  }

  @Override
  public final void onResume() {
    super.onResume();
    updatePlayerView();

    // While SessionState.active is set, the app-open ad takes priority and the notification and
    // rate-dialog branches are skipped on this resume.
    if (SessionState.active) {
      AppOpenAdManager adManager = AppOpenAdManager.getInstance();
      Context applicationContext = getApplicationContext();
      try {
        if (adManager.appOpenAd != null) {
          AppOpenAdListener listener = adManager.listener;
          if (listener != null) {
            listener.onAdShowing();
          }
          // The listener hears onAdShowing before show() is called; a missing ad, or any throwable
          // from the attempt, is reported as onAdFailed instead.
          adManager.appOpenAd.show(this, new AppOpenAdCallback(adManager, applicationContext));
        } else {
          AppOpenAdListener listener = adManager.listener;
          if (listener != null) {
            listener.onAdFailed();
          }
        }
      } catch (Throwable e) {
        // Throwables are recorded with the error reporter and never propagate, so onResume
        // continues.
        ErrorReporter.getInstance().recordException(e);
        AppOpenAdListener listener = adManager.listener;
        if (listener != null) {
          e.getMessage();
          listener.onAdFailed();
        }
      }
      MainActivityCallback callback = new MainActivityCallback(this);
      StringDecoder.decode("", "");
      StringDecoder.decode("", "");
      // Stores a callback bound to this activity in shared session state for later use by code
      // that reads pendingCallback.
      SessionState.pendingCallback = callback;
    } else {
      SettingsStore settings = SettingsStore.INSTANCE;
      // The first resume only clears the first-resume flag and may open the system notification
      // settings; the rate dialog is not considered until a later resume.
      if (settings.isFirstResume()) {
        settings.setFirstResume(false);
        if (!settings.isNotificationPromptShown()) {
          NotificationSettings.openAppNotificationSettings(this);
        }
      } else if (!SessionState.active) {
        SoundRepository.getInstance(MainActivity.this);
        int stage;
        // rate dialog is due after 30 minutes of use in stage 1 and 60 minutes in stage 2
        boolean shouldShowRate = RateConfig.rateSwitch != 0
            && !SoundRepository.ready
            && (stage = SoundRepository.mode) != 3
            && (stage == 1 && SoundRepository.lastSync >= 1800000L
                || stage == 2 && SoundRepository.lastSync >= 3600000L);
        if (shouldShowRate) {
          SoundRepository.getInstance(MainActivity.this);
          // Setting ready blocks a second dialog through the static flag. Stage 1 advances to 2
          // and stage 2 to 3, and the new stage is persisted, so after stage 3 the dialog is never
          // scheduled again.
          SoundRepository.ready = true;
          int currentStage = SoundRepository.mode;
          if (currentStage == 1) {
            SoundRepository.mode = 2;
          } else if (currentStage == 2) {
            SoundRepository.mode = 3;
          }
          PreferenceStore.getInstance(this).putInt(SoundRepository.KEY_MODE, SoundRepository.mode);
          RatingStarsView view = new RatingStarsView();
          RateListener rateListener = new RateListener(this);
          RateEventListener rateCallback = new RateEventListener(this);
          try {
            // Reported as shown before the locale test, so this call happens even when the dialog
            // is then skipped.
            rateCallback.onRateSuccess("Show");
            // the dialog is skipped when either the default or the configured locale is excluded
            boolean localeExcluded = true;
            if (!RatingStarsView.isExcludedLocale(Locale.getDefault())) {
              Configuration configuration = getResources().getConfiguration();
              // A null configuration counts as not excluded, so only the default locale decides in
              // that case.
              if (configuration == null || !RatingStarsView.isExcludedLocale(configuration.locale)) {
                localeExcluded = false;
              }
            }
            if (!localeExcluded) {
              AlertDialog.Builder builder = new ThemedDialogBuilder(this);
              View dialogView = LayoutInflater.from(this).inflate(R.layout.lib_dialog_rate, null);
              builder.setView(dialogView);
              Dialog dialog = builder.create();
              view.messageView = (TextView) dialogView.findViewById(R.id.rate_tip);
              view.resultText = (TextView) dialogView.findViewById(R.id.rate_result_tip);
              Button cancelButton = (Button) dialogView.findViewById(R.id.btn_cancel);
              cancelButton.setText(getString(R.string.rate_not_now).toUpperCase());
              cancelButton.setOnClickListener(new DismissClickListener(dialog, rateListener));
              (view.submitButton = (Button) dialogView.findViewById(R.id.btn_rate)).setEnabled(false);
              view.submitButton.setTextColor(-4342339);
              view.submitButton.setText(getString(R.string.rate_rate).toUpperCase());
              view.submitButton.setOnClickListener(
                  new RateDialogClickListener(view, dialog, this, rateListener, rateCallback));
              view.star1 = (ImageButton) dialogView.findViewById(R.id.rate_star_1);
              view.star2 = (ImageButton) dialogView.findViewById(R.id.rate_star_2);
              view.star3 = (ImageButton) dialogView.findViewById(R.id.rate_star_3);
              view.star4 = (ImageButton) dialogView.findViewById(R.id.rate_star_4);
              view.star5 = (ImageButton) dialogView.findViewById(R.id.rate_star_5);
              // One inner-class listener instance is shared by all five stars, so it can read the
              // RatingStarsView state that holds the star buttons.
              RatingStarsView.StarClickListener starClickListener = view.new StarClickListener();
              view.star1.setOnClickListener(starClickListener);
              view.star2.setOnClickListener(starClickListener);
              view.star3.setOnClickListener(starClickListener);
              view.star4.setOnClickListener(starClickListener);
              view.star5.setOnClickListener(starClickListener);
              dialog.show();
            }
          } catch (Exception e) {
            // Any exception while building or showing the dialog goes to the rate callback and is
            // printed, so onResume still reaches the ad step below.
            rateCallback.onRateError(e);
            e.printStackTrace();
          }
        }
      }
    }

    try {
      // Shows the ad controller's ad and queries purchases only when restoreFlag is false;
      // exceptions are printed and swallowed.
      if (!restoreFlag) {
        AdController.getInstance().showAd();
        IapManager.getInstance().queryPurchases(this);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public final void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Saves restoreFlag under stateKey so onRestoreInstanceState can read it back after
    // recreation.
    outState.putBoolean(stateKey, restoreFlag);
  }

  @Override
  public final void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    this.windowFocused = hasFocus;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMessage(TimerEvent event) {
    // Same timer text rule as updatePlayerView: zero or negative shows "timer off", a positive
    // count is formatted.
    int seconds = event.seconds;
    if (seconds <= 0) {
      timerText.setText(R.string.timer_off);
    } else {
      timerText.setText(TimeFormatter.format(seconds));
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMessage(MixActionEvent event) {
    // Refreshes the player bar only when the edited mix is the one currently loaded in the
    // service. EDITED and SAVED both show the "mix saved" toast, and actions matching none of the
    // four constants are ignored.
    if (event.action == MixActionEvent.EDITED) {
      if (getCurrentMix() != null && getCurrentMix().index == event.mixId) {
        updatePlayerView();
      }
      showToast(R.string.toast_mix_saved);
      return;
    }
    if (event.action == MixActionEvent.CREATED) {
      showToast(R.string.toast_mix_created);
      return;
    }
    if (event.action == MixActionEvent.DELETED) {
      showToast(R.string.toast_mix_deleted);
      return;
    }
    if (event.action == MixActionEvent.SAVED) {
      showToast(R.string.toast_mix_saved);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMessage(BedReminderEvent event) {
    showToast(R.string.toast_bed_reminder_saved);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMessage(FinishEvent event) {
    // Only action 2 closes this activity; other values are ignored.
    if (event.action == 2) {
      finish();
    }
  }

  /**
   * Builds a short toast with a custom layout, placed at the top of the screen and offset downward
   * by 60 dp converted to pixels for the device density.
   */
  public final void showToast(int resId) {
    CharSequence text = getText(resId);
    View root = LayoutInflater.from(this)
        .inflate(R.layout.layout_sleep_toast, null);
    TextView content = root.findViewById(R.id.tv_content);
    content.setText(text);

    Toast toast = new Toast(this);
    toast.setDuration(Toast.LENGTH_SHORT);
    toast.setView(root);
    toast.setGravity(Gravity.TOP, 0, DensityUtils.dpToPx(this, 60));
    toast.show();
  }

  /**
   * Shows the fragment for the given tab index.
   */
  public final synchronized void showFragment(int index) {
    // currentTab is updated before the transaction, so it reflects the request even if the
    // transaction below throws.
    currentTab = index;
    try {
      FragmentManager fm = getSupportFragmentManager();
      FragmentTransaction ft = fm.beginTransaction();

      // look up existing fragments by tag
      if (soundsFragment == null) {
        // After recreation the fragment manager restores fragments while the fields are null;
        // looking them up by tag reuses them instead of adding duplicates to the container.
        Fragment f = getSupportFragmentManager()
            .findFragmentByTag(StringDecoder.decode("", ""));
        if (f instanceof SoundsFragment)
          soundsFragment = (SoundsFragment) f;
      }
      if (discoverFragment == null) {
        Fragment f = getSupportFragmentManager()
            .findFragmentByTag(StringDecoder.decode("", ""));
        if (f instanceof DiscoverFragment)
          discoverFragment = (DiscoverFragment) f;
      }
      if (settingFragment == null) {
        Fragment f = getSupportFragmentManager()
            .findFragmentByTag(StringDecoder.decode("", ""));
        if (f instanceof SettingsFragment)
          settingFragment = (SettingsFragment) f;
      }

      // Hiding every existing fragment first leaves exactly the requested one visible once it is
      // shown or added below.
      if (soundsFragment != null) ft.hide(soundsFragment);
      if (discoverFragment != null) ft.hide(discoverFragment);
      if (settingFragment != null) ft.hide(settingFragment);

      switch (index) {
        case 1:
          if (soundsFragment == null) {
            soundsFragment = new SoundsFragment();
            ft.add(R.id.fl_fragment_container,
                soundsFragment, StringDecoder.decode("", ""));
          } else {
            ft.show(soundsFragment);
          }
          break;
        case 2:
          if (discoverFragment == null) {
            discoverFragment = new DiscoverFragment();
            ft.add(R.id.fl_fragment_container,
                discoverFragment, StringDecoder.decode("", ""));
          } else {
            ft.show(discoverFragment);
          }
          break;
        default:
          if (settingFragment == null) {
            settingFragment = new SettingsFragment();
            ft.add(R.id.fl_fragment_container,
                settingFragment, StringDecoder.decode("", ""));
          } else {
            ft.show(settingFragment);
          }
          break;
      }

      // The interstitial is shown only when loaded and the window has focus, and before the
      // transaction is committed.
      if (InterstitialAdManager.getInstance()
          .isAdReady(this) && windowFocused) {
        InterstitialAdManager.getInstance().show(this);
      }

      // commitAllowingStateLoss lets the switch go through even after state has been saved; in
      // that case the change may not survive a restore.
      ft.commitAllowingStateLoss();
    } catch (Exception e) {
      // Failures are printed and surfaced as a toast carrying the exception text instead of
      // crashing the activity.
      e.printStackTrace();
      ActivityNavigator.showToast(
          this, StringDecoder.decode("", "") + e);
    }
  }
}
