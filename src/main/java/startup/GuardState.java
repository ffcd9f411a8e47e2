/*
 * A static holder shared by StartupGuard instances.
 */
package startup;

import java.util.concurrent.atomic.AtomicReference;

/** The process-wide answer of {@link StartupGuard}: null until the first check, then whether the app must not start. */
public final class GuardState {
    /**
     * StartupGuard's compareAndSet fills it once; the first answer holds for the process.
     */
    public static final AtomicReference<Boolean> STATE = new AtomicReference<>(null);

    private GuardState() {
    }
}
