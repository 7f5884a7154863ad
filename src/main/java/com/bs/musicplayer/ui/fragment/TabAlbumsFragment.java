/*
 * Lists every album from SongUtils.getAllAlbums, either as a two-column staggered grid or as a
 * linear list the user can switch between. LoadListAlbumTask fills the albums list off the main
 * thread, and that list is shared by reference with AlbumAdapter. An album action picks an image
 * from the gallery, scales it to the screen size and saves it as that album's art through
 * ArtworkManager. On success, MainActivity and SongService are notified. A Typewriter view types a
 * title between onStart and onStop.
 */
package com.bs.musicplayer.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bs.musicplayer.R;
import com.bs.musicplayer.base.BaseFragment;
import com.bs.musicplayer.bean.Album;
import com.bs.musicplayer.ringdroid.ToastHelper;
import com.bs.musicplayer.service.SongService;
import com.bs.musicplayer.ui.activity.MainActivity;
import com.bs.musicplayer.ui.adapter.AlbumAdapter;
import com.bs.musicplayer.ui.view.Typewriter;
import com.bs.musicplayer.utils.ArtworkManager;
import com.bs.musicplayer.utils.ResizeImage;
import com.bs.musicplayer.utils.SongUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives album row callbacks from AlbumAdapter, and forwards two header buttons to
 * OnTabAlbumListener.
 */
