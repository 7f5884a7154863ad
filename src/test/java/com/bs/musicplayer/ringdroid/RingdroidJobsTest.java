/*
 * Exercises the ringtone cutter end to end, with MP3 frame parsing and media scanning shadowed.
 * The first test opens the cutter on a song from its options row and waits for the waveform. It
 * checks that both markers sit on the waveform, types start and end times, and presses the first
 * toolbar action. It then compares the saved file byte for byte with the source frames timed
 * inside the marks. Finally it looks for the file in MyApplication.folders and the songs tab. The
 * second test feeds the app a text file named .mp3 and expects the failure toast.
 */
package com.bs.musicplayer.ringdroid;

import static com.bs.musicplayer.ui.adapter.SongOptionsJobsTest.pick;
import static com.bs.musicplayer.ui.adapter.SongOptionsJobsTest.songList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import com.bs.musicplayer.R;
import com.bs.musicplayer.application.MyApplication;
import com.bs.musicplayer.bean.Folder;
import com.bs.musicplayer.bean.Song;
import com.bs.musicplayer.ui.activity.MainActivity;
import com.bs.musicplayer.ui.fragment.TabSongsFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.util.List;

import app.AppStarter;
import app.Screens;
import standin.media.Mp3ExtractorShadow;
import standin.mediastore.MediaScannerShadow;

/** The ringtone cutter: "cut" from a song's options, marks typed in, saved; the new song joins the lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi", shadows = {Mp3ExtractorShadow.class, MediaScannerShadow.class})
public class RingdroidJobsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    // Requests focus first, as a tap on the field would, then replaces its whole text with the
    // seconds string, e.g. "1.00".
    static void type(View screen, int id, String seconds) {
        EditText field = screen.findViewById(id);
        field.requestFocus();
        field.setText(seconds);
    }

    @Test
    public void cutBetweenTheMarksIsSavedAndListed() throws Exception {
        // The directory is created before the app starts; File.list on a missing directory returns
        // null, and the later wait would then throw.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC); // where cuts are saved
        dir.mkdirs();
        MainActivity main = AppStarter.start(Screens.music(dir, "evening.mp3", "morning.mp3", "noon.mp3"));
        Song song = pick(songList(main), 2, R.id.b3); // evening.mp3, 4.2 s
        RingdroidFragment cutter = Screens.find(main.getSupportFragmentManager(), RingdroidFragment.class);
        View screen = cutter.getView();
        WaveformView waveform = screen.findViewById(R.id.waveform);
        // Marker positions are only meaningful once the waveform reports ready; the extra 300 ms
        // idle lets layout settle before measuring.
        Screens.until(waveform::isReady);
        AppStarter.idle(300);
        int[] wave = new int[2], mark = new int[2];
        waveform.getLocationInWindow(wave);
        for (int id : new int[]{R.id.start_marker, R.id.end_marker}) { // each mark lies on the waveform
            View marker = screen.findViewById(id);
            marker.getLocationInWindow(mark);
            // Each marker must be shown, lie fully within the waveform vertically, and have its
            // horizontal centre inside the waveform's width; e.g. a waveform spanning x 0–400 and
            // a 40 px marker at x 380 has centre 400, which passes.
            assertTrue(marker.isShown() && mark[1] >= wave[1] && mark[1] + marker.getHeight() <= wave[1] + waveform.getHeight()
                    && mark[0] + marker.getWidth() / 2 >= wave[0] && mark[0] + marker.getWidth() / 2 <= wave[0] + waveform.getWidth());
        }

        type(screen, R.id.starttext, "1.00");
        type(screen, R.id.endtext, "3.00");
        // The save button is taken as the first child of the toolbar's ActionMenuView; if no such
        // child exists, actions stays null and the click throws.
        ActionMenuView actions = null;
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ActionMenuView) actions = (ActionMenuView) toolbar.getChildAt(i);
        }
        actions.getChildAt(0).performClick(); // save
        // Waits for exactly one file whose name contains "_cut_" and for the cutter fragment to be
        // detached, so the write has finished and the screen has closed.
        Screens.until(() -> dir.list((d, name) -> name.contains("_cut_")).length == 1 && !cutter.isAdded());
        File cut = dir.listFiles((d, name) -> name.contains("_cut_"))[0];

        // The new file holds the source's frames timed from 1.00 s to 3.00 s.
        byte[] source = Files.readAllBytes(new File(song.getSongPath()).toPath());
        // The shadow returns one {offset, length} pair per frame plus a trailing info entry, which
        // is removed here.
        List<int[]> frames = Mp3ExtractorShadow.frames(source);
        int[] info = frames.remove(frames.size() - 1);
        // Milliseconds per frame: with info[0] = 1000 and info[2] = 26 a frame lasts 26 ms.
        double frameMs = info[2] * 1000.0 / info[0];
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        // Frame i starts at i × frameMs, and frames starting within [1000, 3000] ms inclusive are
        // copied in order; at 26 ms that is i = 39 (1014 ms) through 115 (2990 ms), 77 frames.
        for (int i = 0; i < frames.size(); i++) {
            if (i * frameMs >= 1000 && i * frameMs <= 3000) expected.write(source, frames.get(i)[0], frames.get(i)[1]);
        }
        byte[] written = Files.readAllBytes(cut.toPath());
        assertArrayEquals(expected.toByteArray(), written);
        // Minus one drops the info entry again; the cut must last 2000 ms within one frame, e.g.
        // 77 × 26 = 2002 ms passes.
        int cutFrames = Mp3ExtractorShadow.frames(written).size() - 1;
        assertTrue(cutFrames + " frames", Math.abs(cutFrames * frameMs - 2000) <= frameMs);

        // MyApplication.addSong put it in its folder; MSG_REFRESH_LISTS reloaded the songs tab from the media store.
        boolean inFolder = false;
        // Searches every folder's songs for the cut's exact path.
        for (Folder folder : MyApplication.folders)
            for (Song s : folder.getSongs()) inFolder |= s.getSongPath().equals(cut.getPath());
        assertTrue(inFolder);
        TabSongsFragment tab = Screens.find(main.getSupportFragmentManager(), TabSongsFragment.class);
        // The tab reloads asynchronously, so this waits until its song paths include the cut's
        // file name.
        Screens.until(() -> Screens.paths(tab.songs).contains(cut.getName()));
    }

    @Test
    public void aSongThatIsNotMp3ReportsTheFailure() throws Exception {
        // The folder holds noon.mp3 and a text file named bogus.mp3 that no MP3 parser can read.
        File dir = Screens.music(tmp.getRoot(), "noon.mp3");
        File bogus = new File(dir, "bogus.mp3");
        Files.write(bogus.toPath(), "not audio".getBytes());
        bogus.setLastModified(1_600_000_000_000L); // the oldest: the last row
        MainActivity main = AppStarter.start(dir);
        // Row 1 must be the bogus file before option R.id.b3 is taken from it; the test then waits
        // for the toast text to equal string G3.
        assertEquals(bogus.getPath(), pick(songList(main), 1, R.id.b3).getSongPath());
        Screens.until(() -> main.getString(R.string.G3).equals(ShadowToast.getTextOfLatestToast()));
    }
}
