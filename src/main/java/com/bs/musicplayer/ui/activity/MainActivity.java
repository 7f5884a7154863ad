/*
 * Hosts the player's screens as fragments stacked in one container and passes refresh requests to
 * whichever of them are currently added. Other code posts a message number to the static
 * mainHandler; handleMessage maps it to a static forwarder, which calls an instance method. That
 * method walks the fragment manager's list and invokes a type-specific method on each matching
 * fragment. Navigation uses add or replace transactions named after the fragment's class, so
 * popFragmentFromBackStack can pop by that same name. onCreate applies the saved language, seeds
 * the HomeFragment, handles widget and search intents, and decides whether to show the two rate
 * banners, whose clicks store timestamps that gate the next check.
 */
package com.bs.musicplayer.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bs.musicplayer.R;
import com.bs.musicplayer.controller.SongController;
import com.bs.musicplayer.service.SongService;
import com.bs.musicplayer.ui.fragment.AddWidgetFragment;
import com.bs.musicplayer.ui.fragment.EditThemeFragment;
import com.bs.musicplayer.ui.fragment.EqualizerFragment;
import com.bs.musicplayer.ui.fragment.ExitAppFragment;
import com.bs.musicplayer.ui.fragment.FavoriteFragment;
import com.bs.musicplayer.ui.fragment.FolderFragment;
import com.bs.musicplayer.ui.fragment.GenresFragment;
import com.bs.musicplayer.ui.fragment.HistoryFragment;
import com.bs.musicplayer.ui.fragment.HomeFragment;
import com.bs.musicplayer.ui.fragment.LastAddedFragment;
import com.bs.musicplayer.ui.fragment.MultiSelectionFragment;
import com.bs.musicplayer.ui.fragment.NowPlayingFragment;
import com.bs.musicplayer.ui.fragment.SearchFragment;
import com.bs.musicplayer.ui.fragment.SearchTuberFragment;
import com.bs.musicplayer.ui.fragment.SettingsFragment;
import com.bs.musicplayer.ui.fragment.SongOfAlbumFragment;
import com.bs.musicplayer.ui.fragment.SongOfArtistFragment;
import com.bs.musicplayer.ui.fragment.SongOfPlaylistFragment;
import com.bs.musicplayer.ui.fragment.ThemeFragment;
import com.bs.musicplayer.utils.DocumentTreeUtil;
import com.bs.musicplayer.utils.FirebaseHelper;
import com.bs.musicplayer.utils.PrefUtils;
import com.bs.musicplayer.utils.SDCardUtils;
import com.dallavan.core.AppRate;
import com.dallavan.core.BRateApp;
import com.dallavan.core.BUtils;
import com.alroren.core.activity.BActivity;
import com.alroren.core.listeners.BListenerSingleton;
import com.alroren.core.listeners.IActivityListener;
import com.alroren.core.utils.InAppUpdate;
import com.alroren.core.utils.UMPController;

import java.util.Locale;

/**
 * Activity that owns the fragment container and the static message handler. In onCreate it
 * registers itself with BListenerSingleton as an IActivityListener, and onActivityEvent is that
 * interface's method.
 */
