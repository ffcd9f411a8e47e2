/*
 * Debug screen whose only content is a single-choice dialog of language names. It preselects the
 * index stored under a preference key, falling back to defaultLanguageIndex (0), and hands clicks
 * to LanguageSelectListener and dismissal to DismissListener.
 */
package calmenix.rainsounds.sleepsounds.util.debug;

import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;

import store.DismissListener;
import store.LanguageSelectListener;

import app.ui.base.BaseActivity;

import strings.StringDecoder;
import prefs.LanguageNames;
import prefs.PreferenceStore;

import calmenix.rainsounds.sleepsounds.R;

public class DebugLanguageActivity extends BaseActivity {

    @Override
    public final int getLayoutId() {
        return R.layout.activity_debug_language;
    }

    @Override
    public final void initViews() { }

    @Override
    public final void initData() { }

    public static final int defaultLanguageIndex = 0;

    @Override
    public final void initListeners() {
        String key = StringDecoder.c("", "");
        int selectedIndex = PreferenceStore.get(this).getInt(key, defaultLanguageIndex);

        String[] names = LanguageNames.NAMES;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LanguageSelectListener listener = new LanguageSelectListener(this);

        builder.setSingleChoiceItems(names, selectedIndex, listener);

        Dialog dlg = builder.create();
        dlg.show();
        // The dismiss listener is attached after show(), which still covers any later dismissal of
        // the dialog.
        dlg.setOnDismissListener(new DismissListener(this));
    }
}
