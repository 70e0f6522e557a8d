/*
 * Decides at runtime whether the app holds a valid licence for one module, using the
 * mpaas_licence.properties asset. licenceValid resolves the module id to a properties prefix
 * through Constant.mModuleName and getModuleName. It builds an MD5 over the package name, the
 * signing-certificate SHA-1, the prefix, the expiry date, the channel and the trial flag, and
 * compares that with the prefix's Key value after RSA decryption with the embedded public key. A
 * matching licence is then checked against its expiry date, and each outcome is returned as a
 * LICENSE_* int code.
 */
package com.mpaas.control.api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Base64;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.mpaas.control.R;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

import javax.crypto.Cipher;

public class LicenceUtils {
    //licence check result
    public static final int LICENSE_CHECK_VALID = 0;
    /**
     * Result codes returned by licenceValid; only LICENSE_CHECK_VALID means the module may be
     * used.
     */
    public static final int LICENSE_CHECK_INVALID_FILEFORMAT = 1;
    public static final int LICENSE_CHECK_INVALID_OVERDUE = 2;
    public static final int LICENSE_CHECK_INVALID_VERSION = 3;
    public static final int LICENSE_CHECK_INVALID_EXCEPTION = 4;
    public static final int LICENSE_CHECK_INVALID = 5;
    public static final int LICENSE_MODULE_ID_INVALID = 6;

    /**
     * Returns null for any id without a map entry, such as Module.Not_Support.
     */
    public static String getDefaultModelName(int moduleID) {
        String moduleNamePrex = Constant.mModuleName.get(moduleID);
        return moduleNamePrex;
    }

    /**
     * The id must have a map entry, because startsWith is called on the looked-up name;
     * licenceValid checks this first. Example: id 5 gives "DriverLicense"; if the file has
     * DriverLicenseFront.Key but no DriverLicense.Key, the prefix becomes "DriverLicenseFront". If
     * none of the three keys exists, the base name is kept and licenceValid later returns
     * LICENSE_CHECK_INVALID.
     */
    public static String getModuleName(int moduleID, Properties pro) {
        String moduleNamePrex = Constant.mModuleName.get(moduleID);
        if (moduleNamePrex.startsWith("DriverLicense")) {
            if (pro.containsKey("DriverLicense" + ".Key")) {
                moduleNamePrex = "DriverLicense";
            } else if (pro.containsKey("DriverLicenseFront" + ".Key")) {
                moduleNamePrex = "DriverLicenseFront";
            } else if (pro.containsKey("DriverLicenseBack" + ".Key")) {
                moduleNamePrex = "DriverLicenseBack";
            }
        } else if (moduleNamePrex.startsWith("DrivingLicense")) {
            if (pro.containsKey("DrivingLicense" + ".Key")) {
                moduleNamePrex = "DrivingLicense";
            } else if (pro.containsKey("DrivingLicenseFront" + ".Key")) {
                moduleNamePrex = "DrivingLicenseFront";
            } else if (pro.containsKey("DrivingLicenseBack" + ".Key")) {
                moduleNamePrex = "DrivingLicenseBack";
            }
        }
        return moduleNamePrex;
    }

    /**
     * Synchronized, so concurrent callers run the asset read and crypto checks one at a time.
     * secure_channel is part of the hashed string, so it must equal the channel that the Key was
     * issued for.
     */
    public static synchronized int licenceValid(Context context, int moduleID, String secure_channel) {

        // Rejects unknown ids before any asset or package access.
        String modulePrex = getDefaultModelName(moduleID);
        if (TextUtils.isEmpty(modulePrex)) {
            return LICENSE_MODULE_ID_INVALID;
        }
        // Held outside the try so the finally block can close it on every return path.
        InputStream os = null;
        try {

            if (context == null) {
                LoggerFactory.getTraceLogger().error(Constant.TAG, "verify license exception : context null");
                return LICENSE_CHECK_INVALID_EXCEPTION;
            }
            // A missing asset throws here and ends in the catch, giving LICENSE_CHECK_INVALID.
            os = context.getAssets().open("mpaas_licence.properties");

            Properties pro = new Properties();

            pro.load(os);

            // An empty or comment-only file loads as zero entries.
            if (pro.size() <= 0) {
                LoggerFactory.getTraceLogger().error(Constant.TAG, "verify license exception : properties null");
                return LICENSE_CHECK_INVALID_FILEFORMAT;
            }
            modulePrex = getModuleName(moduleID, pro);
            if (TextUtils.isEmpty(modulePrex)) {
                return LICENSE_MODULE_ID_INVALID;
            }
            if (!pro.containsKey(modulePrex + ".Key")) {
                return LICENSE_CHECK_INVALID;
            }

            // 验证签名证书
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);

            // Only the first signing certificate is hashed.
            byte[] bytes = pinfo.signatures[0].toByteArray();
            MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
            byte[] digest = messageDigest.digest(bytes);
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                // Example: byte 0x0A becomes "0A" after padding; the 20 SHA-1 bytes give 20 pairs
                // joined by 19 colons.
                String hex = Integer.toHexString(digest[i] & 0xFF).toUpperCase(Locale.US);
                if (hex.length() == 1) {
                    sb.append("0");
                }
                sb.append(hex);
                if (i != digest.length - 1) {
                    sb.append(":");
                }
            }
            String sing = sb.toString();
            //md5(包名+签名+模块名+过期日期+渠道+试用标识)
            String ssss = context.getPackageName() + sing + modulePrex + pro.getProperty(modulePrex + ".ExpireDate") + secure_channel
                    + pro.getProperty(modulePrex + ".Trial");

