// Stand-in for Huawei WearEngine (not served here): a message between phone app and watch app.
package com.huawei.wearengine.p2p;

public class Message {
    public static final int MESSAGE_TYPE_DATA = 1;

    private final int type;
    private final byte[] data;

    private Message(int type, byte[] data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public byte[] getData() {
        return data == null ? new byte[0] : data.clone();
    }

    public static class Builder {
        private byte[] payload;

        public Builder setPayload(byte[] payload) {
            this.payload = payload == null ? null : payload.clone();
            return this;
        }

        public Message build() {
            return new Message(MESSAGE_TYPE_DATA, payload);
        }
    }
}
