// Stand-in for the ViewPagerTransforms class com.ToxicBakery.viewpager.transforms.BackgroundToForegroundTransformer (the
// served build links against the pre-AndroidX ViewPager): an androidx PageTransformer where the leaving page slides away
// at full size while the next page rises from the background, growing from half size at the centre.
package com.ToxicBakery.viewpager.transforms;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class BackgroundToForegroundTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.5f;

    @Override
    public void transformPage(@NonNull View page, float position) {
        float width = page.getWidth();
        page.setPivotX(width / 2f);
        page.setPivotY(page.getHeight() / 2f);
        if (position > 0f && position < 1f) {
            // The page behind stays centred and grows as the front page moves away.
            float scale = 1f - (1f - MIN_SCALE) * position;
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setTranslationX(-width * position);
        } else {
            page.setScaleX(1f);
            page.setScaleY(1f);
            page.setTranslationX(0f);
        }
    }
}
