/*
 * Hosts the music library screen: a side drawer, a five-page tab pager with animated tab buttons,
 * a header and mini bar showing the saved song's art and text, and a sleep-timer dialog that
 * schedules an alarm broadcast. onViewCreated runs initViews, which binds views and click
 * handlers, builds the pager and the mini player child fragment, and loads the saved song's art.
 * Tab changes go through the select*Tab methods whichever way they start, a tap or a swipe, and
 * currentType always names the highlighted tab. The refresh* methods are entry points for other
 * code: each walks the child fragments and forwards a refresh to the matching tab or mini player.
 * Sleep timer state is shared between the dialog, preferences and the drawer's sleep icon.
 */
package com.bs.musicplayer.ui.fragment;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.ToxicBakery.viewpager.transforms.BackgroundToForegroundTransformer;
import com.airbnb.lottie.LottieAnimationView;
import com.bs.musicplayer.R;
import com.bs.musicplayer.base.BaseFragment;
import com.bs.musicplayer.bean.Song;
import com.bs.musicplayer.controller.SongController;
import com.bs.musicplayer.multiselection.AlbumArtRequests;
import com.bs.musicplayer.multiselection.PathArtRequests;
import com.bs.musicplayer.player.DefaultRequestOptionsKt;
import com.bs.musicplayer.receiver.AlarmReceiver;
import com.bs.musicplayer.ringdroid.ToastHelper;
import com.bs.musicplayer.service.SongService;
import com.bs.musicplayer.ui.activity.MainActivity;
import com.bs.musicplayer.ui.adapter.MyPagerAdapter;
import com.bs.musicplayer.ui.view.HorizontalProgressWheelView;
import com.bs.musicplayer.utils.AppUtil;
import com.bs.musicplayer.utils.FirebaseHelper;
import com.bs.musicplayer.utils.Flog;
import com.bs.musicplayer.utils.PrefUtils;
import com.bs.musicplayer.utils.Utilities;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;
import java.util.List;

/**
 * Receives clicks for every drawer item and tab button, theme change callbacks from ThemeFragment,
 * and drawer and search requests from the pager adapter.
 */
@SuppressLint("NonConstantResourceId")
public class HomeFragment extends BaseFragment implements View.OnClickListener, ThemeFragment.OnThemeListener, MyPagerAdapter.MyPagerAdapterListener {
    public TextView artistText;
    public View songInfoLayout;
    public ImageView headerArt;
    public ImageView miniArt;
    public ImageView backgroundImage;
    public ImageView sleepIcon;
    public DrawerLayout drawerLayout;
    public ImageView themeIcon;
    public LottieAnimationView homeIcon;
    public LottieAnimationView songsIcon;
    public LottieAnimationView albumIcon;
    public LottieAnimationView playlistIcon;
    public LottieAnimationView artistIcon;
    public TextView homeLabel;
    public TextView songsLabel;
    public TextView albumLabel;
    public TextView playlistLabel;
    public TextView artistLabel;
    /**
     * Tab whose icon plays its "on" animation and whose label is visible; resetTabIcons reads it
     * to know which tab to turn off, so it must always match the highlighted tab.
     */
    public TYPE currentType = TYPE.HOME;
    public ViewPager viewPager;

    public TextView titleText;
    
