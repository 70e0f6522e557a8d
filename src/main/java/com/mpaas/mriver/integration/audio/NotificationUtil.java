/*
 * Builds and updates one ongoing music-control notification whose layout, icons and view ids come
 * from the host app's R class, looked up by reflection when the singleton is created.
 * makeNewNotification creates a fresh notification from a custom layout, fills in the title and
 * subtitle, sets the play/pause icon and posts it. It then loads the cover image asynchronously
 * and posts the same notification again once the image or the fallback icon is set. The volatile
 * mIsShowing flag is shared between cancel and the image callbacks, so a cover that arrives after
 * cancel does not bring the notification back.
 */
package com.mpaas.mriver.integration.audio;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaImageService;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.APDisplayer;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.APImageDownLoadCallback;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.data.APImageDownloadRsp;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.load.DisplayImageOptions;
import com.alipay.mobile.beehive.util.MicroServiceUtil;
import com.alipay.mobile.framework.LauncherApplicationAgent;

import java.lang.reflect.Field;

public class NotificationUtil {

    public static final String TAG = "audio:NotificationUtil";

    /**
     * 通知栏
     */
    public NotificationManager manager;

    public int mCloseBtnResId;
    public int mNextBtnResId;
    public int mPreBtnResId;
    public int mPausePlayBtnWrapperResId;
    /**
     * Volatile because the image-load callbacks read it and they may run on a thread other than
     * the one calling cancel or makeNewNotification.
     */
    public volatile boolean mIsShowing;

    public static NotificationUtil INSTANCE;

    public MultimediaImageService mImageServices;

    public int mAppIconResId;
    public int mSubTitleResId;
    public int mTitleResId;
    public int mPausePlayBtnResId;
    public int mRemoteViewResId;
    public int mCoverResId;
    public int mPauseDrawableResId;
    public int mPlayDrawableResId;

    /**
     * initResId must run before any notification is built, because every RemoteViews call uses
     * these ids. A missing resource leaves its id at -1 and does not fail here.
     */
    public NotificationUtil(Context context) {
        this.mContext = context;
        initResId();
        manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        mImageServices = MicroServiceUtil.getMicroService(MultimediaImageService.class);
        setNotificationChanel();
    }

