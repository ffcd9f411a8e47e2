package calmenix.rainsounds.sleepsounds.splash;

import java.security.Permission;

/** Turns the app's process exit (a failed signature check) into an exception, so a test can go on behind it. */
public final class ExitGuard extends SecurityManager {
    private SecurityManager previous;

    public static ExitGuard install() {
        ExitGuard guard = new ExitGuard();
        guard.previous = System.getSecurityManager();
        System.setSecurityManager(guard);
        return guard;
    }

    public void remove() {
        System.setSecurityManager(previous);
    }

    @Override
    public void checkExit(int status) {
        throw new SecurityException("exit(" + status + ")");
    }

    @Override
    public void checkPermission(Permission perm) {
    }
}
