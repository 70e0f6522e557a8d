/*
 * Event record with eleven fields under wire tags 0 to 10. label, index, ratio and duration are
 * always written; strings and lists are written only when non-null, and startMillis and flags only
 * when non-zero. readFrom reads tags 0 to 2 with the flag true and the rest with false.
 */
package com.tencent.turingmm.sdk;

import java.util.ArrayList;

public final class EventRecord extends RequestParams {
    public static ArrayList<Integer> defaultIdsA;
    public static ArrayList<Integer> defaultIdsB;
    public String label = "";
    public int index = 0;
    public float ratio = 0.0f;
    public String message = "";
    public String url = "";
    public String path = "";
    public long startMillis = 0;
    public int duration = 0;
    public ArrayList<Integer> idsA = null;
    public int flags = 0;
    public ArrayList<Integer> idsB = null;

    @Override
    public void writeTo(WireWriter os) {
        os.write(this.label, 0);
        os.write(this.index, 1);
        os.write(this.ratio, 2);
        if (this.message != null) {
            os.write(this.message, 3);
        }
        if (this.url != null) {
            os.write(this.url, 4);
        }
        if (this.path != null) {
            os.write(this.path, 5);
        }
        if (this.startMillis != 0) {
            os.write(this.startMillis, 6);
        }
        os.write(this.duration, 7);
        if (this.idsA != null) {
            os.write(this.idsA, 8);
        }
        if (this.flags != 0) {
            os.write(this.flags, 9);
        }
        if (this.idsB != null) {
            os.write(this.idsB, 10);
        }
    }

    @Override
    public void readFrom(WireReader is) {
        this.label = is.readString(0, true);
        this.index = is.read(this.index, 1, true);
        this.ratio = is.read(this.ratio, 2, true);
        this.message = is.readString(3, false);
        this.url = is.readString(4, false);
        this.path = is.readString(5, false);
        this.startMillis = is.read(this.startMillis, 6, false);
        this.duration = is.read(this.duration, 7, false);
        // The two static one-element Integer lists are built once, on the first read, and passed
        // to readObject as templates for tags 8 and 10; every instance shares them.
        if (defaultIdsA == null) {
            defaultIdsA = new ArrayList<>();
            Integer tmpInt = 0;
            defaultIdsA.add(tmpInt);
        }
        this.idsA = (ArrayList) is.readObject(defaultIdsA, 8, false);
        this.flags = is.read(this.flags, 9, false);
        if (defaultIdsB == null) {
            defaultIdsB = new ArrayList<>();
            Integer tmpInt2 = 0;
            defaultIdsB.add(tmpInt2);
        }
        this.idsB = (ArrayList) is.readObject(defaultIdsB, 10, false);
    }
}
