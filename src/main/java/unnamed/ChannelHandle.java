package unnamed;

import com.google.protobuf.InvalidProtocolBufferException;

/**
 * A protobuf message received over the socket channel. Each message type offers a builder that
 * parses the message's bytes.
 */
public interface ChannelHandle {

    Builder newBuilderForType();

    byte[] toByteArray();

    /** Parses bytes into a message of the type it was obtained from. */
    interface Builder {

        Builder mergeFrom(byte[] data) throws InvalidProtocolBufferException;

        ChannelHandle build();
    }
}
