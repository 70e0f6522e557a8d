package com.peldavia.protobuf.col.sensor;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.InvalidProtocolBufferException;

import unnamed.ChannelHandle;

/**
 * Sensor samples of a collection path (values scaled by 1e6, times as offsets).
 * Messages are written in the protobuf wire format, fields numbered in declaration order.
 */
public final class ColSensor {

    /** Descriptor of the .proto file, set when the embedded descriptor is built. */
    public static Descriptors.FileDescriptor descriptor;

    private ColSensor() {
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static final class Accelerometer implements ChannelHandle {
        private static final Accelerometer DEFAULT_INSTANCE = new Builder().build();

        private final long tOffset;
        private final long x;
        private final long y;
        private final long z;

        private Accelerometer(Builder b) {
            this.tOffset = b.tOffset;
            this.x = b.x;
            this.y = b.y;
            this.z = b.z;
        }

        public static Accelerometer getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Builder newBuilder(Accelerometer prototype) {
            return new Builder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return new Builder().mergeFrom(this);
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder();
        }

        public static Accelerometer parseFrom(byte[] rawBytes) throws InvalidProtocolBufferException {
            return new Builder().mergeFrom(rawBytes).build();
        }

        public long getTOffset() {
            return tOffset;
        }

        public long getX() {
            return x;
        }

        public long getY() {
            return y;
        }

        public long getZ() {
            return z;
        }

        @Override
        public byte[] toByteArray() {
            try {
                java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
                CodedOutputStream out = CodedOutputStream.newInstance(bytes);
                if (tOffset != 0L) {
                    out.writeInt64(1, tOffset);
                }
                if (x != 0L) {
                    out.writeInt64(2, x);
                }
                if (y != 0L) {
                    out.writeInt64(3, y);
                }
                if (z != 0L) {
                    out.writeInt64(4, z);
                }
                out.flush();
                return bytes.toByteArray();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public String toString() {
            return "Accelerometer{" +
                    "tOffset=" + tOffset + ", " + "x=" + x + ", " + "y=" + y + ", " + "z=" + z + "}";
        }

        public static final class Builder implements ChannelHandle.Builder {
            private long tOffset = 0L;
            private long x = 0L;
            private long y = 0L;
            private long z = 0L;

            private Builder() {
            }

            public Builder setTOffset(long value) {
                tOffset = value;
                return this;
            }

            public long getTOffset() {
                return tOffset;
            }

            public Builder clearTOffset() {
                tOffset = 0L;
                return this;
            }

            public Builder setX(long value) {
                x = value;
                return this;
            }

            public long getX() {
                return x;
            }

            public Builder clearX() {
                x = 0L;
                return this;
            }

            public Builder setY(long value) {
                y = value;
                return this;
            }

            public long getY() {
                return y;
            }

            public Builder clearY() {
                y = 0L;
                return this;
            }

            public Builder setZ(long value) {
                z = value;
                return this;
            }

            public long getZ() {
                return z;
            }

            public Builder clearZ() {
                z = 0L;
                return this;
            }

            public Builder mergeFrom(Accelerometer other) {
                if (other == null) return this;
                if (other.tOffset != 0) tOffset = other.tOffset;
                if (other.x != 0) x = other.x;
                if (other.y != 0) y = other.y;
                if (other.z != 0) z = other.z;
                return this;
            }

            @Override
            public Builder mergeFrom(byte[] rawBytes) throws InvalidProtocolBufferException {
                try {
                    CodedInputStream in = CodedInputStream.newInstance(rawBytes);
                    while (true) {
                        int tag = in.readTag();
                        if (tag == 0) break;
                        switch (tag) {
                            case 8:
                                tOffset = in.readInt64();
                                break;
                            case 16:
                                x = in.readInt64();
                                break;
                            case 24:
                                y = in.readInt64();
                                break;
                            case 32:
                                z = in.readInt64();
                                break;
                            default:
                                if (!in.skipField(tag)) return this;
                                break;
                        }
                    }
                    return this;
                } catch (java.io.IOException e) {
                    throw new InvalidProtocolBufferException(e);
                }
            }

            @Override
            public Accelerometer build() {
                return new Accelerometer(this);
            }
        }
    }

    public static final class Gravity implements ChannelHandle {
        private static final Gravity DEFAULT_INSTANCE = new Builder().build();

        private final long tOffset;
        private final long x;
        private final long y;
        private final long z;

        private Gravity(Builder b) {
            this.tOffset = b.tOffset;
            this.x = b.x;
            this.y = b.y;
            this.z = b.z;
        }

        public static Gravity getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Builder newBuilder(Gravity prototype) {
            return new Builder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return new Builder().mergeFrom(this);
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder();
        }

        public static Gravity parseFrom(byte[] rawBytes) throws InvalidProtocolBufferException {
            return new Builder().mergeFrom(rawBytes).build();
        }

        public long getTOffset() {
            return tOffset;
        }

        public long getX() {
            return x;
        }

        public long getY() {
            return y;
        }

        public long getZ() {
            return z;
        }

        @Override
        public byte[] toByteArray() {
            try {
                java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
                CodedOutputStream out = CodedOutputStream.newInstance(bytes);
                if (tOffset != 0L) {
                    out.writeInt64(1, tOffset);
                }
                if (x != 0L) {
                    out.writeInt64(2, x);
                }
                if (y != 0L) {
                    out.writeInt64(3, y);
                }
                if (z != 0L) {
                    out.writeInt64(4, z);
                }
                out.flush();
                return bytes.toByteArray();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public String toString() {
            return "Gravity{" +
                    "tOffset=" + tOffset + ", " + "x=" + x + ", " + "y=" + y + ", " + "z=" + z + "}";
        }

        public static final class Builder implements ChannelHandle.Builder {
            private long tOffset = 0L;
            private long x = 0L;
            private long y = 0L;
            private long z = 0L;

            private Builder() {
            }

            public Builder setTOffset(long value) {
                tOffset = value;
                return this;
            }

            public long getTOffset() {
                return tOffset;
            }

            public Builder clearTOffset() {
                tOffset = 0L;
                return this;
            }

            public Builder setX(long value) {
                x = value;
                return this;
            }

            public long getX() {
                return x;
            }

            public Builder clearX() {
                x = 0L;
                return this;
            }

            public Builder setY(long value) {
                y = value;
                return this;
            }

            public long getY() {
                return y;
            }

            public Builder clearY() {
                y = 0L;
                return this;
            }

            public Builder setZ(long value) {
                z = value;
                return this;
            }

            public long getZ() {
                return z;
            }

            public Builder clearZ() {
                z = 0L;
                return this;
            }

            public Builder mergeFrom(Gravity other) {
                if (other == null) return this;
                if (other.tOffset != 0) tOffset = other.tOffset;
                if (other.x != 0) x = other.x;
                if (other.y != 0) y = other.y;
                if (other.z != 0) z = other.z;
                return this;
            }

            @Override
            public Builder mergeFrom(byte[] rawBytes) throws InvalidProtocolBufferException {
                try {
                    CodedInputStream in = CodedInputStream.newInstance(rawBytes);
                    while (true) {
                        int tag = in.readTag();
                        if (tag == 0) break;
                        switch (tag) {
                            case 8:
                                tOffset = in.readInt64();
                                break;
                            case 16:
                                x = in.readInt64();
                                break;
                            case 24:
                                y = in.readInt64();
                                break;
                            case 32:
                                z = in.readInt64();
                                break;
                            default:
                                if (!in.skipField(tag)) return this;
                                break;
                        }
                    }
                    return this;
                } catch (java.io.IOException e) {
                    throw new InvalidProtocolBufferException(e);
                }
            }

            @Override
            public Gravity build() {
                return new Gravity(this);
            }
        }
    }

    public static final class Gyroscope implements ChannelHandle {
        private static final Gyroscope DEFAULT_INSTANCE = new Builder().build();

        private final long tOffset;
        private final long x;
        private final long y;
        private final long z;

        private Gyroscope(Builder b) {
            this.tOffset = b.tOffset;
            this.x = b.x;
            this.y = b.y;
            this.z = b.z;
        }

        public static Gyroscope getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Builder newBuilder(Gyroscope prototype) {
            return new Builder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return new Builder().mergeFrom(this);
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder();
        }

        public static Gyroscope parseFrom(byte[] rawBytes) throws InvalidProtocolBufferException {
            return new Builder().mergeFrom(rawBytes).build();
        }

        public long getTOffset() {
            return tOffset;
        }

        public long getX() {
            return x;
        }

        public long getY() {
            return y;
        }

        public long getZ() {
            return z;
        }

        @Override
        public byte[] toByteArray() {
            try {
                java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
                CodedOutputStream out = CodedOutputStream.newInstance(bytes);
                if (tOffset != 0L) {
                    out.writeInt64(1, tOffset);
                }
                if (x != 0L) {
                    out.writeInt64(2, x);
                }
                if (y != 0L) {
                    out.writeInt64(3, y);
                }
                if (z != 0L) {
                    out.writeInt64(4, z);
                }
                out.flush();
                return bytes.toByteArray();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public String toString() {
            return "Gyroscope{" +
                    "tOffset=" + tOffset + ", " + "x=" + x + ", " + "y=" + y + ", " + "z=" + z + "}";
        }

        public static final class Builder implements ChannelHandle.Builder {
            private long tOffset = 0L;
            private long x = 0L;
            private long y = 0L;
            private long z = 0L;

            private Builder() {
            }

            public Builder setTOffset(long value) {
                tOffset = value;
                return this;
            }

            public long getTOffset() {
                return tOffset;
            }

            public Builder clearTOffset() {
                tOffset = 0L;
                return this;
            }

            public Builder setX(long value) {
                x = value;
                return this;
            }

            public long getX() {
                return x;
            }

            public Builder clearX() {
                x = 0L;
                return this;
            }

            public Builder setY(long value) {
                y = value;
                return this;
            }

            public long getY() {
                return y;
            }

            public Builder clearY() {
                y = 0L;
                return this;
            }

            public Builder setZ(long value) {
                z = value;
                return this;
            }

            public long getZ() {
                return z;
            }

            public Builder clearZ() {
                z = 0L;
                return this;
            }

            public Builder mergeFrom(Gyroscope other) {
                if (other == null) return this;
                if (other.tOffset != 0) tOffset = other.tOffset;
                if (other.x != 0) x = other.x;
                if (other.y != 0) y = other.y;
                if (other.z != 0) z = other.z;
                return this;
            }

            @Override
            public Builder mergeFrom(byte[] rawBytes) throws InvalidProtocolBufferException {
                try {
                    CodedInputStream in = CodedInputStream.newInstance(rawBytes);
                    while (true) {
                        int tag = in.readTag();
                        if (tag == 0) break;
                        switch (tag) {
                            case 8:
                                tOffset = in.readInt64();
                                break;
                            case 16:
                                x = in.readInt64();
                                break;
                            case 24:
                                y = in.readInt64();
                                break;
                            case 32:
                                z = in.readInt64();
                                break;
                            default:
                                if (!in.skipField(tag)) return this;
                                break;
                        }
                    }
                    return this;
                } catch (java.io.IOException e) {
                    throw new InvalidProtocolBufferException(e);
                }
            }

            @Override
            public Gyroscope build() {
                return new Gyroscope(this);
            }
        }
    }

    public static final class Magnetometer implements ChannelHandle {
        private static final Magnetometer DEFAULT_INSTANCE = new Builder().build();

        private final long tOffset;
        private final long x;
        private final long y;
        private final long z;

        private Magnetometer(Builder b) {
            this.tOffset = b.tOffset;
            this.x = b.x;
            this.y = b.y;
            this.z = b.z;
        }

        public static Magnetometer getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Builder newBuilder(Magnetometer prototype) {
            return new Builder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return new Builder().mergeFrom(this);
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder();
        }

        public static Magnetometer parseFrom(byte[] rawBytes) throws InvalidProtocolBufferException {
            return new Builder().mergeFrom(rawBytes).build();
        }

        public long getTOffset() {
            return tOffset;
        }

        public long getX() {
            return x;
        }

        public long getY() {
            return y;
        }

        public long getZ() {
            return z;
        }

        @Override
        public byte[] toByteArray() {
            try {
                java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
                CodedOutputStream out = CodedOutputStream.newInstance(bytes);
                if (tOffset != 0L) {
                    out.writeInt64(1, tOffset);
                }
                if (x != 0L) {
                    out.writeInt64(2, x);
                }
                if (y != 0L) {
                    out.writeInt64(3, y);
                }
                if (z != 0L) {
                    out.writeInt64(4, z);
                }
                out.flush();
                return bytes.toByteArray();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public String toString() {
            return "Magnetometer{" +
                    "tOffset=" + tOffset + ", " + "x=" + x + ", " + "y=" + y + ", " + "z=" + z + "}";
        }

        public static final class Builder implements ChannelHandle.Builder {
            private long tOffset = 0L;
            private long x = 0L;
            private long y = 0L;
            private long z = 0L;

            private Builder() {
            }

            public Builder setTOffset(long value) {
                tOffset = value;
                return this;
            }

            public long getTOffset() {
                return tOffset;
            }

            public Builder clearTOffset() {
                tOffset = 0L;
                return this;
            }

            public Builder setX(long value) {
                x = value;
                return this;
            }

            public long getX() {
                return x;
            }

            public Builder clearX() {
                x = 0L;
                return this;
            }

            public Builder setY(long value) {
                y = value;
                return this;
            }

            public long getY() {
                return y;
            }

            public Builder clearY() {
                y = 0L;
                return this;
            }

            public Builder setZ(long value) {
                z = value;
                return this;
            }

            public long getZ() {
                return z;
            }

            public Builder clearZ() {
                z = 0L;
                return this;
            }

            public Builder mergeFrom(Magnetometer other) {
                if (other == null) return this;
                if (other.tOffset != 0) tOffset = other.tOffset;
                if (other.x != 0) x = other.x;
                if (other.y != 0) y = other.y;
                if (other.z != 0) z = other.z;
                return this;
            }

            @Override
            public Builder mergeFrom(byte[] rawBytes) throws InvalidProtocolBufferException {
                try {
                    CodedInputStream in = CodedInputStream.newInstance(rawBytes);
                    while (true) {
                        int tag = in.readTag();
                        if (tag == 0) break;
                        switch (tag) {
                            case 8:
                                tOffset = in.readInt64();
                                break;
                            case 16:
                                x = in.readInt64();
                                break;
                            case 24:
                                y = in.readInt64();
                                break;
                            case 32:
                                z = in.readInt64();
                                break;
                            default:
                                if (!in.skipField(tag)) return this;
                                break;
                        }
                    }
                    return this;
                } catch (java.io.IOException e) {
                    throw new InvalidProtocolBufferException(e);
                }
            }

            @Override
            public Magnetometer build() {
                return new Magnetometer(this);
            }
        }
    }

    public static final class Attitude implements ChannelHandle {
        private static final Attitude DEFAULT_INSTANCE = new Builder().build();

        private final long tOffset;
        private final long roll;
        private final long pitch;
        private final long yaw;

        private Attitude(Builder b) {
            this.tOffset = b.tOffset;
            this.roll = b.roll;
            this.pitch = b.pitch;
            this.yaw = b.yaw;
        }

        public static Attitude getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Builder newBuilder(Attitude prototype) {
            return new Builder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return new Builder().mergeFrom(this);
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder();
        }

        public static Attitude parseFrom(byte[] rawBytes) throws InvalidProtocolBufferException {
            return new Builder().mergeFrom(rawBytes).build();
        }

        public long getTOffset() {
            return tOffset;
        }

        public long getRoll() {
            return roll;
        }

        public long getPitch() {
            return pitch;
        }

        public long getYaw() {
            return yaw;
        }

        @Override
        public byte[] toByteArray() {
            try {
                java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
                CodedOutputStream out = CodedOutputStream.newInstance(bytes);
                if (tOffset != 0L) {
                    out.writeInt64(1, tOffset);
                }
                if (roll != 0L) {
                    out.writeInt64(2, roll);
                }
                if (pitch != 0L) {
                    out.writeInt64(3, pitch);
                }
                if (yaw != 0L) {
                    out.writeInt64(4, yaw);
                }
                out.flush();
                return bytes.toByteArray();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public String toString() {
            return "Attitude{" +
                    "tOffset=" + tOffset + ", " + "roll=" + roll + ", " + "pitch=" + pitch + ", " + "yaw=" + yaw + "}";
        }

        public static final class Builder implements ChannelHandle.Builder {
            private long tOffset = 0L;
            private long roll = 0L;
            private long pitch = 0L;
            private long yaw = 0L;

            private Builder() {
            }

            public Builder setTOffset(long value) {
                tOffset = value;
                return this;
            }

            public long getTOffset() {
                return tOffset;
            }

            public Builder clearTOffset() {
                tOffset = 0L;
                return this;
            }

            public Builder setRoll(long value) {
                roll = value;
                return this;
            }

            public long getRoll() {
                return roll;
            }

            public Builder clearRoll() {
                roll = 0L;
                return this;
            }

            public Builder setPitch(long value) {
                pitch = value;
                return this;
            }

            public long getPitch() {
                return pitch;
            }

            public Builder clearPitch() {
                pitch = 0L;
                return this;
            }

            public Builder setYaw(long value) {
                yaw = value;
                return this;
            }

            public long getYaw() {
                return yaw;
            }

            public Builder clearYaw() {
                yaw = 0L;
                return this;
            }

            public Builder mergeFrom(Attitude other) {
                if (other == null) return this;
                if (other.tOffset != 0) tOffset = other.tOffset;
                if (other.roll != 0) roll = other.roll;
                if (other.pitch != 0) pitch = other.pitch;
                if (other.yaw != 0) yaw = other.yaw;
                return this;
            }

            @Override
            public Builder mergeFrom(byte[] rawBytes) throws InvalidProtocolBufferException {
                try {
                    CodedInputStream in = CodedInputStream.newInstance(rawBytes);
                    while (true) {
                        int tag = in.readTag();
                        if (tag == 0) break;
                        switch (tag) {
                            case 8:
                                tOffset = in.readInt64();
                                break;
                            case 16:
                                roll = in.readInt64();
                                break;
                            case 24:
                                pitch = in.readInt64();
                                break;
                            case 32:
                                yaw = in.readInt64();
                                break;
                            default:
                                if (!in.skipField(tag)) return this;
                                break;
                        }
                    }
                    return this;
                } catch (java.io.IOException e) {
                    throw new InvalidProtocolBufferException(e);
                }
            }

            @Override
            public Attitude build() {
                return new Attitude(this);
            }
        }
    }

    public static final class Barometer implements ChannelHandle {
        private static final Barometer DEFAULT_INSTANCE = new Builder().build();

        private final long tOffset;
        private final long pressureOffset;

        private Barometer(Builder b) {
            this.tOffset = b.tOffset;
            this.pressureOffset = b.pressureOffset;
        }

        public static Barometer getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Builder newBuilder(Barometer prototype) {
            return new Builder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return new Builder().mergeFrom(this);
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder();
        }

        public static Barometer parseFrom(byte[] rawBytes) throws InvalidProtocolBufferException {
            return new Builder().mergeFrom(rawBytes).build();
        }

        public long getTOffset() {
            return tOffset;
        }

        public long getPressureOffset() {
            return pressureOffset;
        }

        @Override
        public byte[] toByteArray() {
            try {
                java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
                CodedOutputStream out = CodedOutputStream.newInstance(bytes);
                if (tOffset != 0L) {
                    out.writeInt64(1, tOffset);
                }
                if (pressureOffset != 0L) {
                    out.writeInt64(2, pressureOffset);
                }
                out.flush();
                return bytes.toByteArray();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public String toString() {
            return "Barometer{" +
                    "tOffset=" + tOffset + ", " + "pressureOffset=" + pressureOffset + "}";
        }

        public static final class Builder implements ChannelHandle.Builder {
            private long tOffset = 0L;
            private long pressureOffset = 0L;

            private Builder() {
            }

            public Builder setTOffset(long value) {
                tOffset = value;
                return this;
            }

            public long getTOffset() {
                return tOffset;
            }

            public Builder clearTOffset() {
                tOffset = 0L;
                return this;
            }

            public Builder setPressureOffset(long value) {
                pressureOffset = value;
                return this;
            }

            public long getPressureOffset() {
                return pressureOffset;
            }

            public Builder clearPressureOffset() {
                pressureOffset = 0L;
                return this;
            }

            public Builder mergeFrom(Barometer other) {
                if (other == null) return this;
                if (other.tOffset != 0) tOffset = other.tOffset;
                if (other.pressureOffset != 0) pressureOffset = other.pressureOffset;
                return this;
            }

            @Override
            public Builder mergeFrom(byte[] rawBytes) throws InvalidProtocolBufferException {
                try {
                    CodedInputStream in = CodedInputStream.newInstance(rawBytes);
                    while (true) {
                        int tag = in.readTag();
                        if (tag == 0) break;
                        switch (tag) {
                            case 8:
                                tOffset = in.readInt64();
                                break;
                            case 16:
                                pressureOffset = in.readInt64();
                                break;
                            default:
                                if (!in.skipField(tag)) return this;
                                break;
                        }
                    }
                    return this;
                } catch (java.io.IOException e) {
                    throw new InvalidProtocolBufferException(e);
                }
            }

            @Override
            public Barometer build() {
                return new Barometer(this);
            }
        }
    }

    public static final class Heading implements ChannelHandle {
        private static final Heading DEFAULT_INSTANCE = new Builder().build();

        private final long tOffset;
        private final long heading;

        private Heading(Builder b) {
            this.tOffset = b.tOffset;
            this.heading = b.heading;
        }

        public static Heading getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Builder newBuilder(Heading prototype) {
            return new Builder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return new Builder().mergeFrom(this);
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder();
        }

        public static Heading parseFrom(byte[] rawBytes) throws InvalidProtocolBufferException {
            return new Builder().mergeFrom(rawBytes).build();
        }

        public long getTOffset() {
            return tOffset;
        }

        public long getHeading() {
            return heading;
        }

        @Override
        public byte[] toByteArray() {
            try {
                java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
                CodedOutputStream out = CodedOutputStream.newInstance(bytes);
                if (tOffset != 0L) {
                    out.writeInt64(1, tOffset);
                }
                if (heading != 0L) {
                    out.writeInt64(2, heading);
                }
                out.flush();
                return bytes.toByteArray();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public String toString() {
            return "Heading{" +
                    "tOffset=" + tOffset + ", " + "heading=" + heading + "}";
        }

        public static final class Builder implements ChannelHandle.Builder {
            private long tOffset = 0L;
            private long heading = 0L;

            private Builder() {
            }

            public Builder setTOffset(long value) {
                tOffset = value;
                return this;
            }

            public long getTOffset() {
                return tOffset;
            }

            public Builder clearTOffset() {
                tOffset = 0L;
                return this;
            }

            public Builder setHeading(long value) {
                heading = value;
                return this;
            }

            public long getHeading() {
                return heading;
            }

            public Builder clearHeading() {
                heading = 0L;
                return this;
            }

            public Builder mergeFrom(Heading other) {
                if (other == null) return this;
                if (other.tOffset != 0) tOffset = other.tOffset;
                if (other.heading != 0) heading = other.heading;
                return this;
            }

            @Override
            public Builder mergeFrom(byte[] rawBytes) throws InvalidProtocolBufferException {
                try {
                    CodedInputStream in = CodedInputStream.newInstance(rawBytes);
                    while (true) {
                        int tag = in.readTag();
                        if (tag == 0) break;
                        switch (tag) {
                            case 8:
                                tOffset = in.readInt64();
                                break;
                            case 16:
                                heading = in.readInt64();
                                break;
                            default:
                                if (!in.skipField(tag)) return this;
                                break;
                        }
                    }
                    return this;
                } catch (java.io.IOException e) {
                    throw new InvalidProtocolBufferException(e);
                }
            }

            @Override
            public Heading build() {
                return new Heading(this);
            }
        }
    }
}
