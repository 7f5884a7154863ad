/*
 * Shows an add-widget screen with an intro panel, a four-page manual walkthrough, a child mini
 * player bar and a banner. Tapping one of the two size buttons calls pinWidget, which asks the
 * launcher to pin StandardWidget (type 1) or BigWidget (any other type) when the API level,
 * launcher support and brand check allow it. If no pin request succeeds, the intro is swapped for
 * the ViewPager walkthrough, whose Next and Reset buttons share onClick with the intro buttons.
 * The public minibar methods let outside code forward calls to each PlayMinibarFragment hosted in
 * the child fragment manager.
 */
package com.bs.musicplayer.ui.fragment;

import android.annotation.SuppressLint;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bs.musicplayer.R;
import com.bs.musicplayer.base.BaseFragment;
import com.bs.musicplayer.utils.AppUtil;
import com.bs.musicplayer.utils.FirebaseHelper;
import com.bs.musicplayer.widgets.BigWidget;
import com.bs.musicplayer.widgets.StandardWidget;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

public class AddWidgetFragment extends BaseFragment implements View.OnClickListener {

    /**
     * These three stay null until pinWidget falls through to the walkthrough. The onClick cases
     * for R.id.zk and R.id.wk read them, but those buttons only get this listener inside that same
     * branch.
     */
    public ViewPager viewPager;
    public TextView nextButton;
    public TextView resetButton;
    /**
     * Both are set in initViews, and the code here always shows exactly one of the two.
     */
    public View introView;
    public View pagerView;

