/*
 * Drives MainActivity under Robolectric to check the online search screen. One test seeds fifty
 * saved queries through PrefUtils, launches with the ACTION_SEARCH_TUBER action, and traces how
 * two new searches reorder and trim the stored list. The other starts the app, turns the
 * search-bar notification on through Settings and sends its content intent, then checks the
 * trending rows, a query, and the bar's clear and back buttons. openFromNotification needs a
 * MainActivity already started by AppStarter. The second test's server is stopped in a finally
 * block, so it does not outlive that test.
 */
package com.bs.musicplayer.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.bs.musicplayer.OnlineTestSupport;
import com.bs.musicplayer.R;
import com.bs.musicplayer.bean.IModel;
import com.bs.musicplayer.player.YoutubeActivityV2;
import com.bs.musicplayer.service.NotificationHelper;
import com.bs.musicplayer.ui.activity.MainActivity;
import com.bs.musicplayer.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.AppStarter;
import app.Screens;
import standin.videoservice.VideoServiceServer;

/** MainActivity's ACTION_SEARCH_TUBER opens the online search; its recent queries (KEY_QUERIES). */
@RunWith(RobolectricTestRunner.class)
public class SearchTuberFragmentTest {

    @Test
    public void searchTuberActionOpensSearchThatKeepsFiftyRecentQueriesNewestFirst() throws Exception {
        // The server is stopped before the activity exists, so the screen opens with nothing to
        // load and only the history logic is under test.
        OnlineTestSupport.startServer().stop(); // nothing answers: the online page shows its empty state
        Context context = ApplicationProvider.getApplicationContext();
        List<String> saved = new ArrayList<>();
        // Exactly fifty entries, q0 first and q49 last, fill the list to the size the assertions
        // below treat as its limit.
        for (int i = 0; i < 50; i++) {
            saved.add("q" + i);
        }
        // Saved before the activity is built, so the fragment can read them when it first loads.
        PrefUtils.setQueries(context, saved);

        // setup() runs create, start and resume, and the intent's action routes MainActivity to
        // the search fragment.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(context, MainActivity.class).setAction("ACTION_SEARCH_TUBER")).setup().get();
        // Idling the main looper lets posted fragment transactions commit before the lookup;
        // without it the container could still hold another fragment.
        shadowOf(Looper.getMainLooper()).idle();
        SearchTuberFragment search = (SearchTuberFragment) main.getSupportFragmentManager().findFragmentById(R.id.je);
        // All fifty saved queries reached the fragment's in-memory list.
        assertEquals(50, search.recentSearches.size());

        search.performSearch("q7");   // a repeat moves to the front
        search.performSearch("new");  // the oldest (q49) drops out
        // Reads back what performSearch persisted rather than the fragment's field, so the stored
        // order is what gets checked.
        List<String> queries = PrefUtils.getQueries(context);
        assertEquals(50, queries.size());
        // Worked trace: the list starts q0..q49; searching q7 takes it out and puts it first (q7,
        // q0..q6, q8..q49, still 50); searching new puts it first and drops the last entry, q49,
        // leaving new, q7, q0, q1 and so on.
        assertEquals(List.of("new", "q7", "q0", "q1"), queries.subList(0, 4));
        // The tail is q48 because q49 was the entry trimmed.
        assertEquals("q48", queries.get(49));
    }

