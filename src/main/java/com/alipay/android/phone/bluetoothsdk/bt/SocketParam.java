/*
 * Carries socket options from the bridge to the service. Builder gathers them through chained
 * setters, and build copies each one into the public fields of a new SocketParam. If no setter is
 * called, type is 0, fd and port are -1, auth and encrypt are false, name and uuid are null, and
 * timeout is 0.
 */
package com.alipay.android.phone.bluetoothsdk.bt;

import android.text.TextUtils;

import java.util.UUID;

/**
 * SocketParam
 *
 *  配置 Builder
 *
 * <pre>
 * SocketParam sp = SocketParam.Builder.create()
 *         .setType("rfcomm")
 *         .setAuth(false)
 *         .setEncrypt(false)
 *         .setPortOrChannel(-1)
 *         .setUUID("uuid")
 *         .build();
 * </pre>
 *
 */
public class SocketParam {

    public static class Builder {
        /**
         * Stays 0 unless setType recognises the string.
         */
        public int _type;
        /**
         * No setter writes this field, so every SocketParam built here has fd -1.
         */
        public int _fd = -1;
        public boolean _auth = false;
        public boolean _encrypt = false;
        public int _port = -1;
        public String _name;
        public int _timeout;
        public UUID _uuid;

        @Deprecated
        public Builder() {
        }

        /**
         * get instance
         *
         * @return Builder
         */
        public static Builder create() {
            return new Builder();
        }

        /**
         * set socket type: "rfcomm" and "l2cap" map to 1, "sco" maps to 2,
         * any other value leaves the type unchanged
         *
         * @param type
         * @return Builder
         */
        public Builder setType(String type) {
            // Switching on a null String throws NullPointerException; the plugin substitutes
            // "rfcomm" for an empty type before calling this.
            switch (type) {
                case "rfcomm":
                    this._type = 1;
                    break;
                case "l2cap":
                    this._type = 1;
                    break;
                case "sco":
                    this._type = 2;
                    break;
                default:
                    break;
            }
            return this;
        }

        public Builder setAuth(boolean auth) {
            this._auth = auth;
            return this;
        }

        public Builder setEncrypt(boolean encrypt) {
            this._encrypt = encrypt;
            return this;
        }

        public Builder setPortOrChannel(int portOrChannel) {
            this._port = portOrChannel;
            return this;
        }

        public Builder setTimeout(int timeout) {
            this._timeout = timeout;
            return this;
        }

        public Builder setName(String name) {
            this._name = name;
            return this;
        }

        public Builder setUUID(String uuid) {
            // An empty or null string leaves uuid null; any other text goes to UUID.fromString,
            // which throws IllegalArgumentException if the text is malformed.
            if(TextUtils.isEmpty(uuid)) {
                return this;
            }
            this._uuid = UUID.fromString(uuid);
            return this;
        }

        public SocketParam build() {
            return new SocketParam(this);
        }
    }

    public int type;
    public boolean auth;
    public String name;
    public boolean encrypt;
    public int port;
    public UUID uuid;
    public int timeout;

    public int fd;

    @Deprecated
    private SocketParam(Builder builder) {
        this.type = builder._type;
        this.fd = builder._fd;
        this.auth = builder._auth;
        this.encrypt = builder._encrypt;
        this.port = builder._port;
        this.name = builder._name;
        this.uuid = builder._uuid;
        this.timeout = builder._timeout;
    }
}
