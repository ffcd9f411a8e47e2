/*
 * Settings screen that wires each row to its click listener, shows the bed reminder time and app
 * version, and hides the premium banner when SoundRepository says consent is needed. initListeners
 * binds the views and must run before onUserVisible or onEventMessage, since both use fields it
 * sets. initViews registers the fragment with EventBus and onDestroy unregisters it, so a
 * SoundTagRefreshEvent re-checks the banner on the main thread while the fragment is alive.
 */
package settings;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;

import app.ui.base.BaseFragment;

import strings.StringDecoder;
import app.download.DownloadPrefs;
import app.download.SoundRepository;

import events.SoundTagRefreshEvent;

import listeners.BedReminderClickListener;

import navigation.ActivityNavigator;

import scroll.ShadowScrollListener;

import style.ActivityStyler;

import time.TimeFormatter;

import util.ActivityLauncher;
import utils.DensityUtils;

import java.util.Properties;

import org.greenrobot.eventbus.ThreadMode;

import calmenix.rainsounds.sleepsounds.R;

public class SettingsFragment extends BaseFragment {
   /**
    * Set to 0 in the static initializer and read by SubscribeClickListener.
    */
   public static final int DEFAULT_VALUE;
   public TextView brareNoTimeView;
   public View premiumView;

   @Override
   public final void onDestroy() {
      super.onDestroy();
      org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
   }

   @Override
   public final void onUserVisible() {
      super.onUserVisible();
      DownloadPrefs.getInstance(this.getActivity());
      if (DownloadPrefs.enabled) {
         this.brareNoTimeView.setText(TimeFormatter.format(DownloadPrefs.getInstance(this.getActivity()).reminderHour, DownloadPrefs.getInstance(this.getActivity()).reminderMinute));
      } else {
         this.brareNoTimeView.setText(2131755062);
      }

      ActivityNavigator.logEvent(this.getActivity(), StringDecoder.decode("", ""));
   }

   @Override
   public final int getLayoutId() {
      return R.layout.fragment_setting;
   }

   @Override
   public final void initListeners(View view) {
      if (this.getActivity() != null) {
         FragmentActivity activity = this.getActivity();
         ActivityStyler.apply(activity);
         ActivityStyler.apply(activity);
      }

      // Top padding equal to the status bar height keeps the toolbar content below the status bar.
      view.findViewById(R.id.fl_toolbar_layout).setPadding(0, DensityUtils.getStatusBarHeight(this.getContext()), 0, 0);
      this.premiumView = view.findViewById(R.id.cl_premium);
      // The same check runs again in onEventMessage, so the banner can be hidden later but is
      // never made visible again by this class.
      if (SoundRepository.getInstance(this.getActivity()).needsConsent()) {
         this.premiumView.setVisibility(View.GONE);
      }

      view.findViewById(R.id.view_go_subscribe_bg).setOnClickListener(new SubscribeClickListener(this));
      String label = ActivityLauncher.getSubscribeLabel();
      String subtitle = this.getResources().getString(2131755135, new Object[]{StringDecoder.decode("", ""), label}) + StringDecoder.decode("", "") + this.getString(2131755066);
      TextView subtitleView = view.findViewById(R.id.tv_subscribe_subtitle);
      subtitleView.setText(subtitle);
      TextView versionView = view.findViewById(R.id.tv_version);

      try {
         Properties properties = new Properties();
         // Unlike FeedbackClickListener, a failed asset read is not caught on its own here, so it
         // jumps to the outer catch and the version text is not set at all.
         try (java.io.InputStream in = this.getActivity().getAssets().open(StringDecoder.decode("", ""))) {
            properties.load(in);
         }
         String suffix = "";
         if (properties.containsKey(StringDecoder.decode("", ""))) {
            suffix = properties.getProperty(StringDecoder.decode("", ""));
         }

         versionView.setText(this.getResources().getString(2131755048, new Object[]{this.getActivity().getPackageManager().getPackageInfo(this.getActivity().getPackageName(), 0).versionName + suffix}));
      } catch (Exception | Error e) {
         e.printStackTrace();
      }

      versionView.setOnClickListener(new VersionClickListener(this));
      this.brareNoTimeView = view.findViewById(R.id.tv_bed_reminder_time);
      view.findViewById(R.id.ll_bed_reminder).setOnClickListener(new BedReminderClickListener(this, 1));
      view.findViewById(R.id.ll_feedback).setOnClickListener(new FeedbackClickListener(this));
      view.findViewById(R.id.ll_privacy_policy).setOnClickListener(new PrivacyPolicyClickListener(this));
      // The shadow view is handed to ShadowScrollListener, which receives every scroll change of
      // the scroll view.
      View shadowView = view.findViewById(R.id.view_toolbar_shadow);
      ((NestedScrollView) view.findViewById(R.id.scroll_view)).setOnScrollChangeListener(new ShadowScrollListener(shadowView));
   }

   @Override
   public final void initViews() {
      org.greenrobot.eventbus.EventBus.getDefault().register(this);
   }

   @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
   public void onEventMessage(SoundTagRefreshEvent event) {
      if (SoundRepository.getInstance(this.getActivity()).needsConsent()) {
         this.premiumView.setVisibility(View.GONE);
      }

   }

   static {
      DEFAULT_VALUE = 0;
   }
}
