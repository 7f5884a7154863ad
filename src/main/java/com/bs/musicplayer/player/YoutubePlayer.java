/*
 * Builds and owns an ExoPlayer for a StreamInfo: loadStream destroys any previous player, builds a
 * new one, resolves a MediaSource through the video resolver on a background task, then sets that
 * source and prepares. The track selector, load control, renderers factory and resolver are made
 * once in the constructor and reused by every player that initPlayer builds. Player events come
 * back through this listener: each onEvents reads the current media item's tag to update the
 * stream list and selected index, and state, size and error changes are passed to the optional
 * OnPlaybackListener. Quality changes re-resolve the current stream and swap the source at the
 * current position. Controls and getters do nothing or return defaults until a player exists.
 */
package com.bs.musicplayer.player;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bs.musicplayer.player.helper.AudioReactor;
import com.bs.musicplayer.player.helper.ListHelper;
import com.bs.musicplayer.player.helper.LoadController;
import com.bs.musicplayer.player.helper.PlayerDataSource;
import com.bs.musicplayer.player.helper.PlayerHelper;
import com.bs.musicplayer.player.mediaitem.MediaItemTag;
import com.bs.musicplayer.player.playback.ExpandableSurfaceView;
import com.bs.musicplayer.player.playback.SurfaceHolderCallback;
import com.bs.musicplayer.player.resolve.VideoPlaybackResolver;
import com.bs.musicplayer.task.BAsyncTask;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.List;

import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.VideoStream;

/** Wraps an ExoPlayer instance for stream playback, with quality selection and playback controls. */
public class YoutubePlayer implements Player.Listener {
//----------------------------------------------------------------------------------------------------------------------------------

    public static final String TAG = "YoutubePlayer";
    /**
     * Made once but shared by every ExoPlayer that initPlayer builds, since a new player is
     * created on each reset.
     */
    @NonNull public final DefaultTrackSelector trackSelector; // default track selector class, track selection processess
    @NonNull public final VideoPlaybackResolver videoResolver; // returns media source of the selected stream
    /**
     * Passed as the load control to each player built in initPlayer.
     */
    @NonNull public final LoadController loadController; //Controls when and how player selects the data source and how much to load.
    @NonNull public final RenderersFactory renderersFactory;//A factory for creating renderers whcih are like exoplayer video component etc
    @NonNull public final SharedPreferences sharedPreferences; //default shared preferences of the context



    //--------------------------------Playback parameters --------------------------------------//
    //AUdio reactor to set the player and onAudiochange listener etc
    public AudioReactor audioReactor;

    //Main exoplayer windiw to interact with the player
    public ExoPlayer player;

    //Playback listener for playback
    @Nullable public OnPlaybackListener playbackListener;

    //player type videoo by default
    public enum PlayerType {
        VIDEO, AUDIO, POPUP;
        /**
         * Returns a new array on each call, so a caller may change it without affecting other
         * callers.
         */
        public static PlayerType[] all() { return new PlayerType[]{VIDEO, AUDIO, POPUP};}
    }
    /**
     * Only VIDEO makes the quality resolver use the main-player resolution rules; AUDIO and POPUP
     * both use the popup rules.
     */
    public PlayerType playerType = PlayerType.VIDEO;

    //Quality streams list of selected source no that will be playe currently
    @Nullable public List<VideoStream> availableStreams;
    // default selected index of selected url from available stream
    public int selectedStreamIndex = -1;




    //---------------------------Other flags Play/pause and surface flags -----------------------//
    /* playWhenReady - whether playback starts as soon as the player is ready
  repeatMode : Controls playback of Video look exoplayer repeat modes */

    public boolean playWhenReady = true;
    public boolean resumeOnPrepare = false;
    /**
     * Kept in step with the player only when one exists, because setRepeatMode drops calls made
     * before initPlayer.
     */
    public int repeatMode = Player.REPEAT_MODE_OFF;


    //playback parameters like playback speed pitch etc
    public float playbackSpeed = 1.0f;
    /**
     * These fields hold the values last passed to setPlaybackParameters before rounding; the
     * player itself receives the rounded ones.
     */
    public float playbackPitch = 1.0f;
    public boolean skipSilence = false;

