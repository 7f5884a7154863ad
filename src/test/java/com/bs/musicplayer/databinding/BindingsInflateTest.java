/*
 * Inflates every layout of the app under the app's theme and renders each one, collecting failures
 * so that one run reports them all. The first test finds the generated binding classes by listing
 * the directory that holds the compiled ActivityMainBinding class, then calls each class's static
 * inflate by reflection. The second inflates the layouts named in NO_BINDING through R.layout and
 * checks that each listed id resolves to a view of the listed type. Both tests use themedInflater
 * and render, and both fail with the joined failure messages.
 */
package com.bs.musicplayer.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.bs.musicplayer.R;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Every layout the app inflates, with the app's theme: each ViewBinding, then the layouts read by id.
 * Each is also measured and drawn.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingsInflateTest {

  private static final String RV = "androidx.recyclerview.widget.RecyclerView";
  private static final String LOTTIE = "com.airbnb.lottie.LottieAnimationView";
  /**
   * A package prefix ending in a dot, to which rows append a class name, as in ADS + "MediaView".
   */
  private static final String ADS = "com.google.android.gms.ads.nativead.";

  /**
   * Layouts without a binding class and the ids their callers find (child-fragment containers first):
   * "layout id:Type ...", types from android.widget unless qualified, View when left out.
   */
  private static final String[] NO_BINDING = {
    "D1 pd:ViewGroup V2 Y5:EditText hg:" + RV + " qf:ProgressBar Ek:TextView",
    "E1 O0 rightBtnIv gf:com.paulrybitskyi.persistentsearchview.PersistentSearchView"
        + " Ai:com.google.android.material.tabs.TabLayout Gm:androidx.viewpager2.widget.ViewPager2",
    "F1 qd:ViewGroup O0 Q2 Ab Kb Cb rb wl:TextView Bl:TextView J9:ImageView K9:ImageView dh:SeekBar",
    "U r0:" + ADS + "MediaView p0:TextView n0:TextView o0:Button q0:ImageView m0:TextView s0:RatingBar",
    "X", "Z", "a0",
    "dialog_play_speed rv_play_speed:" + RV,
    "dialog_playing_list rv_playing_list:" + RV + " layout_loading view_header_action btn_close",
    "fragment_pager_widget img_pager_widget:ImageView tv_pager_widget:TextView",
    "fragment_play_minibar layout_minibar btn_play_pause btn_favorite img_cover:ImageView"
        + " tv_song_title:TextView tv_song_artist:TextView progress_song:ProgressBar"
        + " lottie_favorite:" + LOTTIE + " lottie_play_pause:" + LOTTIE,
    "item_track",
    "m1 ld:ViewGroup Q2 T3 S3 La Ma O0:FrameLayout Pm:androidx.viewpager.widget.ViewPager"
        + " w4:com.viewpagerindicator.CirclePageIndicator zk:TextView wk:TextView",
    "n1 fm:TextView el:TextView al:TextView nl:TextView Rl:TextView El:TextView Q2 D3",
    "o1 Vm:SeekBar",
    "p1 I0:" + ADS + "NativeAdView gl T2 R2 Nl r9:ImageView a9:ImageView b9:ImageView hh:SeekBar"
        + " gh:SeekBar Lb",
    "u1 md:ViewGroup N0:FrameLayout y8:ImageView qf:ProgressBar Dk:TextView cg:" + RV,
    "v1 vd:ViewGroup Q2 B9 Cf:" + RV,
    "w1 nd:ViewGroup J8 O8 ab cb Ya Xa db Va bb Wa Ua N5:androidx.drawerlayout.widget.DrawerLayout"
        + " Vk:TextView ok:TextView Za I8:ImageView d9:ImageView L9:ImageView N8:ImageView E8:ImageView"
        + " ym:androidx.viewpager.widget.ViewPager hm:TextView l3 K3 O2 x3 P2 oc:" + LOTTIE
        + " vc:" + LOTTIE + " lc:" + LOTTIE + " rc:" + LOTTIE + " mc:" + LOTTIE
        + " ul:TextView Sl:TextView Zk:TextView Hl:TextView cl:TextView",
    "x1 wd:ViewGroup Q2 B9 Cf:" + RV,
  };

  /**
   * The activity is only built, not created, which is enough to serve as a context; setting
   * AppTheme on it makes the theme attributes the layouts use resolve against the app's theme.
   */
  private static LayoutInflater themedInflater() {
    AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).get();
    activity.setTheme(R.style.AppTheme);
    return LayoutInflater.from(activity);
  }

  /** Measures, lays out and draws a view, so custom views run their size and drawing code. */
  private static void render(View view) {
    // An exact 1080-pixel spec in both directions gives every root a fixed, nonzero size, so
    // children that fill or weight their parent measure to real sizes.
    int spec = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY);
    view.measure(spec, spec);
    view.layout(0, 0, 1080, 1080);
    view.draw(new Canvas(Bitmap.createBitmap(1080, 1080, Bitmap.Config.ARGB_8888)));
  }

  @Test
  public void everyBindingInflatesItsLayout() throws Exception {
    LayoutInflater inflater = themedInflater();
    // new File(URI) accepts only file: URIs, so this relies on the binding classes being loose
    // class files on the test classpath; if they were loaded from a jar it would throw.
    File[] files = new File(ActivityMainBinding.class.getResource("ActivityMainBinding.class").toURI())
        .getParentFile().listFiles();
    List<String> failures = new ArrayList<>();
    int count = 0;
    for (File file : files) {
      String name = file.getName();
      // Skips everything else in the directory, including nested class files such as Foo$1.class,
      // whose names end differently.
      if (!name.endsWith("Binding.class")) continue;
      Class<?> cls = Class.forName("com.bs.musicplayer.databinding." + name.replace(".class", ""));
      count++;
      try {
        ViewBinding binding;
        try {
          // A layout with a normal root gets inflate(inflater, parent, attachToRoot); passing
          // false lets the parent supply layout params without the view being added to it.
          Method m = cls.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
          binding = (ViewBinding) m.invoke(null, inflater, new FrameLayout(inflater.getContext()), false);
        } catch (NoSuchMethodException merge) {
          Method m = cls.getMethod("inflate", LayoutInflater.class, ViewGroup.class);
          binding = (ViewBinding) m.invoke(null, inflater, new FrameLayout(inflater.getContext()));
        }
        if (binding.getRoot() == null) failures.add(cls.getSimpleName() + ": null root");
        else render(binding.getRoot());
      } catch (InvocationTargetException | RuntimeException e) {
        // Reflection wraps anything thrown by inflate in InvocationTargetException, and inflation
        // errors often nest further, so the loop walks to the deepest cause to report the real
        // error.
        Throwable c = e;
        while (c.getCause() != null) c = c.getCause();
        failures.add(cls.getSimpleName() + ": " + c);
      }
    }
    // This is the number of binding classes found; adding or removing a layout that generates a
    // binding changes the count and must be matched here.
    assertEquals(90, count);
    assertTrue(String.join("\n", failures), failures.isEmpty());
  }

  @Test
  public void layoutsWithoutBindingHaveTheirIds() throws Exception {
    LayoutInflater inflater = themedInflater();
    List<String> failures = new ArrayList<>();
    for (String row : NO_BINDING) {
      String[] parts = row.split(" ");
      // The lookup is outside the try, so a misspelled layout name throws NoSuchFieldException and
      // fails the test at once instead of being collected.
      int layout = R.layout.class.getField(parts[0]).getInt(null);
      View root;
      try {
        root = inflater.inflate(layout, new FrameLayout(inflater.getContext()), false);
        render(root);
      } catch (RuntimeException e) {
        Throwable c = e;
        while (c.getCause() != null) c = c.getCause();
        failures.add(parts[0] + ": " + c);
        // A failed inflation leaves no root to search, so that layout's ids are not checked.
        continue;
      }
      for (int i = 1; i < parts.length; i++) {
        String[] idType = parts[i].split(":");
        View v = root.findViewById(R.id.class.getField(idType[0]).getInt(null));
        // Types resolve in this order: no type means android.view.View, which any found view
        // passes, so only presence is checked; a dotted name is used as is; ViewGroup maps to
        // android.view; anything else gets the android.widget prefix, so "qf:ProgressBar" checks
        // for android.widget.ProgressBar.
        String type = idType.length < 2 ? "android.view.View"
            : idType[1].contains(".") ? idType[1]
            : idType[1].equals("ViewGroup") ? "android.view.ViewGroup" : "android.widget." + idType[1];
        if (v == null || !Class.forName(type).isInstance(v)) {
          failures.add(parts[0] + "/" + idType[0] + ": " + (v == null ? "missing" : v.getClass().getName()));
        }
      }
    }
    assertTrue(String.join("\n", failures), failures.isEmpty());
  }
}
