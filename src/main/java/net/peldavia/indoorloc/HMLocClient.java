/*
 * Client entry point for indoor locating: the caller sets listeners and an HMLocClientOption,
 * binds HMLocService with bindLocService, then calls start, stop and finally destroy. Binding is
 * asynchronous, so locService stays null until the static setLocService assigns it, and until then
 * start only logs. The static longitude and latitude are shared with HMLocService, which seeds
 * each new location request from them and zeroes them when locating stops.
 */
package net.peldavia.indoorloc;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.util.Log;

import net.peldavia.indoorloc.listener.HMFloorChangeListener;
import net.peldavia.indoorloc.listener.HMLocListener;
import net.peldavia.indoorloc.listener.HMNorthCornerListener;

import unnamed.LocServiceConnection;

public class HMLocClient {

    private Context context;
    private HMLocClientOption option;
    private HMLocService locService;
    private HMLocListener locListener;
    private HMFloorChangeListener floorChangeListener;
    private HMNorthCornerListener northCornerListener;
    private ServiceConnection serviceConnection;
    /**
     * Shared by the whole process, not held per client: every HMLocClient and HMLocService reads
     * and writes the same pair.
     */
    public static double longitude;
    public static double latitude;

    public HMLocClient(Context context){
        this.context = context;
    }

    public void setFloorChangeListener(HMFloorChangeListener floorChangeListener) {
        this.floorChangeListener = floorChangeListener;
    }

    public void setHMLocClientOption(HMLocClientOption option) {
        this.option = option;
    }

    public void setLocListener(HMLocListener locListener) {
        this.locListener = locListener;
    }

    public void setNorthCornerListener(HMNorthCornerListener northCornerListener) {
        this.northCornerListener = northCornerListener;
    }

    public void bindLocService(){
        // A north-corner listener alone does not allow binding. option must be set before this
        // call, because its getters are used without a null check.
        if (locListener == null && floorChangeListener == null){
            Log.e("loc", "had not set listener");
            return;
        }

        serviceConnection = new LocServiceConnection(this);
        Intent intent = new Intent(context, HMLocService.class);
        intent.putExtra("buildingId",option.getBuildingId());
        intent.putExtra("floorId",option.getFloorId());
        intent.putExtra("userId",option.getUserId());
        // BIND_AUTO_CREATE creates HMLocService if needed, and its onBind reads these three
        // extras.
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public void destroy(){
        stop();
        // serviceConnection stays null if bindLocService was never called or returned early, and
        // then there is nothing to unbind.
        if (serviceConnection != null){
            context.unbindService(serviceConnection);
        }
    }

    /**
     * 开始定位
     */
    public void start(){
        // Nothing is queued while the service is unbound, so a start made before binding completes
        // has no effect beyond the log.
        if (locService == null){
            Log.i("HMLocClient-Service:", "等待定位服务启动中...");
        }else {
            //启动定位
            locService.startLocating(1);
        }
    }

    public void stop(){
        if (locService != null){
            locService.stopLocating();
        }
    }

    public void updateTxLocation(double longitude, double latitude) {
        // Writes the static fields through the instance, so the values are kept for a later
        // startLocating even when no service is bound yet.
        this.longitude = longitude;
        this.latitude = latitude;
        if (locService != null){
            locService.setTxLocation(longitude, latitude);
        }
    }

    /**
     * These static accessors expose private fields to code outside the class; setLocService is the
     * only path that gives locService a value.
     */
    public static HMLocListener getLocListener(HMLocClient HMLocClient) {
        return HMLocClient.locListener;
    }

    public static HMLocService getLocService(HMLocClient HMLocClient) {
        return HMLocClient.locService;
    }

    public static HMLocService setLocService(HMLocClient HMLocClient, HMLocService HMLocService) {
        return HMLocClient.locService = HMLocService;
    }

    public static HMFloorChangeListener getFloorChangeListener(HMLocClient HMLocClient) {
        return HMLocClient.floorChangeListener;
    }

    public static HMNorthCornerListener getNorthCornerListener(HMLocClient HMLocClient) {
        return HMLocClient.northCornerListener;
    }
}
