/*
 * Binds a list of Song objects to RecyclerView rows and runs the per-song actions reachable from
 * those rows. onBindViewHolder fills each row from the shared songs list and the song saved as
 * playing. A row tap saves that list as the play queue and starts playback. The more button opens
 * a bottom sheet whose buttons lead into rename, delete, playlist, ringtone-cut, share, detail and
 * favorite flows. Those flows write through a MyDAO opened and closed around each use, update
 * MyApplication and the saved queue, then post a refresh to MainActivity.mainHandler when it is
 * set. The listType fixed at construction decides ad rows, drag handles, persisted reordering and
 * which menu options appear.
 */
package com.bs.musicplayer.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bs.musicplayer.R;
import com.bs.musicplayer.application.MyApplication;
import com.bs.musicplayer.bean.Playlist;
import com.bs.musicplayer.bean.Song;
import com.bs.musicplayer.controller.SongController;
import com.bs.musicplayer.db.MyDAO;
import com.bs.musicplayer.helper.ItemTouchHelperAdapter;
import com.bs.musicplayer.helper.OnStartDragListener;
import com.bs.musicplayer.ringdroid.RingdroidFragment;
import com.bs.musicplayer.service.SongService;
import com.bs.musicplayer.ui.activity.MainActivity;
import com.bs.musicplayer.ui.fragment.DetailFragment;
import com.bs.musicplayer.ui.view.WaveBar;
import com.bs.musicplayer.utils.AppUtil;
import com.bs.musicplayer.utils.FileUtils;
import com.bs.musicplayer.utils.KeyboardUtil;
import com.bs.musicplayer.utils.PrefSong;
import com.bs.musicplayer.utils.SDCardUtils;
import com.bs.musicplayer.utils.SongUtils;
import com.dallavan.core.BUtils;
import com.alroren.core.bads.NativeAdHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Adapter hiển thị danh sách bài hát.
 */
public class ListSongAdapter extends RecyclerView.Adapter<ListSongAdapter.ViewHolder> implements ItemTouchHelperAdapter {
    /**
     * Used for inflation, Glide, preferences, DAO access and toasts; several paths cast it to
     * MainActivity or AppCompatActivity, so those paths need it to be such an activity.
     */
    public final Context context;
    /**
     * Fixed list kind: 6 and 23 turn off ad rows and turn on drag handles and persisted
     * reordering, 20 shows the 1-based row number instead of cover art, and 23 and 24 change which
     * bottom-sheet options appear.
     */
    public final int listType;
    /**
     * Held by reference, not copied: onItemMove swaps entries in this same list and a row tap
     * saves it as the play queue.
     */
    public List<Song> songs;

    /**
     * Time of the last accepted showSongOptionsDialog call in milliseconds, used to drop repeat
     * calls less than 500 ms apart.
     */
    public long lastClickTime = 0;
    /**
     * Set only by the four-argument constructor; while it is null, touching a drag handle does
     * nothing.
     */
    public OnStartDragListener dragListener;

    public static final int VIEW_TYPE_SONG = 0;
    public static final int VIEW_TYPE_AD = 1;

    /**
     * Callbacks for actions the adapter hands back to its host instead of doing itself; each call
     * made in this adapter checks listener for null first.
     */
    public interface OnListSongAdapterListener {
        void onSongClick(Song song, int position);

        void onSongLongClick(Song song, int position);

        void onSongDeleteRequested(Song song, int position);

        void onSongFileDeleteRequested(Song song);

        void onSongRemoveRequested(Song song, int position);

        void onPlaylistChanged();
    }

    public OnListSongAdapterListener listener = null;

    /**
     * Leaves dragListener null, so for types 6 and 23 the drag handles still show but never start
     * a drag.
     */
    public ListSongAdapter(Context context, List<Song> songs, int listType) {
        this.context = context;
        this.songs = songs;
        this.listType = listType;
    }

    public ListSongAdapter(Context context, List<Song> songs, int listType, OnStartDragListener dragStartListener) {
        this.context = context;
        this.songs = songs;
        this.listType = listType;
        this.dragListener = dragStartListener;
    }

