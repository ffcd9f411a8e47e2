/*
 * Supplies a Google Play services Task through getResult, declared with a raw type.
 */
package app.provider2;

import com.google.android.gms.tasks.Task;

public interface ResultProvider {
    Task getResult();
}