    /**
     * Hook called by initPlayer after the player, listener and audio reactor are set up and before
     * the surface is attached; empty here so subclasses can override it.
     */
    public void onPlayerCreated(){

    }

    /* Video surface; the ExpandableSurfaceView handles the resize mode and aspect ratio */

    public final ExpandableSurfaceView surfaceView;
    /**
     * Non-null only between initSurface and releaseSurface; releaseSurface needs it to unregister
     * from the holder.
     */
    @Nullable public SurfaceHolderCallback surfaceHolderCallback;

//--------------------------------------------------------------------------------------------//

    public boolean verticalVideo = false;
    public final Context context;

    //Runs background tasks like resolving the media source
    public BAsyncTask asyncTask = new BAsyncTask();


    //-------------------------------------------------------------------------------------------//
    public YoutubePlayer(@NonNull final Context context, ExpandableSurfaceView youTubePlayerView) {
        // No ExoPlayer is built here; the first one is created when loadStream calls resetPlayer,
        // so the playback controls are no-ops until then.
        this.context = context;
        surfaceView = youTubePlayerView;

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        initState();

        this.trackSelector = new DefaultTrackSelector(context, PlayerHelper.getQualitySelector());
        // The resolver gets a data source with a fresh bandwidth meter, plus the quality resolver
        // below, which reads playerType when it is called rather than now.
        this.videoResolver = new VideoPlaybackResolver( context, new PlayerDataSource(context,new DefaultBandwidthMeter.Builder(context).build()), createQualityResolver());
        this.loadController = new LoadController();
        this.renderersFactory = new DefaultRenderersFactory(context);
    }

    public final void initState() {
    }

    @NonNull
    public final VideoPlaybackResolver.QualityResolver createQualityResolver() {
        // Each method picks the ListHelper rule set through isVideoType at the time it is called,
        // so changing playerType affects later resolutions.
        return new VideoPlaybackResolver.QualityResolver() {
            @Override
            public int getOverrideResolutionIndex(@NonNull final List<VideoStream> sortedVideos, @Nullable final String playbackQuality) {
                return isVideoType()
                        ? ListHelper.getResolutionIndex(context, sortedVideos, playbackQuality)
                        : ListHelper.getPopupResolutionIndex(context, sortedVideos, playbackQuality);
            }

            @Override
            public int getDefaultResolutionIndex(@NonNull final List<VideoStream> availableStreams) {
                return isVideoType()
                        ? ListHelper.getDefaultResolutionIndex(context, availableStreams)
                        : ListHelper.getPopupDefaultResolutionIndex(context, availableStreams);
            }
        };
    }

    /**
     * Replaces the stream list and selected index with those carried by the media item tag, then
     * tells the listener so it can refresh what getResolutions returns.
     */
    private void applyQuality(@NonNull final MediaItemTag.Quality quality) {
        availableStreams = quality.sortedVideoStreams;
        selectedStreamIndex = quality.selectedVideoStreamIndex;
        if (playbackListener != null) playbackListener.onStreamsChanged();
    }

    private void applyTag(@Nullable final MediaItemTag tag) {
        // Reference comparison: onEvents fires for many event batches, and the tag's quality and
        // stream info are applied only when the current item's tag object changes.
        if (tag == currentTag) {
            return;
        }
        currentTag = tag;
        tag.getMaybeQuality().ifPresent(this::applyQuality);
        tag.getMaybeStreamInfo().ifPresent(YoutubePlayer::logStreamInfo);
    }

    // logs the stream info of the current media item
    public static void logStreamInfo(@NonNull final StreamInfo streamInfo) {
        Log.d(TAG, "ExoPlayer - onEvents() update stream info: " + streamInfo.getName());
    }

    // resolver
    public void loadStream(StreamInfo info, boolean playWhenReady){
        // The stored playWhenReady is used for the new player, and resetPlayer carries over the
        // current repeat mode, speed, pitch and skip-silence settings.
        this.playWhenReady = playWhenReady;
        resetPlayer(repeatMode, playbackSpeed, playbackPitch, skipSilence, playWhenReady, resumeOnPrepare);

        // The media source is resolved in the background; on failure nothing is set and the
        // listener's onError is called.
        asyncTask.executeAsync(() -> resolveMediaSource(info), new BAsyncTask.Callback<MediaSource>() {
            @Override public void onComplete(MediaSource data) {
                // Reads the player field when the result arrives, so the source goes to whichever
                // player is current at that moment.
                getExoPlayer(YoutubePlayer.this).setMediaSource(data);
                YoutubePlayer.this.player.prepare();
            }
            @Override public void onFailure(int error_code, Exception e) {
                if (playbackListener != null) playbackListener.onError();
            }
        });
    }
    @Nullable public MediaItemTag currentTag;

