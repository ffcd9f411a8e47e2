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
    public boolean isVisibleToUser = false;

    public abstract int getLayoutId();

    public final String getScreenName() {
        return getClass().getSimpleName();
    }

    public abstract void initListeners(View view);

    public abstract void initViews();

    @Override
    public final void B(Context context) {
        super.B(context);
        if (AppConfig.debugEnabled) {
            String languageKey = LocaleHelper.LANGUAGE_KEY;
            LocaleHelper.applyLocale(context, PreferenceStore.getInstance(context)
                    .getInt(LocaleHelper.LANGUAGE_KEY, 0));
        }
    }

    @Override
    public final View D(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = inflater.inflate(getLayoutId(), viewGroup, false);
        initViews();
        initListeners(inflate);
        DebugLogger.logger.log(getScreenName() + StringDecoder.decode("", 
                ""));
        return inflate;
    }

    @Override
    public void E() {
        J = true;
        DebugLogger.logger.log(getScreenName() + StringDecoder.decode("", 
                ""));
    }

    @Override
    public final void I(boolean z) {
        isVisibleToUser = z;
        if (z) {
            StringDecoder.decode("", "");
            return;
        }
        onUserInvisible();
    }

    @Override
    public final void K() {
        if (!isVisibleToUser) {
            StringDecoder.decode("", "");
        }
        J = true;
        DebugLogger.logger.log(getScreenName() + StringDecoder.decode("", 
                ""));
    }

    @Override
    public final void L() {
        if (!isVisibleToUser) {
            onUserInvisible();
        }
        J = true;
        DebugLogger.logger.log(getScreenName() + StringDecoder.decode("", 
                ""));
    }

    public void onUserInvisible() {
        StringDecoder.decode("", "");
    }
}
