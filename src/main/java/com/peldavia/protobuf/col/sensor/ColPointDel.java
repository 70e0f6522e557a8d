package com.peldavia.protobuf.col.sensor;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.InvalidProtocolBufferException;

import unnamed.ChannelHandle;

/**
 * Deletion of a collection point.
 * Messages are written in the protobuf wire format, fields numbered in declaration order.
 */
public final class ColPointDel {

    /** Descriptor of the .proto file, set when the embedded descriptor is built. */
    public static Descriptors.FileDescriptor descriptor;

    private ColPointDel() {
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static final class ColPointDelReq implements ChannelHandle {
        private static final ColPointDelReq DEFAULT_INSTANCE = new Builder().build();

        private final com.peldavia.protobuf.CofBaseRpc.CofBaseReq baseReq;
        private final long pointId;

        private ColPointDelReq(Builder b) {
            this.baseReq = b.baseReq;
            this.pointId = b.pointId;
        }

        public static ColPointDelReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Builder newBuilder(ColPointDelReq prototype) {
            return new Builder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return new Builder().mergeFrom(this);
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder();
        }

        public static ColPointDelReq parseFrom(byte[] rawBytes) throws InvalidProtocolBufferException {
            return new Builder().mergeFrom(rawBytes).build();
        }

        public boolean hasBaseReq() {
            return baseReq != null;
        }

        public com.peldavia.protobuf.CofBaseRpc.CofBaseReq getBaseReq() {
            return baseReq == null ? com.peldavia.protobuf.CofBaseRpc.CofBaseReq.getDefaultInstance() : baseReq;
        }

        public long getPointId() {
            return pointId;
        }

        @Override
        public byte[] toByteArray() {
            try {
                java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
                CodedOutputStream out = CodedOutputStream.newInstance(bytes);
                if (baseReq != null) {
                    out.writeByteArray(1, baseReq.toByteArray());
                }
                if (pointId != 0L) {
                    out.writeInt64(2, pointId);
                }
                out.flush();
                return bytes.toByteArray();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public String toString() {
            return "ColPointDelReq{" +
                    "baseReq=" + baseReq + ", " + "pointId=" + pointId + "}";
        }

        public static final class Builder implements ChannelHandle.Builder {
            private com.peldavia.protobuf.CofBaseRpc.CofBaseReq baseReq = null;
            private long pointId = 0L;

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

            public Builder setPointId(long value) {
                pointId = value;
                return this;
            }

            public long getPointId() {
                return pointId;
            }

            public Builder clearPointId() {
                pointId = 0L;
                return this;
            }

            public Builder mergeFrom(ColPointDelReq other) {
                if (other == null) return this;
                if (other.baseReq != null) baseReq = baseReq == null ? other.baseReq : baseReq.toBuilder().mergeFrom(other.baseReq).build();
                if (other.pointId != 0) pointId = other.pointId;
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
                                pointId = in.readInt64();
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
            public ColPointDelReq build() {
                return new ColPointDelReq(this);
            }
        }
    }

    public static final class ColPointDelRes implements ChannelHandle {
        private static final ColPointDelRes DEFAULT_INSTANCE = new Builder().build();

        private final com.peldavia.protobuf.CofBaseRpc.CofBaseRes baseRes;
        private final long pointId;

        private ColPointDelRes(Builder b) {
            this.baseRes = b.baseRes;
            this.pointId = b.pointId;
        }

        public static ColPointDelRes getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Builder newBuilder(ColPointDelRes prototype) {
            return new Builder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return new Builder().mergeFrom(this);
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder();
        }

        public static ColPointDelRes parseFrom(byte[] rawBytes) throws InvalidProtocolBufferException {
            return new Builder().mergeFrom(rawBytes).build();
        }

        public boolean hasBaseRes() {
            return baseRes != null;
        }

        public com.peldavia.protobuf.CofBaseRpc.CofBaseRes getBaseRes() {
            return baseRes == null ? com.peldavia.protobuf.CofBaseRpc.CofBaseRes.getDefaultInstance() : baseRes;
        }

        public long getPointId() {
            return pointId;
        }

        @Override
        public byte[] toByteArray() {
            try {
                java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
                CodedOutputStream out = CodedOutputStream.newInstance(bytes);
                if (baseRes != null) {
                    out.writeByteArray(1, baseRes.toByteArray());
                }
                if (pointId != 0L) {
                    out.writeInt64(2, pointId);
                }
                out.flush();
                return bytes.toByteArray();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public String toString() {
            return "ColPointDelRes{" +
                    "baseRes=" + baseRes + ", " + "pointId=" + pointId + "}";
        }

        public static final class Builder implements ChannelHandle.Builder {
            private com.peldavia.protobuf.CofBaseRpc.CofBaseRes baseRes = null;
            private long pointId = 0L;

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

            public Builder setPointId(long value) {
                pointId = value;
                return this;
            }

            public long getPointId() {
                return pointId;
            }

            public Builder clearPointId() {
                pointId = 0L;
                return this;
            }

            public Builder mergeFrom(ColPointDelRes other) {
                if (other == null) return this;
                if (other.baseRes != null) baseRes = baseRes == null ? other.baseRes : baseRes.toBuilder().mergeFrom(other.baseRes).build();
                if (other.pointId != 0) pointId = other.pointId;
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
                                pointId = in.readInt64();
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
            public ColPointDelRes build() {
                return new ColPointDelRes(this);
            }
        }
    }
}
