/*
 * Converts ta-config JSON into the forms that are stored or held in memory. It flattens data
 * objects into string maps, encrypts config strings with AlipaySecurityEncryptor before they are
 * set on a TaConfigBean, and merges direct configs per key by dataVersion. infoToDirectBean
 * decrypts the stored direct configs and merges them with updateDataVersion, which keeps any old
 * entry whose dataVersion is higher. It then re-encrypts the merged result onto the bean and hands
 * it to TaConfigManager's memory store.
 */
package com.mpaas.mriver.resource.storage.dbdao;

import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.utils.JSONUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.mobilesdk.storage.encryption.AlipaySecurityEncryptor;
import com.mpaas.mriver.resource.biz.config.TaConfigManager;
import com.mpaas.mriver.resource.storage.dbbean.TaConfigBean;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class TaConfigBeanUtils {

    /**
     * 将TaConfig中data字段转变成MemMap
     * {"url1":{"value":"1"},"url2":{"value":"2"}} -> ["url1":"1", "url2":"2"]
     */
    public static Map TaJsonObject2MemMap(JSONObject taConfigData) {
        // Returns null for a null or empty input. Otherwise it returns a map, which may be empty:
        // keys whose value is not a non-empty object, or whose "value" is empty, are dropped. If
        // an exception is thrown partway through, the entries collected so far are still returned.
        if (taConfigData == null || taConfigData.isEmpty()){
            return null;
        }
        ConcurrentHashMap<String, String> result = new ConcurrentHashMap<String, String>();
        try{
            Set<String> keys = taConfigData.keySet();
            for (String key : keys) {
                JSONObject dataObject = JSONUtils.getJSONObject(taConfigData,key,null);
                if (dataObject!=null && !dataObject.isEmpty()){
                    String value = JSONUtils.getString(dataObject, "value");
                    if (!TextUtils.isEmpty(value)){
                        result.put(key, value);
                    }
                }
            }
        } catch (Throwable throwable) {
            RVLogger.e("TaConfigBeanUtils",throwable);
        }
        return result;
    }



    /**
     * 是否存在ConfigInfo字段
     */
    public static boolean containsConfigInfo(JSONObject taConfigStr){
        return taConfigStr != null && taConfigStr.containsKey("configInfo");
    }


    /**
     * 比较dataVersion，oldInfo的版本高于newInfo时返回true
     */
    public static boolean compareDataVersion(String info, JSONObject oldInfo, JSONObject newInfo){
        if (oldInfo != null && newInfo != null) {
            // A missing or unreadable dataVersion stays at -1, so it counts as the lowest version.
            // For example, old 3 against a missing new version gives 3 > -1, which returns true.
            // Equal versions return false, so the new entry wins a tie.
            long oldDataVersion = -1L;
            try {
                oldDataVersion = oldInfo.getLong("dataVersion");
            } catch (Exception e) {
            }

            long localDataVersion = -1L;
            try {
                localDataVersion = newInfo.getLong("dataVersion");
            } catch (Exception e) {
            }
            if (oldDataVersion > localDataVersion) {
                RVLogger.d("TaConfigBeanUtils","compareDataVersion return true key = "+info);
                return true;
            }

        }
        return false;
    }


    /**
     * CDN配置 - 数据转成bean
     */
    public static TaConfigBean infoToCdnConfigsBean(TaConfigBean cdnBean, String info, String cdnInfoMd5){
        // Requires a non-empty MD5, unlike infoToGlobalBean, which accepts an empty one. Both
        // store the encrypted text in the same cdnConfigs field.
        if(cdnBean!=null && !TextUtils.isEmpty(info) && !TextUtils.isEmpty(cdnInfoMd5)){
            String encInfo = AlipaySecurityEncryptor.encrypt(info);
            cdnBean.setCdnConfigs(encInfo);
            cdnBean.setCdnMd5(cdnInfoMd5);
            return cdnBean;
        }
        return null;
    }

    /**
     * 全局配置 - 数据转成bean
     */
    public static TaConfigBean infoToGlobalBean(TaConfigBean cdnBean, String info, String cdnMd5){
        if(cdnBean != null && !TextUtils.isEmpty(info)){
            String encInfo = AlipaySecurityEncryptor.encrypt(info);
            cdnBean.setCdnConfigs(encInfo);
            cdnBean.setCdnMd5(cdnMd5);
            return cdnBean;
        }
        return null;
    }

    /**
     * 直出配置 - 数据转成bean
     */
    public static TaConfigBean infoToDirectBean(TaConfigBean directBean, String appId, JSONObject taConfigJson, TaConfigBean globalBean, String sdkVersion){
        // Returns null unless taConfigJson holds a non-empty "configInfo" object. If that object
        // has no "directConfigs", the bean is returned unchanged.
        if(directBean==null || taConfigJson==null){
            return null;
        }
        JSONObject info    = JSONUtils.getJSONObject(taConfigJson, "configInfo",null);
        if(info==null||info.isEmpty()){
            RVLogger.e("TaConfigBeanUtils", "taConfigJson == null");
            return null;
        }

        //DirectConfigs
        JSONObject localConfigs     = JSONUtils.getJSONObject(info, "directConfigs",null);

        //若有旧数据，需区分版本
        if(localConfigs!=null){
            // Old configs are stored encrypted, so they are decrypted before the per-key
            // dataVersion merge.
            String oldConfigs = AlipaySecurityEncryptor.decryptString(directBean.getDirectConfigs());
            if(!TextUtils.isEmpty(oldConfigs)){
                localConfigs = updateDataVersion(oldConfigs,localConfigs);
            }

            // The merged configs are encrypted onto the bean and also pushed into the memory store
            // under the app id.
            String encConfigs = AlipaySecurityEncryptor.encrypt(localConfigs.toJSONString());
            directBean.setDirectConfigs(encConfigs);
            TaConfigManager.getInstance().saveDirectConfigsMem(appId, localConfigs);
        }
        return directBean;
    }

    /**
     * 根据数据版本更新数据结果
     */
    public static JSONObject updateDataVersion(String oldInfo, JSONObject newInfo){
        // Changes newInfo in place and returns it. For example, old {"a":{"dataVersion":5}} with
        // new {"a":{"dataVersion":3}} puts the old "a" back into newInfo. Keys found only in the
        // old data are not added.
        JSONObject oldInfoJSON = JSONUtils.parseObject(oldInfo);
        if(oldInfoJSON!=null && !oldInfoJSON.isEmpty()){
            Set<String> keySet = oldInfoJSON.keySet();
            if(!oldInfoJSON.isEmpty()){
                for(Object obj : keySet){
                    if(obj instanceof String){
                        String key = (String)obj;
                        if(newInfo.containsKey(key)){
                            if(compareDataVersion(key, JSONUtils.getJSONObject(oldInfoJSON,key,null),JSONUtils.getJSONObject(newInfo,key,null))){
                                newInfo.put(key,JSONUtils.getJSONObject(oldInfoJSON,key,null));
                                RVLogger.d("TaConfigBeanUtils", "updateDataVersion success for key = "+key);
                            }
                        }
                    }
                }
            }
        }
        return newInfo;
    }

}
