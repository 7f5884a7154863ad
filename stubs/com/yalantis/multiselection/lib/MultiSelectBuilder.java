// Stand-in for the Multi-Selection library class com.yalantis.multiselection.lib.MultiSelectBuilder (library not served):
// mounts the left and right lists side by side in the given container.
package com.yalantis.multiselection.lib;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yalantis.multiselection.lib.adapter.BaseLeftAdapter;
import com.yalantis.multiselection.lib.adapter.BaseRightAdapter;

public class MultiSelectBuilder<T> {
    private Context context;
    private ViewGroup mountPoint;
    private BaseLeftAdapter<T, ?> leftAdapter;
    private BaseRightAdapter<T, ?> rightAdapter;

    public MultiSelectBuilder(Class<T> itemClass) {
    }

    public MultiSelectBuilder<T> withContext(Context context) {
        this.context = context;
        return this;
    }

    public MultiSelectBuilder<T> mountOn(ViewGroup mountPoint) {
        this.mountPoint = mountPoint;
        return this;
    }

    /** Accepted for compatibility; the stand-in gives both lists half of the container. */
    public MultiSelectBuilder<T> withSidebarWidth(float sidebarWidth) {
        return this;
    }

    public MultiSelectBuilder<T> withLeftAdapter(BaseLeftAdapter<T, ?> adapter) {
        this.leftAdapter = adapter;
        return this;
    }

    public MultiSelectBuilder<T> withRightAdapter(BaseRightAdapter<T, ?> adapter) {
        this.rightAdapter = adapter;
        return this;
    }

    public MultiSelect<T> build() {
        Context ctx = context != null ? context : mountPoint.getContext();
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.HORIZONTAL);
        RecyclerView recyclerLeft = newList(ctx, leftAdapter);
        RecyclerView recyclerRight = newList(ctx, rightAdapter);
        root.addView(recyclerLeft, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        root.addView(recyclerRight, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        mountPoint.removeAllViews();
        mountPoint.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new MultiSelect<>(leftAdapter, rightAdapter, recyclerLeft, recyclerRight);
    }

    private static RecyclerView newList(Context ctx, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(ctx);
        list.setLayoutManager(new LinearLayoutManager(ctx));
        list.setAdapter(adapter);
        return list;
    }
}
