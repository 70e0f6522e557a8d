/*
 * Fluent wrapper around a ColRadio.BaseStation builder for one cell-tower sample. Each setter
 * writes one field and returns this, and builder() returns the same mutable builder to be added to
 * a parent message.
 */
package net.peldavia.netty.protobuf.bean.base.req;

import com.peldavia.protobuf.col.sensor.ColRadio;

public class BaseStationBean {
    private ColRadio.BaseStation.Builder baseStationBuilder;

    public BaseStationBean() {
        baseStationBuilder = ColRadio.BaseStation.newBuilder();
    }

    public ColRadio.BaseStation.Builder builder() {
        return baseStationBuilder;
    }

    public BaseStationBean setBsss(int bsss) {
        baseStationBuilder.setBsss(bsss);
        return this;
    }

    public BaseStationBean setCid(int cid) {
        baseStationBuilder.setCid(cid);
        return this;
    }

    public BaseStationBean setLac(int lac) {
        baseStationBuilder.setLac(lac);
        return this;
    }

    public BaseStationBean setMcc(int mcc) {
        baseStationBuilder.setMcc(mcc);
        return this;
    }

    public BaseStationBean setMnc(int mnc) {
        baseStationBuilder.setMnc(mnc);
        return this;
    }

    /**
     * Expects an offset, not an absolute time; PathSensorDataBean passes the gap since its
     * previous base-station timestamp.
     */
    public BaseStationBean setTOffset(long tOffset) {
        baseStationBuilder.setTOffset(tOffset);
        return this;
    }
}
