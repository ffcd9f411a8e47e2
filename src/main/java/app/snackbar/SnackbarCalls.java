/*
 * Runs two package-private BaseTransientBottomBar methods by reflection. Each helper passes a
 * method name and its parameter types to call, which looks the method up on BaseTransientBottomBar
 * itself, opens access and invokes it on the given snackbar.
 */
package app.snackbar;

import java.lang.reflect.Method;

import com.google.android.material.snackbar.BaseTransientBottomBar;

/**
 * The two package-private steps of BaseTransientBottomBar that the snackbar's show/hide listeners end
 * with (onViewShown after the in-animation, onViewHidden(event) after the out-animation or a detach).
 */
final class SnackbarCalls {
    private SnackbarCalls() {
    }

    static void onViewShown(BaseTransientBottomBar snackbar) {
        call(snackbar, "onViewShown", new Class<?>[0]);
    }

    static void onViewHidden(BaseTransientBottomBar snackbar, int event) {
        call(snackbar, "onViewHidden", new Class<?>[]{int.class}, event);
    }

    private static void call(BaseTransientBottomBar snackbar, String name, Class<?>[] types, Object... args) {
        try {
            Method method = BaseTransientBottomBar.class.getDeclaredMethod(name, types);
            method.setAccessible(true);
            method.invoke(snackbar, args);
        } catch (ReflectiveOperationException e) {
            // A failed lookup or access, or an exception thrown inside the method, becomes an
            // unchecked IllegalStateException carrying the method name.
            throw new IllegalStateException(name, e);
        }
    }
}
