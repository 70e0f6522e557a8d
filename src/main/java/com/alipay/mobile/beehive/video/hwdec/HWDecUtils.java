/*
 * Decides whether hardware decoding may be used for a given mime and decoder name, app id,
 * business id, URL or video id, and tracks one process-wide "decoder open" flag with its owner.
 * Each check returns false on empty input first; most then read a boolean master switch whose key
 * may carry a "_" + suffix, and then a blacklist. hitBlackList does the single-string lookup for
 * the decoder, app id and business id checks, while the URL and prefix checks split their own
 * ";"-separated lists. openOneHWDecoder and closeOneHWDecoder share sDecoderOpened and
 * sOpenedByWho: open records the first caller, and only a close with that same who clears the
 * flag.
 */
package com.alipay.mobile.beehive.video.hwdec;

import android.text.TextUtils;

import com.alipay.mobile.beehive.utils.ConfigUtils;
import com.alipay.mobile.beehive.utils.LogUtils;

/**
 * 硬解码工具类：1.解码器资源控制
 * 通过openOneHWDecoder和closeOneHWDecoder方法记录硬解对象的打开状态，参数who标识打开者
 * 2.其他各种公用逻辑
 * 目前独立出来的公用逻辑主要有hitBlackList
 * 以及canUseHWDecodeByDecoder/canUseHWDecodeByUrlDomain/canUseHWDecodeByAppId/canUseHWDecodeByBusinessId/canUseHWDecodeByPrefix
 */
public class HWDecUtils {
    public static final String TAG = "HWDecUtils";
    /**
     * The app id, business id and URL overloads append "_" + suffix to this key, e.g. suffix
     * "live" gives "beevideo_android_hwdec_enable_live"; the decoder check always uses it bare.
     */
    public static final String ENABLED_CORE = "beevideo_android_hwdec_enable";// 大总闸
    public static boolean sDecoderOpened;
    /**
     * Stays -1 until the first successful open, and close does not reset it, so after a close it
     * still holds the last owner until the next first open overwrites it.
     */
    public static int sOpenedByWho = -1;

