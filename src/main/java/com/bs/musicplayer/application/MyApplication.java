/*
 * Keeps an app-wide cache of music folders in static fields, fills it off the main thread, and
 * edits it in place as songs are added, removed or replaced. loadFolders starts
 * LoadListFolderTask. The task clears the loaded flag and queries folders in the background. Back
 * on the main thread it copies the result into folders, sets the flags and asks MainActivity's
 * handler to refresh. The edit helpers find a folder by matching its path to a song file's parent
 * directory, and at startup the application installs MultiDex and initialises the NewPipe
 * extractor.
 */
package com.bs.musicplayer.application;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.multidex.MultiDex;

import com.bs.musicplayer.R;
import com.bs.musicplayer.bean.Folder;
import com.bs.musicplayer.bean.Song;
import com.bs.musicplayer.helper.DownloaderImpl;
import com.bs.musicplayer.helper.Localization;
import com.bs.musicplayer.ui.activity.MainActivity;
import com.bs.musicplayer.utils.PrefUtils;
import com.bs.musicplayer.utils.SongUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.downloader.Downloader;

public class MyApplication extends MyApplicationKT {
    /**
     * Shared cache for the static helpers below. clearFolders sets it to null and getFolders
     * recreates an empty list. removeSong, replaceSong and addSong use the field directly, so they
     * expect it to exist.
     */
    public static List<Folder> folders = new ArrayList<>();
    /**
     * loaded is true only between a finished load and the start of the next one; loading covers
     * the background query.
     */
    public static boolean loaded = false;
    public static boolean loading = false;

    /**
     * Empties the list before dropping the reference, so a caller still holding the old list from
     * getFolders sees it empty.
     */
    public static void clearFolders() {
        if (folders != null) {
            folders.clear();
            folders = null;
        }
    }

    /**
     * The task keeps the context field, which StaticFieldLeak warns about, until it finishes.
     */
    @SuppressLint("StaticFieldLeak")
    public static class LoadListFolderTask extends AsyncTask<Void, Void, List<Folder>> {
        public Context context;

        public LoadListFolderTask(Context c) {
            this.context = c;
        }

        @Override
        public void onPreExecute() {
            // Runs on the main thread before the query, so isLoaded reports false for the whole
            // load.
            setLoaded(false);
        }

        @Override
        public List<Folder> doInBackground(Void... voids) {
            loading = true;
            // On Android 11 (API 30) and later, folders come from a MediaStore query; earlier
            // versions use getAllFolders.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return SongUtils.getFoldersFromMediaStore(context);
            } else {
                return SongUtils.getAllFolders(context);
            }
        }

