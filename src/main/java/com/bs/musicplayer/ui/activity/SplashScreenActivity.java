/*
 * Runs the launch screen for the music player. On creation it configures the ad SDK and remote
 * config, then asks for audio-storage permission. Once permission is granted it logs a launch
 * event, runs a one-time copy from the old database, seeds the play queue and applies the saved
 * language. It then plays a MotionLayout transition, and loads an interstitial when that
 * transition ends. Either the ad load result or a 20-second timeout opens MainActivity;
 * hasNavigated and adLoadFinished make sure only one of those two paths starts it.
 */
package com.bs.musicplayer.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.motion.widget.MotionLayout;

import com.bs.musicplayer.R;
import com.bs.musicplayer.application.MyApplication;
import com.bs.musicplayer.bean.Playlist;
import com.bs.musicplayer.bean.Song;
import com.bs.musicplayer.controller.SongController;
import com.bs.musicplayer.db.MyDAO;
import com.bs.musicplayer.olddatabase.FavoriteDAO;
import com.bs.musicplayer.olddatabase.HistoryDAO;
import com.bs.musicplayer.olddatabase.PlaylistDAO;
import com.bs.musicplayer.olddatabase.SongOfPlaylistDAO;
import com.bs.musicplayer.service.SongService;
import com.bs.musicplayer.utils.FirebaseHelper;
import com.bs.musicplayer.utils.PrefSong;
import com.bs.musicplayer.utils.PrefUtils;
import com.bs.musicplayer.utils.RemoteConfigExt;
import com.bs.musicplayer.utils.SongUtils;
import com.dallavan.core.BUtils;
import com.alroren.core.BLibInitializer;
import com.alroren.core.UniversalAdFactory;
import com.alroren.core.listeners.BListenerSingleton;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.tbruyelle.rxpermissions3.Permission;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

public class SplashScreenActivity extends AppCompatActivity {
    /**
     * Runs the navigation timeout. It is built without a looper argument, so it uses the looper of
     * the thread that constructs the activity.
     */
    public final Handler handler = new Handler();
    /**
     * The permission dialog and onActivityResult share this code, so returning from that dialog's
     * screen asks for permission again.
     */
    public static final int PERMISSION_REQUEST_CODE = 1123;
    public static final boolean DEBUG_MODE = false;
    /**
     * 20 000 ms, or 20 seconds, measured from the moment launchSplash runs, not from when the ad
     * load starts.
     */
    public static final long SPLASH_TIMEOUT_MS = 20_000L;
    public static final int RETRY_COUNT = 3;
    /**
     * Static, so its value outlives each activity instance; onCreate resets it, and
     * showInterstitialAd sets it true only when an ad exists to show.
     */
    public static boolean interstitialShowing;
    public RxPermissions rxPermissions;
    /**
     * Set by both the success and the failure load callbacks; navigateToMainIfReady will not move
     * on until it is true.
     */
    public boolean adLoadFinished = false;
    /**
     * Kept in step with onStart and onStop so an interstitial is shown only while this activity is
     * started.
     */
    public boolean isStarted = true;
    public InterstitialAd interstitialAd;
    public MotionLayout motionLayout;

    /**
     * Callback for the remote config fetch that copies four fetched values into the shared
     * initializer; it returns null because the callback is typed to return kotlin.Unit.
     */
    private static Unit applyRemoteConfig() {
        BLibInitializer.getInstance().interAdIntervalTime = RemoteConfigExt.getAdInterval();
        BLibInitializer.getInstance().forceAdIntervalTime = RemoteConfigExt.getForceAdInterval();
        BLibInitializer.getInstance().extraTimeToShowAd = RemoteConfigExt.getExtraAdInterval();
        BLibInitializer.getInstance().useCollapsibleBanner = RemoteConfigExt.isCollapsibleBannerEnabled();
        return null;
    }

    public final void initRemoteConfig() {
        BLibInitializer.fetchRemoteConfig(this, R.xml.n, SplashScreenActivity::applyRemoteConfig);
    }