    public final void handleIntent(Intent intent){

    }
//------------------------------------Player initialization functions-------------------------------//
    public final void resetPlayer(int repeatMode, float speed, float pitch, boolean skipSilence, boolean playWhenReady, boolean resumeOnPrepare){
        // Destroying first releases the old player and surface before a new player is built;
        // repeat mode and parameters come after, because both setters only reach a player that
        // exists.
        destroyPlayer();
        initPlayer(playWhenReady);
        setRepeatMode(repeatMode);
        setPlaybackParameters(speed, pitch,skipSilence);
    }
    public final void initPlayer(boolean playOnReady) {
        Log.d(TAG,"initPlayer() called with: playOnReady = ["+playOnReady+"]");

        // Each player reuses the track selector, load control and renderers factory created once
        // in the constructor.
        player = new ExoPlayer.Builder(context, renderersFactory)
                .setTrackSelector(trackSelector)
                .setLoadControl(loadController)
                .build();
        // Registers this object so the Player.Listener callbacks below receive this player's
        // events.
        player.addListener(this);
        player.setPlayWhenReady(playOnReady);
        player.setSeekParameters(PlayerHelper.getSeekParameters(context));
        // The network wake mode keeps the device awake for streaming, and the next call has
        // ExoPlayer pause when audio output becomes noisy, for example when headphones are
        // unplugged.
        player.setWakeMode(C.WAKE_MODE_NETWORK);
        player.setHandleAudioBecomingNoisy(true);
        // A new AudioReactor is made for each player; destroyPlayer disposes the previous one.
        audioReactor = new AudioReactor(context, player);
        onPlayerCreated();
        // Done last, because the surface callback is constructed with the new player.
        initSurface();
    }
//---------------------------------------------------------------------------------------------------//

//----------controlling function
    public void pause(){
        // Audio focus is abandoned before pausing; play does the reverse, requesting focus before
        // it starts playback.
        if (audioReactor == null || isPlayerNull()) return;
        audioReactor.abandonAudioFocus();
        player.pause();
    }
    public void play() {
        if (audioReactor == null || isPlayerNull()) return;
        audioReactor.requestAudioFocus();
        player.play();
    }
    public void togglePlayPause() {
        // isPlaying reads the player's playWhenReady, so a player that is buffering with
        // playWhenReady set counts as playing and gets paused.
        if(isPlaying()) pause();
        else play();
    }
    public void seekTo(long position){
        if (audioReactor == null || isPlayerNull()) return;
        player.seekTo(position);
    }
//-----------------------------------------------------------------------------------------------//

    public int getBufferedPercent() {
        if (audioReactor == null || isPlayerNull()) return 0;
        return player.getBufferedPercentage();
    }
    public int getPercentPosition(){
        if (audioReactor == null || isPlayerNull()) return 0;
        // Example: position 30000 ms of a 120000 ms duration gives 3000000 / 120000 = 25.
        return (int) ((player.getCurrentPosition() * 100f) / player.getDuration());
    }
    public long getCurrentPosition(){
        if (audioReactor == null || isPlayerNull()) return 0;
        return player.getCurrentPosition();
    }
    public long getDuration(){
        if (audioReactor == null || isPlayerNull()) return 0;
        return player.getDuration();
    }
    public long getPositionFromPercent(int percent) {
        if (audioReactor == null || isPlayerNull()) return 0;
        // Example: 25 percent of a 200000 ms duration gives 25 * 200000 / 100 = 50000 ms.
        return (long) ((percent * 1f * player.getDuration()) / 100f);
    }

    //---------------------------------------------------------------------------------



