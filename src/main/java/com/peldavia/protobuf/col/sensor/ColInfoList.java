package com.peldavia.protobuf.col.sensor;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.InvalidProtocolBufferException;

import unnamed.ChannelHandle;

/**
 * Query of the collection points of a building floor.
 * Messages are written in the protobuf wire format, fields numbered in declaration order.
 */
public final class ColInfoList {

    /** Descriptor of the .proto file, set when the embedded descriptor is built. */
    public static Descriptors.FileDescriptor descriptor;

    private ColInfoList() {
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static final class ColInfoListReq implements ChannelHandle {
        private static final ColInfoListReq DEFAULT_INSTANCE = new Builder().build();

        private final com.peldavia.protobuf.CofBaseRpc.CofBaseReq baseReq;
        private final long buildId;
        private final int floorId;

        private ColInfoListReq(Builder b) {
            this.baseReq = b.baseReq;
            this.buildId = b.buildId;
            this.floorId = b.floorId;
        }

        public static ColInfoListReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Builder newBuilder(ColInfoListReq prototype) {
            return new Builder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return new Builder().mergeFrom(this);
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder();
        }

        public static ColInfoListReq parseFrom(byte[] rawBytes) throws InvalidProtocolBufferException {
            return new Builder().mergeFrom(rawBytes).build();
        }

        public boolean hasBaseReq() {
            return baseReq != null;
        }

        public com.peldavia.protobuf.CofBaseRpc.CofBaseReq getBaseReq() {
            return baseReq == null ? com.peldavia.protobuf.CofBaseRpc.CofBaseReq.getDefaultInstance() : baseReq;
        }

        public long getBuildId() {
            return buildId;
        }

        public int getFloorId() {
            return floorId;
        }

        @Override
        public byte[] toByteArray() {
            try {
                java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
                CodedOutputStream out = CodedOutputStream.newInstance(bytes);
                if (baseReq != null) {
                    out.writeByteArray(1, baseReq.toByteArray());
                }
                if (buildId != 0L) {
                    out.writeInt64(2, buildId);
                }
                if (floorId != 0) {
                    out.writeInt32(3, floorId);
                }
                out.flush();
                return bytes.toByteArray();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public String toString() {
            return "ColInfoListReq{" +
                    "baseReq=" + baseReq + ", " + "buildId=" + buildId + ", " + "floorId=" + floorId + "}";
        }

        public static final class Builder implements ChannelHandle.Builder {
            private com.peldavia.protobuf.CofBaseRpc.CofBaseReq baseReq = null;
            private long buildId = 0L;
            private int floorId = 0;

            private Builder() {
            }

            public Builder setBaseReq(com.peldavia.protobuf.CofBaseRpc.CofBaseReq value) {
                if (value == null) throw new NullPointerException();
                baseReq = value;
                return this;
            }

            public Builder setBaseReq(com.peldavia.protobuf.CofBaseRpc.CofBaseReq.Builder builder) {
                baseReq = builder.build();
                return this;
            }

            public boolean hasBaseReq() {
                return baseReq != null;
            }

            public com.peldavia.protobuf.CofBaseRpc.CofBaseReq getBaseReq() {
                return baseReq == null ? com.peldavia.protobuf.CofBaseRpc.CofBaseReq.getDefaultInstance() : baseReq;
            }

            public Builder clearBaseReq() {
                baseReq = null;
                return this;
            }

            public Builder setBuildId(long value) {
                buildId = value;
                return this;
            }

            public long getBuildId() {
                return buildId;
            }

            public Builder clearBuildId() {
                buildId = 0L;
                return this;
            }

            public Builder setFloorId(int value) {
                floorId = value;
                return this;
            }

            public int getFloorId() {
                return floorId;
            }

            public Builder clearFloorId() {
                floorId = 0;
                return this;
            }

            public Builder mergeFrom(ColInfoListReq other) {
                if (other == null) return this;
                if (other.baseReq != null) baseReq = baseReq == null ? other.baseReq : baseReq.toBuilder().mergeFrom(other.baseReq).build();
                if (other.buildId != 0) buildId = other.buildId;
                if (other.floorId != 0) floorId = other.floorId;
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
                            case 10:
                                baseReq = com.peldavia.protobuf.CofBaseRpc.CofBaseReq.parseFrom(in.readByteArray());
                                break;
                            case 16:
                                buildId = in.readInt64();
                                break;
                            case 24:
                                floorId = in.readInt32();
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
            public ColInfoListReq build() {
                return new ColInfoListReq(this);
            }
        }
    }

    public static final class ColInfoListRes implements ChannelHandle {
        private static final ColInfoListRes DEFAULT_INSTANCE = new Builder().build();

        private final com.peldavia.protobuf.CofBaseRpc.CofBaseRes baseRes;
        private final java.util.List<ColPoint.Point> points;

        private ColInfoListRes(Builder b) {
            this.baseRes = b.baseRes;
            this.points = java.util.Collections.unmodifiableList(new java.util.ArrayList<>(b.points));
        }

        public static ColInfoListRes getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Builder newBuilder(ColInfoListRes prototype) {
            return new Builder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return new Builder().mergeFrom(this);
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder();
        }

        public static ColInfoListRes parseFrom(byte[] rawBytes) throws InvalidProtocolBufferException {
            return new Builder().mergeFrom(rawBytes).build();
        }

        public boolean hasBaseRes() {
            return baseRes != null;
        }

        public com.peldavia.protobuf.CofBaseRpc.CofBaseRes getBaseRes() {
            return baseRes == null ? com.peldavia.protobuf.CofBaseRpc.CofBaseRes.getDefaultInstance() : baseRes;
        }

        public java.util.List<ColPoint.Point> getPointsList() {
            return points;
        }

        public int getPointsCount() {
            return points.size();
        }

        public ColPoint.Point getPoints(int index) {
            return points.get(index);
        }

        @Override
        public byte[] toByteArray() {
            try {
                java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
                CodedOutputStream out = CodedOutputStream.newInstance(bytes);
                if (baseRes != null) {
                    out.writeByteArray(1, baseRes.toByteArray());
                }
                for (ColPoint.Point e : points) {
                    out.writeByteArray(2, e.toByteArray());
                }
                out.flush();
                return bytes.toByteArray();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public String toString() {
            return "ColInfoListRes{" +
                    "baseRes=" + baseRes + ", " + "points=" + points + "}";
        }

        public static final class Builder implements ChannelHandle.Builder {
            private com.peldavia.protobuf.CofBaseRpc.CofBaseRes baseRes = null;
            private final java.util.List<ColPoint.Point> points = new java.util.ArrayList<>();

            private Builder() {
            }

            public Builder setBaseRes(com.peldavia.protobuf.CofBaseRpc.CofBaseRes value) {
                if (value == null) throw new NullPointerException();
                baseRes = value;
                return this;
            }

            public Builder setBaseRes(com.peldavia.protobuf.CofBaseRpc.CofBaseRes.Builder builder) {
                baseRes = builder.build();
                return this;
            }

            public boolean hasBaseRes() {
                return baseRes != null;
            }

            public com.peldavia.protobuf.CofBaseRpc.CofBaseRes getBaseRes() {
                return baseRes == null ? com.peldavia.protobuf.CofBaseRpc.CofBaseRes.getDefaultInstance() : baseRes;
            }

            public Builder clearBaseRes() {
                baseRes = null;
                return this;
            }

            public Builder addPoints(ColPoint.Point value) {
                if (value == null) throw new NullPointerException();
                points.add(value);
                return this;
            }

            public Builder addPoints(ColPoint.Point.Builder builder) {
                points.add(builder.build());
                return this;
            }

            public Builder addAllPoints(Iterable<? extends ColPoint.Point> values) {
                for (ColPoint.Point value : values) addPoints(value);
                return this;
            }

            public Builder clearPoints() {
                points.clear();
                return this;
            }

            public java.util.List<ColPoint.Point> getPointsList() {
                return java.util.Collections.unmodifiableList(points);
            }

            public int getPointsCount() {
                return points.size();
            }

            public ColPoint.Point getPoints(int index) {
                return points.get(index);
            }

            public Builder mergeFrom(ColInfoListRes other) {
                if (other == null) return this;
                if (other.baseRes != null) baseRes = baseRes == null ? other.baseRes : baseRes.toBuilder().mergeFrom(other.baseRes).build();
                points.addAll(other.points);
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
                            case 10:
                                baseRes = com.peldavia.protobuf.CofBaseRpc.CofBaseRes.parseFrom(in.readByteArray());
                                break;
                            case 18:
                                points.add(ColPoint.Point.parseFrom(in.readByteArray()));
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
            public ColInfoListRes build() {
                return new ColInfoListRes(this);
            }
        }
    }
}
