/*
 * Folder of songs with a name, path, selection flag and art path. It sorts by name in a direction
 * set for every folder at once through the static sortOrder, and parcels its fields for passing
 * between components.
 */
package com.bs.musicplayer.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.List;

public class Folder implements Comparable<Folder>, Parcelable {
    public String name;
    public String path;
    public List<Song> songs;
    public boolean selected;
    public String artPath;

    public Folder(String name, String path, List<Song> songs, boolean selected, String artPath) {
        this.name = name;
        this.path = path;
        this.songs = songs;
        this.selected = selected;
        this.artPath = artPath;
    }


    /**
     * Shared by all folders: 1 sorts ascending by case-insensitive name and any other value sorts
     * descending. Set it before sorting.
     */
    public static int sortOrder;

    @Override
    public int compareTo(@NonNull Folder o) {
        // With sortOrder 1, "Rock" versus "jazz" compares "rock" to "jazz" and is positive, so
        // jazz comes first. A null name throws inside the try and yields 0, so the pair compares
        // equal.
        try {
            if (sortOrder == 1) {
                return name.toLowerCase().compareTo(o.name.toLowerCase());
            } else {
                return o.name.toLowerCase().compareTo(name.toLowerCase());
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
     * Order must match the Parcel constructor: name, path, songs, selected, artPath.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.path);
        dest.writeTypedList(this.songs);
        // The flag travels as one byte; on reading, any non-zero byte means true.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeString(this.artPath);
    }

    public Folder(Parcel in) {
        this.name = in.readString();
        this.path = in.readString();
        this.songs = in.createTypedArrayList(Song.CREATOR);
        this.selected = in.readByte() != 0;
        this.artPath = in.readString();
    }

    public static final Parcelable.Creator<Folder> CREATOR = new Parcelable.Creator<Folder>() {
        @Override
        public Folder createFromParcel(Parcel source) {
            return new Folder(source);
        }

        @Override
        public Folder[] newArray(int size) {
            return new Folder[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public List<Song> getSongs() {
        return songs;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getArtPath() {
        return artPath;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSongs(List<Song> songs) {
        this.songs = songs;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setArtPath(String artPath) {
        this.artPath = artPath;
    }
}
