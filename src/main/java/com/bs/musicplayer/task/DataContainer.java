/*
 * Holds a model list, a name list and a map from names to model lists, and moves all three through
 * a Parcel. writeToParcel writes the list, then the names, then the map size followed by each key
 * and its list. The Parcel constructor reads them back in that same order, using the creator a
 * subclass supplies. The Context is not written, so an instance rebuilt from a Parcel has a null
 * context.
 */
package com.bs.musicplayer.task;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.bs.musicplayer.bean.IModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class DataContainer implements Parcelable {

    public List<IModel> models = new ArrayList<>();
    public List<String> names = new ArrayList<>();
    public Map<String, List<IModel>> modelMap = new HashMap<String, List<IModel>>();

    public Context context;

    public DataContainer(Context context) {
        this.context = context;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(models);
        dest.writeStringList(names);
        // The count comes first so the reader knows how many key and list pairs follow; an empty
        // map writes just 0.
        dest.writeInt(modelMap.size());
        for (Map.Entry<String, List<IModel>> entry : modelMap.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeTypedList(entry.getValue());
        }
    }

    public DataContainer(Parcel in, Parcelable.Creator<? extends IModel> creator) {
        List<? extends IModel> models = in.createTypedArrayList(creator);
        this.models.addAll(models);

        this.names.addAll(in.createStringArrayList());

        int keyCount = in.readInt();
        for (int i = 0; i < keyCount; i++) {
            String key = in.readString();
            List values = in.createTypedArrayList(creator);
            this.modelMap.put(key, values);
        }
    }

    public List<IModel> getModels() {
        return this.models;
    }

    public Map<String, List<IModel>> getModelMap() {
        return this.modelMap;
    }

    public List<String> getNames() {
        return this.names;
    }
}
