/*
 * Drives the full-screen player screen. It binds the transport controls, title, time labels and
 * seek bar to the playback state that SongController, PrefSong and the static fields of
 * SongService hold, and it opens sheets and dialogs for the queue, song actions, playlists, sleep
 * timer, volume and ringtone. User actions go to SongController or to SongService as intent
 * actions; the update and show methods then repaint from the saved state whenever they are called.
 * One handler reposts progressUpdater every 100 ms until a seek or onDestroyView removes it.
 * initViews, run from onViewCreated, must bind the views before any update method touches them.
 */
package com.bs.musicplayer.ui.fragment;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Html;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.bs.musicplayer.R;
import com.bs.musicplayer.application.MyApplication;
import com.bs.musicplayer.base.BaseFragment;
import com.bs.musicplayer.bean.Playlist;
import com.bs.musicplayer.bean.Song;
import com.bs.musicplayer.controller.SongController;
import com.bs.musicplayer.db.MyDAO;
import com.bs.musicplayer.equalizer.VerticalSeekbarCustom;
import com.bs.musicplayer.helper.SimpleItemTouchHelperCallback;
import com.bs.musicplayer.player.DefaultRequestOptionsKt;
import com.bs.musicplayer.receiver.AlarmReceiver;
import com.bs.musicplayer.ringdroid.RingdroidFragment;
import com.bs.musicplayer.ringdroid.ToastHelper;
import com.bs.musicplayer.service.SongService;
import com.bs.musicplayer.ui.activity.MainActivity;
import com.bs.musicplayer.ui.adapter.ListPlayingAdapter;
import com.bs.musicplayer.ui.adapter.PlaylistDialogAdapter;
import com.bs.musicplayer.ui.view.HorizontalProgressWheelView;
import com.bs.musicplayer.utils.AppUtil;
import com.bs.musicplayer.utils.FileUtils;
import com.bs.musicplayer.utils.FirebaseHelper;
import com.bs.musicplayer.utils.Flog;
import com.bs.musicplayer.utils.KeyboardUtil;
import com.bs.musicplayer.utils.PrefSong;
import com.bs.musicplayer.utils.PrefUtils;
import com.bs.musicplayer.utils.SongUtils;
import com.bs.musicplayer.utils.Utilities;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that owns the now-playing views, the queue sheet state and the sleep-timer countdown,
 * and that handles clicks for every control wired in initViews.
 */