        @Override
        public void onPostExecute(List<Folder> results) {
            loading = false;
            loaded = true;
            // Recreates the list if clearFolders ran during the load.
            if (folders == null) {
                folders = new ArrayList<>();
            }
            // Refills the existing list instead of assigning a new one, so references taken
            // earlier see the new contents. Null or empty results leave it empty.
            folders.clear();
            if (results != null && results.size() > 0) {
                folders.addAll(results);
            }
            // The refresh message is sent only when MainActivity's handler exists.
            if (MainActivity.mainHandler != null) {
                MainActivity.mainHandler.sendEmptyMessage(MainActivity.MSG_REFRESH_FOLDERS);
            }
        }
    }

    /**
     * Removes the first song with the same path from the folder whose path equals the file's
     * parent, then drops that folder once it has no songs. Example: removing /music/a/x.mp3, the
     * last song in /music/a, removes that folder. A null song or an unmatched path changes
     * nothing.
     */
    public static void removeSong(Song song) {
        if (song == null) {
            return;
        }
        String filePath = song.getSongPath();
        String folderPath = new File(filePath).getParent();
        for (int i = 0; i < folders.size(); i++) {
            if (folders.get(i).getPath().equals(folderPath)) {

                List<Song> songs = folders.get(i).getSongs();
                for (int j = 0; j < songs.size(); j++) {
                    if (songs.get(j).getSongPath().equals(song.getSongPath())) {
                        songs.remove(j);
                        break;
                    }
                }

                if (songs.size() == 0) {
                    folders.remove(i);
                }
                // Stops at the first folder with that path; index i is no longer valid after a
                // removal.
                break;
            }
        }
    }

    /**
     * Puts newSong at oldSong's position, found through oldSong's folder and path, so newSong
     * stays in that folder even if its own path differs. Nothing changes without a match.
     */
    public static void replaceSong(Song oldSong, Song newSong) {
        if (oldSong == null) {
            return;
        }
        String filePath = oldSong.getSongPath();
        String folderPath = new File(filePath).getParent();
        for (int i = 0; i < folders.size(); i++) {
            if (folders.get(i).getPath().equals(folderPath)) {

                List<Song> songs = folders.get(i).getSongs();
                for (int j = 0; j < songs.size(); j++) {
                    if (songs.get(j).getSongPath().equals(oldSong.getSongPath())) {
                        songs.set(j, newSong);
                        break;
                    }
                }

                break;
            }
        }
    }

    /**
     * Goes through getFolders, so a null cache reads as empty and gives null. Otherwise it returns
     * the first folder whose path equals the argument exactly.
     */
    public static Folder findFolder(String path) {
        List<Folder> fList = getFolders();
        if (fList == null || fList.size() == 0) {
            return null;
        }
        for (int i = 0; i < fList.size(); i++) {
            if (fList.get(i).getPath().equals(path)) {
                return fList.get(i);
            }
        }
        return null;
    }

    public static List<Folder> getFolders() {
        if (folders == null) {
            folders = new ArrayList<>();
        }
        return folders;
    }

    /**
     * Folder.compareTo reads the static Folder.sortOrder, so it is copied from preferences before
     * sorting; a null or empty list skips both steps.
     */
    public static void sortFolders(Context context) {
        if (folders != null && folders.size() > 0) {
            Folder.sortOrder = PrefUtils.getFolderSortOrder(context);
            Collections.sort(folders);
        }
    }

    /**
     * Nothing happens if the file is missing, context is null or the path has no parent.
     */
    public static void addSong(Context context, String filePath) {
        File fileSong = new File(filePath);
        if (!fileSong.exists() || context == null) {
            return;
        }

        String folderPath = fileSong.getParent();
        if (folderPath == null){
            return;
        }

        boolean folderExists = false;
        for (int i = 0; i < folders.size(); i++) {
            if (folders.get(i).getPath().equals(folderPath)) {
                Song song = null;
                // Same API split as the loader: MediaStore lookup on API 30+, path-based lookup
                // before.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    song = SongUtils.getSongByPath(context, filePath);
                } else {
                    song = SongUtils.getSongFromPath(context, filePath);
                }
                // A null song is skipped, but the folder still counts as found, so no new folder
                // is built. Songs are appended unsorted.
                if (song != null) {
                    folders.get(i).getSongs().add(song);
                }
                folderExists = true;
                break;
            }
        }

        // For a directory not yet cached, a whole Folder is built from the path and appended
        // unsorted.
        if (!folderExists) {
            Folder folder = SongUtils.getFolderByPath(context, folderPath);
            folders.add(folder);
        }
    }

    /**
     * Returns the raw field, which may be null after clearFolders, unlike getFolders.
     */
    public static List getFolderList() {
        return folders;
    }

    public static void setLoaded(boolean b) {
        loaded = b;
    }

    public static void setFolders(List<Folder> folders) {
        MyApplication.folders = folders;
    }

    public static boolean isLoaded() {
        return loaded;
    }

    /**
     * Uses the shared thread pool rather than the serial default executor. Overlapping calls each
     * clear and refill the list when they finish.
     */
    public static void loadFolders(Context context) {
        new LoadListFolderTask(context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    @Override
    public void initAdSdk() {
    }


    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // After super so the base context exists, and before onCreate so classes in secondary dex
        // files can load.
        MultiDex.install(MyApplication.this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Needs the downloader plus the preferred localization and content country, and must run
        // before any extractor request.
        NewPipe.init(createDownloader(), Localization.getPreferredLocalization(this), Localization.getPreferredContentCountry(this));
    }

    public Downloader createDownloader() {
        final DownloaderImpl downloader = DownloaderImpl.init(null);
        configureDownloader(downloader);
        return downloader;
    }

    public void configureDownloader(final DownloaderImpl downloader) {
        // When no cookie is stored, the literal text "null" is set, not a null reference.
        downloader.setCookie("recaptcha_cookies", PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString(getApplicationContext().getString(R.string.recaptcha_cookies_key), "null"));
        downloader.updateCookies(getApplicationContext());
    }

}
