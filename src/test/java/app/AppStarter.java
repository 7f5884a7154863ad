package app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;

import com.bs.musicplayer.service.SongService;
import com.bs.musicplayer.ui.activity.MainActivity;
import com.dallavan.core.AppRate;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import standin.mediastore.MediaStoreProvider;

/**
 * The host's part of the start, for the start and the job tests: grants the permissions a user grants, registers the
 * media-store stand-in over a music folder, creates the manifest's startup provider (ProcessLifecycleOwner), as Android does,
 * launches the launcher activity and runs the services and activities the app starts until MainActivity shows.
 */
public final class AppStarter {
    public static final File TEST_MUSIC = new File("src/test/resources/music");

    static {
        fixTestMusicTimes();
    }
    /** The services created since the start, by class: a started service is created once, as on a device. */
    private static final Map<String, Service> RUNNING = new HashMap<>();

    private AppStarter() {
    }

    /**
     * A start is a new process: what the app and Play Core keep in static fields from an earlier test in this JVM is
     * cleared as a device's fresh process would have it.
     */
    private static void freshStatics() throws ReflectiveOperationException {
        SongService.mediaPlayer = null;
        SongService.seekPosition = 0;
        SongService.playing = false;
        SongService.equalizer = null;
        SongService.bassBoost = null;
        SongService.presetReverb = null;
        SongService.focusGranted = true;
        AppRate.instance = null;
        ShadowChoreographer.setPaused(false); // a test may have paused frames; Robolectric keeps that across tests
        Field playCore = Class.forName("com.google.android.play.core.appupdate.zzb").getDeclaredField("zza");
        playCore.setAccessible(true);
        playCore.set(null, null);
    }

    /**
     * Git keeps no file times, so a checkout gives the test songs one and the same time and the newest-first order
     * would be left to chance: they get distinct times, noon.mp3 the newest, then evening.mp3, then morning.mp3.
     */
    private static void fixTestMusicTimes() {
        String[] newestFirst = {"noon.mp3", "evening.mp3", "morning.mp3"};
        long base = 1_700_000_000_000L;
        for (int i = 0; i < newestFirst.length; i++) {
            new File(TEST_MUSIC, newestFirst[i]).setLastModified(base - i * 3_600_000L);
        }
    }

    /** Starts the app over {@code folder} and returns the main screen. */
    public static MainActivity start(File folder) throws Exception {
        Activity screen = launchApp(folder, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.RECORD_AUDIO);
        for (int i = 0; i < 60 && !(screen instanceof MainActivity); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Activity next = runStarted();
            if (next != null) screen = next;
        }
        if (!(screen instanceof MainActivity)) throw new AssertionError("MainActivity not reached: " + screen);
        return (MainActivity) screen;
    }

    /** The host's part of a start over {@code folder}, the user having granted {@code granted}; returns the launcher activity. */
    public static Activity launchApp(File folder, String... granted) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(granted);
        MediaStoreProvider.install(folder);
        RUNNING.clear();
        freshStatics();
        // The build has no google-services resources, so FirebaseApp.initializeApp(context) in the app finds no
        // options: the default app gets stand-in options here (offline; fetches fail and keep the defaults).
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app, new FirebaseOptions.Builder().setApplicationId("1:1:android:1")
                .setProjectId("start").setApiKey("A" + "0".repeat(38)).setGcmSenderId("1").build());
        freshProcessLifecycle();
        Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");

        return launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** The controller of the activity launched last, to stop and restart it as a user leaving and coming back does. */
    public static ActivityController<? extends Activity> launched;

    private static final List<ActivityController<? extends Activity>> open = new ArrayList<>();

    static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        launched = Robolectric.buildActivity(type, intent).setup();
        open.add(launched);
        // As Android does, a screen that finished (the splash) is paused and stopped once the next one shows.
        for (Iterator<ActivityController<? extends Activity>> it = open.iterator(); it.hasNext(); ) {
            ActivityController<? extends Activity> screen = it.next();
            if (screen.get().isFinishing()) {
                screen.pause().stop();
                it.remove();
            }
        }
        return launched.get();
    }

    /**
     * App Startup and ProcessLifecycleOwner are process-wide: start each test as a fresh process, so the provider
     * attaches ProcessLifecycleOwner to this test's application, with no screen started yet.
     */
    private static void freshProcessLifecycle() throws ReflectiveOperationException {
        open.clear();
        Field startup = AppInitializer.class.getDeclaredField("sInstance");
        startup.setAccessible(true);
        startup.set(null, null);
        Object owner = ProcessLifecycleOwner.get();
        for (String name : new String[] {"startedCounter", "resumedCounter", "pauseSent", "stopSent"}) {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            field.set(owner, name.endsWith("Sent") ? (Object) true : (Object) 0);
        }
        ((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).setCurrentState(Lifecycle.State.CREATED);
    }

    /** Runs the services and the activity started since the last call, as Android would; returns that activity. */
    public static Activity runStarted() throws ClassNotFoundException {
        ShadowApplication shadowApp = shadowOf(RuntimeEnvironment.getApplication());
        Intent service;
        while ((service = shadowApp.getNextStartedService()) != null) {
            Service running = RUNNING.get(service.getComponent().getClassName());
            if (running != null) {
                running.onStartCommand(service, 0, 1);
                continue;
            }
            Class<? extends Service> type = Class.forName(service.getComponent().getClassName()).asSubclass(Service.class);
            RUNNING.put(service.getComponent().getClassName(), Robolectric.buildService(type, service).create().startCommand(0, 1).get());
        }
        Intent activity = shadowApp.peekNextStartedActivity();
        // An intent for another app (a chooser, a picker) stays for the test to read.
        return activity == null || activity.getComponent() == null ? null : launch(shadowApp.getNextStartedActivity());
    }

    /** The running instance of a service the app started, or null. */
    public static <T extends Service> T service(Class<T> type) {
        return type.cast(RUNNING.get(type.getName()));
    }

    /** Lets the main looper run for {@code millis} of simulated time, then runs what was started. */
    public static void idle(long millis) throws ClassNotFoundException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        runStarted();
    }

    public static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    /** The texts a user sees: text views shown on screen, with every parent visible. */
    public static List<String> visibleTexts(View view, List<String> out) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return out;
        if (view instanceof TextView && ((TextView) view).length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) visibleTexts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }
}
