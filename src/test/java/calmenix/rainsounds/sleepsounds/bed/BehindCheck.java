package calmenix.rainsounds.sleepsounds.bed;

import android.app.Activity;

import java.security.Permission;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Opens a screen whose create runs into a signature check (GUIDE Convention 6): the check's process exit
 * becomes an exception, the create stops there, and the test gets the screen to do what the code after
 * the check does.
 */
final class BehindCheck {
    private BehindCheck() {
    }

    static <T extends Activity> T open(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type);
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            controller.create();
        } catch (SecurityException expected) {
            return controller.get();
        } finally {
            System.setSecurityManager(previous);
        }
        throw new AssertionError("the signature check let " + type.getSimpleName() + " through");
    }
}
