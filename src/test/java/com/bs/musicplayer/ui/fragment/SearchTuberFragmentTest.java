package com.bs.musicplayer.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.bs.musicplayer.OnlineTestSupport;
import com.bs.musicplayer.R;
import com.bs.musicplayer.ui.activity.MainActivity;
import com.bs.musicplayer.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Job 33: MainActivity's ACTION_SEARCH_TUBER opens the online search; its recent queries (KEY_QUERIES). */
@RunWith(RobolectricTestRunner.class)
public class SearchTuberFragmentTest {

    @Test
    public void searchTuberActionOpensSearchThatKeepsFiftyRecentQueriesNewestFirst() throws Exception {
        OnlineTestSupport.startServer().stop(); // nothing answers: the online page shows its empty state
        Context context = ApplicationProvider.getApplicationContext();
        List<String> saved = new ArrayList<>();
        for (int i = 0; i < 50; i++) {
            saved.add("q" + i);
        }
        PrefUtils.setQueries(context, saved);

        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(context, MainActivity.class).setAction("ACTION_SEARCH_TUBER")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SearchTuberFragment search = (SearchTuberFragment) main.getSupportFragmentManager().findFragmentById(R.id.je);
        assertEquals(50, search.recentSearches.size());

        search.performSearch("q7");   // a repeat moves to the front
        search.performSearch("new");  // the oldest (q49) drops out
        List<String> queries = PrefUtils.getQueries(context);
        assertEquals(50, queries.size());
        assertEquals(List.of("new", "q7", "q0", "q1"), queries.subList(0, 4));
        assertEquals("q48", queries.get(49));
    }
}
