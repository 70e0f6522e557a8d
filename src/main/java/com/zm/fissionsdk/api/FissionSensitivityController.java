package com.zm.fissionsdk.api;

/**
 * Which sensitive device data the SDK may read by itself. Everything is allowed unless switched
 * off.
 */
public class FissionSensitivityController {
    private final boolean canGetAndroidId;
    private final boolean canGetOaid;
    private final boolean canGetLocation;
    private final boolean canReadPhoneState;
    private final boolean canGetNetworkState;
    private final boolean canGetAppList;

    private FissionSensitivityController(Builder b) {
        canGetAndroidId = b.canGetAndroidId;
        canGetOaid = b.canGetOaid;
        canGetLocation = b.canGetLocation;
        canReadPhoneState = b.canReadPhoneState;
        canGetNetworkState = b.canGetNetworkState;
        canGetAppList = b.canGetAppList;
    }

    public boolean canGetAndroidId() {
        return canGetAndroidId;
    }

    public boolean canGetOaid() {
        return canGetOaid;
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public boolean canReadPhoneState() {
        return canReadPhoneState;
    }

    public boolean canGetNetworkState() {
        return canGetNetworkState;
    }

    public boolean canGetAppList() {
        return canGetAppList;
    }

    public static class Builder {
        private boolean canGetAndroidId = true;
        private boolean canGetOaid = true;
        private boolean canGetLocation = true;
        private boolean canReadPhoneState = true;
        private boolean canGetNetworkState = true;
        private boolean canGetAppList = true;

        public Builder setCanGetAndroidId(boolean value) {
            canGetAndroidId = value;
            return this;
        }

        public Builder setCanGetOaid(boolean value) {
            canGetOaid = value;
            return this;
        }

        public Builder setCanGetLocation(boolean value) {
            canGetLocation = value;
            return this;
        }

        public Builder setCanReadPhoneState(boolean value) {
            canReadPhoneState = value;
            return this;
        }

        public Builder setCanGetNetworkState(boolean value) {
            canGetNetworkState = value;
            return this;
        }

        public Builder setCanGetAppList(boolean value) {
            canGetAppList = value;
            return this;
        }

        public FissionSensitivityController build() {
            return new FissionSensitivityController(this);
        }
    }
}
