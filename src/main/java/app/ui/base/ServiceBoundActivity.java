/*
 * Activity base that binds to SoundService right after BaseActivity finishes its setup and hands
 * the binder to subclasses. The connection stores the binder, sets isBound and then calls
 * onServiceReady; onDestroy unbinds and clears the flag.
 */
package app.ui.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import calmenix.rainsounds.sleepsounds.sounds.SoundService;

public abstract class ServiceBoundActivity extends BaseActivity {
    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // Binders of any other type are ignored, so onServiceReady fires only with a usable
            // SoundBinder.
            if (iBinder instanceof SoundService.SoundBinder) {
                isBound = true;
                soundService = (SoundService.SoundBinder) iBinder;
                onServiceReady();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            isBound = false;
        }
    };
    public boolean isBound = false;
    public SoundService.SoundBinder soundService;

    public abstract void onServiceReady();

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = new Intent(this, SoundService.class);
        // Binding starts after super.onCreate, so initData and the other setup hooks run while
        // soundService is still null.
        bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Unbinding is wrapped because unbindService throws if the connection was never
            // registered.
            unbindService(connection);
        } catch (Exception e) {
            e.printStackTrace();
        }
        isBound = false;
    }
}
