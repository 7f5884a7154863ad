/*
 * Exit screen: shows the next available native ad, returns to the previous screen by popping the
 * activity's fragment back stack, or closes the app by finishing the activity. It logs an event
 * each time its view is created.
 */
package com.bs.musicplayer.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bs.musicplayer.R;
import com.bs.musicplayer.utils.FirebaseHelper;
import com.dallavan.core.BUtils;
import com.alroren.core.bads.NativeAdHolder;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public class ExitAppFragment extends Fragment {

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        NativeAdView nativeAdView = v.findViewById(R.id.I0);
        // When no ad is ready, the ad view is left unfilled.
        NativeAd nativeAd = NativeAdHolder.getNextAd(getContext());
        if (nativeAd != null) {
            BUtils.populateNativeAdView(nativeAd, nativeAdView, true, true);
        }

        v.findViewById(R.id.R3).setOnClickListener(view -> {
            navigateBack();
        });
        // Closing finishes the hosting activity instead of popping the back stack.
        v.findViewById(R.id.z3).setOnClickListener(this::onCloseButtonClick);
        FirebaseHelper.logEvent("exit_screen");
    }

    private void onBackButtonClick(View unused) {
        navigateBack();
    }

    private void onCloseButtonClick(View unused) {
        getActivity().finish();
    }

    /**
     * Pops the top entry from the hosting activity's support fragment manager, returning to the
     * screen below.
     */
    public void navigateBack() {
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.r1, container, false);
    }
}
