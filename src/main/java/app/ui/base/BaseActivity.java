/*
 * Base screen that fixes the setup order for every subclass: onCreate sets the layout from
 * getLayoutId, locks portrait orientation, then calls initData, onRestoreState, initListeners and
 * initViews in that order. The create, resume, pause and destroy callbacks log the screen name
 * through DebugLogger, and subclasses can call setTransparentStatusBar to draw under the status
 * bar.
 */
package app.ui.base;

import android.os.Bundle;
import android.content.pm.ActivityInfo;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import app.store.AppConfig;

import logging.DebugLogger;

import strings.StringDecoder;

import util.LocaleHelper;
import prefs.PreferenceStore;
public abstract class BaseActivity extends AppCompatActivity {
  public final void setTransparentStatusBar() {
    Window window = getWindow();
    // The status bar colour set below only takes effect when the translucent-status flag is
    // cleared and the window draws system bar backgrounds.
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    window.getDecorView().setSystemUiVisibility(1280);
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    window.setStatusBarColor(0);
  }

  public abstract int getLayoutId();

  public String getScreenName() {
    return getClass().getSimpleName();
  }

  public abstract void initData();

  public abstract void initListeners();

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    if (AppConfig.debugEnabled) {
      // The saved language index, defaulting to 0, is applied only when AppConfig.debugEnabled is
      // set.
      LocaleHelper.applyLocale(this, PreferenceStore.getInstance(this).getInt(LocaleHelper.LANGUAGE_KEY, 0));
    }
    setContentView(getLayoutId());
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    initData();
    // Receives the saved state, which is null on a first launch, after initData has run and before
    // listeners and views are set up.
    onRestoreState(bundle);
    initListeners();
    initViews();
    DebugLogger.logger.log(getScreenName() + StringDecoder.decode("", ""));
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    DebugLogger.logger.log(getScreenName() + StringDecoder.decode("", ""));
  }

  public void onPause() {
    super.onPause();
    DebugLogger.logger.log(getScreenName() + StringDecoder.decode("", ""));
  }

  public void onRestoreState(Bundle bundle) {
  }

  @Override
  public void onResume() {
    super.onResume();
    DebugLogger.logger.log(getScreenName() + StringDecoder.decode("", ""));
  }

  public abstract void initViews();
}
