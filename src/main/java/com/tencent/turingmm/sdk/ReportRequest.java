/*
 * Top-level report message carrying a timestamp, a session id, a ReportItem list, device and app
 * strings, counters and nested structures under wire tags 0 to 28. writeTo always writes tags 0 to
 * 7 and 16, and writes the others only when they are non-null or non-zero. readFrom reads tags 0
 * to 7 with the flag true and tags 8 to 28 with false. Nested types and lists are decoded against
 * static templates that readFrom creates on first use and then shares across instances.
 */
package com.tencent.turingmm.sdk;

import java.util.ArrayList;

public final class ReportRequest extends RequestParams {
    /**
     * These are the templates passed to the reader for tags 20, 25, 21, 26, 2, 24, 28, 22 and 27,
     * in order; each is built on the first read and reused afterwards.
     */
    public static AppInfo2 defaultAppInfo;
    public static ArrayList<CounterInfo> defaultCounters;
    public static TimeRange defaultDeviceInfo;
    public static RuleSet defaultExtra;
    public static ArrayList<ReportItem> defaultKeys;
    public static ArrayList<NamedValue> defaultItems;
    public static byte[] defaultPayload;
    public static RecordBatch defaultBatch;
    public static StringList defaultSdkInfo;
    public long timestamp = 0;
    public String sessionId = "";
    public ArrayList<ReportItem> keys = null;
    public int flags = 0;
    public String platform = "";
    public int errorCode = 0;
    public int retryCount = 0;
    public String imei = "";
    public String deviceId = "";
    public String appVersion = "";
    public String osVersion = "";
    public String model = "";
    public String brand = "";
    public int cpuCount = 0;
    public int ramSize = 0;
    public String networkType = "";
    /**
     * This startTime is an int, unlike the long startTime in TimeRange.
     */
    public int startTime = 0;
    public String processName = "";
    public String packageName = "";
    public int pid = 0;
    public AppInfo2 appInfo = null;
    public TimeRange deviceInfo = null;
    public RecordBatch batch = null;
    public int status = 0;
    public ArrayList<NamedValue> items = null;
    public ArrayList<CounterInfo> counters = null;
    public RuleSet extra = null;
    public StringList sdkInfo = null;
    public byte[] payload = null;

    @Override
    public void writeTo(WireWriter os) {
        // Tags 0 to 7 are written with no null or zero check, matching the reads with the flag
        // true below.
        os.write(this.timestamp, 0);
        os.write(this.sessionId, 1);
        os.write(this.keys, 2);
        os.write(this.flags, 3);
        os.write(this.platform, 4);
        os.write(this.errorCode, 5);
        os.write(this.retryCount, 6);
        os.write(this.imei, 7);
        // From tag 8 on, strings and objects are skipped when null and integers when zero.
        if (this.deviceId != null) {
            os.write(this.deviceId, 8);
        }
        if (this.appVersion != null) {
            os.write(this.appVersion, 9);
        }
        if (this.osVersion != null) {
            os.write(this.osVersion, 10);
        }
        if (this.model != null) {
            os.write(this.model, 11);
        }
        if (this.brand != null) {
            os.write(this.brand, 12);
        }
        if (this.cpuCount != 0) {
            os.write(this.cpuCount, 13);
        }
        if (this.ramSize != 0) {
            os.write(this.ramSize, 14);
        }
        if (this.networkType != null) {
            os.write(this.networkType, 15);
        }
        // startTime at tag 16 is written even when zero, unlike the other integers after tag 7.
        os.write(this.startTime, 16);
        if (this.processName != null) {
            os.write(this.processName, 17);
        }
        if (this.packageName != null) {
            os.write(this.packageName, 18);
        }
        if (this.pid != 0) {
            os.write(this.pid, 19);
        }
        if (this.appInfo != null) {
            os.write(this.appInfo, 20);
        }
        if (this.deviceInfo != null) {
            os.write(this.deviceInfo, 21);
        }
        if (this.batch != null) {
            os.write(this.batch, 22);
        }
        if (this.status != 0) {
            os.write(this.status, 23);
        }
        if (this.items != null) {
            os.write(this.items, 24);
        }
        if (this.counters != null) {
            os.write(this.counters, 25);
        }
        if (this.extra != null) {
            os.write(this.extra, 26);
        }
        if (this.sdkInfo != null) {
            os.write(this.sdkInfo, 27);
        }
        if (this.payload != null) {
            os.write(this.payload, 28);
        }
    }

