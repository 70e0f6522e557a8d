// Stand-in for PlayerBase (com.kk.taurus, not served here): events sent by receivers (covers).
package com.kk.taurus.playerbase.receiver;

import android.os.Bundle;

public interface OnReceiverEventListener {
    void onReceiverEvent(int eventCode, Bundle bundle);
}
