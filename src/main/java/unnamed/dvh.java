package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Sets up and opens a TCP client channel. */
public class dvh {
    private dye group;
    private Class<? extends dwt> channelClass = dzd.class;
    private String host;
    private int port;
    private final Map<dxi<?>, Object> options = new HashMap<>();
    private ChannelHandler handler;

    /** The thread the channel runs on. */
    public dvh a(dye group) {
        this.group = group;
        return this;
    }

    /** The channel type; only {@link dzd} is supported. */
    public dvh Q(Class<? extends dwt> channelClass) {
        this.channelClass = channelClass;
        return this;
    }

    /** The remote address. */
    public dvh ad(String host, int port) {
        this.host = host;
        this.port = port;
        return this;
    }

    public <T> dvh a(dxi<T> option, T value) {
        options.put(option, value);
        return this;
    }

    /** The stage (usually a {@link ChannelInitializer}) that sets up the pipeline. */
    public dvh a(ChannelHandler handler) {
        this.handler = handler;
        return this;
    }

    /** Opens the connection; the future finishes when it is open or has failed. */
    public dwy aNV() {
        if (group == null) {
            group = new dyv();
        }
        dzd channel = new dzd(group);
        if (handler instanceof ChannelInitializer) {
            ((ChannelInitializer<?>) handler).init(channel);
        } else if (handler != null) {
            channel.pipeline().addLast(handler);
        }
        Object timeout = options.get(dxi.eZE);
        Object keepAlive = options.get(dxi.faa);
        return channel.connect(host, port, timeout instanceof Integer ? (Integer) timeout : 30000,
                Boolean.TRUE.equals(keepAlive));
    }
}
