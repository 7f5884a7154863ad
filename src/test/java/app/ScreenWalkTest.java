package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.core.view.GravityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bs.musicplayer.R;
import com.bs.musicplayer.ui.activity.MainActivity;
import com.bs.musicplayer.ui.fragment.EqualizerFragment;
import com.bs.musicplayer.ui.fragment.FolderFragment;
import com.bs.musicplayer.ui.fragment.GenresFragment;
import com.bs.musicplayer.ui.fragment.HomeFragment;
import com.bs.musicplayer.ui.fragment.NowPlayingFragment;
import com.bs.musicplayer.ui.fragment.SettingsFragment;
import com.bs.musicplayer.ui.fragment.ThemeFragment;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens within three touches of the start on a small phone, reached by touch: the bottom tabs, the drawer's
 * screens, a song's menu and the mini player's now-playing screen. On each, every control the code listens to has a
 * size, lies on the screen (or in a list that scrolls) and is what a touch at its centre reaches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class ScreenWalkTest {

    @Test
    public void everyControlOfTheFirstScreensHasASizeLiesOnTheScreenAndTakesATouch() throws Exception {
        MainActivity main = AppStarter.start(AppStarter.TEST_MUSIC);
        DrawerLayout home = main.findViewById(R.id.N5);
        check(main, "songs tab");
        int[] tabs = {R.id.l3, R.id.O2, R.id.x3, R.id.P2, R.id.K3};
        String[] tabNames = {"home tab", "albums tab", "playlists tab", "artists tab", "songs tab"};
        for (int i = 0; i < tabs.length; i++) {
            touch(main, home.findViewById(tabs[i]));
            check(main, tabNames[i]);
        }

        int[] items = {R.id.cb, R.id.ab, R.id.Ya, R.id.Xa, R.id.Va};
        Class<?>[] screens = {ThemeFragment.class, SettingsFragment.class, GenresFragment.class, FolderFragment.class,
                EqualizerFragment.class};
        for (int i = 0; i < items.length; i++) {
            touch(main, home.findViewById(R.id.J8));
            check(main.getWindow().getDecorView(), "drawer", drawer(main));
            touch(main, home.findViewById(items[i]));
            assertEquals(screens[i], top(main).getClass());
            check(main, screens[i].getSimpleName());
            main.onBackPressed();
            AppStarter.idle(1000);
            assertEquals(HomeFragment.class, top(main).getClass());
            // The equalizer leaves the drawer open; a touch beside it closes it.
            if (home.isDrawerVisible(GravityCompat.START)) {
                View root = main.getWindow().getDecorView();
                Screens.touch(root, root.getWidth() - 10, root.getHeight() / 2f);
                settle(root);
            }
        }

        touch(main, Screens.row(home.findViewById(R.id.Zf), 1).findViewById(R.id.l9));
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        // A drag up opens the sheet fully, as a user does to see its lower rows.
        View sheet = menu.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior.from(sheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        settle(menu.getWindow().getDecorView());
        check(menu.getWindow().getDecorView(), "song menu", sheet);
        menu.dismiss();

        touch(main, home.findViewById(R.id.layout_minibar));
        assertEquals(NowPlayingFragment.class, top(main).getClass());
        check(main, "now playing");
    }

    private static Fragment top(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.je);
    }

    private static View drawer(MainActivity main) {
        ViewGroup layout = main.findViewById(R.id.N5);
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (((DrawerLayout.LayoutParams) child.getLayoutParams()).gravity != 0) return child;
        }
        throw new AssertionError("no drawer");
    }

    /** A finger's tap on {@code control}, which must reach it; then the app runs its animations. */
    private static void touch(MainActivity main, View control) throws Exception {
        View root = main.getWindow().getDecorView();
        View hit = hitAtCentre(root, control);
        assertTrue(name(control) + " does not take the touch at its centre: " + name(hit), within(hit, control));
        Screens.tap(control);
        settle(root);
    }

    private static void settle(View root) throws Exception {
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 10; i++) {
            AppStarter.idle(100);
            root.draw(canvas); // the drawer slides as it is drawn
        }
    }

    private static void check(MainActivity main, String screen) {
        check(main.getWindow().getDecorView(), screen, top(main).requireView());
    }

    /** Every control in {@code shown} (a screen, the drawer, a sheet) has a size, lies on the screen, takes a touch. */
    private static void check(View root, String screen, View shown) {
        List<String> faults = new ArrayList<>();
        controls(shown, root, faults);
        assertTrue(screen + ": " + faults, faults.isEmpty());
    }

    private static void controls(View view, View root, List<String> faults) {
        if (view.getVisibility() != View.VISIBLE) return;
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (at[0] >= root.getWidth() || at[0] + view.getWidth() <= 0) return; // another page or the closed drawer
        if (view.hasOnClickListeners()) {
            Rect screen = new Rect(0, 0, root.getWidth(), root.getHeight());
            Rect place = new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
            if (place.isEmpty()) {
                faults.add(name(view) + " is 0 px");
            } else if (!screen.contains(place) && !inList(view)) {
                faults.add(name(view) + " lies off the screen at " + place);
            } else if (view.getGlobalVisibleRect(new Rect())
                    && screen.contains((int) place.exactCenterX(), (int) place.exactCenterY())) {
                View hit = hitAtCentre(root, view);
                if (!within(hit, view)) faults.add(name(view) + " is covered by " + name(hit));
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            controls(((ViewGroup) view).getChildAt(i), root, faults);
        }
    }

    private static boolean inList(View view) {
        for (Object p = view.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p instanceof RecyclerView || p instanceof NestedScrollView || p instanceof ScrollView) return true;
        }
        return false;
    }

    /** What a touch at the centre of {@code control} reaches. */
    private static View hitAtCentre(View root, View control) {
        int[] at = new int[2];
        control.getLocationInWindow(at);
        return hit(root, at[0] + control.getWidth() / 2f, at[1] + control.getHeight() / 2f);
    }

    /** The top-most shown view at (x, y) that takes clicks, as a touch finds it. */
    private static View hit(View view, float x, float y) {
        if (view.getVisibility() != View.VISIBLE) return null;
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) return null;
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View inner = hit(((ViewGroup) view).getChildAt(i), x, y);
            if (inner != null) return inner;
        }
        return view.isClickable() ? view : null;
    }

    private static boolean within(View inner, View control) {
        for (View v = inner; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == control) return true;
        }
        return false;
    }

    private static String name(View view) {
        if (view == null) return "nothing";
        return view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : view.toString();
    }
}
