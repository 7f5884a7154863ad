/*
 * Genre value object with an id, name and song list, parcelable for passing between components.
 */
package com.bs.musicplayer.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Genres implements Comparable<Genres>, Parcelable {
    public long id;
    public String name;
    public List<Song> songs;

    public Genres(long mId, String mName, List<Song> songs) {
        this.id = mId;
        this.name = mName;
        this.songs = songs;
    }

    @Override
    public int compareTo(Genres o) {
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order must mirror the Parcel constructor: id, name, then songs.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeTypedList(this.songs);
    }

    /**
     * Songs are rebuilt with Song.CREATOR; a null list that was written comes back null.
     */
    public Genres(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.songs = in.createTypedArrayList(Song.CREATOR);
    }

    /**
     * Used by Parcel to rebuild Genres instances and arrays of them.
     */
    public static final Parcelable.Creator<Genres> CREATOR = new Parcelable.Creator<Genres>() {
        @Override
        public Genres createFromParcel(Parcel source) {
            return new Genres(source);
        }

        @Override
        public Genres[] newArray(int size) {
            return new Genres[size];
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

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSongs(List<Song> songs) {
        this.songs = songs;
    }
}
