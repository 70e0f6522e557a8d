package unnamed;

/**
 * A stage that sets up a new channel's pipeline; it is applied once when the channel is created.
 */
public abstract class ChannelInitializer<C extends SocketChannel> implements ChannelHandler {

    protected abstract void initChannel(C ch);

    @SuppressWarnings("unchecked")
    void init(SocketChannel ch) {
        initChannel((C) ch);
    }
}
