/*
 * Implements SecurityManager by choosing one of three back ends and routing signing and encryption
 * to it. getSecurityModeFromReflect picks the back end: a mpaas_security_mode meta-data entry
 * wins, otherwise the first of SecurityGuardManager or TrustedTerminalManager found on the
 * classpath, else client signing. Signing flows signature → doSignature → wirelessSign, antSign or
 * ClientSigner, with the app key and auth codes taken from manifest meta-data when the request
 * leaves them empty. Unkeyed encryption supports only the first two back ends, and the static
 * fields sAuthCode and bsAuthCode cache meta-data lookups for the life of the process.
 */
package com.mpaas.security.android.api;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.SecurityGuardParamContext;
import com.alibaba.wireless.security.open.securesignature.ISecureSignatureComponent;
import com.alipay.android.phone.mobilesdk.storage.encryption.TaobaoSecurityEncryptor;
import com.alipay.blueshield.ISafeSignatureModule;
import com.alipay.blueshield.IStaticCryptoModule;
import com.alipay.blueshield.TrustedTerminalManager;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.netsdkextdependapi.security.SignRequest;
import com.alipay.mobile.common.netsdkextdependapi.security.SignResult;
import com.mpaas.security.android.signer.ClientSigner;
import com.mpaas.security.android.signer.CustomSigner;
import com.mpaas.security.android.api.util.EnvUtil;

import java.util.HashMap;
import java.util.Map;

import lombok.SneakyThrows;

/**
 * 渠道特定的安全信息接口实现
 * 
 */
public class DefaultSecurityManager implements SecurityManager {
    
    public static final String TAG                        = "SecurityManager";
    public static final String SECURITY_GUARD_AUTH_CODE   = "security_guard_auth_code";
    public static final String ANT_GUARD_AUTH_CODE        = "ant_guard_auth_code";
    /**
     * Error code that doSignature puts in the result when the mode is none of 1, 2 or 3.
     */
    public static final String   WRONG_SIGN_MODE = "4012";
    public static DefaultSecurityManager instance;
    /**
     * Cached meta-data auth code for the wireless signer; null means not yet read, and an empty
     * string means the entry was read but was absent or failed, so the lookup is not repeated.
     */
    public static String sAuthCode;
    /**
     * Cached guard auth code used by antSign and the static crypto module, with the same null and
     * empty-string meaning as sAuthCode.
     */
    public static String bsAuthCode;

    /**
     * Lazily creates the shared instance with double-checked locking; the outer null test skips
     * the class lock once the instance exists.
     */
    public static SecurityManager getInstance() {
        if (instance == null) {
            synchronized (DefaultSecurityManager.class) {
                if (instance == null) {
                    instance = new DefaultSecurityManager();
                }
            }
        }
        return instance;
    }
    
    @SneakyThrows
    @Override
    public byte[] decrypt(byte[] src) {
        if (EnvUtil.getContext() == null) {
            throw new IllegalStateException("The context in EnvUtil is null");
        }
        // The mode is recomputed on every call; mode 3 (client signing) has no decryptor and falls
        // through to the exception.
        int securityMode = getSecurityModeFromReflect();
        // 阿里渠道的解密
        if (1 == securityMode) {
            // The context must be a ContextWrapper, otherwise the cast throws ClassCastException.
            return TaobaoSecurityEncryptor.decrypt((ContextWrapper) EnvUtil.getContext(), src);
        } else if (2 == securityMode) {
            // The same code from getBsAuthCode both obtains the manager and is passed to the
            // decrypt call; the app key is an empty string when the meta-data has none.
            IStaticCryptoModule cryptoModule = (IStaticCryptoModule) TrustedTerminalManager
                .getInstance(EnvUtil.getContext(), getBsAuthCode()).getModule(IStaticCryptoModule.class);
            return cryptoModule.decryptBase64(16,
                getAppKeyFromMetaData(EnvUtil.getContext()), src, getBsAuthCode());
        }
        throw new IllegalAccessException("decrypt not wireless or landun module encrypt");
    }
    
