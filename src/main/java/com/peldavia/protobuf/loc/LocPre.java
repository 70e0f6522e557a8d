package com.peldavia.protobuf.loc;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.InvalidProtocolBufferException;

import unnamed.ChannelHandle;

/**
 * Indoor location request and its answer (degrees scaled by 1e10).
 * Messages are written in the protobuf wire format, fields numbered in declaration order.
 */
public final class LocPre {

    /** Descriptor of the .proto file, set when the embedded descriptor is built. */
    public static Descriptors.FileDescriptor descriptor;

    private LocPre() {
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static final class LocPreReq implements ChannelHandle {
        private static final LocPreReq DEFAULT_INSTANCE = new Builder().build();

        private final com.peldavia.protobuf.CofBaseRpc.CofBaseReq baseReq;
        private final long buildId;
        private final long lat;
        private final long lon;
        private final java.util.List<LocSensor.WiFiInfo> wifis;
        private final java.util.List<LocSensor.IbeaconInfo> beacons;
        private final java.util.List<LocSensor.PdrInfo> pdrs;
        private final LocSensor.PedestrianStatusInfo pedestrianStatus;
        private final long clientTime;

        private LocPreReq(Builder b) {
            this.baseReq = b.baseReq;
            this.buildId = b.buildId;
            this.lat = b.lat;
            this.lon = b.lon;
            this.wifis = java.util.Collections.unmodifiableList(new java.util.ArrayList<>(b.wifis));
            this.beacons = java.util.Collections.unmodifiableList(new java.util.ArrayList<>(b.beacons));
            this.pdrs = java.util.Collections.unmodifiableList(new java.util.ArrayList<>(b.pdrs));
            this.pedestrianStatus = b.pedestrianStatus;
            this.clientTime = b.clientTime;
        }

        public static LocPreReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Builder newBuilder(LocPreReq prototype) {
            return new Builder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return new Builder().mergeFrom(this);
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder();
        }

        public static LocPreReq parseFrom(byte[] rawBytes) throws InvalidProtocolBufferException {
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

        public long getLat() {
            return lat;
        }

        public long getLon() {
            return lon;
        }

        public java.util.List<LocSensor.WiFiInfo> getWifisList() {
            return wifis;
        }

        public int getWifisCount() {
            return wifis.size();
        }

        public LocSensor.WiFiInfo getWifis(int index) {
            return wifis.get(index);
        }

        public java.util.List<LocSensor.IbeaconInfo> getBeaconsList() {
            return beacons;
        }

        public int getBeaconsCount() {
            return beacons.size();
        }

        public LocSensor.IbeaconInfo getBeacons(int index) {
            return beacons.get(index);
        }

        public java.util.List<LocSensor.PdrInfo> getPdrsList() {
            return pdrs;
        }

        public int getPdrsCount() {
            return pdrs.size();
        }

        public LocSensor.PdrInfo getPdrs(int index) {
            return pdrs.get(index);
        }

        public boolean hasPedestrianStatus() {
            return pedestrianStatus != null;
        }

        public LocSensor.PedestrianStatusInfo getPedestrianStatus() {
            return pedestrianStatus == null ? LocSensor.PedestrianStatusInfo.getDefaultInstance() : pedestrianStatus;
        }

        public long getClientTime() {
            return clientTime;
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
                if (lat != 0L) {
                    out.writeInt64(3, lat);
                }
                if (lon != 0L) {
                    out.writeInt64(4, lon);
                }
                for (LocSensor.WiFiInfo e : wifis) {
                    out.writeByteArray(5, e.toByteArray());
                }
                for (LocSensor.IbeaconInfo e : beacons) {
                    out.writeByteArray(6, e.toByteArray());
                }
                for (LocSensor.PdrInfo e : pdrs) {
                    out.writeByteArray(7, e.toByteArray());
                }
                if (pedestrianStatus != null) {
                    out.writeByteArray(8, pedestrianStatus.toByteArray());
                }
                if (clientTime != 0L) {
                    out.writeInt64(9, clientTime);
                }
                out.flush();
                return bytes.toByteArray();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public String toString() {
            return "LocPreReq{" +
                    "baseReq=" + baseReq + ", " + "buildId=" + buildId + ", " + "lat=" + lat + ", " + "lon=" + lon + ", " + "wifis=" + wifis + ", " + "beacons=" + beacons + ", " + "pdrs=" + pdrs + ", " + "pedestrianStatus=" + pedestrianStatus + ", " + "clientTime=" + clientTime + "}";
        }

        public static final class Builder implements ChannelHandle.Builder {
            private com.peldavia.protobuf.CofBaseRpc.CofBaseReq baseReq = null;
            private long buildId = 0L;
            private long lat = 0L;
            private long lon = 0L;
            private final java.util.List<LocSensor.WiFiInfo> wifis = new java.util.ArrayList<>();
            private final java.util.List<LocSensor.IbeaconInfo> beacons = new java.util.ArrayList<>();
            private final java.util.List<LocSensor.PdrInfo> pdrs = new java.util.ArrayList<>();
            private LocSensor.PedestrianStatusInfo pedestrianStatus = null;
            private long clientTime = 0L;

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

            public Builder addWifis(LocSensor.WiFiInfo value) {
                if (value == null) throw new NullPointerException();
                wifis.add(value);
                return this;
            }

            public Builder addWifis(LocSensor.WiFiInfo.Builder builder) {
                wifis.add(builder.build());
                return this;
            }

            public Builder addAllWifis(Iterable<? extends LocSensor.WiFiInfo> values) {
                for (LocSensor.WiFiInfo value : values) addWifis(value);
                return this;
            }

            public Builder clearWifis() {
                wifis.clear();
                return this;
            }

            public java.util.List<LocSensor.WiFiInfo> getWifisList() {
                return java.util.Collections.unmodifiableList(wifis);
            }

            public int getWifisCount() {
                return wifis.size();
            }

            public LocSensor.WiFiInfo getWifis(int index) {
                return wifis.get(index);
            }

            public Builder addBeacons(LocSensor.IbeaconInfo value) {
                if (value == null) throw new NullPointerException();
                beacons.add(value);
                return this;
            }

            public Builder addBeacons(LocSensor.IbeaconInfo.Builder builder) {
                beacons.add(builder.build());
                return this;
            }

            public Builder addAllBeacons(Iterable<? extends LocSensor.IbeaconInfo> values) {
                for (LocSensor.IbeaconInfo value : values) addBeacons(value);
                return this;
            }

            public Builder clearBeacons() {
                beacons.clear();
                return this;
            }

            public java.util.List<LocSensor.IbeaconInfo> getBeaconsList() {
                return java.util.Collections.unmodifiableList(beacons);
            }

            public int getBeaconsCount() {
                return beacons.size();
            }

            public LocSensor.IbeaconInfo getBeacons(int index) {
                return beacons.get(index);
            }

            public Builder addPdrs(LocSensor.PdrInfo value) {
                if (value == null) throw new NullPointerException();
                pdrs.add(value);
                return this;
            }

            public Builder addPdrs(LocSensor.PdrInfo.Builder builder) {
                pdrs.add(builder.build());
                return this;
            }

            public Builder addAllPdrs(Iterable<? extends LocSensor.PdrInfo> values) {
                for (LocSensor.PdrInfo value : values) addPdrs(value);
                return this;
            }

            public Builder clearPdrs() {
                pdrs.clear();
                return this;
            }

            public java.util.List<LocSensor.PdrInfo> getPdrsList() {
                return java.util.Collections.unmodifiableList(pdrs);
            }

            public int getPdrsCount() {
                return pdrs.size();
            }

            public LocSensor.PdrInfo getPdrs(int index) {
                return pdrs.get(index);
            }

            public Builder setPedestrianStatus(LocSensor.PedestrianStatusInfo value) {
                if (value == null) throw new NullPointerException();
                pedestrianStatus = value;
                return this;
            }

            public Builder setPedestrianStatus(LocSensor.PedestrianStatusInfo.Builder builder) {
                pedestrianStatus = builder.build();
                return this;
            }

            public boolean hasPedestrianStatus() {
                return pedestrianStatus != null;
            }

            public LocSensor.PedestrianStatusInfo getPedestrianStatus() {
                return pedestrianStatus == null ? LocSensor.PedestrianStatusInfo.getDefaultInstance() : pedestrianStatus;
            }

            public Builder clearPedestrianStatus() {
                pedestrianStatus = null;
                return this;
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

            public Builder mergeFrom(LocPreReq other) {
                if (other == null) return this;
                if (other.baseReq != null) baseReq = baseReq == null ? other.baseReq : baseReq.toBuilder().mergeFrom(other.baseReq).build();
                if (other.buildId != 0) buildId = other.buildId;
                if (other.lat != 0) lat = other.lat;
                if (other.lon != 0) lon = other.lon;
                wifis.addAll(other.wifis);
                beacons.addAll(other.beacons);
                pdrs.addAll(other.pdrs);
                if (other.pedestrianStatus != null) pedestrianStatus = pedestrianStatus == null ? other.pedestrianStatus : pedestrianStatus.toBuilder().mergeFrom(other.pedestrianStatus).build();
                if (other.clientTime != 0) clientTime = other.clientTime;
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
                                lat = in.readInt64();
                                break;
                            case 32:
                                lon = in.readInt64();
                                break;
                            case 42:
                                wifis.add(LocSensor.WiFiInfo.parseFrom(in.readByteArray()));
                                break;
                            case 50:
                                beacons.add(LocSensor.IbeaconInfo.parseFrom(in.readByteArray()));
                                break;
                            case 58:
                                pdrs.add(LocSensor.PdrInfo.parseFrom(in.readByteArray()));
                                break;
                            case 66:
                                pedestrianStatus = LocSensor.PedestrianStatusInfo.parseFrom(in.readByteArray());
                                break;
                            case 72:
                                clientTime = in.readInt64();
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
            public LocPreReq build() {
                return new LocPreReq(this);
            }
        }
    }

    public static final class LocPreRes implements ChannelHandle {
        private static final LocPreRes DEFAULT_INSTANCE = new Builder().build();

        private final com.peldavia.protobuf.CofBaseRpc.CofBaseRes baseRes;
        private final long buildId;
        private final int floorId;
        private final long lat;
        private final long lon;
        private final int accuracy;

        private LocPreRes(Builder b) {
            this.baseRes = b.baseRes;
            this.buildId = b.buildId;
            this.floorId = b.floorId;
            this.lat = b.lat;
            this.lon = b.lon;
            this.accuracy = b.accuracy;
        }

        public static LocPreRes getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Builder newBuilder(LocPreRes prototype) {
            return new Builder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return new Builder().mergeFrom(this);
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder();
        }

        public static LocPreRes parseFrom(byte[] rawBytes) throws InvalidProtocolBufferException {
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

        public int getFloorId() {
            return floorId;
        }

        public long getLat() {
            return lat;
        }

        public long getLon() {
            return lon;
        }

        public int getAccuracy() {
            return accuracy;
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
                if (floorId != 0) {
                    out.writeInt32(3, floorId);
                }
                if (lat != 0L) {
                    out.writeInt64(4, lat);
                }
                if (lon != 0L) {
                    out.writeInt64(5, lon);
                }
                if (accuracy != 0) {
                    out.writeInt32(6, accuracy);
                }
                out.flush();
                return bytes.toByteArray();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public String toString() {
            return "LocPreRes{" +
                    "baseRes=" + baseRes + ", " + "buildId=" + buildId + ", " + "floorId=" + floorId + ", " + "lat=" + lat + ", " + "lon=" + lon + ", " + "accuracy=" + accuracy + "}";
        }

        public static final class Builder implements ChannelHandle.Builder {
            private com.peldavia.protobuf.CofBaseRpc.CofBaseRes baseRes = null;
            private long buildId = 0L;
            private int floorId = 0;
            private long lat = 0L;
            private long lon = 0L;
            private int accuracy = 0;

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

            public Builder setAccuracy(int value) {
                accuracy = value;
                return this;
            }

            public int getAccuracy() {
                return accuracy;
            }

            public Builder clearAccuracy() {
                accuracy = 0;
                return this;
            }

            public Builder mergeFrom(LocPreRes other) {
                if (other == null) return this;
                if (other.baseRes != null) baseRes = baseRes == null ? other.baseRes : baseRes.toBuilder().mergeFrom(other.baseRes).build();
                if (other.buildId != 0) buildId = other.buildId;
                if (other.floorId != 0) floorId = other.floorId;
                if (other.lat != 0) lat = other.lat;
                if (other.lon != 0) lon = other.lon;
                if (other.accuracy != 0) accuracy = other.accuracy;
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
                                floorId = in.readInt32();
                                break;
                            case 32:
                                lat = in.readInt64();
                                break;
                            case 40:
                                lon = in.readInt64();
                                break;
                            case 48:
                                accuracy = in.readInt32();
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
            public LocPreRes build() {
                return new LocPreRes(this);
            }
        }
    }
}
