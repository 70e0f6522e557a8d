/*
 * Holds a count and a list of TimedRecord entries under tags 0 and 1, both always written and read
 * with the flag true.
 */
package com.tencent.turingmm.sdk;

import java.util.ArrayList;

public final class RecordBatch extends RequestParams {
    public static ArrayList<TimedRecord> defaultItems;
    public int count = 0;
    public ArrayList<TimedRecord> items = null;

    @Override
    public void writeTo(WireWriter os) {
        os.write(this.count, 0);
        os.write(this.items, 1);
    }

    @Override
    public void readFrom(WireReader is) {
        this.count = is.read(this.count, 0, true);
        // The static one-element template list is built once and shared by every readFrom call.
        if (defaultItems == null) {
            defaultItems = new ArrayList<>();
            TimedRecord tmpTimedRecord = new TimedRecord();
            defaultItems.add(tmpTimedRecord);
        }
        this.items = (ArrayList) is.readObject(defaultItems, 1, true);
    }
}