    @SneakyThrows
    @Override
    public byte[] encrypt(byte[] src) {
        if (EnvUtil.getContext() == null) {
            throw new IllegalStateException("The context in EnvUtil is null");
        }
        // Mirrors the byte[] decrypt dispatch; mode 3 again ends in the IllegalAccessException.
        int securityMode = getSecurityModeFromReflect();
        // 阿里渠道的加密
        if (1 == securityMode) {
            return TaobaoSecurityEncryptor.encrypt((ContextWrapper) EnvUtil.getContext(), src);
        } else if (2 == securityMode) {
            IStaticCryptoModule cryptoModule = (IStaticCryptoModule) TrustedTerminalManager
                .getInstance(EnvUtil.getContext(), getBsAuthCode()).getModule(IStaticCryptoModule.class);
            return cryptoModule.encryptBase64(16,
                getAppKeyFromMetaData(EnvUtil.getContext()), src, getBsAuthCode());
        }
        throw new IllegalAccessException("encrypt not wireless or landun module encrypt");
    }
    
    @Override
    public SignResult signature(SignRequest requestData) {
        // Converts every failure into a SignResult instead of throwing: a SecException becomes an
        // error result carrying its numeric error code as a string, and any other Throwable is
        // logged and yields empty sign data.
        try {
            return doSignature(requestData);
        }  catch (SecException secE) {
            LoggerFactory.getTraceLogger().error(TAG, "[signature] Exception: " + secE.toString(), secE);
            SignResult result = SignResult.newErrorResult(String.valueOf(secE.getErrorCode()));
            return result;
        }catch (Throwable t) {
            LoggerFactory.getTraceLogger().error(TAG, "[signature] Exception: " + t.toString(), t);
        }
        return SignResult.newEmptySignData();
    }

    private SignResult doSignature(SignRequest requestData) throws SecException {
        int mode = getSecurityModeFromReflect();
        // Mutates the caller's request, so the filled app key stays visible to the caller and
        // reaches whichever signer runs next.
        if (TextUtils.isEmpty(requestData.appkey)) {
            requestData.appkey = getAppKeyFromMetaData(EnvUtil.getContext());
        }
        // 阿里渠道的签名
        if (1 == mode) {
            LoggerFactory.getTraceLogger().info(TAG, "use wireless sign");
            return wirelessSign(requestData);
        } else if (2 == mode) {
            LoggerFactory.getTraceLogger().info(TAG, "use landun sign");
            return antSign(EnvUtil.getContext(), requestData);
        } else if (3 == mode) {
            LoggerFactory.getTraceLogger().info(TAG, "use client sign");
            return ClientSigner.sign(requestData);
        }
        SignResult result = new SignResult();
        result.setErrorCode(WRONG_SIGN_MODE);
        return result;
    }
    
