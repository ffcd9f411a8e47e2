/*
 * Runs the background sound service. It owns the shared PlaybackTracker, the sleep-timer countdown
 * and the foreground notification with play/pause, close and timer buttons. Bound clients call
 * SoundBinder. Notification buttons send package-targeted broadcasts that ControlReceiver routes
 * to the same binder methods. remainingSeconds, tickEnabled, handler and countdownRunnable
 * together drive the timer. stopRequested stops notification rebuilds after a close until
 * updateNotification is called directly again. onCreate creates the tracker, handler and
 * notification helper, so it must run before any binder method.
 */
package calmenix.rainsounds.sleepsounds.sounds;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.service.notification.StatusBarNotification;
import android.widget.RemoteViews;

import com.google.android.exoplayer2.SimpleExoPlayer;

import org.greenrobot.eventbus.EventBus;

import app.download.NotificationHelper;

import events.PlayEvent;
import model.Sound;
import model.SoundMix;
import navigation.ActivityNavigator;
import app.sounds.CountdownRunnable;
import app.sounds.SoundCatalog;

import strings.StringDecoder;
import time.TimeFormatter;
import player.MediaPlayerItem;
import player.PlaybackTracker;

import java.util.Iterator;

import calmenix.rainsounds.sleepsounds.MainActivity;
import calmenix.rainsounds.sleepsounds.R;
import calmenix.rainsounds.sleepsounds.fsounds.play.PlayActivity;
import calmenix.rainsounds.sleepsounds.fsounds.settime.SetTimeActivity;

public class SoundService extends Service
{
    public static final String ACTION_CLOSE;
    public static final String ACTION_PAUSE;
    public static final String ACTION_PLAY;
    public static final String ACTION_TIMER;
    /**
     * This field is static and shared, and each onCreate replaces it. Binder methods and other
     * classes reach the tracker through this field.
     */
    public static PlaybackTracker playerManager;
    public CountdownRunnable countdownRunnable;
    public Handler handler;
    public ControlReceiver controlReceiver;
    public NotificationHelper notificationHelper;
    /**
     * A value of 0 or less selects the notification layout without a timer. Exactly 0 also makes
     * resumePlayback do nothing.
     */
    public int remainingSeconds;
    public SoundBinder binder;
    /**
     * Set by the close action. Several binder methods check it before rebuilding the notification.
     * updateNotification clears it.
     */
    public boolean stopRequested;
    public boolean tickEnabled;
    
    public SoundService() {
        this.binder = new SoundBinder();
        this.stopRequested = false;
        // tickEnabled starts true, so setTicking(true) schedules nothing until setTicking(false)
        // has run at least once.
        this.tickEnabled = true;
        this.controlReceiver = new ControlReceiver();
    }
    
