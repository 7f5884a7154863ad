/*
 * Artist value object with id, name, song count and song and album lists. As a Parcelable it can
 * be passed between Android components.
 */
package com.bs.musicplayer.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Artist implements Comparable<Artist>, Parcelable {
    public long id;
    public String name;
    /**
     * Stored separately and not derived from songs.size(), so the two can disagree.
     */
    public int songCount;
    public List<Song> songs;
    public List<Album> albums;

    public Artist(long mId, String mName, int songCount, List<Song> songs, List<Album> albums) {
        this.id = mId;
        this.name = mName;
        this.songCount = songCount;
        this.songs = songs;
        this.albums = albums;
    }

    @Override
    public int compareTo(Artist o) {
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order must match the Parcel constructor exactly: id, name, songCount, songs, albums. A new
     * field goes at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.songCount);
        dest.writeTypedList(this.songs);
        dest.writeTypedList(this.albums);
    }

    /**
     * Reads in the order writeToParcel wrote. A null list written by writeTypedList comes back as
     * null, not empty.
     */
    public Artist(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.songCount = in.readInt();
        this.songs = in.createTypedArrayList(Song.CREATOR);
        this.albums = in.createTypedArrayList(Album.CREATOR);
    }

    /**
     * Used by Parcel to rebuild artists; the nested lists are rebuilt through the Song and Album
     * creators.
     */
    public static final Parcelable.Creator<Artist> CREATOR = new Parcelable.Creator<Artist>() {
        @Override
        public Artist createFromParcel(Parcel source) {
            return new Artist(source);
        }

        @Override
        public Artist[] newArray(int size) {
            return new Artist[size];
        }
    };

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Song> getSongs() {
        return songs;
    }

    public int getSongCount() {
        return songCount;
    }

    public List<Album> getAlbums() {
        return albums;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAlbums(List<Album> albums) {
        this.albums = albums;
    }

    public void setSongs(List<Song> songs) {
        this.songs = songs;
    }

    public void setSongCount(int songCount) {
        this.songCount = songCount;
    }
}