    /**
     * Signs through the TrustedTerminalManager signature module. The auth code is taken from the
     * request, then from the ant_guard_auth_code meta-data, then from the fixed literal below, and
     * whichever wins is written back into the request.
     */
    public static SignResult antSign(Context context, SignRequest signRequest) {
        if (TextUtils.isEmpty(signRequest.bsAuthCode)) {
            signRequest.bsAuthCode = getBsAuthCodeFromMetaData();
        }
        if (TextUtils.isEmpty(signRequest.bsAuthCode)) {
            // 未配置时使用默认 authcode
            signRequest.bsAuthCode = "YOUR_ANT_GUARD_AUTH_CODE";
        }
        ISafeSignatureModule signatureModule = (ISafeSignatureModule) TrustedTerminalManager
            .getInstance(context, signRequest.bsAuthCode).getModule(ISafeSignatureModule.class);
        String safeSignature;
        SignResult signResult = new SignResult();
        signResult.signType = signRequest.signType;
        // 签名类型映射到蓝盾签名算法
        switch (signRequest.signType) {
            case 1:
                safeSignature = signatureModule.signString(34, signRequest.appkey,
                    signRequest.content);
                break;
            case 5:
                safeSignature = signatureModule.signString(96, signRequest.appkey,
                    signRequest.content);
                break;
            case 3:
                safeSignature = signatureModule.signString(35, signRequest.appkey,
                    signRequest.content);
                break;
            case 4:
                safeSignature = signatureModule.signString(99, signRequest.appkey,
                    signRequest.content);
                break;
            default:
                safeSignature = signatureModule.signString(97, signRequest.appkey,
                    signRequest.content);
                break;
        }
        // An empty or null signature from the module is reported as failure with a text error code
        // rather than as an exception.
        if (TextUtils.isEmpty(safeSignature)) {
            signResult.setSuccess(false);
            signResult.setErrorCode("landun sign failed");
        } else {
            signResult.sign = safeSignature;
            signResult.setSuccess(true);
        }

        return signResult;
    }
    /**
     * Reads the appkey meta-data entry without caching. Any failure, such as a missing meta-data
     * bundle or a null context, is caught and logged, and both failure and an empty value yield
     * the empty string, never null.
     */
    public static String getAppKeyFromMetaData(Context context) {
        try {
            Object value = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.get("appkey");
            String appKey = null;
            if (value != null) {
                appKey = value.toString();
            }
            if (!TextUtils.isEmpty(appKey)) {
                LoggerFactory.getTraceLogger().info(TAG, "getAppKeyFromMetaData. appkey=[" + appKey + "]");
                return appKey;
            }
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().warn(TAG, "getAppKeyFromMetaData get appkey fail", e);
        }
        return "";
    }
    /**
     * Signs with the SecurityGuardManager secure signature component. A missing manager or
     * component returns empty sign data, while a SecException from signRequest propagates to
     * signature, which turns it into an error result.
     */
    public static SignResult wirelessSign(SignRequest requestData) throws SecException{
        SecurityGuardManager sgMng = SecurityGuardManager.getInstance(EnvUtil.getContext());
        if (null == sgMng) {
            LoggerFactory.getTraceLogger().warn(TAG, "[doSignature] request data sign fail, sgMng is null");
            return SignResult.newEmptySignData();
        }
        ISecureSignatureComponent ssComp = sgMng.getSecureSignatureComp();
        if (null == ssComp) {
            LoggerFactory.getTraceLogger().warn(TAG, "[doSignature] request data sign fail, ssComp is null");
            return SignResult.newEmptySignData();
        }
        SignResult result = new SignResult();
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("INPUT", requestData.content);
        SecurityGuardParamContext paramContext = new SecurityGuardParamContext();
        // paramContext holds this same map, so the ATLAS entry added further down still reaches
        // the component.
        paramContext.paramMap = paramMap;
        paramContext.appKey = requestData.appkey;
        // Custom signing bypasses the component entirely and tags the result with sign type 10; a
        // null signature from CustomSigner gives empty sign data.
        if (requestData.isSignTypeCustom()) {
            String signStr = CustomSigner.sign(requestData.content);
            if (signStr == null) {
                return SignResult.newEmptySignData();
            }
            result.sign = signStr;
            result.signType = 10;
            result.setSuccess(true);
            return result;
        } else if (requestData.isSignTypeMD5()) {
            paramContext.requestType = 4;
        } else if (requestData.isSignTypeHmacSha1()) {
            paramContext.requestType = 3;
            result.signType = 1;
        } else if (requestData.isSignTypeAtlas()) {
            paramMap.put("ATLAS", "a");
            paramContext.requestType = 5;
            result.signType = 2;
        } else if (requestData.isSignTypeHMACSHA256()) {
            paramContext.requestType = 10;
            result.signType = 3;
        } else if (requestData.isSignTypeSHA256()) {
            paramContext.requestType = 11;
            result.signType = 4;
        } else if (requestData.isSignTypeSM3()) {
            paramContext.requestType = 12;
            result.signType = 5;
        }
        // Falls back to the cached security_guard_auth_code meta-data value and writes it back
        // into the request.
        if (TextUtils.isEmpty(requestData.authCode)) {
            requestData.authCode = getAuthCodeFromMetaData();
        }
        String rawStr = ssComp.signRequest(paramContext, requestData.authCode);
        result.sign = rawStr;
        result.setSuccess(true);
        String result1 = "[doSignature] Get security signed string: " + rawStr + ",  requestType: " + paramContext.requestType + ",  appKey: " + paramContext.appKey;
        LoggerFactory.getTraceLogger().warn(TAG, result1);
        return result;
    }


