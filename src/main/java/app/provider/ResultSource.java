package app.provider;

import com.google.android.gms.tasks.Task;

/**
 * Gives data as Task through getData, with refresh as a separate call.
 */
public interface ResultSource {
    Task getData();

    void refresh();
}
