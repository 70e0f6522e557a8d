package com.mpaas.control.api;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The mPaaS licence check stays in force: the app ships no licence, so every module is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LicenceUtilsTest {

    @Test
    public void modulesAreRefusedWithoutALicence() {
        Context context = RuntimeEnvironment.getApplication();
        // national-crypto TLS (IsecSSLSocketFactory asks for module 0x0010 on channel "1")
        assertEquals(LicenceUtils.LICENSE_CHECK_INVALID, LicenceUtils.licenceValid(context, 0x0010, "1"));
        assertEquals(LicenceUtils.LICENSE_CHECK_INVALID_EXCEPTION, LicenceUtils.licenceValid(null, 0x0010, "1"));
        assertEquals(LicenceUtils.LICENSE_MODULE_ID_INVALID, LicenceUtils.licenceValid(context, 0x7FFF, "1"));
    }
}
