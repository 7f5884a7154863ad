/*
 * Starts the app with RECORD_AUDIO denied and opens now playing from the mini player, where the
 * visualizer tab shows view xb in place of ob. Once the permission is granted and f3 is tapped,
 * the two views swap. The test then reaches the private Visualizer held by the VisualizerManager
 * singleton, gives it a fixed FFT source and triggers one capture. It passes when the first entry
 * of the private levels array in VisualizerFullView Tm is above zero.
 */
package com.bs.musicplayer.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.media.audiofx.Visualizer;
import android.view.View;

import com.bs.musicplayer.R;
import com.bs.musicplayer.ui.activity.MainActivity;
import com.bs.musicplayer.visualizer.VisualizerFullView;
import com.bs.musicplayer.visualizer.VisualizerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVisualizer;

import java.lang.reflect.Field;
import java.util.Arrays;

import app.AppStarter;
import app.Screens;

/** The now-playing visualizer tab asks for RECORD_AUDIO, then the service's capture feeds its view. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class VisualizerJobsTest {

    @Test
    public void visualizerTabAsksForTheMicrophoneThenShowsTheCapture() throws Exception {
        MainActivity main = AppStarter.start(AppStarter.TEST_MUSIC);
        // Denied before the tab is built, so its first look at the permission fails and it shows
        // xb, not ob.
        shadowOf(main.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        main.findViewById(R.id.layout_minibar).performClick(); // the song the splash chose
        AppStarter.idle(500);
        TabVisualizerFragment tab = Screens.find(main.getSupportFragmentManager(), TabVisualizerFragment.class);
        View v = tab.requireView();
        assertEquals(View.VISIBLE, v.findViewById(R.id.xb).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.ob).getVisibility());

        // The grant comes before the f3 click, so when the tab checks again on that click it finds
        // the permission held.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO); // granted in the system dialog
        v.findViewById(R.id.f3).performClick();
        AppStarter.idle(0); // the service runs ACTION_REFRESH_VISUALIZER
        assertEquals(View.GONE, v.findViewById(R.id.xb).getVisibility());
        assertEquals(View.VISIBLE, v.findViewById(R.id.ob).getVisibility());

        // The field is private, so reflection is the only way to reach the Visualizer the manager
        // created.
        Field field = VisualizerManager.class.getDeclaredField("visualizer");
        field.setAccessible(true);
        Visualizer visualizer = (Visualizer) field.get(VisualizerManager.getInstance());
        assertTrue(visualizer.getEnabled());
        // Every FFT byte is set to 100, so any level the view derives from the capture is nonzero;
        // SUCCESS tells the caller the read worked.
        shadowOf(visualizer).setSource(new ShadowVisualizer.VisualizerSource() {
            @Override
            public int getFft(byte[] fft) {
                Arrays.fill(fft, (byte) 100);
                return Visualizer.SUCCESS;
            }
        });
        // The capture reaches the view's listener without an idle, since levels is read straight
        // after.
        shadowOf(visualizer).triggerDataCapture();
        Field levels = VisualizerFullView.class.getDeclaredField("levels");
        levels.setAccessible(true);
        // levels[0] above 0 shows the fixed data went from the service's Visualizer through to
        // view Tm.
        assertTrue(((float[]) levels.get(v.findViewById(R.id.Tm)))[0] > 0);
    }
}