public class NowPlayingFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Request code for the system write-settings screen; onActivityResult matches on it to retry
     * setting the ringtone.
     */
    public static final int REQUEST_WRITE_SETTINGS = 713;
    /**
     * Bound to the looper of the thread that creates the fragment. progressUpdater is always
     * posted and removed through this one instance, so removeCallbacks matches every pending copy.
     */
    public final Handler handler = new Handler();
    /**
     * One-shot flag. onClick sets it before toggling, and the next updateFavoriteButton clears it
     * and plays the Lottie transition once; calls after that draw a static image.
     */
    public boolean favoriteJustToggled = false;
    /**
     * Same one-shot rule as favoriteJustToggled, consumed by updateRepeatButton.
     */
    public boolean repeatJustToggled = false;
    /**
     * Same one-shot rule, consumed by updateShuffleButton.
     */
    public boolean shuffleJustToggled = false;
    public TextView titleText;
    public TextView artistText;
    public TextView currentTimeText, totalTimeText;
    public LottieAnimationView playPauseAnimation, shuffleAnimation,
            repeatAnimation, nextAnimation, previousAnimation, favoriteAnimation;
    public ImageView timerIcon;
    public ImageView themeIcon;
    public SeekBar seekBar;
    /**
     * Self-reposting refresh of the time labels and seek bar, created in initViews; it is null
     * until then, which is why the show and update methods check it before posting.
     */
    public Runnable progressUpdater;
    public AudioManager audioManager;
    /**
     * Accumulates fractional wheel movement so small scrolls add up; it is clamped to the range 1
     * to 150.
     */
    public float sleepTimerMinutesFloat = 0;
    /**
     * Whole minutes taken from sleepTimerMinutesFloat; this is the value shown in the dialog and
     * used to compute the alarm time.
     */
    public int sleepTimerMinutes = 0;
    /**
     * At most one countdown exists at a time: every path that starts one cancels and clears the
     * previous one first, and dismissing the dialog cancels it too.
     */
    public CountDownTimer countDownTimer = null;
    /**
     * Assigned when the sleep-timer dialog opens; startSleepTimer and cancelSleepTimer skip the
     * alarm calls while it is null.
     */
    public AlarmManager alarmManager;

    //for current play
    public final List<Song> playingSongs = new ArrayList<>();
    /**
     * Row index last highlighted in the queue sheet, or -1 before the sheet is shown.
     * scrollToCurrentSong uses it to redraw the old row when the song changes.
     */
    public int currentIndex = -1;
    public RecyclerView playingListView;
    /**
     * Created in showPlayingQueue over playingSongs; it stays null until then, and the row-refresh
     * code in several methods is skipped while it is null.
     */
    public ListPlayingAdapter playingAdapter;
    /**
     * Attached to the queue list in showPlayingQueue; startDragHolder relies on it being set
     * before a drag handle is touched.
     */
    public ItemTouchHelper itemTouchHelper;

    /**
     * Repaints title, favorite and progress, moves the queue highlight, then asks each added
     * TabPlayingFragment child to reload its cover; fragments that are not added are skipped.
     */
    public void refreshAll() {
        updateSongInfo();
        scrollToCurrentSong();
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (Fragment f : fragments) {
            if (f != null && f.isAdded()) {
                if (f instanceof TabPlayingFragment) {
                    ((TabPlayingFragment) f).reloadCover();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.z1, container, false);
    }

    /**
     * Pops this screen through MainActivity first, then shows an ad from the hosting activity.
     */
    public void closeNowPlaying() {
        ((MainActivity) activity).popCurrentFragment();
        AppUtil.showAd(getActivity());
    }

    /**
     * Two-page pager adapter: position 0 holds the visualizer tab and position 1 the playing tab,
     * which initViews selects on start.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            // With this behavior, only the page on screen reaches the resumed state; the other
            // page stays started.
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new TabVisualizerFragment();
                case 1:
                    return new TabPlayingFragment();
                default:
                    // Not reached while getCount returns 2, since the pager only asks for
                    // positions 0 and 1.
                    return null;
            }
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    /**
     * Entry point for setting the saved song as ringtone. With no saved song it shows an error
     * toast. Without write-settings permission it opens the system screen, and onActivityResult
     * finishes the job.
     */
    public final void checkWriteSettingsAndSetRingtone() {
        Song song = SongController.loadSavedSong(activity);
        if (song == null) {
            ToastHelper.show(activity, R.string.R7, activity, Toast.LENGTH_SHORT);
            return;
        }
        // Settings.System.canWrite exists from API 23; setActualDefaultRingtoneUri writes a system
        // setting, so this permission is needed first.
        if (!Settings.System.canWrite(activity)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            // Started for a result so onActivityResult can re-check the permission when the user
            // returns.
            startActivityForResult(intent, REQUEST_WRITE_SETTINGS);
        } else {
            setSongAsRingtone();
        }
    }

    /**
     * Stops the notification if playback is running, then opens RingdroidFragment for the given
     * file and id. A successful cut adds the new file to the library and asks MainActivity to
     * refresh its lists.
     */
    public final void openRingtoneEditor(String songPath, long songId) {
        if (SongService.playing) {
            SongController.stopNotification(activity);
        }
        ((MainActivity) activity).addFragmentWithFadeAnimation(RingdroidFragment
                .newInstance(songId, songPath, new RingdroidFragment.OnCutSuccessListener() {
                    @Override
                    public void onCutSuccess(String path) {
                        MyApplication.addSong(activity, path);
                        // mainHandler is static and may be null, so the refresh message is sent
                        // only when it exists.
                        if (MainActivity.mainHandler != null) {
                            MainActivity.mainHandler.sendEmptyMessage(MainActivity.MSG_REFRESH_LISTS);
                        }
                    }

                    @Override
                    public void onCutError() {
                        ToastHelper.show(activity, R.string.G3, activity, Toast.LENGTH_SHORT);
                    }
                }));
        AppUtil.showAd(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not consulted, because the settings screen does not report the grant; the
        // permission is queried again instead, and the ringtone is set only if it is now granted.
        if (requestCode == REQUEST_WRITE_SETTINGS) {
            if (!Settings.System.canWrite(activity)) {
                ToastHelper.show(activity, R.string.v9, activity, Toast.LENGTH_SHORT);
            } else {
                setSongAsRingtone();
            }
        }
    }

    /**
     * Swaps the play/pause Lottie asset and plays it. It then redraws the queue row at the saved
     * position, if that index lies inside playingSongs, so the row's playing look updates.
     */
    public void showPlayingState() {
        if (playPauseAnimation != null) {
            playPauseAnimation.setAnimation("ic_pause.json");
            playPauseAnimation.playAnimation();
        }
        if (playingAdapter != null) {
            int pos = PrefSong.getSongPosition(activity);
            if (pos >= 0 && pos < playingSongs.size()) {
                playingAdapter.notifyItemChanged(pos);
            }
        }
    }

    /**
     * Mirror of showPlayingState for the paused look. It also posts progressUpdater so the labels
     * and bar show where playback stopped.
     */
    public void showPausedState() {
        if (playPauseAnimation != null) {
            playPauseAnimation.setAnimation("ic_play.json");
            playPauseAnimation.playAnimation();
        }
        if (progressUpdater != null) {
            handler.postDelayed(progressUpdater, 100);
        }
        if (playingAdapter != null) {
            int pos = PrefSong.getSongPosition(activity);
            if (pos >= 0 && pos < playingSongs.size()) {
                playingAdapter.notifyItemChanged(pos);
            }
        }
    }

    /**
     * Reads the repeat mode from SongController. Right after a toggle it plays the matching Lottie
     * asset once; otherwise it sets a static drawable.
     */
    public void updateRepeatButton() {
        if (repeatAnimation == null) return;
        int repeatMode = SongController.getRepeat(activity);
        if (repeatJustToggled) {
            repeatJustToggled = false;
            // Mode 1 maps to the one-song asset, 2 to the all asset and 0 to off. Any other value
            // sets nothing, and playAnimation then replays whatever composition was loaded before.
            switch (repeatMode) {
                case 1:
                    repeatAnimation.setAnimation("ic_reload_1.json");
                    break;
                case 2:
                    repeatAnimation.setAnimation("ic_reload_A.json");
                    break;
                case 0:
                    repeatAnimation.setAnimation("ic_reload_off.json");
                    break;
            }
            repeatAnimation.playAnimation();
        } else {
            switch (repeatMode) {
                case 1:
                    repeatAnimation.setImageResource(R.drawable.Z8);
                    break;
                case 2:
                    repeatAnimation.setImageResource(R.drawable.X8);
                    break;
                case 0:
                    repeatAnimation.setImageResource(R.drawable.Y8);
            }
        }
    }

    /**
     * Marks the saved song as a ringtone in MediaStore, then makes its content URI the default
     * ringtone. A missing song or any failure along the way shows the same error toast.
     */
    public final void setSongAsRingtone() {
        Song song = SongController.loadSavedSong(activity);
        if (song == null) {
            ToastHelper.show(activity, R.string.R7, activity, Toast.LENGTH_SHORT);
            return;
        }
        try {
            long songId = song.getSongId();
            ContentValues values = new ContentValues();
            // The _ID value is repeated in the content values, and the where clause on _ID limits
            // the update to this one row.
            values.put(MediaStore.MediaColumns._ID, songId);
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            activity.getContentResolver().update(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    values,
                    MediaStore.MediaColumns._ID + "=" + songId,
                    null
            );
            Uri newUri = ContentUris.withAppendedId(
                    Uri.parse("content://media/external/audio/media"), songId
            );
            RingtoneManager.setActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE, newUri);
            Toast.makeText(activity, activity.getString(R.string.f8), Toast.LENGTH_SHORT).show();
        } catch (Throwable t) {
            ToastHelper.show(activity, R.string.R7, activity, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Binds every click target to onClick and caches the views the update methods need. It then
     * builds the pager, creates progressUpdater and the seek listener, and paints the first state.
     * It must run before any update method, since those dereference these fields.
     */
    public final void initViews(View rootView) {
        rootView.findViewById(R.id.j3).setOnClickListener(this);
        rootView.findViewById(R.id.p3).setOnClickListener(this);
        rootView.findViewById(R.id.O3).setOnClickListener(this);
        rootView.findViewById(R.id.g3).setOnClickListener(this);
        rootView.findViewById(R.id.o3).setOnClickListener(this);
        rootView.findViewById(R.id.J3).setOnClickListener(this);
        rootView.findViewById(R.id.E3).setOnClickListener(this);
        rootView.findViewById(R.id.y3).setOnClickListener(this);
        rootView.findViewById(R.id.u3).setOnClickListener(this);
        rootView.findViewById(R.id.r3).setOnClickListener(this);
        rootView.findViewById(R.id.i3).setOnClickListener(this);
        rootView.findViewById(R.id.I3).setOnClickListener(this);
        rootView.findViewById(R.id.P3).setOnClickListener(this);

        titleText = rootView.findViewById(R.id.dm);
        artistText = rootView.findViewById(R.id.cl);
        currentTimeText = rootView.findViewById(R.id.am);
        totalTimeText = rootView.findViewById(R.id.Zl);
        playPauseAnimation = rootView.findViewById(R.id.qc);
        shuffleAnimation = rootView.findViewById(R.id.uc);
        repeatAnimation = rootView.findViewById(R.id.tc);
        nextAnimation = rootView.findViewById(R.id.pc);
        previousAnimation = rootView.findViewById(R.id.sc);
        favoriteAnimation = rootView.findViewById(R.id.nc);
        timerIcon = rootView.findViewById(R.id.N9);
        themeIcon = rootView.findViewById(R.id.k9);
        seekBar = rootView.findViewById(R.id.dh);
        CirclePageIndicator indicator = rootView.findViewById(R.id.v4);
        ViewPager pager = rootView.findViewById(R.id.Gm);
        // The adapter uses the child fragment manager, so the tab fragments belong to this
        // fragment and refreshAll can find them there.
        pager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
        indicator.setViewPager(pager);
        indicator.setStrokeWidth(getResources().getDimension(R.dimen.r1));
        // Opens on the playing tab at index 1, not the visualizer.
        pager.setCurrentItem(1);

        nextAnimation.setAnimation("ic_next.json");
        previousAnimation.setAnimation("ic_pre.json");
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);

        // Each run reads position and duration, updates both labels and the bar, then posts itself
        // again 100 ms later, so it keeps looping until removed.
        progressUpdater = new Runnable() {
            @Override
            public void run() {
                try {
                    Song song = SongController.loadSavedSong(activity);
                    long totalDuration = (song != null) ? song.getDuration() : 0;
                    long currentPosition = 0;
                    // The live player's position and duration override the saved song's duration
                    // whenever the player exists.
                    if (SongService.mediaPlayer != null) {
                        currentPosition = SongService.mediaPlayer.getCurrentPosition();
                        totalDuration = SongService.mediaPlayer.getDuration();
                    }
                    // Clamps the position so the label never shows past the end; for example, a
                    // position of 185000 against a duration of 180000 shows 180000.
                    if (currentPosition > totalDuration) {
                        currentPosition = totalDuration;
                    }
                    totalTimeText.setText(Utilities.formatTime(totalDuration));
                    // With zero duration, the current time is fixed at 00:00 instead of a
                    // formatted position.
                    if (totalDuration == 0) {
                        currentTimeText.setText("00:00");
                    } else {
                        currentTimeText.setText(Utilities.formatTime(currentPosition));
                    }
                    int progress = Utilities.getProgressPercent(currentPosition, totalDuration);
                    seekBar.setProgress(progress);
                    handler.postDelayed(this, 100);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        };


        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Progress also changes when the updater itself calls setProgress. The updater
                // posts itself again only after setProgress returns, so this removal drops other
                // pending copies and the running loop continues as a single chain.
                handler.removeCallbacks(progressUpdater);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                try {
                    handler.removeCallbacks(progressUpdater);
                    Song song = SongController.loadSavedSong(activity);
                    long totalDuration = (song != null) ? song.getDuration() : 0;
                    // Converts the bar position back to milliseconds using the saved song's
                    // duration, cast to int, and stores it in the static seekPosition before the
                    // intent is sent.
                    SongService.seekPosition = Utilities.getPercentOfDuration(seekBar.getProgress(), (int) totalDuration);
                    // The service receives this action with seekPosition already set, then the
                    // refresh loop restarts 100 ms later.
                    activity.startService(new Intent(activity, SongService.class).setAction("ACTION_UPDATE_TIME_TASK"));
                    handler.postDelayed(progressUpdater, 100);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        });

        // Paints the initial title, repeat, shuffle and timer state from saved preferences, since
        // no toggle flag is set yet.
        updateSongInfo();
        updateRepeatButton();
        updateShuffleButton();
        updateTimerIcon();
        FirebaseHelper.logEvent("on_show_now_playing");
    }


    /**
     * Opens the queue as a bottom sheet. It reloads playingSongs from the saved list, enables drag
     * reordering through itemTouchHelper, and scrolls to the saved index. The sheet's two header
     * views close the sheet or open showMoreMenu.
     */
    public final void showPlayingQueue() {
        FirebaseHelper.logEvent("on_show_list_queue");
        currentIndex = PrefSong.getSongPosition(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.O0, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.Fm);
        dialog.setContentView(view);
        ((View) view.getParent()).setBackgroundColor(Color.TRANSPARENT);
        playingListView = dialog.findViewById(R.id.eg);
        // The list is cleared and refilled, not replaced, because the field is final and the
        // adapter holds this same list instance.
        playingSongs.clear();
        playingSongs.addAll(SongController.loadSongList(activity));
        // The adapter receives a drag-start callback that goes to itemTouchHelper, which is
        // assigned a few lines below, before any row can be touched.
        playingAdapter = new ListPlayingAdapter(this, playingSongs, holder -> startDragHolder(holder));
        playingAdapter.listener = (from, to) -> onQueueMoved(from, to);
        playingListView.setLayoutManager(new LinearLayoutManager(activity));
        playingListView.setAdapter(playingAdapter);
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(playingAdapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(playingListView);
        int currentPos = SongController.getSavedIndex(activity);
        // Only the upper bound is checked here; an index at or past the list size skips the
        // scroll.
        if (currentPos < playingSongs.size()) {
            playingListView.scrollToPosition(currentPos);
        }
        View closeButton = view.findViewById(R.id.j3);
        View moreButton = view.findViewById(R.id.p3);
        closeButton.setOnClickListener(v -> dialog.dismiss());
        moreButton.setOnClickListener(v -> showMoreMenu(moreButton));
        dialog.show();
    }


    /**
     * addAll true adds the whole saved queue to the chosen playlist. false adds only the saved
     * song, and the method returns silently when there is none.
     */
    public final void showAddToPlaylistSheet(final boolean addAll) {
        final Song currentSong = SongController.loadSavedSong(activity);
        if (!addAll && currentSong == null) return;
        View view = LayoutInflater.from(activity).inflate(R.layout.P0, null);
        BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.Fm);
        dialog.setContentView(view);
        ((View) view.getParent()).setBackgroundColor(Color.TRANSPARENT);

        RecyclerView listView = view.findViewById(R.id.fg);
        final List<Playlist> playlists = SongUtils.getPlaylists(activity);
        PlaylistDialogAdapter adapter = new PlaylistDialogAdapter(activity, playlists);
        // Picking an existing playlist dismisses this sheet before adding, so only one sheet is
        // open at a time.
        adapter.listener = playlist -> addToChosenPlaylist(dialog, currentSong, addAll, playlist);
        listView.setLayoutManager(new LinearLayoutManager(activity));
        listView.setAdapter(adapter);

        // The new-playlist view passes the current playlist count on, so the create dialog can
        // suggest the next number.
        view.findViewById(R.id.Qa).setOnClickListener(v -> onNewPlaylistClicked(dialog, currentSong, addAll, playlists, v));

        dialog.show();
    }



    /**
     * Dialog for naming and creating a playlist. On success it adds the current song, or the whole
     * queue when addAll is true, to the new playlist by name.
     */
    public final void showCreatePlaylistDialog(final Song currentSong, final boolean addAll, int size) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.U0);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final EditText inputText = dialog.findViewById(R.id.X5);
        inputText.setFilters(new InputFilter[]{AppUtil.FILE_NAME_FILTER});
        // Suggests the next number: with 3 existing playlists, the default text ends in 4.
        inputText.setText(getString(R.string.za) + " " + (size + 1));
        TextView title = dialog.findViewById(R.id.Ik);
        title.setText(activity.getString(R.string.B2));
        TextView createButton = dialog.findViewById(R.id.Kk);
        TextView cancelButton = dialog.findViewById(R.id.Jk);
        cancelButton.setOnClickListener(v -> dialog.dismiss());
        createButton.setOnClickListener(v -> {
            String playlistName = inputText.getText().toString().trim();
            // An empty or all-space name shows a toast and keeps the dialog open for another try.
            if (inputText.getText() == null || playlistName.isEmpty()) {
                ToastHelper.show(activity, R.string.q9, activity, Toast.LENGTH_SHORT);
                return;
            }
            // Names longer than 100 characters after trimming are refused, and the dialog stays
            // open.
            if (playlistName.length() > 100) {
                ToastHelper.show(activity, R.string.X4, activity, Toast.LENGTH_SHORT);
                return;
            }
            // createPlaylist answers with a string code. The two error codes are matched here, and
            // any other value counts as success.
            switch (SongUtils.createPlaylist(activity, playlistName)) {
                case "PLAYLIST_CREATE_ERROR":
                    dialog.dismiss();
                    ToastHelper.show(activity, R.string.G3, activity, Toast.LENGTH_SHORT);
                    break;
                // When the name already exists, the dialog stays open so the user can change it.
                case "PLAYLIST_EXISTS":
                        ToastHelper.show(activity, R.string.Aa, activity, Toast.LENGTH_SHORT);
                    break;
                default:
                    dialog.dismiss();
                    KeyboardUtil.hideKeyboard(activity, inputText);
                    // The new Playlist is built with an empty song list, because
                    // addSongsToPlaylist uses only its name.
                    addSongsToPlaylist(new Playlist(playlistName, new ArrayList<>()), currentSong, addAll);
                    break;
            }
        });
        dialog.show();
    }

    /**
     * Bottom sheet of actions for the saved song: details, favorite, add to playlist, share, set
     * ringtone and edit ringtone. With no saved song it shows an error toast and opens nothing.
     */
    public final void showSongMenu() {
        Song currentSong = SongController.loadSavedSong(activity);
        if (currentSong == null) {
            ToastHelper.show(activity, R.string.G3, activity, Toast.LENGTH_SHORT);
            return;
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.Q0, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.Fm);
        dialog.setContentView(view);
        ((View) view.getParent()).setBackgroundColor(Color.TRANSPARENT);

        ImageView artwork = view.findViewById(R.id.R8);
        TextView title = view.findViewById(R.id.Rk);
        TextView artist = view.findViewById(R.id.lk);
        View detailLayout = view.findViewById(R.id.d3);
        View addToPlaylistLayout = view.findViewById(R.id.N2);
        View shareLayout = view.findViewById(R.id.I3);
        View ringTone = view.findViewById(R.id.H3);
        View editRingTone = view.findViewById(R.id.b3);
        View favorite = view.findViewById(R.id.i3);
        LottieAnimationView favoriteImg = view.findViewById(R.id.nc);

        try {
            // Takes the text from the last dot on: "a.MP3" yields ".MP3", which matches, so the
            // edit row shows. A path with no dot gives lastIndexOf of -1, substring throws, and
            // the catch hides the row.
            if (currentSong.getSongPath().substring(currentSong.getSongPath().lastIndexOf(".")).trim().equalsIgnoreCase(".mp3")) {
                editRingTone.setVisibility(View.VISIBLE);
            } else {
                editRingTone.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            editRingTone.setVisibility(View.GONE);
        }

        // Album id 0 loads embedded artwork from the file itself, with disk and memory cache off
        // so stale art is not reused.
        if (currentSong.getAlbumId() == 0) {
            RequestOptions options = ((RequestOptions) DefaultRequestOptionsKt.defaultRequestOptions())
                    .placeholder(R.drawable.m9)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .priority(Priority.HIGH);
            Glide.with(this)
                    .load(SongUtils.getEmbeddedArtwork(currentSong.getSongPath()))
                    .apply(options)
                    .into(artwork);

        } else {
            RequestOptions options = ((RequestOptions) DefaultRequestOptionsKt.defaultRequestOptions())
                    .placeholder(R.drawable.m9)
                    .signature(new ObjectKey(currentSong.getAlbumId()));
            Glide.with(this)
                    .load(SongUtils.getAlbumArtUri(currentSong.getAlbumId()))
                    .apply(options)
                    .into(artwork);
        }

        // Gán dữ liệu
        title.setText(currentSong.getSongTitle());
        artist.setText(currentSong.getSongArtist());

        // DB
        MyDAO myDAO = new MyDAO(activity);
        // The DAO is opened just for the favorite lookup and closed right after; the click
        // handlers open their own.
        myDAO.open();
        favoriteImg.setAnimation(myDAO.isFavorite(currentSong) ? "ic_farvorites_off.json" : "ic_farvorites_on.json");
        myDAO.close();

        // ============================
        // Gán sự kiện cho từng mục
        // ============================
        detailLayout.setOnClickListener(v -> openSongDetail(dialog, currentSong, v));
        favorite.setOnClickListener(v -> onFavoriteClicked(currentSong, favoriteImg, v));
        addToPlaylistLayout.setOnClickListener(v -> onAddToPlaylistClicked(dialog, v));
        shareLayout.setOnClickListener(v -> shareSong(dialog, currentSong, v));
        ringTone.setOnClickListener(v -> onSetRingtoneClicked(dialog, v));
        editRingTone.setOnClickListener(v -> onEditRingtoneClicked(dialog, currentSong, v));

        dialog.show();
    }


    @SuppressLint("SetTextI18n")
    public final void showSleepTimerDialog() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.Y0);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final TextView currentSleep = dialog.findViewById(R.id.cm);
        final TextView timeSleep = dialog.findViewById(R.id.bm);
        final TextView start = dialog.findViewById(R.id.Vl);
        final TextView cancel = dialog.findViewById(R.id.Xl);
        TextView close = dialog.findViewById(R.id.gl);
        HorizontalProgressWheelView set_min_range = dialog.findViewById(R.id.dh);
        alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        Intent intent1 = new Intent(activity, AlarmReceiver.class);
        intent1.putExtra("com.alarm.KEY_ALARM_REQUEST_CODE", 111);
        // The receiver intent and request code 1021 are fixed. PendingIntent matching ignores
        // extras, so cancel works on an alarm set from an earlier dialog too.
        final PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, 1021, intent1, AppUtil.getPendingIntentFlags());
        boolean alarmOn = PrefUtils.getAlarmSwitch(activity);

        currentSleep.setVisibility(alarmOn ? View.VISIBLE : View.GONE);
        start.setVisibility(alarmOn ? View.GONE : View.VISIBLE);
        cancel.setVisibility(alarmOn ? View.VISIBLE : View.GONE);

        // The saved absolute alarm time lets the countdown resume after the dialog is reopened;
        // for example, a time 90 s ahead gives a 90000 ms countdown.
        final long alarmTime = PrefUtils.getOldTimer(activity);
        long timerDuration = alarmTime - System.currentTimeMillis();
        // Clears any countdown left from an earlier dialog, so two timers never write to the same
        // labels.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Only more than one second left starts a countdown; otherwise the dialog shows the zero
        // state with the start control.
        if (timerDuration > 1000) {
            countDownTimer = new CountDownTimer(timerDuration, 1000) {
                public void onTick(long l) {
                    // The time left is recomputed from the clock on each tick instead of using the
                    // tick argument, so the label follows the real alarm time.
                    long currentCountdownTime = alarmTime - System.currentTimeMillis();
                    String value = Utilities.formatTime(currentCountdownTime) + " '";
                    currentSleep.setText(value);
                }

                public void onFinish() {
                    currentSleep.setText("0 '");
                    start.setVisibility(View.VISIBLE);
                    cancel.setVisibility(View.GONE);
                }
            }.start();
        } else {
            currentSleep.setText("0 '");
            start.setVisibility(View.VISIBLE);
            cancel.setVisibility(View.GONE);
        }
        // Every opening of the dialog starts the wheel at 15 minutes, whatever was picked before.
        sleepTimerMinutesFloat = 15;
        sleepTimerMinutes = 15;
        timeSleep.setText(sleepTimerMinutes + " min");
        set_min_range.setScrollingListener(new HorizontalProgressWheelView.ScrollingListener() {
            @Override
            public void onScrollStart() {
            }

            @Override
            public void onScroll(float delta, float totalDistance) {
                // Each 33 units of scroll add one minute: from 15.0, a delta of 66 gives 17.0,
                // shown as 17 min. The result is then clamped to 1 to 150.
                sleepTimerMinutesFloat += delta / 33;
                if (sleepTimerMinutesFloat > 150) {
                    sleepTimerMinutesFloat = 150;
                }
                if (sleepTimerMinutesFloat <= 1) {
                    sleepTimerMinutesFloat = 1;
                }
                // The cast truncates, so 16.9 still shows 16 until the float reaches 17.
                int tempInt = (int) sleepTimerMinutesFloat;
                if (tempInt != sleepTimerMinutes)
                    sleepTimerMinutes = (int) sleepTimerMinutesFloat;
                timeSleep.setText(sleepTimerMinutes + " min");

            }

            @Override
            public void onScrollEnd() {
            }

        });
        close.setOnClickListener(view -> dialog.dismiss());
        // Cancels the countdown when the dialog closes, so ticks stop updating views that are no
        // longer shown.
        dialog.setOnDismissListener(d -> {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
        });
        cancel.setOnClickListener(view -> cancelSleepTimer(cancel, start, currentSleep, pendingIntent, view));
        start.setOnClickListener(view -> startSleepTimer(pendingIntent, currentSleep, cancel, start, view));
        dialog.show();
        FirebaseHelper.logEvent("on_show_timer");
    }

    /**
     * Shows a vertical volume slider at the top-start corner without dimming the screen behind it.
     * Every slider change is applied at once to the music stream.
     */
    public final void showVolumeDialog() {
        if (audioManager == null) return;
        View view = LayoutInflater.from(activity).inflate(R.layout.Z0, null);
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.START | Gravity.TOP;
            // Clears only the dim flag and keeps the other window flags.
            layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(layoutParams);
        }
        VerticalSeekbarCustom volumeSeekbar = dialog.findViewById(R.id.ih);
        // The slider range matches the device's music-stream steps, so progress values map one to
        // one onto volume indices.
        volumeSeekbar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        try {
            volumeSeekbar.setProgressDrawable(getResources().getDrawable(R.drawable.H3));
        } catch (Exception e) {
            e.printStackTrace();
        }
        volumeSeekbar.setProgress(currentVolume);
        volumeSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Flags 0 change the volume without showing the system volume UI.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        dialog.show();
        FirebaseHelper.logEvent("on_show_volume");
    }

    /**
     * Right after a toggle, plays the on or off Lottie asset once; otherwise it sets the matching
     * static drawable.
     */
    public void updateShuffleButton() {
        // The shuffle icon state comes from SongController.isShuffle.
        boolean shuffleOn = SongController.isShuffle(activity);
        if (shuffleAnimation == null) return;
        if (shuffleJustToggled) {
            shuffleJustToggled = false;
            shuffleAnimation.setAnimation(shuffleOn ? "ic_shuffle_on.json" : "ic_shuffle_off.json");
            shuffleAnimation.playAnimation();
        } else {
            shuffleAnimation.setImageResource(shuffleOn ? R.drawable.l9 : R.drawable.k9);
        }
    }

    /**
     * Opens the equalizer screen only when all three audio effects on SongService exist and a
     * probe call on the equalizer succeeds.
     */
    public final void openEqualizer() {
        if (SongService.equalizer != null && SongService.bassBoost != null && SongService.presetReverb != null) {
            try {
                // The probe catches an equalizer that exists but throws when used; in that case an
                // error toast shows and nothing opens.
                Flog.debug("afafaffaf== " + SongService.equalizer.getCenterFreq((short) 0));
            } catch (Exception e) {
                e.printStackTrace();
                ToastHelper.show(activity, R.string.G3, activity, Toast.LENGTH_SHORT);
                return;
            }

            ((MainActivity) activity).addFragmentWithCustomAnimation(new EqualizerFragment());
            AppUtil.showAd(getActivity());
        } else {
            ToastHelper.show(activity, R.string.G3, activity, Toast.LENGTH_SHORT);
            // With any effect missing, the service is asked to rebuild its effects, so a later tap
            // can find them present.
            activity.startService(new Intent(activity, SongService.class).setAction("ACTION_REFRESH_EQUALIZER"));
        }
    }

    @SuppressLint("NonConstantResourceId")
    public final void showMoreMenu(View v) {
        PopupMenu popupMenu = new PopupMenu(activity, v);
        popupMenu.getMenuInflater().inflate(R.menu.d, popupMenu.getMenu());
        popupMenu.getMenu().findItem(R.id.N2).setTitle(Html.fromHtml(wrapColorFont(activity.getString(R.string.K), "#ffffff")));
        popupMenu.getMenu().findItem(R.id.X2).setTitle(Html.fromHtml(wrapColorFont(activity.getString(R.string.b2), "#ffffff")));

        popupMenu.setOnMenuItemClickListener(this::onPopupMenuItemClick);
        popupMenu.show();
    }

    /**
     * Reads the favorite state of the saved song, counted as false when there is none, and draws
     * it on the main favorite control, animating only after a toggle.
     */
    public void updateFavoriteButton() {
        Song currentSong = SongController.loadSavedSong(activity);
        MyDAO myDAO = new MyDAO(activity);
        myDAO.open();
        boolean isFavorite = (currentSong != null) && myDAO.isFavorite(currentSong);
        if (favoriteAnimation != null) {
            if (favoriteJustToggled) {
                favoriteJustToggled = false;
                favoriteAnimation.setAnimation(isFavorite ? "ic_farvorites_on.json" : "ic_farvorites_off.json");
                favoriteAnimation.playAnimation();
            } else {
                favoriteAnimation.setImageResource(isFavorite ? R.drawable.f7 : R.drawable.d7);
            }
        }
        myDAO.close();
    }

    /**
     * Wraps the text in a font tag for Html.fromHtml; for example, ("Add", "#ffffff") gives <font
     * color=#ffffff>Add</font>.
     */
    public final String wrapColorFont(String content, String color) {
        return "<font color=" + color + ">" + content + "</font>";
    }

    /**
     * Flips the saved song's favorite state in the database; the icon is repainted separately by
     * updateFavoriteButton.
     */
    public final void toggleFavorite() {
        Song currentSong = SongController.loadSavedSong(activity);
        MyDAO myDAO = new MyDAO(activity);
        myDAO.open();
        myDAO.toggleFavorite(activity, currentSong);
        myDAO.close();
    }

    /**
     * Toggles the given song, then reads the new state back, so the sheet's icon shows the stored
     * result and not a guess.
     */
    public final void updateFavoriteSong(Song song, LottieAnimationView favoriteImg) {
        MyDAO myDAO = new MyDAO(activity);
        myDAO.open();
        myDAO.toggleFavorite(activity, song);
        boolean isFavorite = myDAO.isFavorite(song);
        if (favoriteImg != null) {
            favoriteImg.setAnimation(isFavorite ? "ic_farvorites_on.json" : "ic_farvorites_off.json");
            favoriteImg.playAnimation();
        }
        myDAO.close();
    }

    /**
     * Paints title, artist, play/pause image and favorite state, then posts progressUpdater. With
     * no saved song it returns before any of this, so the updater is not posted either.
     */
    public final void updateSongInfo() {
        Song currentSong = SongController.loadSavedSong(activity);
        if (currentSong == null) return;
        titleText.setText(currentSong.getSongTitle());
        artistText.setText(currentSong.getSongArtist());
        // Cập nhật icon Play/Pause dựa trên SongService.playing
        if (playPauseAnimation != null) {
            playPauseAnimation.setImageResource(
                    SongService.playing ? R.drawable.A8 : R.drawable.w8
            );
        }
        updateFavoriteButton();
        if (progressUpdater != null) {
            handler.postDelayed(progressUpdater, 100);
        }
    }

    /**
     * Moves the queue highlight to the saved index. Both the new row and the previously
     * highlighted row are redrawn; for example, moving from 3 to 5 redraws rows 5 and 3.
     */
    public final void scrollToCurrentSong() {
        if (playingAdapter == null) return;
        int newIndex = SongController.getSavedIndex(activity);
        // Scroll tới bài đang phát
        if (newIndex >= 0 && newIndex < playingSongs.size() && playingListView != null) {
            playingListView.scrollToPosition(newIndex);
            playingAdapter.notifyItemChanged(newIndex);
        }
        if (currentIndex >= 0 && currentIndex < playingSongs.size()) {
            playingAdapter.notifyItemChanged(currentIndex);
        }
        // Stored even when out of range, so the next call still compares against the latest saved
        // index.
        currentIndex = newIndex;
    }


    /**
     * Returns the controls to the stopped look: play image, zero time and empty bar. The views
     * must already be bound by initViews.
     */
    public void resetProgressUi() {
        playPauseAnimation.setImageResource(R.drawable.w8);
        currentTimeText.setText(Utilities.formatTime(0));
        seekBar.setProgress(0);
        if (playingAdapter != null) {
            int pos = PrefSong.getSongPosition(activity);
            if (pos >= 0 && pos < playingSongs.size()) {
                playingAdapter.notifyItemChanged(pos);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // Registered after initViews, because the listener sets themeIcon, which initViews
        // assigns; it refreshes the icon from the equalizer switch.
        getParentFragmentManager().setFragmentResultListener("SHOW_EQUALIZER", this, (requestKey, result) -> {
            themeIcon.setImageResource(PrefUtils.getEqualizerSwitch(activity) ? R.drawable.b7 : R.drawable.a7);
        });
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        // Routes every view registered in initViews to its action. Ads follow the sleep-timer and
        // queue actions.
        switch (v.getId()) {
            case R.id.j3:
                closeNowPlaying();
                break;
            case R.id.p3:
                showSongMenu();
                break;
            case R.id.P3:
                showVolumeDialog();
                break;
            case R.id.O3:
                showSleepTimerDialog();
                AppUtil.showAd(getActivity());
                break;
            case R.id.g3:
                openEqualizer();
                break;
            case R.id.o3:
                showPlayingQueue();
                AppUtil.showAd(getActivity());
                break;
            case R.id.J3:
                // The flag is set before the toggle, so the repaint that follows the change plays
                // the transition once.
                shuffleJustToggled = true;
                SongController.toggleShuffle(activity);
                break;
            case R.id.E3:
                // Same ordering as shuffle: flag first, then the mode change.
                repeatJustToggled = true;
                SongController.toggleRepeat(activity);
                break;
            case R.id.y3:
                if (previousAnimation != null) {
                    previousAnimation.playAnimation();
                }
                SongController.playPreviousSong(activity);
                break;
            case R.id.u3:
                SongController.togglePlayPause(activity);
                break;
            case R.id.r3:
                if (nextAnimation != null) {
                    nextAnimation.playAnimation();
                }
                SongController.playNextSong(activity);
                break;
            case R.id.i3:
                favoriteJustToggled = true;
                toggleFavorite();
                break;
            case R.id.I3:
                // Sharing is skipped silently when there is no saved song.
                Song currentSong = SongController.loadSavedSong(activity);
                if (currentSong == null) {
                    break;
                }
                Uri uri = FileUtils.getFileUri(activity, new File(currentSong.getSongPath()));
                AppUtil.shareFile(activity, uri);
                break;
            default:
                break;
        }
    }


    /**
     * Called by the queue adapter's drag handle; itemTouchHelper is set in showPlayingQueue before
     * the list is shown.
     */
    private void startDragHolder(RecyclerView.ViewHolder holder){
        itemTouchHelper.startDrag(holder);
    }

    /**
     * After a drag moves a row, re-reads the saved position, so the next scrollToCurrentSong
     * redraws the correct old row.
     */
    private void onQueueMoved(int from, int to){
        currentIndex = PrefSong.getSongPosition(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The equalizer switch may change on another screen, so the icon is re-read from
        // preferences on each resume.
        themeIcon.setImageResource(
                PrefUtils.getEqualizerSwitch(activity)
                        ? R.drawable.b7
                        : R.drawable.a7
        );
    }

    @Override
    public void onDestroyView() {
        // Stops the refresh loop before the views go away, so it does not keep running against a
        // destroyed view.
        handler.removeCallbacks(progressUpdater);
        if (playPauseAnimation != null) {
            playPauseAnimation.clearAnimation();
        }
        if (shuffleAnimation != null) {
            shuffleAnimation.clearAnimation();
        }
        if (repeatAnimation != null) {
            repeatAnimation.clearAnimation();
        }
        if (nextAnimation != null) {
            nextAnimation.clearAnimation();
        }
        if (previousAnimation != null) {
            previousAnimation.clearAnimation();
        }
        if (favoriteAnimation != null) {
            favoriteAnimation.clearAnimation();
        }
        super.onDestroyView();
    }

    /**
     * Closes the playlist picker first, then adds to the chosen playlist.
     */
    private void addToChosenPlaylist(BottomSheetDialog sheetDialog, Song currentSong, boolean addAll, Playlist playlist) {
        sheetDialog.dismiss();
        addSongsToPlaylist(playlist, currentSong, addAll);
    }

    /**
     * Adds the whole saved queue, or the single song when addAll is false, to the playlist matched
     * by name. It then asks MainActivity to refresh home and playlists, and closes the DAO at the
     * end.
     */
    public final void addSongsToPlaylist(Playlist playlist, Song currentSong, boolean addAll) {
        MyDAO myDAO = new MyDAO(activity);
        myDAO.open();
        if (addAll) {
            // Copies the saved list into a new ArrayList, since the DAO call takes an ArrayList.
            ArrayList<Song> songs = new ArrayList<>();
            songs.addAll(SongController.loadSongList(activity));
            myDAO.addSongsToPlaylist(activity, songs, playlist.getName());
            ToastHelper.show(activity, R.string.O, activity, Toast.LENGTH_SHORT);
        } else {
            // The DAO answers with a string code: the error code and the already-in-playlist code
            // get their own toasts, and anything else counts as added.
            switch (myDAO.addSongToPlaylist(activity, currentSong, playlist.getName())) {
                case "ADD_SONG_ERROR":
                    ToastHelper.show(activity, R.string.G3, activity, Toast.LENGTH_SHORT);
                    break;
                case "ADD_SONG_AVAILABLE":
                    ToastHelper.show(activity, R.string.Cb, activity, Toast.LENGTH_SHORT);
                    break;
                default:
                    ToastHelper.show(activity, R.string.O, activity, Toast.LENGTH_SHORT);
                    break;
            }
        }
        if (MainActivity.mainHandler != null) {
            MainActivity.mainHandler.sendEmptyMessage(MainActivity.MSG_UPDATE_HOME_AND_PLAYLISTS);
        }
        myDAO.close();
    }

    /**
     * Schedules the broadcast alarm for the picked minutes, saves the switch and the absolute
     * time, swaps the visible controls, and starts a countdown on the dialog labels.
     */
    private void startSleepTimer(PendingIntent alarmIntent,
                                 TextView currentSleep,
                                 TextView cancel,
                                 TextView start,
                                 View v) {
        // Zero minutes schedule nothing.
        if (sleepTimerMinutes == 0) {
            return;
        }
        PrefUtils.setAlarmSwitch(activity, true);
        // Minutes to milliseconds: 15 minutes is 15 * 1000 * 60 = 900000 ms after now.
        long alarmMillis = System.currentTimeMillis() + sleepTimerMinutes * 1000L * 60;
        if (alarmManager != null) {
            // From API 31, exact alarms need permission. When it is granted,
            // setExactAndAllowWhileIdle fires even in idle mode; otherwise the alarm falls back to
            // inexact set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (alarmManager.canScheduleExactAlarms()) {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmMillis, alarmIntent);
                } else {
                    alarmManager.set(AlarmManager.RTC_WAKEUP, alarmMillis, alarmIntent);
                }
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, alarmMillis, alarmIntent);
            }
            // Saved only when the alarm was scheduled; showSleepTimerDialog reads it to resume the
            // countdown.
            PrefUtils.setOldTimer(activity, alarmMillis);
        }
        currentSleep.setVisibility(View.VISIBLE);
        String timeSetSleep = sleepTimerMinutes + "'";
        currentSleep.setText(timeSetSleep);
        cancel.setVisibility(View.VISIBLE);
        start.setVisibility(View.GONE);
        updateTimerIcon();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Measured again after the UI updates, so the countdown length reflects the time already
        // passed.
        long duration = alarmMillis - System.currentTimeMillis();
        countDownTimer = new CountDownTimer(duration, 1000) {
            public void onTick(long millisUntilFinished) {
                long rawTime = alarmMillis - System.currentTimeMillis();
                String value = Utilities.formatTime(rawTime) + " '";
                currentSleep.setText(value);
            }
            public void onFinish() {
                currentSleep.setText("0 '");
                start.setVisibility(View.VISIBLE);
                cancel.setVisibility(View.GONE);
            }
        }.start();
    }

    /**
     * Hides the countdown, shows the start control, clears the saved switch and cancels the
     * pending broadcast, then repaints the timer icon.
     */
    private void cancelSleepTimer(TextView cancel,
                                  TextView start,
                                  TextView currentSleep,
                                  PendingIntent alarmIntent,
                                  View view) {
        cancel.setVisibility(View.GONE);
        start.setVisibility(View.VISIBLE);
        currentSleep.setVisibility(View.GONE);
        PrefUtils.setAlarmSwitch(activity, false);
        currentSleep.setVisibility(View.GONE);
        if (alarmManager != null) {
            // Cancel matches on the same request code and intent as the scheduled alarm.
            alarmManager.cancel(alarmIntent);
        }
        updateTimerIcon();
    }

    /**
     * Closes the song sheet, opens the detail screen for the song, then shows an ad.
     */
    private void openSongDetail(BottomSheetDialog sheetDialog, Song currentSong, View v) {
        sheetDialog.dismiss();
        ((MainActivity) activity).addFragmentWithFadeAnimation(DetailFragment.newInstance(currentSong));
        AppUtil.showAd(activity);
    }

    /**
     * Sets the timer icon from the saved alarm switch, and redraws the playing row in the queue
     * when the sheet has been opened.
     */
    public void updateTimerIcon() {
        boolean alarmOn = PrefUtils.getAlarmSwitch(activity);
        timerIcon.setImageResource(alarmOn ? R.drawable.H9 : R.drawable.G9);
        if (playingAdapter != null) {
            int pos = PrefSong.getSongPosition(activity);
            if (pos >= 0 && pos < playingSongs.size()) {
                playingAdapter.notifyItemChanged(pos);
            }
        }
    }

    /**
     * Handles the more menu: one entry adds the whole queue to a playlist, the other reduces the
     * queue to the saved song.
     */
    private boolean onPopupMenuItemClick(MenuItem item) {
        int menuItemId = item.getItemId();
        if (menuItemId == R.id.N2) {
            showAddToPlaylistSheet(true);
            return true;
        } else if (menuItemId != R.id.X2) {
            // Ids outside this menu return false, so the click is reported as not handled.
            return false;
        } else {
            // This replaces the whole saved queue with the current song alone at position 0. The
            // service rebuilds its shuffle list only when SongController.isShuffle is true.
            ArrayList<Song> songLoad = new ArrayList<>();
            songLoad.add(SongController.loadSavedSong(activity));
            SongController.saveSongList(activity, songLoad);
            PrefSong.setSongPosition(activity, 0);
            if (SongController.isShuffle(activity)){
                activity.startService(new Intent(activity, SongService.class).setAction("ACTION_REFRESH_LIST_SHUFFLE"));
            }
            // Keeps the open queue sheet in step with the saved list, in the same list instance
            // the adapter reads.
            playingSongs.clear();
            playingSongs.addAll(songLoad);
            if (playingAdapter != null) {
                playingAdapter.notifyDataSetChanged();
            }

            return true;
        }
    }

    /**
     * Closes the sheet, then shares the song file through a URI built by FileUtils.
     */
    private void shareSong(BottomSheetDialog sheetDialog, Song currentSong, View v) {
        sheetDialog.dismiss();
        Uri uri = FileUtils.getFileUri(activity, new File(currentSong.getSongPath()));
        AppUtil.shareFile(activity, uri);
    }

    /**
     * Closes the sheet before the write-settings check, which may leave for the system settings
     * screen.
     */
    private void onSetRingtoneClicked(BottomSheetDialog sheetDialog, View v) {
        sheetDialog.dismiss();
        checkWriteSettingsAndSetRingtone();
    }

    /**
     * Closes the sheet and opens the editor for this song's path and id.
     */
    private void onEditRingtoneClicked(BottomSheetDialog sheetDialog, Song currentSong, View v) {
        sheetDialog.dismiss();
        openRingtoneEditor(currentSong.getSongPath(), currentSong.getSongId());
    }

    /**
     * Closes the song sheet before opening the picker for the single saved song.
     */
    private void onAddToPlaylistClicked(BottomSheetDialog sheetDialog, View v) {
        sheetDialog.dismiss();
        showAddToPlaylistSheet(false);
    }

    private void onFavoriteClicked(Song currentSong, LottieAnimationView favoriteImg, View v) {
        // Toggles and animates the icon inside the song sheet; the main favorite control is
        // repainted separately.
        updateFavoriteSong(currentSong, favoriteImg);
    }

    private void onNewPlaylistClicked(BottomSheetDialog sheetDialog, Song currentSong, boolean addAll, List<Playlist> playlists, View dialogView) {
        sheetDialog.dismiss();
        // The current count feeds the default name, for example 0 playlists suggests number 1.
        int size = playlists.size();
        showCreatePlaylistDialog(currentSong, addAll, size);
    }
}
