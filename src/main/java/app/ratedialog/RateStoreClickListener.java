/*
 * Handles the rate button of the store prompt: it closes the dialog, logs Like and tries to open
 * StoreConfig.STORE_URL. The intent is pinned to StoreConfig.PACKAGE_NAME only when that package
 * has a launch intent or PlayServices reports availability; otherwise the system picks a handler.
 * Whether or not an activity starts, a set callback then resets the SoundRepository selection and
 * logs a navigation event.
 */
package app.ratedialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.config.StoreConfig;
import app.download.SoundRepository;
import navigation.ActivityNavigator;
import app.ratedialog.listener.EventLogger;
import app.ratedialog.listener.RateCallback;
import app.services.PlayServices;
import app.ui.handlers.RateListener;
import strings.StringDecoder;
public final class RateStoreClickListener implements View.OnClickListener {
    public final RateCallback callback;
    public final Context context;
    public final EventLogger logger;
    public final Dialog thisDialog;

    public RateStoreClickListener(Dialog dialog, EventLogger event, Context context, RateCallback rc) {
        this.thisDialog = dialog;
        this.logger = event;
        this.context = context;
        this.callback = rc;
    }

    public void onClick(View view) {
        Context ctx;
        this.thisDialog.dismiss();
        if (this.logger != null) {
            this.logger.onRateSuccess("Like");
        }
        ctx = this.context;
        try {
            Intent intent = new Intent(StringDecoder.decode("", ""));
            intent.setData(Uri.parse(StoreConfig.STORE_URL));
            // NEW_TASK lets startActivity work when ctx is not an Activity, such as an application
            // context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Target the store app directly only when it can be launched or Play services are available
            boolean isGpInstalled = false;
            try {
                // A failing package lookup is only printed and falls through to the availability
                // check.
                if (ctx.getPackageManager().getLaunchIntentForPackage(StoreConfig.PACKAGE_NAME) != null) {
                    isGpInstalled = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!isGpInstalled) {
                try {
                    // Only a result of 0 counts; any other value leaves the intent unpinned.
                    if (PlayServices.AVAILABILITY.checkAvailability(ctx) == 0) {
                        isGpInstalled = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (isGpInstalled) {
                intent.setPackage(StoreConfig.PACKAGE_NAME);
            }
            ctx.startActivity(intent);
        } catch (ActivityNotFoundException e2) {
            e2.printStackTrace();
        }
        RateCallback callback = this.callback;
        if (callback != null) {
            // As in FeedbackSubmitListener, the callback must be a RateListener or this cast
            // throws.
            RateListener rateCb = (RateListener) callback;
            SoundRepository repository = SoundRepository.getInstance(rateCb.activity);
            repository.resetSelection(rateCb.activity);
            ActivityNavigator.logEvent(rateCb.activity, StringDecoder.decode("", ""));
        }
    }
}
