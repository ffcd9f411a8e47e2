// Stand-in for the myTarget SDK's ad-choices dialog: shows the menu view.
package com.my.target;

import android.app.Dialog;
import android.content.Context;

public class OptionsDialog extends Dialog {
    public OptionsDialog(AdChoicesMenuView menuView, Context context) {
        super(context);
        setContentView(menuView);
    }
}
