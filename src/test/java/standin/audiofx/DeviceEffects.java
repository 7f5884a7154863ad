// Stand-in for a device's audio effects engine, which Robolectric's ShadowAudioEffect only partly gives:
// a parameter never set reads there as a 4-byte 0 (an array error for the short values of BassBoost, PresetReverb and
// Equalizer's band level and preset) and the equalizer has no level range or band frequencies. Here, as on a device, an
// unset parameter reads as 0 and the equalizer has 5 bands of -15..15 dB at 60 Hz, 230 Hz, 910 Hz, 3.6 kHz and 14 kHz.
// Robolectric's ShadowVisualizer leaves the capture size range and rate unset (null, 0); here they are a device's.
// Used by every test through src/test/resources/robolectric.properties (shadows=...).
package standin.audiofx;

import android.media.audiofx.AudioEffect;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Visualizer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioEffect;
import org.robolectric.shadows.ShadowVisualizer;

import java.nio.ByteBuffer;
import java.util.Optional;

public final class DeviceEffects {
    private static final int[] CENTER_MILLIHERTZ = {60000, 230000, 910000, 3600000, 14000000};

    private DeviceEffects() {
    }

    @Implements(AudioEffect.class)
    public static class Effect extends ShadowAudioEffect {
        @Implementation
        @Override
        protected int native_getParameter(int psize, byte[] param, int vsize, byte[] value) {
            try {
                return super.native_getParameter(psize, param, vsize, value);
            } catch (ArrayIndexOutOfBoundsException unset) {
                return vsize; // the value array stays zero
            }
        }
    }

    @Implements(Equalizer.class)
    public static class Eq extends Effect {
        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer key) {
            byte[] k = key.array();
            switch (AudioEffect.byteArrayToInt(k)) {
                case Equalizer.PARAM_NUM_BANDS:
                    return Optional.of(ByteBuffer.wrap(AudioEffect.shortToByteArray((short) 5)));
                case Equalizer.PARAM_LEVEL_RANGE:
                    return Optional.of(ByteBuffer.wrap(AudioEffect.concatArrays(
                            AudioEffect.shortToByteArray((short) -1500), AudioEffect.shortToByteArray((short) 1500))));
                case Equalizer.PARAM_CENTER_FREQ:
                    return Optional.of(ByteBuffer.wrap(AudioEffect.intToByteArray(CENTER_MILLIHERTZ[AudioEffect.byteArrayToInt(k, 4)])));
                default:
                    return super.getDefaultParameter(key);
            }
        }
    }

    @Implements(Visualizer.class)
    public static class Capture extends ShadowVisualizer {
        @Implementation
        protected static int[] getCaptureSizeRange() {
            return new int[] {128, 1024};
        }

        @Implementation
        protected static int getMaxCaptureRate() {
            return 20000;
        }
    }
}
