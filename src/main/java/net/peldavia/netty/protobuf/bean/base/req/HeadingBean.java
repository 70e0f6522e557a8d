/*
 * Fluent wrapper around a ColSensor.Heading builder; PathSensorDataBean fills it with a heading
 * already scaled by 1e6 to a long, plus a time offset.
 */
package net.peldavia.netty.protobuf.bean.base.req;

import com.peldavia.protobuf.col.sensor.ColSensor;

public class HeadingBean {
    private ColSensor.Heading.Builder headingBuilder;
    public HeadingBean() {
        headingBuilder = ColSensor.Heading.newBuilder();
    }

    public ColSensor.Heading.Builder builder() {
        return headingBuilder;
    }

    public HeadingBean setHeading(long heading) {
        headingBuilder.setHeading(heading);
        return this;
    }

    public HeadingBean setTOffset(long tOffset) {
        headingBuilder.setTOffset(tOffset);
        return this;
    }
}
