/*
 * Click handler for two screens, chosen by mode. Mode 0 on the bed reminder screen saves its
 * settings, posts a BedReminderEvent on the default EventBus only when something changed, finishes
 * the screen and logs an event. Any other mode toggles type 1 on the type selection screen using
 * its relax view.
 */
package brareno;

import android.view.View;

import app.ui.base.BaseActivity;
import strings.StringDecoder;
import org.greenrobot.eventbus.EventBus;
import events.BedReminderEvent;
import navigation.ActivityNavigator;
import calmenix.rainsounds.sleepsounds.bed.BrareNoActivity;
import calmenix.rainsounds.sleepsounds.splash.SelectTypeActivity;

public final class BrareNoExitListener
implements View.OnClickListener {

    public final int mode;
    public final BaseActivity host;

    public BrareNoExitListener(BaseActivity host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            default:
                SelectTypeActivity selectActivity = (SelectTypeActivity)this.host;
                selectActivity.toggleTypeSelection(1, selectActivity.relaxTypeView);
                return;
            case 0:
                BrareNoActivity reminderActivity = (BrareNoActivity)this.host;
                // Settings are saved before the event is posted and before the screen finishes.
                reminderActivity.saveSettings();
                // An unchanged screen closes without posting any event.
                if (reminderActivity.hasChanges) {
                    EventBus.getDefault().post(new BedReminderEvent());
                }

                reminderActivity.finish();
                ActivityNavigator.logEvent(reminderActivity, StringDecoder.decode("",""));
        }
    }
}
