/*
 * Shows a song's title, artist, album, duration, size and path, and on API 29 and below lets the
 * user rename the song's file. Renaming runs checkAndRename, then showRenameDialog, then
 * performRename on OK. The rename is refused for the saved current song, checks folder write
 * permission, and validates the new title. After the file is renamed it updates the database,
 * SongUtils' media record, MyApplication's copy, the saved song list and the views, and finally
 * asks MainActivity's handler to reload the library lists. The song is set as a plain field by
 * newInstance, not through fragment arguments.
 */
package com.bs.musicplayer.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bs.musicplayer.R;
import com.bs.musicplayer.application.MyApplication;
import com.bs.musicplayer.base.BaseFragment;
import com.bs.musicplayer.bean.Song;
import com.bs.musicplayer.controller.SongController;
import com.bs.musicplayer.db.MyDAO;
import com.bs.musicplayer.ringdroid.ToastHelper;
import com.bs.musicplayer.service.SongService;
import com.bs.musicplayer.ui.activity.MainActivity;
import com.bs.musicplayer.utils.AppUtil;
import com.bs.musicplayer.utils.FirebaseHelper;
import com.bs.musicplayer.utils.SDCardUtils;
import com.bs.musicplayer.utils.SongUtils;
import com.bs.musicplayer.utils.Utilities;

import java.io.File;
import java.util.List;

public class DetailFragment extends BaseFragment{

    /**
     * May be null. initViews and checkAndRename then do nothing with it, while performRename is
     * only reached through the dialog that checkAndRename opens.
     */
    public Song song;
    public TextView titleView;
    public TextView artistView;
    public TextView albumView;
    public TextView durationView;
    public TextView sizeView;
    public TextView pathView;

    private void checkAndRename(View view) {
        if(song==null) return;
        Song savedSong = SongController.loadSavedSong(activity);
        // Paths are compared, so the song saved as current can't be renamed. The user gets a toast
        // instead.
        if (savedSong != null && savedSong.getSongPath().equals(song.getSongPath())) {
            Toast.makeText(activity, getString(R.string.Q1), Toast.LENGTH_SHORT).show();
            return;
        }
        File songFile = new File(song.getSongPath());
        File folder = songFile.getParentFile();
        // A result of 2 ends the flow here, and any other value opens the rename dialog.
        int allowed = SDCardUtils.checkWritePermission(null,(AppCompatActivity)activity,folder);
        if(allowed==2) return;
        showRenameDialog();
    }

    private void performRename(Dialog dialog, EditText editText, String suffix, View v) {
        Song savedSong = SongController.loadSavedSong(activity);
        // Checked again at confirm time, so a song that became current while the dialog was open
        // is still refused. Here the dialog is also closed.
        if (savedSong != null && savedSong.getSongPath().equals(song.getSongPath())) {
            Toast.makeText(activity, getString(R.string.Q1), Toast.LENGTH_SHORT).show();
            dialog.dismiss();
            return;
        }
        String title = editText.getText().toString().trim();
        // The title is trimmed first, so whitespace-only input counts as empty. Empty titles and
        // titles over 100 characters keep the dialog open with a toast.
        if (editText.getText() == null || title.isEmpty()) {
            ToastHelper.show(activity,R.string.q9,activity,Toast.LENGTH_SHORT);
            return;
        }
        if (title.length() > 100) {
            ToastHelper.show(activity,R.string.X4,activity,Toast.LENGTH_SHORT);
            return;
        }
        // The file keeps its folder and extension. For example, /music/a.mp3 renamed to "b" with
        // suffix ".mp3" gives /music/b.mp3.
        String path = new File(song.getSongPath()).getParent() + File.separator + title + suffix;
        File file = new File(path);
        // An existing file at the target path blocks the rename and leaves the dialog open.
        if (file.exists()) {
            ToastHelper.show(activity,R.string.W4,activity,Toast.LENGTH_SHORT);
            return;
        }
        // The dialog closes before the rename is tried, so both success and failure end with it
        // dismissed.
        dialog.dismiss();
        File oldSong = new File(song.getSongPath());
        if (SDCardUtils.renameFileInFolder(activity, oldSong, file)) {
            // The new Song keeps the old id and every other field of the old one.
            Song changedSong = new Song(song.getSongId(), title, song.getSongAlbum(), song.getSongArtist(), path, song.getAlbumId(), song.getArtistId(), song.getDuration(), song.getCreatedTime(), song.getFileSize(),
                    song.getPlaylistName(), song.getTimeAddToDB(), false);
            MyDAO myDAO = new MyDAO(activity);
            // The DAO is opened just for this one update and closed right after.
            myDAO.open();
            myDAO.updateSongInfo(song, changedSong);
            myDAO.close();
            SongUtils.updateSongFile(activity, song, changedSong);
            MyApplication.replaceSong(song, changedSong);
            // Only the first entry with the old path is replaced, then saved. With shuffle on, the
            // service is told to rebuild its shuffled list.
            List<Song> songs = SongController.loadSongList(activity);
            if (songs != null && songs.size() > 0) {
                for (int i = 0; i < songs.size(); i++) {
                    if (songs.get(i).getSongPath().equals(song.getSongPath())) {
                        songs.set(i, changedSong);
                        SongController.saveSongList(activity, songs);
                        if (SongController.isShuffle(activity)) {
                            activity.startService(new Intent(activity, SongService.class).setAction("ACTION_REFRESH_LIST_SHUFFLE"));
                        }
                        break;
                    }
                }
            }
            // The held song object and the views take the new title and path, so a second rename
            // starts from the renamed file.
            titleView.setText(changedSong.getSongTitle());
            pathView.setText(changedSong.getSongPath());
            song.setSongTitle(changedSong.getSongTitle());
            song.setSongPath(changedSong.getSongPath());
            Handler mainHandler = MainActivity.mainHandler;
            if (mainHandler != null) {
                // Sent only when MainActivity has published its handler.
                mainHandler.sendEmptyMessage(MainActivity.MSG_RELOAD_LIBRARY_LISTS);
            }
            ToastHelper.show(activity,R.string.gc,activity,Toast.LENGTH_SHORT);
        } else {
            ToastHelper.show(activity,R.string.fc,activity,Toast.LENGTH_SHORT);
        }
    }

