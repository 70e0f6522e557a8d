package com.telsalia.crash.v2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Crashes that a cloud tag marks as known are reported and swallowed. */
@RunWith(RobolectricTestRunner.class)
public class CrashOptV2Test {

    static void boom() {
        throw new IllegalStateException("boom");
    }

    @Test
    public void aTaggedCrashWithATipOnAWorkerThreadIsReported() throws Exception {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        List<Thread> caught = new CopyOnWriteArrayList<>();
        CrashFixTag tag = new CrashFixTag(null, "IllegalStateException", CrashOptV2Test.class.getName(), "boom",
                false, "网络开小差了", false);
        try {
            // the runtime's own handler, which a device always has when the app starts
            Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> { });
            CrashOptV2.Companion.getInstance().init((thread, throwable, isSaved) -> caught.add(thread),
                    new ArrayList<>(List.of(tag)));
            Thread worker = new Thread(CrashOptV2Test::boom);
            worker.start();
            worker.join();
            assertEquals(List.of(worker), caught);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("网络开小差了", ShadowToast.getTextOfLatestToast());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