    //----------------------------------------Getter setter functions-------------------------------------//
    public void setPlaybackParameters(float speed, float pitch, boolean skipSilence) {
        //-------------------------------------------------------------rounding off floats
        float roundSpeed =  Math.round(speed*100f)/100f;
        // Both values are rounded to two decimals; for example 1.256 becomes Math.round(125.6) =
        // 126, then 126 / 100 = 1.26.
        float roundPitch = Math.round(pitch*100f)/100f;
        //set all values
        playbackSpeed = speed;
        // The fields keep the unrounded values, while prefs and the player get the rounded ones.
        playbackPitch = pitch;
        this.skipSilence = skipSilence;
        // Prefs are written even when no player exists yet.
        PlayerHelper.savePlaybackParametersToPrefs(this, roundSpeed, roundPitch, skipSilence);

        // Without a player only the fields and prefs are updated.
        if (isPlayerNull()) return;
        player.setPlaybackParameters(new PlaybackParameters(roundSpeed, roundPitch));
        player.setSkipSilenceEnabled(skipSilence);
    }
//----------------------------player surface operations--------------------------------------------//
    public final void initSurface(){
        // Drops any earlier callback first, so only one callback is registered on the holder at a
        // time.
        releaseSurface();
        surfaceHolderCallback = new SurfaceHolderCallback(context, player);
        surfaceView.getHolder().addCallback(surfaceHolderCallback);
        Surface surface = surfaceView.getHolder().getSurface();
        // If the surface already exists it is attached now instead of waiting for the callback to
        // report it.
        if (surface.isValid()) {
            player.setVideoSurface(surface);
        }
    }
    public final void releaseSurface(){
        // Does nothing when no callback is registered, so a second call after release has no
        // effect.
        if (surfaceHolderCallback != null) {
            if (surfaceView != null) surfaceView.getHolder().removeCallback(surfaceHolderCallback);
            surfaceHolderCallback.release();
            surfaceHolderCallback = null;
        }
    }

    /**
     * Parallel to PLAYBACK_SPEED_LABELS: the same index gives a speed and its label, seven entries
     * each.
     */
    public final static float[] PLAYBACK_SPEEDS = {0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 1.75f, 2.0f};
    public final static String[] PLAYBACK_SPEED_LABELS = {"0.5", "0.75", "1.0", "1.25", "1.5", "1.75", "2.0"};

