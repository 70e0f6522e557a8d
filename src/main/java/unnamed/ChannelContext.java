package unnamed;

/**
 * The place of one stage in a pipeline: passes events on to the next inbound stage and operations
 * on to the previous outbound stage (or the socket).
 */
public class ChannelContext {
    private final ChannelPipeline pipeline;
    private final int index;

    ChannelContext(ChannelPipeline pipeline, int index) {
        this.pipeline = pipeline;
        this.index = index;
    }

    public dwt channel() {
        return pipeline.channel();
    }

    public ChannelHandler handler() {
        return pipeline.handlerAt(index);
    }

    public ChannelPipeline pipeline() {
        return pipeline;
    }

    public void fireChannelRegistered() {
        pipeline.fireChannelRegistered(index + 1);
    }

    public void fireChannelActive() {
        pipeline.fireChannelActive(index + 1);
    }

    public void fireChannelInactive() {
        pipeline.fireChannelInactive(index + 1);
    }

    public void fireChannelRead(Object msg) {
        pipeline.fireChannelRead(index + 1, msg);
    }

    public void fireChannelReadComplete() {
        pipeline.fireChannelReadComplete(index + 1);
    }

    public void fireUserEventTriggered(Object evt) {
        pipeline.fireUserEventTriggered(index + 1, evt);
    }

    public void fireExceptionCaught(Throwable cause) {
        pipeline.fireExceptionCaught(index + 1, cause);
    }

    public void read() {
        pipeline.read(index - 1);
    }

    public void write(Object msg, dwy promise) {
        pipeline.write(index - 1, msg, promise);
    }

    public dwy write(Object msg) {
        dwy promise = new dwy(channel());
        write(msg, promise);
        return promise;
    }

    public dwy close() {
        return channel().close();
    }
}
