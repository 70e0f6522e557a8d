package com.peldavia.protobuf.col.sensor;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.InvalidProtocolBufferException;

import unnamed.ChannelHandle;

/**
 * Radio samples of a collection path: cells, beacons and Wi-Fi.
 * Messages are written in the protobuf wire format, fields numbered in declaration order.
 */
public final class ColRadio {

    /** Descriptor of the .proto file, set when the embedded descriptor is built. */
    public static Descriptors.FileDescriptor descriptor;

    private ColRadio() {
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static final class BaseStation implements ChannelHandle {
        private static final BaseStation DEFAULT_INSTANCE = new Builder().build();

        private final int bsss;
        private final int cid;
        private final int lac;
        private final int mcc;
        private final int mnc;
        private final long tOffset;

        private BaseStation(Builder b) {
            this.bsss = b.bsss;
            this.cid = b.cid;
            this.lac = b.lac;
            this.mcc = b.mcc;
            this.mnc = b.mnc;
            this.tOffset = b.tOffset;
        }

        public static BaseStation getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Builder newBuilder(BaseStation prototype) {
            return new Builder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return new Builder().mergeFrom(this);
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder();
        }

        public static BaseStation parseFrom(byte[] rawBytes) throws InvalidProtocolBufferException {
            return new Builder().mergeFrom(rawBytes).build();
        }

        public int getBsss() {
            return bsss;
        }

        public int getCid() {
            return cid;
        }

        public int getLac() {
            return lac;
        }

        public int getMcc() {
            return mcc;
        }

        public int getMnc() {
            return mnc;
        }

        public long getTOffset() {
            return tOffset;
        }

        @Override
        public byte[] toByteArray() {
            try {
                java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
                CodedOutputStream out = CodedOutputStream.newInstance(bytes);
                if (bsss != 0) {
                    out.writeInt32(1, bsss);
                }
                if (cid != 0) {
                    out.writeInt32(2, cid);
                }
                if (lac != 0) {
                    out.writeInt32(3, lac);
                }
                if (mcc != 0) {
                    out.writeInt32(4, mcc);
                }
                if (mnc != 0) {
                    out.writeInt32(5, mnc);
                }
                if (tOffset != 0L) {
                    out.writeInt64(6, tOffset);
                }
                out.flush();
                return bytes.toByteArray();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public String toString() {
            return "BaseStation{" +
                    "bsss=" + bsss + ", " + "cid=" + cid + ", " + "lac=" + lac + ", " + "mcc=" + mcc + ", " + "mnc=" + mnc + ", " + "tOffset=" + tOffset + "}";
        }

        public static final class Builder implements ChannelHandle.Builder {
            private int bsss = 0;
            private int cid = 0;
            private int lac = 0;
            private int mcc = 0;
            private int mnc = 0;
            private long tOffset = 0L;

            private Builder() {
            }

            public Builder setBsss(int value) {
                bsss = value;
                return this;
            }

            public int getBsss() {
                return bsss;
            }

            public Builder clearBsss() {
                bsss = 0;
                return this;
            }

            public Builder setCid(int value) {
                cid = value;
                return this;
            }

            public int getCid() {
                return cid;
            }

            public Builder clearCid() {
                cid = 0;
                return this;
            }

            public Builder setLac(int value) {
                lac = value;
                return this;
            }

            public int getLac() {
                return lac;
            }

            public Builder clearLac() {
                lac = 0;
                return this;
            }

            public Builder setMcc(int value) {
                mcc = value;
                return this;
            }

            public int getMcc() {
                return mcc;
            }

            public Builder clearMcc() {
                mcc = 0;
                return this;
            }

            public Builder setMnc(int value) {
                mnc = value;
                return this;
            }

            public int getMnc() {
                return mnc;
            }

            public Builder clearMnc() {
                mnc = 0;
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

            public Builder mergeFrom(BaseStation other) {
                if (other == null) return this;
                if (other.bsss != 0) bsss = other.bsss;
                if (other.cid != 0) cid = other.cid;
                if (other.lac != 0) lac = other.lac;
                if (other.mcc != 0) mcc = other.mcc;
                if (other.mnc != 0) mnc = other.mnc;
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
                                bsss = in.readInt32();
                                break;
                            case 16:
                                cid = in.readInt32();
                                break;
                            case 24:
                                lac = in.readInt32();
                                break;
                            case 32:
                                mcc = in.readInt32();
                                break;
                            case 40:
                                mnc = in.readInt32();
                                break;
                            case 48:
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
            public BaseStation build() {
                return new BaseStation(this);
            }
        }
    }

    public static final class BeaconDevice implements ChannelHandle {
        public static final class BeaconDeviceOther implements ChannelHandle {
            private static final BeaconDeviceOther DEFAULT_INSTANCE = new Builder().build();

            private final int major;
            private final int minor;
            private final int rssi;

            private BeaconDeviceOther(Builder b) {
                this.major = b.major;
                this.minor = b.minor;
                this.rssi = b.rssi;
            }

            public static BeaconDeviceOther getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static Builder newBuilder() {
                return new Builder();
            }

            public static Builder newBuilder(BeaconDeviceOther prototype) {
                return new Builder().mergeFrom(prototype);
            }

            public Builder toBuilder() {
                return new Builder().mergeFrom(this);
            }

            @Override
            public Builder newBuilderForType() {
                return new Builder();
            }

            public static BeaconDeviceOther parseFrom(byte[] rawBytes) throws InvalidProtocolBufferException {
                return new Builder().mergeFrom(rawBytes).build();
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
                    if (major != 0) {
                        out.writeInt32(1, major);
                    }
                    if (minor != 0) {
                        out.writeInt32(2, minor);
                    }
                    if (rssi != 0) {
                        out.writeInt32(3, rssi);
                    }
                    out.flush();
                    return bytes.toByteArray();
                } catch (java.io.IOException e) {
                    throw new IllegalStateException(e);
                }
            }

            @Override
            public String toString() {
                return "BeaconDeviceOther{" +
                        "major=" + major + ", " + "minor=" + minor + ", " + "rssi=" + rssi + "}";
            }

            public static final class Builder implements ChannelHandle.Builder {
                private int major = 0;
                private int minor = 0;
                private int rssi = 0;

                private Builder() {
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

                public Builder mergeFrom(BeaconDeviceOther other) {
                    if (other == null) return this;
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
                                case 8:
                                    major = in.readInt32();
                                    break;
                                case 16:
                                    minor = in.readInt32();
                                    break;
                                case 24:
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
                public BeaconDeviceOther build() {
                    return new BeaconDeviceOther(this);
                }
            }
        }

        private static final BeaconDevice DEFAULT_INSTANCE = new Builder().build();

        private final String uuid;
        private final java.util.List<BeaconDeviceOther> others;

        private BeaconDevice(Builder b) {
            this.uuid = b.uuid;
            this.others = java.util.Collections.unmodifiableList(new java.util.ArrayList<>(b.others));
        }

        public static BeaconDevice getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Builder newBuilder(BeaconDevice prototype) {
            return new Builder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return new Builder().mergeFrom(this);
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder();
        }

        public static BeaconDevice parseFrom(byte[] rawBytes) throws InvalidProtocolBufferException {
            return new Builder().mergeFrom(rawBytes).build();
        }

        public String getUuid() {
            return uuid;
        }

        public java.util.List<BeaconDeviceOther> getOthersList() {
            return others;
        }

        public int getOthersCount() {
            return others.size();
        }

        public BeaconDeviceOther getOthers(int index) {
            return others.get(index);
        }

        @Override
        public byte[] toByteArray() {
            try {
                java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
                CodedOutputStream out = CodedOutputStream.newInstance(bytes);
                if (uuid != null && !uuid.isEmpty()) {
                    out.writeString(1, uuid);
                }
                for (BeaconDeviceOther e : others) {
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
            return "BeaconDevice{" +
                    "uuid=" + uuid + ", " + "others=" + others + "}";
        }

        public static final class Builder implements ChannelHandle.Builder {
            private String uuid = "";
            private final java.util.List<BeaconDeviceOther> others = new java.util.ArrayList<>();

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

            public Builder addOthers(BeaconDeviceOther value) {
                if (value == null) throw new NullPointerException();
                others.add(value);
                return this;
            }

            public Builder addOthers(BeaconDeviceOther.Builder builder) {
                others.add(builder.build());
                return this;
            }

            public Builder addAllOthers(Iterable<? extends BeaconDeviceOther> values) {
                for (BeaconDeviceOther value : values) addOthers(value);
                return this;
            }

            public Builder clearOthers() {
                others.clear();
                return this;
            }

            public java.util.List<BeaconDeviceOther> getOthersList() {
                return java.util.Collections.unmodifiableList(others);
            }

            public int getOthersCount() {
                return others.size();
            }

            public BeaconDeviceOther getOthers(int index) {
                return others.get(index);
            }

            public Builder mergeFrom(BeaconDevice other) {
                if (other == null) return this;
                if (other.uuid != null && !other.uuid.isEmpty()) uuid = other.uuid;
                others.addAll(other.others);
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
                            case 18:
                                others.add(BeaconDeviceOther.parseFrom(in.readByteArray()));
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
            public BeaconDevice build() {
                return new BeaconDevice(this);
            }
        }
    }

    public static final class Beacon implements ChannelHandle {
        private static final Beacon DEFAULT_INSTANCE = new Builder().build();

        private final long tOffset;
        private final java.util.List<BeaconDevice> devices;

        private Beacon(Builder b) {
            this.tOffset = b.tOffset;
            this.devices = java.util.Collections.unmodifiableList(new java.util.ArrayList<>(b.devices));
        }

        public static Beacon getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Builder newBuilder(Beacon prototype) {
            return new Builder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return new Builder().mergeFrom(this);
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder();
        }

        public static Beacon parseFrom(byte[] rawBytes) throws InvalidProtocolBufferException {
            return new Builder().mergeFrom(rawBytes).build();
        }

        public long getTOffset() {
            return tOffset;
        }

        public java.util.List<BeaconDevice> getDevicesList() {
            return devices;
        }

        public int getDevicesCount() {
            return devices.size();
        }

        public BeaconDevice getDevices(int index) {
            return devices.get(index);
        }

        @Override
        public byte[] toByteArray() {
            try {
                java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
                CodedOutputStream out = CodedOutputStream.newInstance(bytes);
                if (tOffset != 0L) {
                    out.writeInt64(1, tOffset);
                }
                for (BeaconDevice e : devices) {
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
            return "Beacon{" +
                    "tOffset=" + tOffset + ", " + "devices=" + devices + "}";
        }

        public static final class Builder implements ChannelHandle.Builder {
            private long tOffset = 0L;
            private final java.util.List<BeaconDevice> devices = new java.util.ArrayList<>();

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

            public Builder addDevices(BeaconDevice value) {
                if (value == null) throw new NullPointerException();
                devices.add(value);
                return this;
            }

            public Builder addDevices(BeaconDevice.Builder builder) {
                devices.add(builder.build());
                return this;
            }

            public Builder addAllDevices(Iterable<? extends BeaconDevice> values) {
                for (BeaconDevice value : values) addDevices(value);
                return this;
            }

            public Builder clearDevices() {
                devices.clear();
                return this;
            }

            public java.util.List<BeaconDevice> getDevicesList() {
                return java.util.Collections.unmodifiableList(devices);
            }

            public int getDevicesCount() {
                return devices.size();
            }

            public BeaconDevice getDevices(int index) {
                return devices.get(index);
            }

            public Builder mergeFrom(Beacon other) {
                if (other == null) return this;
                if (other.tOffset != 0) tOffset = other.tOffset;
                devices.addAll(other.devices);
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
                            case 18:
                                devices.add(BeaconDevice.parseFrom(in.readByteArray()));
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
            public Beacon build() {
                return new Beacon(this);
            }
        }
    }

    public static final class WiFiDevice implements ChannelHandle {
        private static final WiFiDevice DEFAULT_INSTANCE = new Builder().build();

        private final long bssid;
        private final int rssi;
        private final String ssid;
        private final int frequency;

        private WiFiDevice(Builder b) {
            this.bssid = b.bssid;
            this.rssi = b.rssi;
            this.ssid = b.ssid;
            this.frequency = b.frequency;
        }

        public static WiFiDevice getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Builder newBuilder(WiFiDevice prototype) {
            return new Builder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return new Builder().mergeFrom(this);
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder();
        }

        public static WiFiDevice parseFrom(byte[] rawBytes) throws InvalidProtocolBufferException {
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

        public int getFrequency() {
            return frequency;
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
                if (frequency != 0) {
                    out.writeInt32(4, frequency);
                }
                out.flush();
                return bytes.toByteArray();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public String toString() {
            return "WiFiDevice{" +
                    "bssid=" + bssid + ", " + "rssi=" + rssi + ", " + "ssid=" + ssid + ", " + "frequency=" + frequency + "}";
        }

        public static final class Builder implements ChannelHandle.Builder {
            private long bssid = 0L;
            private int rssi = 0;
            private String ssid = "";
            private int frequency = 0;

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

            public Builder setFrequency(int value) {
                frequency = value;
                return this;
            }

            public int getFrequency() {
                return frequency;
            }

            public Builder clearFrequency() {
                frequency = 0;
                return this;
            }

            public Builder mergeFrom(WiFiDevice other) {
                if (other == null) return this;
                if (other.bssid != 0) bssid = other.bssid;
                if (other.rssi != 0) rssi = other.rssi;
                if (other.ssid != null && !other.ssid.isEmpty()) ssid = other.ssid;
                if (other.frequency != 0) frequency = other.frequency;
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
                                frequency = in.readInt32();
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
            public WiFiDevice build() {
                return new WiFiDevice(this);
            }
        }
    }

    public static final class WiFi implements ChannelHandle {
        private static final WiFi DEFAULT_INSTANCE = new Builder().build();

        private final long tOffset;
        private final java.util.List<WiFiDevice> devices;

        private WiFi(Builder b) {
            this.tOffset = b.tOffset;
            this.devices = java.util.Collections.unmodifiableList(new java.util.ArrayList<>(b.devices));
        }

        public static WiFi getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Builder newBuilder(WiFi prototype) {
            return new Builder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return new Builder().mergeFrom(this);
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder();
        }

        public static WiFi parseFrom(byte[] rawBytes) throws InvalidProtocolBufferException {
            return new Builder().mergeFrom(rawBytes).build();
        }

        public long getTOffset() {
            return tOffset;
        }

        public java.util.List<WiFiDevice> getDevicesList() {
            return devices;
        }

        public int getDevicesCount() {
            return devices.size();
        }

        public WiFiDevice getDevices(int index) {
            return devices.get(index);
        }

        @Override
        public byte[] toByteArray() {
            try {
                java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
                CodedOutputStream out = CodedOutputStream.newInstance(bytes);
                if (tOffset != 0L) {
                    out.writeInt64(1, tOffset);
                }
                for (WiFiDevice e : devices) {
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
            return "WiFi{" +
                    "tOffset=" + tOffset + ", " + "devices=" + devices + "}";
        }

        public static final class Builder implements ChannelHandle.Builder {
            private long tOffset = 0L;
            private final java.util.List<WiFiDevice> devices = new java.util.ArrayList<>();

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

            public Builder addDevices(WiFiDevice value) {
                if (value == null) throw new NullPointerException();
                devices.add(value);
                return this;
            }

            public Builder addDevices(WiFiDevice.Builder builder) {
                devices.add(builder.build());
                return this;
            }

            public Builder addAllDevices(Iterable<? extends WiFiDevice> values) {
                for (WiFiDevice value : values) addDevices(value);
                return this;
            }

            public Builder clearDevices() {
                devices.clear();
                return this;
            }

            public java.util.List<WiFiDevice> getDevicesList() {
                return java.util.Collections.unmodifiableList(devices);
            }

            public int getDevicesCount() {
                return devices.size();
            }

            public WiFiDevice getDevices(int index) {
                return devices.get(index);
            }

            public Builder mergeFrom(WiFi other) {
                if (other == null) return this;
                if (other.tOffset != 0) tOffset = other.tOffset;
                devices.addAll(other.devices);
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
                            case 18:
                                devices.add(WiFiDevice.parseFrom(in.readByteArray()));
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
            public WiFi build() {
                return new WiFi(this);
            }
        }
    }
}
