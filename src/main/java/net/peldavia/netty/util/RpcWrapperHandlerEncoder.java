package net.peldavia.netty.util;

import java.nio.ByteBuffer;

import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelDuplexHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPromise;

/**
 * Writes {@link RpcWrapper} frames as bytes (layout in {@link RpcWrapper}); other messages pass.
 */
public class RpcWrapperHandlerEncoder extends ChannelDuplexHandler {

    @Override
    public void write(ChannelHandlerContext ctx, Object msg, ChannelPromise promise) throws Exception {
        if (!(msg instanceof RpcWrapper)) {
            ctx.write(msg, promise);
            return;
        }
        ctx.write(Unpooled.wrappedBuffer(encode((RpcWrapper) msg)), promise);
    }

    public static byte[] encode(RpcWrapper rpc) {
        byte[] name = rpc.pbTypeName == null ? new byte[0] : rpc.pbTypeName;
        byte[] data = rpc.pbData == null ? new byte[0] : rpc.pbData;
        byte[] attachment = rpc.attachment == null ? new byte[0] : rpc.attachment;
        int attachmentLen = Math.min(rpc.attachmentLen, attachment.length);
        int length = name.length + data.length + attachmentLen + RpcWrapper.EXTRA_LEN;
        ByteBuffer buf = ByteBuffer.allocate(8 + length);
        buf.putInt(rpc.rpcTag);
        buf.putInt(length);
        buf.putInt(name.length).put(name);
        buf.putInt(data.length).put(data);
        buf.putInt(attachmentLen).put(attachment, 0, attachmentLen);
        return buf.array();
    }
}
