/*
 * Fluent wrapper around a LocSensor.PedestrianStatusInfo builder pairing an integer status code
 * with a client time; each setter writes one field and returns this for chaining.
 */
package net.peldavia.netty.protobuf.bean.base.req;

import com.peldavia.protobuf.loc.LocSensor;

public class PedestrianStatusInfoBean {
    private LocSensor.PedestrianStatusInfo.Builder mBuilder;

    public PedestrianStatusInfoBean() {
        this.mBuilder = LocSensor.PedestrianStatusInfo.newBuilder();
    }

    public LocSensor.PedestrianStatusInfo.Builder builder() {
        return mBuilder;
    }

    public PedestrianStatusInfoBean setClientTime(long clientTime) {
        mBuilder.setClientTime(clientTime);
        return this;
    }

    public PedestrianStatusInfoBean setStatus(int status) {
        mBuilder.setStatus(status);
        return this;
    }
}
