package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;

/** A TCP client channel over a plain socket. */
public class dzd extends dwt implements SocketChannel {
    private final Socket socket = new Socket();
    private volatile boolean active;
    private volatile boolean closed;

    public dzd(dye loop) {
        super(loop);
    }

    @Override
    public boolean isActive() {
        return active;
    }

    /** Connects on the channel's thread; the returned future tells the outcome. */
    dwy connect(final String host, final int port, final int timeoutMillis, final boolean keepAlive) {
        final dwy future = new dwy(this);
        loop.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    socket.setKeepAlive(keepAlive);
                    socket.connect(new InetSocketAddress(host, port), timeoutMillis);
                    active = true;
                    pipeline.fireRegisteredFromHead();
                    pipeline.fireActiveFromHead();
                    startReading();
                    future.setSuccess();
                } catch (Throwable t) {
                    closeQuietly();
                    future.setFailure(t);
                    closeFuture.setSuccess();
                }
            }
        });
        return future;
    }

    private void startReading() {
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buf = new byte[8192];
                try {
                    InputStream in = socket.getInputStream();
                    while (active) {
                        pipeline.readFromTail();
                        int n = in.read(buf);
                        if (n < 0) break;
                        if (n > 0) pipeline.fireReadFromHead(Arrays.copyOf(buf, n));
                    }
                } catch (IOException e) {
                    if (active) pipeline.fireExceptionFromHead(e);
                }
                close();
            }
        }, "channel-reader");
        reader.setDaemon(true);
        reader.start();
    }

    @Override
    public synchronized dwy close() {
        if (!closed) {
            closed = true;
            boolean wasActive = active;
            active = false;
            closeQuietly();
            if (wasActive) {
                pipeline.fireInactiveFromHead();
            }
            closeFuture.setSuccess();
        }
        return closeFuture;
    }

    private void closeQuietly() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    @Override
    protected void writeToSocket(Object msg, dwy promise) {
        if (!(msg instanceof byte[])) {
            promise.setFailure(new IllegalArgumentException("unsupported message: " + (msg == null ? null : msg.getClass().getName())));
            return;
        }
        if (!active) {
            promise.setFailure(new IOException("channel is closed"));
            return;
        }
        try {
            OutputStream out = socket.getOutputStream();
            out.write((byte[]) msg);
            out.flush();
            promise.setSuccess();
        } catch (IOException e) {
            promise.setFailure(e);
            close();
        }
    }
}