    /**
     * Hook run at the end of release, after the player is destroyed; empty here so subclasses can
     * override it.
     */
    public void onReleased() {}
    public void release(){
        // The task runner is shut down before the player is destroyed, then the onReleased hook
        // runs.
        asyncTask.shutdown();
        destroyPlayer();
        onReleased();
    }
//----------destroy everything
    public final void destroyPlayer() {
        Log.d(TAG,"destroyPlayer() called");
        // The surface callback, which was built with this player, is released before the player
        // itself.
        releaseSurface();
        if (!isPlayerNull()) {
            // The listener is removed before stop and release, so state changes caused by stopping
            // are not passed on to playbackListener.
            player.removeListener(this);
            player.stop();
            player.release();
        }
        if (audioReactor != null) {
            audioReactor.dispose();
        }
    }
//------------------------------------------------------------------------------------------------//
    @Override public void onEvents(@NonNull Player player, @NonNull Player.Events events) {
        Player.Listener.super.onEvents(player, events);
        // If the current media item carries a tag, applyTag uses it to update the stream list and
        // selected index.
        MediaItemTag.from(player.getCurrentMediaItem()).ifPresent(this::applyTag);
    }
    @Override public void onPlayerError(final PlaybackException error) {
        Log.d(TAG,"ExoPlayer onPlayerError 111111111: " + error.getMessage());
        // Playback errors reach the listener through the same onError that load failures in
        // loadStream use.
        if (playbackListener != null) playbackListener.onError();
    }
    @Override public void onPlaylistMetadataChanged(final MediaMetadata metadata) {
        Log.d(TAG,"ExoPlayer onPlaylistMetadataChanged 2222222222: " + metadata);
    }
    @Override public void onPlaybackParametersChanged(final PlaybackParameters playbackParameters) {
        Log.d(TAG, "ExoPlayer - playbackParameters(), speed = ["+playbackParameters.speed+"], pitch = ["+playbackParameters.pitch+"]");
    }
    @Override public void onVideoSizeChanged(final VideoSize videoSize) {
        Log.d(TAG,"onVideoSizeChanged() called with: width / height = ["+videoSize.width+" / "+videoSize.height+" = "+((float) videoSize.width / videoSize.height)+"], unappliedRotationDegrees = ["+videoSize.unappliedRotationDegrees+"], pixelWidthHeightRatio = ["+videoSize.pixelWidthHeightRatio+"]");
        surfaceView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        // Example: a 1920 x 1080 video gives a ratio of 1.777..., which the view then fits.
        surfaceView.setAspectRatio(((float)videoSize.width / videoSize.height));
        // A 1080 x 1920 video counts as vertical; a square one does not.
        verticalVideo = videoSize.width < videoSize.height;
        Log.d(TAG,"onVideoSizeChanged() isVerticalVideo = "+verticalVideo);
        if (playbackListener != null) playbackListener.onVideoSizeChanged(videoSize);
    }
    @Override public void onPositionDiscontinuity(final Player.PositionInfo oldPosition, final Player.PositionInfo newPosition, int discontinuityReason) {
        Log.d(TAG,"ExoPlayer - onPositionDiscontinuity() called with " +
                "oldPositionIndex = ["+oldPosition.mediaItemIndex+"], " +
                "oldPositionMs = ["+oldPosition.positionMs+"], " +
                "newPositionIndex = ["+newPosition.mediaItemIndex+"], " +
                "newPositionMs = ["+newPosition.positionMs+"], " +
                "discontinuityReason = ["+discontinuityReason+"]");
    }

@Override public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
    Log.d(TAG,"ExoPlayer - onPlayWhenReadyChanged() called with: " +
            "playWhenReady = ["+playWhenReady+"], reason = ["+reason+"]");
    if (playbackListener != null) playbackListener.onPlayWhenReadyChanged(playWhenReady);
}
@Override public void onPlaybackStateChanged(int playbackState) {
    Log.d(TAG,"ExoPlayer - onPlaybackStateChanged() called with: " +
            "playbackState = ["+playbackState+"]");
    if (playbackListener != null) playbackListener.onPlaybackStateChanged(playbackState);
}

@Override public void onPlayerErrorChanged(@Nullable PlaybackException error) {
    Log.d(TAG,"ExoPlayer onPlayerErrorChanged 2222222222: " + (error != null ? error.getMessage() : null));
}



    // resolve videoStream media source from the given stream info
    private MediaSource resolveMediaSource(StreamInfo info) throws Exception {
      // Declares Exception, so a failed resolve is left to the background task that runs this
      // method.
      return videoResolver.resolve(info);
    }

    /// playBack Speed
    public void setPlaybackSpeed(float speed) {
        // Keeps the current pitch and skip-silence as read from the player; with no player these
        // are pitch 1.0 and skip-silence false.
        setPlaybackParameters(speed, getPlaybackPitch(), isSkipSilence());
    }
    public float getPlaybackSpeed() {
        // Reads the player's value, not the playbackSpeed field, and gives 1.0 when no player
        // exists.
        return getPlaybackParams().speed;
    }
    public void selectBoundaryStream(boolean next) {
        if (availableStreams == null) return;
        // true picks the first stream and false the last; with an empty list the index becomes 0
        // or -1, the check below fails and nothing is loaded.
        selectedStreamIndex = next ? 0 : availableStreams.size() - 1;
        if(selectedStreamIndex >= 0 && selectedStreamIndex < availableStreams.size()) {
            final VideoStream videoStream = availableStreams.get(selectedStreamIndex);
            String resolution = videoStream.resolution;
            Log.d(TAG,"selectedStreamIndex = "+selectedStreamIndex);
            Log.d(TAG,"newResolution = "+resolution);
            // Sets the quality the resolver will choose, then re-resolves the current stream in
            // the background.
            videoResolver.setPlaybackQuality(resolution);
            asyncTask.executeAsync(videoResolver::resolveCurrentStream, new BAsyncTask.Callback<MediaSource>() {
                @Override public void onComplete(MediaSource data) {
                    if(data != null) {
                        // The new source starts at the current position so playback continues
                        // where it was; a null result changes nothing.
                        getExoPlayer(YoutubePlayer.this).setMediaSource(data, YoutubePlayer.this.player.getCurrentPosition());
                        YoutubePlayer.this.player.prepare();
                    }
                }
                // Failures are ignored, leaving selectedStreamIndex at the boundary chosen above.
                @Override public void onFailure(int error_code, Exception e) {}
            });
        }
    }
    public String[] getResolutions() {
        // Returns null, not an empty array, when no stream list has been applied yet.
        if(availableStreams == null) return null;
        // Index-aligned with availableStreams, so a chosen position and its resolution can be
        // passed together to loadVideoResolution.
        final String[] result = new String[availableStreams.size()];
        for(int i = 0; i < availableStreams.size(); ++i){
            String resolution = availableStreams.get(i).resolution;
            result[i] = resolution;
        }
        return result;
    }

    //-----------------------------set resolution video resolution get stream source with setthe player
    public void loadVideoResolution(String newResolution, int selectedStreamIndex1){
        // The old index is kept so a failed resolve can restore it; a null result leaves the new
        // index set with no source change.
        final int previousStreamIndex = selectedStreamIndex;
        selectedStreamIndex = selectedStreamIndex1;
         videoResolver.setPlaybackQuality(newResolution);
         asyncTask.executeAsync(videoResolver::resolveCurrentStream, new BAsyncTask.Callback<MediaSource>() {
            @Override public void onComplete(MediaSource data) {
                if(data != null) {
                    getExoPlayer(YoutubePlayer.this).setMediaSource(data, YoutubePlayer.this.player.getCurrentPosition());
                    YoutubePlayer.this.player.prepare();
                }
            }
            @Override public void onFailure(int error_code, Exception e) {
                selectedStreamIndex = previousStreamIndex;
            }
        });
    }

