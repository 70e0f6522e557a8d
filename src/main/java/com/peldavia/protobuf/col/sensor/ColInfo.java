package com.peldavia.protobuf.col.sensor;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.InvalidProtocolBufferException;

import unnamed.ChannelHandle;

/**
 * Upload of the sensor data of one collection path.
 * Messages are written in the protobuf wire format, fields numbered in declaration order.
 */
public final class ColInfo {

    /** Descriptor of the .proto file, set when the embedded descriptor is built. */
    public static Descriptors.FileDescriptor descriptor;

    private ColInfo() {
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static final class PathSensorData implements ChannelHandle {
        private static final PathSensorData DEFAULT_INSTANCE = new Builder().build();

        private final java.util.List<ColSensor.Accelerometer> accelerometers;
        private final java.util.List<ColSensor.Attitude> attitudes;
        private final java.util.List<ColRadio.BaseStation> baseStations;
        private final java.util.List<ColRadio.Beacon> beacons;
        private final java.util.List<ColSensor.Gravity> gravitys;
        private final java.util.List<ColSensor.Gyroscope> gyroscopes;
        private final java.util.List<ColSensor.Heading> headings;
        private final java.util.List<ColSensor.Magnetometer> magnetometers;
        private final java.util.List<ColPoint.PathPoint> pathPoints;
        private final java.util.List<ColSensor.Barometer> barometers;
        private final java.util.List<ColRadio.WiFi> wifis;

        private PathSensorData(Builder b) {
            this.accelerometers = java.util.Collections.unmodifiableList(new java.util.ArrayList<>(b.accelerometers));
            this.attitudes = java.util.Collections.unmodifiableList(new java.util.ArrayList<>(b.attitudes));
            this.baseStations = java.util.Collections.unmodifiableList(new java.util.ArrayList<>(b.baseStations));
            this.beacons = java.util.Collections.unmodifiableList(new java.util.ArrayList<>(b.beacons));
            this.gravitys = java.util.Collections.unmodifiableList(new java.util.ArrayList<>(b.gravitys));
            this.gyroscopes = java.util.Collections.unmodifiableList(new java.util.ArrayList<>(b.gyroscopes));
            this.headings = java.util.Collections.unmodifiableList(new java.util.ArrayList<>(b.headings));
            this.magnetometers = java.util.Collections.unmodifiableList(new java.util.ArrayList<>(b.magnetometers));
            this.pathPoints = java.util.Collections.unmodifiableList(new java.util.ArrayList<>(b.pathPoints));
            this.barometers = java.util.Collections.unmodifiableList(new java.util.ArrayList<>(b.barometers));
            this.wifis = java.util.Collections.unmodifiableList(new java.util.ArrayList<>(b.wifis));
        }

        public static PathSensorData getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Builder newBuilder(PathSensorData prototype) {
            return new Builder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return new Builder().mergeFrom(this);
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder();
        }

        public static PathSensorData parseFrom(byte[] rawBytes) throws InvalidProtocolBufferException {
            return new Builder().mergeFrom(rawBytes).build();
        }

        public java.util.List<ColSensor.Accelerometer> getAccelerometersList() {
            return accelerometers;
        }

        public int getAccelerometersCount() {
            return accelerometers.size();
        }

        public ColSensor.Accelerometer getAccelerometers(int index) {
            return accelerometers.get(index);
        }

        public java.util.List<ColSensor.Attitude> getAttitudesList() {
            return attitudes;
        }

        public int getAttitudesCount() {
            return attitudes.size();
        }

        public ColSensor.Attitude getAttitudes(int index) {
            return attitudes.get(index);
        }

        public java.util.List<ColRadio.BaseStation> getBaseStationsList() {
            return baseStations;
        }

        public int getBaseStationsCount() {
            return baseStations.size();
        }

        public ColRadio.BaseStation getBaseStations(int index) {
            return baseStations.get(index);
        }

        public java.util.List<ColRadio.Beacon> getBeaconsList() {
            return beacons;
        }

        public int getBeaconsCount() {
            return beacons.size();
        }

        public ColRadio.Beacon getBeacons(int index) {
            return beacons.get(index);
        }

        public java.util.List<ColSensor.Gravity> getGravitysList() {
            return gravitys;
        }

        public int getGravitysCount() {
            return gravitys.size();
        }

        public ColSensor.Gravity getGravitys(int index) {
            return gravitys.get(index);
        }

        public java.util.List<ColSensor.Gyroscope> getGyroscopesList() {
            return gyroscopes;
        }

        public int getGyroscopesCount() {
            return gyroscopes.size();
        }

        public ColSensor.Gyroscope getGyroscopes(int index) {
            return gyroscopes.get(index);
        }

        public java.util.List<ColSensor.Heading> getHeadingsList() {
            return headings;
        }

        public int getHeadingsCount() {
            return headings.size();
        }

        public ColSensor.Heading getHeadings(int index) {
            return headings.get(index);
        }

        public java.util.List<ColSensor.Magnetometer> getMagnetometersList() {
            return magnetometers;
        }

        public int getMagnetometersCount() {
            return magnetometers.size();
        }

        public ColSensor.Magnetometer getMagnetometers(int index) {
            return magnetometers.get(index);
        }

        public java.util.List<ColPoint.PathPoint> getPathPointsList() {
            return pathPoints;
        }

        public int getPathPointsCount() {
            return pathPoints.size();
        }

        public ColPoint.PathPoint getPathPoints(int index) {
            return pathPoints.get(index);
        }

        public java.util.List<ColSensor.Barometer> getBarometersList() {
            return barometers;
        }

        public int getBarometersCount() {
            return barometers.size();
        }

        public ColSensor.Barometer getBarometers(int index) {
            return barometers.get(index);
        }

        public java.util.List<ColRadio.WiFi> getWifisList() {
            return wifis;
        }

        public int getWifisCount() {
            return wifis.size();
        }

        public ColRadio.WiFi getWifis(int index) {
            return wifis.get(index);
        }

        @Override
        public byte[] toByteArray() {
            try {
                java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
                CodedOutputStream out = CodedOutputStream.newInstance(bytes);
                for (ColSensor.Accelerometer e : accelerometers) {
                    out.writeByteArray(1, e.toByteArray());
                }
                for (ColSensor.Attitude e : attitudes) {
                    out.writeByteArray(2, e.toByteArray());
                }
                for (ColRadio.BaseStation e : baseStations) {
                    out.writeByteArray(3, e.toByteArray());
                }
                for (ColRadio.Beacon e : beacons) {
                    out.writeByteArray(4, e.toByteArray());
                }
                for (ColSensor.Gravity e : gravitys) {
                    out.writeByteArray(5, e.toByteArray());
                }
                for (ColSensor.Gyroscope e : gyroscopes) {
                    out.writeByteArray(6, e.toByteArray());
                }
                for (ColSensor.Heading e : headings) {
                    out.writeByteArray(7, e.toByteArray());
                }
                for (ColSensor.Magnetometer e : magnetometers) {
                    out.writeByteArray(8, e.toByteArray());
                }
                for (ColPoint.PathPoint e : pathPoints) {
                    out.writeByteArray(9, e.toByteArray());
                }
                for (ColSensor.Barometer e : barometers) {
                    out.writeByteArray(10, e.toByteArray());
                }
                for (ColRadio.WiFi e : wifis) {
                    out.writeByteArray(11, e.toByteArray());
                }
                out.flush();
                return bytes.toByteArray();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public String toString() {
            return "PathSensorData{" +
                    "accelerometers=" + accelerometers + ", " + "attitudes=" + attitudes + ", " + "baseStations=" + baseStations + ", " + "beacons=" + beacons + ", " + "gravitys=" + gravitys + ", " + "gyroscopes=" + gyroscopes + ", " + "headings=" + headings + ", " + "magnetometers=" + magnetometers + ", " + "pathPoints=" + pathPoints + ", " + "barometers=" + barometers + ", " + "wifis=" + wifis + "}";
        }

        public static final class Builder implements ChannelHandle.Builder {
            private final java.util.List<ColSensor.Accelerometer> accelerometers = new java.util.ArrayList<>();
            private final java.util.List<ColSensor.Attitude> attitudes = new java.util.ArrayList<>();
            private final java.util.List<ColRadio.BaseStation> baseStations = new java.util.ArrayList<>();
            private final java.util.List<ColRadio.Beacon> beacons = new java.util.ArrayList<>();
            private final java.util.List<ColSensor.Gravity> gravitys = new java.util.ArrayList<>();
            private final java.util.List<ColSensor.Gyroscope> gyroscopes = new java.util.ArrayList<>();
            private final java.util.List<ColSensor.Heading> headings = new java.util.ArrayList<>();
            private final java.util.List<ColSensor.Magnetometer> magnetometers = new java.util.ArrayList<>();
            private final java.util.List<ColPoint.PathPoint> pathPoints = new java.util.ArrayList<>();
            private final java.util.List<ColSensor.Barometer> barometers = new java.util.ArrayList<>();
            private final java.util.List<ColRadio.WiFi> wifis = new java.util.ArrayList<>();

            private Builder() {
            }

            public Builder addAccelerometers(ColSensor.Accelerometer value) {
                if (value == null) throw new NullPointerException();
                accelerometers.add(value);
                return this;
            }

            public Builder addAccelerometers(ColSensor.Accelerometer.Builder builder) {
                accelerometers.add(builder.build());
                return this;
            }

            public Builder addAllAccelerometers(Iterable<? extends ColSensor.Accelerometer> values) {
                for (ColSensor.Accelerometer value : values) addAccelerometers(value);
                return this;
            }

            public Builder clearAccelerometers() {
                accelerometers.clear();
                return this;
            }

            public java.util.List<ColSensor.Accelerometer> getAccelerometersList() {
                return java.util.Collections.unmodifiableList(accelerometers);
            }

            public int getAccelerometersCount() {
                return accelerometers.size();
            }

            public ColSensor.Accelerometer getAccelerometers(int index) {
                return accelerometers.get(index);
            }

            public Builder addAttitudes(ColSensor.Attitude value) {
                if (value == null) throw new NullPointerException();
                attitudes.add(value);
                return this;
            }

            public Builder addAttitudes(ColSensor.Attitude.Builder builder) {
                attitudes.add(builder.build());
                return this;
            }

            public Builder addAllAttitudes(Iterable<? extends ColSensor.Attitude> values) {
                for (ColSensor.Attitude value : values) addAttitudes(value);
                return this;
            }

            public Builder clearAttitudes() {
                attitudes.clear();
                return this;
            }

            public java.util.List<ColSensor.Attitude> getAttitudesList() {
                return java.util.Collections.unmodifiableList(attitudes);
            }

            public int getAttitudesCount() {
                return attitudes.size();
            }

            public ColSensor.Attitude getAttitudes(int index) {
                return attitudes.get(index);
            }

            public Builder addBaseStations(ColRadio.BaseStation value) {
                if (value == null) throw new NullPointerException();
                baseStations.add(value);
                return this;
            }

            public Builder addBaseStations(ColRadio.BaseStation.Builder builder) {
                baseStations.add(builder.build());
                return this;
            }

            public Builder addAllBaseStations(Iterable<? extends ColRadio.BaseStation> values) {
                for (ColRadio.BaseStation value : values) addBaseStations(value);
                return this;
            }

            public Builder clearBaseStations() {
                baseStations.clear();
                return this;
            }

            public java.util.List<ColRadio.BaseStation> getBaseStationsList() {
                return java.util.Collections.unmodifiableList(baseStations);
            }

            public int getBaseStationsCount() {
                return baseStations.size();
            }

            public ColRadio.BaseStation getBaseStations(int index) {
                return baseStations.get(index);
            }

            public Builder addBeacons(ColRadio.Beacon value) {
                if (value == null) throw new NullPointerException();
                beacons.add(value);
                return this;
            }

            public Builder addBeacons(ColRadio.Beacon.Builder builder) {
                beacons.add(builder.build());
                return this;
            }

            public Builder addAllBeacons(Iterable<? extends ColRadio.Beacon> values) {
                for (ColRadio.Beacon value : values) addBeacons(value);
                return this;
            }

            public Builder clearBeacons() {
                beacons.clear();
                return this;
            }

            public java.util.List<ColRadio.Beacon> getBeaconsList() {
                return java.util.Collections.unmodifiableList(beacons);
            }

            public int getBeaconsCount() {
                return beacons.size();
            }

            public ColRadio.Beacon getBeacons(int index) {
                return beacons.get(index);
            }

            public Builder addGravitys(ColSensor.Gravity value) {
                if (value == null) throw new NullPointerException();
                gravitys.add(value);
                return this;
            }

            public Builder addGravitys(ColSensor.Gravity.Builder builder) {
                gravitys.add(builder.build());
                return this;
            }

            public Builder addAllGravitys(Iterable<? extends ColSensor.Gravity> values) {
                for (ColSensor.Gravity value : values) addGravitys(value);
                return this;
            }

            public Builder clearGravitys() {
                gravitys.clear();
                return this;
            }

            public java.util.List<ColSensor.Gravity> getGravitysList() {
                return java.util.Collections.unmodifiableList(gravitys);
            }

            public int getGravitysCount() {
                return gravitys.size();
            }

            public ColSensor.Gravity getGravitys(int index) {
                return gravitys.get(index);
            }

            public Builder addGyroscopes(ColSensor.Gyroscope value) {
                if (value == null) throw new NullPointerException();
                gyroscopes.add(value);
                return this;
            }

            public Builder addGyroscopes(ColSensor.Gyroscope.Builder builder) {
                gyroscopes.add(builder.build());
                return this;
            }

            public Builder addAllGyroscopes(Iterable<? extends ColSensor.Gyroscope> values) {
                for (ColSensor.Gyroscope value : values) addGyroscopes(value);
                return this;
            }

            public Builder clearGyroscopes() {
                gyroscopes.clear();
                return this;
            }

            public java.util.List<ColSensor.Gyroscope> getGyroscopesList() {
                return java.util.Collections.unmodifiableList(gyroscopes);
            }

            public int getGyroscopesCount() {
                return gyroscopes.size();
            }

            public ColSensor.Gyroscope getGyroscopes(int index) {
                return gyroscopes.get(index);
            }

            public Builder addHeadings(ColSensor.Heading value) {
                if (value == null) throw new NullPointerException();
                headings.add(value);
                return this;
            }

            public Builder addHeadings(ColSensor.Heading.Builder builder) {
                headings.add(builder.build());
                return this;
            }

            public Builder addAllHeadings(Iterable<? extends ColSensor.Heading> values) {
                for (ColSensor.Heading value : values) addHeadings(value);
                return this;
            }

            public Builder clearHeadings() {
                headings.clear();
                return this;
            }

            public java.util.List<ColSensor.Heading> getHeadingsList() {
                return java.util.Collections.unmodifiableList(headings);
            }

            public int getHeadingsCount() {
                return headings.size();
            }

            public ColSensor.Heading getHeadings(int index) {
                return headings.get(index);
            }

            public Builder addMagnetometers(ColSensor.Magnetometer value) {
                if (value == null) throw new NullPointerException();
                magnetometers.add(value);
                return this;
            }

            public Builder addMagnetometers(ColSensor.Magnetometer.Builder builder) {
                magnetometers.add(builder.build());
                return this;
            }

            public Builder addAllMagnetometers(Iterable<? extends ColSensor.Magnetometer> values) {
                for (ColSensor.Magnetometer value : values) addMagnetometers(value);
                return this;
            }

            public Builder clearMagnetometers() {
                magnetometers.clear();
                return this;
            }

            public java.util.List<ColSensor.Magnetometer> getMagnetometersList() {
                return java.util.Collections.unmodifiableList(magnetometers);
            }

            public int getMagnetometersCount() {
                return magnetometers.size();
            }

            public ColSensor.Magnetometer getMagnetometers(int index) {
                return magnetometers.get(index);
            }

            public Builder addPathPoints(ColPoint.PathPoint value) {
                if (value == null) throw new NullPointerException();
                pathPoints.add(value);
                return this;
            }

            public Builder addPathPoints(ColPoint.PathPoint.Builder builder) {
                pathPoints.add(builder.build());
                return this;
            }

            public Builder addAllPathPoints(Iterable<? extends ColPoint.PathPoint> values) {
                for (ColPoint.PathPoint value : values) addPathPoints(value);
                return this;
            }

            public Builder clearPathPoints() {
                pathPoints.clear();
                return this;
            }

            public java.util.List<ColPoint.PathPoint> getPathPointsList() {
                return java.util.Collections.unmodifiableList(pathPoints);
            }

            public int getPathPointsCount() {
                return pathPoints.size();
            }

            public ColPoint.PathPoint getPathPoints(int index) {
                return pathPoints.get(index);
            }

            public Builder addBarometers(ColSensor.Barometer value) {
                if (value == null) throw new NullPointerException();
                barometers.add(value);
                return this;
            }

            public Builder addBarometers(ColSensor.Barometer.Builder builder) {
                barometers.add(builder.build());
                return this;
            }

            public Builder addAllBarometers(Iterable<? extends ColSensor.Barometer> values) {
                for (ColSensor.Barometer value : values) addBarometers(value);
                return this;
            }

            public Builder clearBarometers() {
                barometers.clear();
                return this;
            }

            public java.util.List<ColSensor.Barometer> getBarometersList() {
                return java.util.Collections.unmodifiableList(barometers);
            }

            public int getBarometersCount() {
                return barometers.size();
            }

            public ColSensor.Barometer getBarometers(int index) {
                return barometers.get(index);
            }

            public Builder addWifis(ColRadio.WiFi value) {
                if (value == null) throw new NullPointerException();
                wifis.add(value);
                return this;
            }

            public Builder addWifis(ColRadio.WiFi.Builder builder) {
                wifis.add(builder.build());
                return this;
            }

            public Builder addAllWifis(Iterable<? extends ColRadio.WiFi> values) {
                for (ColRadio.WiFi value : values) addWifis(value);
                return this;
            }

            public Builder clearWifis() {
                wifis.clear();
                return this;
            }

            public java.util.List<ColRadio.WiFi> getWifisList() {
                return java.util.Collections.unmodifiableList(wifis);
            }

            public int getWifisCount() {
                return wifis.size();
            }

            public ColRadio.WiFi getWifis(int index) {
                return wifis.get(index);
            }

            public Builder mergeFrom(PathSensorData other) {
                if (other == null) return this;
                accelerometers.addAll(other.accelerometers);
                attitudes.addAll(other.attitudes);
                baseStations.addAll(other.baseStations);
                beacons.addAll(other.beacons);
                gravitys.addAll(other.gravitys);
                gyroscopes.addAll(other.gyroscopes);
                headings.addAll(other.headings);
                magnetometers.addAll(other.magnetometers);
                pathPoints.addAll(other.pathPoints);
                barometers.addAll(other.barometers);
                wifis.addAll(other.wifis);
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
                                accelerometers.add(ColSensor.Accelerometer.parseFrom(in.readByteArray()));
                                break;
                            case 18:
                                attitudes.add(ColSensor.Attitude.parseFrom(in.readByteArray()));
                                break;
                            case 26:
                                baseStations.add(ColRadio.BaseStation.parseFrom(in.readByteArray()));
                                break;
                            case 34:
                                beacons.add(ColRadio.Beacon.parseFrom(in.readByteArray()));
                                break;
                            case 42:
                                gravitys.add(ColSensor.Gravity.parseFrom(in.readByteArray()));
                                break;
                            case 50:
                                gyroscopes.add(ColSensor.Gyroscope.parseFrom(in.readByteArray()));
                                break;
                            case 58:
                                headings.add(ColSensor.Heading.parseFrom(in.readByteArray()));
                                break;
                            case 66:
                                magnetometers.add(ColSensor.Magnetometer.parseFrom(in.readByteArray()));
                                break;
                            case 74:
                                pathPoints.add(ColPoint.PathPoint.parseFrom(in.readByteArray()));
                                break;
                            case 82:
                                barometers.add(ColSensor.Barometer.parseFrom(in.readByteArray()));
                                break;
                            case 90:
                                wifis.add(ColRadio.WiFi.parseFrom(in.readByteArray()));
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
            public PathSensorData build() {
                return new PathSensorData(this);
            }
        }
    }

    public static final class ColInfoReq implements ChannelHandle {
        private static final ColInfoReq DEFAULT_INSTANCE = new Builder().build();

        private final com.peldavia.protobuf.CofBaseRpc.CofBaseReq baseReq;
        private final long buildId;
        private final int floorId;
        private final PathSensorData data;

        private ColInfoReq(Builder b) {
            this.baseReq = b.baseReq;
            this.buildId = b.buildId;
            this.floorId = b.floorId;
            this.data = b.data;
        }

        public static ColInfoReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Builder newBuilder(ColInfoReq prototype) {
            return new Builder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return new Builder().mergeFrom(this);
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder();
        }

        public static ColInfoReq parseFrom(byte[] rawBytes) throws InvalidProtocolBufferException {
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

        public boolean hasData() {
            return data != null;
        }

        public PathSensorData getData() {
            return data == null ? PathSensorData.getDefaultInstance() : data;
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
                if (data != null) {
                    out.writeByteArray(4, data.toByteArray());
                }
                out.flush();
                return bytes.toByteArray();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public String toString() {
            return "ColInfoReq{" +
                    "baseReq=" + baseReq + ", " + "buildId=" + buildId + ", " + "floorId=" + floorId + ", " + "data=" + data + "}";
        }

        public static final class Builder implements ChannelHandle.Builder {
            private com.peldavia.protobuf.CofBaseRpc.CofBaseReq baseReq = null;
            private long buildId = 0L;
            private int floorId = 0;
            private PathSensorData data = null;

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

            public Builder setData(PathSensorData value) {
                if (value == null) throw new NullPointerException();
                data = value;
                return this;
            }

            public Builder setData(PathSensorData.Builder builder) {
                data = builder.build();
                return this;
            }

            public boolean hasData() {
                return data != null;
            }

            public PathSensorData getData() {
                return data == null ? PathSensorData.getDefaultInstance() : data;
            }

            public Builder clearData() {
                data = null;
                return this;
            }

            public Builder mergeFrom(ColInfoReq other) {
                if (other == null) return this;
                if (other.baseReq != null) baseReq = baseReq == null ? other.baseReq : baseReq.toBuilder().mergeFrom(other.baseReq).build();
                if (other.buildId != 0) buildId = other.buildId;
                if (other.floorId != 0) floorId = other.floorId;
                if (other.data != null) data = data == null ? other.data : data.toBuilder().mergeFrom(other.data).build();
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
                            case 34:
                                data = PathSensorData.parseFrom(in.readByteArray());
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
            public ColInfoReq build() {
                return new ColInfoReq(this);
            }
        }
    }

    public static final class ColInfoRes implements ChannelHandle {
        private static final ColInfoRes DEFAULT_INSTANCE = new Builder().build();

        private final com.peldavia.protobuf.CofBaseRpc.CofBaseRes baseRes;
        private final long pathId;

        private ColInfoRes(Builder b) {
            this.baseRes = b.baseRes;
            this.pathId = b.pathId;
        }

        public static ColInfoRes getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Builder newBuilder(ColInfoRes prototype) {
            return new Builder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return new Builder().mergeFrom(this);
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder();
        }

        public static ColInfoRes parseFrom(byte[] rawBytes) throws InvalidProtocolBufferException {
            return new Builder().mergeFrom(rawBytes).build();
        }

        public boolean hasBaseRes() {
            return baseRes != null;
        }

        public com.peldavia.protobuf.CofBaseRpc.CofBaseRes getBaseRes() {
            return baseRes == null ? com.peldavia.protobuf.CofBaseRpc.CofBaseRes.getDefaultInstance() : baseRes;
        }

        public long getPathId() {
            return pathId;
        }

        @Override
        public byte[] toByteArray() {
            try {
                java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
                CodedOutputStream out = CodedOutputStream.newInstance(bytes);
                if (baseRes != null) {
                    out.writeByteArray(1, baseRes.toByteArray());
                }
                if (pathId != 0L) {
                    out.writeInt64(2, pathId);
                }
                out.flush();
                return bytes.toByteArray();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public String toString() {
            return "ColInfoRes{" +
                    "baseRes=" + baseRes + ", " + "pathId=" + pathId + "}";
        }

        public static final class Builder implements ChannelHandle.Builder {
            private com.peldavia.protobuf.CofBaseRpc.CofBaseRes baseRes = null;
            private long pathId = 0L;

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

            public Builder setPathId(long value) {
                pathId = value;
                return this;
            }

            public long getPathId() {
                return pathId;
            }

            public Builder clearPathId() {
                pathId = 0L;
                return this;
            }

            public Builder mergeFrom(ColInfoRes other) {
                if (other == null) return this;
                if (other.baseRes != null) baseRes = baseRes == null ? other.baseRes : baseRes.toBuilder().mergeFrom(other.baseRes).build();
                if (other.pathId != 0) pathId = other.pathId;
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
                                pathId = in.readInt64();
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
            public ColInfoRes build() {
                return new ColInfoRes(this);
            }
        }
    }
}
