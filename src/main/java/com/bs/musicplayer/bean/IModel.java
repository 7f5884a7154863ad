/*
 * Contract for parcelable list models with id, title, subtitle, timestamp, count and extra plus a
 * name and description. Every string getter except getSubtitle is declared non-null.
 */
package com.bs.musicplayer.bean;

import android.os.Parcelable;

import androidx.annotation.NonNull;

public interface IModel extends Parcelable {

    @NonNull
    String getId();

    @NonNull
    String getTitle();

    @NonNull
    String getDescription();

    long getTimestamp();

    int getCount();

    @NonNull
    String getExtra();

    void setExtra(String extra);

    void setId(String id);

    void setTitle(String title);

    void setTimestamp(long timestamp);

    void setCount(int count);

    void setSubtitle(String subtitle);

    String getSubtitle();

    @NonNull
    String name();

}
