package unnamed;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Watches a channel and sends an {@link IdleStateEvent} down the pipeline each time nothing was
 * read (or written, or either) for the given time. A time of 0 turns that check off.
 */
public class IdleStateHandler extends ChannelDuplexAdapter {
    private final long readerIdleMillis;
    private final long writerIdleMillis;
    private final long allIdleMillis;
    private volatile long lastRead;
    private volatile long lastWrite;
    private ScheduledFuture<?> task;

    public IdleStateHandler(long readerIdleTime, long writerIdleTime, long allIdleTime, TimeUnit unit) {
        this.readerIdleMillis = unit.toMillis(readerIdleTime);
        this.writerIdleMillis = unit.toMillis(writerIdleTime);
        this.allIdleMillis = unit.toMillis(allIdleTime);
    }

    @Override
    public void channelActive(final ChannelContext ctx) {
        lastRead = lastWrite = System.currentTimeMillis();
        long period = minPositive(readerIdleMillis, writerIdleMillis, allIdleMillis);
        if (period > 0) {
            task = ctx.channel().eventLoop().scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    check(ctx);
                }
            }, period, period);
        }
        ctx.fireChannelActive();
    }

    @Override
    public void channelInactive(ChannelContext ctx) {
        if (task != null) {
            task.cancel(false);
            task = null;
        }
        ctx.fireChannelInactive();
    }

    @Override
    public void channelRead(ChannelContext ctx, Object msg) {
        lastRead = System.currentTimeMillis();
        ctx.fireChannelRead(msg);
    }

    @Override
    public void write(ChannelContext ctx, Object msg, dwy promise) throws Exception {
        lastWrite = System.currentTimeMillis();
        ctx.write(msg, promise);
    }

    private void check(ChannelContext ctx) {
        long now = System.currentTimeMillis();
        if (readerIdleMillis > 0 && now - lastRead >= readerIdleMillis) {
            lastRead = now;
            ctx.fireUserEventTriggered(IdleStateEvent.READER_IDLE_EVENT);
        }
        if (writerIdleMillis > 0 && now - lastWrite >= writerIdleMillis) {
            lastWrite = now;
            ctx.fireUserEventTriggered(IdleStateEvent.WRITER_IDLE_EVENT);
        }
        if (allIdleMillis > 0 && now - Math.max(lastRead, lastWrite) >= allIdleMillis) {
            ctx.fireUserEventTriggered(IdleStateEvent.ALL_IDLE_EVENT);
        }
    }

    private static long minPositive(long... values) {
        long min = 0;
        for (long v : values) {
            if (v > 0 && (min == 0 || v < min)) min = v;
        }
        return min;
    }
}