    /**
     * Builds the notification views from the timer state and the current mix, and points each
     * button at a broadcast. It picks the play or stop icon and switches ticking to match. It then
     * either updates the notification already shown under id 3023 or starts the service in the
     * foreground with it. Exceptions are logged and not rethrown.
     */
    public final void updateNotification(final Context context, final SoundMix mix) {
        int i = 0;
        // Clearing the flag here means that a direct call, from addSound, playSound or
        // resumePlayback, lets later guarded rebuilds run again after a close.
        this.stopRequested = false;
        try {
            RemoteViews views;
            if (this.remainingSeconds <= 0) {
                views = new RemoteViews(context.getPackageName(), R.layout.layout_notification_playing_sounds_no_timing);
                Intent intent = new Intent(ACTION_TIMER);
                intent.setPackage(context.getPackageName());
                // Every broadcast PendingIntent uses request code 0 with FLAG_UPDATE_CURRENT. They
                // stay separate because their actions differ, and PendingIntent matching compares
                // actions.
                views.setOnClickPendingIntent(R.id.iv_timer,
                        PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            } else {
                views = new RemoteViews(context.getPackageName(), R.layout.layout_notification_playing_sounds_timing);
                Intent intent = new Intent(ACTION_TIMER);
                intent.setPackage(context.getPackageName());
                views.setOnClickPendingIntent(R.id.count_down_tv,
                        PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                views.setTextViewText(R.id.count_down_tv, TimeFormatter.format(this.remainingSeconds));
            }
            views.setTextViewText(R.id.tv_app_name, context.getResources().getString(R.string.app_name));
            if (mix == null) {
                views.setTextViewText(R.id.tv_sound_name, context.getResources().getString(R.string.notification_playing_sounds));
            } else {
                views.setTextViewText(R.id.tv_sound_name, mix.name);
            }
            // Ticking follows playback: while playing, the countdown is scheduled (at most once,
            // see setTicking); while paused, its callbacks are removed, so the timer holds still.
            if (playerManager.playing) {
                views.setImageViewResource(R.id.iv_play_control, R.drawable.pic_ic_notification_stop);
                Intent intent = new Intent(ACTION_PAUSE);
                intent.setPackage(context.getPackageName());
                views.setOnClickPendingIntent(R.id.iv_play_control,
                        PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                this.setTicking(true);
            } else {
                views.setImageViewResource(R.id.iv_play_control, R.drawable.pic_ic_notification_play);
                Intent intent = new Intent(ACTION_PLAY);
                intent.setPackage(context.getPackageName());
                views.setOnClickPendingIntent(R.id.iv_play_control,
                        PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                this.setTicking(false);
            }
            Intent intent = new Intent(ACTION_CLOSE);
            intent.setPackage(context.getPackageName());
            views.setOnClickPendingIntent(R.id.iv_close, PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            Intent contentIntent;
            // Tapping the notification body opens PlayActivity when a mix is known, and
            // MainActivity otherwise.
            if (mix == null) {
                contentIntent = new Intent(context, MainActivity.class);
            } else {
                contentIntent = new Intent(context, PlayActivity.class);
            }
            contentIntent.setPackage(StringDecoder.decode("", ""));
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            Notification notification = this.notificationHelper.buildNotification(views, pendingIntent);
            // A null notification from the helper means nothing is shown or updated.
            if (notification != null) {
                try {
                    // Update the notification in place if it is already showing, else start in foreground.
                    StatusBarNotification[] activeNotifications = this.notificationHelper.getNotificationManager().getActiveNotifications();
                    int length = activeNotifications.length;
                    Notification existing;
                    // The loop scans the active notifications for id 3023. existing stays null if
                    // none matches.
                    while (true) {
                        if (i >= length) {
                            existing = null;
                            break;
                        }
                        StatusBarNotification statusBarNotification = activeNotifications[i];
                        if (statusBarNotification.getId() == 3023) {
                            existing = statusBarNotification.getNotification();
                            break;
                        }
                        i++;
                    }
                    if (existing != null) {
                        // If the notification is already showing, notify replaces its content
                        // without calling startForeground again.
                        this.notificationHelper.getNotificationManager().notify(3023, notification);
                        return;
                    }
                    startForeground(3023, notification);
                    return;
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        } catch (Exception e1) {
            ActivityNavigator.logEvent(this, StringDecoder.decode("", "") + e1);
            e1.printStackTrace();
        }
    }
    
    @Override
    public final void onCreate() {
        super.onCreate();
        // Each creation replaces the shared tracker, so any state held by an earlier tracker is
        // dropped.
        playerManager = new PlaybackTracker(this);
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SoundService.ACTION_PLAY);
        intentFilter.addAction(SoundService.ACTION_PAUSE);
        intentFilter.addAction(SoundService.ACTION_CLOSE);
        intentFilter.addAction(SoundService.ACTION_TIMER);
        intentFilter.addAction(StringDecoder.decode("", ""));
        intentFilter.addAction(StringDecoder.decode("", ""));
        // The overload that takes flags is called only from API 26, with the receiver marked not
        // exported. Older versions use the plain registration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.registerReceiver(this.controlReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        }
        else {
            this.registerReceiver(this.controlReceiver, intentFilter);
        }
        // Handler() binds to the looper of the calling thread, which is the main thread in
        // onCreate. The countdown therefore runs there.
        this.handler = new Handler();
        this.countdownRunnable = new CountdownRunnable(this);
        this.notificationHelper = new NotificationHelper(this);
    }
    
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // This undoes the setup from onCreate: it unregisters the receiver, releases every player
        // and cancels any scheduled countdown tick.
        this.unregisterReceiver(this.controlReceiver);
        SoundService.playerManager.releaseAll();
        this.handler.removeCallbacks(this.countdownRunnable);
    }
    
    @Override
    public final IBinder onBind(final Intent intent) {
        return this.binder;
    }
    
    @Override
    public final int onStartCommand(final Intent intent, final int flags, final int startId) {
        // START_STICKY asks the system to recreate the service after it has been killed.
        return START_STICKY;
    }
    
    /**
     * Cancels notification 3023 and leaves the foreground state, removing the notification.
     * Failures are logged with an event.
     */
    public final void removeNotification() {
        try {
            this.notificationHelper.getNotificationManager().cancel(3023);
            this.stopForeground(true);
        }
        catch (Exception ex) {
            ActivityNavigator.logEvent(this, StringDecoder.decode("", "") + ex);
            ex.printStackTrace();
        }
    }
    
    public final int getRemainingSeconds() {
        return this.remainingSeconds;
    }

    /**
     * Passing true schedules the first tick 1000 ms later only if ticking is off. Example: two
     * rebuilds in a row while playing post the runnable once, because the second call returns
     * early. Passing false always clears the flag and removes pending callbacks.
     */
    public final void setTicking(final boolean tickEnabled) {
        if (tickEnabled) {
            if (this.tickEnabled) {
                return;
            }
            this.tickEnabled = true;
            this.handler.postDelayed(this.countdownRunnable, 1000L);
        }
        else {
            this.tickEnabled = false;
            this.handler.removeCallbacks(this.countdownRunnable);
        }
    }
    
    static {
        ACTION_PLAY = StringDecoder.decode("", "");
        ACTION_PAUSE = StringDecoder.decode("", "");
        ACTION_CLOSE = StringDecoder.decode("", "");
        ACTION_TIMER = StringDecoder.decode("", "");
    }
    
    /**
     * Matches the broadcast action against decoded names in a fixed order and calls the matching
     * binder or service method. Unmatched actions are ignored.
     */
    class ControlReceiver extends BroadcastReceiver
    {
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            String action = intent.getAction();
            if (StringDecoder.decode("", "").equals(action)) {
                SoundService.this.binder.resumePlayback();
            } else if (StringDecoder.decode("", "").equals(action)) {
                SoundService.this.binder.pauseAll();
                // pauseAll has just rebuilt the notification. stopForeground(false) keeps it
                // visible but ends the foreground state.
                SoundService.this.stopForeground(false);
            } else if (StringDecoder.decode("", "").equals(action)) {
                SoundService service = SoundService.this;
                // stopRequested is set before pauseAll, so pauseAll does not rebuild the
                // notification that removeNotification has just cancelled.
                service.stopRequested = true;
                service.removeNotification();
                SoundService.this.binder.pauseAll();
                SoundBinder soundBinder = SoundService.this.binder;
                soundBinder.getService().stopForeground(true);
                soundBinder.getService().stopSelf();
            } else if (StringDecoder.decode("", "").equals(action)) {
                Intent timerIntent = new Intent(SoundService.this, SetTimeActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is required when an activity is started from a service
                // context.
                timerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                SoundService.this.startActivity(timerIntent);
                Context serviceContext = SoundService.this;
                // Invoke a no-argument method on a system service by reflection.
                try {
                    Object systemService = serviceContext.getSystemService(StringDecoder.decode("", ""));
                    // A no-argument method named by a decoded string is looked up and invoked on
                    // the system service. Any failure, including a null service, is logged as an
                    // event and swallowed.
                    systemService.getClass().getMethod(StringDecoder.decode("", "")).invoke(systemService);
                } catch (Exception e1) {
                    ActivityNavigator.logEvent(serviceContext, StringDecoder.decode("", "") + e1);
                    e1.printStackTrace();
                }
            } else if (StringDecoder.decode("", "").equals(action)) {
                // Pauses only when the extra is present and equals 0. If the extra is absent,
                // nothing happens.
                if (intent.hasExtra(StringDecoder.decode("", ""))
                        && intent.getIntExtra(StringDecoder.decode("", ""), 0) == 0) {
                    if (SoundService.playerManager.playing) {
                        SoundService.this.binder.pauseAll();
                    }
                }
            } else if (StringDecoder.decode("",
                    "").equals(action) && BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_DISCONNECTED) {
                // This branch pauses only when the Bluetooth headset profile reports disconnected.
                SoundService.this.binder.pauseAll();
            }
        }
    }
    
    /**
     * The client-side API returned from onBind. Every method works on the shared static tracker
     * and on the enclosing service.
     */
    public final class SoundBinder extends Binder
    {
        public final SoundService outer = SoundService.this;

        public final SoundMix getCurrentMix() {
            return SoundService.playerManager.playlist;
        }

        public final boolean isPlaying() {
            return SoundService.playerManager.playing;
        }

        public final int getRemainingSeconds() {
            return SoundService.this.remainingSeconds;
        }

        public final void skipSound() {
            resumePlayback();
        }

        /**
         * Records the mix as the current playlist and rebuilds the notification unless a close is
         * in effect.
         */
        public final void updateMixPlaying(final SoundMix mix) {
            SoundService.playerManager.playlist = mix;
            final SoundService service = SoundService.this;
            if (!service.stopRequested) {
                service.updateNotification(service, mix);
            }
        }

        /**
         * Returns 10 when 8 players already exist and adds nothing. Otherwise it returns 1,
         * whether the sound was appended or a sound with the same id was already present. In every
         * case it rebuilds the notification and posts PLAYING. Example: with 8 players loaded the
         * result is 10, yet a PLAYING event is still sent.
         */
        public final int addSound(final Sound sound) {
            final PlaybackTracker playerManager = SoundService.playerManager;
            final SoundService soundService = SoundService.this;
            int result;
            if (playerManager.players.size() < 8) {
                final Iterator<Sound> iterator = playerManager.items.iterator();
                while (true) {
                    if (iterator.hasNext()) {
                        // A matching id falls through to result = 1 without adding, which rejects
                        // duplicates. Only when the iterator runs out is the sound appended with a
                        // new player.
                        if (iterator.next().id != sound.id) {
                            continue;
                        }
                    } else {
                        playerManager.items.addLast(sound);
                        final MediaPlayerItem item = new MediaPlayerItem(soundService, sound);
                        playerManager.players.addLast(item);
                        item.setVolume(sound.volume);
                        playerManager.resumeAll();
                        // The new player gets the sound's own volume, all players are resumed, and
                        // play-time tracking is started.
                        playerManager.trackPlayTime(soundService, true);
                    }
                    result = 1;
                    break;
                }
            } else {
                result = 10;
            }
            final SoundService service = SoundService.this;
            service.updateNotification(service, SoundService.playerManager.playlist);
            EventBus.getDefault().post(new PlayEvent(PlayEvent.PLAYING));
            return result;
        }
        
        public final void playSound(final SoundMix soundMix) {
            final PlaybackTracker playerManager = SoundService.playerManager;
            final SoundService soundService = SoundService.this;
            // loadPlaylist replaces the tracker's contents with the mix. Players are resumed only
            // if it created any, but tracking, the notification and the PLAYING event follow
            // regardless.
            playerManager.loadPlaylist(soundService, soundMix);
            if (playerManager.players.size() > 0) {
                playerManager.resumeAll();
            }
            playerManager.trackPlayTime(soundService, true);
            final SoundService service = SoundService.this;
            service.updateNotification(service, SoundService.playerManager.playlist);
            EventBus.getDefault().post(new PlayEvent(PlayEvent.PLAYING));
        }
        
        public final SoundService getService() {
            return SoundService.this;
        }
        
        /**
         * Stops every player that exists. For each, it logs an event when the time since
         * lastSyncMillis is above 300000 ms and below 999999999 ms. Example: a sync 6 minutes ago
         * gives 360000, which is logged. It then marks playback stopped, rebuilds the notification
         * unless a close is in effect, and posts PAUSED.
         */
        public final void pauseAll() {
            final PlaybackTracker playerManager = SoundService.playerManager;
            final SoundService soundService = SoundService.this;
            for (final MediaPlayerItem mediaPlayerItem : playerManager.players) {
                if (mediaPlayerItem.player == null) continue;
                mediaPlayerItem.player.setPlayWhenReady(false);
                final long elapsed = System.currentTimeMillis() - mediaPlayerItem.lastSyncMillis;
                if (elapsed <= 300000L || elapsed >= 999999999L) {
                    continue;
                }
                ActivityNavigator.logEvent(soundService, StringDecoder.decode("", "") + SoundCatalog.getSoundKey(mediaPlayerItem.item.id));
            }
            playerManager.playing = false;
            playerManager.trackPlayTime(playerManager.context, false);
            final SoundService service = SoundService.this;
            if (!service.stopRequested) {
                service.updateNotification(service, SoundService.playerManager.playlist);
            }
            EventBus.getDefault().post(new PlayEvent(PlayEvent.PAUSED));
        }
        
        /**
         * Removes the first sound and the first player whose id matches. Both loops break right
         * after remove, because continuing an enhanced for over a list just modified would throw
         * ConcurrentModificationException.
         */
        public final void removeSound(final Sound sound) {
            final PlaybackTracker playerManager = SoundService.playerManager;
            final SoundService soundService = SoundService.this;
            for (final Sound item : playerManager.items) {
                if (item.id == sound.id) {
                    playerManager.items.remove(item);
                    break;
                }
            }
            for (final MediaPlayerItem mediaPlayerItem : playerManager.players) {
                if (mediaPlayerItem.item.id != sound.id) {
                    continue;
                }
                playerManager.players.remove(mediaPlayerItem);
                final SimpleExoPlayer player = mediaPlayerItem.player;
                if (player == null) break;
                // The ExoPlayer is released only after its construction has finished. A player
                // that is null is simply dropped from the list.
                player.blockUntilConstructorFinished();
                player.player.release();
                break;
            }
            if (playerManager.players.size() == 0) {
                playerManager.playing = false;
                playerManager.trackPlayTime(soundService, false);
            }
            // With no items left, the notification is removed and PAUSED is posted. Otherwise the
            // notification is rebuilt unless a close is in effect.
            if (SoundService.playerManager.getItemCount() == 0) {
                SoundService.this.removeNotification();
                EventBus.getDefault().post(new PlayEvent(PlayEvent.PAUSED));
            } else {
                final SoundService service = SoundService.this;
                if (!service.stopRequested) {
                    service.updateNotification(service, SoundService.playerManager.playlist);
                }
            }
        }
        
        public final void resumePlayback() {
            final PlaybackTracker playerManager = SoundService.playerManager;
            // Does nothing when no sounds are loaded or the timer is exactly 0. A negative
            // remainingSeconds, which updateNotification shows as no timer, does not block it.
            if (playerManager.getItemCount() != 0 && SoundService.this.binder.getService().remainingSeconds != 0) {
                playerManager.resumeAll();
                final SoundService service = SoundService.this;
                service.updateNotification(service, SoundService.playerManager.playlist);
                EventBus.getDefault().post(new PlayEvent(PlayEvent.PLAYING));
            }
        }
        
        /**
         * Releases all players, removes the notification and posts PAUSED. It does not stop the
         * service itself.
         */
        public final void stopService() {
            final PlaybackTracker playerManager = SoundService.playerManager;
            playerManager.releaseAll();
            SoundService.this.removeNotification();
            EventBus.getDefault().post(new PlayEvent(PlayEvent.PAUSED));
        }
    }
}