    /**
     * 根据mime和解码器名判断当前是否可以启用硬解码，avc还会检查解码器黑名单
     *
     * @param mime
     * @param decoderName
     * @return
     */
    public static boolean canUseHWDecodeByDecoder(String mime, String decoderName) {
        LogUtils.b(TAG, "canUseHWDecodeByDecoder, mime=" + mime + ", decoderName=" + decoderName);
        // A null or empty mime or decoder name gives false before any switch is read.
        if (TextUtils.isEmpty(decoderName) || TextUtils.isEmpty(mime)) {
            LogUtils.b(TAG, "canUseHWDecodeByDecoder, mime or decoderName empty, return false");
            return false;
        }

        boolean enable = ConfigUtils.a(ENABLED_CORE, true);
        LogUtils.b(TAG, "canUseHWDecode, key=" + ENABLED_CORE + ", value=" + enable);
        if (!enable) {
            LogUtils.b(TAG, "canUseHWDecodeByDecoder, hwdec_enable==false, return false");
            return false;
        }

        // The branch is chosen by substring: "video/hevc" takes the hevc branch, "video/avc" the
        // avc branch, and any other mime, such as a vp9 one, falls to false. hevc is tested first,
        // so a mime containing both strings is treated as hevc.
        if (mime.contains("hevc")) {
            boolean hevcEnable = ConfigUtils.a("beevideo_android_hwdec_hevc_enable", true);
            if (!hevcEnable) {
                LogUtils.b(TAG, "canUseHWDecodeByDecoder, beevideo_android_hwdec_hevc_enable==false, return false");
                return false;
            }
            LogUtils.b(TAG, "canUseHWDecodeByDecoder, hevc finally return true");
            // The hevc branch has no decoder blacklist, so any decoder name passes once both
            // switches are true.
            return true;
        } else if (mime.contains("avc")) {
            boolean avcEnable = ConfigUtils.a("beevideo_android_hwdec_avc_enable", true);
            if (!avcEnable) {
                LogUtils.b(TAG, "canUseHWDecodeByDecoder, beevideo_android_hwdec_avc_enable==false, return false");
                return false;
            }
            // Only the avc branch looks at a decoder blacklist, and it is matched against the
            // decoder name, not the mime.
            boolean hitBL = hitBlackList("beevideo_android_hwdec_avc_decoder_blacklist", decoderName);
            if (hitBL) {
                LogUtils.d(TAG, "canUseHWDecodeByDecoder, avc in blacklist, return false");
                return false;
            }
            LogUtils.b(TAG, "canUseHWDecodeByDecoder, avc finally return true");
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断当前是否可以启用硬解码根据appid
     *
     * @param appid
     * @return
     */
    public static boolean canUseHWDecodeByAppId(String appid) {
        // A null suffix keeps the master key unsuffixed.
        return canUseHWDecodeByAppId(appid, null);
    }

    /**
     * 判断当前是否可以启用硬解码根据appid，suffix非空时使用带后缀的总开关
     *
     * @param appid
     * @param suffix
     * @return
     */
    public static boolean canUseHWDecodeByAppId(String appid, String suffix) {
        LogUtils.b(TAG, "canUseHWDecodeByAppId, appid=" + appid);
        if (TextUtils.isEmpty(appid)) {
            LogUtils.b(TAG, "canUseHWDecodeByAppId, appid is empty, return false");
            return false;
        }

        String enableKey = ENABLED_CORE;
        if (!TextUtils.isEmpty(suffix)) {
            enableKey = enableKey + "_" + suffix;
        }

        boolean enable = ConfigUtils.a(enableKey, true);
        LogUtils.b(TAG, "canUseHWDecode, key=" + enableKey + ", value=" + enable);

        if (!enable) {
            LogUtils.b(TAG, "canUseHWDecodeByAppId, hwdec_enable==false, return false");
            return false;
        }

        // The suffix changes only the switch key; the blacklist key is the same for every suffix.
        boolean hitBL = hitBlackList("beevideo_android_hwdec_appid_blacklist", appid);
        if (hitBL) {
            LogUtils.b(TAG, "canUseHWDecodeByAppId, in blacklist, return false");
            return false;
        }

        LogUtils.b(TAG, "canUseHWDecodeByAppId, finally return true");
        return true;
    }

    /**
     * 判断当前是否可以启用硬解码根据businessId
     *
     * @param businessId
     * @return
     */
    public static boolean canUseHWDecodeByBusinessId(String businessId) {
        return canUseHWDecodeByBusinessId(businessId, null);
    }

    /**
     * 判断当前是否可以启用硬解码根据businessId，suffix非空时使用带后缀的总开关
     *
     * @param businessId
     * @param suffix
     * @return
     */
    public static boolean canUseHWDecodeByBusinessId(String businessId, String suffix) {
        LogUtils.b(TAG, "canUseHWDecodeByBusinessId, businessId=" + businessId);
        if (TextUtils.isEmpty(businessId)) {
            LogUtils.b(TAG, "canUseHWDecodeByBusinessId, appid is empty, return false");
            return false;
        }

        String enableKey = ENABLED_CORE;
        if (!TextUtils.isEmpty(suffix)) {
            enableKey = enableKey + "_" + suffix;
        }

        boolean enable = ConfigUtils.a(enableKey, true);
        LogUtils.b(TAG, "canUseHWDecodeByBusinessId, key=" + enableKey + ", value=" + enable);

        if (!enable) {
            LogUtils.b(TAG, "canUseHWDecodeByBusinessId, hwdec_enable==false, return false");
            return false;
        }

        // The blacklist key is fixed, whatever the suffix.
        boolean hitBL = hitBlackList("beevideo_android_hwdec_businessId_blacklist", businessId);
        if (hitBL) {
            LogUtils.b(TAG, "canUseHWDecodeByBusinessId, in blacklist, return false");
            return false;
        }

        LogUtils.b(TAG, "canUseHWDecodeByBusinessId, finally return true");
        return true;
    }

    /**
     * 判断是否命中黑名单
     */
    public static boolean hitBlackList(String key, String code) {
        LogUtils.b(TAG, "hitBlackList, key=" + key + ", value=" + code);
        // An empty key or an empty code is never a hit, so empty ids cannot match every list.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(code)) {
            return false;
        }
        String blackList = ConfigUtils.a(key);
        if (!TextUtils.isEmpty(blackList)) {
            LogUtils.b(TAG, "hitBlackList, blackList=" + blackList);
            // The match is a plain substring test on the whole list string, with no splitting: for
            // the list "ab;cd", the codes "ab", "a" and "b;c" all hit.
            if (blackList.contains(code)) {
                LogUtils.d(TAG, "hitBlackList, is in blacklist!!!");
                return true;
            }
        }
        return false;
    }

    /**
     * 判断当前是否可以启用硬解码根据url
     * 根据域名黑名单判断是否支持硬解码
     *
     * @param url
     * @return
     */
    public static boolean canUseHWDecodeByUrlDomain(String url) {
        return canUseHWDecodeByUrlDomain(url, null);
    }

    /**
     * 判断当前是否可以启用硬解码根据url
     *
     * @param url
     * @param suffix
     * @return
     */
    public static boolean canUseHWDecodeByUrlDomain(String url, String suffix) {
        LogUtils.b(TAG, "canUseHWDecodeByUrlDomain, url=" + url);
        if (TextUtils.isEmpty(url)) {
            LogUtils.d(TAG, "canUseHWDecodeByUrlDomain, url empty, return false");
            return false;
        }

        String enableKey = ENABLED_CORE;
        if (!TextUtils.isEmpty(suffix)) {
            enableKey = enableKey + "_" + suffix;
        }

        boolean enable = ConfigUtils.a(enableKey, true);
        LogUtils.b(TAG, "canUseHWDecode, key=" + enableKey + ", value=" + enable);

        if (!enable) {
            LogUtils.d(TAG, "canUseHWDecodeByUrlDomain, hwdec_enable==false, return false");
            return false;
        }

        String black = "beevideo_android_hwdec_urldomain_blacklist";
        String domains = ConfigUtils.a(black);
        if (!TextUtils.isEmpty(domains)) {
            // Entries are separated by ";". Empty pieces, as from "a.com;;b.com", are skipped by
            // the check below, because url.contains("") is true and would block every URL.
            String[] domainArray = domains.split(";");
            if (domainArray != null && domainArray.length > 0) {
                for (String domain : domainArray) {
                    if (!TextUtils.isEmpty(domain)) {
                        if (url.contains(domain)) {
                            LogUtils.d(TAG, "canUseHWDecodeByUrlDomain, domain hit, return false");
                            return false;
                        }
                    }
                }
            }
        }

        LogUtils.b(TAG, "canUseHWDecodeByUrlDomain, finally return true");
        return true;
    }

    /**
     * 判断当前是否可以启用硬解码根据id中包含的前缀配置
     */
    public static boolean canUseHWDecodeByPrefix(String vid, String suffix) {
        // Unlike the other checks, this one reads no master switch; only the prefix list can turn
        // it to false.
        LogUtils.b(TAG, "canUseHWDecodeByPrefix, id=" + vid);
        if (TextUtils.isEmpty(vid)) {
            LogUtils.d(TAG, "canUseHWDecodeByPrefix, id empty, return false");
            return false;
        }

        String prefixList = null;
        // With a suffix, the key becomes e.g. "beevideo_hwdec_prefix_disable_live".
        String configKey = "beevideo_hwdec_prefix_disable";
        if (!TextUtils.isEmpty(suffix))
            configKey += "_" + suffix;
        prefixList = ConfigUtils.a(configKey);
        if (!TextUtils.isEmpty(prefixList)) {
            String[] prefixArray = prefixList.split(";");
            if (null != prefixArray && prefixArray.length > 0) {
                for (String prefix : prefixArray) {
                    // Despite the name, a "prefix" matches anywhere in the id: the list "ab;cd"
                    // blocks "xxcd12" as well as "ab99".
                    if (!TextUtils.isEmpty(prefix) && vid.contains(prefix)) {
                        LogUtils.d(TAG, "canUseHWDecodeByPrefix, prefix hit, return false");
                        return false;
                    }
                }
            }
        }

        // No list, or no entry found in the id, allows hardware decoding.
        return true;
    }

    /**
     * 打开一个硬解码器，返回值：true，可以打开，请记得在一定时机closeOneHWDecoder
     * false，有其他播放器打开了，所以无法打开（允许多个硬解码器时仍返回true）
     *
     * @param who
     */
    public static boolean openOneHWDecoder(int who) {
        LogUtils.d(TAG, "openOneHWDecoder, who=" + who);
        // A second open while the flag is set leaves both the flag and the recorded owner as they
        // are.
        if (sDecoderOpened) {
            LogUtils.d(TAG, "openOneHWDecoder, already opened, return false");

            // When multiple decoders are allowed, the second caller gets true but is not recorded
            // as owner, so its later close does nothing; only the first opener's close clears the
            // flag.
            boolean enableMuti = ConfigUtils.a("beevideo_enable_multiple_hw_decoder", true);
            if (enableMuti)
                return true;

            return false;
        }
        // The first opener takes ownership, and its who must be passed to closeOneHWDecoder to
        // release it.
        sDecoderOpened = true;
        sOpenedByWho = who;
        LogUtils.d(TAG, "openOneHWDecoder, return true, who=" + sOpenedByWho);
        return true;
    }

    /**
     * 关闭一个硬解码器，只有打开者才能关闭
     */
    public static void closeOneHWDecoder(int who) {
        LogUtils.d(TAG, "closeOneHWDecoder, sDecoderOpened=" + sDecoderOpened + ", who=" + who);
        // A close from a non-owner, or with nothing open, is a no-op, so one player cannot clear
        // another player's claim.
        if (sDecoderOpened && sOpenedByWho == who) {
            LogUtils.d(TAG, "closeOneHWDecoder, really Close it");
            sDecoderOpened = false;
        } else {
            LogUtils.d(TAG, "closeOneHWDecoder, not Opened By you, do nothing!");
        }
    }

    /**
     * 硬解码器是否已经被打开
     */
    public static boolean isHWDecoderOpened() {
        return sDecoderOpened;
    }
}
