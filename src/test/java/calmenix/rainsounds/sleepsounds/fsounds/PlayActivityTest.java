/*
 * Tests the player screen opened the way it would be after the process was recreated: the intent
 * names a saved playable mix while currentSound is null. open repeats by hand what initListeners
 * sets after its checks, runs initViews, then starts and resumes the screen. After that it binds a
 * newly created SoundService, whose static playerManager the tests inspect. The tests cover the
 * mix the intent names with its stored 20-minute timer, closing when that mix is gone, the mixes
 * chip, play and pause against the timer, and how TimerEvents are shown.
 */
package calmenix.rainsounds.sleepsounds.fsounds;

import calmenix.rainsounds.sleepsounds.ExitTrap;
import calmenix.rainsounds.sleepsounds.HiddenServiceName;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import calmenix.rainsounds.sleepsounds.R;
import calmenix.rainsounds.sleepsounds.fdiscover.custom.CustomMixActivity;
import calmenix.rainsounds.sleepsounds.fsounds.play.PlayActivity;
import calmenix.rainsounds.sleepsounds.fsounds.play.SoundAdapter;
import calmenix.rainsounds.sleepsounds.fsounds.settime.SetTimeActivity;
import calmenix.rainsounds.sleepsounds.sounds.SoundService;
import events.TimerEvent;
import listeners.BackClickListener;
import listeners.ControlClickListener;
import listeners.PlayClickListener;
import model.SoundMix;
import selection.PlaySoundSelectListener;
import time.TimeFormatter;

