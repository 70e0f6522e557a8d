package com.peldavia.protobuf.col.sensor;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.InvalidProtocolBufferException;

import unnamed.ChannelHandle;

/**
 * Collection points (degrees scaled by 1e10) and the points passed on a path.
 * Messages are written in the protobuf wire format, fields numbered in declaration order.
 */
public final class ColPoint {

    /** Descriptor of the .proto file, set when the embedded descriptor is built. */
    public static Descriptors.FileDescriptor descriptor;

    private ColPoint() {
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static final class Point implements ChannelHandle {
        private static final Point DEFAULT_INSTANCE = new Builder().build();

        private final long id;
        private final long lat;
        private final long lon;

        private Point(Builder b) {
            this.id = b.id;
            this.lat = b.lat;
            this.lon = b.lon;
        }

        public static Point getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Builder newBuilder(Point prototype) {
            return new Builder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return new Builder().mergeFrom(this);
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder();
        }

        public static Point parseFrom(byte[] rawBytes) throws InvalidProtocolBufferException {
            return new Builder().mergeFrom(rawBytes).build();
        }

        public long getId() {
            return id;
        }

        public long getLat() {
            return lat;
        }

        public long getLon() {
            return lon;
        }

        @Override
        public byte[] toByteArray() {
            try {
                java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
                CodedOutputStream out = CodedOutputStream.newInstance(bytes);
                if (id != 0L) {
                    out.writeInt64(1, id);
                }
                if (lat != 0L) {
                    out.writeInt64(2, lat);
                }
                if (lon != 0L) {
                    out.writeInt64(3, lon);
                }
                out.flush();
                return bytes.toByteArray();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public String toString() {
            return "Point{" +
                    "id=" + id + ", " + "lat=" + lat + ", " + "lon=" + lon + "}";
        }

        public static final class Builder implements ChannelHandle.Builder {
            private long id = 0L;
            private long lat = 0L;
            private long lon = 0L;

            private Builder() {
            }

            public Builder setId(long value) {
                id = value;
                return this;
            }

            public long getId() {
                return id;
            }

            public Builder clearId() {
                id = 0L;
                return this;
            }

            public Builder setLat(long value) {
                lat = value;
                return this;
            }

            public long getLat() {
                return lat;
            }

            public Builder clearLat() {
                lat = 0L;
                return this;
            }

            public Builder setLon(long value) {
                lon = value;
                return this;
            }

            public long getLon() {
                return lon;
            }

            public Builder clearLon() {
                lon = 0L;
                return this;
            }

            public Builder mergeFrom(Point other) {
                if (other == null) return this;
                if (other.id != 0) id = other.id;
                if (other.lat != 0) lat = other.lat;
                if (other.lon != 0) lon = other.lon;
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
                                id = in.readInt64();
                                break;
                            case 16:
                                lat = in.readInt64();
                                break;
                            case 24:
                                lon = in.readInt64();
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
            public Point build() {
                return new Point(this);
            }
        }
    }

    public static final class PathPoint implements ChannelHandle {
        private static final PathPoint DEFAULT_INSTANCE = new Builder().build();

        private final int pointId;
        private final long tOffset;

        private PathPoint(Builder b) {
            this.pointId = b.pointId;
            this.tOffset = b.tOffset;
        }

        public static PathPoint getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Builder newBuilder(PathPoint prototype) {
            return new Builder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return new Builder().mergeFrom(this);
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder();
        }

        public static PathPoint parseFrom(byte[] rawBytes) throws InvalidProtocolBufferException {
            return new Builder().mergeFrom(rawBytes).build();
        }

        public int getPointId() {
            return pointId;
        }

        public long getTOffset() {
            return tOffset;
        }

        @Override
        public byte[] toByteArray() {
            try {
                java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
                CodedOutputStream out = CodedOutputStream.newInstance(bytes);
                if (pointId != 0) {
                    out.writeInt32(1, pointId);
                }
                if (tOffset != 0L) {
                    out.writeInt64(2, tOffset);
                }
                out.flush();
                return bytes.toByteArray();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public String toString() {
            return "PathPoint{" +
                    "pointId=" + pointId + ", " + "tOffset=" + tOffset + "}";
        }

        public static final class Builder implements ChannelHandle.Builder {
            private int pointId = 0;
            private long tOffset = 0L;

            private Builder() {
            }

            public Builder setPointId(int value) {
                pointId = value;
                return this;
            }

            public int getPointId() {
                return pointId;
            }

            public Builder clearPointId() {
                pointId = 0;
                return this;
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

            public Builder mergeFrom(PathPoint other) {
                if (other == null) return this;
                if (other.pointId != 0) pointId = other.pointId;
                if (other.tOffset != 0) tOffset = other.tOffset;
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
                                pointId = in.readInt32();
                                break;
                            case 16:
                                tOffset = in.readInt64();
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
            public PathPoint build() {
                return new PathPoint(this);
            }
        }
    }
}
