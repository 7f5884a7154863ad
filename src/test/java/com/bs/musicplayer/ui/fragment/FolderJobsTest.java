package com.bs.musicplayer.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.View;

import com.bs.musicplayer.R;
import com.bs.musicplayer.application.MyApplication;
import com.bs.musicplayer.bean.Folder;
import com.bs.musicplayer.controller.SongController;
import com.bs.musicplayer.service.SongService;
import com.bs.musicplayer.ui.activity.MainActivity;
import com.bs.musicplayer.utils.PrefSong;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import app.AppStarter;
import app.Screens;
import standin.mediastore.MediaStoreProvider;

/** The folders screen lists the folder cache, sorts it, opens a folder, and plays one shuffled and another next. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class FolderJobsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void foldersListSortOpenShuffleAndPlayNext() throws Exception {
        MainActivity main = AppStarter.start(Screens.music(tmp.newFolder("Alpha"), "morning.mp3", "noon.mp3"));
        // A second folder on the device: the folder cache is loaded again, as at launch.
        MediaStoreProvider media = (MediaStoreProvider) ShadowContentResolver.getProvider(Uri.parse("content://media/external/audio/media"));
        media.scan(Screens.music(tmp.newFolder("Zulu"), "evening.mp3"));
        MyApplication.loadFolders(main);
        Screens.until(() -> MyApplication.getFolders().size() == 2);

        Screens.find(main.getSupportFragmentManager(), HomeFragment.class).getView().findViewById(R.id.Xa).performClick();
        AppStarter.idle(500);
        FolderFragment screen = Screens.find(main.getSupportFragmentManager(), FolderFragment.class);
        Screens.until(() -> screen.folders.size() == 2);
        assertEquals(Arrays.asList("Alpha", "Zulu"), names(screen.folders));
        screen.sortButton.performClick();
        Screens.clickInDialog(R.id.gm); // Z-A
        assertEquals(Arrays.asList("Zulu", "Alpha"), names(screen.folders));
        assertEquals(2, main.getSharedPreferences("SHARE_PREFERENCES", 0).getInt("PREF_SORT_FOLDER_ORDER", 0));

        Screens.row(screen.folderRecycler, 1).performClick(); // open Alpha
        AppStarter.idle(500);
        SongOfFolderFragment folder = Screens.find(screen.getChildFragmentManager(), SongOfFolderFragment.class);
        Screens.until(() -> folder.songs.size() == 2);
        assertEquals(new HashSet<>(Arrays.asList("morning.mp3", "noon.mp3")), new HashSet<>(Screens.paths(folder.songs)));
        // A library reload (MSG_RELOAD_LIBRARY_LISTS, as after a rename) keeps the sort button hidden over the open folder.
        MainActivity.mainHandler.sendEmptyMessage(MainActivity.MSG_RELOAD_LIBRARY_LISTS);
        AppStarter.idle(500);
        assertEquals(View.GONE, screen.sortButton.getVisibility());
        // The mini player stays below the folder's songs: a touch on its play icon plays.
        Screens.tap(screen.requireView().findViewById(R.id.ud).findViewById(R.id.lottie_play_pause));
        assertTrue(SongService.playing);

        Screens.row(screen.folderRecycler, 0).findViewById(R.id.p3).performClick();
        Screens.clickInDialog(R.id.jb); // Zulu shuffled
        assertEquals(Collections.singletonList("evening.mp3"), Screens.paths(SongController.loadSongList(main)));
        assertTrue(PrefSong.isShuffle(main) && SongService.playing);
        Thread.sleep(600); // the sheet ignores opens within 500 ms
        Screens.row(screen.folderRecycler, 1).findViewById(R.id.p3).performClick();
        Screens.clickInDialog(R.id.fb); // Alpha next, after the playing song
        assertEquals(3, SongController.loadSongList(main).size());
        assertEquals("evening.mp3", Screens.paths(SongController.loadSongList(main)).get(0));

        // A folder named as another one elsewhere (an Alpha on the card) is listed on its own.
        media.scan(Screens.music(tmp.newFolder("card", "Alpha"), "noon.mp3"));
        MyApplication.loadFolders(main);
        Screens.until(() -> MyApplication.getFolders().size() == 3);
    }

    private static List<String> names(List<Folder> folders) {
        List<String> out = new ArrayList<>();
        for (Folder f : folders) out.add(f.getName());
        return out;
    }
}