            MessageDigest messageDigest1 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset.
            byte[] rawkey = messageDigest1.digest(ssss.getBytes());
            // BigInteger drops leading zero digits, so the loop restores them; for example, a
            // digest starting with byte 0x0F yields 31 lowercase hex chars and gets one "0"
            // prepended.
            String key = new BigInteger(1, rawkey).toString(16);
            while (key.length() < 32) { //MD5十六进制串左侧补0至32位
                key = "0" + key;
            }

            // Base64 X.509 encoding of the RSA public key used to decrypt each module's Key value.
            String key_str = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEArnA4bnw4akxQfIjiY8zX\n" +
                    "5WM1hmvWJVxUWR/leglkDHV2IwSNFaUn71zpK18YSSS1b/O2XJOAEeBkjF+a1Mi9\n" +
                    "hpyx2UFPA5XJRbeyzI8xY0tSpeERj3oJCsk4qlC4I3nqJNkhO3rCla6iUcp0D9mh\n" +
                    "Lf1AEyUxhqVn0HHL8+m5EAKxS5KGL36GMqRNnF1q5DlzVHsQAColZIK5OlWatA7A\n" +
                    "gHWSVVthlA+aRvrgCRnXqlgKbqPowDpJc+DOaTcEhG6bM10Iz6KdxR8bcMqFbMWv\n" +
                    "wIhMAMhtlcp6kofnKXnayxkZm8Uk90mgXEzJOo6jGpxITvkkAt4sKOT2exd+i/nE\n" +
                    "kwIDAQAB";

            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Base64.decode(key_str, Base64.NO_WRAP));
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey pubkey = keyFactory.generatePublic(keySpec);

            Cipher pub = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            pub.init(Cipher.DECRYPT_MODE, pubkey);

            // Flag 2 is Base64.NO_WRAP; the decrypted bytes are expected to be the same 32-char
            // hex string computed above.
            byte[] res = pub.doFinal(Base64.decode(pro.getProperty(modulePrex + ".Key"), 2));
            String st = new String(res, "utf-8");
            if (key.equals(st)) {
                // Formatting and re-parsing now drops the time of day, so both dates are midnight
                // and the expiry day itself still counts as valid (difference 0).
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date endDate = sdf.parse(pro.getProperty(modulePrex + ".ExpireDate"));

                String nowDate = sdf.format(new Date());
                Date nowDateTemp = sdf.parse(nowDate);
                long endTime = endDate.getTime();
                long nowTime = nowDateTemp.getTime();
                if (endTime - nowTime < 0) {
                    String error = context.getResources().getString(R.string.license_tip_illegal_overdue, modulePrex);
                    LoggerFactory.getTraceLogger().error(Constant.TAG, error);

                    return LICENSE_CHECK_INVALID_OVERDUE;
                }
                // A trial licence only logs a notice with its expiry date; it is still valid.
                if ("1".equals(pro.getProperty(modulePrex + ".Trial"))) {
                    String error = context.getResources().getString(R.string.license_tip_illegal_trial, modulePrex);
                    error += pro.getProperty(modulePrex + ".ExpireDate");
                    LoggerFactory.getTraceLogger().error(Constant.TAG, error);
                    return LICENSE_CHECK_VALID;
                } else {
                    return LICENSE_CHECK_VALID;
                }
            } else {
                // A hash mismatch falls through to the final LICENSE_CHECK_INVALID return.
                String error = context.getResources().getString(R.string.license_tip_illegal, modulePrex);
                LoggerFactory.getTraceLogger().error(Constant.TAG, error);
            }


        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error(Constant.TAG, "verify license exception : " + e.toString());

            String error = context.getResources().getString(R.string.license_tip_illegal, modulePrex);
            LoggerFactory.getTraceLogger().error(Constant.TAG, error);

        } finally {
            // Close failures are only logged and never change the result already chosen.
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                LoggerFactory.getTraceLogger().error(Constant.TAG, "verify license io exception : " + e.toString());
            }
        }
        return LICENSE_CHECK_INVALID;
    }
}
