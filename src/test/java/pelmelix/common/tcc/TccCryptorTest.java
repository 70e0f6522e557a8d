package pelmelix.common.tcc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.telsalia.ilife.AppHost;
import com.tencent.qqpimsecure.plugin.account.account.AccountStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The account store keeps the logged-in mobile encrypted with TccCryptor and reads it back. */
@RunWith(RobolectricTestRunner.class)
public class TccCryptorTest {

    @Test
    public void loginStoresTheMobileEncryptedAndReadsItBack() throws Exception {
        Activity main = AppHost.start();
        String mobile = "13800005501";
        assertTrue(AppHost.login(main, mobile));
        android.content.SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("account_misc", Context.MODE_PRIVATE);
        assertTrue(AppHost.waitFor(() -> prefs.getString(AccountStore.ACCOUNT_MOBILE, null) != null, 5000));
        String stored = prefs.getString(AccountStore.ACCOUNT_MOBILE, null);
        assertTrue(stored, stored.startsWith("$ectce$"));
        assertFalse(stored, stored.contains(mobile));
        assertEquals(mobile, AccountStore.getInstance().getAccountMobile());
    }
}
