package app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import com.bs.musicplayer.ui.activity.MainActivity;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.time.Duration;
import java.util.List;

import standin.mediastore.MediaStoreProvider;

/**
 * The host's part of the start, for the start and the job tests: grants the permissions a user grants, registers the
 * media-store stand-in over a music folder, creates the manifest's startup provider (ProcessLifecycleOwner), as Android does,
 * launches the launcher activity and runs the services and activities the app starts until MainActivity shows.
 */
public final class AppStarter {
    public static final File TEST_MUSIC = new File("src/test/resources/music");

    private AppStarter() {
    }

    /** Starts the app over {@code folder} and returns the main screen. */
    public static MainActivity start(File folder) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(app);
        shadowApp.grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.RECORD_AUDIO);
        MediaStoreProvider.install(folder);
        // The build has no google-services resources, so FirebaseApp.initializeApp(context) in the app finds no
        // options: the default app gets stand-in options here (offline; fetches fail and keep the defaults).
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app, new FirebaseOptions.Builder().setApplicationId("1:1:android:1")
                .setProjectId("start").setApiKey("A" + "0".repeat(38)).setGcmSenderId("1").build());
        Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = launch(launch);
        for (int i = 0; i < 60 && !(screen instanceof MainActivity); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Activity next = runStarted();
            if (next != null) screen = next;
        }
        if (!(screen instanceof MainActivity)) throw new AssertionError("MainActivity not reached: " + screen);
        return (MainActivity) screen;
    }

    static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the services and the activity started since the last call, as Android would; returns that activity. */
    public static Activity runStarted() throws ClassNotFoundException {
        ShadowApplication shadowApp = shadowOf(RuntimeEnvironment.getApplication());
        Intent service;
        while ((service = shadowApp.getNextStartedService()) != null) {
            Class<? extends Service> type = Class.forName(service.getComponent().getClassName()).asSubclass(Service.class);
            Robolectric.buildService(type, service).create().startCommand(0, 1);
        }
        Intent activity = shadowApp.getNextStartedActivity();
        return activity == null ? null : launch(activity);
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
}
