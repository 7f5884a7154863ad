/*
 * Checks several utilities that the job tests rely on. ContentUrisFactory's type code picks the
 * MediaStore table, and FastBlurFilter.blur returns a new bitmap of the same size while leaving
 * the source as it was. On an empty store the PrefUtils and PrefSong getters return fixed
 * defaults, and the equalizer preset and reverb values are kept apart. Queries round-trip through
 * preferences, and malformed stored JSON reads back as null.
 */
package com.bs.musicplayer.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;

import androidx.test.core.app.ApplicationProvider;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** URIs, blur, and the preference defaults and keys the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class PrefAndMediaUtilsTest {
    /**
     * Robolectric gives each test a fresh application, so every test starts from empty
     * preferences.
     */
    private final Context ctx = ApplicationProvider.getApplicationContext();

    @Test
    public void contentUrisPointAtTheMediaStoreTableOfTheType() {
        // The second argument picks the table: 2 audio, 1 images, 3 video, 0 the external files
        // table, with the id appended as the last path segment.
        assertEquals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "/42", ContentUrisFactory.createUri(42, 2).toString());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/7", ContentUrisFactory.createUri(7, 1).toString());
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI + "/7", ContentUrisFactory.createUri(7, 3).toString());
        assertEquals(MediaStore.Files.getContentUri("external") + "/7", ContentUrisFactory.createUri(7, 0).toString());
    }

    @Test
    public void blurKeepsTheSizeAndOnlyTouchesACopyWhenAsked() {
        // A 9×5 black bitmap with one white pixel at its centre (4,2), so any spreading by the
        // blur shows up as grey.
        Bitmap src = Bitmap.createBitmap(9, 5, Bitmap.Config.ARGB_8888);
        src.eraseColor(Color.BLACK);
        src.setPixel(4, 2, Color.WHITE);
        // With false the result is a different bitmap, and the source keeps its white pixel, as
        // asserted below.
        Bitmap out = FastBlurFilter.blur(src, 2, false);
        assertNotSame(src, out);
        assertEquals(9, out.getWidth());
        assertEquals(5, out.getHeight());
        assertEquals(Color.WHITE, src.getPixel(4, 2));
        int mid = out.getPixel(4, 2);
        // The centre red falls strictly between 0 and 255 because it is mixed with black
        // neighbours; (5,2) picks up some of the white.
        assertTrue(Color.red(mid) > 0 && Color.red(mid) < 255);
        assertTrue(Color.red(out.getPixel(5, 2)) > 0);
    }

    @Test
    public void preferenceDefaultsWhenNothingIsStored() {
        // Each value is what its getter returns when nothing is stored; a change to a default has
        // to change the matching line here.
        assertTrue(PrefUtils.getCloneData(ctx));
        assertEquals(20, PrefUtils.getNumOfHistory(ctx));
        assertTrue(PrefUtils.getHeadset(ctx));
        assertEquals("", PrefUtils.getPlaylistList(ctx));
        assertNull(PrefUtils.getLanguage(ctx));
        assertEquals(3, PrefUtils.getPipUseCount(ctx));
        assertEquals(3, PrefUtils.getSongSortBy(ctx));
        assertEquals(2, PrefUtils.getSongSortOrder(ctx));
        assertTrue(PrefUtils.getQueries(ctx).isEmpty());
        assertEquals(-1, PrefSong.getSongPosition(ctx));
        assertEquals(0, PrefSong.getRepeat(ctx));
        assertFalse(PrefSong.isShuffle(ctx));
        assertEquals("0", PrefSong.getSeekbar60Hz(ctx));
    }

    @Test
    public void equalizerPresetAndReverbLevelEachReadBackTheirOwnValue() {
        // EqualizerFragment saves the preset list choice by setReverbPreset and the reverb dial
        // by setEqualizerPreset; SongService reads them back the same way.
        PrefSong.setReverbPreset(ctx, 4);
        // Two different values are written, so the reads show that neither write overwrites the
        // other's key.
        PrefSong.setEqualizerPreset(ctx, 15);
        assertEquals(4, PrefSong.getReverbPreset(ctx));
        assertEquals(15, PrefSong.getEqualizerPreset(ctx));
    }

    @Test
    public void queriesRoundTripAndBadJsonReadsAsNull() {
        PrefUtils.setQueries(ctx, Arrays.asList("b", "a"));
        // Order is kept as given ("b" before "a"), not sorted.
        assertEquals(Arrays.asList("b", "a"), PrefUtils.getQueries(ctx));
        // Malformed text is written straight under QUERIES_KEY; mode 0 is MODE_PRIVATE, and commit
        // writes before the next read.
        ctx.getSharedPreferences(PrefUtils.PREF_FILE_KEY, 0).edit().putString(PrefUtils.QUERIES_KEY, "[x").commit();
        assertNull(PrefUtils.getQueries(ctx));
    }
}
