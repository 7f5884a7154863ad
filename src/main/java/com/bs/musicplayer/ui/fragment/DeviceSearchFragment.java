/*
 * Lists the songs found on the device, filters them by title for a search query, and handles
 * ListSongAdapter callbacks. loadSongs fetches songs off the main thread through
 * SongUtils.getAllSongs, sorts them, fills allSongs and reapplies searchQuery into filteredSongs.
 * Row indexes used for item refreshes are indexes into filteredSongs. A remove request sets the
 * song as ringtone, first opening the system write-settings screen when needed. A file-delete
 * request goes through SongUtils.deleteMediaFile with request code 129. Both flows finish in
 * onActivityResult through pendingSong, and for 129 the song is also dropped from the app's
 * library, database and saved list.
 */
package com.bs.musicplayer.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bs.musicplayer.R;
import com.bs.musicplayer.application.MyApplication;
import com.bs.musicplayer.bean.Song;
import com.bs.musicplayer.controller.SongController;
import com.bs.musicplayer.databinding.FragmentTabSearchBinding;
import com.bs.musicplayer.db.MyDAO;
import com.bs.musicplayer.service.SongService;
import com.bs.musicplayer.task.BAsyncTask;
import com.bs.musicplayer.ui.activity.MainActivity;
import com.bs.musicplayer.ui.adapter.ListSongAdapter;
import com.bs.musicplayer.utils.AppUtil;
import com.bs.musicplayer.utils.ContentUrisFactory;
import com.bs.musicplayer.utils.SongUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DeviceSearchFragment extends Fragment implements ListSongAdapter.OnListSongAdapterListener {

    public FragmentTabSearchBinding binding;
    /**
     * The request code for the write-settings screen. Deletion uses the literal 129 both where it
     * is requested and in onActivityResult.
     */
    public static final int REQUEST_CODE_WRITE_SETTINGS = 1122;
    /**
     * Carries the song from a ringtone or delete request to onActivityResult, which clears it on
     * success.
     */
    public Song pendingSong;
    public ListSongAdapter adapter;
    /**
     * allSongs holds the full sorted result, and filteredSongs holds the part of it matching
     * searchQuery.
     */
    public final List<Song> filteredSongs = new ArrayList<>();
    public final List<Song> allSongs = new ArrayList<>();
    /**
     * Path of the row last highlighted, so highlightCurrentSong can redraw it when the current
     * song changes. It is seeded from the saved song in onViewCreated.
     */
    public String lastPlayingPath = "";
    public String searchQuery = "";

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentTabSearchBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is built over allSongs, and filterSongs later hands it filteredSongs.
        adapter = new ListSongAdapter(getContext(), allSongs, 8);
        adapter.listener = this;
        binding.recyclerView.setAdapter(adapter);
        Song currentSong = SongController.loadSavedSong(getContext());
        if(currentSong!=null){
            lastPlayingPath = currentSong.getSongPath();
        }
        loadSongs();
    }

    public void reloadSongs(){
        loadSongs();
    }

    /**
     * Matching is a case-insensitive substring test on the title. For example, "Love" matches
     * "lovely day", and an empty query matches every title. The empty view shows when nothing
     * matches.
     */
    public void filterSongs(String query) {
        searchQuery = query;
        filteredSongs.clear();
        for (Song song : allSongs) {
            if (song.getSongTitle().toLowerCase().contains(query.toLowerCase())) {
                filteredSongs.add(song);
            }
        }
        if(filteredSongs.size() > 0){
            binding.linearLayout.setVisibility(View.GONE);
        }else{
            binding.linearLayout.setVisibility(View.VISIBLE);
        }
        adapter.updateSongs(filteredSongs);
    }

    public final void loadSongs(){
        binding.progressBar.setVisibility(View.VISIBLE);
        // The query runs off the main thread. On failure the progress bar is hidden and the empty
        // view is shown.
        new BAsyncTask().executeAsync(this::queryDeviceSongs, new BAsyncTask.Callback<List<Song>>() {
            @Override
            public void onFailure(int i, Exception e) {
                binding.progressBar.setVisibility(View.GONE);
                binding.linearLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onComplete(List<Song> result) {
                // sortBy and sortOrder are static on Song, so these settings also apply to any
                // later sort of Song lists.
                Song.sortBy = 1;
                Song.sortOrder = 1;
                Collections.sort(result);

                binding.progressBar.setVisibility(View.GONE);
                allSongs.clear();
                allSongs.addAll(result);
                // filterSongs clears filteredSongs and rebuilds it from allSongs under the current
                // searchQuery, so the shown list keeps the user's query after a reload.
                filteredSongs.addAll(result);
                if(allSongs.size() > 0){
                    binding.linearLayout.setVisibility(View.GONE);
                }else{
                    binding.linearLayout.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
                filterSongs(searchQuery);
            }
        });
    }

    private List<Song> queryDeviceSongs() throws Exception{
        return SongUtils.getAllSongs(getContext());
    }

    @Override
    public void onSongClick(Song song, int position) {

    }

    @Override
    public void onSongLongClick(Song song, int position) {

    }

    @Override
    public void onSongRemoveRequested(Song song, int position) {
        if(song == null) {
            // A null song only gets a toast.
            Toast.makeText(getContext(), getString(R.string.R7), Toast.LENGTH_SHORT).show();
        }else{
            //request the write-settings permission if it is missing
            if (!Settings.System.canWrite(getContext())) {
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + getContext().getPackageName()));
                startActivityForResult(intent, REQUEST_CODE_WRITE_SETTINGS);
                pendingSong = song;
            }else{
                SongUtils.setAsRingtone(getContext(),song);
            }
        }
    }

    @Override
    public void onSongDeleteRequested(Song song, int position) {

    }

    @Override
    public void onSongFileDeleteRequested(Song song) {
        pendingSong = song;
        // When deleteMediaFile returns false a toast is shown, and pendingSong stays set to this
        // song.
        if(!SongUtils.deleteMediaFile(this, ContentUrisFactory.createUri(song.getSongId(), 2), 129)){
            Toast.makeText(getContext(), getString(R.string.R2), Toast.LENGTH_SHORT).show();
        }
    }

    public void highlightCurrentSong(){
        // Redraws the old and the new current rows, scrolls to the new one, then records its path
        // as lastPlayingPath for the next change.
        Song song = SongController.loadSavedSong(getContext());
        if (filteredSongs.size() > 0) {
            for (int i = 0; i < filteredSongs.size(); i++) {
                String path = filteredSongs.get(i).getSongPath();
                if (path.equals(lastPlayingPath)) {
                    adapter.notifyItemChanged(i);
                }
                if (path.equals(song.getSongPath())) {
                    adapter.notifyItemChanged(i);
                    binding.recyclerView.scrollToPosition(i);
                }
            }
        }
        lastPlayingPath = song.getSongPath();
    }

    public void refreshCurrentSong() {
        Song song = SongController.loadSavedSong(getContext());
        // Redraws only the first row whose path matches the saved song, and does nothing when no
        // song is saved.
        if (song != null && filteredSongs.size() > 0) {
            for (int i = 0; i < filteredSongs.size(); i++) {
                if (filteredSongs.get(i).getSongPath().equals(song.getSongPath())) {
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    public void notifyCurrentSongChanged() {
        // Same single-row redraw as refreshCurrentSong.
        Song currentSong = SongController.loadSavedSong(getContext());
        if (currentSong != null && filteredSongs.size() > 0) {
            for (int i = 0; i < filteredSongs.size(); i++) {
                if (filteredSongs.get(i).getSongPath().equals(currentSong.getSongPath())) {
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    public void reloadSongList2() {
        // Delegates to loadSongs for a full reload.
        loadSongs();
    }

    @Override
    public void onPlaylistChanged() {
        // Playlist changes only trigger AppUtil.showAd here.
        AppUtil.showAd(getActivity());
    }

    public void reloadSongList() {
        // Only redraws the current song's row; the song data is not reloaded.
        Song currentSong = SongController.loadSavedSong(getContext());
        if (currentSong != null && filteredSongs.size() > 0) {
            for (int i = 0; i < filteredSongs.size(); i++) {
                if (filteredSongs.get(i).getSongPath().equals(currentSong.getSongPath())) {
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        Context mContext = getContext();
        if(requestCode== REQUEST_CODE_WRITE_SETTINGS){
            // The settings screen's result code is not used; permission is checked again on
            // return. When it is still denied, pendingSong is kept.
            if (Settings.System.canWrite(mContext)) {
                SongUtils.setAsRingtone(mContext,pendingSong);
                pendingSong = null;
            }else{
                Toast.makeText(mContext, getString(R.string.v9), Toast.LENGTH_SHORT).show();
            }
        }else if(requestCode== 129){
            // Removal goes ahead only with RESULT_OK and a pending song. Any other outcome shows
            // the failure toast.
            if(resultCode== Activity.RESULT_OK&&pendingSong!=null){
                MyApplication.removeSong(pendingSong);
                MyDAO myDAO = new MyDAO(mContext);
                myDAO.open();
                myDAO.deleteSong(pendingSong);
                myDAO.close();
                List<Song> songList = SongController.loadSongList(mContext);
                if (songList != null && songList.size() > 0) {
                    // Only the first saved-list entry with the deleted path is removed and saved.
                    // With shuffle on, the service is told to rebuild its shuffled list.
                    for (int j = 0; j < songList.size(); j++) {
                        if (songList.get(j).getSongPath().equals(pendingSong.getSongPath())) {
                            songList.remove(j);
                            SongController.saveSongList(mContext,songList);
                            if (SongController.isShuffle(mContext)) {
                                mContext.startService(new Intent(mContext, SongService.class).setAction("ACTION_REFRESH_LIST_SHUFFLE"));
                            }
                            break;
                        }
                    }
                }
                Handler mainHandler = MainActivity.mainHandler;
                if (mainHandler != null) {
                    // Asks MainActivity to reload its library lists, and only if its handler is
                    // set.
                    mainHandler.sendEmptyMessage(MainActivity.MSG_RELOAD_LIBRARY_LISTS);
                }
                Toast.makeText(mContext, getString(R.string.W2), Toast.LENGTH_SHORT).show();
                pendingSong = null;
            }else{
                Toast.makeText(mContext, getString(R.string.R2), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
