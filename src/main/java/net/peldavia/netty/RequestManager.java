/*
 * Eager singleton facade that turns each request bean into a ClientReq.addRequest call keyed by
 * the bean's pId, and passes the matching callback along. init must be called before any other
 * method, because it creates the ClientReq and starts its worker thread; before that mClientReq is
 * null. init also records the current network type in the shared Config for later use by the
 * networking code.
 */
package net.peldavia.netty;

import android.content.Context;

import net.peldavia.netty.callback.ColInfoCallback;
import net.peldavia.netty.callback.ColInfoListCallback;
import net.peldavia.netty.callback.ColPointDelCallback;
import net.peldavia.netty.callback.LocCallBack;
import net.peldavia.netty.callback.LocInsideCallback;
import net.peldavia.netty.common.Config;
import net.peldavia.netty.protobuf.bean.base.req.BaseReqBean;
import net.peldavia.netty.protobuf.bean.req.ColInfoListReqBean;
import net.peldavia.netty.protobuf.bean.req.ColInfoReqBean;
import net.peldavia.netty.protobuf.bean.req.ColPointDelReqBean;
import net.peldavia.netty.protobuf.bean.req.LocInsideReqBean;
import net.peldavia.netty.protobuf.bean.req.LocReqBean;
import net.peldavia.netty.util.MobileInfo;

public class RequestManager {
    private ClientReq mClientReq;

    private static RequestManager manager = new RequestManager();

    private RequestManager() {

    }

    public static RequestManager getInstance() {
        return manager;
    }

    public void commitColInfo(ColInfoReqBean colInfoReqBean, ColInfoCallback colInfoCallback) {
        mClientReq.addRequest(colInfoReqBean.getPId(), colInfoReqBean, colInfoCallback);
    }

    public void deletePoint(ColPointDelReqBean colPointDelReqBean, ColPointDelCallback colPointDelCallback) {
        mClientReq.addRequest(colPointDelReqBean.getPId(), colPointDelReqBean, colPointDelCallback);
    }

    public void init(Context context) {
        Config.NET_TYPE = MobileInfo.getCurrentNetTypeInt(context);
        mClientReq = new ClientReq();
        // Each call creates a new ClientReq with its own worker thread and replaces the stored
        // one.
        new Thread(mClientReq).start();
    }

    public void reqColInfoList(ColInfoListReqBean colInfoListReqBean, ColInfoListCallback colInfoListCallback) {
        // The only request sent with priority 1 instead of the default 0.
        mClientReq.addRequest(colInfoListReqBean.getPId(), colInfoListReqBean, colInfoListCallback, 1);
    }

    public void reqLoc(LocReqBean locReqBean, LocCallBack locCallBack) {
        mClientReq.addRequest(locReqBean.getPId(), locReqBean, locCallBack);
    }

    public void reqLocInside(LocInsideReqBean locInsideReqBean, LocInsideCallback locInsideCallback) {
        mClientReq.addRequest(locInsideReqBean.getPId(), locInsideReqBean, locInsideCallback);
    }

    public void sendHeartbeat(BaseReqBean baseHearbeatReqBean) {
        // With a null callback, heartbeats get no onPreReq, no callback registration and no
        // failure reports.
        mClientReq.addRequest(baseHearbeatReqBean.getPId(), baseHearbeatReqBean, null);
    }

    public void shutdown() {
        // Reconnect is disabled before the handler is closed and the group shut down. Both calls
        // need a prior connection attempt, since the handler is created only then.
        mClientReq.notReconnect();
        mClientReq.shutdown();
    }
}
