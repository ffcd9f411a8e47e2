/*
 * A forced update cannot be dismissed by back or an outside touch and offers only OK. Otherwise a
 * cancel button raises the stored update_later_count by one.
 */
package dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import settings.PrefsUtils;

/**
 * Offers a newer version: its title and highlights, a button that opens the store link, and (unless the
 * update is forced) a "later" button that starts the count UpdateManager waits out before asking again.
 */
public class UpdateDialog {
    public void show(final Activity activity, final String urlMarket, String title, String info, int updateVer,
                     boolean force) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(info)
                .setCancelable(!force)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // With an empty or null link, OK only closes the dialog; a failure to start
                    // the view intent, such as no app to handle it, is printed and swallowed.
                    if (!TextUtils.isEmpty(urlMarket)) {
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlMarket)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        if (!force) {
            // Example: a stored count of 2 becomes 3; the count is read with 0 as default, so the
            // first press stores 1.
            builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> PrefsUtils.setUpdateLaterCount(
                    activity, PrefsUtils.getPrefs(activity).getInt("update_later_count", 0) + 1));
        }
        builder.show();
    }
}