    @Override
    public void readFrom(WireReader is) {
        // Each read passes the same tag as the matching write in writeTo, so changing a tag on one
        // side alone breaks the round trip.
        this.timestamp = is.read(this.timestamp, 0, true);
        this.sessionId = is.readString(1, true);
        // The keys template is a one-element list of ReportItem, whose own list templates live as
        // statics in ReportItem.
        if (defaultKeys == null) {
            defaultKeys = new ArrayList<>();
            ReportItem tmpReportItem = new ReportItem();
            defaultKeys.add(tmpReportItem);
        }
        this.keys = (ArrayList) is.readObject(defaultKeys, 2, true);
        this.flags = is.read(this.flags, 3, true);
        this.platform = is.readString(4, true);
        this.errorCode = is.read(this.errorCode, 5, true);
        this.retryCount = is.read(this.retryCount, 6, true);
        this.imei = is.readString(7, true);
        this.deviceId = is.readString(8, false);
        this.appVersion = is.readString(9, false);
        this.osVersion = is.readString(10, false);
        this.model = is.readString(11, false);
        this.brand = is.readString(12, false);
        this.cpuCount = is.read(this.cpuCount, 13, false);
        this.ramSize = is.read(this.ramSize, 14, false);
        this.networkType = is.readString(15, false);
        this.startTime = is.read(this.startTime, 16, false);
        this.processName = is.readString(17, false);
        this.packageName = is.readString(18, false);
        this.pid = is.read(this.pid, 19, false);
        // The AppInfo2, TimeRange, RecordBatch, RuleSet and StringList templates are each created
        // once and passed with their tag; each result is cast back to the field's type.
        if (defaultAppInfo == null) {
            defaultAppInfo = new AppInfo2();
        }
        this.appInfo = (AppInfo2) is.read(defaultAppInfo, 20, false);
        if (defaultDeviceInfo == null) {
            defaultDeviceInfo = new TimeRange();
        }
        this.deviceInfo = (TimeRange) is.read(defaultDeviceInfo, 21, false);
        if (defaultBatch == null) {
            defaultBatch = new RecordBatch();
        }
        this.batch = (RecordBatch) is.read(defaultBatch, 22, false);
        this.status = is.read(this.status, 23, false);
        if (defaultItems == null) {
            defaultItems = new ArrayList<>();
            NamedValue tmpNamedValue = new NamedValue();
            defaultItems.add(tmpNamedValue);
        }
        this.items = (ArrayList) is.readObject(defaultItems, 24, false);
        if (defaultCounters == null) {
            defaultCounters = new ArrayList<>();
            CounterInfo tmpCounterInfo = new CounterInfo();
            defaultCounters.add(tmpCounterInfo);
        }
        this.counters = (ArrayList) is.readObject(defaultCounters, 25, false);
        if (defaultExtra == null) {
            defaultExtra = new RuleSet();
        }
        this.extra = (RuleSet) is.read(defaultExtra, 26, false);
        if (defaultSdkInfo == null) {
            defaultSdkInfo = new StringList();
        }
        this.sdkInfo = (StringList) is.read(defaultSdkInfo, 27, false);
        // The payload template is a one-byte array holding 0, passed for tag 28.
        if (defaultPayload == null) {
            defaultPayload = new byte[1];
            defaultPayload[0] = 0;
        }
        this.payload = is.read(defaultPayload, 28, false);
    }
}
