package com.bs.musicplayer;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bs.musicplayer.task.BAsyncTask;

import java.io.File;
import java.util.function.BooleanSupplier;

import standin.videoservice.VideoServiceServer;

/** Test support: the video-service stand-in over src/test/resources/videoservice, and waiting for main-looper callbacks. */
public final class OnlineTestSupport {
    private OnlineTestSupport() {
    }

    /** Starts the stand-in on a free port and points the extractor (videoservice.url) at it. */
    public static VideoServiceServer startServer() throws Exception {
        File folder = new File(OnlineTestSupport.class.getResource("/videoservice/catalog.json").toURI()).getParentFile();
        VideoServiceServer server = new VideoServiceServer(folder, 0);
        server.start();
        System.setProperty("videoservice.url", server.getBaseUrl());
        return server;
    }

    /** Runs the main looper until done holds; fails after 10 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** Keeps what a BAsyncTask callback delivered. */
    public static final class Outcome<T> implements BAsyncTask.Callback<T> {
        public volatile T result;
        public volatile Exception error;
        public volatile int errorCode;

        @Override
        public void onComplete(T r) {
            result = r;
        }

        @Override
        public void onFailure(int code, Exception e) {
            errorCode = code;
            error = e;
        }

        public Outcome<T> await() throws InterruptedException {
            OnlineTestSupport.await(() -> result != null || error != null);
            return this;
        }
    }
}
