/*
 * Debug screen with four option groups, each shown as a clickable row plus a hint line listing the
 * options currently checked, and a checkbox for the debug flag. initData copies four saved
 * selection strings from DebugPrefs into static fields and turns them into per-option check flags.
 * initListeners binds the toolbar, rows, titles, hints and checkbox, then fills the hints, and
 * initViews attaches click handlers to the rows. showMultiChoiceDialog opens a multi-choice list
 * over one group's labels and flags, and updateHints rebuilds the hint text from those same flags.
 * The group data lives in static fields, so every instance of the activity in the process shares
 * it.
 */
package calmenix.rainsounds.sleepsounds.util.debug;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import ad.view.ClickRouter;

import store.CheckChangeListener;
import store.DebugPrefs;
import store.MultiChoiceListener;

import app.ui.base.BaseActivity;

import strings.StringDecoder;
import clicks.CloseClickListener;
import clicks.ControlClickListener;
import clicks.PlayerClickListener;

import calmenix.rainsounds.sleepsounds.R;

public class DebugAdActivity extends BaseActivity {
    /**
     * Group one holds a title, the saved selection string, keys matched against that string,
     * labels in the same order as the keys, and one check flag per option; groups two to four
     * repeat this layout.
     */
    public static final String title1 = StringDecoder.c("", "");
    public static String savedSelection1 = StringDecoder.c("", "");
    public static final String[] keys1 = {StringDecoder.c("", ""), StringDecoder.c("", ""), StringDecoder.c("", "")};
    public static final String[] labels1 = {StringDecoder.c("", ""), StringDecoder.c("", ""), StringDecoder.c("", "")};
    public static boolean[] checked1 = new boolean[4];

    public static final String title2 = StringDecoder.c("", "");
    public static String savedSelection2 = StringDecoder.c("", "");
    public static final String[] labels2 = {StringDecoder.c("", ""), StringDecoder.c("", ""), StringDecoder.c("", "")};
    public static final String[] keys2 = {StringDecoder.c("", ""), StringDecoder.c("", ""), StringDecoder.c("", "")};
    public static boolean[] checked2 = new boolean[4];

    public static final String title3 = StringDecoder.c("", "");
    public static String savedSelection3 = StringDecoder.c("", "");
    public static final String[] labels3 = {StringDecoder.c("", ""), StringDecoder.c("", ""), StringDecoder.c("", "")};
    public static final String[] keys3 = {StringDecoder.c("", ""), StringDecoder.c("", ""), StringDecoder.c("", "")};
    public static boolean[] checked3 = new boolean[4];

    public static final String title4 = StringDecoder.c("", "");
    public static String savedSelection4 = StringDecoder.c("", "");
    public static final String[] labels4 = {StringDecoder.c("", ""), StringDecoder.c("", ""), StringDecoder.c("", "")};
    public static final String[] keys4 = {StringDecoder.c("", ""), StringDecoder.c("", ""), StringDecoder.c("", "")};
    public static boolean[] checked4 = new boolean[4];

    @Override
    public final int getLayoutId() {
        return R.layout.activity_debug_ad;
    }

    @Override
    public final void initViews() {
        // These calls use row1 to row4 and the checkbox, which are only assigned in initListeners,
        // so that method must have run before this one or they throw NullPointerException.
        row1.setOnClickListener(new ClickRouter(this, 2));
        row2.setOnClickListener(new CloseClickListener(this, 1));
        row3.setOnClickListener(new PlayerClickListener(this, 1));
        row4.setOnClickListener(new ControlClickListener(this, 1));
        debugCheckBox.setOnCheckedChangeListener(new CheckChangeListener(this));
    }

