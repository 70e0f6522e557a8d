package net.peldavia.netty.protobuf.bean.req;

import com.peldavia.protobuf.loc.LocPre;

import net.peldavia.netty.protobuf.base.BaseReq;
import net.peldavia.netty.protobuf.bean.base.req.BeaconInfoBean;
import net.peldavia.netty.protobuf.bean.base.req.LocWiFiBean;
import net.peldavia.netty.protobuf.bean.base.req.PdrInfoBean;
import net.peldavia.netty.protobuf.bean.base.req.PedestrianStatusInfoBean;

/**
 * One indoor location request: building, last known position and the live sensor data.
 * The same bean is reused for each round; {@link #newRound()} clears the data and takes a new pId.
 */
public class LocReqBean extends BaseReq<LocPre.LocPreReq.Builder> {

    public LocReqBean() {
        t = LocPre.LocPreReq.newBuilder();
        setBaseReq(t);
    }

    public LocReqBean setBuildId(long buildId) {
        t.setBuildId(buildId);
        return this;
    }

    public LocReqBean addWifi(LocWiFiBean wifi) {
        t.addWifis(wifi.builder());
        return this;
    }

    public LocReqBean addBeacon(BeaconInfoBean beacon) {
        t.addBeacons(beacon.builder());
        return this;
    }

    public LocReqBean addPdr(PdrInfoBean pdr) {
        t.addPdrs(pdr.builder());
        return this;
    }

    public LocReqBean setPedestrianStatus(PedestrianStatusInfoBean status) {
        t.setPedestrianStatus(status.builder());
        return this;
    }

    /** Clears the sensor data of the last round and gives the request a new pId. */
    public LocReqBean newRound() {
        t.clearWifis().clearBeacons().clearPdrs().clearPedestrianStatus();
        t.setClientTime(System.currentTimeMillis());
        setBaseReq(t);
        return this;
    }
}
