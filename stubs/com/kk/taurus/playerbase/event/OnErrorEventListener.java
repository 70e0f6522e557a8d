// Stand-in for PlayerBase (com.kk.taurus, not served here): player error events.
package com.kk.taurus.playerbase.event;

import android.os.Bundle;

public interface OnErrorEventListener {
    int ERROR_EVENT_COMMON = -88011;
    int ERROR_EVENT_DATA_PROVIDER_ERROR = -88000;

    void onErrorEvent(int eventCode, Bundle bundle);
}
