package com.telsalia.ilife.plugin.trip;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.telsalia.android.lockscreen.LockScreenManager;
import com.telsalia.android.wifi.utils.WifiManagerUtilKt;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.common.service.AccountService;
import com.telsalia.ilife.common.service.entities.account.LoginInfo;
import com.telsalia.ilife.common.service.entities.account.TokenInfo;
import com.telsalia.ilife.common.service.entities.account.UserInfo;
import com.telsalia.ilife.plugin.trip.storage.db.ThroughStationsDetailStore;
import com.telsalia.ilife.plugin.trip.tripcenter.TripManager;
import com.telsalia.router.ParamBuilder;
import com.telsalia.service.ServiceManager;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import backend.Backend;

/** The trip extras' tests: the app started as a user starts it, a signed-in user, a route opened. */
public final class TripxHost {
    private TripxHost() {
    }

    /** First start with the consent agreed (full init); the activity to open routes from. */
    public static Activity start() throws Exception {
        newProcess();
        Activity splash = AppHost.launch();
        if (ShadowDialog.getLatestDialog() != null) {
            AppHost.answerConsent(com.telsalia.ilife.R.id.button_agree);
        } else {
            // agreed already in this process (an earlier test): the splash runs on by itself
            AppHost.idle(6000);
        }
        // routes open from the splash; the main tabs it started are left unbuilt
        shadowOf(splash).getNextStartedActivity();
        return splash;
    }

    /**
     * Each test starts the app as a new process does. Robolectric gives each test a new application
     * but keeps static fields, so the trip plugin's process singletons that hold the earlier
     * application (its receivers, its database, its system services) are dropped first.
     */
    private static void newProcess() throws Exception {
        TripManager.sInstance = null;
        ThroughStationsDetailStore.sInstance = null;
        Field lockScreen = LockScreenManager.class.getDeclaredField("sInstance");
        lockScreen.setAccessible(true);
        lockScreen.set(null, null);
        for (String system : new String[]{"wifiManager", "connectivityManager"}) {
            Field cached = WifiManagerUtilKt.class.getDeclaredField(system);
            cached.setAccessible(true);
            cached.set(null, null);
        }
    }

    /** A user signed in as the SMS login ends: the backend's tokens handed to the account service. */
    public static void signIn(String mobile) throws Exception {
        Backend b = AppHost.backend();
        String token = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        b.userByToken.put(token, mobile);
        b.userByRefreshToken.put(refresh, mobile);
        UserInfo user = new UserInfo();
        user.userNo = Long.parseLong(mobile);
        user.mobile = mobile;
        TokenInfo tokens = new TokenInfo();
        tokens.token = token;
        tokens.refreshToken = refresh;
        tokens.tokenExpiresTime = System.currentTimeMillis() + 3600_000L;
        tokens.refreshTokenExpiresTime = System.currentTimeMillis() + 86400_000L;
        ServiceManager.findService(AccountService.class).sendLogin(new LoginInfo(user, tokens));
        AppHost.idle(500);
    }

    /** Opens a crgt:// route from an activity and returns the activity it started. */
    public static Activity open(Activity from, String path, ParamBuilder params) throws Exception {
        CRGTRouter.to(from, "crgt://ccrgt.com/" + path, params == null ? CRGTRouter.buildParams() : params);
        return AppHost.follow(from);
    }

    /** Runs the main looper until the condition holds (background requests answer meanwhile). */
    public static boolean await(BooleanSupplier condition, long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + AppHost.SLOW * timeoutMs;
        while (System.currentTimeMillis() < end) {
            AppHost.idle(100);
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }
}
