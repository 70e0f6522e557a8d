package com.peldavia.protobuf.loc;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.InvalidProtocolBufferException;

import unnamed.ChannelHandle;

/**
 * Live sensor data sent with a location request.
 * Messages are written in the protobuf wire format, fields numbered in declaration order.
 */
public final class LocSensor {

    /** Descriptor of the .proto file, set when the embedded descriptor is built. */
    public static Descriptors.FileDescriptor descriptor;

    private LocSensor() {
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static final class WiFiInfo implements ChannelHandle {
        public enum ChannelBand {
            BAND_UNKNOWN(0),
            BAND_2GHZ(1),
            BAND_5GHZ(2);

            private final int number;

            ChannelBand(int number) {
                this.number = number;
            }

            public int getNumber() {
                return number;
            }

            public static ChannelBand forNumber(int number) {
                for (ChannelBand v : values()) {
                    if (v.number == number) return v;
                }
                return BAND_UNKNOWN;
            }
        }

        private static final WiFiInfo DEFAULT_INSTANCE = new Builder().build();

        private final long bssid;
        private final int rssi;
        private final String ssid;
        private final int sta;
        private final int wep;
        private final ChannelBand band;

        private WiFiInfo(Builder b) {
            this.bssid = b.bssid;
            this.rssi = b.rssi;
            this.ssid = b.ssid;
            this.sta = b.sta;
            this.wep = b.wep;
            this.band = b.band;
        }

        public static WiFiInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Builder newBuilder(WiFiInfo prototype) {
            return new Builder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return new Builder().mergeFrom(this);
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder();
        }

        public static WiFiInfo parseFrom(byte[] rawBytes) throws InvalidProtocolBufferException {
            return new Builder().mergeFrom(rawBytes).build();
        }

        public long getBssid() {
            return bssid;
        }

        public int getRssi() {
            return rssi;
        }

        public String getSsid() {
            return ssid;
        }

        public int getSta() {
            return sta;
        }

        public int getWep() {
            return wep;
        }

        public ChannelBand getBand() {
            return band;
        }

        @Override
        public byte[] toByteArray() {
            try {
                java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
                CodedOutputStream out = CodedOutputStream.newInstance(bytes);
                if (bssid != 0L) {
                    out.writeInt64(1, bssid);
                }
                if (rssi != 0) {
                    out.writeInt32(2, rssi);
                }
                if (ssid != null && !ssid.isEmpty()) {
                    out.writeString(3, ssid);
                }
                if (sta != 0) {
                    out.writeInt32(4, sta);
                }
                if (wep != 0) {
                    out.writeInt32(5, wep);
                }
                if (band != null && band.getNumber() != 0) {
                    out.writeEnum(6, band.getNumber());
                }
                out.flush();
                return bytes.toByteArray();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public String toString() {
            return "WiFiInfo{" +
                    "bssid=" + bssid + ", " + "rssi=" + rssi + ", " + "ssid=" + ssid + ", " + "sta=" + sta + ", " + "wep=" + wep + ", " + "band=" + band + "}";
        }

        public static final class Builder implements ChannelHandle.Builder {
            private long bssid = 0L;
            private int rssi = 0;
            private String ssid = "";
            private int sta = 0;
            private int wep = 0;
            private ChannelBand band = ChannelBand.forNumber(0);

            private Builder() {
            }

            public Builder setBssid(long value) {
                bssid = value;
                return this;
            }

            public long getBssid() {
                return bssid;
            }

            public Builder clearBssid() {
                bssid = 0L;
                return this;
            }

            public Builder setRssi(int value) {
                rssi = value;
                return this;
            }

            public int getRssi() {
                return rssi;
            }

            public Builder clearRssi() {
                rssi = 0;
                return this;
            }

            public Builder setSsid(String value) {
                if (value == null) throw new NullPointerException();
                ssid = value;
                return this;
            }

            public String getSsid() {
                return ssid;
            }

            public Builder clearSsid() {
                ssid = "";
                return this;
            }

            public Builder setSta(int value) {
                sta = value;
                return this;
            }

            public int getSta() {
                return sta;
            }

            public Builder clearSta() {
                sta = 0;
                return this;
            }

            public Builder setWep(int value) {
                wep = value;
                return this;
            }

            public int getWep() {
                return wep;
            }

            public Builder clearWep() {
                wep = 0;
                return this;
            }

            public Builder setBand(ChannelBand value) {
                if (value == null) throw new NullPointerException();
                band = value;
                return this;
            }

            public ChannelBand getBand() {
                return band;
            }

            public Builder clearBand() {
                band = ChannelBand.forNumber(0);
                return this;
            }

            public Builder mergeFrom(WiFiInfo other) {
                if (other == null) return this;
                if (other.bssid != 0) bssid = other.bssid;
                if (other.rssi != 0) rssi = other.rssi;
                if (other.ssid != null && !other.ssid.isEmpty()) ssid = other.ssid;
                if (other.sta != 0) sta = other.sta;
                if (other.wep != 0) wep = other.wep;
                if (other.band != null && other.band.getNumber() != 0) band = other.band;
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
                                bssid = in.readInt64();
                                break;
                            case 16:
                                rssi = in.readInt32();
                                break;
                            case 26:
                                ssid = in.readString();
                                break;
                            case 32:
                                sta = in.readInt32();
                                break;
                            case 40:
                                wep = in.readInt32();
                                break;
                            case 48:
                                band = ChannelBand.forNumber(in.readEnum());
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
            public WiFiInfo build() {
                return new WiFiInfo(this);
            }
        }
    }

    public static final class IbeaconInfo implements ChannelHandle {
        private static final IbeaconInfo DEFAULT_INSTANCE = new Builder().build();

        private final String uuid;
        private final int major;
        private final int minor;
        private final int rssi;

        private IbeaconInfo(Builder b) {
            this.uuid = b.uuid;
            this.major = b.major;
            this.minor = b.minor;
            this.rssi = b.rssi;
        }

        public static IbeaconInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Builder newBuilder(IbeaconInfo prototype) {
            return new Builder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return new Builder().mergeFrom(this);
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder();
        }

        public static IbeaconInfo parseFrom(byte[] rawBytes) throws InvalidProtocolBufferException {
            return new Builder().mergeFrom(rawBytes).build();
        }

        public String getUuid() {
            return uuid;
        }

        public int getMajor() {
            return major;
        }

        public int getMinor() {
            return minor;
        }

        public int getRssi() {
            return rssi;
        }

        @Override
        public byte[] toByteArray() {
            try {
                java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
                CodedOutputStream out = CodedOutputStream.newInstance(bytes);
                if (uuid != null && !uuid.isEmpty()) {
                    out.writeString(1, uuid);
                }
                if (major != 0) {
                    out.writeInt32(2, major);
                }
                if (minor != 0) {
                    out.writeInt32(3, minor);
                }
                if (rssi != 0) {
                    out.writeInt32(4, rssi);
                }
                out.flush();
                return bytes.toByteArray();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public String toString() {
            return "IbeaconInfo{" +
                    "uuid=" + uuid + ", " + "major=" + major + ", " + "minor=" + minor + ", " + "rssi=" + rssi + "}";
        }

        public static final class Builder implements ChannelHandle.Builder {
            private String uuid = "";
            private int major = 0;
            private int minor = 0;
            private int rssi = 0;

            private Builder() {
            }

            public Builder setUuid(String value) {
                if (value == null) throw new NullPointerException();
                uuid = value;
                return this;
            }

            public String getUuid() {
                return uuid;
            }

            public Builder clearUuid() {
                uuid = "";
                return this;
            }

            public Builder setMajor(int value) {
                major = value;
                return this;
            }

            public int getMajor() {
                return major;
            }

            public Builder clearMajor() {
                major = 0;
                return this;
            }

            public Builder setMinor(int value) {
                minor = value;
                return this;
            }

            public int getMinor() {
                return minor;
            }

            public Builder clearMinor() {
                minor = 0;
                return this;
            }

            public Builder setRssi(int value) {
                rssi = value;
                return this;
            }

            public int getRssi() {
                return rssi;
            }

            public Builder clearRssi() {
                rssi = 0;
                return this;
            }

            public Builder mergeFrom(IbeaconInfo other) {
                if (other == null) return this;
                if (other.uuid != null && !other.uuid.isEmpty()) uuid = other.uuid;
                if (other.major != 0) major = other.major;
                if (other.minor != 0) minor = other.minor;
                if (other.rssi != 0) rssi = other.rssi;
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
                                uuid = in.readString();
                                break;
                            case 16:
                                major = in.readInt32();
                                break;
                            case 24:
                                minor = in.readInt32();
                                break;
                            case 32:
                                rssi = in.readInt32();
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
            public IbeaconInfo build() {
                return new IbeaconInfo(this);
            }
        }
    }

    public static final class PdrInfo implements ChannelHandle {
        private static final PdrInfo DEFAULT_INSTANCE = new Builder().build();

        private final long heading;
        private final long stepLen;

        private PdrInfo(Builder b) {
            this.heading = b.heading;
            this.stepLen = b.stepLen;
        }

        public static PdrInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Builder newBuilder(PdrInfo prototype) {
            return new Builder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return new Builder().mergeFrom(this);
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder();
        }

        public static PdrInfo parseFrom(byte[] rawBytes) throws InvalidProtocolBufferException {
            return new Builder().mergeFrom(rawBytes).build();
        }

        public long getHeading() {
            return heading;
        }

        public long getStepLen() {
            return stepLen;
        }

        @Override
        public byte[] toByteArray() {
            try {
                java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
                CodedOutputStream out = CodedOutputStream.newInstance(bytes);
                if (heading != 0L) {
                    out.writeInt64(1, heading);
                }
                if (stepLen != 0L) {
                    out.writeInt64(2, stepLen);
                }
                out.flush();
                return bytes.toByteArray();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public String toString() {
            return "PdrInfo{" +
                    "heading=" + heading + ", " + "stepLen=" + stepLen + "}";
        }

        public static final class Builder implements ChannelHandle.Builder {
            private long heading = 0L;
            private long stepLen = 0L;

            private Builder() {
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

            public Builder setStepLen(long value) {
                stepLen = value;
                return this;
            }

            public long getStepLen() {
                return stepLen;
            }

            public Builder clearStepLen() {
                stepLen = 0L;
                return this;
            }

            public Builder mergeFrom(PdrInfo other) {
                if (other == null) return this;
                if (other.heading != 0) heading = other.heading;
                if (other.stepLen != 0) stepLen = other.stepLen;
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
                                heading = in.readInt64();
                                break;
                            case 16:
                                stepLen = in.readInt64();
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
            public PdrInfo build() {
                return new PdrInfo(this);
            }
        }
    }

    public static final class PedestrianStatusInfo implements ChannelHandle {
        private static final PedestrianStatusInfo DEFAULT_INSTANCE = new Builder().build();

        private final long clientTime;
        private final int status;

        private PedestrianStatusInfo(Builder b) {
            this.clientTime = b.clientTime;
            this.status = b.status;
        }

        public static PedestrianStatusInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Builder newBuilder(PedestrianStatusInfo prototype) {
            return new Builder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return new Builder().mergeFrom(this);
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder();
        }

        public static PedestrianStatusInfo parseFrom(byte[] rawBytes) throws InvalidProtocolBufferException {
            return new Builder().mergeFrom(rawBytes).build();
        }

        public long getClientTime() {
            return clientTime;
        }

        public int getStatus() {
            return status;
        }

        @Override
        public byte[] toByteArray() {
            try {
                java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
                CodedOutputStream out = CodedOutputStream.newInstance(bytes);
                if (clientTime != 0L) {
                    out.writeInt64(1, clientTime);
                }
                if (status != 0) {
                    out.writeInt32(2, status);
                }
                out.flush();
                return bytes.toByteArray();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public String toString() {
            return "PedestrianStatusInfo{" +
                    "clientTime=" + clientTime + ", " + "status=" + status + "}";
        }

        public static final class Builder implements ChannelHandle.Builder {
            private long clientTime = 0L;
            private int status = 0;

            private Builder() {
            }

            public Builder setClientTime(long value) {
                clientTime = value;
                return this;
            }

            public long getClientTime() {
                return clientTime;
            }

            public Builder clearClientTime() {
                clientTime = 0L;
                return this;
            }

            public Builder setStatus(int value) {
                status = value;
                return this;
            }

            public int getStatus() {
                return status;
            }

            public Builder clearStatus() {
                status = 0;
                return this;
            }

            public Builder mergeFrom(PedestrianStatusInfo other) {
                if (other == null) return this;
                if (other.clientTime != 0) clientTime = other.clientTime;
                if (other.status != 0) status = other.status;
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
                                clientTime = in.readInt64();
                                break;
                            case 16:
                                status = in.readInt32();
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
            public PedestrianStatusInfo build() {
                return new PedestrianStatusInfo(this);
            }
        }
    }
}
