package unnamed;

/**
 * A connection with its pipeline. Messages written go through the pipeline's outbound stages and
 * must reach the socket as byte arrays.
 */
public abstract class dwt {
    protected final dye loop;
    protected final ChannelPipeline pipeline;
    protected final dwy closeFuture;

    protected dwt(dye loop) {
        this.loop = loop;
        this.pipeline = new ChannelPipeline(this);
        this.closeFuture = new dwy(this);
    }

    public ChannelPipeline pipeline() {
        return pipeline;
    }

    public abstract boolean isActive();

    /** The future that finishes when the channel is closed. */
    public dwy aOW() {
        return closeFuture;
    }

    /** The channel's thread. */
    public dye aOR() {
        return loop;
    }

    public dye eventLoop() {
        return loop;
    }

    /** Writes a message through the pipeline and flushes it. */
    public dwy bG(final Object msg) {
        final dwy promise = new dwy(this);
        loop.execute(new Runnable() {
            @Override
            public void run() {
                pipeline.writeFromTail(msg, promise);
            }
        });
        return promise;
    }

    public abstract dwy close();

    /** Writes bytes to the connection; called by the pipeline at its head. */
    protected abstract void writeToSocket(Object msg, dwy promise);
}
