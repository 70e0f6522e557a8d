package com.tencent.turingmm.sdk;

import java.util.ArrayList;

/**
 * The body RequestChannel posts: the request id, the client's identity and the packets.
 */
public final class RequestData extends RequestParams {
    private static ArrayList<RequestPacket> defaultPackets;
    public int requestId = 0;
    public String guid = "";
    public String product = "";
    public String softVersion = "";
    public String keyId = "";
    public ArrayList<RequestPacket> packets = null;

    @Override
    public void writeTo(WireWriter os) {
        os.write(this.requestId, 0);
        os.write(this.guid, 1);
        os.write(this.product, 2);
        os.write(this.softVersion, 3);
        os.write(this.keyId, 4);
        if (this.packets != null) {
            os.write(this.packets, 5);
        }
    }

    @Override
    public void readFrom(WireReader is) {
        this.requestId = is.read(this.requestId, 0, true);
        this.guid = is.readString(1, false);
        this.product = is.readString(2, false);
        this.softVersion = is.readString(3, false);
        this.keyId = is.readString(4, false);
        if (defaultPackets == null) {
            defaultPackets = new ArrayList<>();
            defaultPackets.add(new RequestPacket());
        }
        this.packets = is.readList(defaultPackets, 5, false);
    }
}
