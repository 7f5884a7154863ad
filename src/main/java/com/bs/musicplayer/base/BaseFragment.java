/*
 * Fragment base that caches the attaching activity so getContext can return it, falling back to
 * the framework context before attach.
 */
package com.bs.musicplayer.base;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public abstract class BaseFragment extends Fragment {

    public FragmentActivity activity = null;

    @Override
    public Context getContext() {
        return activity != null ? activity : super.getContext();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not a FragmentActivity.
        activity = (FragmentActivity) context;
    }

    @Override
    public void onDetach() {
        // activity stays set, so getContext keeps returning it after detach.
        super.onDetach();
    }

}