    /**
     * Returns this so it can be chained onto the constructor.
     */
    public ListSongAdapter setListener(OnListSongAdapterListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Replaces the list reference and redraws with notifyDataSetChanged, so every visible row is
     * bound again with no diffing.
     */
    public void updateSongs(List<Song> songs) {
        this.songs = songs;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Types 6 and 23 use the default view type, which is 0 and equals VIEW_TYPE_SONG, for
        // every row. Other types mark each position divisible by 8 as an ad: with 20 songs,
        // positions 0, 8 and 16 return VIEW_TYPE_AD.
        if (listType == 6 || listType == 23) {
            return super.getItemViewType(position);
        } else {
            return position % 8 == 0 ? VIEW_TYPE_AD : VIEW_TYPE_SONG;
        }
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // The two songs first trade their timeAddToDB values, then trade places in the list, so
        // each slot keeps its order time while the songs move. Example: rows 2 and 3 with times
        // 100 and 200; afterwards row 2 holds the other song with 100 and row 3 holds the dragged
        // song with 200.
        Song songFrom = songs.get(fromPosition);
        Song songTo = songs.get(toPosition);
        // A null entry at either index aborts the move and returns false, leaving list and
        // database untouched.
        if (songFrom != null && songTo != null) {

            // Swap time add to database
            long saveTime = songFrom.getTimeAddToDB();
            songFrom.setTimeAddToDB(songTo.getTimeAddToDB());
            songTo.setTimeAddToDB(saveTime);

            MyDAO dao = new MyDAO(context);
            dao.open();

            // Only types 6 and 23 write the swap; for any other type the times change in memory
            // only and the DAO is opened and closed without writes.
            if (listType == 6) {

                dao.swapFavoriteTimes(songFrom, songTo);

                Handler mainHandler = MainActivity.mainHandler;
                if (mainHandler != null) {
                    mainHandler.sendEmptyMessage(MainActivity.MSG_UPDATE_HOME_SONGS);
                }
            } else if (listType == 23) {
                // The playlist name is read from the dragged song alone and used for both rows, so
                // both rows are stored under that one playlist.
                String playlistName = songFrom.getPlaylistName();
                dao.swapPlaylistTimes(songFrom, songTo, playlistName);

                Handler mainHandler = MainActivity.mainHandler;
                if (mainHandler != null) {
                    mainHandler.sendEmptyMessage(MainActivity.MSG_UPDATE_HOME_SEARCH);
                }
            }

            // The in-memory swap and notifyItemMoved follow the stored swap; returning true tells
            // the caller the move was accepted.
            Collections.swap(songs, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);

            dao.close();
            return true;
        }
        return false;
    }

    @Override
    public void onItemDismiss(int position) {

    }

    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Guards against a position left over after the list reference was replaced or shortened.
        if (position < 0 || position>=songs.size()) return;
        // The check mirrors getItemViewType, and the cast depends on onCreateViewHolder having
        // built a NativeAdsViewHolder for VIEW_TYPE_AD; the ad comes from NativeAdHolder.getNextAd
        // on each bind.
        if ((listType != 6 && listType != 23)
                && getItemViewType(position) == VIEW_TYPE_AD) {
            // Hiển thị quảng cáo lên view
            NativeAdsViewHolder viewHolder = (NativeAdsViewHolder) holder;
            BUtils.populateNativeAdView(NativeAdHolder.getNextAd(context), viewHolder.adView, false, true);
        }
        Song song = songs.get(position);
        // Type 20 hides the cover but keeps its space (INVISIBLE) and shows position + 1, so row 0
        // reads 1.
        if (listType == 20) {
            holder.coverView.setVisibility(View.INVISIBLE);
            holder.positionView.setVisibility(View.VISIBLE);
            holder.positionView.setText("" + (position + 1));
        } else {
            holder.coverView.setVisibility(View.VISIBLE);
            holder.positionView.setVisibility(View.INVISIBLE);
            // Load ảnh với kích thước nhỏ để giảm dung lượng load ảnh với số lượng lớn
            if (song.getAlbumId() == 0) {
                // Album id 0 takes the cover from SongUtils.getEmbeddedArtwork on the file path,
                // with both disk and memory caching off for that image.
                RequestOptions options = new RequestOptions()
                        .override(300, 300)
                        .centerCrop()
                        .placeholder(R.drawable.m9)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true);
                Glide.with(context)
                        .load(SongUtils.getEmbeddedArtwork(song.getSongPath()))
                        .apply(options)
                        .into(holder.coverView);
            } else {
                // Any other album id loads its album-art URI with the album id as the cache
                // signature, so songs sharing an album id share one cached image.
                RequestOptions options = new RequestOptions()
                        .override(300, 300)
                        .centerCrop()
                        .placeholder(R.drawable.m9)
                        .signature(new ObjectKey(song.getAlbumId()));
                Glide.with(context)
                        .load(SongUtils.getAlbumArtUri(song.getAlbumId()))
                        .apply(options)
                        .into(holder.coverView);
            }
        }

        holder.titleView.setText(song.getSongTitle());
        holder.artistView.setText(song.getSongArtist());
        holder.artistView.setVisibility(View.VISIBLE);

