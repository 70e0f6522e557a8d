/*
 * Static helpers for the settings pages. buildPostDataStr assembles an ampersand-joined query of
 * user and device fields. It draws on getUniqueId, which hashes ANDROID_ID plus the serial through
 * toMD5, and on getNetWorkType. Other helpers look up the app's label and format timestamps with
 * SimpleDateFormat, which MessageCenterTimeUtil uses for its dates.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.manager.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.telsalia.ilife.common.account.AccountTools;
import com.telsalia.ilife.common.service.entities.account.MainAccountInfo;
import com.tencent.qqpimsecure.service.ConfigManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

import pelmelix.common.utils.NetworkUtil;

import unnamed.DeviceIdUtil;

public class SettingUtils {

    /**
     * The built-in nickname, the avatar and the hashed device id are defaults. Main account info
     * replaces each one only when its field is non-empty or its account_id is above 0. Only
     * nickname, avatar and clientInfo are URL-encoded; the other values are appended as they are.
     */
    public static String buildPostDataStr(Context context) {
        String nickName = "小明同学";
        String avatar = "https://cdn.example/"
                + "avatar/default_avatar.png";
        String openid = getUniqueId(context);
        // Begins with a space; the value is URL-encoded when sent.
        String model = " Brand=" + Build.BRAND + " Manufacturer=" + Build.MANUFACTURER + " model=" + Build.MODEL;
        String imei = DeviceIdUtil.getImei(context);
        String clientVersion = ConfigManager.getConfigManager().getBuildVersion();
        String osVersion = "" + Build.VERSION.RELEASE;
        MainAccountInfo mainAccountInfo = AccountTools.getMainAccountInfo();
        if (mainAccountInfo != null) {
            if (!TextUtils.isEmpty(mainAccountInfo.nickName)) {
                nickName = mainAccountInfo.nickName;
            }
            if (!TextUtils.isEmpty(mainAccountInfo.headIcon)) {
                avatar = mainAccountInfo.headIcon;
            }
            if (mainAccountInfo.account_id > 0) {
                openid = String.valueOf(mainAccountInfo.account_id);
            }
        }
        // The result has the form
        // nickname=...&avatar=...&openid=...&clientInfo=...&imei=...&clientVersion=...&os=Android&osVersion=...&netType=...,
        // with no leading question mark.
        return "nickname=" + encodeValue(nickName) + "&avatar=" + encodeValue(avatar) +
                "&openid=" + openid +
                "&clientInfo=" + encodeValue(model) +
                "&imei=" + imei +
                "&clientVersion=" + clientVersion +
                "&os=Android" +
                "&osVersion=" + osVersion +
                "&netType=" + getNetWorkType();
    }


    /**
     * Every Java platform must support UTF-8, so the fallback to the raw value is not expected to
     * run.
     */
    private static String encodeValue(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * Returns null if the package lookup fails. It also returns null when labelRes is 0, which
     * happens when the label is a literal string, because getString(0) throws and the catch
     * absorbs it.
     */
    public static String getAppName(Context context) {
        String appName = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            appName = context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return appName;
    }

    public static String getNetWorkType() {
        String netWorkType = NetworkUtil.getNetworkType().toString();
        return netWorkType;
    }

    public static String getUniqueId(Context context) {
        // A null ANDROID_ID is concatenated as the text "null". If MD5 is unavailable, the
        // unhashed concatenation is returned.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String uniqueID = androidId + Build.SERIAL;
        try {
            uniqueID = toMD5(uniqueID);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return uniqueID;
    }

    /**
     * Each of the 16 digest bytes becomes two lowercase hex digits, giving 32 characters. The
     * input bytes use the platform's default charset.
     */
    public static String toMD5(String text) throws NoSuchAlgorithmException {
        //获取摘要器 MessageDigest
        MessageDigest digest = MessageDigest.getInstance("MD5");
        //通过摘要器对字符串的二进制字节数组进行hash计算
        byte[] digestBytes = digest.digest(text.getBytes());

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digestBytes.length; i++) {
            //循环每个字符 将计算结果转化为正整数;
            int digestInt = digestBytes[i] & 0xff;
            //将10进制转化为较短的16进制
            String hexString = Integer.toHexString(digestInt);
            //转化结果如果是个位数会省略0,因此判断并补0
            if (hexString.length() < 2) {
                // A single-digit value needs a leading zero: byte 0x0a gives "a", which is padded
                // to "0a" to keep every byte two characters wide.
                sb.append(0);
            }
            //将循环结果添加到缓冲区
            sb.append(hexString);
        }
        //返回整个结果
        return sb.toString();
    }

    /**
     * 把时间戳转为时间字符串
     *
     * @param millis    毫秒时间戳
     * @param formatStr 时间格式，为空时使用yyyy-MM-dd HH:mm:ss
     * @return 时间字符串
     */
    public static String timeStampToStr(long millis, String formatStr) {
        // A negative timestamp gives an empty string, while 0 formats as the epoch in the default
        // time zone.
        if (millis < 0) {
            return "";
        }
        if (formatStr == null || formatStr.isEmpty()) {
            formatStr = "yyyy-MM-dd HH:mm:ss";
        }
        // A new formatter is created per call, using the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat(formatStr);
        Date date = new Date(millis);
        return format.format(date);
    }


}
