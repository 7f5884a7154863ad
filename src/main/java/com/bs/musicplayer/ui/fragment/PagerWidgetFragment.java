/*
 * Shows one page of a four-page illustrated pager, picking an image and caption by page position.
 * newInstance stores the position in the fragment arguments, onCreate reads it back into the
 * position field, and onViewCreated uses it to fill the views that onCreateView inflated. Keeping
 * the position in the arguments bundle rather than only in a field lets it come back when the
 * framework recreates the fragment.
 */
package com.bs.musicplayer.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bs.musicplayer.R;
import com.bs.musicplayer.base.BaseFragment;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link PagerWidgetFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PagerWidgetFragment extends BaseFragment {

    public static final String ARG_POSITION = "POSITION_PAGER_WIDGET";
    /**
     * Stays 0 when no arguments were set, which shows the first page.
     */
    public int position = 0;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment PagerWidgetFragment.
     */
    public static PagerWidgetFragment newInstance(int position) {
        PagerWidgetFragment fragment = new PagerWidgetFragment();
        Bundle args = new Bundle();
        // The key written here must match the one onCreate reads, or the page falls back to
        // position 0.
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getInt returns 0 if the key is missing, so a bundle without a position also shows
            // the first page.
            position = getArguments().getInt(ARG_POSITION);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView imageView = view.findViewById(R.id.img_pager_widget);
        TextView textView = view.findViewById(R.id.tv_pager_widget);

        // Positions 0 to 3 each select their own drawable and string; any other value, such as -1
        // or 4, falls to the default and repeats page 1.
        switch (position) {
            case 0:
                imageView.setImageResource(R.drawable.img_pager_widget_1);
                textView.setText(activity.getString(R.string.pager_widget_text_1));
                break;
            case 1:
                imageView.setImageResource(R.drawable.img_pager_widget_2);
                textView.setText(activity.getString(R.string.pager_widget_text_2));
                break;
            case 2:
                imageView.setImageResource(R.drawable.img_pager_widget_3);
                textView.setText(activity.getString(R.string.pager_widget_text_3));
                break;
            case 3:
                imageView.setImageResource(R.drawable.img_pager_widget_4);
                textView.setText(activity.getString(R.string.pager_widget_text_4));
                break;
            default:
                imageView.setImageResource(R.drawable.img_pager_widget_1);
                textView.setText(activity.getString(R.string.pager_widget_text_1));
                break;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pager_widget, container, false);
    }
}
