/*
 * Shows the playlists returned by SongUtils.getPlaylists in a RecyclerView, which can switch
 * between a two-column staggered grid and a single-column list, and lets the user create a new
 * playlist from a dialog. LoadListPlaylistTask does the loading: it fetches the list on a worker
 * thread, then on the main thread clears and refills the shared playlists list, updates the empty
 * view and count text, and notifies the adapter. It plays a layout animation only on the first
 * load, from bindViews. The create dialog checks the typed name and calls
 * SongUtils.createPlaylist; on success it sends MSG_UPDATE_HOME_AND_PLAYLISTS to MainActivity's
 * handler rather than reloading here. Two more buttons pass their clicks to an optional
 * OnTabPlaylistListener, and the Typewriter types text from onStart until onStop.
 */
package com.bs.musicplayer.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bs.musicplayer.R;
import com.bs.musicplayer.base.BaseFragment;
import com.bs.musicplayer.bean.Playlist;
import com.bs.musicplayer.ringdroid.ToastHelper;
import com.bs.musicplayer.ui.activity.MainActivity;
import com.bs.musicplayer.ui.adapter.PlaylistAdapter;
import com.bs.musicplayer.ui.view.Typewriter;
import com.bs.musicplayer.utils.AppUtil;
import com.bs.musicplayer.utils.FirebaseHelper;
import com.bs.musicplayer.utils.KeyboardUtil;
import com.bs.musicplayer.utils.SongUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TabPlaylistsFragment extends BaseFragment {
    /**
     * The same instance is handed to the adapter in bindViews; the load task clears and refills it
     * in place rather than assigning a new list, which the final modifier enforces.
     */
    public final List<Playlist> playlists = new ArrayList<>();
    public TextView countText;
    public View emptyView;
    public PlaylistAdapter adapter;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    /**
     * Starts true to match the staggered grid manager and the v7 icon set in bindViews;
     * toggleLayout flips it and passes it to the adapter through setShowAds.
     */
    public boolean gridLayout = true;
    public ImageView layoutToggleButton;
    public Typewriter typewriter;

    public interface OnTabPlaylistListener {
        void onFirstAction();
        void onSecondAction();
    }

    /**
     * Null until setListener is called; both click handlers check for null, so taps on the two
     * action buttons do nothing without a listener.
     */
    public OnTabPlaylistListener listener = null;

    /**
     * Returns this so the listener can be set in the same expression that creates the fragment.
     */
    public TabPlaylistsFragment setListener(OnTabPlaylistListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.O1, container, false);
    }

    /**
     * Runs from onViewCreated, before onStart uses typewriter; the adapter is created and attached
     * before the first load starts, so the task's onPostExecute finds it set.
     */
    public final void bindViews(View view) {
        typewriter = view.findViewById(R.id.Ol);
        progressBar = view.findViewById(R.id.qf);
        countText = view.findViewById(R.id.Hl);
        View createButton = view.findViewById(R.id.Y2);
        recyclerView = view.findViewById(R.id.gg);
        emptyView = view.findViewById(R.id.Ib);
        adapter = new PlaylistAdapter(this, playlists, gridLayout);
        // Two columns scrolling vertically, which must agree with gridLayout starting as true.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        layoutToggleButton = view.findViewById(R.id.H9);
        layoutToggleButton.setImageResource(R.drawable.v7);
        view.findViewById(R.id.L3).setOnClickListener(this::toggleLayout);
        // The first load passes true so the list enters with the layout animation; later reloads
        // pass false. THREAD_POOL_EXECUTOR lets it run alongside other AsyncTasks instead of
        // queueing on the serial default.
        new LoadListPlaylistTask(true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        createButton.setOnClickListener(v -> showCreateDialog());

        view.findViewById(R.id.q3).setOnClickListener(this::handleFirstAction);
        view.findViewById(R.id.F3).setOnClickListener(this::handleSecondAction);
    }
    private void handleFirstAction(View v) {
        if (listener != null) listener.onFirstAction();
    }

    private void handleSecondAction(View v) {
        if (listener != null) listener.onSecondAction();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Started here and stopped in onStop, so typing runs only while the fragment is started.
        typewriter.startTyping(getString(R.string.gb));
    }

    @Override
    public void onStop() {
        super.onStop();
        typewriter.stopTyping();
    }

    /**
     * Each switch builds a fresh layout manager and re-sets the adapter after setShowAds so the
     * items are laid out again under the new flag; for example, from grid, gridLayout becomes
     * false, the w7 icon shows and a single-column LinearLayoutManager is installed.
     */
    private void toggleLayout(View view) {
        gridLayout = !gridLayout;
        if (gridLayout) {
            layoutToggleButton.setImageResource(R.drawable.v7);
            // LinearLayoutManager.VERTICAL has the same value as
            // StaggeredGridLayoutManager.VERTICAL, so this matches the manager built in bindViews.
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, LinearLayoutManager.VERTICAL));
        } else {
            layoutToggleButton.setImageResource(R.drawable.w7);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        }
        adapter.setShowAds(gridLayout);
        recyclerView.setAdapter(adapter);
    }

    @SuppressLint("SetTextI18n")
    public final void showCreateDialog() {
        FirebaseHelper.logEvent("on_click_button_create_playlist");
        Dialog dialogCreatePlaylist = new Dialog(activity);
        dialogCreatePlaylist.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogCreatePlaylist.setContentView(R.layout.U0);
        // Touching outside does not close the dialog, so a stray tap does not lose a half-typed
        // name.
        dialogCreatePlaylist.setCanceledOnTouchOutside(false);
        Window window = dialogCreatePlaylist.getWindow();
        if (window != null) {
            // A colour of 0 is fully transparent, so only the dialog layout's own background
            // shows.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }

        EditText editTextFilename = dialogCreatePlaylist.findViewById(R.id.X5);
        editTextFilename.setFilters(new InputFilter[]{AppUtil.FILE_NAME_FILTER});
        // Suggests the next number after the current count, e.g. with 3 playlists loaded the field
        // starts as the za string followed by " 4"; the count can lag if a load is still running.
        editTextFilename.setText(getString(R.string.za) + " " + (playlists.size() + 1));
        TextView dialogTitle = dialogCreatePlaylist.findViewById(R.id.Ik);
        dialogTitle.setText(activity.getString(R.string.B2));

        TextView textViewOk = dialogCreatePlaylist.findViewById(R.id.Kk);
        TextView textViewCancel = dialogCreatePlaylist.findViewById(R.id.Jk);
        textViewCancel.setOnClickListener(v -> dismissDialog(dialogCreatePlaylist, v));
        textViewOk.setOnClickListener(v -> confirmPlaylistName(editTextFilename, dialogCreatePlaylist, v));
        dialogCreatePlaylist.show();
    }

    public static void dismissDialog(Dialog dialogCreatePlaylist, View v) {
        dialogCreatePlaylist.dismiss();
    }

    /**
     * Reloads without the layout animation; tasks may run in parallel on the thread pool, so
     * overlapping calls each replace the list and the last to finish wins.
     */
    public void fetchPlaylists() {
        new LoadListPlaylistTask(false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Same non-animated reload as fetchPlaylists.
     */
    public void reloadPlaylists() {
        new LoadListPlaylistTask(false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Same non-animated reload as fetchPlaylists.
     */
    public void refreshPlaylists() {
        new LoadListPlaylistTask(false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Checks the trimmed name before creating it: an empty name shows q9 and a name longer than
     * 100 characters shows X4, and both leave the dialog open for editing; "  Rock  " is checked
     * and saved as "Rock".
     */
    private void confirmPlaylistName(EditText editTextFilename, Dialog dialogCreatePlaylist, View v) {
        String playlistName = editTextFilename.getText().toString().trim();
        if (editTextFilename.getText() == null || playlistName.isEmpty()) {
            ToastHelper.show(activity, R.string.q9, activity, 0);
        } else if (playlistName.length() > 100) {
            ToastHelper.show(activity, R.string.X4, activity, 0);
        } else {
            String result = SongUtils.createPlaylist(activity, playlistName);
            // requireNonNull throws if createPlaylist returns null; any string other than the two
            // error markers counts as success.
            switch (Objects.requireNonNull(result)) {
                case "PLAYLIST_CREATE_ERROR":
                    dialogCreatePlaylist.dismiss();
                    ToastHelper.show(activity, R.string.G3, activity, 0);
                    break;

                // The dialog stays open here so the user can change the duplicate name, unlike the
                // create error case above, which closes it.
                case "PLAYLIST_EXISTS":
                    ToastHelper.show(activity, R.string.Aa, activity, 0);
                    break;

                default:
                    dialogCreatePlaylist.dismiss();
                    KeyboardUtil.hideKeyboard(activity, editTextFilename);
                    // The handler is static and may be null, in which case no update message is
                    // sent; this method does not reload the list itself.
                    Handler mainHandler = MainActivity.mainHandler;
                    if (mainHandler != null) {
                        mainHandler.sendEmptyMessage(MainActivity.MSG_UPDATE_HOME_AND_PLAYLISTS);
                    }
                    ToastHelper.show(activity, R.string.C2, activity, 0);
                    break;
            }
        }
    }

    /**
     * Inner class, so it reads and writes the fragment's fields directly; onPreExecute and
     * onPostExecute run on the main thread and doInBackground on a worker thread.
     */
    @SuppressLint("StaticFieldLeak")
    public class LoadListPlaylistTask extends AsyncTask<Void, Void, List<Playlist>> {
        /**
         * True only for the initial load from bindViews, selecting animateList over a plain
         * notify.
         */
        public boolean animate;

        public LoadListPlaylistTask(boolean animate) {
            this.animate = animate;
        }

        @Override
        public void onPreExecute() {
            if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public List<Playlist> doInBackground(Void... voids) {
            // Only the lookup runs off the main thread; no views are touched here.
            return SongUtils.getPlaylists(activity);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onPostExecute(List<Playlist> data) {
            // Ẩn ProgressBar và cập nhật dữ liệu
            if (progressBar != null) progressBar.setVisibility(View.GONE);
            // Clearing and then adding keeps the same list object the adapter holds; data must not
            // be null, or addAll throws.
            playlists.clear();
            playlists.addAll(data);

            // Quản lý hiển thị của emptyView
            if (playlists.size() > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }

            // Cập nhật countText
            if (countText != null) {
                // This text is replaced at the end of onPostExecute, so with 3 playlists the final
                // label reads the Ba string followed by " (3)".
                countText.setText(playlists.size() + "  " + activity.getString(R.string.Ba));
                countText.setAllCaps(false);
            }

            // Thêm hiệu ứng Layout Animation nếu cần
            if (animate) {
                // animateList also calls notifyDataSetChanged, so both branches refresh the
                // adapter.
                animateList();
            } else {
                // Nếu không cần hiệu ứng, cập nhật Adapter ngay lập tức
                adapter.notifyDataSetChanged();
            }

            // Cập nhật tiêu đề của Fragment hoặc View
            countText.setText(getString(R.string.Ba) + " (" + playlists.size() + ")");
        }
    }


    /**
     * The controller is set before notifying so that the next layout pass, which
     * scheduleLayoutAnimation requests, plays the animation over the refreshed items.
     */
    public final void animateList() {
        Context context = activity;
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.N);
        recyclerView.setLayoutAnimation(controller);
        adapter.notifyDataSetChanged();
        recyclerView.scheduleLayoutAnimation();
    }
}
