package app;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bs.musicplayer.bean.Song;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the job tests do on the started app's screens: find a fragment, wait for a list, tap a row or a dialog's view. */
public final class Screens {
    private Screens() {
    }

    /** The first added fragment of {@code type} in {@code fm} or its children. */
    public static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.isAdded()) return type.cast(f);
            T inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /** Lets the app run (its AsyncTasks run on pool threads) until {@code done} holds. */
    public static void until(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100; i++) {
            if (done.getAsBoolean()) return;
            Thread.sleep(50);
            AppStarter.idle(100);
        }
        throw new AssertionError("not reached");
    }

    /** The view of row {@code pos}, scrolled to as a user does. */
    public static View row(RecyclerView list, int pos) throws Exception {
        list.scrollToPosition(pos);
        AppStarter.idle(100);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** A finger's touch at ({@code x}, {@code y}) within {@code view}: whatever lies there in the view's window gets it. */
    public static void touch(View view, float x, float y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t, action, at[0] + x, at[1] + y, 0);
            view.getRootView().dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** A tap at the centre of {@code control}, by touch; the click it posts runs. */
    public static void tap(View control) throws Exception {
        touch(control, control.getWidth() / 2f, control.getHeight() / 2f);
        AppStarter.idle(0);
    }

    /** Clicks the view {@code id} of the dialog or bottom sheet shown last. */
    public static void clickInDialog(int id) throws Exception {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        AppStarter.idle(500);
    }

    /** Clicks what acts on the words {@code word} of the dialog or bottom sheet shown last: the words themselves or the view holding them. */
    public static void clickInDialog(String word) throws Exception {
        View button = word(ShadowDialog.getLatestDialog().getWindow().getDecorView(), word, true);
        if (button == null) throw new AssertionError("no button says " + word);
        while (!button.hasOnClickListeners()) button = (View) button.getParent();
        button.performClick();
        AppStarter.idle(500);
    }

    /** Touches the first shown words {@code word} within {@code screen}, as a user reads them. */
    public static void tap(View screen, String word) throws Exception {
        AppStarter.idle(0);
        View words = word(screen, word, false);
        if (words == null) throw new AssertionError("nothing says " + word);
        tap(words);
    }

    /** The first shown text view in {@code view} that says {@code word}; with {@code needsClick}, only one that or whose holder reacts to a click. */
    private static View word(View view, String word, boolean needsClick) {
        needsClick &= !view.hasOnClickListeners();
        if (!needsClick && view instanceof TextView && view.isShown() && word.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = word(((ViewGroup) view).getChildAt(i), word, needsClick);
            if (found != null) return found;
        }
        return null;
    }

    public static List<String> paths(List<Song> songs) {
        List<String> out = new ArrayList<>();
        for (Song s : songs) out.add(new File(s.getSongPath()).getName());
        return out;
    }

    /** Copies the test music into {@code dir}, the names given oldest first, each a minute newer than the last. */
    public static File music(File dir, String... oldestFirst) throws Exception {
        long time = 1_700_000_000_000L;
        for (String name : oldestFirst) {
            File copy = new File(dir, name);
            Files.copy(new File(AppStarter.TEST_MUSIC, name).toPath(), copy.toPath());
            copy.setLastModified(time += 60_000);
        }
        return dir;
    }
}
