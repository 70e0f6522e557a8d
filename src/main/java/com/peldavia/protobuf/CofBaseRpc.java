package com.peldavia.protobuf;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.InvalidProtocolBufferException;

import unnamed.ChannelHandle;

/**
 * Common request and response headers of the indoor-location RPC.
 * Messages are written in the protobuf wire format, fields numbered in declaration order.
 */
public final class CofBaseRpc {

    /** Descriptor of the .proto file, set when the embedded descriptor is built. */
    public static Descriptors.FileDescriptor descriptor;

    private CofBaseRpc() {
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static final class CofBaseReq implements ChannelHandle {
        public enum NetType {
            UNKNOWN(0),
            WIFI(1),
            WWAN_2G(2),
            WWAN_3G(3),
            WWAN_4G(4);

            private final int number;

            NetType(int number) {
                this.number = number;
            }

            public int getNumber() {
                return number;
            }

            public static NetType forNumber(int number) {
                for (NetType v : values()) {
                    if (v.number == number) return v;
                }
                return UNKNOWN;
            }
        }

        private static final CofBaseReq DEFAULT_INSTANCE = new Builder().build();

        private final int platform;
        private final NetType net;
        private final long pId;
        private final String token;
        private final String userUuid;

        private CofBaseReq(Builder b) {
            this.platform = b.platform;
            this.net = b.net;
            this.pId = b.pId;
            this.token = b.token;
            this.userUuid = b.userUuid;
        }

        public static CofBaseReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Builder newBuilder(CofBaseReq prototype) {
            return new Builder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return new Builder().mergeFrom(this);
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder();
        }

        public static CofBaseReq parseFrom(byte[] rawBytes) throws InvalidProtocolBufferException {
            return new Builder().mergeFrom(rawBytes).build();
        }

        public int getPlatform() {
            return platform;
        }

        public NetType getNet() {
            return net;
        }

        public long getPId() {
            return pId;
        }

        public String getToken() {
            return token;
        }

        public String getUserUuid() {
            return userUuid;
        }

        @Override
        public byte[] toByteArray() {
            try {
                java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
                CodedOutputStream out = CodedOutputStream.newInstance(bytes);
                if (platform != 0) {
                    out.writeInt32(1, platform);
                }
                if (net != null && net.getNumber() != 0) {
                    out.writeEnum(2, net.getNumber());
                }
                if (pId != 0L) {
                    out.writeInt64(3, pId);
                }
                if (token != null && !token.isEmpty()) {
                    out.writeString(4, token);
                }
                if (userUuid != null && !userUuid.isEmpty()) {
                    out.writeString(5, userUuid);
                }
                out.flush();
                return bytes.toByteArray();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public String toString() {
            return "CofBaseReq{" +
                    "platform=" + platform + ", " + "net=" + net + ", " + "pId=" + pId + ", " + "token=" + token + ", " + "userUuid=" + userUuid + "}";
        }

        public static final class Builder implements ChannelHandle.Builder {
            private int platform = 0;
            private NetType net = NetType.forNumber(0);
            private long pId = 0L;
            private String token = "";
            private String userUuid = "";

            private Builder() {
            }

            public Builder setPlatform(int value) {
                platform = value;
                return this;
            }

            public int getPlatform() {
                return platform;
            }

            public Builder clearPlatform() {
                platform = 0;
                return this;
            }

            public Builder setNet(NetType value) {
                if (value == null) throw new NullPointerException();
                net = value;
                return this;
            }

            public NetType getNet() {
                return net;
            }

            public Builder clearNet() {
                net = NetType.forNumber(0);
                return this;
            }

            public Builder setPId(long value) {
                pId = value;
                return this;
            }

            public long getPId() {
                return pId;
            }

            public Builder clearPId() {
                pId = 0L;
                return this;
            }

            public Builder setToken(String value) {
                if (value == null) throw new NullPointerException();
                token = value;
                return this;
            }

            public String getToken() {
                return token;
            }

            public Builder clearToken() {
                token = "";
                return this;
            }

            public Builder setUserUuid(String value) {
                if (value == null) throw new NullPointerException();
                userUuid = value;
                return this;
            }

            public String getUserUuid() {
                return userUuid;
            }

            public Builder clearUserUuid() {
                userUuid = "";
                return this;
            }

            public Builder mergeFrom(CofBaseReq other) {
                if (other == null) return this;
                if (other.platform != 0) platform = other.platform;
                if (other.net != null && other.net.getNumber() != 0) net = other.net;
                if (other.pId != 0) pId = other.pId;
                if (other.token != null && !other.token.isEmpty()) token = other.token;
                if (other.userUuid != null && !other.userUuid.isEmpty()) userUuid = other.userUuid;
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
                                platform = in.readInt32();
                                break;
                            case 16:
                                net = NetType.forNumber(in.readEnum());
                                break;
                            case 24:
                                pId = in.readInt64();
                                break;
                            case 34:
                                token = in.readString();
                                break;
                            case 42:
                                userUuid = in.readString();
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
            public CofBaseReq build() {
                return new CofBaseReq(this);
            }
        }
    }

    public static final class CofBaseRes implements ChannelHandle {
        private static final CofBaseRes DEFAULT_INSTANCE = new Builder().build();

        private final long pId;
        private final int code;
        private final String msg;

        private CofBaseRes(Builder b) {
            this.pId = b.pId;
            this.code = b.code;
            this.msg = b.msg;
        }

        public static CofBaseRes getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Builder newBuilder(CofBaseRes prototype) {
            return new Builder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return new Builder().mergeFrom(this);
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder();
        }

        public static CofBaseRes parseFrom(byte[] rawBytes) throws InvalidProtocolBufferException {
            return new Builder().mergeFrom(rawBytes).build();
        }

        public long getPId() {
            return pId;
        }

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        @Override
        public byte[] toByteArray() {
            try {
                java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
                CodedOutputStream out = CodedOutputStream.newInstance(bytes);
                if (pId != 0L) {
                    out.writeInt64(1, pId);
                }
                if (code != 0) {
                    out.writeInt32(2, code);
                }
                if (msg != null && !msg.isEmpty()) {
                    out.writeString(3, msg);
                }
                out.flush();
                return bytes.toByteArray();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public String toString() {
            return "CofBaseRes{" +
                    "pId=" + pId + ", " + "code=" + code + ", " + "msg=" + msg + "}";
        }

        public static final class Builder implements ChannelHandle.Builder {
            private long pId = 0L;
            private int code = 0;
            private String msg = "";

            private Builder() {
            }

            public Builder setPId(long value) {
                pId = value;
                return this;
            }

            public long getPId() {
                return pId;
            }

            public Builder clearPId() {
                pId = 0L;
                return this;
            }

            public Builder setCode(int value) {
                code = value;
                return this;
            }

            public int getCode() {
                return code;
            }

            public Builder clearCode() {
                code = 0;
                return this;
            }

            public Builder setMsg(String value) {
                if (value == null) throw new NullPointerException();
                msg = value;
                return this;
            }

            public String getMsg() {
                return msg;
            }

            public Builder clearMsg() {
                msg = "";
                return this;
            }

            public Builder mergeFrom(CofBaseRes other) {
                if (other == null) return this;
                if (other.pId != 0) pId = other.pId;
                if (other.code != 0) code = other.code;
                if (other.msg != null && !other.msg.isEmpty()) msg = other.msg;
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
                                pId = in.readInt64();
                                break;
                            case 16:
                                code = in.readInt32();
                                break;
                            case 26:
                                msg = in.readString();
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
            public CofBaseRes build() {
                return new CofBaseRes(this);
            }
        }
    }
}
