/*
 * Worker that takes requests from a priority queue and connects lazily through a Netty Bootstrap.
 * For each request it attaches a BaseFutureListener to the shared connect future, and that
 * listener sends the request once the connection is up. A watcher thread clears the stored future
 * when the channel closes, so the next request triggers a new connection. run() is meant to run on
 * its own thread. addRequest can be called from any thread. addCallback, notReconnect and quit
 * need a connection attempt to have happened first, because the ClientHandler is created only
 * then.
 */
package net.peldavia.netty;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.PriorityBlockingQueue;

import net.peldavia.netty.callback.base.BaseCallback;
import net.peldavia.netty.common.Config;
import net.peldavia.netty.handler.base.ClientHandler;
import net.peldavia.netty.handler.base.HeartbeatHandler;
import net.peldavia.netty.handler.base.Request;
import net.peldavia.netty.initializer.BaseInitializer;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;

public class ClientReq<T> implements Runnable {
    /**
     * Null means no connection; set under futureCreateClock and cleared by the waitToQuit thread.
     */
    ChannelFuture future;

    private final Object futureCreateClock = new Object();
    /**
     * Ordered by Request's natural ordering, which is how the priority set in addRequest takes
     * effect.
     */
    private PriorityBlockingQueue<Request> mQueue;
    private Handler mHandler;
    private ClientHandler mClientHandler;

    /**
     * Static, so every instance shares it; it is set in init and createBootstrapAndConnect and
     * cleared in shutdown.
     */
    private static EventLoopGroup group;

    public ClientReq() {
        mQueue = new PriorityBlockingQueue<>();
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Starts one blocking thread per connection. The thread waits for the channel to close and
     * then clears future, so the next request taken in run() reconnects.
     */
    private void waitToQuit(final ChannelFuture future) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    future.channel().closeFuture().sync();
                    ClientReq.this.future = null;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void addCallback(long pId, BaseCallback baseCallback) {
        mClientHandler.addCallback(pId, baseCallback);
    }

    public void addRequest(long pid, T t, BaseCallback baseCallback) {
        // Uses priority 0 by default.
        addRequest(pid, t, baseCallback, 0);
    }

    public void addRequest(long pid, T t, BaseCallback baseCallback, int priority) {
        Request request = new Request(pid, t, baseCallback);
        request.setPriority(priority);
        mQueue.put(request);
    }

    public void clearReq() {
        Request request;
        // Drains the queue. Requests without a callback are dropped without notice, and the rest
        // get onFailure(5006) and onPostReq on the main thread.
        while ((request = mQueue.poll()) != null) {
            BaseCallback baseCallback = request.getBaseCallback();
            if (baseCallback != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        baseCallback.onFailure(5006, "网络异常");
                        baseCallback.onPostReq();
                    }
                });
            }
        }
    }

    public ChannelFuture createBootstrapAndConnect(EventLoopGroup group) {
        // Double-checked locking: the outer check avoids taking the lock on every call, and the
        // inner check makes sure only one Bootstrap connects at a time.
        if (future == null) {
            synchronized (futureCreateClock) {
                if (future == null) {
                    // Replaces the shared group with the argument; on reconnects from
                    // BaseFutureListener the argument is the failed channel's event loop.
                    ClientReq.group = group;
                    Bootstrap b = new Bootstrap();
                    Log.d("ChannelFuture", Config.HOST + Config.PORT);
                    b.group(group)
                            .channel(NioSocketChannel.class)
                            .remoteAddress(Config.HOST, Config.PORT)
                            .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, 2000)
                            .option(ChannelOption.SO_KEEPALIVE, true);
                    // Each new connection gets a fresh ClientHandler, and addCallback registers
                    // with that newest one.
                    mClientHandler = new ClientHandler(this);
                    HeartbeatHandler heartbeatHandler = new HeartbeatHandler(this);
                    b.handler(new BaseInitializer()
                            .addLast(heartbeatHandler, mClientHandler));
                    // connect() returns at once, and listeners added later run when the attempt
                    // finishes.
                    future = b.connect();
                    waitToQuit(future);
                }
            }
        }
        return future;
    }

    /**
     * Does nothing once a group exists; run() calls it inside synchronized(this).
     */
    public void init() {
        if (group == null) {
            group = new NioEventLoopGroup();
            createBootstrapAndConnect(group);
        }
    }

    public void notReconnect(){
        // Throws NullPointerException if no connection was ever attempted, because mClientHandler
        // is still null.
        mClientHandler.disableReconnect();
    }

    public void quit() {
        mClientHandler.close();
    }

    @Override
    public void run() {
        if (group == null) {
            synchronized (this) {
                init();
            }
        }
        // Loops forever; an InterruptedException is printed and the loop goes on taking requests.
        while (true) {
            try {
                Request request = mQueue.take();
                // The group is null again after shutdown(), so the next request recreates it.
                if (group == null) {
                    synchronized (this) {
                        init();
                    }
                }
                if (future == null) {
                    // not connected yet: connect and requeue the request
                    createBootstrapAndConnect(group);
                    // Requeueing lets a later take() pick this request, or one ordered ahead of
                    // it, once future is set.
                    mQueue.put(request);
                } else {
                    // onPreReq is posted to the main thread before the listener is attached, so it
                    // comes before any send or failure report.
                    final BaseCallback baseCallback = request.getBaseCallback();
                    if (baseCallback != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                baseCallback.onPreReq();
                            }
                        });
                    }

                    // The local copy guards against the watcher thread clearing future between the
                    // check and the use.
                    ChannelFuture current = future;
                    if (current != null) {
                        BaseFutureListener baseFutureListener = new BaseFutureListener(ClientReq.this, request, mClientHandler);
                        current.addListener(baseFutureListener);
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Closes the handler, shuts down the shared group and clears it. run() keeps looping and
     * reinitializes when the next request arrives.
     */
    public void shutdown() {
        quit();
        group.shutdownGracefully();
        group = null;
    }

}