public class TabAlbumsFragment extends BaseFragment implements AlbumAdapter.OnAlbumAdapterListener {
    /**
     * Request code for the gallery picker, checked in onActivityResult.
     */
    public static final int PICK_IMAGE_REQUEST = 743;
    public final List<Album> albums = new ArrayList<>();
    public AlbumAdapter adapter;
    public RecyclerView recyclerView;
    public TextView emptyView;
    public ProgressBar progressBar;
    public TextView countView;
    public ImageView layoutToggleIcon;
    public Typewriter typewriter;
    public OnTabAlbumListener listener = null;
    /**
     * True for the grid layout. It starts true to match the staggered grid set up in initViews.
     */
    public boolean gridLayout = true;
    /**
     * Id of the album whose art is being replaced. -1 means no album has been chosen yet.
     */
    public long selectedAlbumId = -1;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.K1,
                container,
                false);
    }

    /**
     * Wires the adapter, the layout toggle and the two action buttons, then starts the first load
     * with animation.
     */
    public final void initViews(View rootView) {
        typewriter = rootView.findViewById(R.id.Ol);
        progressBar = rootView.findViewById(R.id.qf);
        emptyView = rootView.findViewById(R.id.Ak);
        recyclerView = rootView.findViewById(R.id.Yf);
        // Gets the shared albums list and the starting layout flag, so the grid layout manager and
        // the adapter mode agree from the start.
        adapter = new AlbumAdapter(this, albums, gridLayout);
        adapter.listener = this;

        StaggeredGridLayoutManager staggeredGridLayoutManager =
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        recyclerView.setAdapter(adapter);

        layoutToggleIcon = rootView.findViewById(R.id.H9);
        countView = rootView.findViewById(R.id.Zk);
        // The v7 icon stands for the grid state, as in toggleLayout.
        layoutToggleIcon.setImageResource(R.drawable.v7);
        rootView.findViewById(R.id.L3).setOnClickListener(this::toggleLayout);
        rootView.findViewById(R.id.q3).setOnClickListener(this::onFirstActionClicked);
        rootView.findViewById(R.id.F3).setOnClickListener(this::onSecondActionClicked);

        new LoadListAlbumTask(true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Reloads without the layout animation and only notifies the adapter.
     */
    public void reloadAlbums() {
        new LoadListAlbumTask(false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The data change is notified before the animation is scheduled, so the animation plays on the
     * new rows.
     */
    public final void refreshLayout() {
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(activity, R.anim.N);
        recyclerView.setLayoutAnimation(controller);
        adapter.notifyDataSetChanged();
        recyclerView.scheduleLayoutAnimation();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * Typing runs only while the fragment is started. onStop stops it again, so it doesn't keep
     * running off screen.
     */
    @Override
    public void onStart() {
        super.onStart();
        typewriter.startTyping(getString(R.string.gb));
    }

    @Override
    public void onStop() {
        super.onStop();

        typewriter.stopTyping();
    }

    /**
     * Flips the mode, swaps the layout manager and icon to match, and sets the adapter again, so
     * rows are laid out again in the new mode.
     */
    private void toggleLayout(View v) {
        gridLayout = !gridLayout;
        if (gridLayout) {
            layoutToggleIcon.setImageResource(R.drawable.v7);
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        } else {
            layoutToggleIcon.setImageResource(R.drawable.w7);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        }

        // Passes the grid flag itself, so grid mode means true here.
        adapter.setCompactLayout(gridLayout);
        recyclerView.setAdapter(adapter);

    }

    /**
     * Rebinds every row without reloading albums or playing an animation.
     */
    public void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns this, so the call can be chained after creating the fragment.
     */
    public TabAlbumsFragment setListener(OnTabAlbumListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Forwards the R.id.q3 click. onSecondActionClicked does the same for R.id.F3, and both do
     * nothing while no listener is set.
     */
    private void onFirstActionClicked(View v) {
        if (listener != null) {
            listener.onFirstAction();
        }
    }

    private void onSecondActionClicked(View v) {
        if (listener != null) {
            listener.onSecondAction();
        }
    }

    /**
     * Stores the album id first, so onActivityResult knows which album gets the picked image.
     */
    @Override
    public void onAlbumAction(Album album) {
        selectedAlbumId = album.getId();
        Intent startIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(startIntent, PICK_IMAGE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        // Checked before the request code, so a cancelled pick, which returns no data, ends here
        // without a message.
        if (selectedAlbumId == -1 || imageReturnedIntent == null) {
            return;
        }
        if (requestCode == PICK_IMAGE_REQUEST) {
            Uri selectedImage = imageReturnedIntent.getData();
            if (selectedImage == null) {
                ToastHelper.show(activity, R.string.G3, activity, Toast.LENGTH_SHORT);
                return;
            }
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // The screen size is the bound for resizing, for example 1080 by 2340 pixels on such a
            // display.
            int screenWidth = displayMetrics.widthPixels;
            int screenHeight = displayMetrics.heightPixels;
            ResizeImage r = new ResizeImage(activity);
            Bitmap imageResize = r.resizeFromUri(activity, selectedImage, screenWidth, screenHeight);
            if (imageResize == null) {
                ToastHelper.show(activity, R.string.G3, activity, Toast.LENGTH_SHORT);
                return;
            }
            // Only a successful save notifies MainActivity with MSG_UPDATE_HOME and the service. A
            // failed save shows no toast. selectedAlbumId is never reset here.
            if (ArtworkManager.saveAlbumArt(activity, imageResize, selectedAlbumId)) {
                Handler handler = MainActivity.mainHandler;
                if (handler != null) {
                    handler.sendEmptyMessage(MainActivity.MSG_UPDATE_HOME);
                }
                activity.startService(new Intent(activity, SongService.class)
                        .setAction("ACTION_UPDATE_CHANGE_ALBUM_ART"));
                ToastHelper.show(activity, R.string.V1, activity, Toast.LENGTH_SHORT);
            }
        }

    }

    /**
     * Inner class that loads all albums on a worker thread and publishes them on the main thread.
     * animate chooses between refreshLayout and a plain notify.
     */
    @SuppressLint("StaticFieldLeak")
    public class LoadListAlbumTask extends AsyncTask<Void, Void, List<Album>> {
        public boolean animate;

        public LoadListAlbumTask(boolean animate) {
            this.animate = animate;
        }

        @Override
        public void onPreExecute() {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public List<Album> doInBackground(Void... params) {
            return SongUtils.getAllAlbums(activity);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onPostExecute(List<Album> albumList) {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }

            // The shared list is replaced in place on the main thread before the adapter is
            // notified.
            albums.clear();
            albums.addAll(albumList);
            if (albums.size() > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }

            if (animate) {
                refreshLayout();
            } else {
                adapter.notifyDataSetChanged();
            }

            // Shows the R.string.T0 text followed by the count in parentheses, for example " (5)"
            // for five albums.
            countView.setText(getString(R.string.T0) + " (" + albums.size() + ")");
        }
    }

    /**
     * Implemented by the host to handle the R.id.q3 and R.id.F3 buttons in this fragment.
     */
    public interface OnTabAlbumListener {
        void onFirstAction();

        void onSecondAction();
    }
}
