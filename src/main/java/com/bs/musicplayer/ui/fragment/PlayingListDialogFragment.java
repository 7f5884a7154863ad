/*
 * Bottom sheet that lists video items handed to it through its arguments and reports the one the
 * user picks. Both factories store the list as a parcelable ArrayList under ARG_VIDEO_LIST;
 * onViewCreated copies it into items, which backs a SearchAdapter. A tap posts a fragment result
 * to the host activity's fragment manager and closes the sheet. While the sheet is open,
 * updateItems swaps in new content behind a loading view and reveals the list after 300 ms. In
 * landscape the sheet's peek height is set to half the screen once layout is done.
 */
package com.bs.musicplayer.ui.fragment;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bs.musicplayer.R;
import com.bs.musicplayer.bean.IModel;
import com.bs.musicplayer.player.YoutubeActivityV2;
import com.bs.musicplayer.task.TuberContainer;
import com.bs.musicplayer.ui.adapter.SearchAdapter;
import com.bs.musicplayer.utils.FirebaseHelper;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class PlayingListDialogFragment extends BottomSheetDialogFragment {
    public static final String ARG_VIDEO_LIST = "extra_video_list";

    public RecyclerView recyclerView;
    public View loadingView;

    public SearchAdapter adapter;
    public List<IModel> items;

    public static PlayingListDialogFragment newInstanceFromContainer(TuberContainer container) {
        Bundle args = new Bundle();
        // The raw cast requires the container's list to actually be an ArrayList; any other List
        // type throws here.
        args.putParcelableArrayList(ARG_VIDEO_LIST, (ArrayList) container.getModels());

        PlayingListDialogFragment fragment = new PlayingListDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static PlayingListDialogFragment newInstance(ArrayList<IModel> items) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_VIDEO_LIST, items);

        PlayingListDialogFragment fragment = new PlayingListDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_playing_list, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set theme
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogStyle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Below Android 11, closing the sheet can bring the system bars back over
        // YoutubeActivityV2, so the activity is asked to hide them again.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && getActivity() instanceof YoutubeActivityV2) {
            ((YoutubeActivityV2) getActivity()).hideSystemUi();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Configuration configuration = getResources().getConfiguration();
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself at once, so the peek height is set only on the
                    // first layout pass.
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    View bottomSheetView = ((BottomSheetDialog) getDialog()).findViewById(R.id.design_bottom_sheet);
                    BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from((FrameLayout) bottomSheetView);
                    DisplayMetrics metrics = new DisplayMetrics();
                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    // Half the display height: on a screen 1080 px tall, the sheet first opens 540
                    // px high.
                    behavior.setPeekHeight(metrics.heightPixels / 2);
                }
            });
        }

        Bundle args = getArguments();
        // Requires arguments set by a factory; a missing bundle or list makes this or the addAll
        // below throw.
        ArrayList<IModel> value = args.getParcelableArrayList(ARG_VIDEO_LIST);

        // A separate list is used so updateItems can clear and refill it without touching the list
        // stored in the arguments.
        items = new ArrayList<>();
        items.addAll(value);

        adapter = new SearchAdapter(getContext(), items, new SearchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, IModel video) {
                Bundle result = new Bundle();
                result.putInt("extra_video_position", position);
                result.putParcelable("extra-video-item", video);
                // The caller receives the result under "REQ_SELECT_VIDEO", with the tapped
                // position under "extra_video_position" and the item under "extra-video-item".
                getActivity().getSupportFragmentManager().setFragmentResult(
                        "REQ_SELECT_VIDEO", result
                );

                dismiss();

                FirebaseHelper.logEvent("tuber_select_video_related");
            }

            @Override
            public void onShared() {
                // Sharing pauses playback only when the host is YoutubeActivityV2; other hosts
                // ignore it.
                if (getActivity() instanceof YoutubeActivityV2) {
                    ((YoutubeActivityV2) getActivity()).pausePlayback();
                }
            }
        });

        recyclerView = view.findViewById(R.id.rv_playing_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        loadingView = view.findViewById(R.id.layout_loading);
        View headerView = view.findViewById(R.id.view_header_action);
        // INVISIBLE rather than GONE keeps the header's space in the layout.
        headerView.setVisibility(View.INVISIBLE);

        View iconClose = view.findViewById(R.id.btn_close);
        iconClose.setOnClickListener(this::dismissSheet);
    }

    private void dismissSheet(View view) {
        dismiss();
    }

    private void showList() {
        // The adapter is notified only here, after items has already been replaced.
        adapter.notifyDataSetChanged();
        recyclerView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.INVISIBLE);
    }

    public void updateItems(List<IModel> items) {
        loadingView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.INVISIBLE);

        this.items.clear();
        // Changes the list the adapter already holds, so the adapter needs no new reference.
        this.items.addAll(items);

        // The list appears 300 ms later; the Handler posts to the calling thread's looper, so this
        // must be called from a thread that has one, such as the main thread.
        new Handler().postDelayed(() -> showList(), 300);
    }
}