        // Hiển thị bài hát đang phát
        Song currentSong = SongController.loadSavedSong(context);
        // The playing row is found by comparing file paths with the song from
        // SongController.loadSavedSong, which runs again for each bound row; its wave bar then
        // mirrors SongService.playing.
        if (currentSong != null && currentSong.getSongPath() != null && currentSong.getSongPath().equals(song.getSongPath())) {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.Y0));
            holder.artistView.setTextColor(context.getResources().getColor(R.color.Z0));
            holder.waveBar.setVisibility(View.VISIBLE);
            holder.waveBar.setPlaying(SongService.playing);
            holder.playingIndicator.setVisibility(View.VISIBLE);
        } else {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.Y0));
            holder.artistView.setTextColor(context.getResources().getColor(R.color.Z0));
            holder.waveBar.setVisibility(View.GONE);
            holder.playingIndicator.setVisibility(View.GONE);
        }

        // Checkbox state is reset from Song.isSelected on every bind, so a reused holder does not
        // keep the previous row's tick.
        holder.checkBox.setChecked(song.isSelected());

        // The lambda captures this row's song, while the menu position is read from the holder
        // when the button is tapped.
        holder.moreButton.setOnClickListener(v -> onMoreClick(song, holder, v));

        // Hiển thị biểu tượng kéo thả
        holder.dragHandle.setVisibility(
                listType == 6 || listType == 23
                        ? View.VISIBLE : View.GONE);

        // Bắt sự kiện kéo thả
        holder.dragHandle.setOnTouchListener((v, event) -> onDragTouch(holder, v, event));
    }

    @Override
    public int getItemCount() {
        // Counts songs only; ad view types are given to song positions rather than added as extra
        // rows.
        return songs.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // VIEW_TYPE_AD inflates the ad layout into a NativeAdsViewHolder, and every other type
        // gets the song row layout.
        if (viewType == VIEW_TYPE_AD) {
            View view = LayoutInflater.from(context).inflate(R.layout.b2, parent, false);
            return new NativeAdsViewHolder(view);
        } else {
            return new ViewHolder(inflater.inflate(R.layout.S, parent, false));
        }
    }

    /**
     * Toggles first and then reads the stored flag back, so the animation matches what was
     * written. Example: a song that is not yet a favorite becomes one and plays the on animation.
     * With a null favIc only the stored flag changes.
     */
    public final void toggleFavorite(Song song, LottieAnimationView favIc) {
        MyDAO dao = new MyDAO(context);
        dao.open();
        dao.toggleFavorite(context, song);
        boolean isFav = dao.isFavorite(song);
        if (favIc != null) {
            favIc.setAnimation(isFav ? "ic_farvorites_on.json" : "ic_farvorites_off.json");
            favIc.playAnimation();
        }
        dao.close();
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void showSongOptionsDialog(Song song, int position) {
        // Debounce: a call within 500 ms of the last accepted one returns at once, so taps at 1000
        // and 1300 ms open one sheet. The time is recorded before the null check, so even a null
        // song starts a new window.
        if (System.currentTimeMillis() - lastClickTime < 500) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        if (song == null) {
            return;
        }

        @SuppressLint("InflateParams")
        View v = LayoutInflater.from(context).inflate(R.layout.J0, null);
        BottomSheetDialog dialog = new BottomSheetDialog(context, R.style.Fm);
        dialog.setContentView(v);

        // After setContentView the layout sits inside the bottom sheet's container; clearing that
        // parent's background leaves only the layout's own background visible.
        View parent = (View) v.getParent();
        parent.setBackgroundColor(Color.TRANSPARENT);

        ImageView cover = v.findViewById(R.id.R8);
        TextView title = v.findViewById(R.id.Rk);
        TextView artist = v.findViewById(R.id.lk);
        View detailBtn = v.findViewById(R.id.d3);
        View removeBtn = v.findViewById(R.id.C3);
        View setRingtoneBtn = v.findViewById(R.id.v3);
        View addPlaylistBtn = v.findViewById(R.id.N2);
        View setAlarmBtn = v.findViewById(R.id.M2);
        View shareBtn = v.findViewById(R.id.I3);
        View removeFromListBtn = v.findViewById(R.id.H3);
        View renameBtn = v.findViewById(R.id.D3);
        View deleteBtn = v.findViewById(R.id.c3);
        View cutSongBtn = v.findViewById(R.id.b3);
        View favBtn = v.findViewById(R.id.i3);
        LottieAnimationView favIc = v.findViewById(R.id.nc);

        // Type 23 shows the delete-request option and hides add-to-playlist; type 24 hides the
        // remove-from-list option; other types show both add-to-playlist and remove-from-list.
        removeBtn.setVisibility(listType == 23 ? View.VISIBLE : View.GONE);
        addPlaylistBtn.setVisibility(listType == 23 ? View.GONE : View.VISIBLE);
        removeFromListBtn.setVisibility(listType == 24 ? View.GONE : View.VISIBLE);

        // Ẩn các tuỳ chọn không phù hợp khi đang phát bài hát này
        Song currentSong = SongController.loadSavedSong(context);
        // The song saved as playing loses its delete and rename options here; showDeleteDialog and
        // showRenameDialog repeat the same path check with a toast.
        if (currentSong != null && currentSong.getSongPath().equals(song.getSongPath())) {
            deleteBtn.setVisibility(View.GONE);
            renameBtn.setVisibility(View.GONE);
        }

        try {
            // The extension is everything from the last dot, compared case-insensitively, so
            // song.MP3 shows the cut option and song.flac hides it. A path with no dot makes
            // lastIndexOf return -1, substring(-1) throws, and the catch hides the option.
            String extension = song.getSongPath().substring(song.getSongPath().lastIndexOf("."));
            if (extension.trim().equalsIgnoreCase(".mp3")) {
                cutSongBtn.setVisibility(View.VISIBLE);
            } else {
                cutSongBtn.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Phần mở rộng không khả dụng
            e.printStackTrace();
            cutSongBtn.setVisibility(View.GONE);
        }

        // Same two artwork sources as the rows, but the embedded-artwork case decodes at 100 by
        // 100 with high priority and the album-art case at 300 by 300.
        if (song.getAlbumId() == 0) {
            RequestOptions options = new RequestOptions()
                    .override(100, 100)
                    .placeholder(R.drawable.m9)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .priority(Priority.HIGH);
            Glide.with(context)
                    .load(SongUtils.getEmbeddedArtwork(song.getSongPath()))
                    .apply(options)
                    .into(cover);
        } else {
            RequestOptions options = new RequestOptions()
                    .override(300, 300)
                    .placeholder(R.drawable.m9)
                    .signature(new ObjectKey(song.getAlbumId()));

            Glide.with(context)
                    .load(SongUtils.getAlbumArtUri(song.getAlbumId()))
                    .apply(options)
                    .into(cover);
        }

        title.setText(song.getSongTitle());
        artist.setText(song.getSongArtist());

        MyDAO dao = new MyDAO(context);
        dao.open();
        // The icon is set once from the stored flag; later taps replace it through
        // toggleFavorite's animation.
        favIc.setImageResource(dao.isFavorite(song) ? R.drawable.f7 : R.drawable.d7);
        dao.close();

        // Every other button dismisses the sheet before acting; the favorite button does not, so
        // it can be tapped repeatedly while the sheet stays open.
        detailBtn.setOnClickListener(v1 -> onDetailClick(dialog, song, v1));
        favBtn.setOnClickListener(v1 -> onFavoriteClick(song, favIc, v1));

        // position is the adapter position captured when the sheet opened and is passed unchanged
        // to the listener even if the list changes while the sheet is up.
        removeBtn.setOnClickListener(v1 -> onSongDeleteOptionClick(dialog, song, position, v1));
        setRingtoneBtn.setOnClickListener(v1 -> onSetAsRingtoneClick(dialog, song, v1));
        setAlarmBtn.setOnClickListener(v1 -> onSetAsAlarmClick(dialog, song, v1));
        addPlaylistBtn.setOnClickListener(v1 -> onAddToPlaylistClick(dialog, song, v1));
        shareBtn.setOnClickListener(v1 -> onShareClick(dialog, song, v1));
        removeFromListBtn.setOnClickListener(v1 -> onRemoveClick(dialog, song, position, v1));
        cutSongBtn.setOnClickListener(v1 -> onCutClick(song, dialog, v1));
        renameBtn.setOnClickListener(v1 -> onRenameClick(dialog, song, v1));
        deleteBtn.setOnClickListener(v1 -> onDeleteClick(dialog, song, v1));

        dialog.show();
    }

    private void onFavoriteClick(Song song, LottieAnimationView favIc, View v1) {
        toggleFavorite(song, favIc);
    }

    private void onDetailClick(BottomSheetDialog dialog, Song song, View v1) {
        // Needs context to be MainActivity; the detail fragment is added before AppUtil.showAd is
        // called.
        dialog.dismiss();
        ((MainActivity) context).addFragmentWithFadeAnimation(DetailFragment.newInstance(song));
        AppUtil.showAd((MainActivity) context);
    }

    private void onDeleteClick(BottomSheetDialog dialog, Song song, View v1) {
        dialog.dismiss();
        showDeleteDialog(song);
    }

    private void onRenameClick(BottomSheetDialog dialog, Song song, View v1) {
        dialog.dismiss();
        showRenameDialog(song);
    }

    private void onCutClick(Song song, BottomSheetDialog dialog, View v1) {
        // The path is read before dismissing and passed with the song id to the ringtone cutter.
        String songPath = song.getSongPath();
        dialog.dismiss();
        showRingtoneCutter(songPath, song.getSongId());
    }

    private void onRemoveClick(BottomSheetDialog dialog, Song song, int position, View v1) {
        dialog.dismiss();
        if (listener != null) {
            listener.onSongRemoveRequested(song, position);
        }
    }

    private void onShareClick(BottomSheetDialog dialog, Song song, View v1) {
        dialog.dismiss();
        // The path is turned into a shareable URI by FileUtils.getFileUri before AppUtil.shareFile
        // sends it.
        File file = new File(song.getSongPath());
        Uri uri = FileUtils.getFileUri(context, file);
        AppUtil.shareFile(context, uri);
    }

    private void onAddToPlaylistClick(BottomSheetDialog dialog, Song song, View v1) {
        dialog.dismiss();
        showPlaylistPicker(song);
    }

    private void onSetAsAlarmClick(BottomSheetDialog dialog, Song song, View v1) {
        dialog.dismiss();
        SongUtils.setAsAlarm(context, song);
    }

    private void onSetAsRingtoneClick(BottomSheetDialog dialog, Song song, View v1) {
        dialog.dismiss();
        SongUtils.setAsRingtone(context, song);
    }

    private void onSongDeleteOptionClick(BottomSheetDialog dialog, Song song, int position, View v1) {
        dialog.dismiss();
        if (listener != null) {
            listener.onSongDeleteRequested(song, position);
        }
    }

    /**
     * Returns silently for a null song and with a toast for the song saved as playing. The field
     * starts as the title with every occurrence of the extension string removed, passes through
     * AppUtil.FILE_NAME_FILTER, and is fully selected on focus so typing replaces it.
     */
    public final void showRenameDialog(Song song) {
        if (song == null) {
            return;
        }

        Song currentSong = SongController.loadSavedSong(context);
        if (currentSong != null && currentSong.getSongPath().equals(song.getSongPath())) {
            // Không thể đổi tên bài hát đang phát
            Toast.makeText(context, context.getString(R.string.Q1), Toast.LENGTH_SHORT).show();
            return;
        }

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.U0);
        // Outside taps do not close it, so the dialog stays up after a refused name until cancel
        // or an accepted rename.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        EditText edt = dialog.findViewById(R.id.X5);
        edt.setFilters(new InputFilter[] {AppUtil.FILE_NAME_FILTER});
        edt.setText(song.getSongTitle().replace(SongUtils.getExtension(song.getSongPath()), ""));
        edt.setSelectAllOnFocus(true);

        TextView okButton = dialog.findViewById(R.id.Kk);
        TextView cancelButton = dialog.findViewById(R.id.Jk);
        cancelButton.setOnClickListener(v -> dialog.dismiss());

        okButton.setOnClickListener(v -> onRenameConfirmClick(edt, song, dialog, v));
        dialog.show();
    }

    /**
     * Checks run on the trimmed text: empty is refused, more than 100 characters is refused (100
     * passes, 101 does not), and an existing file at the target path is refused. Each refusal
     * shows a toast and keeps the dialog open.
     */
    private void onRenameConfirmClick(EditText edt, Song song, Dialog dialog, View v) {
        String newTitle = edt.getText().toString().trim();
        if (edt.getText() == null || newTitle.isEmpty()) {
            // Tên không được để trống
            Toast.makeText(context, context.getString(R.string.q9), Toast.LENGTH_SHORT).show();
        } else if (newTitle.length() > 100) {
            Toast.makeText(context, context.getString(R.string.X4), Toast.LENGTH_SHORT).show();
        } else {
            // Lấy thư mục hiện tại
            String newName = edt.getText().toString().trim();
            String dir = new File(song.getSongPath()).getParent();
            String typeFile = SongUtils.getExtension(song.getSongPath());
            // The new path joins the old parent folder, the trimmed name and
            // SongUtils.getExtension's result with no separator added between the last two; a song
            // in /music renamed to x becomes /music/x followed by that extension string.
            String newPath = dir + File.separator +newName + typeFile;

            File fileDeleteDes = new File(newPath);
            if (fileDeleteDes.exists()) {
                // Đã có file trùng tên
                Toast.makeText(context, context.getString(R.string.W4), Toast.LENGTH_SHORT).show();
            } else {
                // The dialog closes before renameTo runs, so a failed rename only shows a toast
                // and the dialog has to be reopened.
                dialog.dismiss();
                File oldFile = new File(song.getSongPath());
                // Nếu đổi tên thành công thì cập nhật lại file trong cơ sở dữ liệu
                if (oldFile.renameTo(fileDeleteDes)) {
                    // The rebuilt song keeps the old id (the media-store row is updated in place) and
                    // gets selected=false. Every other field is copied from the old song, apart from
                    // the new title and path.
                    Song newSong = new Song(song.getSongId(), newTitle, song.getSongAlbum(), song.getSongArtist(), newPath,
                            song.getAlbumId(), song.getArtistId(), song.getDuration(), song.getCreatedTime(),
                            song.getFileSize(), song.getPlaylistName(), song.getTimeAddToDB(), false);
                    MyDAO dao = new MyDAO(context);
                    dao.open();
                    // After the file moves, the change goes to the DAO, then
                    // SongUtils.updateSongFile, then MyApplication, each given the old song
                    // alongside the new one, before the saved queue is patched.
                    dao.updateSongInfo(song, newSong);
                    dao.close();

                    SongUtils.updateSongFile(context, song, newSong);
                    MyApplication.replaceSong(song, newSong);

                    // Kiểm tra xem bài hát có trong danh sách phát hiện tại hay không
                    List<Song> songList = SongController.loadSongList(context);
                    // The queue is matched on the old path, which song still holds. Only the first
                    // matching entry is replaced, and the list is saved right away. The shuffle
                    // refresh is sent only while shuffle is on.
                    if (songList != null && songList.size() > 0) {
                        for (int i = 0; i < songList.size(); i++) {
                            if (songList.get(i).getSongPath().equals(song.getSongPath())) {
                                songList.set(i, newSong);
                                SongController.saveSongList(context, songList);
                                if (SongController.isShuffle(context)) {
                                    context.startService(new Intent(context, SongService.class).setAction("ACTION_REFRESH_LIST_SHUFFLE"));
                                }
                                break;
                            }
                        }
                    }

                    // When MainActivity.mainHandler is null no refresh is posted, but the file,
                    // database and queue changes above are already done.
                    Handler mainHandler = MainActivity.mainHandler;
                    if (mainHandler != null) {
                        mainHandler.sendEmptyMessage(MainActivity.MSG_RELOAD_LIBRARY_LISTS);
                    }
                    Toast.makeText(context, context.getString(R.string.gc), Toast.LENGTH_SHORT).show();
                } else {
                    // Đổi tên thất bại
                    Toast.makeText(context, context.getString(R.string.fc), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Returns silently for null and with a toast for the song saved as playing. Above Android Q,
     * that is API 30 and later, deletion is handed to the listener's onSongFileDeleteRequested and
     * nothing happens without a listener; on Q and below the adapter checks write access to the
     * file's folder and shows its own confirm dialog.
     */
    public final void showDeleteDialog(Song song) {
        if (song == null) return;

        Song currentSong = SongController.loadSavedSong(context);
        if (currentSong != null && currentSong.getSongPath().equals(song.getSongPath())) {
            // Không thể xoá bài hát đang phát
            Toast.makeText(context, context.getString(R.string.M1), Toast.LENGTH_SHORT).show();
            return;
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            if (listener != null) {
                listener.onSongFileDeleteRequested(song);
            }
        } else {
            File file = new File(song.getSongPath());
            // Needs context to be an AppCompatActivity on this path. A result of 2 stops here
            // without a dialog; any other value goes on to the confirm dialog.
            int permission = SDCardUtils.checkWritePermission(null, (AppCompatActivity) context, file.getParentFile());
            if (permission == 2) return;

            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.L0);
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

            TextView cancelButton = dialog.findViewById(R.id.f5);
            TextView yesButton = dialog.findViewById(R.id.g5);
            cancelButton.setOnClickListener(v -> dialog.dismiss());
            yesButton.setOnClickListener(v -> onDeleteConfirmClick(dialog, song, v));
            dialog.show();
        }
    }

    /**
     * The file and its media entry go first; only when SDCardUtils.deleteFileAndMedia reports
     * success are the in-memory library, the database and the saved queue updated, so a failed
     * delete changes nothing but the closed dialog.
     */
    private void onDeleteConfirmClick(Dialog dialog, Song song, View v) {
        dialog.dismiss();
        File file = new File(song.getSongPath());
        if (SDCardUtils.deleteFileAndMedia(context, file)) {
            // Thành công khi xoá file
            // Xoá khỏi thư viện
            MyApplication.removeSong(song);
            // Xoá khỏi cơ sở dữ liệu
            MyDAO dao = new MyDAO(context);
            dao.open();
            dao.deleteSong(song);
            dao.close();

            // Kiểm tra xem bài hát có trong danh sách phát hiện tại hay không
            List<Song> songList = SongController.loadSongList(context);
            if (songList != null && songList.size() > 0) {
                // Only the first queue entry with the same path is removed, and the queue is saved
                // at once; with shuffle on, the service is asked to rebuild its shuffled order.
                // Later entries with that path stay.
                for (int i = 0; i < songList.size(); i++) {
                    if (songList.get(i).getSongPath().equals(song.getSongPath())) {
                        songList.remove(i);
                        SongController.saveSongList(context, songList);
                        if (SongController.isShuffle(context)) {
                            context.startService(new Intent(context, SongService.class).setAction("ACTION_REFRESH_LIST_SHUFFLE"));
                        }
                        break;
                    }
                }
            }

            Handler mainHandler = MainActivity.mainHandler;
            if (mainHandler != null) {
                mainHandler.sendEmptyMessage(MainActivity.MSG_RELOAD_LIBRARY_LISTS);
            }
            Toast.makeText(context, context.getString(R.string.W2), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, context.getString(R.string.R2), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only the playlist's name is used. ADD_SONG_ERROR and ADD_SONG_AVAILABLE each show a toast;
     * any other result counts as added and notifies the listener. The home-and-playlists refresh
     * is posted in all three cases, and the DAO is closed only after that post.
     */
    public final void addSongToPlaylist(Playlist playlist, Song song) {
        MyDAO dao = new MyDAO(context);
        dao.open();
        String result = dao.addSongToPlaylist(context, song, playlist.getName());
        switch (result) {
            case "ADD_SONG_ERROR":
                Toast.makeText(context, context.getString(R.string.G3), Toast.LENGTH_SHORT).show();
                break;
            case "ADD_SONG_AVAILABLE":
                // Đã có trong danh sách phát
                Toast.makeText(context, context.getString(R.string.Cb), Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(context, context.getString(R.string.O), Toast.LENGTH_SHORT).show();
                if (listener != null) {
                    listener.onPlaylistChanged();
                }
                break;
        }

        Handler mainHandler = MainActivity.mainHandler;
        if (mainHandler != null) {
            mainHandler.sendEmptyMessage(MainActivity.MSG_UPDATE_HOME_AND_PLAYLISTS);
        }

        dao.close();
    }

    /**
     * Reuses the rename layout under a different title. The field is prefilled with the za string,
     * a space and totalPlaylist + 1, so with 3 existing playlists it ends in 4.
     */
    public final void showCreatePlaylistDialog(Song song, int totalPlaylist) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.U0);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        EditText edt = dialog.findViewById(R.id.X5);
        edt.setText(context.getString(R.string.za) + " " + (totalPlaylist + 1));
        edt.setFilters(new InputFilter[] {AppUtil.FILE_NAME_FILTER});

        TextView titleText = dialog.findViewById(R.id.Ik);
        titleText.setText(context.getString(R.string.B2));

        TextView okButton = dialog.findViewById(R.id.Kk);
        TextView cancelButton = dialog.findViewById(R.id.Jk);
        cancelButton.setOnClickListener(v -> dialog.dismiss());

        okButton.setOnClickListener(v -> onCreatePlaylistConfirmClick(edt, dialog, song, v));
        dialog.show();
    }

    /**
     * Same empty and 100-character checks as renaming. SongUtils.createPlaylist then decides: an
     * error closes the dialog with a toast, an existing name keeps it open so another can be
     * typed, and any other result closes it, hides the keyboard and adds the song.
     */
    private void onCreatePlaylistConfirmClick(EditText edt, Dialog dialog, Song song, View v) {
        String newTitle = edt.getText().toString().trim();
        if (edt.getText() == null || newTitle.isEmpty()) {
            // Tên không được để trống
            Toast.makeText(context, context.getString(R.string.q9), Toast.LENGTH_SHORT).show();
        } else if (newTitle.length() > 100) {
            // Tên quá dài
            Toast.makeText(context, context.getString(R.string.X4), Toast.LENGTH_SHORT).show();
        } else {
            String str = SongUtils.createPlaylist(context, newTitle);
            switch (str) {
                case "PLAYLIST_CREATE_ERROR":
                    dialog.dismiss();
                    Toast.makeText(context, context.getString(R.string.G3), Toast.LENGTH_SHORT).show();
                    break;
                case "PLAYLIST_EXISTS":
                    Toast.makeText(context, context.getString(R.string.Aa), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    dialog.dismiss();
                    KeyboardUtil.hideKeyboard(context, edt);
                    // A new Playlist with an empty song list is enough here because
                    // addSongToPlaylist reads only its name.
                    addSongToPlaylist(new Playlist(newTitle, new ArrayList<>()), song);
                    break;
            }
        }
    }

    /**
     * Lists the playlists from SongUtils.getPlaylists; picking one closes the dialog and adds the
     * song, while the create button closes it and opens the create dialog seeded with that list's
     * size.
     */
    public final void showPlaylistPicker(Song song) {
        if (song == null) {
            return;
        }

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.P0);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        View createPlaylistButton = dialog.findViewById(R.id.Qa);
        RecyclerView rvList = dialog.findViewById(R.id.fg);
        List<Playlist> list = SongUtils.getPlaylists(context);
        PlaylistDialogAdapter listAdapter = new PlaylistDialogAdapter(context, list);
        listAdapter.listener = playlist -> onPlaylistSelected(dialog, song, playlist);
        rvList.setLayoutManager(new LinearLayoutManager(context));
        rvList.setAdapter(listAdapter);

        createPlaylistButton.setOnClickListener(v -> onNewPlaylistClick(dialog, song, list, v));
        dialog.show();
    }

    private void onNewPlaylistClick(Dialog dialog, Song song, List<Playlist> list, View v) {
        dialog.dismiss();
        showCreatePlaylistDialog(song, list.size());
    }

    private void onPlaylistSelected(Dialog dialog, Song song, Playlist playlist) {
        dialog.dismiss();
        addSongToPlaylist(playlist, song);
    }

    public final void showRingtoneCutter(String songPath, long id) {
        // Playback's notification is stopped only when SongService reports playing. The fragment
        // needs context to be MainActivity, a failed cut shows a toast, and the ad is requested
        // right after the fragment is added rather than after the cut.
        if (SongService.playing) {
            SongController.stopNotification(context);
        }
        ((MainActivity) context).addFragmentWithFadeAnimation(RingdroidFragment.newInstance(id, songPath, new RingdroidFragment.OnCutSuccessListener() {
            @Override
            public void onCutSuccess(String path) {
                // A cut file is added to the library and MSG_REFRESH_LISTS is posted. The post is
                // skipped when the main handler is null.
                MyApplication.addSong(context, path);
                Handler mainHandler = MainActivity.mainHandler;
                if (mainHandler != null) {
                    mainHandler.sendEmptyMessage(MainActivity.MSG_REFRESH_LISTS);
                }
            }

            @Override
            public void onCutFailed() {
                Toast.makeText(context, context.getString(R.string.G3), Toast.LENGTH_SHORT).show();
            }
        }));
        AppUtil.showAd((MainActivity) context);
    }

    /**
     * Looks up the row views once; the row tap and long press read the adapter position at event
     * time, not bind time, so they stay correct after moves.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public ImageView coverView;
        public TextView titleView;
        public TextView artistView;
        public View moreButton;
        public View playingIndicator;
        public TextView positionView;
        public ImageView dragHandle;
        public WaveBar waveBar;
        public CheckBox checkBox;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.C9);
            moreButton = itemView.findViewById(R.id.l9);
            waveBar = itemView.findViewById(R.id.Wm);
            checkBox = itemView.findViewById(R.id.p4);
            titleView = itemView.findViewById(R.id.dm);
            artistView = itemView.findViewById(R.id.hl);
            playingIndicator = itemView.findViewById(R.id.Jm);
            positionView = itemView.findViewById(R.id.Il);
            dragHandle = itemView.findViewById(R.id.j9);

            // The holder is the click and long-click listener for the whole row, separate from the
            // more button and drag handle listeners set while binding.
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAbsoluteAdapterPosition returns NO_POSITION (-1) while the row is being removed
            // or not yet laid out, so such taps are ignored.
            int pos = getAbsoluteAdapterPosition();
            if (pos < 0) return;
            Song song = songs.get(pos);

            // The tapped song, this adapter's whole list as the queue and the index are all
            // written before the shuffle refresh and playCurrentSong are started.
            SongController.saveSong(context, song);
            SongController.saveSongList(context, songs);
            PrefSong.setSongPosition(context, pos);
            if (SongController.isShuffle(context)) {
                context.startService(new Intent(context, SongService.class).setAction("ACTION_REFRESH_LIST_SHUFFLE"));
            }
            SongController.playCurrentSong(context);
        }


        @Override
        public boolean onLongClick(View v) {
            int pos = getAbsoluteAdapterPosition();
            if (pos < 0) return true;
            Song song = songs.get(pos);
            if (listener != null) {
                listener.onSongLongClick(song, pos);
            }
            // Returns true in every case, including an ignored position, so the long press is
            // consumed.
            return true;
        }

    }

    /**
     * Runs the song holder's constructor too, so its view lookups and row click listeners are also
     * applied to the ad layout.
     */
    public class NativeAdsViewHolder extends ViewHolder {
        public NativeAdView adView;

        public NativeAdsViewHolder(View itemView) {
            super(itemView);
            adView = itemView.findViewById(R.id.I0);
        }

    }

    private void onMoreClick(Song song, ViewHolder holder, View v) {
        // The position is read when the button is tapped, so it reflects moves made since the row
        // was bound.
        showSongOptionsDialog(song, holder.getAbsoluteAdapterPosition());
    }

    private boolean onDragTouch(ViewHolder holder, View v, MotionEvent event) {
        // Starts a drag on finger-down only; returning false leaves the touch unconsumed so the
        // handle's other touch handling still runs.
        if (dragListener != null && MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
            dragListener.onStartDrag(holder);
        }
        return false;
    }
}
