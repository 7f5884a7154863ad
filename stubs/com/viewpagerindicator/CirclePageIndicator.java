// Stand-in for the ViewPagerIndicator class com.viewpagerindicator.CirclePageIndicator (only a pre-AndroidX apklib is
// served): draws one dot per page of the androidx ViewPager it is given and fills the dot of the current page.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private ViewPager viewPager;
    private int currentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attrs and defStyle are ignored here. The dots start white with a 3 dp radius and a 1 dp
     * stroke, where the library reads these from style attributes.
     */
    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStrokeWidth(density);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);
    }

    public void setViewPager(ViewPager view) {
        if (viewPager == view) {
            return;
        }
        // The library throws IllegalStateException for a pager without an adapter. This stub
        // accepts such a pager and draws no dots in that case.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = view;
        viewPager.addOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    public void setStrokeWidth(float strokeWidth) {
        strokePaint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    private int pageCount() {
        PagerAdapter adapter = viewPager != null ? viewPager.getAdapter() : null;
        return adapter != null ? adapter.getCount() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = pageCount();
        float stroke = strokePaint.getStrokeWidth();
        int width = (int) Math.ceil(getPaddingLeft() + getPaddingRight() + count * 2 * radius
                + Math.max(0, count - 1) * radius * 2 + stroke);
        int height = (int) Math.ceil(getPaddingTop() + getPaddingBottom() + 2 * radius + stroke);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        int count = pageCount();
        if (count == 0) {
            return;
        }
        float step = 4 * radius;
        float contentWidth = (count - 1) * step;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - contentWidth) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            float cx = left + i * step;
            if (i == currentPage) {
                canvas.drawCircle(cx, cy, radius, fillPaint);
            }
            canvas.drawCircle(cx, cy, radius, strokePaint);
        }
    }

    /**
     * Empty here, so the fill jumps only when a page is selected. The library slides the fill with
     * the scroll offset unless snapping is on.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
