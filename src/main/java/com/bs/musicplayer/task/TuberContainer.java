/*
 * A DataContainer whose parceled models are rebuilt through TuberModel.CREATOR; its own CREATOR
 * lets a Parcel recreate the container.
 */
package com.bs.musicplayer.task;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.bs.musicplayer.bean.TuberModel;

public class TuberContainer extends DataContainer {

    /**
     * Used for building in memory; instances read from a Parcel carry no context.
     */
    public TuberContainer(Context context) {
        super(context);
    }

    public TuberContainer(Parcel in) {
        super(in, TuberModel.CREATOR);
    }


    public static final Parcelable.Creator<TuberContainer> CREATOR = new Parcelable.Creator<TuberContainer>() {
        public TuberContainer createFromParcel(Parcel in) {
            return new TuberContainer(in);
        }

        public TuberContainer[] newArray(int size) {
            return new TuberContainer[size];
        }
    };
}
