package unnamed;

/** The outcome of a channel operation that may not have finished yet. */
public interface ChannelFuture {

    boolean isSuccess();

    boolean isDone();

    ChannelFuture addListener(ChannelFutureListener listener);
}
