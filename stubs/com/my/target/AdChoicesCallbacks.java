// Stand-in for the myTarget SDK's ad-choices callbacks; only the option click listener is used.
package com.my.target;

import android.content.Context;

public class AdChoicesCallbacks {
    public interface OptionClickListener {
        void onOptionClick(Context context);
    }
}
