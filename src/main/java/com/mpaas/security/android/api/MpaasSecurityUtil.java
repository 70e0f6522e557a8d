/*
 * Static entry points that forward each encryption, signing and identifier call to the
 * DefaultSecurityManager singleton, fetched through getSecurityManager on every call. Only
 * getAuthCodeForSecurityGuard guards its call, logging any Throwable and returning an empty
 * string; every other method passes the manager's result or exception through unchanged, including
 * exceptions that encrypt and decrypt throw undeclared.
 */
package com.mpaas.security.android.api;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.netsdkextdependapi.security.SignRequest;
import com.alipay.mobile.common.netsdkextdependapi.security.SignResult;

public class MpaasSecurityUtil {
    public static final String TAG = "[MpaasSecurityUtil]";

    /** 加解密 **/
    /**
     * 数据加密
     * 
     * @param src
     */
    public static final byte[] encrypt(byte[] src) {
        return getSecurityManager().encrypt(src);
    }
    
    /**
     * 数据解密
     * 
     * @param src
     */
    public static final byte[] decrypt(byte[] src) {
        return getSecurityManager().decrypt(src);
    }
    
    /**
     * 数据加密，可设置key
     * @param src
     * @param key
     */
    public static final byte[] encrypt(byte[] src, String key) {
        // Keyed variants reach TaobaoSecurityEncryptor whatever security mode is configured.
        return getSecurityManager().encrypt(src, key);
    }
    
    
    /**
     * 数据解密
     * @param src
     * @param key
     */
    public static final byte[] decrypt(byte[] src, String key) {
        return getSecurityManager().decrypt(src, key);
    }
    
    /**
     * 对数据的动态加密解密方式
     * 
     * @param src
     */
    public static final byte[] dynamicEncrypt(byte[] src) {
        return getSecurityManager().dynamicEncrypt(src);
    }
    
    public static final byte[] dynamicDecrypt(byte[] src) {
        return getSecurityManager().dynamicDecrypt(src);
    }

    /** 加解密 **/
    
    
    /** 蓝盾签名 **/
    
    /**
     * 获取鉴权参数
     * 
     * @param request
     */
    public static final String getAuthCodeForSecurityGuard(SignRequest request) {
        String authCode;
        try {
            // A failure in the manager is caught here, but the result can still be null when the
            // manager itself returns null, as DefaultSecurityManager does.
            authCode = getSecurityManager().getAuthCodeForSecurityGuard(request);
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger()
                    .warn("", "[getAuthCodeForSecurityGuard#saveSerializable] Exception: " + e.toString());
            authCode = "";
        }
        return authCode;
    }
    
    /**
     * 生成签名数据
     * 
     * @param requestData
     */
    public static final SignResult signature(SignRequest requestData) {
        // Signing failures come back as error or empty results rather than exceptions, because
        // DefaultSecurityManager.signature catches them.
        return getSecurityManager().signature(requestData);
    }

    /**
     * 生成签名数据
     * 
     * @param requestData
     */
    public static SignResult signatureExt(SignRequest requestData) {
        return getSecurityManager().signatureExt(requestData);
    }
    /** 蓝盾签名 **/
    
    
    /** 工具方法 **/

    /**
     * 获取接口
     */
    public static final SecurityManager getSecurityManager() {
        // Returns the lazily created singleton, so the first call of any method here creates it.
        return DefaultSecurityManager.getInstance();
    }

    /**
     * String variants pick the back end per call like the byte[] ones and throw
     * IllegalAccessException undeclared when client signing mode is selected.
     */
    public static final String encrypt(String src) {
        return getSecurityManager().encrypt(src);
    }

    public static final String decrypt(String src) {
        return getSecurityManager().decrypt(src);
    }

    public static final String getApDid(){
        return getSecurityManager().getApDid();
    }
    /** 工具方法 **/
}
