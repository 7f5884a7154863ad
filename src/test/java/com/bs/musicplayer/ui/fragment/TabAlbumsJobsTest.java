/*
 * Runs the albums tab under Robolectric against test music with two albums. It switches to list
 * layout, opens one album and plays it shuffled, uses the other album's menu to play it next, then
 * changes that album's cover. The cover step answers the gallery pick with a 64x64 PNG written to
 * a temporary folder, then checks the file saved under albumthumbs and the art path the media
 * store returns for the album.
 */
package com.bs.musicplayer.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bs.musicplayer.R;
import com.bs.musicplayer.bean.Album;
import com.bs.musicplayer.bean.Song;
import com.bs.musicplayer.controller.SongController;
import com.bs.musicplayer.service.SongService;
import com.bs.musicplayer.ui.activity.MainActivity;
import com.bs.musicplayer.utils.SongUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import javax.imageio.ImageIO;

import app.AppStarter;
import app.Screens;

/** The albums tab switches grid/list, opens an album, plays it shuffled, plays another next, and changes a cover. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class TabAlbumsJobsTest {
    /**
     * TemporaryFolder creates the cover file's folder for each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void albumsTabOpensPlaysQueuesAndChangesCover() throws Exception {
        MainActivity main = AppStarter.start(AppStarter.TEST_MUSIC);
        TabAlbumsFragment tab = Screens.find(main.getSupportFragmentManager(), TabAlbumsFragment.class);
        // Albums arrive after the tab opens; both must be present before rows are clicked.
        Screens.until(() -> tab.albums.size() == 2);
        // After the L3 click the layout manager is linear and the adapter's compactLayout is off.
        tab.getView().findViewById(R.id.L3).performClick();
        assertTrue(tab.recyclerView.getLayoutManager() instanceof LinearLayoutManager);
        assertFalse(tab.adapter.compactLayout);
        // The load order isn't fixed, so light is the index of First Light and 1 - light that of
        // the other album.
        int light = tab.albums.get(0).getTitle().equals("First Light") ? 0 : 1;
        Album dusk = tab.albums.get(1 - light);

        Screens.row(tab.recyclerView, light).performClick();
        AppStarter.idle(500);
        SongOfAlbumFragment album = Screens.find(main.getSupportFragmentManager(), SongOfAlbumFragment.class);
        // Compared as sets because the album's song order is not asserted.
        assertEquals(new HashSet<>(Arrays.asList("morning.mp3", "noon.mp3")), new HashSet<>(Screens.paths(album.songs)));
        Screens.tap(album.getView(), "Shuffle");
        // Shuffle makes the queue exactly the album's songs, in any order.
        assertEquals(new HashSet<>(Screens.paths(album.songs)), new HashSet<>(Screens.paths(SongController.loadSongList(main))));
        assertTrue(SongService.playing);

        // The row's l9 view opens that album's option sheet.
        Screens.row(tab.recyclerView, 1 - light).findViewById(R.id.l9).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog(); // each option says what a tap does
        assertEquals(List.of("Play shuffled"), AppStarter.texts(sheet.findViewById(R.id.jb), new ArrayList<>()));
        assertEquals(List.of("Play next"), AppStarter.texts(sheet.findViewById(R.id.fb), new ArrayList<>()));
        Screens.clickInDialog(R.id.fb);
        List<Song> queue = SongController.loadSongList(main);
        Song current = SongController.loadSavedSong(main);
        int at = Screens.paths(queue).indexOf(new File(current.getSongPath()).getName());
        // Worked numbers: the queue grows from 2 to 3, and evening.mp3 sits at at + 1, right after
        // the current song.
        assertEquals(Arrays.asList(3, "evening.mp3"), Arrays.asList(queue.size(), Screens.paths(queue).get(at + 1)));

        // Change the cover: the menu's cover option picks an image, which is resized and saved as the album art.
        Thread.sleep(600); // the menu ignores opens within 500 ms
        // Reopened after the wait, so the click is not ignored.
        Screens.row(tab.recyclerView, 1 - light).findViewById(R.id.l9).performClick();
        // The Oa option starts a pick activity for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.Oa).performClick();
        // The start is recorded in both queues: the for-result entry carries the request code used
        // by receiveResult, and the plain one shows the action.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, shadowOf(main).getNextStartedActivity().getAction()); // the gallery, not run here
        File png = tmp.newFile("cover.png");
        // A real RGB image, so decoding and resizing work on actual pixels.
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", png);
        // receiveResult hands the file uri back as the picker's RESULT_OK answer.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        AppStarter.idle(500);
        // Saved covers start with the album id and an underscore; exactly one must exist for this
        // album.
        File[] saved = new File(main.getFilesDir(), "albumthumbs").listFiles((d, n) -> n.startsWith(dusk.getId() + "_"));
        assertEquals(1, saved.length);
        try (Cursor art = main.getContentResolver().query(SongUtils.getAlbumArtUri(dusk.getId()), new String[]{"_data"}, null, null, null)) {
            assertTrue(art.moveToFirst());
            assertEquals(saved[0].getAbsolutePath(), art.getString(0)); // the media store's cover is the saved file
        }
    }
}
