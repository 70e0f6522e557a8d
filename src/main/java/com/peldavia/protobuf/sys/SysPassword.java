package com.peldavia.protobuf.sys;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.InvalidProtocolBufferException;

import unnamed.ChannelHandle;

/**
 * Password check of the collection tool.
 * Messages are written in the protobuf wire format, fields numbered in declaration order.
 */
public final class SysPassword {

    /** Descriptor of the .proto file, set when the embedded descriptor is built. */
    public static Descriptors.FileDescriptor descriptor;

    private SysPassword() {
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static final class SysPasswordReq implements ChannelHandle {
        private static final SysPasswordReq DEFAULT_INSTANCE = new Builder().build();

        private final com.peldavia.protobuf.CofBaseRpc.CofBaseReq baseReq;
        private final String account;
        private final String password;

        private SysPasswordReq(Builder b) {
            this.baseReq = b.baseReq;
            this.account = b.account;
            this.password = b.password;
        }

        public static SysPasswordReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Builder newBuilder(SysPasswordReq prototype) {
            return new Builder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return new Builder().mergeFrom(this);
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder();
        }

        public static SysPasswordReq parseFrom(byte[] rawBytes) throws InvalidProtocolBufferException {
            return new Builder().mergeFrom(rawBytes).build();
        }

        public boolean hasBaseReq() {
            return baseReq != null;
        }

        public com.peldavia.protobuf.CofBaseRpc.CofBaseReq getBaseReq() {
            return baseReq == null ? com.peldavia.protobuf.CofBaseRpc.CofBaseReq.getDefaultInstance() : baseReq;
        }

        public String getAccount() {
            return account;
        }

        public String getPassword() {
            return password;
        }

        @Override
        public byte[] toByteArray() {
            try {
                java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
                CodedOutputStream out = CodedOutputStream.newInstance(bytes);
                if (baseReq != null) {
                    out.writeByteArray(1, baseReq.toByteArray());
                }
                if (account != null && !account.isEmpty()) {
                    out.writeString(2, account);
                }
                if (password != null && !password.isEmpty()) {
                    out.writeString(3, password);
                }
                out.flush();
                return bytes.toByteArray();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public String toString() {
            return "SysPasswordReq{" +
                    "baseReq=" + baseReq + ", " + "account=" + account + ", " + "password=" + password + "}";
        }

        public static final class Builder implements ChannelHandle.Builder {
            private com.peldavia.protobuf.CofBaseRpc.CofBaseReq baseReq = null;
            private String account = "";
            private String password = "";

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

            public Builder setAccount(String value) {
                if (value == null) throw new NullPointerException();
                account = value;
                return this;
            }

            public String getAccount() {
                return account;
            }

            public Builder clearAccount() {
                account = "";
                return this;
            }

            public Builder setPassword(String value) {
                if (value == null) throw new NullPointerException();
                password = value;
                return this;
            }

            public String getPassword() {
                return password;
            }

            public Builder clearPassword() {
                password = "";
                return this;
            }

            public Builder mergeFrom(SysPasswordReq other) {
                if (other == null) return this;
                if (other.baseReq != null) baseReq = baseReq == null ? other.baseReq : baseReq.toBuilder().mergeFrom(other.baseReq).build();
                if (other.account != null && !other.account.isEmpty()) account = other.account;
                if (other.password != null && !other.password.isEmpty()) password = other.password;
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
                            case 18:
                                account = in.readString();
                                break;
                            case 26:
                                password = in.readString();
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
            public SysPasswordReq build() {
                return new SysPasswordReq(this);
            }
        }
    }

    public static final class SysPasswordRes implements ChannelHandle {
        private static final SysPasswordRes DEFAULT_INSTANCE = new Builder().build();

        private final com.peldavia.protobuf.CofBaseRpc.CofBaseRes baseRes;

        private SysPasswordRes(Builder b) {
            this.baseRes = b.baseRes;
        }

        public static SysPasswordRes getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Builder newBuilder(SysPasswordRes prototype) {
            return new Builder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return new Builder().mergeFrom(this);
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder();
        }

        public static SysPasswordRes parseFrom(byte[] rawBytes) throws InvalidProtocolBufferException {
            return new Builder().mergeFrom(rawBytes).build();
        }

        public boolean hasBaseRes() {
            return baseRes != null;
        }

        public com.peldavia.protobuf.CofBaseRpc.CofBaseRes getBaseRes() {
            return baseRes == null ? com.peldavia.protobuf.CofBaseRpc.CofBaseRes.getDefaultInstance() : baseRes;
        }

        @Override
        public byte[] toByteArray() {
            try {
                java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
                CodedOutputStream out = CodedOutputStream.newInstance(bytes);
                if (baseRes != null) {
                    out.writeByteArray(1, baseRes.toByteArray());
                }
                out.flush();
                return bytes.toByteArray();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public String toString() {
            return "SysPasswordRes{" +
                    "baseRes=" + baseRes + "}";
        }

        public static final class Builder implements ChannelHandle.Builder {
            private com.peldavia.protobuf.CofBaseRpc.CofBaseRes baseRes = null;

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

            public Builder mergeFrom(SysPasswordRes other) {
                if (other == null) return this;
                if (other.baseRes != null) baseRes = baseRes == null ? other.baseRes : baseRes.toBuilder().mergeFrom(other.baseRes).build();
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
            public SysPasswordRes build() {
                return new SysPasswordRes(this);
            }
        }
    }
}