    public static String getAuthCodeFromMetaData() {
        if (sAuthCode == null) {
            try {
                // Reads through the logging framework's application context rather than EnvUtil's.
                Context context = LoggerFactory.getLogContext().getApplicationContext();
                Object value = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                        .metaData.get(SECURITY_GUARD_AUTH_CODE);
                String authCodeStr = null;
                if (value != null) {
                    authCodeStr = value.toString();
                }
                if (!TextUtils.isEmpty(authCodeStr)) {
                    sAuthCode = authCodeStr;
                } else {
                    sAuthCode = "";
                }
            } catch (Throwable e) {
                LoggerFactory.getTraceLogger().error(TAG, e);
                sAuthCode = "";
            }
        }
        return sAuthCode;
    }

    /**
     * Maps the mpaas_security_mode value "alibaba" to 1 and "antGroup" to 2; any other value, a
     * missing entry or any exception gives -1, which makes getSecurityModeFromReflect probe the
     * classpath. Matching is exact and case-sensitive, so "Alibaba" gives -1.
     */
    public static int getSecurityModeFromMetaData(Context context) {
        int securityMode = -1;
        try {
            Object value = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.get("mpaas_security_mode");
            String stringValue = null;
            if (value != null) {
                stringValue = value.toString();
            }
            if (TextUtils.equals("alibaba", stringValue)){
                securityMode = 1;
            } else if (TextUtils.equals("antGroup", stringValue)) {
                securityMode = 2;
            }
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().warn(TAG, "getAppKeyFromMetaData get appkey fail", e);
        }
        return securityMode;
    }

    /**
     * 1: 阿里安全组件, 2: 蓝盾, 3: 客户端签名
     */
    public static int getSecurityModeFromReflect() {
        // Explicit meta-data wins over probing. Without it the security guard is preferred: if
        // both SecurityGuardManager and TrustedTerminalManager load the result is 1, and if
        // neither loads it is 3.
        int securityMode = getSecurityModeFromMetaData(EnvUtil.getContext());
        if (securityMode != -1){
            return securityMode;
        }

        if (checkSecurityGuardExist()){
            return 1;
        }

        if (checkAntGuardExist()){
            return 2;
        }
        return 3;
    }

    public static boolean checkSecurityGuardExist() {
        Class<?> securityGuard;
        // Class.forName throws rather than returning null when the class cannot be loaded, so any
        // Throwable, linkage errors included, makes the component count as absent.
        try {
            securityGuard = Class.forName("com.alibaba.wireless.security.open.SecurityGuardManager");
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().debug(TAG, "security guard reflect failed");
            return false;
        }
        return securityGuard != null;
    }

    public static boolean checkAntGuardExist() {
        Class<?> antGuard;
        try {
            antGuard = Class.forName("com.alipay.blueshield.TrustedTerminalManager");
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().debug(TAG, "ant guard reflect failed");
            return false;
        }
        return antGuard != null;
    }

    /**
     * Unlike antSign this never consults a request; it returns the meta-data code or the fixed
     * literal, never an empty string.
     */
    private String getBsAuthCode() {
        String authCode = getBsAuthCodeFromMetaData();
        if (TextUtils.isEmpty(authCode)) {
            authCode = "YOUR_ANT_GUARD_AUTH_CODE";
        }
        return authCode;
    }

