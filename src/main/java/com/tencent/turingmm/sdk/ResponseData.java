package com.tencent.turingmm.sdk;

import java.util.ArrayList;

/**
 * The body of a server answer: the id of the request it answers, the server's sequence number
 * and the answered commands.
 */
public final class ResponseData extends RequestParams {
    private static ArrayList<ResponseItem> defaultItems;
    public int requestId = 0;
    public int seqNo = 0;
    public ArrayList<ResponseItem> items = null;

    @Override
    public void writeTo(WireWriter os) {
        os.write(this.requestId, 0);
        os.write(this.seqNo, 1);
        if (this.items != null) {
            os.write(this.items, 2);
        }
    }

    @Override
    public void readFrom(WireReader is) {
        this.requestId = is.read(this.requestId, 0, true);
        this.seqNo = is.read(this.seqNo, 1, false);
        if (defaultItems == null) {
            defaultItems = new ArrayList<>();
            defaultItems.add(new ResponseItem());
        }
        this.items = is.readList(defaultItems, 2, false);
    }
}
