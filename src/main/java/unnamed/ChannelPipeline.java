package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The ordered stages of a channel. Inbound events start at the first stage; writes start at the
 * last stage and end in the socket. Errors thrown by a stage go to the following stages'
 * exceptionCaught.
 */
public class ChannelPipeline {
    private final dwt channel;
    private final List<ChannelHandler> handlers = new ArrayList<>();
    private final List<ChannelContext> contexts = new ArrayList<>();

    ChannelPipeline(dwt channel) {
        this.channel = channel;
    }

    dwt channel() {
        return channel;
    }

    synchronized ChannelHandler handlerAt(int index) {
        return handlers.get(index);
    }

    public synchronized ChannelPipeline addLast(ChannelHandler... newHandlers) {
        for (ChannelHandler handler : newHandlers) {
            if (handler == null) continue;
            contexts.add(new ChannelContext(this, handlers.size()));
            handlers.add(handler);
        }
        return this;
    }

    private synchronized int size() {
        return handlers.size();
    }

    private synchronized ChannelContext ctx(int i) {
        return contexts.get(i);
    }

    private ChannelInboundAdapter inbound(int i) {
        ChannelHandler h = handlerAt(i);
        return h instanceof ChannelInboundAdapter ? (ChannelInboundAdapter) h : null;
    }

    void fireChannelRegistered(int from) {
        for (int i = from; i < size(); i++) {
            ChannelInboundAdapter h = inbound(i);
            if (h != null) {
                try {
                    h.channelRegistered(ctx(i));
                } catch (Throwable t) {
                    fireExceptionCaught(i + 1, t);
                }
                return;
            }
        }
    }

    void fireChannelActive(int from) {
        for (int i = from; i < size(); i++) {
            ChannelInboundAdapter h = inbound(i);
            if (h != null) {
                try {
                    h.channelActive(ctx(i));
                } catch (Throwable t) {
                    fireExceptionCaught(i + 1, t);
                }
                return;
            }
        }
    }

    void fireChannelInactive(int from) {
        for (int i = from; i < size(); i++) {
            ChannelInboundAdapter h = inbound(i);
            if (h != null) {
                try {
                    h.channelInactive(ctx(i));
                } catch (Throwable t) {
                    fireExceptionCaught(i + 1, t);
                }
                return;
            }
        }
    }

    void fireChannelRead(int from, Object msg) {
        for (int i = from; i < size(); i++) {
            ChannelInboundAdapter h = inbound(i);
            if (h != null) {
                try {
                    h.channelRead(ctx(i), msg);
                } catch (Throwable t) {
                    fireExceptionCaught(i + 1, t);
                }
                return;
            }
        }
    }

    void fireChannelReadComplete(int from) {
        for (int i = from; i < size(); i++) {
            ChannelInboundAdapter h = inbound(i);
            if (h != null) {
                try {
                    h.channelReadComplete(ctx(i));
                } catch (Throwable t) {
                    fireExceptionCaught(i + 1, t);
                }
                return;
            }
        }
    }

    void fireUserEventTriggered(int from, Object evt) {
        for (int i = from; i < size(); i++) {
            ChannelInboundAdapter h = inbound(i);
            if (h != null) {
                try {
                    h.userEventTriggered(ctx(i), evt);
                } catch (Throwable t) {
                    fireExceptionCaught(i + 1, t);
                }
                return;
            }
        }
    }

    void fireExceptionCaught(int from, Throwable cause) {
        for (int i = from; i < size(); i++) {
            ChannelInboundAdapter h = inbound(i);
            if (h != null) {
                try {
                    h.exceptionCaught(ctx(i), cause);
                } catch (Throwable ignored) {
                }
                return;
            }
        }
    }

    void read(int from) {
        for (int i = from; i >= 0; i--) {
            ChannelHandler h = handlerAt(i);
            if (h instanceof ChannelDuplexAdapter) {
                try {
                    ((ChannelDuplexAdapter) h).read(ctx(i));
                } catch (Throwable t) {
                    fireExceptionCaught(i + 1, t);
                }
                return;
            }
        }
    }

    void write(int from, Object msg, dwy promise) {
        for (int i = from; i >= 0; i--) {
            ChannelHandler h = handlerAt(i);
            if (h instanceof ChannelDuplexAdapter) {
                try {
                    ((ChannelDuplexAdapter) h).write(ctx(i), msg, promise);
                } catch (Throwable t) {
                    promise.setFailure(t);
                }
                return;
            }
        }
        channel.writeToSocket(msg, promise);
    }

    /** Starts an inbound event at the first stage. */
    void fireRegisteredFromHead() {
        fireChannelRegistered(0);
    }

    void fireActiveFromHead() {
        fireChannelActive(0);
    }

    void fireInactiveFromHead() {
        fireChannelInactive(0);
    }

    void fireReadFromHead(Object msg) {
        fireChannelRead(0, msg);
        fireChannelReadComplete(0);
    }

    void fireExceptionFromHead(Throwable t) {
        fireExceptionCaught(0, t);
    }

    void readFromTail() {
        read(size() - 1);
    }

    void writeFromTail(Object msg, dwy promise) {
        write(size() - 1, msg, promise);
    }
}
