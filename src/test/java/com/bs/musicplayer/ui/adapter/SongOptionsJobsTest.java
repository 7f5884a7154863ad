/*
 * Drives the song options sheet of the songs tab in Robolectric and checks what each option
 * changes outside the UI. startOverCopy copies the test music into external storage and starts the
 * app there. songList polls until the tab has loaded. row scrolls a position into view so its
 * holder is bound, and pick resets the adapter's click clock, opens the sheet and clicks one
 * option. The checks then read the MyDAO favourite and playlist tables, media-store flags through
 * flagged, the saved queue through queuePaths, and MyApplication.folders. writeSettings sets the
 * WRITE_SETTINGS app-op so the ringtone path can run denied and then granted.
 */
package com.bs.musicplayer.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.EditText;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bs.musicplayer.R;
import com.bs.musicplayer.application.MyApplication;
import com.bs.musicplayer.bean.Folder;
import com.bs.musicplayer.bean.Song;
import com.bs.musicplayer.controller.SongController;
import com.bs.musicplayer.db.MyDAO;
import com.bs.musicplayer.ringdroid.RingdroidFragment;
import com.bs.musicplayer.ui.activity.MainActivity;
import com.bs.musicplayer.service.SongService;
import com.bs.musicplayer.ui.fragment.DetailFragment;
import com.bs.musicplayer.ui.fragment.FolderFragment;
import com.bs.musicplayer.ui.fragment.HomeFragment;
import com.bs.musicplayer.ui.fragment.SongOfFolderFragment;
import com.bs.musicplayer.ui.fragment.TabSongsFragment;
import com.bs.musicplayer.utils.SongUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.AppStarter;
import app.Screens;
import standin.mediastore.MediaStoreProvider;

