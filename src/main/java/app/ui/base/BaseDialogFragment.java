/*
 * Base dialog that sizes its window on start and wraps show and dismiss in try/catch blocks,
 * reporting any failure as a toast that starts with getDialogTag. getDialogTag is also the
 * fragment tag passed to show. DialogCallback lets callers receive confirm and dismiss events.
 */
package app.ui.base;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.DialogFragment;

import navigation.ActivityNavigator;
import strings.StringDecoder;

import utils.DensityUtils;
public abstract class BaseDialogFragment extends DialogFragment {
    public String getDialogTag() {
        return StringDecoder.decode("", "");
    }

    @Override
    public final void onStart() {
        super.onStart();
        try {
            if (getDialog() != null) {
                // Width is 83% of the screen width in dp, capped at 400dp: a 360dp screen gives
                // 298dp, while a 600dp screen gives 498, which is cut to 400.
                int width = (int) ((double) DensityUtils.getScreenWidthDp(getActivity()) * 0.83d);
                if (width > 400) {
                    width = 400;
                }
                getDialog().getWindow().setLayout(DensityUtils.dpToPx(getActivity(), width), ViewGroup.LayoutParams.WRAP_CONTENT);
                // Clears the default dialog window background so only the inflated layout is
                // drawn.
                getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ActivityNavigator.showToast(getActivity(), getDialogTag() + StringDecoder.decode("", 
                    "") + e.toString());
        }
    }

    public final void dismissSafely() {
        try {
            // Allowing state loss avoids the exception that dismiss throws after the host has
            // saved its state.
            dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            ActivityNavigator.showToast(getActivity(), getDialogTag() + StringDecoder.decode("", 
                    "") + e.toString());
        }
    }

    public final void showSafely(FragmentManager fragmentManager) {
        try {
            show(fragmentManager, getDialogTag());
        } catch (Exception e) {
            ActivityNavigator.showToast(getActivity(), getDialogTag() + StringDecoder.decode("", 
                    "") + e.toString());
            try {
                // Fallback path: in one transaction the fragment is removed and added again under
                // the same tag, and the commit allows state loss so it can run after state is
                // saved.
                androidx.fragment.app.FragmentTransaction aVar = fragmentManager.beginTransaction();
                aVar.remove(this);
                aVar.add(this, getDialogTag());
                aVar.commitAllowingStateLoss();
            } catch (Exception e1) {
                ActivityNavigator.showToast(getActivity(), getDialogTag() + StringDecoder.decode("", 
                        "") + e1.toString());
            }
        }
    }

    public interface DialogCallback {
        void onDismiss();

        void onConfirm();
    }
}