/** The player screen, driven from behind its signature checks (which stop its create). */
@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {
    private final ExitTrap trap = new ExitTrap();
    private PlayActivity activity;
    private ActivityController<PlayActivity> controller;
    private SoundService service;
    private SoundMix mix;

    @Before
    public void open() throws Exception {
        trap.set();
        HiddenServiceName.answerWithNotifications(RuntimeEnvironment.getApplication());
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // A saved mix of three sounds that the service can play.
        mix = ExitTrap.playableMix(caller, 9500, 3);
        PlayActivity.start(caller, mix);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        PlayActivity.currentSound = null; // as after the process was recreated: the intent names the mix
        controller = Robolectric.buildActivity(PlayActivity.class, intent);
        // create stops at the check, so the views, listeners and adapter it would set are assigned
        // below.
        ExitTrap.stopsAtCheck(controller::create);
        activity = controller.get();
        // What initListeners does after the checks.
        activity.nameView = activity.findViewById(R.id.tv_name);
        activity.countTimeView = activity.findViewById(R.id.tv_count_time);
        activity.countZeroView = activity.findViewById(R.id.tv_count_time_zero);
        activity.timerHintView = activity.findViewById(R.id.tv_set_timer_hint);
        activity.backgroundView = activity.findViewById(R.id.iv_bg);
        activity.animViews.add(activity.findViewById(R.id.view_anim_view_1));
        activity.animViews.add(activity.findViewById(R.id.view_anim_view_2));
        activity.animViews.add(activity.findViewById(R.id.view_anim_view_3));
        activity.playButton = activity.findViewById(R.id.iv_play);
        activity.findViewById(R.id.fl_control).setOnClickListener(new ControlClickListener(activity));
        activity.findViewById(R.id.rl_play).setOnClickListener(new PlayClickListener(activity));
        activity.findViewById(R.id.iv_back).setOnClickListener(new BackClickListener(activity));
        RecyclerView chips = activity.findViewById(R.id.rcv_sounds);
        chips.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        activity.soundsAdapter = new SoundAdapter(activity, new PlaySoundSelectListener(activity));
        chips.setAdapter(activity.soundsAdapter);
        activity.initViews();
        controller.start().resume();
        // What ServiceBoundActivity.onCreate does after its create: bind the service.
        service = Robolectric.buildService(SoundService.class).create().get();
        // Bound only after resume. The first test shows the mix playing once this connection is
        // made.
        activity.connection.onServiceConnected(new ComponentName(activity, SoundService.class), service.onBind(new Intent()));
    }

    @After
    public void close() {
        // The screen receives TimerEvents on the default bus, so it is unregistered so that it
        // gets no events from the next test.
        EventBus.getDefault().unregister(activity);
        trap.clear();
    }

    @Test
    public void playsTheMixNamedByTheIntentWithTheStoredTimer() {
        assertSame(mix, PlayActivity.currentSound);
        assertSame(mix, SoundService.playerManager.playlist);
        assertEquals(3, SoundService.playerManager.getItemCount());
        assertTrue(SoundService.playerManager.playing);
        // The stored timer of 20 minutes, 1200 seconds, is applied to the service.
        assertEquals(20 * 60, service.remainingSeconds);
        assertEquals(mix.name, activity.nameView.getText().toString());
        assertEquals(TimeFormatter.formatSeconds(20 * 60), activity.countTimeView.getText().toString());
        assertEquals(activity.getString(R.string.set_timer), activity.timerHintView.getText().toString());
        // two chips of the mix, then the "mixes" item with the count of sounds
        assertEquals(3, activity.soundsAdapter.getItemCount());
        assertEquals(3, activity.soundsAdapter.soundCount);
        // The last item is null. It is the mixes item, and soundCount 3 is the count it shows.
        assertNull(activity.soundsAdapter.items.get(2));
    }

    @Test
    public void aMixNoLongerFoundOnReturnClosesThePlayer() {
        PlayActivity.currentSound = null; // the process was recreated and the intent names no saved mix
        // 9999 names no saved mix, so the resume after pause finds nothing and closes the screen.
        activity.setIntent(new Intent().putExtra(PlayActivity.extraIdKey, 9999));
        controller.pause().resume();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theMixesChipOpensThePlayingMixInTheEditor() {
        RecyclerView chips = activity.findViewById(R.id.rcv_sounds);
        RecyclerView.ViewHolder holder = activity.soundsAdapter.onCreateViewHolder(chips, 0);
        // Position 2 is the mixes item. It shows its count view and opens the editor.
        activity.soundsAdapter.onBindViewHolder(holder, 2);
        assertEquals(View.VISIBLE, ((SoundAdapter.SoundViewHolder) holder).countView.getVisibility());
        holder.itemView.performClick();
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomMixActivity.class.getName(), editor.getComponent().getClassName());
    }

    @Test
    public void playButtonPausesAndResumes() {
        View play = activity.findViewById(R.id.rl_play);
        // The first click pauses and swaps to the play icon, and the second resumes and swaps
        // back.
        play.performClick();
        assertFalse(SoundService.playerManager.playing);
        assertEquals(R.drawable.vector_ic_play, shadowOf(activity.playButton.getDrawable()).getCreatedFromResId());
        play.performClick();
        assertTrue(SoundService.playerManager.playing);
        assertEquals(R.drawable.vector_ic_pause, shadowOf(activity.playButton.getDrawable()).getCreatedFromResId());

        // once the timer has run out the service refuses to resume: the button asks for a new timer
        play.performClick();
        service.remainingSeconds = 0;
        // A third click paused again. With remainingSeconds at 0, this fourth click does not
        // resume and starts SetTimeActivity instead.
        play.performClick();
        assertFalse(SoundService.playerManager.playing);
        assertEquals(SetTimeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void timerEventsShowTheCountdownOrTheZeroText() {
        // 3599 seconds, one short of an hour, shows the countdown. 0 hides the countdown, shows
        // text_zero and hides the timer hint too.
        EventBus.getDefault().post(new TimerEvent(3599));
        assertEquals(View.VISIBLE, activity.countTimeView.getVisibility());
        assertEquals(TimeFormatter.formatSeconds(3599), activity.countTimeView.getText().toString());
        assertEquals(View.GONE, activity.countZeroView.getVisibility());

        EventBus.getDefault().post(new TimerEvent(0));
        assertEquals(View.GONE, activity.countTimeView.getVisibility());
        assertEquals(View.VISIBLE, activity.countZeroView.getVisibility());
        assertEquals(activity.getString(R.string.text_zero), activity.countZeroView.getText().toString());
        assertEquals(View.GONE, activity.timerHintView.getVisibility());
    }
}
