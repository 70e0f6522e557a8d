package com.telsalia.checkface.recordface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.telsalia.checkface.CheckHost;
import com.telsalia.checkface.repository.FaceCache;
import com.telsalia.ilife.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Record face (trip/recordface): a countdown, two camera frames, then the result page. */
@RunWith(RobolectricTestRunner.class)
public class RecordFacePageTest {

    @Test
    public void countdownTakesTwoFramesAndOpensTheResult() throws Exception {
        Activity app = CheckHost.start();
        shadowOf(app.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        Activity page = CheckHost.route(app, "trip/recordface", null);
        AppHost.idle(8000);

        Intent next = CheckHost.nextIntent(page);
        assertEquals("com.telsalia.checkface.checkresult.FaceResultPage", next.getComponent().getClassName());
        assertEquals(2, FaceCache.INSTANCE.getFaces().size());
        assertFalse(FaceCache.INSTANCE.getFaces().get(0).isEmpty());
    }
}
