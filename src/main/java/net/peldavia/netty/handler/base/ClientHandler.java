/*
 * Netty inbound handler that turns each incoming RpcWrapper into a protobuf message and hands it
 * to a type-specific runnable posted to the main thread. The message class is found by reflection
 * from the wrapper's type name, its default instance supplies a builder, and the wrapper bytes are
 * merged into it. Callbacks are registered by pid through addCallback and shared with every
 * runnable; on disconnect all of them are failed and the map is emptied. putSendTime must be
 * called before a location request goes out so its response can compute the round trip. reconnect
 * retries every 2000 ms after a failed attempt until disableReconnect clears the flag.
 */
package net.peldavia.netty.handler.base;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.protobuf.InvalidProtocolBufferException;
import com.peldavia.protobuf.col.sensor.ColInfo;
import com.peldavia.protobuf.col.sensor.ColInfoList;
import com.peldavia.protobuf.col.sensor.ColPointDel;
import com.peldavia.protobuf.loc.LocInsideBuild;
import com.peldavia.protobuf.loc.LocPre;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import net.peldavia.netty.ClientReq;
import net.peldavia.netty.callback.base.BaseCallback;
import net.peldavia.netty.handler.ColInfoListRunnable;
import net.peldavia.netty.handler.ColInfoRunnable;
import net.peldavia.netty.handler.ColPointDelRunnable;
import net.peldavia.netty.handler.LocInsideRunnable;
import net.peldavia.netty.handler.LocPreRunnable;
import net.peldavia.netty.util.RpcWrapper;

import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

import unnamed.ChannelHandle;

/**
 * 客户端处理类
 */
public class ClientHandler extends ChannelInboundHandlerAdapter {
    private static final String LOG_INFO = ClientHandler.class.getSimpleName();

    ClientReq mClientReq;
    private Map<Long, BaseCallback> mCallbackMap;
    private Map<Long, Long> sendTimes;
    private Handler handler;
    private boolean needReconnect = true;
    private ChannelHandlerContext mCtx;
    private long preLocPid;

    public ClientHandler(ClientReq clientReq) {
        this.mClientReq = clientReq;
        handler = new Handler(Looper.getMainLooper());
        // Synchronized because callbacks are added from callers' threads while the event loop
        // reads and clears the map; channelInactive also locks on it to iterate.
        mCallbackMap = Collections.synchronizedMap(new HashMap<Long, BaseCallback>());
        sendTimes = new ConcurrentHashMap<>();
    }