    /** From the app's start: the search-bar notification opens the search; its rows open the player; the bar's buttons. */
    @Test
    public void searchBarNotificationOpensSearchWhoseRowsOpenThePlayerAndWhoseButtonsClearAndClose() throws Exception {
        VideoServiceServer server = OnlineTestSupport.startServer();
        try {
            // The search fragment comes from the activity that the notification opened, not from
            // the one AppStarter first returned.
            SearchTuberFragment search = openFromNotification(AppStarter.start(AppStarter.TEST_MUSIC));
            // Later checks need the activity that now hosts the search.
            MainActivity opened = (MainActivity) search.requireActivity();
            // Both result panes are child fragments of the search fragment, so they are looked up
            // in its child manager.
            OnlineSearchFragment online = Screens.find(search.getChildFragmentManager(), OnlineSearchFragment.class);
            DeviceSearchFragment device = Screens.find(search.getChildFragmentManager(), DeviceSearchFragment.class);

            // Trending rows arrive from the server after the screen opens; until polls until the
            // first rows are laid out.
            Screens.until(() -> online.binding.recyclerView.getChildCount() > 0);
            assertEquals(List.of("Rock Anthem Live", "Lofi Rain Sounds", "Lofi Beats to Relax"), titles(online.binding.recyclerView));
            // Row 1 is the second title; its click must start the player activity carrying that
            // item.
            Screens.row(online.binding.recyclerView, 1).performClick();
            // Takes the next activity start that the application shadow recorded.
            Intent player = shadowOf(opened.getApplication()).getNextStartedActivity();
            assertEquals(YoutubeActivityV2.class.getName(), player.getComponent().getClassName());
            // The item's id equals the row's title here, so the extra identifies exactly the
            // tapped row.
            assertEquals("Lofi Rain Sounds", ((IModel) player.getParcelableExtra("extra-video-item")).getId());

            // A query: no video matches "noon", one song does.
            search.searchView.setInputQuery("noon");
            ((EditText) search.searchView.findViewById(R.id.inputEt)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // Waits for both panes: the online load reporting done and the device pane holding its
            // single match.
            Screens.until(() -> online.loadComplete.get() && device.binding.recyclerView.getChildCount() == 1);
            // With no online match the empty-state layout shows and the list is made INVISIBLE
            // rather than GONE.
            assertEquals(View.VISIBLE, online.binding.linearLayout.getVisibility());
            assertEquals(View.INVISIBLE, online.binding.recyclerView.getVisibility());
            // texts collects the row's visible strings into the given list; the device row must
            // show the file name.
            assertTrue(AppStarter.texts(device.binding.recyclerView.getChildAt(0), new ArrayList<>()).contains("noon.mp3"));

            // The bar's clear button brings trending back; its back button closes the screen.
            search.searchView.findViewById(R.id.clearInputBtnIv).performClick();
            // Clearing the input brings trending back, so the wait is for the list to be visible
            // and filled again.
            Screens.until(() -> online.binding.recyclerView.getVisibility() == View.VISIBLE
                    && online.binding.recyclerView.getChildCount() > 0);
            assertEquals("Rock Anthem Live", titles(online.binding.recyclerView).get(0));
            search.searchView.findViewById(R.id.leftBtnIv).performClick(); // first folds the open suggestions
            // After the first tap the bar reports itself collapsed while the screen is still open.
            assertFalse(search.searchView.isExpanded());
            search.searchView.findViewById(R.id.leftBtnIv).performClick();
            // Half a second lets the pop transaction settle before the container is checked.
            AppStarter.idle(500);
            // The second back tap removed the search, leaving HomeFragment in the same container.
            assertTrue(opened.getSupportFragmentManager().findFragmentById(R.id.je) instanceof HomeFragment);
        } finally {
            server.stop();
        }
    }

    /** From the started app: Settings' search-bar switch on, then a tap on its notification opens the online search. */
    public static SearchTuberFragment openFromNotification(MainActivity main) throws Exception {
        // openSettings opens settings and returns its view; the Kb click turns the search-bar
        // setting on, which posts the notification read next.
        SettingsJobsTest.openSettings(main).findViewById(R.id.Kb).performClick();
        // Sending the notification's content intent acts as a tap, starting the activity it
        // targets.
        shadowOf(main.getSystemService(NotificationManager.class))
                .getNotification(NotificationHelper.SEARCH_NOTIFICATION_ID).contentIntent.send();
        // The activity launched by that intent comes from AppStarter.runStarted and is searched
        // for the fragment.
        MainActivity opened = (MainActivity) AppStarter.runStarted();
        return (SearchTuberFragment) opened.getSupportFragmentManager().findFragmentById(R.id.je);
    }

    /** The rows' titles, each scrolled to as a user does. */
    private static List<String> titles(RecyclerView list) throws Exception {
        List<String> out = new ArrayList<>();
        // Counting through the adapter rather than the laid-out children includes rows that are
        // off screen.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(((TextView) Screens.row(list, i).findViewById(R.id.vm)).getText().toString());
        }
        return out;
    }
}
