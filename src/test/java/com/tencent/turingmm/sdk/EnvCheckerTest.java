package com.tencent.turingmm.sdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The environment check's hidden strings stay undecoded: each id names only itself. */
@RunWith(RobolectricTestRunner.class)
public class EnvCheckerTest {

    /** No installed app and no readable file bear an id's name, so the check reports nothing; a library line is judged by its path before the marker. */
    @Test
    public void checkFindsNothingAndKeepsItsPathRules() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(EnvChecker.buildItems(app).isEmpty());

        String marker = Strings.get(Strings.LIB_MARKER);
        assertTrue(EnvChecker.isInjectedLibrary("a.b", "7f00 r-xp /data/app/x/" + marker + ".so"));
        assertFalse(EnvChecker.isInjectedLibrary("a.b", "7f00 r-xp /data/data/a.b/" + marker + ".so"));
        assertFalse(EnvChecker.isInjectedLibrary("a.b", "7f00 r-xp /data/app/x/" + marker + ".odex"));
        assertFalse(EnvChecker.isInjectedLibrary("a.b", "7f00 r-xp /data/app/x/libc.so"));
    }

    /** The digest and cipher names stay hex, which names no algorithm: the digest is null and the record cache cannot encrypt. */
    @Test
    public void undecodedAlgorithmNamesGiveNoDigestAndNoCipher() {
        byte[] data = "record".getBytes();
        assertNull(DigestUtil.digest(data));
        assertNull(DigestUtil.digestHex(data));
        assertNull(CryptoUtil.encrypt(data, "session".getBytes()));
    }
}
