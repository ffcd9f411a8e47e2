package pbprobe;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

@RunWith(RobolectricTestRunner.class)
public class ProbeTest {
    public static class S extends Service { public IBinder onBind(Intent i) { return null; } }
    @Test public void probe() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        ShadowContextImpl sc = Shadow.extract(app.getBaseContext());
        sc.setSystemService("", app.getSystemService(NotificationManager.class));
        S s = Robolectric.buildService(S.class).create().get();
        System.out.println("PROBE same base " + (s.getBaseContext() == app.getBaseContext()) + " " + s.getBaseContext());
        System.out.println("PROBE svc '' -> " + s.getSystemService(""));
    }
}
