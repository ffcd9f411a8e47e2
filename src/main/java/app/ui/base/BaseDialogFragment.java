package app.ui.base;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.k_2;

import navigation.ActivityNavigator;
import strings.StringDecoder;

import utils.DensityUtils;
public abstract class BaseDialogFragment extends k_2 {
    public String getDialogTag() {
        return StringDecoder.decode("", "");
    }

    @Override
    public final void N() {
        super.N();
        try {
            if (j0_2 != null) {
                int width = (int) ((double) DensityUtils.getScreenWidthDp(i()) * 0.83d);
                if (width > 400) {
                    width = 400;
                }
                j0_2.getWindow().setLayout(DensityUtils.dpToPx(i(), width), -2);
                j0_2.getWindow().setBackgroundDrawableResource(17170445);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ActivityNavigator.showToast(i(), getDialogTag() + StringDecoder.decode("", 
                    "") + e.toString());
        }
    }

    public final void dismissSafely() {
        try {
            j0(true, false);
        } catch (Exception e) {
            e.printStackTrace();
            ActivityNavigator.showToast(i(), getDialogTag() + StringDecoder.decode("", 
                    "") + e.toString());
        }
    }

    public final void showSafely(FragmentManager fragmentManager) {
        try {
            m0(fragmentManager, getDialogTag());
        } catch (Exception e) {
            ActivityNavigator.showToast(i(), getDialogTag() + StringDecoder.decode("", 
                    "") + e.toString());
            try {
                androidx.fragment.app.a_2 aVar = new androidx.fragment.app.a_2(fragmentManager);
                aVar.k(this);
                aVar.f(0, this, getDialogTag(), 1);
                aVar.d();
            } catch (Exception e1) {
                ActivityNavigator.showToast(i(), getDialogTag() + StringDecoder.decode("", 
                        "") + e.toString());
            }
        }
    }

    public interface DialogCallback {
        void onDismiss();

        void onConfirm();
    }
}
