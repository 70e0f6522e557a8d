package unnamed;

/**
 * A pipeline stage that also sees outbound operations: {@link #read} before each socket read and
 * {@link #write} for each message written. By default both pass towards the socket.
 */
public class ChannelDuplexAdapter extends ChannelInboundAdapter {

    public void read(ChannelContext ctx) throws Exception {
        ctx.read();
    }

    public void write(ChannelContext ctx, Object msg, dwy promise) throws Exception {
        ctx.write(msg, promise);
    }
}
