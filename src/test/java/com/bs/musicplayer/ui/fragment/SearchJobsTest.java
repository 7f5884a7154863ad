/*
 * Tests SearchFragment, opened from the main screen's search button. After the full list of three
 * songs loads, typed queries check the filter, the no-match view and Clear. Row menus then set a
 * ringtone, which depends on the write-settings app op granted on a system page, and delete a song
 * through a system delete request. A long press opens multi-select, and Clear on an empty field
 * closes the search.
 */
package com.bs.musicplayer.ui.fragment;

import static com.bs.musicplayer.ui.adapter.SongOptionsJobsTest.flagged;
import static com.bs.musicplayer.ui.adapter.SongOptionsJobsTest.pick;
import static com.bs.musicplayer.ui.adapter.SongOptionsJobsTest.songList;
import static com.bs.musicplayer.ui.adapter.SongOptionsJobsTest.startOverCopy;
import static com.bs.musicplayer.ui.adapter.SongOptionsJobsTest.writeSettings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bs.musicplayer.R;
import com.bs.musicplayer.bean.Song;
import com.bs.musicplayer.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.AppStarter;
import app.Screens;
import standin.mediastore.MediaStoreProvider;

/** Device search from the main screen's search button: filter as you type, clear, ringtone, delete, multi-select, close. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class SearchJobsTest {

    @Test
    public void searchFiltersAndActsOnItsRows() throws Exception {
        MainActivity main = startOverCopy();
        songList(main);
        main.findViewById(R.id.O8).performClick();
        AppStarter.idle(500);
        SearchFragment search = Screens.find(main.getSupportFragmentManager(), SearchFragment.class);
        RecyclerView list = search.getView().findViewById(R.id.hg);
        EditText box = search.getView().findViewById(R.id.Y5);
        // Waits for all three songs to load before any filter is typed.
        Screens.until(() -> list.getAdapter().getItemCount() == 3);

        box.setText("ning");
        // ning matches two songs and NOON one, so matching is by substring and ignores case; zzz
        // matches none.
        assertEquals(2, list.getAdapter().getItemCount());
        box.setText("NOON");
        assertEquals(1, list.getAdapter().getItemCount());
        box.setText("zzz");
        assertEquals(0, list.getAdapter().getItemCount());
        // With nothing matched, Ek is visible.
        assertEquals(View.VISIBLE, search.getView().findViewById(R.id.Ek).getVisibility());
        Screens.tap(search.getView(), "Clear");
        assertEquals("", box.getText().toString());

        // Ring tone: back from the system page without the permission → refused; with it → set.
        writeSettings(main, AppOpsManager.MODE_ERRORED);
        // pick opens row 1's menu, chooses H3 and returns that row's song; with the app op
        // refused, the app starts a settings page instead of setting the ringtone.
        Song ring = pick(list, 1, R.id.H3);
        Intent ask = shadowOf(main).getNextStartedActivity();
        // Coming back cancelled while still refused shows toast v9 and leaves IS_RINGTONE unset.
        shadowOf(main).receiveResult(ask, Activity.RESULT_CANCELED, null);
        assertEquals(main.getString(R.string.v9), ShadowToast.getTextOfLatestToast());
        assertFalse(flagged(main, ring, MediaStore.Audio.Media.IS_RINGTONE));
        pick(list, 1, R.id.H3);
        // The op is allowed before the result arrives, as if granted on that page, so on return
        // the song is flagged as ringtone.
        writeSettings(main, AppOpsManager.MODE_ALLOWED);
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, null);
        assertTrue(flagged(main, ring, MediaStore.Audio.Media.IS_RINGTONE));

        // Delete: the system request, allowed; the search list reloads without the song.
        Song doomed = pick(list, 1, R.id.c3);
        // Delete goes through an IntentSender request, so its request code is kept for returning
        // the result, and the started activity is consumed so later reads stay in step.
        int request = shadowOf(main).getLastIntentSenderRequest().requestCode;
        shadowOf(main).getNextStartedActivity();
        // The content resolver is told to let the pending delete through before RESULT_OK is
        // delivered.
        MediaStoreProvider.allowDeleteRequest(main.getContentResolver());
        main.onActivityResult(request, Activity.RESULT_OK, null);
        // The list reloads to two rows once the song is gone.
        Screens.until(() -> list.getAdapter().getItemCount() == 2);
        assertFalse(new File(doomed.getSongPath()).exists());

        // A long press while filtered opens multi-select over every song, not only the matches.
        box.setText("NOON");
        Screens.row(list, 0).performLongClick();
        AppStarter.idle(500);
        MultiSelectionFragment multi = Screens.find(main.getSupportFragmentManager(), MultiSelectionFragment.class);
        // Two is every song left after the delete, even though the NOON filter matched one.
        assertEquals(2, multi.multiSelect.getRecyclerLeft().getAdapter().getItemCount());

        // Back on the search, Clear empties the field, and on an empty field closes the search.
        main.popCurrentFragment();
        AppStarter.idle(500);
        Screens.tap(search.getView(), "Clear");
        assertEquals("", box.getText().toString());
        // The second Clear, on an empty field, removes SearchFragment entirely.
        Screens.tap(search.getView(), "Clear");
        AppStarter.idle(500);
        assertNull(Screens.find(main.getSupportFragmentManager(), SearchFragment.class));
    }
}
