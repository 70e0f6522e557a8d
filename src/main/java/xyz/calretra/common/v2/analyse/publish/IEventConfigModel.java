package xyz.calretra.common.v2.analyse.publish;

import java.util.List;

/**
 * One report queue: the event codes it takes, the macro pattern of a report line, the upload url,
 * the encryption pattern, and when a batch is sent (after count events or time milliseconds).
 */
public interface IEventConfigModel {
    List<String> getCodes();

    String getMacros();

    String getUploadURL();

    String getAcceptEncrypt();

    String getTime();

    int getCount();
}
