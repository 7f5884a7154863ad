package com.bs.musicplayer.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bs.musicplayer.R;
import com.bs.musicplayer.ui.activity.MainActivity;
import com.bs.musicplayer.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import app.AppStarter;
import app.Screens;

/** The theme screen from the drawer; an asset theme darkened in the editor is saved as the theme photo. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class ThemeJobsTest {

    @Test
    public void assetThemeEditedAndSavedThenDefaultDropsThePhoto() throws Exception {
        MainActivity main = AppStarter.start(AppStarter.TEST_MUSIC);
        main.findViewById(R.id.cb).performClick();
        AppStarter.idle(500);
        ThemeFragment themes = (ThemeFragment) EqualizerJobsTest.top(main);
        RecyclerView list = themes.requireView().findViewById(R.id.Cf);
        assertEquals(ThemeFragment.MAX_THEME_COUNT + themes.gradientItems.size(), list.getAdapter().getItemCount());
        assertTrue(list.getChildCount() > 2 && list.getChildAt(1).getLeft() >= list.getChildAt(0).getRight()); // several themes side by side

        // The import button says what it does, apart from the ad, and a touch on it opens the image picker.
        View choose = themes.requireView().findViewById(R.id.L2);
        assertEquals(Collections.singletonList("Choose image"), AppStarter.visibleTexts(choose, new ArrayList<>()));
        Screens.tap(choose);
        assertEquals(Intent.ACTION_PICK, shadowOf(main).getNextStartedActivity().getAction());

        Screens.tap(Screens.row(list, 3)); // a touch on the fourth swatch
        AppStarter.idle(500);
        EditThemeFragment editor = (EditThemeFragment) EqualizerJobsTest.top(main);
        Screens.until(() -> editor.processedBitmap != null && ((ImageView) editor.requireView().findViewById(R.id.r9)).getDrawable() != null);
        editor.alphaSeekBar.setProgress(50);
        assertEquals(127, editor.alpha);
        editor.requireView().findViewById(R.id.Nl).performClick();
        File photo = new File(main.getCacheDir(), "NAME_THEME_PHOTO.jpg");
        Screens.until(() -> EqualizerJobsTest.top(main) == themes);
        assertTrue(photo.length() > 0);
        assertEquals(3, PrefUtils.getThemePosition(main));
        assertEquals(3, themes.selectedIndex);
        // The theme lies behind the home screen: its top row, the tabs' pages and the mini player.
        HomeFragment home = Screens.find(main.getSupportFragmentManager(), HomeFragment.class);
        View pages = home.requireView().findViewById(R.id.ym);
        assertEquals(pages.getWidth(), home.backgroundImage.getWidth());
        assertTrue(home.backgroundImage.getHeight() > pages.getHeight() + home.requireView().findViewById(R.id.nd).getHeight());

        // A gradient opens the editor without the blur mode.
        Screens.row(list, ThemeFragment.MAX_THEME_COUNT).performClick();
        AppStarter.idle(500);
        View gradientEditor = EqualizerJobsTest.top(main).requireView();
        assertEquals(View.GONE, gradientEditor.findViewById(R.id.R2).getVisibility());
        gradientEditor.findViewById(R.id.gl).performClick();
        AppStarter.idle(500);

        Screens.row(list, 0).performClick();
        assertEquals(0, PrefUtils.getThemePosition(main));
        assertFalse(photo.exists());
    }
}
