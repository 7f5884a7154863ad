/*
 * Drives a compact now-playing bar: title, artist, rotating cover art, a progress bar, and
 * play/pause and favorite buttons. bindViews finds the views and builds a progress Runnable that
 * reschedules itself every 100 ms on the shared handler. bindSongInfo then reads the saved song to
 * fill the views, start or stop the cover rotation, and refresh the favorite icon. Clicks set the
 * animatePlayPause or animateFavorite flags before acting, and the next refresh consumes each flag
 * once to play a Lottie animation instead of setting a static image. onDestroyView stops the
 * updater and animations and drops the handler.
 */
package com.bs.musicplayer.ui.fragment;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.bs.musicplayer.R;
import com.bs.musicplayer.base.BaseFragment;
import com.bs.musicplayer.bean.Song;
import com.bs.musicplayer.controller.SongController;
import com.bs.musicplayer.db.MyDAO;
import com.bs.musicplayer.multiselection.AlbumArtRequests;
import com.bs.musicplayer.multiselection.PathArtRequests;
import com.bs.musicplayer.player.DefaultRequestOptionsKt;
import com.bs.musicplayer.service.SongService;
import com.bs.musicplayer.ui.activity.MainActivity;
import com.bs.musicplayer.utils.Utilities;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

public class PlayMinibarFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Runs the progress loop on the thread that created the fragment; onDestroyView sets it to
     * null, and bindViews creates a new one when the view is rebuilt.
     */
    public Handler handler = new Handler();
    public Runnable progressUpdater;
    public ProgressBar progressBar;
    public ImageView coverView;
    public TextView titleView, artistView;
    public LottieAnimationView playPauseView;
    public LottieAnimationView favoriteView;
    /**
     * One-shot flags: a click sets them, and bindSongInfo or updateFavoriteIcon clears them after
     * playing the matching animation once.
     */
    public boolean animatePlayPause = false;
    public boolean animateFavorite = false;
    public ObjectAnimator rotationAnimator;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    public final void bindViews(View v) {

        v.findViewById(R.id.layout_minibar).setOnClickListener(this);
        v.findViewById(R.id.btn_play_pause).setOnClickListener(this);
        v.findViewById(R.id.btn_favorite).setOnClickListener(this);

        coverView = v.findViewById(R.id.img_cover);
        titleView = v.findViewById(R.id.tv_song_title);
        artistView = v.findViewById(R.id.tv_song_artist);
        progressBar = v.findViewById(R.id.progress_song);
        favoriteView = v.findViewById(R.id.lottie_favorite);
        playPauseView = v.findViewById(R.id.lottie_play_pause);

        // The handler is null after an earlier onDestroyView, so a recreated view needs a new one
        // before the updater can be posted.
        if (handler == null) {
            handler = new Handler();
        }

        progressUpdater = new Runnable() {
            @Override
            public void run() {
                try {
                    Song song = SongController.loadSavedSong(getHostActivity(PlayMinibarFragment.this));
                    long duration = song != null ? song.getDuration() : 0;
                    // With no active player, the position counts as 0, so the bar shows no
                    // progress.
                    long currentPosition = SongService.mediaPlayer != null ? SongService.mediaPlayer.getCurrentPosition() : 0;

                    // Clamps the position to the duration before computing the percent: a position
                    // of 30000 ms against a 20000 ms song is passed as 20000.
                    int percent = Utilities.getProgressPercent(currentPosition > duration ? duration : currentPosition, duration);

                    progressBar.setProgress(percent);

                    // The repost sits inside the try, so a NullPointerException anywhere above it
                    // ends the loop until something posts the updater again.
                    handler.postDelayed(this, 100);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        };

        // bindSongInfo runs before rotationAnimator is assigned below, so on this first call its
        // rotation block is skipped; the cover only starts turning on a later bindSongInfo.
        bindSongInfo();
        updateFavoriteIcon();

        // One full turn every 8 seconds at constant speed, restarting without end until cancelled
        // or paused.
        rotationAnimator = ObjectAnimator.ofFloat(coverView, View.ROTATION, 0f, 360f);
        rotationAnimator.setDuration(8000);
        rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotationAnimator.setRepeatMode(ObjectAnimator.RESTART);
        rotationAnimator.setInterpolator(new LinearInterpolator());
    }

    /**
     * Only flips the stored favorite state and closes the DAO; the icon changes on the next
     * updateFavoriteIcon call.
     */
    public final void addCurrentSongToFavorites() {
        Song song = SongController.loadSavedSong(activity);

        MyDAO myDAO = new MyDAO(activity);
        myDAO.open();
        myDAO.toggleFavorite(activity, song);
        myDAO.close();
    }

    public void loadCoverImage() {
        Song song = SongController.loadSavedSong(activity);
        if (song == null) return;

        // An album id of 0 means the art is loaded by file path, with disk and memory caching
        // turned off and high priority. Otherwise album art is used, and the album id serves as
        // the Glide signature so each album gets its own cache entry.
        if (song.getAlbumId() == 0) {
            RequestOptions options = ((RequestOptions) DefaultRequestOptionsKt.defaultRequestOptions())
                    .placeholder(R.drawable.img_default_cover)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .priority(Priority.HIGH);

            PathArtRequests.buildRequest(song, Glide.with(this), options).into(coverView);
        } else {
            RequestOptions options = ((RequestOptions) DefaultRequestOptionsKt.defaultRequestOptions())
                    .placeholder(R.drawable.img_default_cover)
                    .signature(new ObjectKey(song.getAlbumId()));

            AlbumArtRequests.buildRequest(song, Glide.with(this), options).into(coverView);
        }
    }

    public void updateFavoriteIcon() {
        Song song = SongController.loadSavedSong(activity);

        MyDAO myDAO = new MyDAO(activity);
        myDAO.open();
        // Without a saved song, the icon shows the not-favorite state.
        boolean isFavorite = song != null && myDAO.isFavorite(song);

        if (favoriteView != null) {
            // Consumes the flag set by the favorite click, so only the refresh right after a tap
            // animates; other refreshes set a static drawable.
            if (animateFavorite) {
                animateFavorite = false;
                favoriteView.setAnimation(isFavorite ? "ic_farvorites_on.json" : "ic_farvorites_off_2.json");
                favoriteView.playAnimation();
            } else {
                favoriteView.setImageResource(isFavorite ? R.drawable.ic_favorite_on : R.drawable.ic_favorite_off);
            }
        }

        // The DAO stays open from the query to here and is closed on every path through the
        // method.
        myDAO.close();
    }

    public final void bindSongInfo() {
        Song song = SongController.loadSavedSong(activity);
        // With no saved song, the views keep their previous content and no progress update is
        // scheduled.
        if (song == null)
            return;

        titleView.setText(song.getSongTitle());
        artistView.setText(song.getSongArtist());

        if (song.getAlbumId() == 0) {
            RequestOptions options = ((RequestOptions) DefaultRequestOptionsKt.defaultRequestOptions())
                    .placeholder(R.drawable.img_default_cover)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .override(90, 90);

            PathArtRequests.buildRequest(song, Glide.with(this), options).into(coverView);
        } else {
            RequestOptions options = ((RequestOptions) DefaultRequestOptionsKt.defaultRequestOptions())
                    .placeholder(R.drawable.img_default_cover)
                    .signature(new ObjectKey(song.getAlbumId()));

            AlbumArtRequests.buildRequest(song, Glide.with(this), options).into(coverView);
        }

        if (handler != null && progressUpdater != null) {
            // Starts the progress loop 100 ms from now; calling this again while the loop is
            // running schedules an additional runnable on the same handler.
            handler.postDelayed(progressUpdater, 100);
        }

        if (playPauseView != null) {
            if (animatePlayPause) {
                animatePlayPause = false;
                // Chooses the Lottie file from the service's playing flag; the flag is cleared
                // first so later refreshes fall back to static images.
                playPauseView.setAnimation(SongService.playing ? "ic_play.json" : "ic_pause.json");
                playPauseView.playAnimation();
            } else {
                playPauseView.setImageResource(SongService.playing ? R.drawable.ic_minibar_playing : R.drawable.ic_minibar_paused);
            }
        }


        if (rotationAnimator != null) {
            if (SongService.playing) {
                // continue rotating from the current angle
                Object animatedValue = rotationAnimator.getAnimatedValue();
                // Resumes from the current angle instead of jumping back to 0: if the cover is at
                // 90°, the next run animates from 90° to 450°.
                float currentRotation = animatedValue != null ? (Float) animatedValue : 0f;
                rotationAnimator.setFloatValues(currentRotation, currentRotation + 360f);
                rotationAnimator.start();
            } else {
                // When playback is not running, the cover snaps back to upright and any running
                // rotation is cancelled.
                coverView.setRotation(0f);
                if (rotationAnimator.isRunning()) {
                    rotationAnimator.cancel();
                }
            }
        }

        updateFavoriteIcon();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Every button does nothing when no song is saved.
        Song song = SongController.loadSavedSong(activity);
        if (song == null)
            return;
        switch (view.getId()) {
            case R.id.layout_minibar:
                ((MainActivity) activity).addFragmentWithSlideAnimation(new NowPlayingFragment());
                break;
            case R.id.btn_play_pause:
                // The flag is set before the toggle so the next refresh animates the new
                // play/pause state.
                animatePlayPause = true;
                SongController.togglePlayPause(activity);
                break;
            case R.id.btn_favorite:
                animateFavorite = true;
                addCurrentSongToFavorites();
                break;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_play_minibar, container, false);
    }

    @Override
    public void onDestroyView() {
        // Removing callbacks stops the self-posting updater from touching views that are being
        // destroyed.
        if (handler != null && progressUpdater != null) {
            handler.removeCallbacks(progressUpdater);
            handler = null;
        }

        if (playPauseView != null) {
            playPauseView.clearAnimation();
        }

        if (favoriteView != null) {
            favoriteView.clearAnimation();
        }

        if (rotationAnimator != null && rotationAnimator.isRunning()) {
            rotationAnimator.cancel();
        }

        // The superclass is called last, after all animations and callbacks tied to this view have
        // been stopped.
        super.onDestroyView();
    }

    public void refreshSongInfo() {
        bindSongInfo();
    }

    /**
     * Pausing keeps the animator's current angle, so resumeAnimations can continue from it.
     */
    public void pauseAnimations() {
        if (playPauseView != null) {
            playPauseView.setAnimation("ic_pause.json");
            playPauseView.playAnimation();
        }
        if (rotationAnimator != null) {
            rotationAnimator.pause();
        }
    }

    public void resumeAnimations() {
        if (playPauseView != null) {
            playPauseView.setAnimation("ic_play.json");
            playPauseView.playAnimation();
        }
        // The updater is re-posted only if the handler still exists, so this does nothing after
        // onDestroyView.
        if (handler != null && progressUpdater != null) {
            handler.postDelayed(progressUpdater, 100);
        }
        if (rotationAnimator != null) {
            Object animatedValue = rotationAnimator.getAnimatedValue();
            float currentRotation = animatedValue != null ? (Float) animatedValue : 0f;
            rotationAnimator.setFloatValues(currentRotation, currentRotation + 360f);
            rotationAnimator.start();
        }
    }

    /**
     * Has no null checks: it must only be called while the view is bound and the handler has not
     * been cleared by onDestroyView.
     */
    public void resetProgressView() {
        playPauseView.setAnimation("ic_pause.json");
        playPauseView.playAnimation();
        handler.removeCallbacks(progressUpdater);
        progressBar.setProgress(0);
    }

    public static Handler getHandler(PlayMinibarFragment fragment) {
        return fragment.handler;
    }

    public static ProgressBar getProgressBar(PlayMinibarFragment fragment) {
        return fragment.progressBar;
    }

    /**
     * Lets the progress Runnable reach the inherited activity field through the fragment it was
     * created in.
     */
    public static FragmentActivity getHostActivity(PlayMinibarFragment fragment) {
        return fragment.activity;
    }

}
