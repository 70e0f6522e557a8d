/*
 * Fluent wrapper around a LocSensor.PdrInfo builder that holds a heading and a step length, both
 * as longs; builder() returns the live builder for a parent message.
 */
package net.peldavia.netty.protobuf.bean.base.req;

import com.peldavia.protobuf.loc.LocSensor;

public class PdrInfoBean {
    private LocSensor.PdrInfo.Builder mBuilder;

    public PdrInfoBean() {
        this.mBuilder = LocSensor.PdrInfo.newBuilder();
    }


    public LocSensor.PdrInfo.Builder builder() {
        return mBuilder;
    }

    public PdrInfoBean setHeading(long heading) {
        mBuilder.setHeading(heading);
        return this;
    }

    public PdrInfoBean setStepLen(long stepLen) {
        mBuilder.setStepLen(stepLen);
        return this;
    }
}
