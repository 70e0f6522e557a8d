package net.peldavia.netty.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

/**
 * Collects the bytes read from the socket and passes on each complete {@link RpcWrapper} frame.
 * A frame that does not start with {@link RpcWrapper#RPC_HEADER} closes the channel.
 */
public class RpcWrapperHandlerDecoder extends ChannelInboundHandlerAdapter {

    private static final int MAX_FRAME = 16 * 1024 * 1024;
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) {
        if (!(msg instanceof ByteBuf)) {
            ctx.fireChannelRead(msg);
            return;
        }
        byte[] bytes = ByteBufUtil.getBytes((ByteBuf) msg);
        ((ByteBuf) msg).release();
        pending.write(bytes, 0, bytes.length);
        byte[] all = pending.toByteArray();
        ByteBuffer buf = ByteBuffer.wrap(all);
        try {
            while (buf.remaining() >= 8) {
                buf.mark();
                int tag = buf.getInt();
                int length = buf.getInt();
                if (tag != RpcWrapper.RPC_HEADER || length < RpcWrapper.EXTRA_LEN || length > MAX_FRAME) {
                    throw new IOException("bad frame header");
                }
                if (buf.remaining() < length) {
                    buf.reset();
                    break;
                }
                RpcWrapper rpc = new RpcWrapper();
                rpc.rpcTag = tag;
                rpc.rpcLength = length;
                rpc.pbTypeNameLen = buf.getInt();
                rpc.pbTypeName = take(buf, rpc.pbTypeNameLen);
                rpc.pbDataLen = buf.getInt();
                rpc.pbData = take(buf, rpc.pbDataLen);
                rpc.attachmentLen = buf.getInt();
                rpc.attachment = take(buf, rpc.attachmentLen);
                ctx.fireChannelRead(rpc);
            }
        } catch (IOException | RuntimeException e) {
            pending.reset();
            ctx.fireExceptionCaught(e);
            ctx.close();
            return;
        }
        pending.reset();
        pending.write(all, buf.position(), buf.remaining());
    }

    private static byte[] take(ByteBuffer buf, int len) throws IOException {
        if (len < 0 || len > buf.remaining()) {
            throw new IOException("bad frame part length");
        }
        byte[] out = new byte[len];
        buf.get(out);
        return out;
    }
}