public class MainActivity extends BActivity implements
        IActivityListener {
    /**
     * Values for Message.what handled in initMainHandler. Each of these eighteen numbers has
     * exactly one case there, so they only need to stay distinct. A value outside 1 to 18 reaches
     * no case and is ignored.
     */
    public static final int MSG_REFRESH_LIBRARY_COUNTS = 1;
    public static final int MSG_REFRESH_LIBRARY_SONGS = 2;
    public static final int MSG_REFRESH_LIBRARY_VIEWS = 3;
    public static final int MSG_REFRESH_NOW_PLAYING_SONGS = 4;
    public static final int MSG_UPDATE_NOW_PLAYING = 5;
    public static final int MSG_RELOAD_LIBRARY = 6;
    public static final int MSG_REFRESH_ALL = 7;
    public static final int MSG_UPDATE_HOME_AND_PLAYLISTS = 8;
    public static final int MSG_UPDATE_NOW_PLAYING_AND_HOME = 9;
    public static final int MSG_RELOAD_LIBRARY_LISTS = 10;
    public static final int MSG_SHOW_NOW_PLAYING = 11;
    public static final int MSG_UPDATE_HOME = 12;
    public static final int MSG_REFRESH_FOLDERS = 13;
    public static final int MSG_UPDATE_HOME_AND_HISTORY = 14;
    public static final int MSG_UPDATE_HOME_SONGS = 15;
    public static final int MSG_UPDATE_HOME_SEARCH = 16;
    public static final int MSG_REFRESH_LISTS = 17;
    public static final int MSG_REFRESH_THEMES = 18;
    /**
     * Each onCreate replaces this and that activity's onDestroy clears it, so messages reach the
     * most recently created MainActivity while it lives. It
     * runs on the main looper, so the fragment calls in handleMessage happen on the UI thread
     * whichever thread posts the message.
     */
    public static Handler mainHandler;
    /**
     * The handler this instance created in initMainHandler. onDestroy compares it with the static
     * mainHandler to tell whether that still belongs to this activity or has been replaced by a
     * newer one.
     */
    private Handler ownHandler;
    /**
     * Static, so shared by every instance. It is set true in onCreate and false in onDestroy, and
     * no pause or resume callback in this class changes it.
     */
    public static boolean isInForeground;
    /**
     * Both banner views are looked up in onCreate after setContentView and stay null before that.
     * onBackPressed and the two show methods dereference them, so none of those may run earlier.
     */
    public View firstBanner;
    public View secondBanner;

    /**
     * Tapping the first banner's body hides it and stores the current time as the later-rate time.
     * On the next launch, onCreate requires that time to be at least one day old before checking
     * again.
     */
    private void onFirstBannerRemindClick(View view) {
        firstBanner.setVisibility(View.GONE);
        PrefUtils.setLaterRateAppTime(this, System.currentTimeMillis());
    }

    /**
     * The s3 child hides the banner and stores the current time as the no-rate time. onCreate
     * requires that time to be at least three days old before checking again.
     */
    private void onFirstBannerDismissClick(View view) {
        firstBanner.setVisibility(View.GONE);
        PrefUtils.setNoRateAppTime(this, System.currentTimeMillis());
    }

    /**
     * The t3 child swaps to the second banner without writing any timestamp, so the timing checks
     * in onCreate are unaffected.
     */
    private void onFirstBannerNextClick(View view) {
        firstBanner.setVisibility(View.GONE);
        showSecondBanner();
    }

    /**
     * Same effect as the first banner's body tap: the banner is hidden and the later-rate time is
     * stored.
     */
    private void onSecondBannerRemindClick(View view) {
        secondBanner.setVisibility(View.GONE);
        PrefUtils.setLaterRateAppTime(this, System.currentTimeMillis());
    }

    /**
     * The A3 child hides the banner, disables the rate prompt through BRateApp, then opens the app
     * store page through BUtils.
     */
    private void onSecondBannerRateClick(View view) {
        secondBanner.setVisibility(View.GONE);
        BRateApp.disableRate(this);
        BUtils.openAppStore(this);
    }

    /**
     * The n3 child stores the later-rate time, not the no-rate time, so it delays the next check
     * by one day rather than three.
     */
    private void onSecondBannerDismissClick(View view) {
        secondBanner.setVisibility(View.GONE);
        PrefUtils.setLaterRateAppTime(this, System.currentTimeMillis());
    }

    /**
     * Makes the banner visible and wires its three click targets each time it is shown.
     * setOnClickListener replaces any earlier listener, so repeated calls do not stack handlers.
     * firstBanner must already be set.
     */
    public final void showFirstBanner() {
        firstBanner.setVisibility(View.VISIBLE);
        firstBanner.setOnClickListener(this::onFirstBannerRemindClick);
        firstBanner.findViewById(R.id.s3).setOnClickListener(this::onFirstBannerDismissClick);
        firstBanner.findViewById(R.id.t3).setOnClickListener(this::onFirstBannerNextClick);
    }

    /**
     * Same pattern for the second banner, which is reached only from the first banner's t3 child
     * in this class.
     */
    public final void showSecondBanner() {
        secondBanner.setVisibility(View.VISIBLE);
        secondBanner.setOnClickListener(this::onSecondBannerRemindClick);
        secondBanner.findViewById(R.id.A3).setOnClickListener(this::onSecondBannerRateClick);
        secondBanner.findViewById(R.id.n3).setOnClickListener(this::onSecondBannerDismissClick);
    }

    /**
     * Every refresh method below follows one pattern. It iterates the fragments added to the
     * activity's own fragment manager, which excludes their child fragments, skips null or
     * detached ones, and calls a method chosen by instanceof. Here only NowPlayingFragment is
     * touched, through updateShuffleButton, for MSG_UPDATE_NOW_PLAYING.
     */
    public final void updateNowPlayingFragments() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.isAdded() && fragment instanceof NowPlayingFragment) {
                ((NowPlayingFragment) fragment).updateShuffleButton();
            }
        }
    }

    /**
     * Handles MSG_UPDATE_NOW_PLAYING_AND_HOME. NowPlayingFragment gets updateTimerIcon and
     * HomeFragment gets updateSleepIcon; every other type is skipped.
     */
    public final void updateNowPlayingAndHomeFragments() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.isAdded()) {
                if (fragment instanceof NowPlayingFragment) {
                    ((NowPlayingFragment) fragment).updateTimerIcon();
                }
                if (fragment instanceof HomeFragment) {
                    ((HomeFragment) fragment).updateSleepIcon();
                }
            }
        }
    }

    /**
     * Handles MSG_UPDATE_HOME and calls refreshLibraryData on each added HomeFragment.
     */
    public final void updateHomeFragments() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.isAdded() && fragment instanceof HomeFragment) {
                ((HomeFragment) fragment).refreshLibraryData();
            }
        }
    }

    /**
     * Handles MSG_REFRESH_LISTS and touches four fragment types. FolderFragment gets the same
     * reloadFoldersAndSongs call that refreshFolderFragment makes, but here every added
     * FolderFragment is reached, not only the first.
     */
    public final void refreshListFragments() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.isAdded()) {
                // Update Folder Fragment
                if (fragment instanceof FolderFragment) {
                    ((FolderFragment) fragment).reloadFoldersAndSongs();
                }
                // Update Home Fragment
                if (fragment instanceof HomeFragment) {
                    ((HomeFragment) fragment).refreshHomeAndSongs();
                }
                // Update Last Added Fragment
                if (fragment instanceof LastAddedFragment) {
                    ((LastAddedFragment) fragment).reloadSongsAsync();
                }
                // Update Search Tuber Fragment
                if (fragment instanceof SearchTuberFragment) {
                    ((SearchTuberFragment) fragment).updateDeviceSearch();
                }
            }
        }
    }

    /**
     * Handles MSG_REFRESH_ALL. Despite its name, it calls one method on each of fourteen listed
     * types, and a fragment of any other type, such as ThemeFragment or EditThemeFragment, is left
     * untouched.
     */
    public final void refreshAllFragments() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.isAdded()) {
                // Update Now Playing Fragment
                if (fragment instanceof NowPlayingFragment) {
                    ((NowPlayingFragment) fragment).updateFavoriteButton();
                }
                // Update Favorite Fragment
                if (fragment instanceof FavoriteFragment) {
                    ((FavoriteFragment) fragment).refreshSongsAndMinibar();
                }
                // Update Last Added Fragment
                if (fragment instanceof LastAddedFragment) {
                    ((LastAddedFragment) fragment).refreshMinibar();
                }
                // Update History Fragment
                if (fragment instanceof HistoryFragment) {
                    ((HistoryFragment) fragment).refreshMinibar();
                }
                // Update Home Fragment
                if (fragment instanceof HomeFragment) {
                    ((HomeFragment) fragment).refreshMiniBarAndHome();
                }
                // Update Search Fragment
                if (fragment instanceof SearchFragment) {
                    ((SearchFragment) fragment).refreshMiniPlayerQueue();
                }
                // Update Settings Fragment
                if (fragment instanceof SettingsFragment) {
                    ((SettingsFragment) fragment).updateMiniBarPrevious();
                }
                // Update Song of Album Fragment
                if (fragment instanceof SongOfAlbumFragment) {
                    ((SongOfAlbumFragment) fragment).refreshMinibar();
                }
                // Update Song of Artist Fragment
                if (fragment instanceof SongOfArtistFragment) {
                    ((SongOfArtistFragment) fragment).onPlayerReset();
                }
                // Update Song of Playlist Fragment
                if (fragment instanceof SongOfPlaylistFragment) {
                    ((SongOfPlaylistFragment) fragment).onMinibarRefresh();
                }
                // Update Song of Folder Fragment
                if (fragment instanceof FolderFragment) {
                    ((FolderFragment) fragment).refreshMinibar();
                }
                // Update Add Widget Fragment
                if (fragment instanceof AddWidgetFragment) {
                    ((AddWidgetFragment) fragment).updateMinibarProgress();
                }
                // Update Genres Fragment
                if (fragment instanceof GenresFragment) {
                    ((GenresFragment) fragment).refreshMinibarPlayback();
                }
                // Update Multi Selection Fragment
                if (fragment instanceof MultiSelectionFragment) {
                    ((MultiSelectionFragment) fragment).hideMinibars();
                }
            }
        }
    }

    /**
     * Handles MSG_REFRESH_FOLDERS. It reloads through the first added FolderFragment the loop
     * meets and then stops.
     */
    public void refreshFolderFragment() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.isAdded()) {
                // Update Folder Fragment
                if (fragment instanceof FolderFragment) {
                    ((FolderFragment) fragment).reloadFoldersAndSongs();
                    // Leaving the loop here means a second FolderFragment later in the list, if
                    // any, is not reloaded.
                    break;
                }
            }
        }
    }

    /**
     * Handles MSG_UPDATE_HOME_AND_PLAYLISTS. HomeFragment refreshes its playlist tabs and
     * SongOfPlaylistFragment reloads its song list.
     */
    public final void updateHomeAndPlaylistFragments() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.isAdded()) {
                // Update Home Fragment
                if (fragment instanceof HomeFragment) {
                    ((HomeFragment) fragment).refreshPlaylistTabs();
                }
                // Update Song of Playlist Fragment
                if (fragment instanceof SongOfPlaylistFragment) {
                    ((SongOfPlaylistFragment) fragment).reloadSongListAgain();
                }
            }
        }
    }

    /**
     * Handles MSG_UPDATE_HOME_AND_HISTORY. HomeFragment refreshes its home tab and HistoryFragment
     * reloads its songs asynchronously.
     */
    public final void updateHomeAndHistoryFragments() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.isAdded()) {
                // Update Home Fragment
                if (fragment instanceof HomeFragment) {
                    ((HomeFragment) fragment).refreshHomeTab();
                }
                // Update History Fragment
                if (fragment instanceof HistoryFragment) {
                    ((HistoryFragment) fragment).reloadSongsAsync();
                }
            }
        }
    }

    /**
     * Handles MSG_UPDATE_HOME_SONGS. The only call is refreshFirstHomeTab on HomeFragment.
     */
    public final void updateHomeSongFragment() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.isAdded() && fragment instanceof HomeFragment) {
                ((HomeFragment) fragment).refreshFirstHomeTab();
            }
        }
    }

    /**
     * Handles MSG_UPDATE_HOME_SEARCH. The only call is refreshFirstPlaylistTab on HomeFragment; no
     * search fragment is touched.
     */
    public final void updateHomeSearchFragment() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.isAdded() && fragment instanceof HomeFragment) {
                ((HomeFragment) fragment).refreshFirstPlaylistTab();
            }
        }
    }

    /**
     * Handles MSG_REFRESH_THEMES. ThemeFragment reloads its preview and HomeFragment gets
     * onThemeSelected.
     */
    public final void refreshThemeFragments() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.isAdded()) {
                // Update Theme Fragment
                if (fragment instanceof ThemeFragment) {
                    ((ThemeFragment) fragment).reloadPreview();
                }
                // Update Home Fragment
                if (fragment instanceof HomeFragment) {
                    ((HomeFragment) fragment).onThemeSelected();
                }
            }
        }
    }

    /**
     * Puts the fragment on top of whatever is already in the je container, so the fragment
     * underneath keeps its view and state. onNewIntent uses this helper for SearchTuberFragment.
     */
    public void addFragmentWithFadeAnimation(Fragment fragment) {
        // The class name becomes the back stack entry's name. popFragmentFromBackStack looks
        // entries up by the same string, so every helper here must keep naming entries with
        // getClass().getName().
        String tag = fragment.getClass().getName();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        transaction.setCustomAnimations(
                R.anim.e0,         // fragment vào
                0,                     // MainActivity ra (giữ nguyên)
                0,                     // MainActivity vào (giữ nguyên)
                R.anim.f0          // fragment ra
        );

        transaction.add(R.id.je, fragment);
        transaction.addToBackStack(tag);
        // commit only schedules the transaction, which runs later on the main thread. A
        // findFragmentById call made right after still returns the previous top fragment. commit
        // also throws IllegalStateException once the activity's state has been saved.
        transaction.commit();
    }

    /**
     * Same add-and-push as the fade variant, but no custom animations are set.
     */
    public void addFragmentWithoutAnimation(Fragment fragment) {
        String tag = fragment.getClass().getName();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        transaction.add(R.id.je, fragment);
        transaction.addToBackStack(tag);
        transaction.commit();
    }

    /**
     * Used for NowPlayingFragment from widget intents and from MSG_SHOW_NOW_PLAYING.
     */
    public void addFragmentWithSlideAnimation(Fragment fragment) {
        String tag = fragment.getClass().getName();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        transaction.setCustomAnimations(
                R.anim.g0,   // anim_enter
                0,                     // MainActivity ra (giữ nguyên)
                0,                     // MainActivity vào (giữ nguyên)
                R.anim.d0  // anim_exit
        );

        transaction.add(R.id.je, fragment);
        transaction.addToBackStack(tag);
        transaction.commit();
    }

    /**
     * Sets all four animation slots, so unlike the other add helpers the fragment underneath also
     * animates, both when the new one arrives and when it is popped. Nothing in this class calls
     * it.
     */
    public void addFragmentWithCustomAnimation(Fragment fragment) {
        String tag = fragment.getClass().getName();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        transaction.setCustomAnimations(
                R.anim.o,      // anim_enter: fragment mới hiện
                R.anim.p,      // anim_exit: fragment cũ biến mất
                R.anim.m,      // anim_popEnter: khi back lại fragment cũ
                R.anim.n       // anim_popExit: khi back fragment mới ra ngoài
        );

        transaction.add(R.id.je, fragment);
        transaction.addToBackStack(tag);
        transaction.commit();
    }

    /**
     * Handles MSG_RELOAD_LIBRARY and reaches fifteen fragment types. The calls do not follow the
     * method's name: for example, NowPlayingFragment gets resetProgressUi and SearchTuberFragment
     * gets pauseDeviceSearch. When changing it, go by the per-type calls.
     */
    public final void reloadLibraryFragments() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.isAdded()) {
                // Update Now Playing Fragment
                if (fragment instanceof NowPlayingFragment) {
                    ((NowPlayingFragment) fragment).resetProgressUi();
                }
                // Update Home Fragment
                if (fragment instanceof HomeFragment) {
                    ((HomeFragment) fragment).refreshPlayerFragments();
                }
                // Update Song of Album Fragment
                if (fragment instanceof SongOfAlbumFragment) {
                    ((SongOfAlbumFragment) fragment).onPlaybackStarted();
                }
                // Update Song of Artist Fragment
                if (fragment instanceof SongOfArtistFragment) {
                    ((SongOfArtistFragment) fragment).onPlayStateChanged();
                }
                // Update Song of Playlist Fragment
                if (fragment instanceof SongOfPlaylistFragment) {
                    ((SongOfPlaylistFragment) fragment).updatePlayingItem();
                }
                // Update Song of Folder Fragment
                if (fragment instanceof FolderFragment) {
                    ((FolderFragment) fragment).resetPlaybackProgress();
                }
                // Update Favorite Fragment
                if (fragment instanceof FavoriteFragment) {
                    ((FavoriteFragment) fragment).resetPlayingItem();
                }
                // Update Last Added Fragment
                if (fragment instanceof LastAddedFragment) {
                    ((LastAddedFragment) fragment).refreshHighlight();
                }
                // Update History Fragment
                if (fragment instanceof HistoryFragment) {
                    ((HistoryFragment) fragment).refreshHighlight();
                }
                // Update Genres Fragment
                if (fragment instanceof GenresFragment) {
                    ((GenresFragment) fragment).refreshMinibarInfo();
                }
                // Update Search Fragment
                if (fragment instanceof SearchFragment) {
                    ((SearchFragment) fragment).refreshCurrentSong();
                }
                // Update Search Tuber Fragment
                if (fragment instanceof SearchTuberFragment) {
                    ((SearchTuberFragment) fragment).pauseDeviceSearch();
                }
                // Update Multi Selection Fragment
                if (fragment instanceof MultiSelectionFragment) {
                    ((MultiSelectionFragment) fragment).refreshMinibars();
                }
                // Update Settings Fragment
                if (fragment instanceof SettingsFragment) {
                    ((SettingsFragment) fragment).updateMiniBarPlay();
                }
                // Update Add Widget Fragment
                if (fragment instanceof AddWidgetFragment) {
                    ((AddWidgetFragment) fragment).pauseMinibars();
                }
            }
        }
    }

    /**
     * Handles MSG_RELOAD_LIBRARY_LISTS and asks ten fragment types to reload their lists.
     * NowPlayingFragment is not among them.
     */
    public final void reloadLibraryListFragments() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.isAdded()) {
                // Update Home Fragment
                if (fragment instanceof HomeFragment) {
                    ((HomeFragment) fragment).refreshLibraryTabs();
                }
                // Update Song of Album Fragment
                if (fragment instanceof SongOfAlbumFragment) {
                    ((SongOfAlbumFragment) fragment).loadSongsAsync();
                }
                // Update Song of Artist Fragment
                if (fragment instanceof SongOfArtistFragment) {
                    ((SongOfArtistFragment) fragment).loadSongs();
                }
                // Update Song of Playlist Fragment
                if (fragment instanceof SongOfPlaylistFragment) {
                    ((SongOfPlaylistFragment) fragment).reloadSongList();
                }
                // Update Song of Folder Fragment
                if (fragment instanceof FolderFragment) {
                    ((FolderFragment) fragment).reloadFolders();
                }
                // Update Favorite Fragment
                if (fragment instanceof FavoriteFragment) {
                    ((FavoriteFragment) fragment).loadSongs();
                }
                // Update Last Added Fragment
                if (fragment instanceof LastAddedFragment) {
                    ((LastAddedFragment) fragment).reloadSongs();
                }
                // Update History Fragment
                if (fragment instanceof HistoryFragment) {
                    ((HistoryFragment) fragment).reloadSongs();
                }
                // Update Search Fragment
                if (fragment instanceof SearchFragment) {
                    ((SearchFragment) fragment).reloadSongs();
                }
                // Update Search Tuber Fragment
                if (fragment instanceof SearchTuberFragment) {
                    ((SearchTuberFragment) fragment).resumeDeviceSearch();
                }
            }
        }
    }

    /**
     * Pops the top fragment in je by its class name. With an empty container, or a fragment that
     * is not added, it does nothing.
     */
    public void popCurrentFragment() {
        // findFragmentById returns the most recently added fragment in that container. With the
        // add helpers, that is the one on screen.
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.je);
        if (currentFragment != null && currentFragment.isAdded()) {
            popFragmentFromBackStack(currentFragment);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The request code is compared on its low 16 bits because results for requests started
        // from a fragment carry extra bits above them. Masking lets the result match 1357 whether
        // the activity or one of its fragments made the request.
        super.onActivityResult(requestCode, resultCode, data);

        // Kết quả chọn thư mục thẻ nhớ
        if ((requestCode & 0xFFFF) == 1357) {
            // Nếu người dùng đã chọn OK và dữ liệu không null
            if (resultCode == RESULT_OK && data != null) {
                // Lấy đường dẫn thư mục từ document tree
                String filePath = DocumentTreeUtil.getFullPathFromTreeUri(data.getData(), getApplicationContext());
                // Xử lý URI của thư mục
                Uri availableDirectory = SDCardUtils.handleTreeUri(data, getApplicationContext(), filePath);
                // Nếu URI là null
                if (availableDirectory == null) {
                    // A null directory from handleTreeUri ends handling silently: no permission is
                    // taken and no dialog is shown.
                    return;
                }

                // Cấp quyền đọc và ghi cho URI
                final int takeFlags = data.getFlags()
                        & (Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                // takeFlags keeps only the read and write grant bits set on the result, and is
                // zero if neither is set. Taking a persistable grant keeps the tree URI usable
                // across restarts. If that fails, the stack trace is printed and the file error
                // dialog opens for filePath.
                try {
                    getContentResolver().takePersistableUriPermission(availableDirectory, takeFlags);
                } catch (Exception e) {
                    e.printStackTrace();
                    SDCardUtils.showFileErrorDialog(filePath, this);
                }
            } else {
                // A cancelled or empty result re-shows the permission dialog only if it arrives
                // within 500 ms of SDCardUtils.lastRequestTime. Example: a request stamped at
                // 10,000 with its result at 10,300 gives 300 < 500, so the dialog opens with the
                // pending path. A result at 10,700 gives 700, and nothing happens.
                if (System.currentTimeMillis() - SDCardUtils.lastRequestTime < 500) {
                    SDCardUtils.showPermissionDialog(null, this, SDCardUtils.pendingFilePath);
                    // Zeroing the stamp makes the elapsed time huge for the next result. A quick
                    // return therefore shows the dialog at most once until lastRequestTime is set
                    // again.
                    SDCardUtils.lastRequestTime = 0;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes a visible banner and stops there. Hiding a banner this way writes no
        // timestamp, so the rate timing in onCreate is unchanged.
        if (firstBanner.getVisibility() == View.VISIBLE) {
            firstBanner.setVisibility(View.GONE);
            return;
        }
        if (secondBanner.getVisibility() == View.VISIBLE) {
            secondBanner.setVisibility(View.GONE);
            return;
        }
        // Dispatch is by the type of the top fragment in je. Seven types handle back themselves,
        // and nothing is popped here for them. Any other fragment is popped by class name, and an
        // empty container finishes the activity.
        try {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.je);
            if (fragment instanceof HomeFragment) {
                // For HomeFragment, refreshHomeFragments calls handleBackPress on every added
                // HomeFragment, not only the top one.
                refreshHomeFragments();
            } else if (fragment instanceof FolderFragment) {
                ((FolderFragment) fragment).popChildFragment();
            } else if (fragment instanceof EditThemeFragment) {
                ((EditThemeFragment) fragment).finishEditing();
            } else if (fragment instanceof NowPlayingFragment) {
                ((NowPlayingFragment) fragment).closeNowPlaying();
            } else if (fragment instanceof SearchFragment) {
                ((SearchFragment) fragment).closeSearch();
            } else if (fragment instanceof SearchTuberFragment) {
                ((SearchTuberFragment) fragment).handleBackPress();
            } else if (fragment instanceof ExitAppFragment) {
                ((ExitAppFragment) fragment).navigateBack();
            } else {
                // If no back stack entry carries the top fragment's class name, the pop removes
                // nothing and the screen stays as it is.
                if (fragment != null && fragment.isAdded())
                    popFragmentFromBackStack(fragment);
                else
                    finish();
            }
        } catch (Exception e) {
            // Any exception thrown by the per-fragment back handlers closes the activity.
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale is applied before setContentView so the layout inflates with the chosen
        // language's resources. When the skip flag is set, this launch keeps the current
        // configuration and clears the flag, so the next onCreate applies the saved language
        // again.
        if (!PrefUtils.getSkipLocaleFlag(this)) {
            applySavedLocale();
        } else {
            PrefUtils.setSkipLocaleFlag(this, false);
        }
        setContentView(R.layout.D);
        // Registers this activity with BListenerSingleton under the key "MainActivity" as an
        // IActivityListener.
        BListenerSingleton.addListener2("MainActivity", this);
        new UMPController(this)
                .requestConsentInfo();
        // While SplashScreenActivity.interstitialShowing is true, the in-app update check is not
        // started from here.
        if (!SplashScreenActivity.interstitialShowing) {
            onActivityEvent();
        }
        isInForeground = true;
        FirebaseHelper.init(this);
        // The builder receives the r9 string and finish as its callback. adsRemoved and
        // rateEnabled are assigned before build is called.
        BRateApp.Builder rateBuilder = new BRateApp.Builder(this, getString(R.string.r9), this::finish);
        rateBuilder.adsRemoved = true;
        rateBuilder.rateEnabled = false;
        rateBuilder.build();
        // Even this first HomeFragment goes onto the back stack under its class name. A recreated
        // activity gets its screens back from the saved state instead.
        if (savedInstanceState == null) replaceFragment(new HomeFragment());
        // Installing the handler replaces any mainHandler left by an older instance, and
        // ownHandler records it for the identity check in onDestroy.
        initMainHandler();
        // The launch intent goes through onNewIntent so widget and search actions also work when
        // they start the activity. On a fresh start the HomeFragment commit is still pending, so
        // findFragmentById there finds nothing. The new NowPlayingFragment or SearchTuberFragment
        // transaction then queues after the Home one and lands above it.
        onNewIntent(getIntent());

        // The launch counter is read with a default of 0 and incremented. The first launch stores
        // 1, so the rate check below first runs on the second launch.
        int useAppCount = PrefUtils.getIntPref(this, "use_app_cnt", 0) + 1;
        PrefUtils.setIntPref(this, "use_app_cnt", useAppCount);
        FirebaseHelper.logUseAppCount("app_use", useAppCount);

        // The banners are looked up before AppRate.showRateDialogIfNeeded, which can call
        // showFirstBanner and needs firstBanner set.
        firstBanner = findViewById(R.id.tb);
        secondBanner = findViewById(R.id.Mb);

        if (useAppCount >= 2) {
            long lastRateClickTime = PrefUtils.getNoRateAppTime(this);
            long lastRateShowTime = PrefUtils.getLaterRateAppTime(this);
            long CHECK_TIME = 24 * 60 * 60 * 1000L; // 1 day
            // Both conditions must hold: at least one day (86,400,000 ms) since the later-rate
            // time, and at least three days (259,200,000 ms) since the no-rate time. Example: a
            // later tap 30 hours ago gives 108,000,000, which passes. A no tap 2 days ago gives
            // 172,800,000, which is below 259,200,000, so nothing is shown.
            if (System.currentTimeMillis() - lastRateShowTime >= CHECK_TIME
                    && System.currentTimeMillis() - lastRateClickTime >= 3 * CHECK_TIME) {
                // showFirstBanner is passed as the callback; when it runs is left to AppRate.
                AppRate.showRateDialogIfNeeded(this, this::showFirstBanner);
            }
        }
    }

    @Override
    public void onDestroy() {
        // isInForeground is static, so clearing it here changes the value seen by every instance.
        isInForeground = false;
        // The InAppUpdate listener is unregistered before the handler is dropped.
        InAppUpdate.unregisterListener();
        // Senders check mainHandler for null, so nothing reaches this activity once it is gone. A
        // newer MainActivity's handler stays.
        if (mainHandler != null && mainHandler == ownHandler) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A null intent or an intent without an action does nothing. Each action check is a plain
        // string comparison.
        if (intent != null) {
            String action = intent.getAction();
            if (action != null) {
                if (action.equals("ACTION_WIDGET_BIG") || action.equals("ACTION_WIDGET_STANDARD")) {
                    // If any of the three audio effects in SongService is null, the service is
                    // started with ACTION_REFRESH_EQUALIZER. This happens even when no saved song
                    // exists.
                    if (SongService.equalizer == null || SongService.bassBoost == null || SongService.presetReverb == null) {
                        Intent refreshEqualizer = new Intent(this, SongService.class);
                        refreshEqualizer.setAction("ACTION_REFRESH_EQUALIZER");
                        startService(refreshEqualizer);
                    }
                    // NowPlayingFragment opens only when SongController.loadSavedSong returns
                    // something. It also stays closed when NowPlayingFragment or EqualizerFragment
                    // is already on top, so repeated widget taps do not stack copies.
                    if (SongController.loadSavedSong(this) != null) {
                        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.je);
                        if ((fragment instanceof NowPlayingFragment) || (fragment instanceof EqualizerFragment)) {
                            return;
                        }
                        // An open dialog in SongOfPlaylistFragment is dismissed before the new
                        // fragment is added over it.
                        if (fragment instanceof SongOfPlaylistFragment) {
                            ((SongOfPlaylistFragment) fragment).dismissDialog();
                        }
                        addFragmentWithSlideAnimation(new NowPlayingFragment());
                    }
                }
                // The search action pops a NowPlayingFragment that is on top, then adds
                // SearchTuberFragment unless that is already on top. The pop and the add are both
                // queued and run in that order, while fragment still holds the top from before the
                // pop.
                if (action.equals("ACTION_SEARCH_TUBER")) {
                    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.je);
                    if (fragment instanceof NowPlayingFragment) {
                        getSupportFragmentManager().popBackStack();
                    }
                    if (fragment instanceof SearchTuberFragment) {
                        return;
                    }
                    addFragmentWithFadeAnimation(new SearchTuberFragment());
                }
            }
        }
    }

    /**
     * Handles MSG_REFRESH_LIBRARY_COUNTS and reaches fifteen types. The calls are per type, for
     * example refreshAll on NowPlayingFragment, syncPlayingSong on FavoriteFragment and
     * showMinibars on MultiSelectionFragment.
     */
    public final void refreshLibraryCounts() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.isAdded()) {
                // Update Home Fragment
                if (fragment instanceof HomeFragment) {
                    ((HomeFragment) fragment).refreshNowPlaying();
                }
                // Update Now Playing Fragment
                if (fragment instanceof NowPlayingFragment) {
                    ((NowPlayingFragment) fragment).refreshAll();
                }
                // Update Song of Album Fragment
                if (fragment instanceof SongOfAlbumFragment) {
                    ((SongOfAlbumFragment) fragment).onSongChanged();
                }
                // Update Song of Artist Fragment
                if (fragment instanceof SongOfArtistFragment) {
                    ((SongOfArtistFragment) fragment).onSongChanged();
                }
                // Update Song of Playlist Fragment
                if (fragment instanceof SongOfPlaylistFragment) {
                    ((SongOfPlaylistFragment) fragment).updatePlayingSong();
                }
                // Update Song of Folder Fragment
                if (fragment instanceof FolderFragment) {
                    ((FolderFragment) fragment).updateChildFragments();
                }
                // Update Favorite Fragment
                if (fragment instanceof FavoriteFragment) {
                    ((FavoriteFragment) fragment).syncPlayingSong();
                }
                // Update Last Added Fragment
                if (fragment instanceof LastAddedFragment) {
                    ((LastAddedFragment) fragment).refreshPlaybackState();
                }
                // Update History Fragment
                if (fragment instanceof HistoryFragment) {
                    ((HistoryFragment) fragment).reloadSongsWithMinibar();
                }
                // Update Genres Fragment
                if (fragment instanceof GenresFragment) {
                    ((GenresFragment) fragment).refreshMinibarProgress();
                }
                // Update Search Fragment
                if (fragment instanceof SearchFragment) {
                    ((SearchFragment) fragment).onCurrentSongChanged();
                }
                // Update Search Tuber Fragment
                if (fragment instanceof SearchTuberFragment) {
                    ((SearchTuberFragment) fragment).refreshDeviceSearch();
                }
                // Update Multi Selection Fragment
                if (fragment instanceof MultiSelectionFragment) {
                    ((MultiSelectionFragment) fragment).showMinibars();
                }
                // Update Settings Fragment
                if (fragment instanceof SettingsFragment) {
                    ((SettingsFragment) fragment).updateMiniBarPause();
                }
                // Update Add Widget Fragment
                if (fragment instanceof AddWidgetFragment) {
                    ((AddWidgetFragment) fragment).refreshMinibars();
                }
            }
        }
    }

    /**
     * Runs only from onBackPressed when HomeFragment is on top, and sends handleBackPress to every
     * added HomeFragment. No message number leads here.
     */
    public final void refreshHomeFragments() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.isAdded()) {
                // Update Home Fragment
                if (fragment instanceof HomeFragment) {
                    ((HomeFragment) fragment).handleBackPress();
                }
            }
        }
    }

    /**
     * Handles MSG_REFRESH_LIBRARY_VIEWS across the same fifteen types. NowPlayingFragment gets
     * showPlayingState, the album, artist and playlist fragments get their paused callbacks, and
     * SearchTuberFragment gets startDeviceSearch.
     */
    public final void refreshLibraryViews() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.isAdded()) {
                // Update Now Playing Fragment
                if (fragment instanceof NowPlayingFragment) {
                    ((NowPlayingFragment) fragment).showPlayingState();
                }
                // Update Home Fragment
                if (fragment instanceof HomeFragment) {
                    ((HomeFragment) fragment).refreshSongViews();
                }
                // Update Song of Album Fragment
                if (fragment instanceof SongOfAlbumFragment) {
                    ((SongOfAlbumFragment) fragment).onPlaybackPaused();
                }
                // Update Song of Artist Fragment
                if (fragment instanceof SongOfArtistFragment) {
                    ((SongOfArtistFragment) fragment).onPlayPaused();
                }
                // Update Song of Playlist Fragment
                if (fragment instanceof SongOfPlaylistFragment) {
                    ((SongOfPlaylistFragment) fragment).onPlayerPaused();
                }
                // Update Song of Folder Fragment
                if (fragment instanceof FolderFragment) {
                    ((FolderFragment) fragment).updateChildFragmentsLayout();
                }
                // Update Favorite Fragment
                if (fragment instanceof FavoriteFragment) {
                    ((FavoriteFragment) fragment).refreshPlayingItemState();
                }
                // Update Last Added Fragment
                if (fragment instanceof LastAddedFragment) {
                    ((LastAddedFragment) fragment).refreshHighlightOnPlay();
                }
                // Update History Fragment
                if (fragment instanceof HistoryFragment) {
                    ((HistoryFragment) fragment).refreshHighlightOnPause();
                }
                // Update Genres Fragment
                if (fragment instanceof GenresFragment) {
                    ((GenresFragment) fragment).refreshMinibarState();
                }
                // Update Search Fragment
                if (fragment instanceof SearchFragment) {
                    ((SearchFragment) fragment).refreshPlaybackControls();
                }
                // Update Search Tuber Fragment
                if (fragment instanceof SearchTuberFragment) {
                    ((SearchTuberFragment) fragment).startDeviceSearch();
                }
                // Update Multi Selection Fragment
                if (fragment instanceof MultiSelectionFragment) {
                    ((MultiSelectionFragment) fragment).stopMinibars();
                }
                // Update Settings Fragment
                if (fragment instanceof SettingsFragment) {
                    ((SettingsFragment) fragment).pauseMiniBarAnimations();
                }
                // Update Add Widget Fragment
                if (fragment instanceof AddWidgetFragment) {
                    ((AddWidgetFragment) fragment).resumeMinibars();
                }
            }
        }
    }

    /**
     * Handles MSG_REFRESH_LIBRARY_SONGS across the same fifteen types. NowPlayingFragment gets
     * showPausedState, the album, artist and playlist fragments get their stopped callbacks, and
     * SearchTuberFragment gets stopDeviceSearch.
     */
    public final void refreshLibrarySongs() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.isAdded()) {
                // Update Now Playing Fragment
                if (fragment instanceof NowPlayingFragment) {
                    ((NowPlayingFragment) fragment).showPausedState();
                }
                // Update Home Fragment
                if (fragment instanceof HomeFragment) {
                    ((HomeFragment) fragment).refreshMiniBarAndSongs();
                }
                // Update Song of Album Fragment
                if (fragment instanceof SongOfAlbumFragment) {
                    ((SongOfAlbumFragment) fragment).onPlaybackStopped();
                }
                // Update Song of Artist Fragment
                if (fragment instanceof SongOfArtistFragment) {
                    ((SongOfArtistFragment) fragment).onPlayStopped();
                }
                // Update Song of Playlist Fragment
                if (fragment instanceof SongOfPlaylistFragment) {
                    ((SongOfPlaylistFragment) fragment).onPlayerStopped();
                }
                // Update Song of Folder Fragment
                if (fragment instanceof FolderFragment) {
                    ((FolderFragment) fragment).updateChildFragmentsTitle();
                }
                // Update Favorite Fragment
                if (fragment instanceof FavoriteFragment) {
                    ((FavoriteFragment) fragment).refreshPlayingItemProgress();
                }
                // Update Last Added Fragment
                if (fragment instanceof LastAddedFragment) {
                    ((LastAddedFragment) fragment).refreshHighlightOnResume();
                }
                // Update History Fragment
                if (fragment instanceof HistoryFragment) {
                    ((HistoryFragment) fragment).refreshHighlightOnPlay();
                }
                // Update Genres Fragment
                if (fragment instanceof GenresFragment) {
                    ((GenresFragment) fragment).resumeMinibarAnimations();
                }
                // Update Search Fragment
                if (fragment instanceof SearchFragment) {
                    ((SearchFragment) fragment).refreshPlaybackState();
                }
                // Update Search Tuber Fragment
                if (fragment instanceof SearchTuberFragment) {
                    ((SearchTuberFragment) fragment).stopDeviceSearch();
                }
                // Update Multi Selection Fragment
                if (fragment instanceof MultiSelectionFragment) {
                    ((MultiSelectionFragment) fragment).resetMinibars();
                }
                // Update Settings Fragment
                if (fragment instanceof SettingsFragment) {
                    ((SettingsFragment) fragment).updateMiniBarNext();
                }
                // Update Add Widget Fragment
                if (fragment instanceof AddWidgetFragment) {
                    ((AddWidgetFragment) fragment).reloadMinibars();
                }
            }
        }
    }

    /**
     * Pops by name with POP_BACK_STACK_INCLUSIVE: the most recent entry named after the fragment's
     * class is removed, together with every entry pushed after it. Example: with a stack of Home,
     * Folder, Search and Folder passed in, both Search and Folder go and Home stays. If no entry
     * has the name, nothing is popped. The pop is asynchronous, like commit.
     */
    public final void popFragmentFromBackStack(Fragment fragment) {
        String tag = fragment.getClass().getName(); // dùng để tìm trong back stack
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * Handles MSG_REFRESH_NOW_PLAYING_SONGS, and its only call is updateRepeatButton on
     * NowPlayingFragment.
     */
    public final void refreshNowPlayingSongs() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.isAdded()) {
                // Update Now Playing Fragment
                if (fragment instanceof NowPlayingFragment) {
                    ((NowPlayingFragment) fragment).updateRepeatButton();
                }
            }
        }
    }

    /**
     * Unlike the add helpers, replace removes every fragment already added to je before adding
     * this one. The transaction is still pushed, so popping it removes the new fragment and
     * restores the removed ones. onCreate uses it for the first HomeFragment.
     */
    public final void replaceFragment(Fragment fragment) {
        String tag = fragment.getClass().getName(); // tag rõ ràng
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.je, fragment); // Thay fragment đang hiển thị trong container
        transaction.addToBackStack(tag); // Đẩy fragment mới vào back stack
        transaction.commit(); // Thực hiện transaction
    }

    /**
     * Uses the saved language code, or the default locale's language when none is stored. It
     * lowercases the code and makes it both the process default and this activity's resource
     * locale. Example: nothing stored with a default of en gives new Locale("en").
     */
    public void applySavedLocale() {
        String lang = PrefUtils.getLanguage(getApplicationContext());
        if (lang == null) {
            lang = Locale.getDefault().getLanguage();
        }
        Locale locale = new Locale(lang.toLowerCase());
        // Locale.setDefault is process-wide. Later Locale.getDefault calls, including the fallback
        // above on the next onCreate, return this language rather than the device's.
        Locale.setDefault(locale);
        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        // The configuration object from getResources is changed in place and then applied with
        // updateConfiguration.
        config.locale = locale;
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /**
     * Static one-line forwarders used by the handler. Each calls the matching instance method on
     * the activity it is given, so a null argument throws NullPointerException.
     */
    public static void runReloadLibraryFragments(MainActivity activity) {
        activity.reloadLibraryFragments();
    }

    public static void runReloadLibraryListFragments(MainActivity activity) {
        activity.reloadLibraryListFragments();
    }

    public static void runRefreshLibraryCounts(MainActivity activity) {
        activity.refreshLibraryCounts();
    }

    public static void runRefreshLibraryViews(MainActivity activity) {
        activity.refreshLibraryViews();
    }

    public static void runRefreshLibrarySongs(MainActivity activity) {
        activity.refreshLibrarySongs();
    }

    public static void runRefreshNowPlayingSongs(MainActivity activity) {
        activity.refreshNowPlayingSongs();
    }

    public static void runUpdateNowPlayingFragments(MainActivity activity) {
        activity.updateNowPlayingFragments();
    }

    public static void runUpdateNowPlayingAndHome(MainActivity activity) {
        activity.updateNowPlayingAndHomeFragments();
    }

    public static void runUpdateHomeFragments(MainActivity activity) {
        activity.updateHomeFragments();
    }

    public static void runRefreshListFragments(MainActivity activity) {
        activity.refreshListFragments();
    }

    public static void runRefreshAllFragments(MainActivity activity) {
        activity.refreshAllFragments();
    }

    public static void runUpdateHomeAndPlaylists(MainActivity activity) {
        activity.updateHomeAndPlaylistFragments();
    }

    public static void runUpdateHomeAndHistory(MainActivity activity) {
        activity.updateHomeAndHistoryFragments();
    }

    public static void runUpdateHomeSongs(MainActivity activity) {
        activity.updateHomeSongFragment();
    }

    public static void runUpdateHomeSearch(MainActivity activity) {
        activity.updateHomeSearchFragment();
    }

    public static void runRefreshThemeFragments(MainActivity activity) {
        activity.refreshThemeFragments();
    }

    /**
     * Starts the in-app update check. onCreate calls this unless the splash interstitial is
     * showing.
     */
    @Override
    public void onActivityEvent() {
        InAppUpdate.checkForUpdate(this);
    }

    /**
     * Creates a handler on the main looper whose anonymous subclass holds MainActivity.this. It
     * publishes the handler as mainHandler and keeps it in ownHandler, and each call replaces both
     * fields.
     */
    public final void initMainHandler() {
        mainHandler = ownHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Each constant is named for the call in its case. There is no default case, so
                // unknown values are dropped.
                switch (msg.what) {
                    case MainActivity.MSG_REFRESH_LIBRARY_COUNTS:
                        runRefreshLibraryCounts(MainActivity.this);
                        break;
                    case MainActivity.MSG_REFRESH_LIBRARY_SONGS:
                        runRefreshLibrarySongs(MainActivity.this);
                        break;
                    case MainActivity.MSG_REFRESH_LIBRARY_VIEWS:
                        runRefreshLibraryViews(MainActivity.this);
                        break;
                    case MainActivity.MSG_REFRESH_NOW_PLAYING_SONGS:
                        runRefreshNowPlayingSongs(MainActivity.this);
                        break;
                    case MainActivity.MSG_UPDATE_NOW_PLAYING:
                        runUpdateNowPlayingFragments(MainActivity.this);
                        break;
                    case MainActivity.MSG_RELOAD_LIBRARY:
                        runReloadLibraryFragments(MainActivity.this);
                        break;
                    case MainActivity.MSG_REFRESH_ALL:
                        runRefreshAllFragments(MainActivity.this);
                        break;
                    case MainActivity.MSG_UPDATE_HOME_AND_PLAYLISTS:
                        runUpdateHomeAndPlaylists(MainActivity.this);
                        break;
                    case MainActivity.MSG_UPDATE_NOW_PLAYING_AND_HOME:
                        runUpdateNowPlayingAndHome(MainActivity.this);
                        break;
                    case MainActivity.MSG_RELOAD_LIBRARY_LISTS:
                        runReloadLibraryListFragments(MainActivity.this);
                        break;
                    // Adds a new NowPlayingFragment without checking what is on top, unlike the
                    // widget path in onNewIntent.
                    case MainActivity.MSG_SHOW_NOW_PLAYING:
                        addFragmentWithSlideAnimation(new NowPlayingFragment());
                        break;
                    case MainActivity.MSG_UPDATE_HOME:
                        runUpdateHomeFragments(MainActivity.this);
                        break;
                    // Calls refreshFolderFragment directly instead of through a static forwarder;
                    // the effect is the same.
                    case MainActivity.MSG_REFRESH_FOLDERS:
                        refreshFolderFragment();
                        break;
                    case MainActivity.MSG_UPDATE_HOME_AND_HISTORY:
                        runUpdateHomeAndHistory(MainActivity.this);
                        break;
                    case MainActivity.MSG_UPDATE_HOME_SONGS:
                        runUpdateHomeSongs(MainActivity.this);
                        break;
                    case MainActivity.MSG_UPDATE_HOME_SEARCH:
                        runUpdateHomeSearch(MainActivity.this);
                        break;
                    case MainActivity.MSG_REFRESH_LISTS:
                        runRefreshListFragments(MainActivity.this);
                        break;
                    case MainActivity.MSG_REFRESH_THEMES:
                        runRefreshThemeFragments(MainActivity.this);
                        break;

                }
            }
        };
    }

}
