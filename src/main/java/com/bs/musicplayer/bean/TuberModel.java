/*
 * Parcelable model that inherits all parcel reading from BaseModel, so instances rebuilt by
 * CREATOR carry only what BaseModel restores; name() and getDescription() return fixed identifier
 * strings.
 */
package com.bs.musicplayer.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TuberModel extends BaseModel {
    public TuberModel(Parcel in) {
        super(in);
    }


    public TuberModel() { }

    public static final Parcelable.Creator<TuberModel> CREATOR = new Parcelable.Creator<TuberModel>() {
        @Override
        public TuberModel createFromParcel(Parcel source) {
            return new TuberModel(source);
        }

        @Override
        public TuberModel[] newArray(int size) {
            return new TuberModel[size];
        }
    };


    @Override
    public String name() {
        return "TuberModel";
    }

    @Override
    public String getDescription() {
        return "com.bs.musicplayer.bean.TuberModel";
    }
}
