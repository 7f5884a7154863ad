/*
 * Shows an audio visualizer once the record-audio permission has been granted, and otherwise shows
 * a prompt with a button that asks for it. The visualizer view is attached to the
 * VisualizerManager singleton when the view is created. initViews and onResume both switch between
 * visualizer and prompt by the current permission state, so access granted in system settings is
 * picked up on return. Once the permission is granted, SongService is told to refresh the
 * visualizer.
 */
package com.bs.musicplayer.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bs.musicplayer.R;
import com.bs.musicplayer.base.BaseFragment;
import com.bs.musicplayer.service.SongService;
import com.bs.musicplayer.visualizer.IVisualizerView;
import com.bs.musicplayer.visualizer.VisualizerManager;
import com.dallavan.core.BUtils;
import com.tbruyelle.rxpermissions3.Permission;
import com.tbruyelle.rxpermissions3.RxPermissions;

public class TabVisualizerFragment extends BaseFragment {
    /**
     * Request code passed to the permission dialog shown after a permanent denial.
     */
    public static final int requestRecordAudio = 1122;
    public final String[] recordAudioPermissions = {Manifest.permission.RECORD_AUDIO};

    public View permissionPromptView;
    public View visualizerContainer;
    public RxPermissions rxPermissions;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.R1, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // RxPermissions is created in onCreate, before any view exists, so it is ready when the
        // request button is first clicked.
        rxPermissions = new RxPermissions(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Check permission status when fragment resumes
        if (BUtils.hasPermissions(activity, recordAudioPermissions)) {
            // Permission granted - hide prompt and show visualizer
            if (visualizerContainer != null && visualizerContainer.getVisibility() != View.VISIBLE) {
                visualizerContainer.setVisibility(View.VISIBLE);
            }
            if (permissionPromptView != null && permissionPromptView.getVisibility() != View.GONE) {
                permissionPromptView.setVisibility(View.GONE);
            }
        } else {
            // Permission not granted - hide visualizer and show prompt
            if (visualizerContainer != null && visualizerContainer.getVisibility() != View.GONE) {
                visualizerContainer.setVisibility(View.GONE);
            }
            if (permissionPromptView != null && permissionPromptView.getVisibility() != View.VISIBLE) {
                permissionPromptView.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void initViews(View v) {
        IVisualizerView ivv = (IVisualizerView) v.findViewById(R.id.Tm);
        // Attached even without the permission; only the container's visibility hides it.
        VisualizerManager.getInstance().attachView(ivv);
        if (ivv != null) ivv.refresh();

        permissionPromptView = v.findViewById(R.id.xb);
        View requestBtn = v.findViewById(R.id.f3);
        visualizerContainer = v.findViewById(R.id.ob);

        requestBtn.setOnClickListener(this::onRequestPermissionClick);

        // Check permission on initial view creation
        if (BUtils.hasPermissions(activity, recordAudioPermissions)) {
            if (visualizerContainer != null) visualizerContainer.setVisibility(View.VISIBLE);
            if (permissionPromptView != null) permissionPromptView.setVisibility(View.GONE);
        } else {
            if (visualizerContainer != null) visualizerContainer.setVisibility(View.GONE);
            if (permissionPromptView != null) permissionPromptView.setVisibility(View.VISIBLE);
        }
    }

    private void onRequestPermissionClick(View v) {
        // One permission is asked for, so onPermissionResult receives one result per click.
        rxPermissions.requestEach(Manifest.permission.RECORD_AUDIO)
                .subscribe(this::onPermissionResult);
    }

    private void onPermissionResult(Permission permission) throws Throwable {
        // On grant, the visualizer is shown and SongService is told to refresh the visualizer
        // through an action string.
        if (permission.granted) {
            visualizerContainer.setVisibility(View.VISIBLE);
            permissionPromptView.setVisibility(View.GONE);
            activity.startService(new Intent(activity, SongService.class).setAction("ACTION_REFRESH_VISUALIZER"));
        } else if (!permission.shouldShowRequestPermissionRationale) {
            BUtils.showPermissionDialog(getActivity(), -1, requestRecordAudio, null);
        }
    }
}
