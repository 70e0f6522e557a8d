package unnamed;

import java.io.IOException;

/**
 * Bytes that could not be parsed as the expected protobuf message.
 */
public class InvalidProtocolBufferException extends IOException {

    public InvalidProtocolBufferException(String message) {
        super(message);
    }

    public InvalidProtocolBufferException(Throwable cause) {
        super(cause == null ? "invalid protocol buffer" : cause.getMessage(), cause);
    }
}