    /**
     * Fractional minute count built up by wheel scrolling in the sleep dialog; clamped to 1..150
     * and truncated into sleepMinutes.
     */
    public float sleepTimerValue = 0;
    /**
     * Whole minutes shown in the dialog and used when the timer is set.
     */
    public int sleepMinutes = 0;
    /**
     * Countdown that only updates the dialog's remaining-time text; the real shutdown is the
     * AlarmManager broadcast, so cancelling this does not cancel the alarm.
     */
    public CountDownTimer sleepTimer = null;
    /**
     * Assigned each time the sleep dialog opens and used to set or cancel the alarm from its
     * buttons.
     */
    public AlarmManager alarmManager;
    
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only; views are bound later in onViewCreated through initViews.
        return inflater.inflate(R.layout.w1, container, false);
    }
    
    public void closeDrawer() {
        // The null check covers calls that arrive before initViews has bound the drawer.
        if(drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }
    public void refreshPlayerFragments() {
        // Child fragments include the pager's tab pages and the mini player, since both are added
        // through getChildFragmentManager.
        List<Fragment> fragments = this.getChildFragmentManager().getFragments();
        for(Fragment fragment : fragments) {
            // Skips fragments that are not attached, whose views may not exist yet.
            if(fragment != null && fragment.isAdded()) {
                if(fragment instanceof PlayMinibarFragment) {
                    ((PlayMinibarFragment)fragment).resetProgressView();
                }
                if(fragment instanceof PlayMinibarFragment) {
                    ((PlayMinibarFragment)fragment).pauseAnimations();
                }
                if(fragment instanceof TabSongsFragment) {
                    ((TabSongsFragment)fragment).refreshPlayingItem();
                }
            }
        }
    }
    /**
     * Asks every tab page that is present to reload its data; pages not yet created by the pager
     * are skipped and load on creation.
     */
    public void refreshLibraryTabs() {
        List<Fragment> fragments = this.getChildFragmentManager().getFragments();
        for(Fragment fragment : fragments) {
            if(fragment != null && fragment.isAdded()) {
                if(fragment instanceof TabSongsFragment) {
                    ((TabSongsFragment)fragment).reloadSongList();
                }
                if(fragment instanceof TabAlbumsFragment) {
                    ((TabAlbumsFragment)fragment).reloadAlbums();
                }
                if(fragment instanceof TabArtistsFragment) {
                    ((TabArtistsFragment)fragment).reloadArtists();
                }
                if(fragment instanceof TabPlaylistsFragment) {
                    ((TabPlaylistsFragment)fragment).reloadPlaylists();
                }
                if(fragment instanceof TabHomeFragment) {
                    ((TabHomeFragment)fragment).reloadAll();
                }
            }
        }
    }
    @Override
    public void openDrawer() {
        // Only opens when closed, so repeated requests from the pager adapter do nothing.
        if(drawerLayout!= null && !drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }
    @Override
    public void openSearch() {
        ((MainActivity) activity).addFragmentWithoutAnimation( new SearchFragment());
        AppUtil.showAd(getActivity());
    }
    /**
     * Refreshes the song-dependent child views first, then redraws this fragment's header, mini
     * art, title and artist from the song saved by SongController.
     */
    public void refreshNowPlaying() {
        List<Fragment> fragments = this.getChildFragmentManager().getFragments();
        for(Fragment fragment : fragments) {
            if(fragment != null && fragment.isAdded()) {
                if(fragment instanceof PlayMinibarFragment) {
                    ((PlayMinibarFragment)fragment).refreshSongInfo();
                }
                if(fragment instanceof TabSongsFragment) {
                    ((TabSongsFragment)fragment).refreshPlayingState();
                }
                if(fragment instanceof TabHomeFragment) {
                    ((TabHomeFragment)fragment).refreshHistory();
                }
            }
        }
        Song song = SongController.loadSavedSong(activity);
        if(song != null) {
            // Shared base options with a placeholder; the branches below add cache rules that
            // depend on where the art comes from.
            RequestOptions options = ((RequestOptions) DefaultRequestOptionsKt.defaultRequestOptions()).placeholder(R.drawable.m9);

            // An album id of 0 takes the art from the song's file path instead of the album;
            // caching is turned off so a different file at the same path is not served from cache,
            // and the size is capped at 300 by 150.
            if(song.getAlbumId() == 0) {
                options = options.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).override( 300, 150);
                PathArtRequests.buildRequest(song, Glide.with(this), options)
                        .into(headerArt);
                PathArtRequests.buildRequest(song, Glide.with(this), options)
                        .into(miniArt);
            } else {
                // Keys cached album art by album id, so two songs of the same album share one
                // cache entry and different albums never collide.
                options = options.signature(new ObjectKey(song.getAlbumId()));

                AlbumArtRequests.buildRequest(song, Glide.with(this), options)
                        .into(headerArt);
                AlbumArtRequests.buildRequest(song, Glide.with(this), options)
                        .into(miniArt);
            }
            songInfoLayout.setVisibility(View.VISIBLE);
            titleText.setText(song.getSongTitle());
            artistText.setText(song.getSongArtist());
        } else {
            // With no saved song the text block is hidden and both images fall back to the default
            // drawable.
            songInfoLayout.setVisibility(View.GONE);
            Glide.with(this).load( R.drawable.m9).into(headerArt);
            Glide.with(this).load( R.drawable.m9).into(miniArt);
        }
    }
    /**
     * Back first closes an open drawer; only when it is already closed does it show the exit
     * screen.
     */
    public void handleBackPress() {
        if(drawerLayout!= null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            if(getActivity()!= null) {
                // Sets the exit-app preference before adding the exit screen.
                PrefUtils.setExitApp(getContext(), true);
                // Added on the activity's manager with a back-stack entry, so a second back
                // removes the exit screen instead of leaving.
                getActivity().getSupportFragmentManager().beginTransaction()
                        .add(R.id.je, new ExitAppFragment())
                        .addToBackStack(null)
                        .commit();
            }
        }
    }


    /**
     * Each select*Tab method follows the same order: return if the tab is already current, switch
     * off the old tab using the old currentType, then record and animate the new one. Pager
     * positions are 0 home, 1 songs, 2 albums, 3 artists and 4 playlists.
     */
    public final void selectAlbumTab(boolean updatePager) {
        if(currentType == TYPE.ALBUM) {
            return;
        }

        // Must run before currentType changes, because resetTabIcons picks the icon to turn off
        // from the current value.
        resetTabIcons();
        currentType = TYPE.ALBUM;
        albumIcon.setAnimation("ic_album_on.json");
        albumIcon.playAnimation();

        // updatePager is false when the call comes from a swipe, since the pager is already on
        // that page.
        if(viewPager!= null && updatePager) {
            viewPager.setCurrentItem(2);
        }
        albumLabel.setVisibility(View.VISIBLE);
    }
    public final void selectArtistTab(boolean updatePager) {
        if(currentType == TYPE.ARTIST) {
            return;
        }

        resetTabIcons();
        currentType = TYPE.ARTIST;
        artistIcon.setAnimation("ic_artists_on.json");
        artistIcon.playAnimation();

        if(viewPager!= null && updatePager) {
            viewPager.setCurrentItem(3);
        }
        artistLabel.setVisibility(View.VISIBLE);
    }
    public final void selectHomeTab(boolean updatePager) {
        if(currentType == TYPE.HOME) {
            return;
        }

        resetTabIcons();
        currentType = TYPE.HOME;
        homeIcon.setAnimation("ic_home_on.json");
        homeIcon.playAnimation();

        if(viewPager!= null && updatePager) {
            viewPager.setCurrentItem(0);
        }
        homeLabel.setVisibility(View.VISIBLE);
    }
    public final void selectPlaylistTab(boolean updatePager) {
        if(currentType == TYPE.PLAYLIST) {
            return;
        }

        resetTabIcons();
        currentType = TYPE.PLAYLIST;
        playlistIcon.setAnimation("ic_playlist_on.json");
        playlistIcon.playAnimation();

        if(viewPager!= null && updatePager) {
            viewPager.setCurrentItem(4);
        }
        playlistLabel.setVisibility(View.VISIBLE);
    }
    public final void selectSongsTab(boolean updatePager) {
        if(currentType == TYPE.SONG) {
            return;
        }

        resetTabIcons();
        currentType = TYPE.SONG;
        songsIcon.setAnimation("ic_songs_on.json");
        songsIcon.playAnimation();

        if(viewPager!= null && updatePager) {
            viewPager.setCurrentItem(1);
        }
        songsLabel.setVisibility(View.VISIBLE);
    }


    /**
     * Pauses the mini player animations and refreshes the playing row in the songs tab.
     */
    public void refreshSongViews() {
        List<Fragment> fragments = this.getChildFragmentManager().getFragments();
        for(Fragment fragment : fragments) {
            if(fragment != null && fragment.isAdded()) {
                if(fragment instanceof PlayMinibarFragment) {
                    ((PlayMinibarFragment)fragment).pauseAnimations();
                }
                if(fragment instanceof TabSongsFragment) {
                    ((TabSongsFragment)fragment).refreshPlayingItem();
                }
            }
        }

    }
    /**
     * Resumes the mini player animations and updates the playing row in the songs tab.
     */
    public void refreshMiniBarAndSongs() {
        List<Fragment> fragments = this.getChildFragmentManager().getFragments();
        for(Fragment fragment : fragments) {
            if(fragment != null && fragment.isAdded()) {
                if(fragment instanceof PlayMinibarFragment) {
                    ((PlayMinibarFragment)fragment).resumeAnimations();
                }
                if(fragment instanceof TabSongsFragment) {
                    ((TabSongsFragment)fragment).updatePlayingItem();
                }
            }
        }
    }
    /**
     * Runs once per view creation from onViewCreated; it wires click handlers, binds every view
     * field, sets up the pager and the mini player, then draws the saved song. Later methods such
     * as refreshNowPlaying and updateSleepIcon use the fields bound here without null checks.
     */
    public final void initViews(View v) {
        // The first two ids open the drawer and search; the next nine are the drawer items handled
        // in onClick.
        v.findViewById(R.id.J8).setOnClickListener(this);
        v.findViewById(R.id.O8).setOnClickListener(this);

        v.findViewById(R.id.ab).setOnClickListener(this);
        v.findViewById(R.id.cb).setOnClickListener(this);
        v.findViewById(R.id.Ya).setOnClickListener(this);
        v.findViewById(R.id.Xa).setOnClickListener(this);
        v.findViewById(R.id.db).setOnClickListener(this);
        v.findViewById(R.id.Va).setOnClickListener(this);
        v.findViewById(R.id.bb).setOnClickListener(this);
        v.findViewById(R.id.Wa).setOnClickListener(this);
        v.findViewById(R.id.Ua).setOnClickListener(this);

        drawerLayout = v.findViewById(R.id.N5);
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerOpened(@NonNull View view) {
                // Each time the drawer opens, the theme icon and sleep icon are updated from the
                // equalizer switch and alarm switch preferences, so they reflect changes made
                // elsewhere.
                HomeFragment.getThemeIcon(HomeFragment.this).setImageResource(PrefUtils.getEqualizerSwitch(activity)?R.drawable.m8:R.drawable.l8);
                updateSleepIcon();
            }
            @Override
            public void onDrawerClosed(@NonNull View view) {
            }
            @Override
            public void onDrawerStateChanged(int state) {
            }

            @Override
            public void onDrawerSlide(@NonNull View view, float v) {

            }
        });
        titleText = v.findViewById(R.id.Vk);
        artistText = v.findViewById(R.id.ok);
        songInfoLayout = v.findViewById(R.id.Za);
        headerArt = v.findViewById(R.id.I8);
        miniArt = v.findViewById(R.id.d9);
        backgroundImage = v.findViewById(R.id.L9);

        sleepIcon = v.findViewById(R.id.N8);
        themeIcon = v.findViewById(R.id.E8);
        // VIEW PAGER
        viewPager = v.findViewById(R.id.ym);
        // The adapter gets the child fragment manager, so tab pages become children of this
        // fragment and the refresh* methods can find them; it calls back here through the listener
        // for drawer and search.
        MyPagerAdapter pagerAdapter = new MyPagerAdapter(getChildFragmentManager(), activity);
        pagerAdapter.listener = this;
        viewPager.setAdapter(pagerAdapter);
        // With five pages, a limit of 4 keeps every tab page alive, so refresh calls reach all
        // tabs, not only those next to the current page.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setPageTransformer(true, new BackgroundToForegroundTransformer());
        TextView versionText = v.findViewById(R.id.hm);
        
        versionText.setText("11.3");
        // ON CLICK
        v.findViewById(R.id.l3).setOnClickListener(this);
        v.findViewById(R.id.K3).setOnClickListener(this);
        v.findViewById(R.id.O2).setOnClickListener(this);
        v.findViewById(R.id.x3).setOnClickListener(this);
        v.findViewById(R.id.P2).setOnClickListener(this);

        homeIcon = v.findViewById(R.id.oc);
        songsIcon = v.findViewById(R.id.vc);
        albumIcon = v.findViewById(R.id.lc);
        playlistIcon = v.findViewById(R.id.rc);
        artistIcon = v.findViewById(R.id.mc);

        homeLabel = v.findViewById(R.id.ul);
        songsLabel = v.findViewById(R.id.Sl);
        albumLabel = v.findViewById(R.id.Zk);
        playlistLabel = v.findViewById(R.id.Hl);
        artistLabel = v.findViewById(R.id.cl);
        // Starts on the songs tab by setting the field directly; the matching setCurrentItem(1)
        // happens before the page listener is attached, so no select call runs for it.
        currentType = TYPE.SONG;

        songsLabel.setVisibility(View.VISIBLE);
        homeIcon.setAnimation("ic_home_on.json");
        songsIcon.setAnimation("ic_songs_off.json");
        albumIcon.setAnimation("ic_album_on.json");
        artistIcon.setAnimation("ic_artists_on.json");
        playlistIcon.setAnimation("ic_playlist_on.json");

        // Loads the theme background now that backgroundImage is bound.
        onThemeSelected();

        // Sets the sleep icon from the saved alarm switch, so a timer set in an earlier session
        // shows on start.
        updateSleepIcon();

        // PLAYER MINIMIZE
        PlayMinibarFragment playerMinimizeFragment = new PlayMinibarFragment();
        // replace keeps at most one mini player in the container if the view is rebuilt.
        getChildFragmentManager().beginTransaction().replace(R.id.nd, playerMinimizeFragment).commit();

        Song song = SongController.loadSavedSong(activity);
        if(song != null) {
            // Same art loading as refreshNowPlaying, except path art is fetched at high priority
            // without a size cap.
            RequestOptions options = ((RequestOptions) DefaultRequestOptionsKt.defaultRequestOptions()).placeholder(R.drawable.m9);

            if(song.getAlbumId() == 0) {
                options = options.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).priority(Priority.HIGH);
                PathArtRequests.buildRequest(song, Glide.with(this), options)
                        .into(headerArt);
                PathArtRequests.buildRequest(song, Glide.with(this), options)
                        .into(miniArt);
            } else {
                options = options.signature(new ObjectKey(song.getAlbumId()));

                AlbumArtRequests.buildRequest(song, Glide.with(this), options)
                        .into(headerArt);
                AlbumArtRequests.buildRequest(song, Glide.with(this), options)
                        .into(miniArt);
            }
            songInfoLayout.setVisibility(View.VISIBLE);
            titleText.setText(song.getSongTitle());
            artistText.setText(song.getSongArtist());
        } else {
            songInfoLayout.setVisibility(View.GONE);
            Glide.with(this).load( R.drawable.m9).into(headerArt);
            Glide.with(this).load( R.drawable.m9).into(miniArt);
        }
        // Called before the listener is added, so the initial page does not trigger
        // selectSongsTab.
        viewPager.setCurrentItem(1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps the page index to the tab with updatePager false; an index outside 0..4
                // leaves the tabs unchanged.
                switch (position) {
                    case 1:
                        selectSongsTab(false);
                        break;
                    case 2:
                        selectAlbumTab(false);
                        break;
                    case 3:
                        selectArtistTab(false);
                        break;
                    case 4:
                        selectPlaylistTab(false);
                        break;
                    case 0:
                        selectHomeTab(false);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
            
        });
    }
    
    @Override
    public void onThemeSelected() {
        // Also called from ThemeFragment, which may happen when no view is bound; the guard
        // returns in that case.
        if (backgroundImage == null) return;
        File photoFile = SongController.getThemePhotoFile(activity);
        // Caching is off so a new photo saved to the same theme file shows at once rather than the
        // cached old image.
        RequestOptions options = ((RequestOptions) DefaultRequestOptionsKt.defaultRequestOptions()).placeholder(R.drawable.S3).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);

        // A user theme photo wins; without one the bundled default background is shown.
        if (photoFile.exists()) {
            Glide.with(this).load(photoFile).apply(options).into(backgroundImage);
            return;
        }
        Glide.with(this).load( R.drawable.S3).into(backgroundImage);
    }
    @SuppressLint("SetTextI18n")
    public final void showSleepTimerDialog() {
        FirebaseHelper.logEvent("on_show_timer");
        final Dialog dialog = new Dialog(activity);
        // Window.FEATURE_NO_TITLE, paired with a transparent window background so only the
        // layout's own shape shows.
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.Y0);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        if(window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }

        TextView oldTimer = dialog.findViewById(R.id.cm);
        TextView numTimer = dialog.findViewById(R.id.bm);
        TextView setTimer = dialog.findViewById(R.id.Vl);
        TextView cancelTimer = dialog.findViewById(R.id.Xl);
        TextView close = dialog.findViewById(R.id.gl);
        HorizontalProgressWheelView timerWheel = dialog.findViewById(R.id.dh);

        alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(activity, AlarmReceiver.class);
        alarmIntent.putExtra("com.alarm.KEY_ALARM_REQUEST_CODE", 111);
        // The same PendingIntent object is used for setting and cancelling, so cancel matches the
        // alarm set from this dialog and from earlier dialogs built with the same request code and
        // intent.
        PendingIntent pendingAlarmIntent = PendingIntent.getBroadcast(activity, 1021, alarmIntent, AppUtil.getPendingIntentFlags());

        // The alarm switch decides the starting buttons: when on, remaining time and Cancel show;
        // when off, only Set shows.
        boolean isTimerOn = PrefUtils.getAlarmSwitch(activity);
        oldTimer.setVisibility(isTimerOn ?View.VISIBLE:View.GONE);
        setTimer.setVisibility(isTimerOn ?View.GONE:View.VISIBLE);
        cancelTimer.setVisibility(isTimerOn ?View.VISIBLE:View.GONE);
        final long alarmTime = PrefUtils.getOldTimer(activity);
        long remainingTime = alarmTime - System.currentTimeMillis();
        // Stops a countdown left from an earlier dialog before starting another on the shared
        // field.
        if (sleepTimer != null) {
            sleepTimer.cancel();
            sleepTimer = null;
        }
        // Resumes the countdown only when more than one second is left; otherwise the stored alarm
        // time is past or never set and Set is offered again, though the alarm switch itself is
        // not changed here.
        if(remainingTime>1000) {
            sleepTimer = new CountDownTimer(remainingTime, 1000) {
                @Override
                public void onTick(long l) {
                    // Remaining time is recomputed from the stored alarm time on each tick, not
                    // taken from the tick argument, so the text stays tied to the wall-clock
                    // alarm.
                    oldTimer.setText(Utilities.formatTime(alarmTime - System.currentTimeMillis())+" '");
                }

                @Override
                public void onFinish() {
                    oldTimer.setText("0 '");
                    setTimer.setVisibility(View.VISIBLE);
                    cancelTimer.setVisibility(View.GONE);
                }
            }.start();
        } else {
            oldTimer.setText("0 '");
            setTimer.setVisibility(View.VISIBLE);
            cancelTimer.setVisibility(View.GONE);
        }

        // Each dialog starts the wheel at 15 minutes whatever was chosen before.
        sleepTimerValue = 15;
        sleepMinutes = 15;
        numTimer.setText(sleepMinutes +" min");
        timerWheel.setScrollingListener(new HorizontalProgressWheelView.ScrollingListener() {
            @Override
            public void onScrollStart() {
            }

            @Override
            public void onScroll(float d, float f2) {
                // Scroll distance adds d/33 minutes; from 15, d = 66 gives 17.0, shown as 17 min,
                // and d = -660 gives -5, clamped up to 1.
                sleepTimerValue += d / 33;

                if (sleepTimerValue > 150) {
                    sleepTimerValue = 150;
                }
                if (sleepTimerValue <= 1) {
                    sleepTimerValue = 1;
                }
                // Casting truncates, so 16.9 still shows 16 until the value reaches 17.
                if (((int) sleepTimerValue) != sleepMinutes) {
                    sleepMinutes = (int) sleepTimerValue;
                }

                numTimer.setText(sleepMinutes +" min");
            }

            @Override
            public void onScrollEnd() {

            }
        });

        close.setOnClickListener(v -> dialog.dismiss());
        // Dismissing stops only the on-screen countdown, so it never writes to views of a closed
        // dialog; the scheduled alarm stays.
        dialog.setOnDismissListener(d -> {
            if (sleepTimer != null) {
                sleepTimer.cancel();
                sleepTimer = null;
            }
        });
        // Cancel clears the alarm switch, removes the pending alarm and updates the drawer sleep
        // icon; the stored alarm time is left as is.
        cancelTimer.setOnClickListener(v -> {
            cancelTimer.setVisibility(View.GONE);
            setTimer.setVisibility(View.VISIBLE);
            oldTimer.setVisibility(View.GONE);
            PrefUtils.setAlarmSwitch(activity, false);
            oldTimer.setVisibility(View.GONE);
            if (alarmManager != null) alarmManager.cancel(pendingAlarmIntent);
            updateSleepIcon();
        });
        setTimer.setOnClickListener(v -> {
            // No alarm is scheduled for a zero-minute value.
            if (sleepMinutes == 0) return;

            PrefUtils.setAlarmSwitch(activity, true);

            // 15 minutes gives 15 * 1000 * 60 = 900000 ms; the largest value, 150, gives 9000000
            // ms, and the intermediate int product of 150000 is far from overflow.
            long millis = sleepMinutes * 1000 * 60L;
            final long alarmTime1 = System.currentTimeMillis() + millis;
            if (alarmManager != null) {
                // Type 0 is RTC_WAKEUP, a wall-clock time compared with
                // System.currentTimeMillis(). From Android 12 exact alarms need permission, so
                // canScheduleExactAlarms decides between exact-while-idle and inexact.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (alarmManager.canScheduleExactAlarms()) {
                        alarmManager.setExactAndAllowWhileIdle(0, alarmTime1, pendingAlarmIntent);
                    } else { // Exact alarms not permitted: fall back to an inexact alarm
                        alarmManager.set(0, alarmTime1, pendingAlarmIntent);
                    }
                } else {
                    alarmManager.set(0, alarmTime1, pendingAlarmIntent);
                }
                // The alarm time is stored only when an alarm was handed to AlarmManager; the next
                // dialog reads it to resume the countdown.
                PrefUtils.setOldTimer(activity, alarmTime1);
            }
            oldTimer.setVisibility(View.VISIBLE);
            // Shows the chosen minutes at once; the countdown below replaces it with formatted
            // remaining time on its first tick.
            oldTimer.setText(sleepMinutes+"'");
            cancelTimer.setVisibility(View.VISIBLE);
            setTimer.setVisibility(View.GONE);
            updateSleepIcon();

            // Replaces any countdown already running so only one updates the text.
            if (sleepTimer != null) {
                sleepTimer.cancel();
                sleepTimer = null;
            }

            long timeLeft = alarmTime1 - System.currentTimeMillis();
            sleepTimer = new CountDownTimer(timeLeft, 1000) {
                @Override
                public void onTick(long l) {
                    oldTimer.setText(Utilities.formatTime(alarmTime1 - System.currentTimeMillis())+" '");
                }

                @Override
                public void onFinish() {
                    oldTimer.setText("0 '");
                    setTimer.setVisibility(View.VISIBLE);
                    cancelTimer.setVisibility(View.GONE);
                }
            }.start();
        });
        dialog.show();
    }
    /**
     * Opens the equalizer screen only if SongService's equalizer, bass boost and reverb objects
     * all exist and answer a query.
     */
    public final void openEqualizer() {
        // When any effect is missing, a message is shown and the service is asked to rebuild the
        // effects; the user must tap again after that.
        if(SongService.equalizer == null || SongService.bassBoost == null || SongService.presetReverb == null) {
            ToastHelper.show(activity, R.string.G3, activity, 0);
            activity.startService(new Intent(activity, SongService.class).setAction("ACTION_REFRESH_EQUALIZER"));
            return;
        }
        try {
            // Reading band 0's center frequency probes whether the equalizer still works; if it
            // throws, the screen is not opened.
            Flog.debug("afafaffaf== "+SongService.equalizer.getCenterFreq((short) 0));
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.show(activity, R.string.G3, activity, 0);
            return;
        }

        ((MainActivity) activity).addFragmentWithCustomAnimation( new EqualizerFragment());
        AppUtil.showAd(getActivity());
    }
    /**
     * Switches off whichever tab currentType names, so callers must invoke it before changing
     * currentType.
     */
    public final void resetTabIcons() {
        switch (currentType) {
            case HOME:
                homeIcon.setAnimation("ic_home_off.json");
                homeIcon.playAnimation();
                homeLabel.setVisibility(View.GONE);
                break;
            case SONG:
                songsIcon.setAnimation("ic_songs_off.json");
                songsIcon.playAnimation();
                songsLabel.setVisibility(View.GONE);
                break;
            case ALBUM:
                albumIcon.setAnimation("ic_album_off.json");
                albumIcon.playAnimation();
                albumLabel.setVisibility(View.GONE);
                break;
            case PLAYLIST:
                playlistIcon.setAnimation("ic_playlist_off.json");
                playlistIcon.playAnimation();
                playlistLabel.setVisibility(View.GONE);
                break;
            case ARTIST:
                artistIcon.setAnimation("ic_artists_off.json");
                artistIcon.playAnimation();
                artistLabel.setVisibility(View.GONE);
                break;
        }
    }
    @Override
    public void onClick(View v) {
        // Ids are compared in an if-chain; an id with no branch does nothing.
        int id = v.getId();
        if(id == R.id.J8) {
            openDrawer();
        } else if(id == R.id.O8) {
            openSearch();
        } else if(id == R.id.cb) {
            // Registers this fragment as the theme listener so onThemeSelected reloads the
            // background after a new theme is chosen.
            ThemeFragment themeFragment = new ThemeFragment();
            themeFragment.themeListener = this;
            ((MainActivity) activity).addFragmentWithCustomAnimation( themeFragment);
            closeDrawer();
            AppUtil.showAd(getActivity());
        } else if(id == R.id.ab) {
            ((MainActivity) activity).addFragmentWithCustomAnimation( new SettingsFragment());
            closeDrawer();
            AppUtil.showAd(getActivity());
        } else if(id == R.id.Ya) {
            ((MainActivity) activity).addFragmentWithFadeAnimation( new GenresFragment());
            closeDrawer();
        } else if(id == R.id.Xa) {
            ((MainActivity) activity).addFragmentWithCustomAnimation( new FolderFragment());
            closeDrawer();
            AppUtil.showAd(getActivity());
        } else if(id == R.id.Va) {
            // The equalizer and sleep timer items leave the drawer open.
            openEqualizer();
        } else if(id == R.id.bb) {
            closeDrawer();
            AppUtil.shareApp(activity);
        } else if(id == R.id.Wa) {
            closeDrawer();
            AppUtil.sendFeedbackEmail(activity, activity.getPackageName(), "feedback@app.example");
        } else if(id == R.id.db) {
            showSleepTimerDialog();
            AppUtil.showAd(getActivity());
        } else if(id == R.id.K3) {
            // Tab buttons pass true so the pager moves to the tapped page.
            selectSongsTab(true);
        } else if(id == R.id.O2) {
            selectAlbumTab(true);
        } else if(id == R.id.P2) {
            selectArtistTab(true);
        } else if(id == R.id.l3) {
            selectHomeTab(true);
        } else if(id == R.id.x3) {
            selectPlaylistTab(true);
        }
    }
    
    
    @Override
    public void onDestroyView() {
        // Clears the tab icon animations before the view is torn down; the null checks cover a
        // view destroyed before initViews bound the icons.
        if ( homeIcon != null ) homeIcon.clearAnimation();
        if ( songsIcon != null ) songsIcon.clearAnimation();
        if ( albumIcon != null ) albumIcon.clearAnimation();
        if ( playlistIcon != null ) playlistIcon.clearAnimation();
        if ( artistIcon != null ) artistIcon.clearAnimation();
        super.onDestroyView();
    }
    
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views exist from here on, so all binding happens in initViews.
        initViews(view);
        // With this fragment as lifecycle owner, the result listener is removed when the fragment
        // is destroyed; each "SHOW_EQUALIZER" result redraws the theme icon from the equalizer
        // switch.
        getParentFragmentManager().setFragmentResultListener("SHOW_EQUALIZER", this, (key, bundle) -> updateThemeIcon(key, bundle));
    }
    
    /**
     * Icon depends only on the stored alarm switch, not on whether the alarm time has passed.
     */
    public void updateSleepIcon() {
        boolean isTimerOn = PrefUtils.getAlarmSwitch(activity);
        sleepIcon.setImageResource(isTimerOn?R.drawable.H9:R.drawable.G9);
    }
    
    /**
     * Reloads the mini player cover and the songs, albums, artists and playlists tabs; the home
     * tab is not refreshed.
     */
    public void refreshLibraryData() {
        List<Fragment> fragments = this.getChildFragmentManager().getFragments();
        for(Fragment fragment : fragments) {
            if(fragment != null && fragment.isAdded()) {
                if(fragment instanceof PlayMinibarFragment) {
                    ((PlayMinibarFragment)fragment).loadCoverImage();
                }
                if(fragment instanceof TabSongsFragment) {
                    ((TabSongsFragment)fragment).refreshSongList();
                }
                if(fragment instanceof TabAlbumsFragment) {
                    ((TabAlbumsFragment)fragment).refreshAdapter();
                }
                if(fragment instanceof TabArtistsFragment) {
                    ((TabArtistsFragment)fragment).refreshArtists();
                }
                if(fragment instanceof TabPlaylistsFragment) {
                    ((TabPlaylistsFragment)fragment).refreshPlaylists();
                }
            }
        }
    }
    
    /**
     * Reloads the home tab's recently added list and restores the songs tab list.
     */
    public void refreshHomeAndSongs() {
        List<Fragment> fragments = this.getChildFragmentManager().getFragments();
        for(Fragment fragment : fragments) {
            if(fragment != null && fragment.isAdded()) {
                if(fragment instanceof TabHomeFragment) {
                    ((TabHomeFragment)fragment).reloadLastAdded();
                }
                if(fragment instanceof TabSongsFragment) {
                    ((TabSongsFragment)fragment).restoreSongList();
                }
            }
        }
    }
    /**
     * Updates the mini player's favorite icon and the home tab's favorites.
     */
    public void refreshMiniBarAndHome() {
        List<Fragment> fragments = this.getChildFragmentManager().getFragments();
        for(Fragment fragment : fragments) {
            if(fragment != null && fragment.isAdded()) {
                if(fragment instanceof PlayMinibarFragment) {
                    ((PlayMinibarFragment)fragment).updateFavoriteIcon();
                }
                if(fragment instanceof TabHomeFragment) {
                    ((TabHomeFragment)fragment).reloadFavorites();
                }
            }
        }
    }
    
    public void refreshPlaylistTabs() {
        List<Fragment> fragments = this.getChildFragmentManager().getFragments();
        for(Fragment fragment : fragments) {
            if(fragment != null && fragment.isAdded()) {
                if(fragment instanceof TabPlaylistsFragment) {
                    ((TabPlaylistsFragment)fragment).fetchPlaylists();
                }
            }
        }
    }
    public void refreshHomeTab() {
        List<Fragment> fragments = this.getChildFragmentManager().getFragments();
        for(Fragment fragment : fragments) {
            if(fragment != null && fragment.isAdded()) {
                if(fragment instanceof TabHomeFragment) {
                    ((TabHomeFragment)fragment).reloadHistory();
                }
            }
        }
    }
    /**
     * Stops after the first home tab found, so at most one instance is refreshed.
     */
    public void refreshFirstHomeTab() {
        List<Fragment> fragments = this.getChildFragmentManager().getFragments();
        for(Fragment fragment : fragments) {
            if(fragment != null && fragment.isAdded()) {
                if(fragment instanceof TabHomeFragment) {
                    ((TabHomeFragment)fragment).reloadFavorites();
                    break;
                }
            }
        }
    }
    /**
     * Stops after the first playlists tab found, so at most one instance is refreshed.
     */
    public void refreshFirstPlaylistTab() {
        List<Fragment> fragments = this.getChildFragmentManager().getFragments();
        for(Fragment fragment : fragments) {
            if(fragment != null && fragment.isAdded()) {
                if(fragment instanceof TabPlaylistsFragment) {
                    ((TabPlaylistsFragment)fragment).fetchPlaylists();
                    break;
                }
            }
        }
    }


    /**
     * The key and bundle are ignored; the icon follows the equalizer switch preference alone.
     */
    private void updateThemeIcon(String key, Bundle bundle) {
        themeIcon.setImageResource(PrefUtils.getEqualizerSwitch(activity)?R.drawable.m8:R.drawable.l8);
    }

    /**
     * Static forwarders below take the instance as an explicit argument and read, write or call
     * the matching member directly.
     */
    public static ImageView getThemeIcon(HomeFragment $this) {
        return $this.themeIcon;
    }

    public static int getSleepMinutes(HomeFragment $this) {
        return $this.sleepMinutes;
    }

    public static float getSleepTimerValue(HomeFragment $this) {
        return $this.sleepTimerValue;
    }

    public static void setSleepMinutes(HomeFragment $this, int i) {
        $this.sleepMinutes = i;
    }

    public static void setSleepTimerValue(HomeFragment $this, float f) {
        $this.sleepTimerValue = f;
    }

    public static void pagerSelectAlbum(HomeFragment $this, boolean updatePager) {
        $this.selectAlbumTab(updatePager);
    }

    public static void pagerSelectArtist(HomeFragment $this, boolean updatePager) {
        $this.selectArtistTab(updatePager);
    }

    public static void pagerSelectHome(HomeFragment $this, boolean updatePager) {
        $this.selectHomeTab(updatePager);
    }

    public static void pagerSelectPlaylist(HomeFragment $this, boolean updatePager) {
        $this.selectPlaylistTab(updatePager);
    }

    public static void pagerSelectSongs(HomeFragment $this, boolean updatePager) {
        $this.selectSongsTab(updatePager);
    }

    public static FragmentActivity getHostActivity(HomeFragment $this) {
        return $this.activity;
    }

    /**
     * Tab identities kept in currentType; the constant order matches the pager page order.
     */
    public enum TYPE {
        HOME,
        SONG,
        ALBUM,
        ARTIST,
        PLAYLIST;

        /**
         * Returns a new array on each call, so callers may change it freely.
         */
        public static TYPE[] allTypes() {
            return new TYPE[] {
                    HOME, SONG, ALBUM, ARTIST, PLAYLIST
            };
        }
    }
}
