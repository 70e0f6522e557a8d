package unnamed;

/** Told when a {@link ChannelFuture} finishes. */
public interface ChannelFutureListener {
    void operationComplete(ChannelFuture channelFuture);
}