    /**
     * The value is cached in bsAuthCode, separate from the sAuthCode field that
     * getAuthCodeFromMetaData fills.
     */
    public static String getBsAuthCodeFromMetaData() {
        if (bsAuthCode == null) {
            try {
                Context context = LoggerFactory.getLogContext().getApplicationContext();
                Object value = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                        .metaData.get(ANT_GUARD_AUTH_CODE);
                String authCodeStr = null;
                if (value != null) {
                    authCodeStr = value.toString();
                }
                if (!TextUtils.isEmpty(authCodeStr)) {
                    bsAuthCode = authCodeStr;
                } else {
                    bsAuthCode = "";
                }
            } catch (Throwable e) {
                LoggerFactory.getTraceLogger().error(TAG, e);
                bsAuthCode = "";
            }
        }
        return bsAuthCode;
    }

    @Override
    public String getAuthCodeForSecurityGuard(SignRequest requestData) {
        return null;
    }

    @Override
    public SignResult signatureExt(SignRequest requestData) {
        return null;
    }

    @Override
    public byte[] dynamicEncrypt(byte[] src) {
        return new byte[0];
    }
    
    @Override
    public byte[] dynamicDecrypt(byte[] src) {
        return new byte[0];
    }
    
    /**
     * Keyed encryption ignores the security mode and always goes through TaobaoSecurityEncryptor,
     * so that library must be present even when another mode is selected.
     */
    @Override
    public byte[] decrypt(byte[] src, String key) {
        if (EnvUtil.getContext() == null) {
            throw new IllegalStateException("The context in EnvUtil is null");
        }
        return TaobaoSecurityEncryptor.decrypt((ContextWrapper) EnvUtil.getContext(), src, key);
    }
    
    @Override
    public byte[] encrypt(byte[] src, String key) {
        if (EnvUtil.getContext() == null) {
            throw new IllegalStateException("The context in EnvUtil is null");
        }
        return TaobaoSecurityEncryptor.encrypt((ContextWrapper) EnvUtil.getContext(), src, key);
    }
    
    @SneakyThrows
    @Override
    public String decrypt(String src) {
        // Same mode dispatch as the byte[] decrypt, using the crypto module's string Base64
        // methods in mode 2.
        int securityMode = getSecurityModeFromReflect();
        if (1 == securityMode) {
            return TaobaoSecurityEncryptor.decrypt((ContextWrapper)EnvUtil.getContext(), src);
        } else if (2 == securityMode) {
            IStaticCryptoModule cryptoModule = (IStaticCryptoModule) TrustedTerminalManager
                    .getInstance(EnvUtil.getContext(), getBsAuthCode()).getModule(IStaticCryptoModule.class);
            return cryptoModule.decryptStringBase64(16,
                    getAppKeyFromMetaData(EnvUtil.getContext()), src, getBsAuthCode());
        }
        throw new IllegalAccessException("decrypt not wireless or landun module encrypt");
    }
    
    @SneakyThrows
    @Override
    public String encrypt(String src) {
        // String encryption follows the same dispatch; in mode 3 the IllegalAccessException is
        // thrown undeclared via @SneakyThrows.
        int securityMode = getSecurityModeFromReflect();
        if (1 == securityMode) {
            return TaobaoSecurityEncryptor.encrypt((ContextWrapper)EnvUtil.getContext(), src);
        } else if (2 == securityMode) {
            IStaticCryptoModule cryptoModule = (IStaticCryptoModule) TrustedTerminalManager
                    .getInstance(EnvUtil.getContext(), getBsAuthCode()).getModule(IStaticCryptoModule.class);
            return cryptoModule.encryptStringBase64(16,
                    getAppKeyFromMetaData(EnvUtil.getContext()), src, getBsAuthCode());
        }
        throw new IllegalAccessException("decrypt not wireless or landun module encrypt");
    }

    @Override
    public String getApDid(){ return "";}
}
