/*
 * Base fragment that inflates getLayoutId without attaching it to the container, then runs
 * initViews and initListeners for the new view. It tracks visibility in the public hidden field,
 * so onUserVisible fires both when a shown fragment resumes and when a hidden one is shown again.
 * Lifecycle events are logged with the class name.
 */
package app.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.store.AppConfig;

import logging.DebugLogger;

import strings.StringDecoder;

import util.LocaleHelper;
import prefs.PreferenceStore;
public abstract class BaseFragment extends Fragment {
    /**
     * Mirrors the last onHiddenChanged value; onResume and onPause both consult it.
     */
    public boolean hidden = false;

    public abstract int getLayoutId();

    public final String getScreenName() {
        return getClass().getSimpleName();
    }

    public abstract void initListeners(View view);

    public abstract void initViews();

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (AppConfig.debugEnabled) {
            LocaleHelper.applyLocale(context, PreferenceStore.getInstance(context)
                    .getInt(LocaleHelper.LANGUAGE_KEY, 0));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = inflater.inflate(getLayoutId(), viewGroup, false);
        // initViews runs before initListeners, and only initListeners receives the inflated view.
        initViews();
        initListeners(inflate);
        DebugLogger.logger.log(getScreenName() + StringDecoder.decode("", 
                ""));
        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DebugLogger.logger.log(getScreenName() + StringDecoder.decode("", 
                ""));
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        this.hidden = hidden;
        if (hidden) {
            StringDecoder.decode("", "");
            return;
        }
        // Reached only when the fragment becomes shown again.
        onUserVisible();
    }

    @Override
    public final void onPause() {
        if (!hidden) {
            StringDecoder.decode("", "");
        }
        super.onPause();
        DebugLogger.logger.log(getScreenName() + StringDecoder.decode("", 
                ""));
    }

    @Override
    public final void onResume() {
        if (!hidden) {
            // Skipped while the fragment is hidden, since onHiddenChanged calls onUserVisible when
            // it is shown later; when it does run, it comes before super.onResume.
            onUserVisible();
        }
        super.onResume();
        DebugLogger.logger.log(getScreenName() + StringDecoder.decode("", 
                ""));
    }

    public void onUserVisible() {
        StringDecoder.decode("", "");
    }
}
