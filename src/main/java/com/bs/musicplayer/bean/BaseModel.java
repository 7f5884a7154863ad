/*
 * Abstract base for IModel types that holds the common id, title, subtitle, timestamp, count and
 * extra fields and parcels them in a fixed order. Subclasses supply name() and getDescription().
 */
package com.bs.musicplayer.bean;

import android.os.Parcel;

import androidx.annotation.NonNull;

public abstract class BaseModel implements IModel{

    /**
     * Strings start empty rather than null, matching IModel's non-null getters, though setters and
     * parcel reads can still store null.
     */
    public String id = "";
    public String title = "";
    public String subtitle = "";
    public long timestamp = 0;
    public int count = 0;
    public String extra = "";

    /**
     * Calls the subclass overrides before the subclass's own field initialisers run and discards
     * the results, so those overrides must not depend on subclass fields.
     */
    public BaseModel() {
        name();
        getDescription();
    }

    /**
     * Reads in the same order writeToParcel writes: id, title, subtitle, timestamp, count, extra.
     * Anything a subclass parcels must come after these.
     */
    public BaseModel(Parcel in) {
        id = in.readString();
        title = in.readString();
        subtitle = in.readString();
        timestamp = in.readLong();
        count = in.readInt();
        extra = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(title);
        parcel.writeString(subtitle);
        parcel.writeLong(timestamp);
        parcel.writeInt(count);
        parcel.writeString(extra);
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public String getExtra() {
        return extra;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public String getSubtitle() {
        return subtitle;
    }
}