    public static DetailFragment newInstance(Song s){
        DetailFragment fragment = new DetailFragment();
        fragment.song = s;
        return fragment;
    }

    public final void initViews(final View v){
        FirebaseHelper.logEvent("on_show_detail");
        titleView = v.findViewById(R.id.fm);
        artistView = v.findViewById(R.id.el);
        albumView = v.findViewById(R.id.al);
        durationView = v.findViewById(R.id.nl);
        sizeView = v.findViewById(R.id.Rl);
        pathView = v.findViewById(R.id.El);

        if(song!=null){
            titleView.setText(song.getSongTitle());
            artistView.setText(song.getSongArtist());
            albumView.setText(song.getSongAlbum());
            // Duration is formatted by Utilities.formatTime; size and path are shown as stored.
            durationView.setText(Utilities.formatTime(song.getDuration()));
            sizeView.setText(song.getFileSize());
            pathView.setText(song.getSongPath());
        }
        v.findViewById(R.id.Q2).setOnClickListener(this::onBackClicked);

        View renameButton = v.findViewById(R.id.D3);
        // The rename button is shown only up to API 29 and hidden from API 30 on.
        if(Build.VERSION.SDK_INT>29){
            renameButton.setVisibility(View.GONE);
        }else{
            renameButton.setVisibility(View.VISIBLE);
        }

        renameButton.setOnClickListener(this::checkAndRename);
    }

    public final void showRenameDialog() {
        String suffix;
        String name;
        try {
            // suffix runs from the last "." to the end, e.g. "/m/song.mp3" gives ".mp3", and
            // replace strips every occurrence of it from the title. A path with no "." makes
            // substring throw, and the catch turns that into a failure toast.
            suffix = song.getSongPath().substring(song.getSongPath().lastIndexOf("."));
            name = song.getSongTitle().replace(suffix, ""); //hide file extension
        }catch(Exception e) {
            e.printStackTrace();
            ToastHelper.show(activity,R.string.fc,activity,Toast.LENGTH_SHORT);
            return;
        }
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.U0);
        // Taps outside the dialog don't close it; only the two buttons do.
        dialog.setCanceledOnTouchOutside(false);

        if (dialog.getWindow() != null) {
            // A transparent window background lets the layout's own background show.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        EditText editText = dialog.findViewById(R.id.X5);
        editText.setFilters(new InputFilter[]{AppUtil.FILE_NAME_FILTER});
        editText.setText(name);
        // The whole name is selected on focus, so typing replaces it.
        editText.setSelectAllOnFocus(true);

        TextView okButton = dialog.findViewById(R.id.Kk);
        TextView cancelButton = dialog.findViewById(R.id.Jk);

        cancelButton.setOnClickListener(v->dismissDialog(dialog, v));
        // The captured suffix is passed on so performRename can put the extension back.
        okButton.setOnClickListener(v->performRename(dialog,editText,suffix,v));

        dialog.show();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.n1,container,false);
    }

    private void onBackClicked(View v){
        activity.onBackPressed();
    }

    public static void dismissDialog(Dialog dialog,View v) {
        dialog.dismiss();
    }
}