    /**
     * Lazy and synchronized, so concurrent first calls create only one instance, always bound to
     * the application context.
     */
    public synchronized static NotificationUtil getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new NotificationUtil(LauncherApplicationAgent.getInstance().getApplicationContext());
        }
        return INSTANCE;
    }

    public static final String PRIMARY_CHANNEL = "default_music_notify";

    public Context mContext;

    /**
     * Clearing the flag before cancelling lets pending cover callbacks see it and skip re-posting
     * the notification.
     */
    public void cancel(int id) {
        mIsShowing = false;
        manager.cancel(id);
    }

    /**
     * Looks up a resource id of the host app's R class by reflection, or -1 if it is missing.
     */
    private int getResourceId(String path, String name) {
        // Resolves the nested class, for example path "layout" and the app package give
        // "<package>.R$layout", then reads the static int field by name.
        try {
            Class clazz = Class.forName(mContext.getApplicationContext().getPackageName() + ".R$" + path);
            Field field = clazz.getDeclaredField(name);
            return (int) field.get(null);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * create Notification
     */
    private Notification createNotification() {
        Notification.Builder builder;
        // From Android O onward a notification must name a channel, and setNotificationChanel
        // creates PRIMARY_CHANNEL in the constructor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(mContext, PRIMARY_CHANNEL);
        } else {
            builder = new Notification.Builder(mContext);
        }

        Notification notification = builder.build();
        notification.icon = mAppIconResId;

        RemoteViews remoteViews = new RemoteViews(mContext.getPackageName(), mRemoteViewResId);

        String url = "alipays://platformapi/startapp?appId=20000942&&actionType=toAudioDetail";
        // The scheme intent is limited to this app's package and gets an extra that repeats the
        // actionType carried in the URL.
        Intent launchIntent = getSchemeIntent(mContext, url);
        launchIntent.putExtra("actionType", "toAudioDetail");

        PendingIntent contentIntent;
        // FLAG_IMMUTABLE only exists from API 23 (M), so older versions pass FLAG_UPDATE_CURRENT
        // alone. Request code 2008 keeps this PendingIntent apart from the button ones.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            contentIntent = PendingIntent.getActivity(mContext, 2008, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            contentIntent = PendingIntent.getActivity(mContext, 2008, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        setClickActions(remoteViews);

        // Ongoing makes the notification non-swipeable, so it goes away only through cancel, for
        // example from the close button handled by MusicService.
        builder.setWhen(System.currentTimeMillis())
                .setContentIntent(contentIntent)
                .setOngoing(true)
                .setSmallIcon(mAppIconResId)
                .setContent(remoteViews);

        notification = builder.build();
        return notification;
    }

    /**
     * Turns a URL into a VIEW intent that only this app can resolve. NEW_TASK is needed because
     * the intent may be started from a non-Activity context.
     */
    public static Intent getSchemeIntent(Context activity, String url) {
        Intent schemeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        schemeIntent.setPackage(activity.getPackageName());
        schemeIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        schemeIntent.addCategory(Intent.CATEGORY_DEFAULT);
        schemeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return schemeIntent;
    }

    /**
     * Each id is -1 if the host app lacks that resource.
     */
    private void initResId() {
        mRemoteViewResId = getResourceId("layout", "notification_music");
        mAppIconResId = getResourceId("drawable", "appicon");
        mPausePlayBtnWrapperResId = getResourceId("id", "music_play_pause_rl");
        mPausePlayBtnResId = getResourceId("id", "music_play_pause");
        mPreBtnResId = getResourceId("id", "music_preview_rl");
        mNextBtnResId = getResourceId("id", "music_next_rl");
        mCloseBtnResId = getResourceId("id", "music_close_rl");
        mTitleResId = getResourceId("id", "music_title");
        mSubTitleResId = getResourceId("id", "music_subtitle");
        mCoverResId = getResourceId("id", "music_cover");
        mPlayDrawableResId = getResourceId("drawable", "play");
        mPauseDrawableResId = getResourceId("drawable", "pause");
    }

    /**
     * set click action
     */
    private void setClickActions(RemoteViews contentView) {
        //play pause
        Intent playIntent = new Intent(mContext, MusicService.class);
        playIntent.putExtra("action", "music_play_pause");
        // Each button uses its own request code (2010 to 2013). The four intents target the same
        // service and differ only in extras, which PendingIntent matching ignores, so a shared
        // code would make every button send the last action set.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
        PendingIntent playPauseBtnPendingIntent = PendingIntent.getService(mContext, 2010, playIntent, flags);
        contentView.setOnClickPendingIntent(mPausePlayBtnWrapperResId, playPauseBtnPendingIntent);

        //previous
        Intent previousIntent = new Intent(mContext, MusicService.class);
        previousIntent.putExtra("action", "music_preview");
        PendingIntent playPreBtnPendingIntent = PendingIntent.getService(mContext, 2011, previousIntent, flags);
        contentView.setOnClickPendingIntent(mPreBtnResId, playPreBtnPendingIntent);

        //next
        Intent nextIntent = new Intent(mContext, MusicService.class);
        nextIntent.putExtra("action", "music_next");
        PendingIntent playNextBtnPendingIntent = PendingIntent.getService(mContext, 2012, nextIntent, flags);
        contentView.setOnClickPendingIntent(mNextBtnResId, playNextBtnPendingIntent);

        //close
        Intent closeIntent = new Intent(mContext, MusicService.class);
        closeIntent.putExtra("action", "music_close");
        PendingIntent playCloseBtnPendingIntent = PendingIntent.getService(mContext, 2013, closeIntent, flags);
        contentView.setOnClickPendingIntent(mCloseBtnResId, playCloseBtnPendingIntent);
    }

    /**
     * Shows the app icon in the cover slot and posts at once. The from tag only records which path
     * fell back.
     */
    private void setDefaultCover(int id, Notification notification, String from) {
        RVLogger.d(TAG,"setDefaultCover### called by " + from);
        notification.contentView.setImageViewResource(mCoverResId, mAppIconResId);
        manager.notify(id, notification);
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void setNotificationChanel() {
        // Channels do not exist before Android O, so older versions skip this.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        //通知栏渠道
        NotificationChannel mChannel = new NotificationChannel(PRIMARY_CHANNEL,
                mContext.getString(R.string.str_music_playing),
                NotificationManager.IMPORTANCE_DEFAULT);
        // Sound, vibration and lights are turned off so track changes and repeated notify calls
        // stay silent. Re-creating an existing channel id does not change these settings.
        mChannel.setLightColor(Color.GREEN);
        mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        mChannel.enableVibration(false);
        mChannel.enableLights(false);
        mChannel.setSound(null, null);

        //在创建的时候传入NotificationChannel即可创建
        manager.createNotificationChannel(mChannel);
    }

    private void setPlayPauseDrawable(boolean isPlaying, Notification notification) {
        final int resId;
        // The button shows the action it will perform: while playing it shows pause, otherwise
        // play.
        if (isPlaying) {
            resId = mPauseDrawableResId;
            RVLogger.w(TAG, "updatePlayStatusIcon drawable is pause");
        } else {
            resId = mPlayDrawableResId;
            RVLogger.w(TAG, "updatePlayStatusIcon drawable is play");
        }
        notification.contentView.setImageViewResource(mPausePlayBtnResId, resId);
    }

    /**
     * create new notification
     */
    public void makeNewNotification(int id, String cover, String title, String content, boolean isPlay) {
        // Set before the cover request starts, so the async callbacks see the notification as
        // showing.
        mIsShowing = true;
        //create
        Notification notification = createNotification();

        // An empty or null title is replaced by a localized placeholder. The subtitle is shown as
        // given.
        if (TextUtils.isEmpty(title)) {
            title = mContext.getString(R.string.str_no_name_song);
        }
        notification.contentView.setTextViewText(mTitleResId, title);
        notification.contentView.setTextViewText(mSubTitleResId, content);

        setPlayPauseDrawable(isPlay, notification);
        // On an empty cover URL this posts the default cover right away. Otherwise the cover
        // arrives later and triggers a second notify on the same notification object.
        updateCover(id, cover, notification);

        // Posts the text and play state at once, before any cover image has loaded.
        manager.notify(id, notification);
        RVLogger.d(TAG, "Call notify ..");
    }

    /**
     * Falls back to the default cover when the URL is empty. Otherwise it asks the image service
     * for an 80x80 image and draws the result into the cover view from a displayer callback.
     */
    private void updateCover(final int id, String coverUrl, final Notification notification) {
        if (TextUtils.isEmpty(coverUrl)) {
            coverUrl = getCoverPathFromAppManager();
        }
        if (TextUtils.isEmpty(coverUrl)) {
            RVLogger.d(TAG, "Cover path empty, set a default holder.");
            setDefaultCover(id, notification, "CoverPathEmpty"); // use default cover.
            return;
        }
        APDisplayer displayer = new APDisplayer() {
            @Override
            public void display(View view, Drawable drawable, String s) {
                RVLogger.d(TAG,"updateCover, in display");
                // A null drawable changes nothing, so the cover already posted stays.
                if (drawable != null) {
                    try {
                        int width = drawable.getIntrinsicWidth();
                        int height = drawable.getIntrinsicHeight();
                        RVLogger.d(TAG,"updateCover, in display, dimension=" + width + "x" + height);
                        // Renders the drawable at its intrinsic size. A non-opaque drawable gets
                        // ARGB_8888 to keep alpha, and an opaque one gets RGB_565 to save memory.
                        // A drawable without an intrinsic size reports -1, createBitmap throws,
                        // and the catch below falls back to the default cover.
                        Bitmap bitmap = Bitmap.createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
                        Canvas canvas = new Canvas(bitmap);
                        drawable.setBounds(0, 0, width, height);
                        drawable.draw(canvas);
                        RVLogger.d(TAG,"updateCover, bitmap size=" + bitmap.getWidth() + "x" + bitmap.getHeight());
                        notification.contentView.setImageViewBitmap(mCoverResId, bitmap);

                        // The image may arrive after cancel. Posting again then would bring back a
                        // notification the user closed.
                        if (mIsShowing) {
                            manager.notify(id, notification);
                        } else {
                            RVLogger.d(TAG,"Cancel called before image download back.");
                        }
                    } catch (Exception e) {
                        RVLogger.e(TAG, "updateCover" + e);
                        if (mIsShowing) {
                            setDefaultCover(id, notification, "displayException.");
                        }
                    }
                }
            }
        };
        DisplayImageOptions options = new DisplayImageOptions.Builder().displayer(displayer).height(80).width(80).build();
        mImageServices.loadImage(coverUrl, null, options, new APImageDownLoadCallback() {
            @Override
            public void onProcess(String s, int i) {

            }

            @Override
            public void onSucc(APImageDownloadRsp apImageDownloadRsp) {
                RVLogger.d(TAG,"updateCover, loadCustomImage, onSucc");
            }

            @Override
            public void onError(APImageDownloadRsp apImageDownloadRsp, Exception e) {
                RVLogger.d(TAG,"updateCover, loadCustomImage, onError");
                if (mIsShowing) {
                    setDefaultCover(id, notification, "onError");
                } else {
                    RVLogger.d(TAG,"Cancel called before image download error.");
                }
            }
        }, "Beehive_Audio");
    }

    private String getCoverPathFromAppManager() {
        return null;
    }
}
