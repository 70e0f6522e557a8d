/*
 * Static registry of ad ids shared across the plug-in: the app id, one banner code id, two video
 * code ids, a unit-to-code map filled by GamePlugGlobl.reqCodeId, and the current game id. Every
 * field is a mutable static, so the last write wins.
 */
package wo.game.zhui.ad.config;

import java.util.HashMap;
import java.util.Map;

public class AdConfig {

    public static String AD_VIDE_CODEID_1 = "";
    public static String AD_VIDE_CODEID_2 = "";

    public static String AD_APPID = "YOUR_AD_APP_ID";
    
    /**
     * Banner code id; reqCodeId sets it for GAME_AD_BANNER, and it is empty until then.
     */
    public static String AD_CODEID = "";
    
    public static String currentGameId = "";
    
    public static void setCurrentGameId(String currentGameId) {
        AdConfig.currentGameId = currentGameId;
    }

    public static String getCurrentGameId() {
        return currentGameId;
    }

    public static void setAdVideCodeidPos1(String codeid){
        AD_VIDE_CODEID_1 = codeid;
    }

    public static void setAdVideCodeidPos2(String codeid){
        AD_VIDE_CODEID_2 = codeid;
    }


    public static String getVideoCodeIdPos1(){
        return AD_VIDE_CODEID_1;
    }

    public static String getAdVideCodeidPos2(){
        return AD_VIDE_CODEID_2;
    }

    /**
     * getAdValue returns null for any unit that was never put, and putting the same unit again
     * replaces its code.
     */
    public static Map<String,String> adMap = new HashMap<>();
    public static void putAdMap(String unitId,String codeId){
        adMap.put(unitId,codeId);
    }

    public static String getAdValue(String unitId){
        return adMap.get(unitId);
    }

    public static void setAdAppid(String adId) {
        AD_APPID = adId;
    }

    public static String getAdAppid() {
        return AD_APPID;
    }

    public static void setAdCodeid(String adCodeid) {
        AD_CODEID = adCodeid;
    }

    public static String getAdCodeid() {
        return AD_CODEID;
    }
}
