package com.nd.hy.android.video.testsupport;

import android.os.Looper;

import com.nd.testsupport.AppStart;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Lets the main looper's clock run, as playing needs, until a condition holds. */
public final class Playback {

    private Playback() {
    }

    /** Advances the clock 100 ms a step (the host's MediaPlayer plays on it) until the condition holds. */
    public static void playUntil(Callable<Boolean> condition) throws Exception {
        AppStart.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.call();
        });
    }
}
