/*
 * Static entry point through which a host app embeds the reader. The host calls initPlugData with
 * its Application, attaches user and device ids, and registers an ad code-id callback. It then
 * obtains the book list fragment or opens the detail and reading screens. The stored Application
 * in sInstance is the shared context for the ad and SDK helpers. Ad code ids flow from the host
 * callback into AdConfig2 through setAdCodeId, and custom tracking goes out through EventReporter.
 */
package com.ralrotra.reader.wo;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.jess.arms.app.AppGlobal;
import com.ralrotra.reader.wo.ads.AdCodeLoader;
import com.ralrotra.reader.wo.ads.AdConfig2;
import com.ralrotra.reader.wo.ads.AdSdkManager;
import com.ralrotra.reader.wo.adext.AdCodeCallBack;
import com.ralrotra.reader.wo.adext.AdCodeReqListener;
import com.ralrotra.reader.wo.adext.AdTypeEnum;
import com.ralrotra.reader.wo.common.ListItem2;
import com.ralrotra.reader.wo.model.bean.CollBookBean;
import com.ralrotra.reader.wo.mvp.ui.activity.BookDetailActivity;
import com.ralrotra.reader.wo.mvp.ui.fragment.BookListFragment;
import com.ralrotra.reader.wo.stats.EventReporter;
import com.ralrotra.reader.wo.stats.ReaderSdk;
import com.ralrotra.reader.wo.tracenum.ReaderTrackerEnum;
import com.ralrotra.reader.wo.ui.activity.ReadActivity;
import com.ralrotra.reader.wo.utils.DeviceUtils2;
import com.ralrotra.reader.wo.utils.ScreenUtils;
import com.ralrotra.reader.wo.utils.StringUtils2;
import com.ralrotra.reader.wo.widget.WidgetConfig;

public class ReaderPlugGlobl {
    /**
     * Banner height in pixels, set from 75 dp only when initPlugData runs; it stays zero before
     * that.
     */
    public static int bannerHeight;
    public static Context sInstance;

    // 合作方账号
    public static String userId = "";
    // 设备唯一标识
    public static String deviceId = "";
    // 合作  App的微信ID
    public static String wxId = "";

    /**
     * Overwrites both ids together; attaching an empty deviceId makes getDeviceId fall back to a
     * generated id.
     */
    public static void setAttachId(String _userId, String _deviceId) {
        userId = _userId;
        deviceId = _deviceId;
    }

    /**
     * Returns null until initPlugData has stored the host Application.
     */
    public static Context getContext() {
        return sInstance;
    }

    public static String getUserId() {
        return userId;
    }

    public static String getDeviceId() {
        // When no device id was attached, the id comes from DeviceUtils2.getUniqueId on every call
        // instead of being cached here.
        if (StringUtils2.isEmpty(deviceId)) {
            return DeviceUtils2.getUniqueId();
        }
        return deviceId;
    }

    /**
     * Each call builds a fresh BookListFragment, so the host owns and places every instance.
     */
    public static Fragment getReaderFragment() {
        return new BookListFragment();
    }

    /**
     * @param readerApplication  宿主 Application
     */
    public static void initPlugData(Application readerApplication) {
        // Stored before initAd and the SDK calls below, because those read the context through
        // getContext().
        sInstance = readerApplication;
        bannerHeight = ScreenUtils.dpToPx(75);
        initAd();

        AppGlobal.init(readerApplication);
        AppGlobal.READER_SDK = 1;   //表示作为sdk集成
        ReaderSdk.getInstance().init(readerApplication, "");
        WidgetConfig.fetchConfig();
    }

    public static void initAd() {
        AdSdkManager.warmUp(getContext());
    }

    public static void reqCodeId( AdTypeEnum adTypeEnum) {
        // Does nothing until a host callback is registered with setCodeIdCallBack. The host
        // answers whenever it likes, and each answer is stored by setAdCodeId under the type it
        // reports, not the type that was requested.
        AdCodeCallBack listener = ReaderPlugGlobl.listener;
        if (listener != null) {
                    AdCodeReqListener adCodeReqListener = new AdCodeReqListener() {
                        @Override
                        public void onAdCode(AdTypeEnum type, final String codeId) {
                            setAdCodeId(type, codeId);
                            final ListItem2 listItem2 = new ListItem2(100, type);
                            listItem2.setLabel(codeId);

                        }
                    };

                       listener.reqCodeId(adTypeEnum, adCodeReqListener);

            }
    }




    /**
     * Only the banner and incentive types are stored, and a null type is ignored. An empty codeId
     * overwrites the old value and leaves the id looking missing to AdCodeLoader.
     */
    public static void setAdCodeId(AdTypeEnum adTypeEnum, String codeId) {
        if (adTypeEnum == AdTypeEnum.AD_BANNER) {
            AdConfig2.setBannerCodeId(codeId);
        } else if(adTypeEnum == AdTypeEnum.AD_INCENTIVE) {
            AdConfig2.setIncentiveCodeId(codeId);
        }
    }


    //=================自定义事件传递

    public static void trackerPoint(ReaderTrackerEnum trackerEnum, String paramDesc) {
        // Action and from are always sent empty; only index and target vary. For example,
        // VIDEO_DETAIL_SKIP reports index 2 with target "read", while any enum value not listed
        // keeps index 2 and target "home".
        String action = "";
        int index = 2;
        String target = "home";
        String from = "";
        if (trackerEnum == ReaderTrackerEnum.AMUSEMENT_CHANNEL_CLICK) {
            index = 1;
            target = "home";
        } else if (trackerEnum == ReaderTrackerEnum.MUSEMENT_CHANNEL_SKIP) {
            index = 2;
            target = "home";
        } else if (trackerEnum == ReaderTrackerEnum.VIDEO_DETAIL_SKIP) {
            index = 2;
            target = "read";
        }
        EventReporter.getInstance().report(action, index, target, paramDesc, from);
    }
    //=================自定义事件传递 end

    public static AdCodeCallBack listener;
    public static void setCodeIdCallBack(AdCodeCallBack adCodeCallBack) {
        // The listener is assigned before requestMissingCodes runs, because reqCodeId reads it. A
        // new callback replaces the old one and re-requests every id that is still empty.
        listener = adCodeCallBack;
        AdCodeLoader.requestMissingCodes(); // 请求缺失的广告 codeId
    }

    //跳转到具体界面
    public static void toBookDetail(Context context, String bookId, String title) {
        // The extras "title" and "BOOK_ID" are what the detail screen receives. No new-task flag
        // is set, so context should be an Activity.
        Intent intent = new Intent(context, BookDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("BOOK_ID", bookId);
        context.startActivity(intent);
    }

    /**
     * Passes the book bean and the source marker as extras; the two-argument overload sends an
     * empty marker.
     */
    public static void toRead(Context context, CollBookBean bean, String isFromSD) {
        context.startActivity(new Intent(context, ReadActivity.class)
                .putExtra("extra_coll_book", bean)
                .putExtra("extra_from", isFromSD));
    }
    public static void toRead(Context context, CollBookBean bean){
        toRead(context,bean,"");
    }

}
