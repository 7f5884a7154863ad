package com.bs.musicplayer.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.bs.musicplayer.R;
import com.bs.musicplayer.ui.activity.MainActivity;
import com.bs.musicplayer.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 33/37: the search-bar switch shows a notification whose tap opens the online search; off removes it. */
@RunWith(RobolectricTestRunner.class)
public class SearchBarNotificationTest {

    @Test
    public void searchBarNotificationFollowsTheSwitch() {
        Context context = ApplicationProvider.getApplicationContext();
        NotificationManager nm = context.getSystemService(NotificationManager.class);

        PrefUtils.setSearchBar(context, true);
        NotificationHelper.initialize(context);
        Notification n = shadowOf(nm).getNotification(NotificationHelper.SEARCH_NOTIFICATION_ID);
        assertEquals(R.layout.R3, n.contentView.getLayoutId());
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("ACTION_SEARCH_TUBER", tap.getAction());

        PrefUtils.setSearchBar(context, false);
        NotificationHelper.initialize(context);
        assertNull(shadowOf(nm).getNotification(NotificationHelper.SEARCH_NOTIFICATION_ID));
    }
}
