/*
 * Robolectric tests that a failed signature check ends the process with status 0, both through
 * IntegrityChecker.verifySignature and through a screen's check object. A SecurityManager is
 * installed before each test and the previous one is restored after it. It turns System.exit into
 * a SecurityException that records the status, so the test JVM keeps running.
 */
package app.integrity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import integrity.IntegrityCheckerA;

@RunWith(RobolectricTestRunner.class)
public class IntegrityCheckerTest {

    /** Turns the app's exit into an exception, so the test JVM keeps running. */
    static final class ExitGuard extends SecurityManager {
        /**
         * Stays null until an exit is attempted, then holds the status that was asked for.
         */
        Integer status;

        @Override
        public void checkExit(int status) {
            this.status = status;
            throw new SecurityException("exit(" + status + ")");
        }

        /**
         * Left empty so every other permission check passes, including the setSecurityManager call
         * in restore.
         */
        @Override
        public void checkPermission(java.security.Permission perm) {
        }
    }

    private final ExitGuard guard = new ExitGuard();
    private SecurityManager previous;

    @Before
    public void guardExit() {
        // Saved so that restore can put it back and the guard does not stay in place for later
        // test classes.
        previous = System.getSecurityManager();
        System.setSecurityManager(guard);
    }

    @After
    public void restore() {
        System.setSecurityManager(previous);
    }

    @Test
    public void aSignatureThatDoesNotMatchEndsTheProcess() {
        try {
            // Under Robolectric the application's signature does not match, so this call must end
            // in exit and never return.
            IntegrityChecker.verifySignature(RuntimeEnvironment.getApplication());
            fail("verifySignature returned");
        } catch (SecurityException expected) {
            assertEquals(Integer.valueOf(0), guard.status);
        }
    }

    @Test
    public void theScreensChecksEndTheProcessTheSameWay() {
        try {
            // A screen's failure path must end in the same exit, with status 0.
            IntegrityCheckerA.INSTANCE.fail();
            fail("fail returned");
        } catch (SecurityException expected) {
            assertEquals(Integer.valueOf(0), guard.status);
        }
    }
}
