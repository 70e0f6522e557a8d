package unnamed;

import net.peldavia.indoorloc.HMLocClient;
import net.peldavia.indoorloc.HMLocService;
import net.peldavia.indoorloc.listener.HMFloorChangeListener;
import net.peldavia.indoorloc.listener.HMLocListener;
import net.peldavia.netty.callback.LocCallBack;
import net.peldavia.netty.protobuf.bean.res.LocPreResBean;

/**
 * Hands the server's answers to a location request to the service's listeners: tells floor
 * changes, keeps the last position and reports it, or reports the failure.
 */
public class LocResultCallBack extends LocCallBack {
    private final HMLocService service;

    public LocResultCallBack(HMLocService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(LocPreResBean resBean, long pId, long intervalTime) {
        if (!HMLocService.isRunning(service)) {
            return;
        }
        long buildId = resBean.getBuildId() != 0 ? resBean.getBuildId() : HMLocService.getBuildingId(service);
        long floorId = resBean.getFloorId();
        if (floorId != HMLocService.getFloorId(service)) {
            HMLocService.setFloorId(service, floorId);
            HMLocService.setLastFloorTime(service, System.currentTimeMillis());
            HMFloorChangeListener floorListener = HMLocService.getFloorChangeListener(service);
            if (floorListener != null) {
                floorListener.onFloorChanged(buildId, floorId);
            }
        }
        double lat = resBean.getLat();
        double lon = resBean.getLon();
        HMLocListener listener = HMLocService.getLocListener(service);
        if (lat == 0 && lon == 0) {
            // the answer carried no position (or it was superseded): report the last one again
            if (HMLocService.isFirstLoc(service)) {
                return;
            }
            lat = HMLocService.getLastLat(service);
            lon = HMLocService.getLastLon(service);
        } else {
            HMLocService.setLastLat(service, lat);
            HMLocService.setLastLon(service, lon);
            HMLocService.setFirstLoc(service, false);
            HMLocClient.latitude = lat;
            HMLocClient.longitude = lon;
        }
        if (listener != null) {
            listener.onSuccess(buildId, floorId, lon, lat);
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        HMLocListener listener = HMLocService.getLocListener(service);
        if (listener != null) {
            listener.onLocFailure(code, msg);
        }
    }
}
