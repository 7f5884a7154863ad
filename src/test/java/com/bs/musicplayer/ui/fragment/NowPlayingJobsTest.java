/*
 * Tests NowPlayingFragment, which open reaches by playing songs-tab row 1 with tapSong, clicking
 * the mini player and idling twice. The first test checks the pager, title, favourite toggle,
 * share, timer dialog, equalizer and close. The second works the queue sheet: it plays a row,
 * saves the queue as a new playlist, then clears the queue. The third checks that the volume
 * dialog's seek bar drives the music stream.
 */
package com.bs.musicplayer.ui.fragment;

import static com.bs.musicplayer.ui.fragment.TabSongsPlayJobsTest.assertPlaying;
import static com.bs.musicplayer.ui.fragment.TabSongsPlayJobsTest.listed;
import static com.bs.musicplayer.ui.fragment.TabSongsPlayJobsTest.tapSong;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bs.musicplayer.R;
import com.bs.musicplayer.bean.Song;
import com.bs.musicplayer.controller.SongController;
import com.bs.musicplayer.db.MyDAO;
import com.bs.musicplayer.service.SongService;
import com.bs.musicplayer.ui.activity.MainActivity;
import com.bs.musicplayer.ui.adapter.SongOptionsJobsTest;
import com.bs.musicplayer.utils.PrefSong;
import com.bs.musicplayer.utils.SongUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.util.List;

import app.AppStarter;
import app.Screens;

/** The now-playing screen opened from the mini player, its queue sheet and its volume dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class NowPlayingJobsTest {

    /** Plays songs-tab row 1 and opens now playing from the mini player. */
    private static NowPlayingFragment open(MainActivity main) throws Exception {
        tapSong(main, 1);
        Screens.find(main.getSupportFragmentManager(), PlayMinibarFragment.class).requireView()
                .findViewById(R.id.layout_minibar).performClick();
        // The first idle lets the fragment transaction commit.
        AppStarter.idle(300);
        AppStarter.idle(300); // laid out
        return Screens.find(main.getSupportFragmentManager(), NowPlayingFragment.class);
    }

    @Test
    public void nowPlayingFromTheMiniPlayer() throws Exception {
        MainActivity main = SongOptionsJobsTest.startOverCopy();
        NowPlayingFragment now = open(main);
        Song song = listed(main, 1);
        View v = now.requireView();
        ViewPager pager = v.findViewById(R.id.Gm);
        // The pager opens on page 1, and both the playing tab and the visualizer tab exist as
        // child fragments.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(Screens.find(now.getChildFragmentManager(), TabPlayingFragment.class) != null
                && Screens.find(now.getChildFragmentManager(), TabVisualizerFragment.class) != null);
        // The title shows the same song that row 1 lists.
        assertEquals(song.getSongTitle(), ((TextView) v.findViewById(R.id.dm)).getText().toString());

        // i3 toggles the favourite both ways, and the one open DAO sees each change at once.
        v.findViewById(R.id.i3).performClick();
        MyDAO dao = new MyDAO(main);
        dao.open();
        assertTrue(dao.isFavorite(song));
        v.findViewById(R.id.i3).performClick();
        assertFalse(dao.isFavorite(song));
        dao.close();

        v.findViewById(R.id.I3).performClick();
        // The share comes wrapped in EXTRA_INTENT, and its stream URI's path must end with the
        // song's file name.
        Intent share = shadowOf(main.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("/" + new File(song.getSongPath()).getName()));

        v.findViewById(R.id.O3).performClick();
        Dialog timer = ShadowDialog.getLatestDialog();
        // The dialog must be showing with Vl visible; dismissing it keeps later dialog lookups
        // from returning it.
        assertTrue(timer.isShowing() && timer.findViewById(R.id.Vl).isShown());
        timer.dismiss();

        v.findViewById(R.id.g3).performClick();
        AppStarter.idle(300);
        assertTrue(Screens.find(main.getSupportFragmentManager(), EqualizerFragment.class) != null);
        // Popping returns to now playing, so the remaining buttons are clicked on the same view v.
        main.getSupportFragmentManager().popBackStackImmediate();

        // j3 leaves now playing, after which the fragment must no longer be found.
        v.findViewById(R.id.j3).performClick();
        AppStarter.idle(300);
        assertNull(Screens.find(main.getSupportFragmentManager(), NowPlayingFragment.class));
    }

    @Test
    public void queueSheetPlaysARowSavesTheQueueAsAPlaylistAndClears() throws Exception {
        MainActivity main = AppStarter.start(AppStarter.TEST_MUSIC);
        NowPlayingFragment now = open(main);
        now.requireView().findViewById(R.id.o3).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView queue = sheet.findViewById(R.id.eg);
        // The sheet's list holds the three queued songs.
        assertEquals(3, queue.getAdapter().getItemCount());

        // Tapping row 2 plays that song and stores 2 as the saved position; the two short idles
        // let playback start.
        Screens.row(queue, 2).performClick();
        AppStarter.idle(50);
        AppStarter.idle(50);
        Song third = listed(main, 2);
        assertEquals(2, PrefSong.getSongPosition(main));
        assertPlaying(third);

        sheet.findViewById(R.id.p3).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is called directly with item N2, as if the user had chosen it from
        // the menu.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.N2));
        Screens.clickInDialog(R.id.Qa); // new playlist
        Screens.clickInDialog(R.id.Kk); // its default name
        // The new playlist is the first one getPlaylists returns, and it must hold all 3 queued
        // songs.
        String name = SongUtils.getPlaylists(main).get(0).getName();
        MyDAO dao = new MyDAO(main);
        dao.open();
        assertEquals(3, dao.getPlaylistSongs(main, name).size());
        dao.close();

        // X2 clears the queue down to the playing song: one entry is left, the third song, now at
        // position 0, and the sheet's adapter shrinks to 1.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.X2));
        List<Song> left = SongController.loadSongList(main);
        assertEquals(1, left.size());
        assertEquals(third.getSongPath(), left.get(0).getSongPath());
        assertEquals(0, PrefSong.getSongPosition(main));
        assertEquals(1, queue.getAdapter().getItemCount());
    }

    @Test
    public void volumeDialogSetsTheMusicStream() throws Exception {
        MainActivity main = AppStarter.start(AppStarter.TEST_MUSIC);
        open(main).requireView().findViewById(R.id.P3).performClick();
        SeekBar volume = ShadowDialog.getLatestDialog().findViewById(R.id.ih);
        AudioManager audio = (AudioManager) main.getSystemService(AudioManager.class);
        // The seek bar's range equals the device's maximum for the music stream.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), volume.getMax());
        // Setting progress in code, with no user drag, moves the stream volume to 3 at once.
        volume.setProgress(3);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
