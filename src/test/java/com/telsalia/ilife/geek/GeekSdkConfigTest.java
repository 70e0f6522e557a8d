package com.telsalia.ilife.geek;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.GeekEndpoints;
import unnamed.GeekSdkCore;
import unnamed.SceneEntry;

@RunWith(RobolectricTestRunner.class)
public class GeekSdkConfigTest {

    /** The main page starts the scene SDK; the app holds no key the SDK accepts, so it refuses (event 101, code 1010) and registers nothing. */
    @Test
    public void mainPageSceneSdkRefusesTheAppKey() throws Exception {
        String report = SceneEntry.start(SceneEntry.ap("CR-HONGQIAO", "3c:46:d8:30:01:7a"));

        assertTrue(String.valueOf(report), report != null && report.contains("1010"));
        assertFalse(GeekSdkCore.getInstance().initialized);
        assertTrue(GeekEndpoints.registrations.isEmpty());
    }
}
