package com.telsalia.ilife;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsalia.ilife.plugin.sessionmanager.fg.main.NewSplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import backend.Backend;

/**
 * The app's host on Robolectric: starts the backend stand-in, launches the splash as the launcher
 * does, agrees to the consent as a user would, and follows the activities the app starts.
 */
public final class AppHost {
    private AppHost() {
    }

    /**
     * Starts the backend and, as Android's runtime does, gives threads a default crash handler and
     * creates the providers that libraries declare to get the app's context (okdownload's); its
     * storage has the host's free space (Robolectric's StatFs reports none).
     */
    public static Backend backend() throws Exception {
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> e.printStackTrace());
        }
        Robolectric.setupContentProvider(com.liulishuo.okdownload.OkDownloadProvider.class,
                "com.telsalia.ilife.com.liulishuo.okdownload");
        int blocks = (int) Math.min(Integer.MAX_VALUE, new java.io.File("/").getUsableSpace() / ShadowStatFs.BLOCK_SIZE);
        ShadowStatFs.registerStats("/", blocks, blocks, blocks);
        unsettled = null;
        return Backend.start();
    }

    public static NewSplashActivity launch() throws Exception {
        backend();
        splashAdBefore = com.telsalia.android.ad.AdvertManager.getInstance().mBusinessMap.get(14);
        NewSplashActivity splash = Robolectric.buildActivity(NewSplashActivity.class).setup().get();
        unsettled = splash;
        settleSplash();
        return splash;
    }

    /** The splash whose ad answer may still come, and the splash ad's parameters before it asked. */
    private static NewSplashActivity unsettled;
    private static Object splashAdBefore;

    /**
     * Lets the splash of this test settle before a page's starts are read. Once agreed, it opens the
     * main tabs on its no-ad timer (4 s) or on its ad answer, which comes on a real thread: under
     * load the answer comes after the timer, and the splash opens the tabs a second time, its no-ad
     * time after the answer. So the answer (handled on the main looper, where it stores the splash
     * ad's parameters) is waited for, and such a second start is set aside.
     */
    private static void settleSplash() throws InterruptedException {
        NewSplashActivity splash = unsettled;
        if (splash == null || !splash.getHasInitAD()) {
            return;
        }
        unsettled = null;
        // no ad asked: ads off, or a splash ad shown within the gap
        if (!com.telsalia.android.ad.util.AdUtils.isAdEnable() || com.telsalia.android.ad.AdConfig.getInstance()
                .getSplashLastShow() + com.telsalia.android.ad.SplashAd.GAP_SPLASH_AD >= System.currentTimeMillis()) {
            return;
        }
        waitFor(() -> com.telsalia.android.ad.AdvertManager.getInstance().mBusinessMap.get(14) != splashAdBefore, 10000);
        if (splash.isFinishing()) {
            idle(com.tencent.qqpimsecure.dao.NewConfigDao.getInstance().getSplashTime() + 500);
            // an answer before the timer gives one start; the latest of two is the late answer's
            java.util.List<Intent> started = org.robolectric.util.ReflectionHelpers.getField(
                    shadowOf(org.robolectric.shadows.ShadowInstrumentation.getInstrumentation()), "startedActivities");
            String tabs = com.telsalia.ilife.ui.main.MainPageView.class.getName();
            Intent latest = shadowOf(splash.getApplication()).peekNextStartedActivity();
            if (latest != null && latest.getComponent() != null && tabs.equals(latest.getComponent().getClassName())
                    && started.stream().filter(i -> i.getComponent() != null
                    && tabs.equals(i.getComponent().getClassName())).count() > 1) {
                shadowOf(splash.getApplication()).getNextStartedActivity();
            }
        }
    }

    /** The consent dialog's button, clicked; the splash then runs to its next page. */
    public static void answerConsent(int buttonId) throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A consent agreed before in this process (an earlier test) is not asked again.
        if (dialog != null) {
            dialog.findViewById(buttonId).performClick();
        }
        idle(6000);
        settleSplash();
    }

    /**
     * Start with the consent agreed (full init run): the splash, from which routes can be followed
     * (the main tabs it opened are set aside, so {@link #follow} gives what a route opens next).
     * The consent is answered when asked; a test process that agreed before is not asked again.
     */
    public static Activity consented() throws Exception {
        NewSplashActivity splash = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            answerConsent(R.id.button_agree);
        } else {
            idle(6000);
        }
        setAsideMainTabs(splash);
        return splash;
    }

    /** Sets aside, unbuilt, the main tabs the splash opened (once settled, see {@link #settleSplash}). */
    public static void setAsideMainTabs(Activity splash) throws InterruptedException {
        waitFor(splash::isFinishing, 10000);
        settleSplash();
        while (shadowOf(splash).getNextStartedActivity() != null) {
            // the main tabs
        }
        while (shadowOf(splash.getApplication()).getNextStartedActivity() != null) {
            // the main tabs
        }
    }

    /** First start with the consent agreed (the full init has run): the splash, which has started the main tabs. */
    public static NewSplashActivity agreed() throws Exception {
        NewSplashActivity splash = launch();
        answerConsent(R.id.button_agree);
        return splash;
    }

    /**
     * As {@link #agreed()}, also when an earlier test of this process agreed already (the app's
     * statics remember it and the splash shows no consent dialog then).
     */
    public static NewSplashActivity agreedOnce() throws Exception {
        NewSplashActivity splash = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.button_agree) != null) {
            answerConsent(R.id.button_agree);
        } else {
            idle(6000);
            settleSplash();
        }
        return splash;
    }

    /**
     * Builds, creates and resumes the next activity of class {@code cls} that {@code from} (or the
     * app) started, passing over others started before it (e.g. the tabs the splash opened).
     */
    public static <T extends Activity> T follow(Activity from, Class<T> cls) throws Exception {
        return follow(from, cls, 1000);
    }

    /** As {@link #follow(Activity, Class)}, idling the main looper {@code idleMs} after the start. */
    public static <T extends Activity> T follow(Activity from, Class<T> cls, long idleMs) throws Exception {
        settleSplash();
        for (int i = 0; i < 2; i++) {
            org.robolectric.shadows.ShadowActivity shadow = shadowOf(from);
            for (Intent next; (next = i == 0 ? shadow.getNextStartedActivity()
                    : shadowOf(from.getApplication()).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName())) {
                    T activity = Robolectric.buildActivity(cls, next).setup().get();
                    idle(idleMs);
                    return activity;
                }
            }
        }
        return null;
    }

    /** First start, consent agreed: the activity the splash opens (the main tabs). */
    public static Activity start() throws Exception {
        return follow(agreed());
    }

    /** Builds, creates and resumes the next activity that {@code from} (or the app) started. */
    public static Activity follow(Activity from) throws Exception {
        settleSplash();
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(from.getApplication()).getNextStartedActivity();
        }
        if (next == null) {
            return null;
        }
        Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, next).setup().get();
        idle(1000);
        return activity;
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Logs in as the user does: route account/login from {@code from}, the mobile, the SMS code the
     * backend sent to it, the agreement box, the login button. Returns whether the login page closed.
     */
    public static boolean login(Activity from, String mobile) throws Exception {
        settleSplash();
        com.telsalia.ilife.common.router.CRGTRouter.to(from, "crgt://ccrgt.com/account/login",
                com.telsalia.ilife.common.router.CRGTRouter.buildParams());
        Activity login = follow(follow(from));
        ((android.widget.EditText) login.findViewById(R.id.login_phone_number)).setText(mobile);
        String before = backend.AccountEndpoints.inbox(mobile);
        View send = login.findViewById(R.id.get_phone_code_btn);
        if (!tapUntil(send, () -> !send.isEnabled(), 120000)
                || !waitFor(() -> backend.AccountEndpoints.inbox(mobile) != null
                && !backend.AccountEndpoints.inbox(mobile).equals(before), 5000)) {
            return false;
        }
        String code = backend.AccountEndpoints.inbox(mobile).replaceAll("\\D", "");
        ((android.widget.EditText) login.findViewById(R.id.login_phone_code)).setText(code);
        login.findViewById(R.id.protocol_selector).performClick();
        return tapUntil(login.findViewById(R.id.login_button), login::isFinishing, 120000);
    }

    /**
     * Taps a view until the page reacts, as a user taps again when nothing happened: pages drop a
     * tap that comes too soon after an earlier one (their guards keep the last tap time in a static,
     * which outlives a test). Between taps the clock moves on a second. {@code millis} is clock time.
     */
    public static boolean tapUntil(View view, java.util.function.BooleanSupplier reacted, long millis) throws InterruptedException {
        for (long waited = 0; waited <= millis; waited += 1000) {
            view.performClick();
            if (waitFor(reacted, 300)) {
                return true;
            }
            idle(1000);
        }
        return false;
    }

    /** The waits below allow this many times the time they are given: a busy machine answers slower. */
    public static final int SLOW = 3;

    /**
     * Runs the main looper until {@code done} holds, giving the app's background work (HTTP to the
     * backend) real time to answer; at most {@code timeoutMs} of real time. Returns whether it held.
     */
    public static boolean idleUntil(java.util.function.BooleanSupplier done, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + SLOW * timeoutMs;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(20);
            idle(100);
        }
        return true;
    }

    /** Runs the main looper until the screen of {@code activity} shows {@code text} (at most 10 s real time). */
    public static String idleUntilShown(Activity activity, String text) throws InterruptedException {
        idleUntil(() -> screenText(activity).contains(text), 10000);
        return screenText(activity);
    }

    /** The texts a user sees on the screen, in layout order. */
    public static String screenText(Activity activity) {
        StringBuilder sb = new StringBuilder();
        collect(activity.getWindow().getDecorView(), sb);
        return sb.toString().trim();
    }

    /** The texts a user sees inside one view, in layout order. */
    public static String screenText(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString().trim();
    }

    /** The first visible TextView whose text contains {@code text}, or null. */
    public static TextView findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the text as a user would: the click goes to the nearest clickable view holding it. */
    public static boolean clickText(Activity activity, String text) {
        return clickText(activity.getWindow().getDecorView(), text);
    }

    /** Taps the text within a window's views (e.g. a dialog's decor view). */
    public static boolean clickText(View root, String text) {
        View view = findText(root, text);
        while (view != null && !view.isClickable()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view != null && view.performClick();
    }

    private static void collect(View view, StringBuilder sb) {
        collect(view, sb, false);
    }

    /** The texts within the screen's bounds (not a pager's other pages, nor what lies below the fold). */
    public static String onScreenText(Activity activity) {
        StringBuilder sb = new StringBuilder();
        collect(activity.getWindow().getDecorView(), sb, true);
        return sb.toString().trim();
    }

    private static void collect(View view, StringBuilder sb, boolean onScreenOnly) {
        if (view.getVisibility() != View.VISIBLE
                || (onScreenOnly && view.getWidth() > 0 && !view.getGlobalVisibleRect(new android.graphics.Rect()))) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb, onScreenOnly);
            }
        }
    }

    /**
     * As Android's runtime does for a bound service: creates the manifest service {@code cls} and
     * hands its binder to whoever binds {@code new Intent(context, cls)}.
     */
    public static <S extends android.app.Service> S bindable(Class<S> cls) {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, cls);
        S service = Robolectric.buildService(cls, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new android.content.ComponentName(app, cls), service.onBind(intent));
        return service;
    }

    /**
     * A media file the device can play at {@code url}, {@code durationMs} long: Robolectric's MediaPlayer knows it,
     * the backend serves it to ExoPlayer (see ShadowMediaHttpDataSource) as an H.264 video of that length, and the
     * device has an H.264 decoder (Robolectric's pass-through codec), which ExoPlayer finds in the codec list.
     */
    public static void playable(String url, int durationMs) {
        org.robolectric.shadows.ShadowMediaPlayer.MediaInfo info = new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(durationMs, 10);
        // as a device's player tells, once playing, that its first picture is shown
        info.scheduleInfoAtOffset(0, android.media.MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(url), info);
        android.net.Uri uri = android.net.Uri.parse(url);
        backend.RecreationEndpoints.playable("/" + uri.getHost() + uri.getPath(), durationMs);
        android.media.MediaCodecInfo.CodecProfileLevel baseline = new android.media.MediaCodecInfo.CodecProfileLevel();
        baseline.profile = android.media.MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline;
        baseline.level = android.media.MediaCodecInfo.CodecProfileLevel.AVCLevel31;
        org.robolectric.shadows.ShadowMediaCodecList.addCodec(org.robolectric.shadows.MediaCodecInfoBuilder.newBuilder()
                .setName("host.avc.decoder")
                .setCapabilities(org.robolectric.shadows.MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(android.media.MediaFormat.createVideoFormat("video/avc", 1280, 720))
                        .setProfileLevels(new android.media.MediaCodecInfo.CodecProfileLevel[]{baseline})
                        .setColorFormats(new int[]{android.media.MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible})
                        .build())
                .build());
        org.robolectric.shadows.ShadowMediaCodec.addDecoder("host.avc.decoder",
                new org.robolectric.shadows.ShadowMediaCodec.CodecConfig(64 * 1024, 64 * 1024, (in, out) -> out.put(in)));
    }

    /** Draws the activity's window into a PNG. */
    public static void png(Activity activity, File file) throws Exception {
        png(activity.getWindow().getDecorView(), file);
    }

    /** Draws a window's decor view (an activity's or a dialog's) into a PNG. */
    public static void png(View decor, File file) throws Exception {
        int w = decor.getWidth() > 0 ? decor.getWidth() : 1080;
        int h = decor.getHeight() > 0 ? decor.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Runs the main looper while background work (HTTP to the backend, worker threads) finishes,
     * until the condition holds or the real-time limit passes; returns whether it holds.
     */
    public static boolean waitFor(java.util.function.BooleanSupplier condition, long realMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + SLOW * realMillis;
        while (true) {
            idle(200);
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** The user comes back to {@code activity} from a page it opened: it is paused and resumed. */
    public static void comeBack(Activity activity) {
        android.app.Instrumentation instrumentation =
                org.robolectric.shadows.ShadowInstrumentation.getInstrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnResume(activity);
        idle(100);
    }

    /** Location allowed to the app and the phone's network location on; returns the application's location manager. */
    public static android.location.LocationManager locationOn() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.LocationManager lm = (android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, true);
        return lm;
    }

    /** The phone reports a network fix (30 m, now) at the given place. */
    public static void fix(android.location.LocationManager lm, double latitude, double longitude) {
        android.location.Location fix = new android.location.Location(android.location.LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(30f);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
    }
}
