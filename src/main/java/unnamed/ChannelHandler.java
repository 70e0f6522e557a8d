package unnamed;

/**
 * A stage of a socket channel's pipeline (see {@link ChannelPipeline}). Inbound events travel from
 * the socket towards the last stage; writes travel from the last stage towards the socket.
 */
public interface ChannelHandler {
}
