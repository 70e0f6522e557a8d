package net.peldavia.netty.util;

/**
 * One frame of the RPC socket: the message class name, the protobuf bytes and an attachment.
 * On the wire: rpcTag (int), rpcLength (int, bytes after it), then each part as length (int) and
 * bytes, in the order type name, data, attachment.
 */
public class RpcWrapper {

    /** Marks the start of a frame. */
    public static final int RPC_HEADER = 0x48524D43;
    /** Bytes of the three length fields counted in {@link #rpcLength}. */
    public static final int EXTRA_LEN = 12;

    public int rpcTag;
    public int rpcLength;
    public int pbTypeNameLen;
    public byte[] pbTypeName;
    public int pbDataLen;
    public byte[] pbData;
    public int attachmentLen;
    public byte[] attachment;
}
