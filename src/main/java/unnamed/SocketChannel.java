package unnamed;

/** A TCP channel with its pipeline. */
public interface SocketChannel {
    ChannelPipeline pipeline();
}
