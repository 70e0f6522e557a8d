/*
 * Signs a UTF-8 string with HMAC-SHA256 under a UTF-8 string key and returns the 32-byte MAC as a
 * 64-character hex string. Commons-codec Hex encodes with lowercase digits by default.
 */
package com.telsalia.ilife.common.report.util;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Hex;

public class HexUtil {

    //指定加密算法类型
    public static final String ALGORITHM_HMAC_SHA_256 = "HmacSHA256";

    public static String hmacSHA256Encrypt(String encryptText, String encryptKey) {
        try {
            //生成一个指定 Mac 算法 的 Mac 对象
            Mac sha256_HMAC = Mac.getInstance(ALGORITHM_HMAC_SHA_256);

            //获取Secret Key
            byte[] signingKey = encryptKey.getBytes(StandardCharsets.UTF_8);
            byte[] data = encryptText.getBytes(StandardCharsets.UTF_8);

            //用给定密钥初始化 Mac 对象
            sha256_HMAC.init(new SecretKeySpec(signingKey, ALGORITHM_HMAC_SHA_256));

            //使用doFinal()的运行结果实现加密操作
            byte[] encodeBytes = sha256_HMAC.doFinal(data);

            //进行hex编码处理
            Hex hex = new Hex();
            byte[] hexEncodeBytes = hex.encode(encodeBytes);
            // The hex bytes are plain ASCII digits and letters, so decoding them with the platform
            // default charset gives the same text on every platform.
            return new String(hexEncodeBytes);

        } catch (Exception e) {
            // Any failure prints the stack trace and returns "", for example a null text or key.
            // Callers therefore cannot tell a failure apart from a real result by catching an
            // exception.
            e.printStackTrace();
        }
        return "";
    }

}
