package com.mpaas.mriver.integration.tools;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.mpaas.mriver.integration.tools.db.LocalIdDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Local ids of files: after clean() the ids of paths used again come from memory, not from the records. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OldLocalIdToolTest {

    @Test
    public void afterCleanEncodedPathsAreRememberedAgain() {
        OldLocalIdTool tool = new OldLocalIdTool();
        final int[] lookups = {0};
        tool.mDao = new LocalIdDao(tool.mCache) {
            @Override
            public synchronized String queryLocalIdByPath(String path) {
                lookups[0]++;
                return super.queryLocalIdByPath(path);
            }
        };
        tool.encodeToLocalId("/files/ticket.png");
        tool.encodeToLocalId("/files/seat.png");
        tool.clean();
        lookups[0] = 0;

        for (int round = 0; round < 2; round++) {
            tool.encodeToLocalId("/files/ticket.png");
            tool.encodeToLocalId("/files/seat.png");
        }
        assertEquals(2, lookups[0]);
    }
}
