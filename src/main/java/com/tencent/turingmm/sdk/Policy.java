package com.tencent.turingmm.sdk;

/**
 * Decides when collected records are uploaded and how the report request is sent.
 */
public interface Policy {

    /** True when this many cached records are enough for an upload. */
    boolean shouldUpload(int recordCount);

    /** Sends the report and returns the server's answer (never null with the default policy). */
    EventWrapper requestEvent(int cmd, ReportRequest request);

    /** Extra data to attach to the report, or null. */
    ExtraInfo getExtraInfo(int cmd, ReportRequest request);

    /** Called with an error code when an upload fails. */
    void onError(int errorCode);
}
