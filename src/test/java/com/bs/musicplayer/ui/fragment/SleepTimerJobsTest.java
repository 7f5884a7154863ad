/*
 * Tests the sleep timer under Robolectric. startPlaying starts MainActivity with the test music,
 * gives each song an hour-long fake media entry and starts playback; drag feeds a down-move-up
 * gesture to the dialog's minute wheel; alarms and sleepIcon read the AlarmManager shadow and an
 * icon's resource id. One test sets a ten-minute timer from the home view's dialog, checks the
 * scheduled PendingIntent, the saved trigger time and the icon, then fires the alarm and sees
 * playback stop and the switch reset. The other starts the timer from now playing and cancels it
 * from the home dialog while playback continues.
 */
package com.bs.musicplayer.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bs.musicplayer.R;
import com.bs.musicplayer.bean.Song;
import com.bs.musicplayer.controller.SongController;
import com.bs.musicplayer.receiver.AlarmReceiver;
import com.bs.musicplayer.service.SongService;
import com.bs.musicplayer.ui.activity.MainActivity;
import com.bs.musicplayer.utils.ContentUrisFactory;
import com.bs.musicplayer.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.AppStarter;
import app.Screens;

/** The sleep timer, set from the drawer or from now playing, fired by the alarm, and cancelled. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class SleepTimerJobsTest {

    private static MainActivity startPlaying() throws Exception {
        MainActivity main = AppStarter.start(AppStarter.TEST_MUSIC);
        for (Song song : SongController.loadSongList(main)) {
            // Each song's content uri gets a media entry of 3,600,000 ms (one hour) with no
            // preparation delay, so the fake player can play it for longer than any timer here.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(main, ContentUrisFactory.createUri(song.getSongId(), 2)),
                    new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        }
        // Pausing the choreographer holds back frame callbacks while the test idles the looper.
        ShadowChoreographer.setPaused(true);
        Screens.tap(main.findViewById(R.id.lottie_play_pause));
        // SongService.playing is a static flag, read directly here.
        assertTrue(SongService.playing);
        return main;
    }

    /** Drags the dialog's minute wheel by {@code dx} pixels and returns the minutes it shows. */
    private static String drag(Dialog dialog, float dx) {
        View wheel = dialog.findViewById(R.id.dh);
        long t = SystemClock.uptimeMillis();
        // The MOVE and UP share the end point, so the whole dx offset is applied in one move.
        float[] xs = {500, 500 + dx, 500 + dx};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            // All three events carry the same time t, y = 10 and no meta state.
            MotionEvent e = MotionEvent.obtain(t, t, actions[i], xs[i], 10, 0);
            wheel.dispatchTouchEvent(e);
            // recycle hands the event back to the pool once it is dispatched, as obtain expects.
            e.recycle();
        }
        // The label is read after the UP, so it shows the value the wheel settled on.
        return ((TextView) dialog.findViewById(R.id.bm)).getText().toString();
    }

    private static ShadowAlarmManager alarms(MainActivity main) {
        return shadowOf(main.getSystemService(AlarmManager.class));
    }

    /**
     * getCreatedFromResId gives the resource a drawable was loaded from, which tells the on and
     * off icons apart.
     */
    private static int sleepIcon(View root, int id) {
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void drawerTimerSetsTheAlarmWhichPausesAndResetsTheSwitch() throws Exception {
        MainActivity main = startPlaying();
        View home = EqualizerJobsTest.top(main).requireView();
        home.findViewById(R.id.J8).performClick();
        // After the J8 click, db opens the timer dialog; 15 min is its starting value.
        home.findViewById(R.id.db).performClick();
        AppStarter.idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("15 min", ((TextView) dialog.findViewById(R.id.bm)).getText().toString());
        // The wheel keeps 1..150 minutes, 33 px a minute.
        assertEquals("1 min", drag(dialog, -10_000));
        assertEquals("150 min", drag(dialog, 10_000));
        assertEquals("10 min", drag(dialog, -33 * 140));

        // Taking the time before the click and again after it bounds the trigger between the two,
        // each plus ten minutes, without fixing the clock.
        long before = System.currentTimeMillis();
        dialog.findViewById(R.id.Vl).performClick();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms(main).peekNextScheduledAlarm();
        // The PendingIntent's request code and target receiver identify the timer alarm.
        assertEquals(1021, shadowOf(alarm.operation).getRequestCode());
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        long tenMinutes = 10 * 60_000L;
        assertTrue(alarm.triggerAtTime >= before + tenMinutes && alarm.triggerAtTime <= System.currentTimeMillis() + tenMinutes);
        // The exact trigger time is saved, which lets a reopened dialog resume the countdown.
        assertEquals(alarm.triggerAtTime, PrefUtils.getOldTimer(main));
        assertTrue(PrefUtils.getAlarmSwitch(main));
        assertEquals(R.drawable.H9, sleepIcon(home, R.id.N8));
        // After one second of idle time the countdown shows 09:5x, just under ten minutes.
        AppStarter.idle(1000);
        assertTrue(((TextView) dialog.findViewById(R.id.cm)).getText().toString().startsWith("09:5"));
        // Once running, Xl shows and the Vl button just clicked is hidden.
        assertTrue(dialog.findViewById(R.id.Xl).isShown() && !dialog.findViewById(R.id.Vl).isShown());
        dialog.dismiss();

        // fireAlarm sends the scheduled PendingIntent, reaching AlarmReceiver.
        alarms(main).fireAlarm(alarm);
        AppStarter.idle(100);
        // The receiver's work pauses playback, clears the saved switch, and the home icon returns
        // to G9.
        assertFalse(SongService.playing);
        assertFalse(PrefUtils.getAlarmSwitch(main));
        assertEquals(R.drawable.G9, sleepIcon(home, R.id.N8));
    }

    @Test
    public void nowPlayingTimerIsCancelledFromTheDrawer() throws Exception {
        MainActivity main = startPlaying();
        // The minibar opens now playing; 300 ms lets the transaction finish.
        Screens.find(main.getSupportFragmentManager(), PlayMinibarFragment.class).requireView()
                .findViewById(R.id.layout_minibar).performClick();
        AppStarter.idle(300);
        NowPlayingFragment now = Screens.find(main.getSupportFragmentManager(), NowPlayingFragment.class);
        now.requireView().findViewById(R.id.O3).performClick();
        // The timer starts at its default, which the 14:5x countdown below shows to be fifteen
        // minutes.
        Screens.clickInDialog("Start");
        ShadowAlarmManager.ScheduledAlarm alarm = alarms(main).peekNextScheduledAlarm();
        assertEquals(1021, shadowOf(alarm.operation).getRequestCode());
        assertEquals(alarm.triggerAtTime, PrefUtils.getOldTimer(main));
        // Now playing shows the same on icon H9 on its own N9 view.
        assertEquals(R.drawable.H9, sleepIcon(now.requireView(), R.id.N9));
        ShadowDialog.getLatestDialog().dismiss();
        // The j3 click is let settle before the home view is read.
        now.requireView().findViewById(R.id.j3).performClick();
        AppStarter.idle(300);

        // The drawer's dialog resumes the countdown of the same alarm, and its cancel removes it.
        View home = EqualizerJobsTest.top(main).requireView();
        home.findViewById(R.id.db).performClick();
        AppStarter.idle(1000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Over a second after it started, the resumed dialog reads 14:5x of the fifteen minutes.
        assertTrue(((TextView) dialog.findViewById(R.id.cm)).getText().toString().startsWith("14:5"));
        Screens.clickInDialog("Cancel timer");
        // Cancel removes the alarm and clears the switch but leaves playback running.
        assertTrue(alarms(main).getScheduledAlarms().isEmpty());
        assertFalse(PrefUtils.getAlarmSwitch(main));
        assertEquals(R.drawable.G9, sleepIcon(home, R.id.N8));
        assertTrue(SongService.playing);
    }
}