/** The song options sheet of a songs-tab row, as a user opens it from the row's "more" button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class SongOptionsJobsTest {

    /** Starts the app over a copy of the test music in the device's Music folder. */
    public static MainActivity startOverCopy() throws Exception {
        // FileProvider keeps its roots for the process; each test has its own external storage folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field of FileProvider, so reflection has to open it. Clearing
        // it drops roots left over from an earlier test's storage folder before this run shares a
        // file.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // The copies go into the standard Music directory of this test's external storage, the
        // storage the app shares files from.
        File music = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_MUSIC);
        // mkdirs returns false when the folder already exists; only the folder's presence matters
        // here.
        music.mkdirs();
        // COPY_ATTRIBUTES keeps the source files' timestamps. Without REPLACE_EXISTING, Files.copy
        // throws if a name is already there, so this expects an empty Music folder.
        for (File f : AppStarter.TEST_MUSIC.listFiles()) Files.copy(f.toPath(), new File(music, f.getName()).toPath(), StandardCopyOption.COPY_ATTRIBUTES);
        // The app runs over the copies, so renames and deletes in these tests leave
        // AppStarter.TEST_MUSIC itself untouched.
        return AppStarter.start(music);
    }

    /** The songs-tab list once loaded. */
    public static RecyclerView songList(MainActivity main) throws Exception {
        // Polls up to 50 rounds of AppStarter.idle(200) plus a real 100 ms sleep, so at least 5 s
        // of wall time pass before it gives up.
        for (int i = 0; i < 50; i++) {
            AppStarter.idle(200);
            TabSongsFragment tab = Screens.find(main.getSupportFragmentManager(), TabSongsFragment.class);
            // A null tab means the fragment is not attached yet, and a non-empty list counts as
            // loaded. An empty library can therefore never pass and ends in the AssertionError.
            if (tab != null && !tab.songs.isEmpty()) return tab.recyclerView;
            Thread.sleep(100);
        }
        throw new AssertionError("songs tab empty");
    }

    /** Row {@code i}, bound as when scrolled to. */
    public static ListSongAdapter.ViewHolder row(RecyclerView list, int i) throws Exception {
        // Scrolling asks RecyclerView to lay out and bind position i, and the 100 ms idle lets
        // that pass run. If the row is still not laid out, findViewHolderForAdapterPosition
        // returns null.
        list.scrollToPosition(i);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return (ListSongAdapter.ViewHolder) list.findViewHolderForAdapterPosition(i);
    }

    /** Opens the options sheet of row {@code i} and clicks {@code option} in it. */
    public static Song pick(RecyclerView list, int i, int option) throws Exception {
        ListSongAdapter adapter = (ListSongAdapter) list.getAdapter();
        // Zero puts the last click far in the past, so several picks in one test all get through.
        adapter.lastClickTime = 0; // taps within 500 ms are dropped; the user waits
        // The more button opens the options sheet as a dialog, which ShadowDialog then reports as
        // the latest one.
        row(list, i).moreButton.performClick();
        // The option id is looked up in that sheet; an id that is not in it gives null and a
        // NullPointerException here.
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The song is read after the click, from whatever the adapter holds at i at that moment.
        return adapter.songs.get(i);
    }

    /**
     * Queries one integer column of the song's media-store row by _ID. It returns true only when
     * the row exists and the column holds 1, so a missing row gives false; try-with-resources
     * closes the cursor.
     */
    public static boolean flagged(Activity a, Song song, String column) {
        try (Cursor c = a.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{column},
                MediaStore.Audio.Media._ID + "=?", new String[]{"" + song.getSongId()}, null)) {
            return c.moveToFirst() && c.getInt(0) == 1;
        }
    }

    /**
     * Row 1's song goes through favourite, details, playlist, share, alarm and cut, while row 2's
     * song is used for the ringtone, so ringtone and alarm end up on different songs.
     */
    @Test
    public void optionsSheetDetailsFavouritePlaylistShareRingtoneAlarm() throws Exception {
        MainActivity main = startOverCopy();
        RecyclerView list = songList(main);
        MyDAO dao = new MyDAO(main);
        // The DAO is opened once for the favourite and playlist checks and closed after them; the
        // later steps read the media store and settings instead.
        dao.open();

        // The returned song is reused for the later details, share, alarm and cut checks, which
        // assumes row 1 keeps holding it.
        Song song = pick(list, 1, R.id.i3);
        assertTrue("favourite", dao.isFavorite(song));

        pick(list, 1, R.id.d3);
        DetailFragment detail = Screens.find(main.getSupportFragmentManager(), DetailFragment.class);
        // The details screen shows the full path, so its text must equal the song's path.
        assertEquals(song.getSongPath(), detail.pathView.getText().toString());
        // Popping back puts the songs tab on top again, so list is usable for the next pick.
        main.popCurrentFragment();

        pick(list, 1, R.id.N2); // playlist picker → new playlist → OK with the suggested name
        // The picker's new-playlist entry opens a second dialog, which becomes the latest one.
        ShadowDialog.getLatestDialog().findViewById(R.id.Qa).performClick();
        Dialog create = ShadowDialog.getLatestDialog();
        // The suggested name is read before OK, so the checks below know which playlist to look
        // for.
        String name = ((EditText) create.findViewById(R.id.X5)).getText().toString();
        create.findViewById(R.id.Kk).performClick();
        // Membership is checked in the app's own table through MyDAO, and the playlist's existence
        // through SongUtils.getPlaylistByName.
        assertTrue("in playlist " + name, dao.isInPlaylist(song, name));
        assertNotNull(SongUtils.getPlaylistByName(main, name));
        dao.close();

        pick(list, 1, R.id.I3);
        // Share starts a chooser; the ACTION_SEND intent is wrapped inside it as EXTRA_INTENT, and
        // the song's URI sits in that intent as EXTRA_STREAM.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The resolver stream's available count must equal the copied file's length, so the URI
        // resolves to that file's content.
        assertEquals(new File(song.getSongPath()).length(), main.getContentResolver().openInputStream(stream).available());

        // "Ring tone": without WRITE_SETTINGS the system page opens; back with it granted, the song is the ringtone.
        writeSettings(main, AppOpsManager.MODE_ERRORED);
        // Row 2's song is read separately, because pick returned it but this call discards the
        // result.
        pick(list, 2, R.id.H3);
        Song ring = ((ListSongAdapter) list.getAdapter()).songs.get(2);
        // With the op errored, Settings.System.canWrite is false, so the option only starts the
        // system settings page.
        Intent ask = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, ask.getAction());
        writeSettings(main, AppOpsManager.MODE_ALLOWED);
        // The op is granted before the result arrives, and the result code is RESULT_CANCELED, yet
        // the ringtone is still set. The app therefore goes by the permission state, not by the
        // result code.
        shadowOf(main).receiveResult(ask, Activity.RESULT_CANCELED, null);
        // Both the media-store IS_RINGTONE flag and the system default ringtone URI are checked;
        // the URI ends with the song's media id.
        assertTrue(flagged(main, ring, MediaStore.Audio.Media.IS_RINGTONE));
        assertTrue(RingtoneManager.getActualDefaultRingtoneUri(main, RingtoneManager.TYPE_RINGTONE).toString()
                .endsWith("/" + ring.getSongId()));

        // WRITE_SETTINGS is still granted from the ringtone step, so the alarm is set without
        // going through the settings page.
        pick(list, 1, R.id.M2);
        assertTrue(flagged(main, song, MediaStore.Audio.Media.IS_ALARM));
        assertTrue(RingtoneManager.getActualDefaultRingtoneUri(main, RingtoneManager.TYPE_ALARM).toString()
                .endsWith("/" + song.getSongId()));

        pick(list, 1, R.id.b3); // cut (an mp3): the ringtone cutter opens on the song
        assertEquals(song.getSongPath(), Screens.find(main.getSupportFragmentManager(), RingdroidFragment.class).songPath);
    }

    /**
     * One rename dialog takes three tries: the name unchanged, then blank, then edited. After each
     * rejected try the dialog stays usable for the next one.
     */
    @Test
    public void renameThenDeleteThroughTheSystemRequest() throws Exception {
        MainActivity main = startOverCopy();
        RecyclerView list = songList(main);
        Song song = pick(list, 1, R.id.D3);
        Dialog rename = ShadowDialog.getLatestDialog();
        // The field offers the name without its extension: OK unchanged finds the file itself there.
        EditText field = rename.findViewById(R.id.X5);
        String offered = field.getText().toString();
        rename.findViewById(R.id.Kk).performClick();
        assertEquals("A file with this name already exists", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(song.getSongPath()).exists());
        // A single space is rejected as empty, so the name is trimmed before the emptiness check.
        field.setText(" ");
        rename.findViewById(R.id.Kk).performClick();
        assertEquals("Please enter a name", ShadowToast.getTextOfLatestToast());
        field.setText(offered + " Renamed"); // the user edits the offered name
        rename.findViewById(R.id.Kk).performClick();
        // The idle gives the rename time to move the file and update the media store, the saved
        // queue and the folder cache, all of which are checked below.
        AppStarter.idle(500);

        // The new file keeps the .mp3 extension in the same parent folder, which assumes the
        // picked song is an mp3.
        File renamed = new File(new File(song.getSongPath()).getParent(), offered + " Renamed.mp3");
        assertTrue(renamed.exists());
        assertFalse(new File(song.getSongPath()).exists());
        // The saved play queue must hold the new path, so the rename rewrites songs already
        // queued.
        assertTrue(queuePaths(main).contains(renamed.getPath()));
        // The media store's title for the new path is the full file name, extension included.
        assertEquals(renamed.getName(), SongUtils.getSongByPath(main, renamed.getPath()).getSongTitle());
        List<String> folderPaths = new ArrayList<>(); // what the Folders screen lists
        for (Folder folder : MyApplication.folders) for (Song s : folder.getSongs()) folderPaths.add(s.getSongPath());
        assertTrue(folderPaths.contains(renamed.getPath()));
        assertFalse(folderPaths.contains(song.getSongPath()));

        // Folders → the song's folder → the renamed row: it plays (the media store keeps its id).
        Screens.find(main.getSupportFragmentManager(), HomeFragment.class).getView().findViewById(R.id.Xa).performClick();
        AppStarter.idle(500);
        FolderFragment folders = Screens.find(main.getSupportFragmentManager(), FolderFragment.class);
        // All copies share one Music folder, so the folder list is complete once it holds exactly
        // one entry.
        Screens.until(() -> folders.folders.size() == 1);
        Screens.row(folders.folderRecycler, 0).performClick();
        AppStarter.idle(500);
        SongOfFolderFragment inFolder = Screens.find(folders.getChildFragmentManager(), SongOfFolderFragment.class);
        // Screens.paths yields file names, so the renamed row is found by its name rather than by
        // position.
        Screens.until(() -> Screens.paths(inFolder.songs).contains(renamed.getName()));
        Screens.row(inFolder.recyclerView, Screens.paths(inFolder.songs).indexOf(renamed.getName())).performClick();
        AppStarter.idle(500);
        // The saved song is what the controller stored on play; its new path shows the renamed
        // entry was the one played.
        assertEquals(renamed.getPath(), SongController.loadSavedSong(main).getSongPath());
        assertTrue("renamed song plays", SongService.playing && SongService.mediaPlayer.isPlaying());

        // MSG_RELOAD_LIBRARY_LISTS reloaded the tab: find the renamed row and delete it; the user allows the system's request.
        songList(main);
        // The adapter is read after the reload, so its songs list reflects the rename.
        ListSongAdapter adapter = (ListSongAdapter) list.getAdapter();
        int at = -1;
        // The last match wins. If no row has the new path, at stays -1 and pick fails.
        for (int i = 0; i < adapter.songs.size(); i++) if (adapter.songs.get(i).getSongPath().equals(renamed.getPath())) at = i;
        Song doomed = pick(list, at, R.id.c3);
        // The delete does not remove the file at once; it starts an IntentSender request, whose
        // code is needed to hand the result back.
        ShadowActivity.IntentSenderRequest request = shadowOf(main).getLastIntentSenderRequest();
        // Starting that request shows up as an activity with the provider's DELETE_REQUEST action.
        assertEquals("standin.mediastore.DELETE_REQUEST", shadowOf(main).getNextStartedActivity().getAction());
        // allowDeleteRequest lets the provider carry out the pending delete, as the user's consent
        // would.
        MediaStoreProvider.allowDeleteRequest(main.getContentResolver());
        // RESULT_OK is delivered by hand with the recorded request code; nothing else sends the
        // activity that result here.
        main.onActivityResult(request.requestCode, Activity.RESULT_OK, null);
        AppStarter.idle(500);

        assertFalse(renamed.exists());
        // The deleted path must leave the queue and every folder's song list, not only the file
        // system.
        assertFalse(queuePaths(main).contains(doomed.getSongPath()));
        for (Folder folder : MyApplication.folders)
            for (Song s : folder.getSongs()) assertFalse(s.getSongPath().equals(doomed.getSongPath()));
        // Three copied songs minus the deleted one leaves two rows.
        Screens.until(() -> adapter.songs.size() == 2); // MSG_RELOAD_LIBRARY_LISTS reloads the songs tab
    }

    /** The user's WRITE_SETTINGS choice (Settings.System.canWrite reads it). */
    public static void writeSettings(Activity a, int mode) {
        // Sets the mode for this process's uid and the app's package on the shadow AppOpsManager.
        shadowOf(a.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(),
                a.getPackageName(), mode);
    }

    /**
     * Lists the file path of each song in the persisted queue, in queue order.
     */
    static List<String> queuePaths(Activity a) {
        List<String> paths = new ArrayList<>();
        for (Song s : SongController.loadSongList(a)) paths.add(s.getSongPath());
        return paths;
    }
}
