package com.bs.musicplayer.equalizer;

import android.content.Context;
import android.util.AttributeSet;

import com.bs.musicplayer.ui.view.VerticalSeekBar;

/**
 * The equalizer band and volume sliders: the same upright SeekBar as VerticalSeekBar.
 */
public class VerticalSeekbarCustom extends VerticalSeekBar {

    public VerticalSeekbarCustom(Context context) {
        super(context);
    }

    public VerticalSeekbarCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekbarCustom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