//-----------------------------------Getter setter Functions----------------------------------//
    public static Context contextOf(YoutubePlayer youtubePlayer) {
        return youtubePlayer.context;
    }

    public static ExoPlayer getExoPlayer(YoutubePlayer youtubePlayer) {
        // Static accessor used inside the anonymous callbacks to read the player field current at
        // that moment.
        return youtubePlayer.player;
    }

    public ExoPlayer getExoPlayer() {
        return player;
    }

    public boolean isPlayWhenReady() {
        return playWhenReady;
    }
    public boolean isPlaying() {
        return !isPlayerNull() && player.getPlayWhenReady();
    }

    public boolean isVideoType() {
        return playerType == PlayerType.VIDEO;
    }

    public boolean isPlayerNull() {
        return player == null;
    }

    public Context getContext() {
        return context;
    }
    public int getRepeatMode() {
        return repeatMode;
    }
    public void setRepeatMode(int repeatMode) {
        // The field only changes when a player exists, so a call made before initPlayer is dropped
        // entirely.
        if (!isPlayerNull()) {
            this.repeatMode = repeatMode;
            player.setRepeatMode(repeatMode);
        }
    }

    public Player getPlayer() {
        return player;
    }

    public void setPlaybackListener(@Nullable final OnPlaybackListener listener) {
        playbackListener = listener;
    }

    public PlaybackParameters getPlaybackParams() {
        // Returns PlaybackParameters.DEFAULT, speed and pitch 1.0, when there is no player.
        return isPlayerNull() ? PlaybackParameters.DEFAULT : player.getPlaybackParameters();
    }

    @Override
    public void onRenderedFirstFrame() {

    }


    public float getPlaybackPitch() {
        return getPlaybackParams().pitch;
    }

    public boolean isSkipSilence() {
        // Reads the player, not the skipSilence field, so it is false whenever no player exists.
        return !isPlayerNull() && player.getSkipSilenceEnabled();
    }

    /**
     * Every call site checks for a null listener; onStreamsChanged follows applyQuality, and
     * onError follows both load failures and player errors.
     */
    public interface OnPlaybackListener {
        void onPlaybackStateChanged(int state);
        void onVideoSizeChanged(VideoSize videoSize);
        void onError();

        void onPlayWhenReadyChanged(boolean state);
        void onStreamsChanged();
    }

    @NonNull
    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    public int getSelectedStreamIndex() {
        return selectedStreamIndex;
    }
}
