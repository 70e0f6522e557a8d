package com.alibaba.ariver.tools.biz.apm.task;

/**
 * Periodic APM sampling for the debugged app, with upload of the collected samples.
 */
public interface IApmTaskManager {

    void setup();

    void startRecord();

    void stopRecord();

    void onAppPause();

    void onAppResume();

    void flushToServer();

    void cleanRecords();

    void tearDown();
}
