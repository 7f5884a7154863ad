package app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bs.musicplayer.ui.fragment.TabSongsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;


/**
 * The start (README "Start"): boots the manifest's Application over the music folder given by the system property
 * {@code music}, starts the launcher activity and lets the splash run until MainActivity shows, then prints the main
 * screen's texts and the songs tab, and saves target/start.png when native graphics run (-Drobolectric.graphicsMode=NATIVE).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi") // a common phone screen
public class AppStartTest {

    @Test
    public void startReachesMainScreenListingTheFolderSongs() throws Exception {
        File folder = new File(System.getProperty("music", AppStarter.TEST_MUSIC.getPath()));
        Activity screen = AppStarter.start(folder);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 50 && rows.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            AppStarter.runStarted();
            rows = songRows(((FragmentActivity) screen).getSupportFragmentManager());
        }

        View root = screen.getWindow().getDecorView();
        System.out.println("Main screen texts: " + AppStarter.visibleTexts(root, new ArrayList<>()));
        System.out.println("Songs tab: " + rows);
        if (GraphicsMode.Mode.NATIVE.name().equals(System.getProperty("robolectric.graphicsMode"))) {
            endAnimations(root); // a view drawn outside a frame stays at its animation's first frame (the rows' fade-in)
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        }

        for (File file : folder.listFiles((d, name) -> name.endsWith(".mp3"))) {
            assertTrue(file.getName() + " not in the songs tab " + rows,
                    rows.stream().anyMatch(row -> row.contains(file.getName()) || row.contains(file.getName().replaceAll("\\.mp3$", ""))));
        }
    }

    private static List<String> songRows(FragmentManager fm) {
        List<String> rows = new ArrayList<>();
        for (Fragment f : fm.getFragments()) {
            if (f instanceof TabSongsFragment && ((TabSongsFragment) f).recyclerView != null) {
                // Each row as the list binds it when scrolled to, as a user scrolling the tab sees it.
                RecyclerView list = ((TabSongsFragment) f).recyclerView;
                for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                    list.scrollToPosition(i);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
                    if (row != null) rows.add(String.join(" | ", AppStarter.texts(row.itemView, new ArrayList<>())));
                }
            } else if (f.isAdded()) {
                rows.addAll(songRows(f.getChildFragmentManager()));
            }
        }
        return rows;
    }

    private static void endAnimations(View view) {
        view.clearAnimation();
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).setLayoutAnimation(null);
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) endAnimations(((ViewGroup) view).getChildAt(i));
        }
    }
}
