/*
 * Named playlist with a numeric id and a song list, parcelable for passing between components.
 */
package com.bs.musicplayer.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.List;

public class Playlist implements Comparable<Album>, Parcelable {
    private int idPlaylist;
    private String name;
    private List<Song> listSong;

    /**
     * idPlaylist stays at its default of 0.
     */
    public Playlist(String name, List<Song> listSong) {
        this.name = name;
        this.listSong = listSong;
    }

    @Override
    public int compareTo(@NonNull Album o) {
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the name and then the songs; the Parcel constructor reads them in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeTypedList(this.listSong);
    }

    /**
     * Builds a playlist without songs; listSong stays null until setListSong is called.
     */
    public Playlist(int idPlaylist, String name) {
        this.idPlaylist = idPlaylist;
        this.name = name;
    }

    /**
     * A null song list written by writeTypedList reads back as null.
     */
    public Playlist(Parcel in) {
        this.name = in.readString();
        this.listSong = in.createTypedArrayList(Song.CREATOR);
    }

    public static final Parcelable.Creator<Playlist> CREATOR = new Parcelable.Creator<Playlist>() {
        @Override
        public Playlist createFromParcel(Parcel source) {
            return new Playlist(source);
        }

        @Override
        public Playlist[] newArray(int size) {
            return new Playlist[size];
        }
    };

    public int getIdPlaylist() {
        return idPlaylist;
    }

    public String getName() {
        return name;
    }

    public List<Song> getListSong() {
        return listSong;
    }

    public void setIdPlaylist(int idPlaylist) {
        this.idPlaylist = idPlaylist;
    }

    public void setListSong(List<Song> listSong) {
        this.listSong = listSong;
    }

    public void setName(String name) {
        this.name = name;
    }
}
