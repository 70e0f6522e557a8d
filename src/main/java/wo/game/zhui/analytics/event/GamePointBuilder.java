/*
 * Assembles one analytics record. The constructor fills a GamePointInfo with IP, network type,
 * user, device, timestamp and Wi-Fi fields from the global plugin context. The with-methods add
 * event-specific fields and return the builder for chaining, and build attaches the info to the
 * GamePointData. Location is the only field stored on the data object rather than on the info.
 */
package wo.game.zhui.analytics.event;

import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.NetUtils;

import wo.game.zhui.GamePlugGlobl;
import wo.game.zhui.util.DeviceUtils2;
import wo.game.zhui.model.GamePointData;
import wo.game.zhui.model.GamePointInfo;

public class GamePointBuilder {

    public GamePointData pointData;
    public GamePointInfo pointInfo;

    public GamePointBuilder() {
        pointData = new GamePointData();
        pointInfo = new GamePointInfo();
        pointInfo.setIp(NetworkHelper.getIpAddress(GamePlugGlobl.getContext()));
        pointInfo.setNetType(NetUtils.getNetWorkTypeName(GamePlugGlobl.getContext()));

        pointInfo.setUid(GamePlugGlobl.getUserId());

        pointInfo.setDeviceId(GamePlugGlobl.getDeviceId());
        pointInfo.setDeviceType(DeviceUtils2.getDeviceType());
        // Time is whole seconds since the epoch as a string, so 1234567 milliseconds becomes 1234.
        pointInfo.setTime(System.currentTimeMillis() / 1000 + "");
        pointInfo.setWifiName(NetworkHelper.getWifiSsid(GamePlugGlobl.getContext()));

        // Calls getWifiSsid a second time just for this log line, so the logged SSID can differ
        // from the stored one if the network changes in between.
        LogUtils.debugInfo("GamePointDataUtils", "DeviceId = " + GamePlugGlobl.getDeviceId() + ",WifiSsid = " +NetworkHelper.getWifiSsid(GamePlugGlobl.getContext()));
    }

    public GamePointBuilder withCategoryId(String categoryId) {
        pointInfo.setCategoryId(categoryId);
        return this;
    }

    public GamePointBuilder withExLocation(String exLocation) {
        pointInfo.setExLocation(exLocation);
        return this;
    }

    public GamePointBuilder withGameId(String gameId) {
        pointInfo.setGameId(gameId);
        return this;
    }

    public GamePointBuilder withLocation(String location) {
        pointData.setLocation(location);
        return this;
    }

    public GamePointBuilder withVideoId(String videoId) {
        pointInfo.setVideoId(videoId);
        return this;
    }

    public GamePointBuilder withClickZone(String clickZone) {
        pointInfo.setClickZone(clickZone);
        return this;
    }

    /**
     * Returns the same mutable objects on every call, so building twice or calling a with-method
     * afterwards changes records already returned.
     */
    public GamePointData build(){
        pointData.setInfo(pointInfo);
        return  pointData;
    }

}
