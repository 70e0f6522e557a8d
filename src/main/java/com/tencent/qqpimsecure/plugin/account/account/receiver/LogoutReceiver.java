/*
 * Turns any broadcast it receives into a start of PiAccountIntentService with iOpType 0; if
 * starting the service throws, the stack trace is only printed.
 */
package com.tencent.qqpimsecure.plugin.account.account.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LogoutReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Intent intent1 = new Intent(context,PiAccountIntentService.class);
            intent1.putExtra("iOpType",0);
            context.startService(intent1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
