/*
 * Bound service that owns a CollectionLocator and lets local clients drive it. A client binds,
 * gets this instance from LocalBinder.getService, registers listeners, then calls startCollecting
 * and stopCollecting. The locator is created in onCreate, so every delegating method relies on
 * that having run, and unbinding stops the locator before the default unbind handling.
 */
package net.beldarex.collectionlib;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import unnamed.CollectionListener;
import unnamed.CollectionLocator;

public class CollectionService extends Service {

    private CollectionLocator locator;

    public CollectionService() {
    }

    public class LocalBinder extends Binder{
        public CollectionService getService(){
            return CollectionService.this;
        }
    }

    public void addListener(CollectionListener mapoutcollectionListener) {
        locator.addListener(mapoutcollectionListener);
    }

    /**
     * 初始化并开启采集
     * @return true 表示成功，false则是失败
     */
    public boolean startCollecting(){
        // Passes back the locator's own success flag; HMLocService treats false as a failure to
        // start locating.
        return locator.start();
    }

    /**
     * 停止采集工作
     */
    public void stopCollecting(){
        locator.stop();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    @Override
    public void onCreate() {
        locator = new CollectionLocator(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service if it is killed after being
        // started.
        return START_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {

        //客户端退出，停止算法
        locator.stop();

        return super.onUnbind(intent);
    }
}