    /**
     * Each attempt uses a fresh one-shot Timer; needReconnect is checked on every attempt, so
     * disableReconnect stops the chain at its next step.
     */
    final void reconnect(final ChannelHandlerContext ctx, long delyTime) {
        if (needReconnect) {
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Cancelling inside run ends the timer's thread once this single task has
                    // started.
                    timer.cancel();
                    mClientReq.createBootstrapAndConnect(ctx.channel().eventLoop()).addListener(new ChannelFutureListener() {
                        @Override
                        public void operationComplete(ChannelFuture channelFuture) {
                            if (!channelFuture.isSuccess()) {
                                // A failed connect schedules another attempt 2000 ms later,
                                // repeating until one succeeds.
                                reconnect(ctx, 2000);
                            }
                        }
                    });
                }
            }, delyTime);
        }
    }

    public void addCallback(long pid, BaseCallback callback) {
        mCallbackMap.put(pid, callback);
    }

    @Override
    public void channelActive(ChannelHandlerContext channelContext) {
        Log.e(LOG_INFO, "channelActive  -->  激活链接");
    }

    @Override
    public void channelInactive(ChannelHandlerContext channelContext) {
        Log.e(LOG_INFO, "channelInactive  -->  断开链接");
        // Iterating a synchronized map's values is only atomic while holding the map's own lock.
        synchronized (mCallbackMap) {
            for (final BaseCallback callback : mCallbackMap.values()) {
                if (callback != null) {
                    // Each runnable captures its callback, so the clear below does not stop these
                    // posted failures from running.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Every pending request gets code 5006, then onPostReq, in that order.
                            callback.onFailure(5006, "连接异常");
                            callback.onPostReq();
                        }
                    });
                }
            }
            mCallbackMap.clear();
        }
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) {
        if (!(msg instanceof RpcWrapper)) {
            Log.e(LOG_INFO, "Receive object isn't RpcWrapper :" + msg.getClass().getName());
            return;
        }
        RpcWrapper rpcWrapper = (RpcWrapper) msg;
        // The wrapper's type-name bytes are decoded with the platform default charset into a fully
        // qualified class name.
        String builderClass = new String(rpcWrapper.pbTypeName);
        ChannelHandle rpcRequestDefaultInstance;
        try {
            // Loaded without initializing; the class is initialized when getDefaultInstance is
            // invoked below.
            Class<?> messageClass = Class.forName(builderClass, false, ClientHandler.class.getClassLoader());
            if (!ChannelHandle.class.isAssignableFrom(messageClass)) {
                Log.e(LOG_INFO, "Receive type isn't a message type :" + builderClass);
                return;
            }
            Method method = messageClass.getDeclaredMethod("getDefaultInstance");
            // Static method, so it is invoked with a null receiver.
            rpcRequestDefaultInstance = (ChannelHandle) method.invoke(null);

        } catch (Exception e) {
            Log.e(LOG_INFO, "Failed to create request default instance", e);
            return;
        }
        ChannelHandle rpcRequest;
        try {
            rpcRequest = rpcRequestDefaultInstance.newBuilderForType().mergeFrom(rpcWrapper.pbData).build();
        } catch (InvalidProtocolBufferException e) {
            Log.e(LOG_INFO, "Failed to parse protobuffer request ", e);
            return;
        }

        // With no callbacks registered the decoded message is dropped, since no runnable would
        // have anyone to notify.
        if (mCallbackMap.isEmpty()) return;

        if (rpcRequest instanceof ColInfoList.ColInfoListRes) {
            handler.post(new ColInfoListRunnable(mCallbackMap, rpcRequest));
        } else if (rpcRequest instanceof ColInfo.ColInfoRes) {
            handler.post(new ColInfoRunnable(mCallbackMap, rpcRequest));
        } else if (rpcRequest instanceof LocPre.LocPreRes) {
            // 标记是否为最新的定位响应
            long pid = ((LocPre.LocPreRes) rpcRequest).getBaseRes().getPId();
            // Removing consumes the entry, so each pid's send time is used once; e.g. sent at 1000
            // and read at 1250 gives spendTime 250 ms.
            Long sendTime = sendTimes.remove(pid);
            long receiveTime = System.currentTimeMillis();
            long spendTime = receiveTime - sendTime;
            // Only a pid above every earlier one is flagged as newest; with preLocPid 7, pid 9
            // posts true and sets 9, then a late pid 8 posts false.
            if (pid > preLocPid) {
                preLocPid = pid;
                handler.post(new LocPreRunnable(mCallbackMap, rpcRequest, spendTime, true));
            } else {
                handler.post(new LocPreRunnable(mCallbackMap, rpcRequest, spendTime, false));
            }
        } else if (rpcRequest instanceof ColPointDel.ColPointDelRes) {
            handler.post(new ColPointDelRunnable(mCallbackMap, rpcRequest));
        } else if (rpcRequest instanceof LocInsideBuild.LocInsideBuildRes) {
            handler.post(new LocInsideRunnable(mCallbackMap, rpcRequest));
        }
    }

    @Override
    public void channelReadComplete(ChannelHandlerContext channelContext) {

    }

    @Override
    public void channelRegistered(ChannelHandlerContext channelContext) {
        // 连接注册完成后会调用此方法，在此保存引用
        Log.e(LOG_INFO, "channelRegistered");
        // Kept so close() can reach the channel from outside the pipeline callbacks.
        this.mCtx = channelContext;
    }

    /**
     * 关闭连接
     */
    public void close() {
        if (mCtx != null && mCtx.channel().isActive()) mCtx.close();
    }

    public void disableReconnect() {
        needReconnect = false;
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext channelContext, Throwable t) {
        Log.e(LOG_INFO, "Unexpected exception from downstream.", t);
        // Closing an active channel makes Netty fire channelInactive, which fails all pending
        // callbacks.
        close();
    }

    public void putSendTime(long pid, long sendTime) {
        // Stored per pid so that a LocPreRes can work out its round trip. The entry is removed
        // when that response is read.
        sendTimes.put(pid, sendTime);
    }
}