    @Override
    public final void initData() {
        // Takes the stored selections as they are now; later changes in DebugPrefs are not seen
        // until initData runs again.
        savedSelection1 = DebugPrefs.SELECTION_1;
        savedSelection2 = DebugPrefs.SELECTION_2;
        savedSelection3 = DebugPrefs.SELECTION_3;
        savedSelection4 = DebugPrefs.SELECTION_4;

        // Mark each option whose key appears in the saved selection
        for (int i = 0; i < keys1.length; i++)
            checked1[i] = savedSelection1.contains(keys1[i]);
        // The match is a substring test, so a key also counts as selected when it appears inside a
        // longer token, as a key "ab" is found in a saved "xaby".
        for (int i = 0; i < keys2.length; i++)
            checked2[i] = savedSelection2.contains(keys2[i]);
        for (int i = 0; i < keys3.length; i++)
            checked3[i] = savedSelection3.contains(keys3[i]);
        for (int i = 0; i < keys4.length; i++)
            checked4[i] = savedSelection4.contains(keys4[i]);
    }

    /**
     * View references filled by initListeners and read by initViews and updateHints.
     */
    public View row1, row2, row3, row4;
    public TextView hint1, hint2, hint3, hint4;
    public CheckBox debugCheckBox;

    @Override
    public final void initListeners() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null, so the title and up arrow are only set when a bar
        // exists.
        if (actionBar != null) {
            actionBar.setTitle(StringDecoder.c("", ""));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        row1 = findViewById(R.id.ll_1);
        row2 = findViewById(R.id.ll_2);
        row3 = findViewById(R.id.ll_3);
        row4 = findViewById(R.id.ll_4);


        // These locals shadow the static title strings, hence the class-qualified names in the
        // setText calls below.
        TextView title1 = findViewById(R.id.tv_title_1);
        TextView title2 = findViewById(R.id.tv_title_2);
        TextView title3 = findViewById(R.id.tv_title_3);
        TextView title4 = findViewById(R.id.tv_title_4);

        title1.setText(DebugAdActivity.title1);
        title2.setText(DebugAdActivity.title2);
        title3.setText(DebugAdActivity.title3);
        title4.setText(DebugAdActivity.title4);

        hint1 = findViewById(R.id.tv_hint_1);
        hint2 = findViewById(R.id.tv_hint_2);
        hint3 = findViewById(R.id.tv_hint_3);
        hint4 = findViewById(R.id.tv_hint_4);

        debugCheckBox = findViewById(R.id.cb_is_debug);
        // Shows the stored debug flag as the checkbox's starting state.
        debugCheckBox.setChecked(DebugPrefs.DEBUG_ENABLED);



        // Needs the hint views assigned above and the check flags filled by initData.
        updateHints();
    }

    /**
     * Appends each checked label followed by the separator, then drops one final ',' if the text
     * ends with one. For example, flags {true, false, true} keep only labels 0 and 2. The checks
     * array must be at least as long as labels.
     */
    public final String joinChecked(String[] labels, boolean[] checks) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < labels.length; i++) {
            if (checks[i]) sb.append(labels[i]).append(StringDecoder.c("", ""));
        }

        // The length check keeps charAt from reading index -1 when nothing was checked.
        if (sb.length() >= 1 && sb.charAt(sb.length() - 1) == ',') {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * Called from initListeners; calling it again after the flags change refreshes all four hints.
     */
    public final void updateHints() {
        hint1.setText(joinChecked(labels3, checked3));
        hint2.setText(joinChecked(labels2, checked2));
        hint3.setText(joinChecked(labels1, checked1));
        hint4.setText(joinChecked(labels4, checked4));
    }

    public final void showMultiChoiceDialog(
            String title,
            String[] labels,
            boolean[] checks,
            String[] ids
    ) {
        // The dialog writes each toggle back into the passed checks array, and the listener gets
        // that same array with the ids and title to act on each choice.
        new AlertDialog.Builder(this)
                .setMultiChoiceItems(labels, checks,
                        new MultiChoiceListener(this, checks, ids, title))
                .show();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishes on back but still hands the event to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar up arrow, enabled in initListeners, closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final String getScreenName() {
        return StringDecoder.c("", "");
    }
}
