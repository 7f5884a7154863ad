package com.bs.musicplayer.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Title that types itself out one character at a time. stopTyping leaves the text as far as it
 * got and stops the timer.
 */
public class Typewriter extends AppCompatTextView {
    private static final long CHAR_DELAY_MS = 80;

    private CharSequence fullText = "";
    private int index;

    private final Runnable typeNext = new Runnable() {
        @Override
        public void run() {
            setText(fullText.subSequence(0, index++));
            if (index <= fullText.length()) {
                postDelayed(this, CHAR_DELAY_MS);
            }
        }
    };

    public Typewriter(Context context) {
        super(context);
    }

    public Typewriter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Typewriter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startTyping(String text) {
        removeCallbacks(typeNext);
        fullText = text;
        index = 0;
        post(typeNext);
    }

    public void stopTyping() {
        removeCallbacks(typeNext);
    }
}
