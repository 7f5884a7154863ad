package standin.mediastore;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the device's media scanner (Robolectric's ShadowMediaScannerConnection only records the paths): each
 * file is indexed by the media-store stand-in, then the callback gets its content URI. A test adds it with
 * {@code @Config(shadows=…)}.
 */
@Implements(MediaScannerConnection.class)
public class MediaScannerShadow {
    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                   MediaScannerConnection.OnScanCompletedListener callback) {
        for (String path : paths) {
            Bundle scanned = context.getContentResolver().call(Uri.parse("content://media"), "scan_file", path, null);
            if (callback != null) callback.onScanCompleted(path, scanned == null ? null : scanned.getParcelable("uri", Uri.class));
        }
    }
}