    /**
     * No-op completion callback passed to initCore; the initialization status is discarded.
     */
    private static Unit ignoreInitStatus(InitializationStatus status) {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.F);
        interstitialShowing = false;
        // The ad-unit ids are set inside initAdsSdk before initCore runs. rxPermissions must be
        // created before requestPermissions uses it.
        initAdsSdk();
        initRemoteConfig();
        rxPermissions = new RxPermissions(this);
        requestPermissions();
    }

    /**
     * Selects the transition between the two constraint sets and animates to its end. launchSplash
     * posts this call so it runs after layout.
     */
    private void playSplashTransition() {
        motionLayout.setTransition(R.id.gi, R.id.d6);
        motionLayout.transitionToEnd();
    }

    /**
     * On grant the launch continues. On denial a dialog is shown with PERMISSION_REQUEST_CODE, and
     * the listener passed with it finishes the activity.
     */
    private void onPermissionResult(Permission permission) throws Throwable {
        if (permission.granted) {
            launchSplash();
        } else {
            BUtils.showPermissionDialog(this, -1, PERMISSION_REQUEST_CODE, (dialog, which) -> finish());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Asking again means a permission granted from the other screen resumes the launch, and a
        // further denial shows the dialog again.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            requestPermissions();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        isStarted = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isStarted = false;
    }

    @Override
    public void onBackPressed() {
        // Prevent back navigation
    }

    @Override
    public void onDestroy() {
        // Drops a pending timeout so it cannot start MainActivity after this activity is gone.
        handler.removeCallbacks(timeoutRunnable);
        super.onDestroy();
    }

    public final void launchSplash() {
        // Firebase errors are printed and ignored so the rest of the launch still runs.
        try {
            FirebaseHelper.init(this);
            FirebaseHelper.logEvent("on_screen_splash");
        } catch (Exception e) {
            e.printStackTrace();
        }
        MyApplication.loadFolders(getApplicationContext());

        // Runs before the queue check below because restoreSongQueue may save a new queue.
        migrateData();

        List<Song> songs = SongController.loadSongList(getApplicationContext());
        // With no saved queue, the recent songs become the queue. For example, recent songs [A, B,
        // C] give current song A, queue [A, B, C] and position 0. If there are no recent songs,
        // nothing is saved.
        if (songs.size() == 0) {
            List<Song> songList = SongUtils.getRecentSongs(getApplicationContext());
            if (songList.size() > 0) {
                Song song = songList.get(0);
                SongController.saveSong(getApplicationContext(), song);
                SongController.saveSongList(getApplicationContext(), songList);
                PrefSong.setSongPosition(getApplicationContext(), 0);
            }
        }

        applySavedLanguage();

        // The service is asked to refresh its effects when any one of its three static
        // audio-effect objects is null.
        if (SongService.equalizer == null || SongService.bassBoost == null || SongService.presetReverb == null) {
            startService(new Intent(getApplicationContext(), SongService.class).setAction("ACTION_REFRESH_EQUALIZER"));
        }

        findViewById(R.id.T9).setVisibility(View.VISIBLE);
        motionLayout = findViewById(R.id.Fd);
        motionLayout.post(this::playSplashTransition);
        motionLayout.addTransitionListener(new MotionLayout.TransitionListener() {
            @Override
            public void onTransitionChange(MotionLayout motionLayout, int startId, int endId, float progress) {
            }

            @Override
            public void onTransitionCompleted(MotionLayout motionLayout, int currentId) {
                // The ad load starts only after the transition completes, so the animation always
                // plays first.
                loadInterstitialAd();
            }

            @Override
            public void onTransitionStarted(MotionLayout motionLayout, int startId, int endId) {
            }

            @Override
            public void onTransitionTrigger(MotionLayout motionLayout, int triggerId, boolean positive, float progress) {
            }
        });

        // If no ad result leads to navigation within 20 seconds, timeoutRunnable opens
        // MainActivity instead.
        handler.postDelayed(timeoutRunnable, SPLASH_TIMEOUT_MS);
    }

    public final void initAdsSdk() {
        BLibInitializer.getInstance().bannerAdUnit = R.string.d2;
        BLibInitializer.getInstance().interstitialAdUnit = R.string.c5;
        BLibInitializer.getInstance().nativeAdUnit = R.string.r9;
        BLibInitializer.getInstance().appOpenAdUnit = R.string.Z0;
        BLibInitializer.initCore(this, DEBUG_MODE, "YOUR_APP_ID", false, SplashScreenActivity::ignoreInitStatus, "YOUR_SDK_KEY");
    }

    public final void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Uses the same string resource as interstitialAdUnit. A failed load also sets
        // adLoadFinished, so the user still moves on, just without an ad.
        InterstitialAd.load(this, getString(R.string.c5), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd loadedAd) {
                adLoadFinished = true;
                interstitialAd = loadedAd;
                navigateToMainIfReady();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                adLoadFinished = true;
                interstitialAd = null;
                navigateToMainIfReady();
            }
        });
    }

    public final void requestPermissions() {
        // API 33 and later need READ_MEDIA_AUDIO; older versions use the external-storage read and
        // write permissions.
        String[] permissions = (Build.VERSION.SDK_INT >= 33)
                ? new String[]{Manifest.permission.READ_MEDIA_AUDIO}
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // requestEachCombined emits a single Permission, which is granted only if every requested
        // permission was granted.
        rxPermissions.requestEachCombined(permissions)
                .subscribe(this::onPermissionResult);
    }

    // Copies data from the old database once.
    public final void migrateData() {
        if (PrefUtils.getCloneData(this)) {
            // The flag is cleared before copying. An exception is printed, the remaining steps are
            // skipped, and the copy is not attempted on later launches.
            PrefUtils.setCloneData(this, false);
            try {
                migrateFavorites();
                migratePlaylists();
                migrateHistory();
                restoreSongQueue();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies each old favorite into the new database with the current time as its add time. The
     * old DAO is closed in both the empty and the non-empty case.
     */
    public final void migrateFavorites() {
        FavoriteDAO favoriteDAO = new FavoriteDAO(this);
        favoriteDAO.open();
        List<Song> favorites = favoriteDAO.getFavorites(this);
        if (favorites.size() > 0) {
            MyDAO myDAO = new MyDAO(this);
            myDAO.open();
            for (int i = 0; i < favorites.size(); i++) {
                Song favorite = favorites.get(i);
                favorite.setTimeAddToDB(System.currentTimeMillis());
                myDAO.addFavoriteIfAbsent(this, favorite);
            }
            myDAO.close();
        }
        favoriteDAO.close();
    }

    public final void migrateHistory() {
        HistoryDAO historyDAO = new HistoryDAO(this);
        historyDAO.open();
        List<Song> history = historyDAO.getHistory(this);
        // The old DAO is closed on this early return as well, since no new DAO has been opened
        // yet.
        if (history.size() == 0) {
            historyDAO.close();
            return;
        }
        MyDAO myDAO = new MyDAO(this);
        myDAO.open();
        for (int i = 0; i < history.size(); i++) {
            Song song = history.get(i);
            // Every copied entry gets the time of the copy, so entries differ only by the
            // milliseconds between loop passes.
            song.setTimeAddToDB(System.currentTimeMillis());
            myDAO.addRecentlyPlayed(this, song);
        }
        myDAO.close();
        historyDAO.close();
    }

    /**
     * Rebuilds the saved queue using file sizes read from disk, an empty string field, the current
     * time and false. Items with a null entry or null path are dropped. The saved index is read
     * from the legacy preferences; its default of -1 matches no index.
     */
    public final void restoreSongQueue() {
        List<Song> songs = SongController.loadSongList(this);
        if (songs.size() == 0) {
            return;
        }
        int lastSongPosition = getSharedPreferences("SHARE_PREFERENCES", MODE_PRIVATE).getInt("SHARE_LAST_SONG_POS", -1);
        boolean exist = false;
        List<Song> newSongs = new ArrayList<>();
        for (int i = 0; i < songs.size(); i++) {
            Song item = songs.get(i);
            if (item != null && item.getSongPath() != null) {
                File file = new File(item.getSongPath());
                if (!file.exists()) {
                    // One missing file ends the method before anything is saved, leaving the saved
                    // queue and position as they were.
                    return;
                }
                String fileSize = SongUtils.formatSize(file.length());
                Song newSong = new Song(
                        item.getSongId(),
                        item.getSongTitle(),
                        item.getSongAlbum(),
                        item.getSongArtist(),
                        item.getSongPath(),
                        item.getAlbumId(),
                        item.getArtistId(),
                        item.getDuration(),
                        item.getCreatedTime(),
                        fileSize,
                        "",
                        System.currentTimeMillis(),
                        false
                );
                newSongs.add(newSong);
                // The song at the saved index becomes the current song, at its place in the new queue.
                if (lastSongPosition == i) {
                    Song s = songs.get(i);
                    SongController.saveSong(this, s);
                    // The position is counted in the new list, so skipped items shift it. For
                    // example, with queue [A, null, B] and saved index 2, the new queue is [A',
                    // B'] and position 1 is saved. The item saved as the current song is the
                    // original, not the rebuilt copy.
                    PrefSong.setSongPosition(this, newSongs.size() - 1);
                    exist = true;
                }
            }
        }
        if (newSongs.size() > 0) {
            SongController.saveSongList(this, newSongs);
        }
        // When the saved index did not land on a kept song, playback restarts at position 0.
        if (!exist) {
            PrefSong.setSongPosition(this, 0);
        }
    }

    /**
     * Playlists are re-created by name in the new store, and their songs are added by that same
     * name. An empty playlist is still created.
     */
    public final void migratePlaylists() {
        PlaylistDAO playlistDAO = new PlaylistDAO(this);
        playlistDAO.open();
        List<Playlist> playlists = playlistDAO.getPlaylists();
        if (playlists.size() == 0) {
            playlistDAO.close();
            return;
        }
        SongOfPlaylistDAO songOfPlaylistDAO = new SongOfPlaylistDAO(this);
        songOfPlaylistDAO.open();
        MyDAO myDAO = new MyDAO(this);
        myDAO.open();
        for (int i = 0; i < playlists.size(); i++) {
            Playlist playlist = playlists.get(i);
            int id = playlist.getIdPlaylist();
            String playlistName = playlist.getName();
            List<Song> songs = songOfPlaylistDAO.getSongsOfPlaylist(this, id, playlistName);
            SongUtils.createPlaylist(this, playlistName);
            if (songs.size() > 0) {
                myDAO.addSongsToPlaylist(this, songs, playlistName);
            }
        }
        myDAO.close();
        songOfPlaylistDAO.close();
        playlistDAO.close();
    }

    public void applySavedLanguage() {
        String language = PrefUtils.getLanguage(this.getApplicationContext());
        // A device-language fallback is used when no language is saved. Only a language is set,
        // with no country.
        if (language == null) {
            language = Locale.getDefault().getLanguage();
        }
        Locale locale = new Locale(language.toLowerCase());
        // Both the JVM default locale and this activity's resources are updated, so strings loaded
        // later use the chosen language.
        Locale.setDefault(locale);

        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        //配置文件生效
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * Set only by the timeout. Once it is true, a late ad result no longer starts MainActivity a
     * second time.
     */
    public final AtomicBoolean hasNavigated = new AtomicBoolean(false);

    /**
     * Navigates without waiting for the ad load, and no interstitial is shown on this path.
     */
    public final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            hasNavigated.set(true);
            Intent intent = new Intent(SplashScreenActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    };

    public final void showInterstitialAd() {
        interstitialShowing = interstitialAd != null;
        if (interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Dismissal is reported through the library's listener singleton, and its
                    // cached interstitial is released.
                    BListenerSingleton.notifyAdDismissed();
                    UniversalAdFactory.releaseInterstitial();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // The reference is cleared once the ad appears, so it cannot be shown twice.
                    interstitialAd = null;
                }
            });
            interstitialAd.show(SplashScreenActivity.this);
        }
    }

    public final void navigateToMainIfReady() {
        // Runs only after the ad load has finished and before the timeout fires. MainActivity is
        // started and this activity finished, and only then is the interstitial shown over it, if
        // this activity is still started. Removing the timeout stops a second navigation.
        if (!hasNavigated.get() && adLoadFinished) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            if (isStarted) {
                showInterstitialAd();
            }
            handler.removeCallbacks(timeoutRunnable);
        }
    }
}
