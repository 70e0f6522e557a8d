package com.tencent.server.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Base of the app's engine services: a started service that offers no binder.
 */
public abstract class MeriService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
