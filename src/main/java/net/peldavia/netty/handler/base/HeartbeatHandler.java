/*
 * Duplex handler that reacts to idle events. Each WRITER_IDLE sends a heartbeat request built from
 * Config values through RequestManager. READER_IDLE events are counted and the third one in a row
 * quits the client. Every read passing through this handler resets the count.
 */
package net.peldavia.netty.handler.base;

import com.peldavia.protobuf.CofBaseRpc;

import net.peldavia.netty.ClientReq;
import net.peldavia.netty.RequestManager;
import net.peldavia.netty.common.Config;
import net.peldavia.netty.protobuf.bean.base.req.BaseReqBean;

import io.netty.channel.ChannelDuplexHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.timeout.IdleStateEvent;

/**
 * 空闲事件驱动处理类，连续三次读空闲时退出连接
 */
public class HeartbeatHandler extends ChannelDuplexHandler {
    private static final String LOG_INFO = HeartbeatHandler.class.getSimpleName();

    private ClientReq mClientReq;
    private RequestManager mRequestManager;
    private int readIdleCount;

    public HeartbeatHandler(ClientReq clientReq) {
        this.mClientReq = clientReq;
        mRequestManager = RequestManager.getInstance();
    }

    @Override
    public void read(ChannelHandlerContext ctx) throws Exception {
        super.read(ctx);
        // Any read request passing through here restarts the count of consecutive reader-idle
        // events.
        readIdleCount = 0;
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) {
        if (evt instanceof IdleStateEvent) {
            IdleStateEvent event = (IdleStateEvent) evt;
            switch (event.state()) {
                case READER_IDLE:
                    readIdleCount++;
                    // The count is reset before quitting so a later connection starts counting
                    // from zero.
                    if (readIdleCount == 3) {
                        readIdleCount = 0;
                        mClientReq.quit();
                    }
                    break;
                case WRITER_IDLE:
                    sendHeartbeat();
                    break;
                default:
                    break;
            }
        }
    }

    // 发送心跳
    private void sendHeartbeat() {
        CofBaseRpc.CofBaseReq.NetType netType;
        // Codes 0 to 4 map to network types; 0 and any other value become UNKNOWN.
        switch (Config.NET_TYPE) {
            case 0:
                netType = CofBaseRpc.CofBaseReq.NetType.UNKNOWN;
                break;
            case 1:
                netType = CofBaseRpc.CofBaseReq.NetType.WIFI;
                break;
            case 2:
                netType = CofBaseRpc.CofBaseReq.NetType.WWAN_2G;
                break;
            case 3:
                netType = CofBaseRpc.CofBaseReq.NetType.WWAN_3G;
                break;
            case 4:
                netType = CofBaseRpc.CofBaseReq.NetType.WWAN_4G;
                break;
            default:
                netType = CofBaseRpc.CofBaseReq.NetType.UNKNOWN;
                break;
        }
        // A fresh pid from Config tags the heartbeat like any other request.
        long time = Config.getPid();
        BaseReqBean baseReqBean = new BaseReqBean();
        baseReqBean.setUserUuid(Config.USER_UUID)
                .setToken(Config.TOKEN)
                .setNetType(netType)
                .setPId(time);

        mRequestManager.sendHeartbeat(baseReqBean);
    }
}