    //forward to every attached mini bar
    public void pauseMinibars(){
        // Calls resetProgressView on each minibar. Entries that are null or not added are skipped,
        // and the instanceof test guards the cast.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isAdded() && fragment instanceof PlayMinibarFragment) {
                PlayMinibarFragment playMinibarFragment = (PlayMinibarFragment) fragment;
                playMinibarFragment.resetProgressView();
            }
        }
    }

    //forward to every attached mini bar
    public void refreshMinibars(){
        // Same walk as pauseMinibars, calling refreshSongInfo.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isAdded() && fragment instanceof PlayMinibarFragment) {
                PlayMinibarFragment playMinibarFragment = (PlayMinibarFragment) fragment;
                playMinibarFragment.refreshSongInfo();
            }
        }
    }

    //forward to every attached mini bar
    public void resumeMinibars(){
        // Same walk, but each minibar gets pauseAnimations.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isAdded() && fragment instanceof PlayMinibarFragment) {
                PlayMinibarFragment playMinibarFragment = (PlayMinibarFragment) fragment;
                playMinibarFragment.pauseAnimations();
            }
        }
    }

    //forward to every attached mini bar
    public void reloadMinibars(){
        // Same walk, but each minibar gets resumeAnimations.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isAdded() && fragment instanceof PlayMinibarFragment) {
                PlayMinibarFragment playMinibarFragment = (PlayMinibarFragment) fragment;
                playMinibarFragment.resumeAnimations();
            }
        }
    }

    //SETUP VIEWS
    @SuppressLint("SetTextI18n")
    public final void initViews(View v){
        // Back plus the two widget-size buttons, all handled in onClick.
        v.findViewById(R.id.Q2).setOnClickListener(this);
        v.findViewById(R.id.T3).setOnClickListener(this);
        v.findViewById(R.id.S3).setOnClickListener(this);
        introView = v.findViewById(R.id.La);
        pagerView = v.findViewById(R.id.Ma);

        // Starts on the intro, and the walkthrough stays hidden until a pin attempt fails.
        introView.setVisibility(View.VISIBLE);
        pagerView.setVisibility(View.GONE);

        //setup mini bar player
        final PlayMinibarFragment minibarFragment = new PlayMinibarFragment();
        // replace puts this minibar in R.id.ld in place of any fragment already held there.
        getChildFragmentManager().beginTransaction().replace(R.id.ld, minibarFragment).commit();

        AppUtil.loadBanner(activity, (FrameLayout) v.findViewById(R.id.O0));

        //log firebase event
        FirebaseHelper.logEvent("on_show_add_widget");
    }

    //PIN WIDGET TO HOME SCREEN
    public final void pinWidget(int type){
        AppWidgetManager manager = AppWidgetManager.getInstance(activity);
        boolean success = false;
        //new API support for pinning widget
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.isRequestPinAppWidgetSupported() && !Build.BRAND.contains("vivo")) {
            ComponentName widget;
            // onClick passes 1 or 2. So 1 gives StandardWidget and 2, like any other value, gives
            // BigWidget.
            if(type == 1) {
                widget = new ComponentName(requireActivity(), StandardWidget.class);
            }else{
                widget = new ComponentName(requireActivity(), BigWidget.class);
            }

            Bundle extras = new Bundle();
            // Only this boolean decides whether the walkthrough is shown. The null callback means
            // no notice comes back once the widget is placed.
            success = AppWidgetManager.getInstance(activity).requestPinAppWidget(widget, extras, null);
        }
        //if pinning is unavailable or refused, show the manual walkthrough
        if(!success) {
            pagerView.requestLayout();
            // The walkthrough views are looked up inside pagerView. The adapter uses the child
            // fragment manager, so its pages are children of this fragment.
            viewPager = pagerView.findViewById(R.id.Pm);
            CirclePageIndicator indicator = pagerView.findViewById(R.id.w4);
            final PagerAdapter adapter = new PagerAdapter(getChildFragmentManager());
            nextButton = pagerView.findViewById(R.id.zk);
            resetButton = pagerView.findViewById(R.id.wk);

            viewPager.setAdapter(adapter);
            indicator.setViewPager(viewPager);

            pagerView.setVisibility(View.VISIBLE);
            introView.setVisibility(View.GONE);

            nextButton.setOnClickListener(this);
            resetButton.setOnClickListener(this);

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Index 3 is the last of the adapter's four pages, so there Next is replaced
                    // by Reset. Pages 0 to 2 show Next.
                    if(position==3){
                        nextButton.setVisibility(View.GONE);
                        resetButton.setVisibility(View.VISIBLE);
                    }else{
                        nextButton.setVisibility(View.VISIBLE);
                        resetButton.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    //forward to every attached mini bar
    public void updateMinibarProgress(){
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isAdded() && fragment instanceof PlayMinibarFragment) {
                PlayMinibarFragment playMinibarFragment = (PlayMinibarFragment) fragment;
                playMinibarFragment.updateFavoriteIcon();
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // One handler serves both the intro buttons and the walkthrough buttons, told apart by
        // view id.
        switch(view.getId()){
            case R.id.Q2:
                activity.onBackPressed();
                break;
            case R.id.T3:
                pinWidget(1);
                break;
            case R.id.S3:
                pinWidget(2);
                break;
            case R.id.zk:
                // Moves one page forward. Next is hidden on page 3, so a tap never targets an
                // index past the last page.
                viewPager.setCurrentItem(viewPager.getCurrentItem()+1);
                break;
            case R.id.wk:
                // Returns the walkthrough to its first page and button state, so a later failed
                // pin shows it from the start with Next visible.
                viewPager.setCurrentItem(0);
                pagerView.setVisibility(View.GONE);
                introView.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
                resetButton.setVisibility(View.GONE);
                break;
        }
    }

    //pages of the manual add-widget walkthrough
    public static class PagerAdapter extends FragmentPagerAdapter {
        public PagerAdapter(FragmentManager fm) {
            // With this behavior only the visible page is resumed; the other pages stay at
            // STARTED.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 to 3 map to a PagerWidgetFragment with the same index. ViewPager only
            // asks for positions below getCount, so it never reaches the null return.
            switch (position) {
                case 0:
                    return PagerWidgetFragment.newInstance(0);
                case 1:
                    return PagerWidgetFragment.newInstance(1);
                case 2:
                    return PagerWidgetFragment.newInstance(2);
                case 3:
                    return PagerWidgetFragment.newInstance(3);
            }
            return null;
        }

        @Override
        public int getCount() {
            return 4;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are wired only after inflation, because initViews looks everything up on the
        // inflated root.
        initViews(view);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.m1,container,false);
    }
}
