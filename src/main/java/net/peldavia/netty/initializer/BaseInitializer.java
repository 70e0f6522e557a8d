/*
 * Collects handlers through addLast and, for each new socket channel, installs the RpcWrapper
 * decoder, encoder and an idle-state handler before them.
 */
package net.peldavia.netty.initializer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.peldavia.netty.util.RpcWrapperHandlerDecoder;
import net.peldavia.netty.util.RpcWrapperHandlerEncoder;

import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.timeout.IdleStateHandler;

public class BaseInitializer extends ChannelInitializer<SocketChannel> {
    public List<ChannelHandler> channelHandlerList;

    public BaseInitializer() {
        channelHandlerList = new ArrayList<>();
    }

    /**
     * Returns this so calls can be chained; handlers keep the order given.
     */
    public BaseInitializer addLast(ChannelHandler... handlers) {
        Collections.addAll(channelHandlerList, handlers);
        return this;
    }

    @Override
    protected void initChannel(SocketChannel ch) {
        ChannelPipeline pipeline = ch.pipeline();
        // Reader and writer idle events fire after 10 seconds without a read or write; 0 turns the
        // all-idle event off.
        pipeline.addLast(new RpcWrapperHandlerDecoder(), new RpcWrapperHandlerEncoder(),
                new IdleStateHandler(10L, 10L, 0L, TimeUnit.SECONDS));
        for (ChannelHandler handler : channelHandlerList) {
            // The listed instances themselves are added, not copies, so every channel this
            // initializer sets up shares them.
            pipeline.addLast(handler);
        }
    }
}
