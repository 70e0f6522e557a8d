package com.telsalia.checkface;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.http.kit.HttpKitInit;
import com.telsalia.router.ParamBuilder;

import org.robolectric.Robolectric;

import backend.Backend;
import backend.CheckEndpoints;

/** Shared steps of the face, ticket and phone check tests. */
public final class CheckHost {
    private CheckHost() {
    }

    /** The app started, the consent agreed (on this start or an earlier one): the splash, which has opened the main tabs. */
    public static Activity start() throws Exception {
        BUILT.clear();
        Activity splash = AppHost.launch();
        android.app.Dialog consent = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (consent != null && consent.isShowing() && consent.findViewById(R.id.button_agree) != null) {
            AppHost.answerConsent(R.id.button_agree);
        }
        // the splash goes on to the main tabs; the routes go from the splash, after the full init
        for (int i = 0; i < 100; i++) {
            Intent main = nextIntentNow(splash);
            if (main != null && main.getComponent() != null && main.getComponent().getClassName().endsWith("MainPageView")) {
                break;
            }
            AppHost.idle(100);
        }
        while (nextIntentNow(splash) != null) {
        }
        return splash;
    }

    /** Opens a route as the app does and returns the activity it started. */
    public static Activity route(Activity from, String path, ParamBuilder params) throws Exception {
        CRGTRouter.to(from, "crgt://ccrgt.com/" + path, params == null ? CRGTRouter.buildParams() : params);
        return next(from);
    }

    /** Waits (running the main looper) until {@code from} or the app starts an activity, then builds it. */
    public static Activity next(Activity from) throws Exception {
        Intent intent = nextIntent(from);
        if (intent == null) {
            return null;
        }
        return build(intent);
    }

    private static final java.util.List<org.robolectric.android.controller.ActivityController<? extends Activity>> BUILT = new java.util.ArrayList<>();

    /** Builds, creates and resumes the activity an intent starts. */
    public static Activity build(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        org.robolectric.android.controller.ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        BUILT.add(controller);
        AppHost.idle(500);
        return controller.get();
    }

    /** Destroys the built activities that finished, as the system does once they are gone. */
    public static void destroyFinished() {
        for (java.util.Iterator<org.robolectric.android.controller.ActivityController<? extends Activity>> it = BUILT.iterator(); it.hasNext(); ) {
            org.robolectric.android.controller.ActivityController<? extends Activity> c = it.next();
            if (c.get().isFinishing()) {
                c.pause().stop().destroy();
                it.remove();
            }
        }
    }

    /** Waits up to 10 s for the next started activity's intent. */
    public static Intent nextIntent(Activity from) throws Exception {
        for (int i = 0; i < 100; i++) {
            Intent next = nextOpened(from);
            if (next != null) {
                return next;
            }
            AppHost.idle(100);
            Thread.sleep(100);
        }
        return null;
    }

