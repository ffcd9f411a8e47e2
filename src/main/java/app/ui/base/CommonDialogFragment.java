/*
 * Confirmation dialog showing a content message with positive and negative buttons. newInstance
 * stores the callback and the three texts in public fields, and onCreateView copies them into the
 * layout. The positive button goes through PositiveClickListener, which calls onConfirm and then
 * dismisses the dialog.
 */
package app.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import app.melreno.FragmentClickListener;

import calmenix.rainsounds.sleepsounds.R;

import strings.StringDecoder;

public class CommonDialogFragment extends BaseDialogFragment {
    /**
     * Filled only by newInstance; onCreateView reads these fields directly.
     */
    public String content;
    public BaseDialogFragment.DialogCallback listener;
    public String negativeText;
    public String positiveText;

    @Override
    public final String getDialogTag() {
        return StringDecoder.decode("", "");
    }

    /**
     * A null callback is allowed, because PositiveClickListener checks for it before calling
     * onConfirm.
     */
    public static CommonDialogFragment newInstance(BaseDialogFragment.DialogCallback dialogCallback, String content, String positiveText, String negativeText) {
        CommonDialogFragment commonDialogFragment = new CommonDialogFragment();
        commonDialogFragment.listener = dialogCallback;
        commonDialogFragment.content = content;
        commonDialogFragment.positiveText = positiveText;
        commonDialogFragment.negativeText = negativeText;
        return commonDialogFragment;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.layout_common_dialog, viewGroup);
        // Removes the title area before the dialog window is shown.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView textView = (TextView) inflate.findViewById(R.id.tv_content);
        TextView textView2 = (TextView) inflate.findViewById(R.id.tv_positive);
        TextView textView3 = (TextView) inflate.findViewById(R.id.tv_negative);
        textView.setText(this.content);
        textView2.setText(this.positiveText);
        textView3.setText(this.negativeText);
        textView2.setOnClickListener(new PositiveClickListener(this));
        textView3.setOnClickListener(new FragmentClickListener(this, 1));
        // Cancelable is set on both the fragment and, if it already exists, its Dialog object.
        setCancelable(true);
        if (getDialog() != null) {
            getDialog().setCancelable(true);
        }
        return inflate;
    }
}
