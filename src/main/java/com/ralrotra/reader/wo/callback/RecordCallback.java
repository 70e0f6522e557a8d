/*
 * Callback that hands a single RecordBean to whoever is listening.
 */
package com.ralrotra.reader.wo.callback;

import com.ralrotra.reader.wo.model.bean.RecordBean;

public interface RecordCallback {
    void onRecord(RecordBean record);
}
