// Stand-in for the maker's update library service (ltd.sd.common.core.service.DownloadService), which no
// registry serves. The real one fetches the update information; this one has nowhere to fetch it from, so it
// stops at once and leaves the update preferences as they are.
package ltd.sd.common.core.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DownloadService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
