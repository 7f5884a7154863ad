/*
 * Supplies the five tab fragments of the main pager and relays the two actions those tabs raise.
 * getItem creates the tab for each position and sets this adapter as its listener. onFirstAction
 * and onSecondAction then forward to the MyPagerAdapterListener as openDrawer and openSearch, and
 * do nothing while no listener is set.
 */
package com.bs.musicplayer.ui.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.bs.musicplayer.R;
import com.bs.musicplayer.base.BaseFragment;
import com.bs.musicplayer.ui.fragment.TabAlbumsFragment;
import com.bs.musicplayer.ui.fragment.TabArtistsFragment;
import com.bs.musicplayer.ui.fragment.TabHomeFragment;
import com.bs.musicplayer.ui.fragment.TabPlaylistsFragment;
import com.bs.musicplayer.ui.fragment.TabSongsFragment;

public class MyPagerAdapter extends FragmentPagerAdapter implements TabHomeFragment.OnTabHomeListener, TabSongsFragment.OnTabSongListener, TabAlbumsFragment.OnTabAlbumListener, TabArtistsFragment.OnTabArtistListener, TabPlaylistsFragment.OnTabPlaylistListener {
    /**
     * The strings themselves are never shown by this adapter; the array's length of 5 is what
     * fixes the page count.
     */
    public final String[] titles;

    public MyPagerAdapterListener listener = null;

    public MyPagerAdapter(FragmentManager fm, Context context) {
        // With this behavior only the visible tab is moved to the resumed state; the others stop
        // at started.
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        titles = new String[]{context.getString(R.string.u5),
                context.getString(R.string.Fb),
                context.getString(R.string.T0),
                context.getString(R.string.n1),
                context.getString(R.string.Ba)};
    }

    /**
     * Every tab routes its first action here, so each of them opens the drawer.
     */
    @Override
    public void onFirstAction() {
        if (listener != null)
            listener.openDrawer();
    }

    @Override
    public void onSecondAction() {
        if (listener != null)
            listener.openSearch();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;
        // getCount is 5, so the pager only asks for positions 0 through 4, each mapped to a new
        // fragment instance.
        switch (position) {
            case 0:
                fragment = new TabHomeFragment();
                ((TabHomeFragment) fragment).listener = this;
                break;
            case 1:
                fragment = new TabSongsFragment();
                ((TabSongsFragment) fragment).listener = this;
                break;
            case 2:
                fragment = new TabAlbumsFragment();
                ((TabAlbumsFragment) fragment).listener = this;
                break;
            case 3:
                fragment = new TabArtistsFragment();
                ((TabArtistsFragment) fragment).listener = this;
                break;
            case 4:
                fragment = new TabPlaylistsFragment();
                ((TabPlaylistsFragment) fragment).listener = this;
                break;
        }
        return fragment;
    }

    public MyPagerAdapter setListener(MyPagerAdapterListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Returning null leaves no title from the adapter, so any tab labels have to come from
        // elsewhere.
        return null;
    }

    public interface MyPagerAdapterListener {
        void openDrawer();

        void openSearch();
    }
}
