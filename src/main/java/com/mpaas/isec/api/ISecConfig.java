/*
 * Process-wide static settings for ISec network security: trusted certificates, two-way
 * authentication, TLS and GM protocol names, cipher suites, hostname verification, a failure
 * allowance and per-module overrides keyed by ConfigType. Each value sits in a public static field
 * with plain getters and setters, so any caller can read or replace it at any time, and arrays and
 * objects are stored by reference. initConfig only hands the context to ISecUtil.initProvider.
 */
package com.mpaas.isec.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;

public class ISecConfig {

    /**
     * 是否需要双向认证
     */
    public static boolean isTwoWayVerify = false;

    /**
     * 信任证书
     */
    public static String[] trustedCerts = null;

    /**
     * 双向认证配置
     */
    public static TwoWayCheckConfig twoWayCheckConfig;

    /**
     * 加密协议，默认TLS
     */
    public static String sslProtocol = "TLS";

    /**
     * 国密加密协议
     */
    public static String[] gmProtocol;

    /**
     * 证书密码算法
     */
    public static String passwordAlgorithm = "PKIX";

    /**
     * 加密套件
     */
    public static String cipherSuites[] = null;
    /**
     * 是否使用 ISec，默认 true
     */
    public static boolean useISec = true;

    public static HostnameVerifier hostnameVerifier;

    public static boolean allowDebugPastVerify;

    public static PFXBiConfig pfxBiConfig;

    /**
     * getConfigByType returns null for a type never configured; configSSLByModuleType replaces any
     * earlier entry for the same type.
     */
    public static Map<ConfigType,ModuleConfig> configCache = new HashMap<ConfigType,ModuleConfig>();

    /**
     * setAllowFailedTimes stores any int, zero or negative included, with no range check.
     */
    public static int allowFailedTimes = 3;

    /**
     * 初始化实例
     */
    public static void initConfig(Context context){
        // Only forwards to ISecUtil.initProvider; none of the static fields in this class are read
        // or reset here.
        ISecUtil.initProvider(context);
    }

    public static boolean isIsTwoWayVerify() {
        return isTwoWayVerify;
    }

    public static void setTwoWayVerify(boolean isTwoWayVerify) {
        ISecConfig.isTwoWayVerify = isTwoWayVerify;
    }

    public static String[] getTrustedCerts() {
        return trustedCerts;
    }

    /**
     * Stores the caller's array itself, so later edits to it change the trusted set; null restores
     * the unset state.
     */
    public static void configCerts(String [] certs){
        trustedCerts = certs;
    }

    public static String getSslProtocol() {
        return sslProtocol;
    }

    public static void setSslProtocol(String sslProtocol) {
        ISecConfig.sslProtocol = sslProtocol;
    }

    /**
     * No setter exists in this class, so PKIX changes only by assigning the public field directly.
     */
    public static String getPasswordAlgorithm() {
        return passwordAlgorithm;
    }

    public static String[] getCipherSuites() {
        return cipherSuites;
    }

    /**
     * Varargs: calling with no arguments stores an empty array rather than null, which differs
     * from the unset default.
     */
    public static void setCipherSuites(String ... ciphers) {
        ISecConfig.cipherSuites = ciphers;
    }

    public static boolean isUseISec() {
        return useISec;
    }

    public static void setUseISec(boolean useISec) {
        ISecConfig.useISec = useISec;
    }

    public static TwoWayCheckConfig getTwoWayCheckConfig() {
        return twoWayCheckConfig;
    }

    public static void setTwoWayCheckConfig(TwoWayCheckConfig twoWayCheckConfig) {
        ISecConfig.twoWayCheckConfig = twoWayCheckConfig;
    }

    public static void setGMSslProtocol(String[] protocols){
        ISecConfig.gmProtocol = protocols;
    }

    public static String[] getGmProtocol(){
        return ISecConfig.gmProtocol;
    }

    public static void setHostnameVerifier(HostnameVerifier verifier){
        ISecConfig.hostnameVerifier = verifier;
    }

    public static HostnameVerifier getHostnameVerifier(){
        return ISecConfig.hostnameVerifier;
    }

    public static boolean isAllowDebugPastVerify() {
        return allowDebugPastVerify;
    }

    public static void setAllowDebugPastVerify(boolean allowDebugPastVerify) {
        ISecConfig.allowDebugPastVerify = allowDebugPastVerify;
    }

    public static void setPfxBiConfig(PFXBiConfig biConfig) {
        ISecConfig.pfxBiConfig = biConfig;
    }

    public static PFXBiConfig getPfxBiConfig() {
        return pfxBiConfig;
    }

    public static ModuleConfig getConfigByType(ConfigType type){
        return configCache.get(type);
    }

    public static void configSSLByModuleType(ConfigType type, ModuleConfig config){
        configCache.put(type,config);
    }

    /**
     * 设置允许失败次数
     */
    public static void setAllowFailedTimes(int allowFailedTimes) {
        ISecConfig.allowFailedTimes = allowFailedTimes;
    }

    public static int getAllowFailedTimes() {
        return allowFailedTimes;
    }
}
