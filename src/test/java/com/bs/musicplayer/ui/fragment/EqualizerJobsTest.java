/*
 * Walks the equalizer screen opened from the drawer and checks that each control writes PrefUtils
 * or PrefSong and changes SongService's static effects at once. After leaving the screen,
 * ACTION_REFRESH_EQUALIZER must apply the saved values again. top reads whichever fragment sits in
 * the main container, which is how the test tells the equalizer screen from Home. Clearing
 * SongService.equalizer first sends the first drawer click down the path that builds the effects
 * instead of opening the screen.
 */
package com.bs.musicplayer.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bs.musicplayer.R;
import com.bs.musicplayer.service.SongService;
import com.bs.musicplayer.ui.activity.MainActivity;
import com.bs.musicplayer.utils.PrefSong;
import com.bs.musicplayer.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.AppStarter;
import app.Screens;

/** The equalizer screen from the drawer; what it saves is what SongService.refreshEqualizer applies. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class EqualizerJobsTest {

    @Test
    public void drawerEqualizerSavesSwitchPresetDialsAndBandsThatTheServiceApplies() throws Exception {
        MainActivity main = AppStarter.start(AppStarter.TEST_MUSIC);
        // Effects not built yet: the drawer item asks the service to build them and stays on Home.
        SongService.equalizer = null;
        main.findViewById(R.id.Va).performClick();
        AppStarter.idle(500);
        assertNotNull(ShadowToast.getLatestToast());
        assertTrue(top(main) instanceof HomeFragment);
        assertNotNull(SongService.equalizer);

        // This time the effects exist, so the same drawer item opens EqualizerFragment in the main
        // container.
        main.findViewById(R.id.Va).performClick();
        AppStarter.idle(500);
        View v = ((EqualizerFragment) top(main)).requireView();
        Screens.tap(v.findViewById(R.id.M3));
        assertTrue(PrefUtils.getEqualizerSwitch(main));
        assertTrue(SongService.equalizer.getEnabled());
        assertEquals(View.GONE, v.findViewById(R.id.k6).getVisibility());

        RecyclerView presets = v.findViewById(R.id.bg);
        assertEquals(9, presets.getAdapter().getItemCount());
        // Row 3 of the nine presets is saved as 3 and applied as preset 3, so list position and
        // preset index match.
        Screens.tap(Screens.row(presets, 3));
        assertEquals(3, PrefSong.getReverbPreset(main));
        assertEquals(3, SongService.equalizer.getCurrentPreset());

        // Dragging a band to the top selects the custom entry; the dials dragged to their right side give 16 of 19.
        Screens.touch(v.findViewById(R.id.Yg), 10, 0);
        assertEquals(8, PrefSong.getReverbPreset(main));
        // top is the maximum of the band-level range. The first band, dragged to the top, is saved
        // as that value's string under the 60 Hz key, which is checked after leaving the screen.
        short top = SongService.equalizer.getBandLevelRange()[1];
        View bass = v.findViewById(R.id.fh), reverb = v.findViewById(R.id.eh);
        Screens.touch(bass, bass.getWidth() - 1, bass.getHeight() / 2f);
        Screens.touch(reverb, reverb.getWidth() - 1, reverb.getHeight() / 2f);
        assertEquals(16, PrefSong.getBassStrength(main));
        assertEquals(16, PrefSong.getEqualizerPreset(main));

        Screens.tap(v.findViewById(R.id.Q2));
        AppStarter.idle(500);
        assertTrue(top(main) instanceof HomeFragment);
        assertEquals(String.valueOf(top), PrefSong.getSeekbar60Hz(main));

        main.startService(new Intent(main, SongService.class).setAction(SongService.ACTION_REFRESH_EQUALIZER));
        // AppStarter.runStarted is called so the service handles the refresh intent before the
        // checks read the effects.
        AppStarter.runStarted();
        assertEquals(top, SongService.equalizer.getBandLevel((short) 0));
        assertEquals(842, SongService.bassBoost.getRoundedStrength());
        assertEquals(5, SongService.presetReverb.getPreset());
    }

    /**
     * Returns whatever fragment sits in container je, or null if there is none.
     */
    static androidx.fragment.app.Fragment top(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.je);
    }
}
