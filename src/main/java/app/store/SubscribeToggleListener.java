/*
 * Passes the checked state to DebugFlags.setSubscribed, which updates the static flag and saves it
 * when an Application is set; unlike the debug switch, it leaves AppConfig and the subscribe row's
 * look untouched.
 */
package app.store;

import android.app.Activity;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

/** Debug switch "subscribed": saves DebugFlags.isSubscribed. */
public final class SubscribeToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final Activity activity;
    public final SwitchCompat toggle;

    public SubscribeToggleListener(Activity activity, SwitchCompat toggle) {
        this.activity = activity;
        this.toggle = toggle;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        DebugFlags.setSubscribed(isChecked);
    }
}
