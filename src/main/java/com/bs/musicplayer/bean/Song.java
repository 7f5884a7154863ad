/*
 * Song record holding ids, title, album, artist, file path, duration, creation time, size text,
 * playlist name, time added and a selection flag. Ordering is set for every song at once through
 * the static sortBy and sortOrder, so each comparison in one sort uses the same key; set both
 * before sorting. Fields are parcelled in a fixed order that the Parcel constructor mirrors.
 */
package com.bs.musicplayer.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class Song implements Comparable<Song>, Parcelable {
    /**
     * Takes every field in one call; the last argument fills isSelected.
     */
    public Song(long songId, String songTitle, String songAlbum, String songArtist, String songPath, long albumId, long artistId, long duration, long createdTime, String fileSize, String playlistName, long timeAddToDB, boolean selected) {
        this.songId = songId;
        this.songTitle = songTitle;
        this.songAlbum = songAlbum;
        this.songArtist = songArtist;
        this.songPath = songPath;
        this.albumId = albumId;
        this.artistId = artistId;
        this.duration = duration;
        this.createdTime = createdTime;
        this.fileSize = fileSize;
        this.playlistName = playlistName;
        this.timeAddToDB = timeAddToDB;
        this.isSelected = selected;
    }

    private long songId;
    private String songTitle, songAlbum, songArtist, songPath;
    private long duration, albumId, createdTime, artistId;
    /**
     * Size is kept as text, not as a number.
     */
    private String fileSize;

    private String playlistName;
    /**
     * Sort key when sortBy is 5.
     */
    private long timeAddToDB;

    /**
     * sortBy chooses the key: 1 title, 2 artist, 3 creation time, 5 time added, and 0 or any other
     * value title. sortOrder 1 is ascending and anything else descending. Key 5 and the default
     * key always sort ascending.
     */
    public static int sortBy, sortOrder;
    private boolean isSelected;

    @Override
    public int compareTo(@NonNull Song o) {
        // A null title or artist throws inside the try and returns 0, so that pair counts as
        // equal.
        try {
            switch (sortBy) {
                case 1:
                    if (sortOrder == 1) {
                        return songTitle.toLowerCase().compareTo(o.songTitle.toLowerCase());
                    }
                    return o.songTitle.toLowerCase().compareTo(songTitle.toLowerCase());
                case 2:
                    if (sortOrder == 1) {
                        return songArtist.toLowerCase().compareTo(o.songArtist.toLowerCase());
                    }
                    return o.songArtist.toLowerCase().compareTo(songArtist.toLowerCase());
                // Example: with sortOrder 0, createdTime 100 against 200 gives Long.compare(200,
                // 100) = 1, so the newer song sorts first.
                case 3:
                    if (sortOrder == 1) {
                        return Long.compare(createdTime, o.createdTime);
                    }
                    return Long.compare(o.createdTime, createdTime);
                // Always ascending by timeAddToDB, whatever sortOrder is.
                case 5:
                    return Long.compare(timeAddToDB, o.timeAddToDB);

                case 0:
                default:
                    // Both sides are lowercased, so "abc" and "ABC" compare equal.
                    return songTitle.toLowerCase().compareTo(o.songTitle.toLowerCase());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order must stay in step with the Parcel constructor; a new field goes at the same position
     * in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.songId);
        dest.writeString(this.songTitle);
        dest.writeString(this.songAlbum);
        dest.writeString(this.songArtist);
        dest.writeString(this.songPath);
        dest.writeLong(this.albumId);
        dest.writeLong(this.artistId);
        dest.writeLong(this.duration);
        dest.writeLong(this.createdTime);
        dest.writeString(this.fileSize);
        dest.writeString(this.playlistName);
        dest.writeLong(this.timeAddToDB);
        // The flag travels as one byte, and any non-zero byte reads back as true.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    public Song(Parcel in) {
        this.songId = in.readLong();
        this.songTitle = in.readString();
        this.songAlbum = in.readString();
        this.songArtist = in.readString();
        this.songPath = in.readString();
        this.albumId = in.readLong();
        this.artistId = in.readLong();
        this.duration = in.readLong();
        this.createdTime = in.readLong();
        this.fileSize = in.readString();
        this.playlistName = in.readString();
        this.timeAddToDB = in.readLong();
        this.isSelected = in.readByte() != 0;
    }

    public static final Parcelable.Creator<Song> CREATOR = new Parcelable.Creator<Song>() {
        @Override
        public Song createFromParcel(Parcel source) {
            return new Song(source);
        }

        @Override
        public Song[] newArray(int size) {
            return new Song[size];
        }
    };

    public long getSongId() {
        return songId;
    }

    public String getSongTitle() {
        return songTitle;
    }

    public String getSongAlbum() {
        return songAlbum;
    }

    public String getSongArtist() {
        return songArtist;
    }

    public String getSongPath() {
        return songPath;
    }

    public long getDuration() {
        return duration;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public long getAlbumId() {
        return albumId;
    }

    public long getArtistId() {
        return artistId;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getPlaylistName() {
        return playlistName;
    }

    public long getTimeAddToDB() {
        return timeAddToDB;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setArtistId(long artistId) {
        this.artistId = artistId;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setPlaylistName(String playlistName) {
        this.playlistName = playlistName;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    public void setSongAlbum(String songAlbum) {
        this.songAlbum = songAlbum;
    }

    public void setSongArtist(String songArtist) {
        this.songArtist = songArtist;
    }

    public void setSongId(long songId) {
        this.songId = songId;
    }

    public void setSongPath(String songPath) {
        this.songPath = songPath;
    }

    public void setSongTitle(String songTitle) {
        this.songTitle = songTitle;
    }

    public void setTimeAddToDB(long timeAddToDB) {
        this.timeAddToDB = timeAddToDB;
    }

}
