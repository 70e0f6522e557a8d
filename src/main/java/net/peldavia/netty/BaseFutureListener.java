/*
 * Runs once a request's connect future completes. If the channel is active, it serializes the
 * request's protobuf payload by reflection into an RpcWrapper, writes it, and registers the
 * request's callback under its pId. If the connection failed, it reports the failure to the
 * callback on the main thread and asks ClientReq to connect again, re-attaching itself as the
 * listener. After the retry limit it gives up and fails every queued request. ClientReq creates
 * one listener per request, so the retry count belongs to that request.
 */
package net.peldavia.netty;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Method;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import net.peldavia.netty.handler.base.ClientHandler;
import net.peldavia.netty.handler.base.Request;
import net.peldavia.netty.util.RpcWrapper;

import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;

public class BaseFutureListener implements ChannelFutureListener {

    /**
     * With size 0 the flipped buffer has limit 0, so each frame carries an empty attachment and
     * attachmentLen is 0.
     */
    private static final int ATTACHMENT_SIZE = 0;
    Request mRequest;

    private ClientReq mClientReq;
    private Handler mHandler;

    static final String LOG_INFO = BaseFutureListener.class
            .getSimpleName();
    /**
     * Starts at 1 and is checked with "<= 5", so there are five reconnect attempts (counts 1 to 5)
     * before the give-up branch runs.
     */
    private int connectCount = 1;

    ClientHandler mClientHandler;

    public BaseFutureListener(ClientReq clientRequest, Request request, ClientHandler clientHandler) {
        this.mClientReq = clientRequest;
        // Callbacks are posted through this handler so that they run on the Android main thread,
        // not on the Netty event loop.
        mHandler = new Handler(Looper.getMainLooper());
        mRequest = request;
        mClientHandler = clientHandler;
    }

    @Override
    public void operationComplete(ChannelFuture future) {
        if (future.channel().isActive()) {
            sendMessage(future.channel());
            // The callback is registered only after the write has been started, so a null callback
            // (heartbeats) is never registered.
            if (mRequest.getBaseCallback() != null) {
                mClientReq.addCallback(mRequest.getPId(), mRequest.getBaseCallback());
            }
        } else {
            if (connectCount <= 5) {
                connectCount++;
                // On each failed attempt the same callback receives onFailure(5005) and onPostReq
                // again, so one request can be told several times.
                if (mRequest.getBaseCallback() != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mRequest.getBaseCallback().onFailure(5005, "连接失败");
                            mRequest.getBaseCallback().onPostReq();
                        }
                    });
                }
                // createBootstrapAndConnect builds a new connection only when ClientReq's stored
                // future is null, which waitToQuit sets after the channel closes. Otherwise it
                // returns the existing future, and Netty calls a listener added to an already
                // completed future right away.
                mClientReq.createBootstrapAndConnect(future.channel().eventLoop()).addListener(this);
            } else {
                // give up after too many attempts and fail all pending requests
                connectCount = 1;
                Log.e(LOG_INFO, "Netty connect fail");
                // Fails every queued request with code 5006 before this request is reported with
                // 5005.
                mClientReq.clearReq();
                if (mRequest.getBaseCallback() != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mRequest.getBaseCallback().onFailure(5005, "连接失败");
                            mRequest.getBaseCallback().onPostReq();
                        }
                    });
                }
            }
        }

    }

    /**
     * The payload must have a public no-argument builder() method. Its result must declare build()
     * in its own class, because getDeclaredMethod does not search superclasses. The built message
     * must have a public toByteArray().
     */
    public <T, E, B> void sendMessage(Channel channel) {
        ByteBuffer buf = ByteBuffer.allocate(ATTACHMENT_SIZE);
        ((Buffer) buf).flip();

        T pbBuilder = (T) mRequest.getT();
        Class rpcVO = pbBuilder.getClass();
        try {
            Method method = rpcVO.getMethod("builder");
            Object pbObj = method.invoke(pbBuilder);
            method = pbObj.getClass().getDeclaredMethod("build");
            Object pbObj2 = method.invoke(pbObj);
            method = pbObj2.getClass().getMethod("toByteArray");
            // Any reflection failure is only printed: the callback is not told and no send time is
            // recorded.
            byte[] pbBytes = (byte[]) method.invoke(pbObj2);

            RpcWrapper rpc = new RpcWrapper();
            rpc.rpcTag = RpcWrapper.RPC_HEADER;
            // The type name is the built message's fully qualified class name, encoded with the
            // platform default charset.
            rpc.pbTypeName = pbObj2.getClass().getName().getBytes();
            rpc.pbTypeNameLen = rpc.pbTypeName.length;
            rpc.pbData = pbBytes;
            rpc.pbDataLen = rpc.pbData.length;
            rpc.attachment = buf.array();
            rpc.attachmentLen = buf.limit();
            // Worked example: a 30-byte type name with 12 bytes of data and the empty attachment
            // gives 42 plus EXTRA_LEN.
            rpc.rpcLength = rpc.pbTypeNameLen + rpc.pbDataLen
                    + rpc.attachmentLen + RpcWrapper.EXTRA_LEN;

            channel.writeAndFlush(rpc)
                    .addListener(new ChannelFutureListener() {
                        @Override
                        public void operationComplete(ChannelFuture future) {
                            if (future.isSuccess()){
                                // Records the send time keyed by pId only after a successful
                                // write; a failed write is only logged.
                                mClientHandler.putSendTime(mRequest.getPId(), System.currentTimeMillis());
                            } else {
                                Log.e(LOG_INFO, "Client send request failure");
                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
