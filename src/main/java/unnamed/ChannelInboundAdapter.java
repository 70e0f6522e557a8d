package unnamed;

/**
 * A pipeline stage that handles inbound events; by default each event is passed to the next stage.
 */
public class ChannelInboundAdapter implements ChannelHandler {

    public void channelRegistered(ChannelContext ctx) {
        ctx.fireChannelRegistered();
    }

    public void channelActive(ChannelContext ctx) {
        ctx.fireChannelActive();
    }

    public void channelInactive(ChannelContext ctx) {
        ctx.fireChannelInactive();
    }

    public void channelRead(ChannelContext ctx, Object msg) {
        ctx.fireChannelRead(msg);
    }

    public void channelReadComplete(ChannelContext ctx) {
        ctx.fireChannelReadComplete();
    }

    public void userEventTriggered(ChannelContext ctx, Object evt) {
        ctx.fireUserEventTriggered(evt);
    }

    public void exceptionCaught(ChannelContext ctx, Throwable cause) {
        ctx.fireExceptionCaught(cause);
    }
}
