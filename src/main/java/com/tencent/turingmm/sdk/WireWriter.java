package com.tencent.turingmm.sdk;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Map;

/**
 * Writes tagged fields in the SDK's wire format (see WireFormat). Integers use the smallest width
 * that holds them, and 0 is written as a bare head.
 */
public class WireWriter {

    private final ByteArrayOutputStream out;

    public WireWriter() {
        this(128);
    }

    public WireWriter(int capacity) {
        this.out = new ByteArrayOutputStream(capacity);
    }

    public byte[] toByteArray() {
        return out.toByteArray();
    }

    void writeHead(int type, int tag) {
        if (tag < 15) {
            out.write((tag << 4) | type);
        } else if (tag < 256) {
            out.write(0xF0 | type);
            out.write(tag);
        } else {
            throw new WireException("tag too large: " + tag);
        }
    }

    private void writeRaw(long value, int bytes) {
        for (int i = bytes - 1; i >= 0; i--) {
            out.write((int) (value >>> (i * 8)) & 0xFF);
        }
    }

    public void write(boolean value, int tag) {
        write((byte) (value ? 1 : 0), tag);
    }

    public void write(byte value, int tag) {
        if (value == 0) {
            writeHead(WireFormat.ZERO, tag);
        } else {
            writeHead(WireFormat.INT8, tag);
            out.write(value);
        }
    }

    public void write(short value, int tag) {
        if (value >= Byte.MIN_VALUE && value <= Byte.MAX_VALUE) {
            write((byte) value, tag);
        } else {
            writeHead(WireFormat.INT16, tag);
            writeRaw(value, 2);
        }
    }

    public void write(int value, int tag) {
        if (value >= Short.MIN_VALUE && value <= Short.MAX_VALUE) {
            write((short) value, tag);
        } else {
            writeHead(WireFormat.INT32, tag);
            writeRaw(value, 4);
        }
    }

    public void write(long value, int tag) {
        if (value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE) {
            write((int) value, tag);
        } else {
            writeHead(WireFormat.INT64, tag);
            writeRaw(value, 8);
        }
    }

    public void write(float value, int tag) {
        writeHead(WireFormat.FLOAT, tag);
        writeRaw(Float.floatToIntBits(value), 4);
    }

    public void write(double value, int tag) {
        writeHead(WireFormat.DOUBLE, tag);
        writeRaw(Double.doubleToLongBits(value), 8);
    }

    /** A null string is written as an empty one. */
    public void write(String value, int tag) {
        byte[] bytes = value == null ? new byte[0] : value.getBytes(StandardCharsets.UTF_8);
        if (bytes.length <= 255) {
            writeHead(WireFormat.STRING1, tag);
            out.write(bytes.length);
        } else {
            writeHead(WireFormat.STRING4, tag);
            writeRaw(bytes.length, 4);
        }
        out.write(bytes, 0, bytes.length);
    }

    public void write(byte[] value, int tag) {
        byte[] bytes = value == null ? new byte[0] : value;
        writeHead(WireFormat.BYTES, tag);
        write(bytes.length, 0);
        out.write(bytes, 0, bytes.length);
    }

    public void write(RequestParams value, int tag) {
        writeHead(WireFormat.STRUCT_BEGIN, tag);
        if (value != null) {
            value.writeTo(this);
        }
        writeHead(WireFormat.STRUCT_END, 0);
    }

    /** Elements are written with tag 0 each. */
    public void write(Collection<?> value, int tag) {
        writeHead(WireFormat.LIST, tag);
        if (value == null) {
            write(0, 0);
            return;
        }
        write(value.size(), 0);
        for (Object item : value) {
            writeObject(item, 0);
        }
    }

    /** Keys are written with tag 0 and values with tag 1. */
    public void write(Map<?, ?> value, int tag) {
        writeHead(WireFormat.MAP, tag);
        if (value == null) {
            write(0, 0);
            return;
        }
        write(value.size(), 0);
        for (Map.Entry<?, ?> entry : value.entrySet()) {
            writeObject(entry.getKey(), 0);
            writeObject(entry.getValue(), 1);
        }
    }

    /** Writes any value the format knows, choosing the method by its run-time type. */
    public void writeObject(Object value, int tag) {
        if (value instanceof Byte) {
            write(((Byte) value).byteValue(), tag);
        } else if (value instanceof Boolean) {
            write(((Boolean) value).booleanValue(), tag);
        } else if (value instanceof Short) {
            write(((Short) value).shortValue(), tag);
        } else if (value instanceof Integer) {
            write(((Integer) value).intValue(), tag);
        } else if (value instanceof Long) {
            write(((Long) value).longValue(), tag);
        } else if (value instanceof Float) {
            write(((Float) value).floatValue(), tag);
        } else if (value instanceof Double) {
            write(((Double) value).doubleValue(), tag);
        } else if (value instanceof String) {
            write((String) value, tag);
        } else if (value instanceof byte[]) {
            write((byte[]) value, tag);
        } else if (value instanceof RequestParams) {
            write((RequestParams) value, tag);
        } else if (value instanceof Collection) {
            write((Collection<?>) value, tag);
        } else if (value instanceof Map) {
            write((Map<?, ?>) value, tag);
        } else if (value == null) {
            throw new WireException("null value at tag " + tag);
        } else {
            throw new WireException("unsupported type " + value.getClass().getName() + " at tag " + tag);
        }
    }
}
