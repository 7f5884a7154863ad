/*
 * Parcelable holder of one album's id, title, artist and song list, so an album can be passed
 * between components inside a Bundle or Intent; the Parcel constructor, reached through CREATOR,
 * reads back exactly what writeToParcel wrote.
 */
package com.bs.musicplayer.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Album built by SongUtils.getAllAlbums / getAlbumById: id, title, artist and its songs.
 */
public class Album implements Parcelable {
    public long id;
    public String title;
    public String artist;
    /**
     * The constructor stores the list it is given, so later changes by the caller show up here
     * too.
     */
    public ArrayList<Song> songs;

    public Album(long mId, String mTitle, String mArtist, ArrayList<Song> songs) {
        this.id = mId;
        this.title = mTitle;
        this.artist = mArtist;
        this.songs = songs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match Album(Parcel): id, title, artist, songs.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.title);
        dest.writeString(this.artist);
        // Each Song is written through its own Parcelable code, so Song's write and read order
        // must match for this list to come back intact.
        dest.writeTypedList(this.songs);
    }

    public Album(Parcel in) {
        this.id = in.readLong();
        this.title = in.readString();
        this.artist = in.readString();
        // Song.CREATOR rebuilds every element, and the list comes back as an ArrayList.
        this.songs = in.createTypedArrayList(Song.CREATOR);
    }

    public static final Parcelable.Creator<Album> CREATOR = new Parcelable.Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel source) {
            return new Album(source);
        }

        @Override
        public Album[] newArray(int size) {
            // Lets the framework build typed Album arrays, for example when reading a Parcelable
            // array.
            return new Album[size];
        }
    };

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public ArrayList<Song> getSongs() {
        return songs;
    }
}
