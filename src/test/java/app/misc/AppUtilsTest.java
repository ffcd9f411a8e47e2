/*
 * Robolectric tests of AppUtils' cache directory and link helpers, and of
 * ByteBufferEncoder.collectInContext. runIn calls that suspend function from Java inside
 * runBlocking and passes the continuation by hand. This lets the same block run both in the
 * caller's context and in the default dispatcher.
 */
package app.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import app.notification.permission.ByteBufferEncoder;

import java.io.File;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void feedbackAttachmentDirectoryIsMadeInDeviceProtectedCache() {
        String dir = AppUtils.getCacheDirectory(app);
        assertTrue(new File(dir).isDirectory());
        // The directory is created on demand under the cache directory of device-protected
        // storage.
        assertTrue(dir.startsWith(app.createDeviceProtectedStorageContext().getCacheDir().getAbsolutePath()));
    }

    @Test
    public void openLinkViewsTheUrlInANewTaskAndReportsAMissingHandler() {
        // true means a matching activity was started from the application context.
        assertTrue(AppUtils.openLink("https://example.org/choices", app));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("https://example.org/choices"), started.getData());
        // The new-task flag is required because the intent is started from the application, not
        // from an activity.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // From here on, Robolectric treats intents that no activity resolves as failures, and
        // openIntent returns false for the missing package instead of throwing.
        shadowOf(app).checkActivities(true);
        assertFalse(AppUtils.openIntent("https://example.org/choices", "no.such.app", null, null, app));
    }

    @Test
    public void coroutineHelpersRunABlockInTheSameOrAnotherDispatcher() throws Exception {
        // EmptyCoroutineContext adds nothing, so the block runs in place; Dispatchers.getDefault
        // moves it to another thread.
        assertEquals("done", runIn(EmptyCoroutineContext.INSTANCE));
        assertEquals("done", runIn(Dispatchers.getDefault()));
    }

    private static Object runIn(CoroutineContext context) throws InterruptedException {
        // Returns "done" at once, without suspending.
        Function2<Object, Object, Object> block = (scope, continuation) -> "done";
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> {
            try {
                // If the move to another dispatcher suspends, the call returns the suspended
                // marker, and runBlocking waits until the continuation resumes with the block's
                // result.
                return ByteBufferEncoder.collectInContext(context, block, continuation);
            } catch (Throwable t) {
                // Function2.invoke declares no checked exceptions, so any failure is rethrown as
                // an AssertionError.
                throw new AssertionError(t);
            }
        });
    }
}
