package com.peldavia.protobuf.loc;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.InvalidProtocolBufferException;

import unnamed.ChannelHandle;

/**
 * Asks whether a position is inside a mapped building.
 * Messages are written in the protobuf wire format, fields numbered in declaration order.
 */
public final class LocInsideBuild {

    /** Descriptor of the .proto file, set when the embedded descriptor is built. */
    public static Descriptors.FileDescriptor descriptor;

    private LocInsideBuild() {
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static final class LocInsideBuildReq implements ChannelHandle {
        private static final LocInsideBuildReq DEFAULT_INSTANCE = new Builder().build();

        private final com.peldavia.protobuf.CofBaseRpc.CofBaseReq baseReq;
        private final long lat;
        private final long lon;

        private LocInsideBuildReq(Builder b) {
            this.baseReq = b.baseReq;
            this.lat = b.lat;
            this.lon = b.lon;
        }

        public static LocInsideBuildReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Builder newBuilder(LocInsideBuildReq prototype) {
            return new Builder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return new Builder().mergeFrom(this);
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder();
        }

        public static LocInsideBuildReq parseFrom(byte[] rawBytes) throws InvalidProtocolBufferException {
            return new Builder().mergeFrom(rawBytes).build();
        }

        public boolean hasBaseReq() {
            return baseReq != null;
        }

        public com.peldavia.protobuf.CofBaseRpc.CofBaseReq getBaseReq() {
            return baseReq == null ? com.peldavia.protobuf.CofBaseRpc.CofBaseReq.getDefaultInstance() : baseReq;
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
                if (baseReq != null) {
                    out.writeByteArray(1, baseReq.toByteArray());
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
            return "LocInsideBuildReq{" +
                    "baseReq=" + baseReq + ", " + "lat=" + lat + ", " + "lon=" + lon + "}";
        }

        public static final class Builder implements ChannelHandle.Builder {
            private com.peldavia.protobuf.CofBaseRpc.CofBaseReq baseReq = null;
            private long lat = 0L;
            private long lon = 0L;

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

            public Builder mergeFrom(LocInsideBuildReq other) {
                if (other == null) return this;
                if (other.baseReq != null) baseReq = baseReq == null ? other.baseReq : baseReq.toBuilder().mergeFrom(other.baseReq).build();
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
                            case 10:
                                baseReq = com.peldavia.protobuf.CofBaseRpc.CofBaseReq.parseFrom(in.readByteArray());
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
            public LocInsideBuildReq build() {
                return new LocInsideBuildReq(this);
            }
        }
    }

    public static final class LocInsideBuildRes implements ChannelHandle {
        private static final LocInsideBuildRes DEFAULT_INSTANCE = new Builder().build();

        private final com.peldavia.protobuf.CofBaseRpc.CofBaseRes baseRes;
        private final long buildId;
        private final boolean inside;
        private final String buildName;

        private LocInsideBuildRes(Builder b) {
            this.baseRes = b.baseRes;
            this.buildId = b.buildId;
            this.inside = b.inside;
            this.buildName = b.buildName;
        }

        public static LocInsideBuildRes getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Builder newBuilder(LocInsideBuildRes prototype) {
            return new Builder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return new Builder().mergeFrom(this);
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder();
        }

        public static LocInsideBuildRes parseFrom(byte[] rawBytes) throws InvalidProtocolBufferException {
            return new Builder().mergeFrom(rawBytes).build();
        }

        public boolean hasBaseRes() {
            return baseRes != null;
        }

        public com.peldavia.protobuf.CofBaseRpc.CofBaseRes getBaseRes() {
            return baseRes == null ? com.peldavia.protobuf.CofBaseRpc.CofBaseRes.getDefaultInstance() : baseRes;
        }

        public long getBuildId() {
            return buildId;
        }

        public boolean getInside() {
            return inside;
        }

        public String getBuildName() {
            return buildName;
        }

        @Override
        public byte[] toByteArray() {
            try {
                java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
                CodedOutputStream out = CodedOutputStream.newInstance(bytes);
                if (baseRes != null) {
                    out.writeByteArray(1, baseRes.toByteArray());
                }
                if (buildId != 0L) {
                    out.writeInt64(2, buildId);
                }
                if (inside) {
                    out.writeBool(3, inside);
                }
                if (buildName != null && !buildName.isEmpty()) {
                    out.writeString(4, buildName);
                }
                out.flush();
                return bytes.toByteArray();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public String toString() {
            return "LocInsideBuildRes{" +
                    "baseRes=" + baseRes + ", " + "buildId=" + buildId + ", " + "inside=" + inside + ", " + "buildName=" + buildName + "}";
        }

        public static final class Builder implements ChannelHandle.Builder {
            private com.peldavia.protobuf.CofBaseRpc.CofBaseRes baseRes = null;
            private long buildId = 0L;
            private boolean inside = false;
            private String buildName = "";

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

            public Builder setInside(boolean value) {
                inside = value;
                return this;
            }

            public boolean getInside() {
                return inside;
            }

            public Builder clearInside() {
                inside = false;
                return this;
            }

            public Builder setBuildName(String value) {
                if (value == null) throw new NullPointerException();
                buildName = value;
                return this;
            }

            public String getBuildName() {
                return buildName;
            }

            public Builder clearBuildName() {
                buildName = "";
                return this;
            }

            public Builder mergeFrom(LocInsideBuildRes other) {
                if (other == null) return this;
                if (other.baseRes != null) baseRes = baseRes == null ? other.baseRes : baseRes.toBuilder().mergeFrom(other.baseRes).build();
                if (other.buildId != 0) buildId = other.buildId;
                if (other.inside) inside = true;
                if (other.buildName != null && !other.buildName.isEmpty()) buildName = other.buildName;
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
                            case 16:
                                buildId = in.readInt64();
                                break;
                            case 24:
                                inside = in.readBool();
                                break;
                            case 34:
                                buildName = in.readString();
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
            public LocInsideBuildRes build() {
                return new LocInsideBuildRes(this);
            }
        }
    }
}