    /**
     * The phone's photos: PNG files in external storage, listed by a media-store provider as the
     * system's one lists them.
     */
    public static java.util.List<java.io.File> photos(Activity app, android.graphics.Bitmap... pictures) throws Exception {
        java.util.List<java.io.File> files = new java.util.ArrayList<>();
        java.io.File dir = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "DCIM/Camera");
        dir.mkdirs();
        for (int i = 0; i < pictures.length; i++) {
            java.io.File f = new java.io.File(dir, "IMG_" + i + ".png");
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
                pictures[i].compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
            files.add(f);
        }
        android.content.ContentProvider media = new android.content.ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
                android.database.MatrixCursor c = new android.database.MatrixCursor(projection);
                for (int i = files.size() - 1; i >= 0; i--) {
                    java.io.File f = files.get(i);
                    Object[] row = new Object[projection.length];
                    for (int k = 0; k < projection.length; k++) {
                        switch (projection[k]) {
                            case "_data": row[k] = f.getAbsolutePath(); break;
                            case "_display_name": row[k] = f.getName(); break;
                            case "date_added": row[k] = f.lastModified() / 1000 + i; break;
                            case "width": row[k] = pictures[i].getWidth(); break;
                            case "height": row[k] = pictures[i].getHeight(); break;
                            default: row[k] = i + 1;
                        }
                    }
                    c.addRow(row);
                }
                return c;
            }

            @Override
            public String getType(android.net.Uri uri) {
                return "image/png";
            }

            @Override
            public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
                return null;
            }

            @Override
            public int delete(android.net.Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
                return 0;
            }
        };
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal("media", media);
        org.robolectric.Shadows.shadowOf(app.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        return files;
    }

    /** An album page shown and focused as the user sees it, its photos listed. */
    public static void focus(Activity page) throws Exception {
        page.onWindowFocusChanged(true);
        await(() -> {
            androidx.recyclerview.widget.RecyclerView grid = page.findViewById(R.id.recyclerview);
            return grid != null && grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0;
        });
        page.getWindow().getDecorView().measure(
                android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        page.getWindow().getDecorView().layout(0, 0, 1080, 1920);
    }

    /** The texts of the latest toast (the app's toasts carry their own view). */
    public static String toast() {
        AppHost.idle(100);
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() == null) {
            return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        }
        StringBuilder sb = new StringBuilder();
        collect(toast.getView(), sb);
        return sb.toString().trim();
    }

    private static void collect(android.view.View view, StringBuilder sb) {
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().length() > 0) {
            sb.append(((android.widget.TextView) view).getText()).append(' ');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    /** The next started activity's intent, if one was started already. */
    public static Intent nextIntentNow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next != null ? next : shadowOf(from.getApplication()).getNextStartedActivity();
    }

    /** As nextIntentNow, less the main tabs the splash opens on its own. */
    private static Intent nextOpened(Activity from) {
        Intent next;
        do {
            next = nextIntentNow(from);
        } while (next != null && next.getComponent() != null && next.getComponent().getClassName().endsWith("MainPageView"));
        return next;
    }

    /** Runs the main looper while background work finishes, until the condition holds (10 s at most). */
    public static void await(java.util.function.BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            AppHost.idle(100);
            Thread.sleep(100);
        }
    }

    static String mobileOf(String idNo) {
        return "138" + String.format("%08d", Math.abs(idNo.hashCode()) % 100000000);
    }

    /** Logs the user out as the app's logout does (tests that log in end with it). */
    public static void logout() {
        com.tencent.qqpimsecure.plugin.account.account.util.AccountUtil.sendLogout();
        AppHost.idle(100);
    }

    /** Logs a user in as the app's login pages finish: the backend's tokens and the user go to AccountUtil.sendLogin. */
    public static String login(String mobile) throws Exception {
        Backend backend = AppHost.backend();
        com.telsalia.ilife.common.service.entities.account.TokenInfo tokens = com.alibaba.fastjson.JSON.parseObject(
                CheckEndpoints.login(backend, "user-" + mobile).toJSONString(), com.telsalia.ilife.common.service.entities.account.TokenInfo.class);
        com.telsalia.ilife.common.service.entities.account.UserInfo user = new com.telsalia.ilife.common.service.entities.account.UserInfo();
        user.mobile = mobile;
        user.userNo = Math.abs(mobile.hashCode());
        user.nickName = mobile;
        com.tencent.qqpimsecure.plugin.account.account.util.AccountUtil.sendLogin(
                new com.telsalia.ilife.common.service.entities.account.LoginInfo(user, tokens));
        AppHost.idle(500);
        return "user-" + mobile;
    }

    /** A 12306 account bound on this device, as the 12306 login of the account pages leaves it. */
    public static CheckEndpoints.Account bind12306(String name, String idNo) throws Exception {
        Backend backend = AppHost.backend();
        login(mobileOf(idNo));
        CheckEndpoints.Account account = new CheckEndpoints.Account("u" + Math.abs(idNo.hashCode()), name, idNo, mobileOf(idNo));
        CheckEndpoints.of(backend).bind12306("user-" + mobileOf(idNo), account);
        // the app reads the bound account back, as after the 12306 login
        java.util.concurrent.atomic.AtomicBoolean read = new java.util.concurrent.atomic.AtomicBoolean();
        com.telsalia.service.ServiceManager.findService(com.telsalia.ilife.common.service.AccountService.class).getNumAccountInfo(
                new com.telsalia.ilife.common.service.Callback<com.telsalia.ilife.common.service.entities.account.NumAccountInfo>() {
                    @Override
                    public void onSuccess(com.telsalia.ilife.common.service.entities.account.NumAccountInfo info) {
                        read.set(true);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        read.set(true);
                    }
                });
        await(read::get);
        return account;
    }
}
