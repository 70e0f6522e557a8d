package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import net.peldavia.indoorloc.HMLocService;
import net.peldavia.netty.RequestManager;
import net.peldavia.netty.protobuf.bean.base.req.LocWiFiBean;
import net.peldavia.netty.protobuf.bean.base.req.PdrInfoBean;
import net.peldavia.netty.protobuf.bean.base.req.PedestrianStatusInfoBean;
import net.peldavia.netty.protobuf.bean.req.LocReqBean;

/**
 * Main-thread handler of the location service. Message 3 sends one location request built from
 * the latest Wi-Fi scan and the steps and heading since the last request, then schedules the next.
 */
public class MainHandler extends Handler {

    public static final int MSG_LOCATE = 3;
    private static final long LOCATE_INTERVAL = 2000L;
    private static final long WALKING_WINDOW = 2000L;

    private final HMLocService service;

    public MainHandler(HMLocService service) {
        super(Looper.getMainLooper());
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != MSG_LOCATE || !HMLocService.isRunning(service)) {
            return;
        }
        LocReqBean request = HMLocService.getLocRequest(service);
        RequestManager manager = HMLocService.getRequestManager(service);
        if (request != null && manager != null) {
            long now = System.currentTimeMillis();
            request.newRound();
            List<WiFiScanResult> wifi = new ArrayList<WiFiScanResult>(HMLocService.getWifiData(service));
            for (WiFiScanResult result : wifi) {
                request.addWifi(new LocWiFiBean()
                        .setBssid(result.getBssid())
                        .setSsid(result.getSsid() == null ? "" : result.getSsid())
                        .setRssi(result.getRssi())
                        .setChannelBand(result.getFrequency())
                        .setWep(result.isSecured() ? 1 : 0));
            }
            long steps = HMLocService.getStepCount(service) - HMLocService.getStepBase(service);
            HMLocService.setStepBase(service, HMLocService.getStepCount(service));
            float stepLength = HMLocService.getStepLength(service);
            request.addPdr(new PdrInfoBean()
                    .setHeading((long) (HMLocService.getHeading(service) * 1e6))
                    .setStepLen((long) (steps * stepLength * 1e6)));
            boolean walking = now - HMLocService.getLastStepTime(service) < WALKING_WINDOW;
            request.setPedestrianStatus(new PedestrianStatusInfoBean().setClientTime(now).setStatus(walking ? 1 : 0));
            HMLocService.setLastEventTime(service, now);
            manager.reqLoc(request, HMLocService.getLocCallback(service));
        }
        sendEmptyMessageDelayed(MSG_LOCATE, LOCATE_INTERVAL);
    }
}
