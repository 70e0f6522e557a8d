// Stand-in for the TAF/JCE serialization library (not served here): writes tagged fields in this stand-in's binary format (see JceType).
package com.qq.taf.jce;

import java.lang.reflect.Array;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

public class JceOutputStream {
    private byte[] buf;
    private int len;

    public JceOutputStream() {
        this(128);
    }

    public JceOutputStream(int capacity) {
        buf = new byte[Math.max(16, capacity)];
    }

    /** The bytes written so far. */
    public byte[] toByteArray() {
        return Arrays.copyOf(buf, len);
    }

    // ---- low level ----

    private void ensure(int more) {
        if (len + more > buf.length) {
            buf = Arrays.copyOf(buf, Math.max(buf.length * 2, len + more));
        }
    }

    private void putByte(int b) {
        ensure(1);
        buf[len++] = (byte) b;
    }

    private void putBig(long v, int bytes) {
        ensure(bytes);
        for (int i = bytes - 1; i >= 0; i--) {
            buf[len++] = (byte) (v >>> (8 * i));
        }
    }

    private void putBytes(byte[] b, int off, int n) {
        ensure(n);
        System.arraycopy(b, off, buf, len, n);
        len += n;
    }

    void writeHead(int type, int tag) {
        if (tag < 0 || tag > JceType.MAX_TAG) {
            throw new JceEncodeException("tag out of range: " + tag);
        }
        if (tag < 15) {
            putByte((type << 4) | tag);
        } else {
            putByte((type << 4) | 15);
            putByte(tag);
        }
    }

    // ---- numbers ----

    public void write(boolean v, int tag) {
        write((byte) (v ? 1 : 0), tag);
    }

    public void write(byte v, int tag) {
        write((long) v, tag);
    }

    public void write(short v, int tag) {
        write((long) v, tag);
    }

    public void write(char v, int tag) {
        write((long) v, tag);
    }

    public void write(int v, int tag) {
        write((long) v, tag);
    }

    public void write(long v, int tag) {
        if (v == 0) {
            writeHead(JceType.ZERO, tag);
        } else if (v >= Byte.MIN_VALUE && v <= Byte.MAX_VALUE) {
            writeHead(JceType.I8, tag);
            putBig(v, 1);
        } else if (v >= Short.MIN_VALUE && v <= Short.MAX_VALUE) {
            writeHead(JceType.I16, tag);
            putBig(v, 2);
        } else if (v >= Integer.MIN_VALUE && v <= Integer.MAX_VALUE) {
            writeHead(JceType.I32, tag);
            putBig(v, 4);
        } else {
            writeHead(JceType.I64, tag);
            putBig(v, 8);
        }
    }

    public void write(float v, int tag) {
        int bits = Float.floatToIntBits(v);
        if (bits == 0) {
            writeHead(JceType.ZERO, tag);
        } else {
            writeHead(JceType.F32, tag);
            putBig(bits, 4);
        }
    }

    public void write(double v, int tag) {
        long bits = Double.doubleToLongBits(v);
        if (bits == 0) {
            writeHead(JceType.ZERO, tag);
        } else {
            writeHead(JceType.F64, tag);
            putBig(bits, 8);
        }
    }

    // ---- strings and byte arrays ----

    /** A null string is left out, so reading it back gives the reader's default. */
    public void write(String s, int tag) {
        if (s == null) {
            return;
        }
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        if (b.length <= 0xFF) {
            writeHead(JceType.STR8, tag);
            putByte(b.length);
        } else {
            writeHead(JceType.STR32, tag);
            putBig(b.length, 4);
        }
        putBytes(b, 0, b.length);
    }

    public void write(byte[] b, int tag) {
        if (b == null) {
            return;
        }
        writeHead(JceType.BYTES, tag);
        write(b.length, 0);
        putBytes(b, 0, b.length);
    }

    // ---- other arrays, lists, maps ----

    public void write(boolean[] a, int tag) {
        writeArray(a, tag);
    }

    public void write(short[] a, int tag) {
        writeArray(a, tag);
    }

    public void write(int[] a, int tag) {
        writeArray(a, tag);
    }

    public void write(long[] a, int tag) {
        writeArray(a, tag);
    }

    public void write(float[] a, int tag) {
        writeArray(a, tag);
    }

    public void write(double[] a, int tag) {
        writeArray(a, tag);
    }

    public <T> void write(T[] a, int tag) {
        writeArray(a, tag);
    }

    private void writeArray(Object array, int tag) {
        if (array == null) {
            return;
        }
        int n = Array.getLength(array);
        int count = 0;
        for (int i = 0; i < n; i++) {
            if (Array.get(array, i) != null) {
                count++;
            }
        }
        writeHead(JceType.LIST, tag);
        write(count, 0);
        for (int i = 0; i < n; i++) {
            write(Array.get(array, i), 0);
        }
    }

    /** Null elements are left out of the list. */
    public <T> void write(Collection<T> c, int tag) {
        if (c == null) {
            return;
        }
        int count = 0;
        for (T e : c) {
            if (e != null) {
                count++;
            }
        }
        writeHead(JceType.LIST, tag);
        write(count, 0);
        for (T e : c) {
            write(e, 0);
        }
    }

    /** Entries with a null key or value are left out of the map. */
    public <K, V> void write(Map<K, V> m, int tag) {
        if (m == null) {
            return;
        }
        int count = 0;
        for (Map.Entry<K, V> e : m.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) {
                count++;
            }
        }
        writeHead(JceType.MAP, tag);
        write(count, 0);
        for (Map.Entry<K, V> e : m.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) {
                write(e.getKey(), 0);
                write(e.getValue(), 1);
            }
        }
    }

    // ---- structs ----

    public void write(JceStruct s, int tag) {
        if (s == null) {
            return;
        }
        writeHead(JceType.BEGIN, tag);
        s.writeTo(this);
        writeHead(JceType.END, 0);
    }

    // ---- boxed values and anything else, by runtime type ----

    /** Writes a value by its runtime type; null is left out. */
    public void write(Object o, int tag) {
        if (o == null) {
            return;
        }
        if (o instanceof Boolean) {
            write(((Boolean) o).booleanValue(), tag);
        } else if (o instanceof Character) {
            write(((Character) o).charValue(), tag);
        } else if (o instanceof Float) {
            write(((Float) o).floatValue(), tag);
        } else if (o instanceof Double) {
            write(((Double) o).doubleValue(), tag);
        } else if (o instanceof Byte || o instanceof Short || o instanceof Integer || o instanceof Long) {
            write(((Number) o).longValue(), tag);
        } else if (o instanceof String) {
            write((String) o, tag);
        } else if (o instanceof byte[]) {
            write((byte[]) o, tag);
        } else if (o.getClass().isArray()) {
            writeArray(o, tag);
        } else if (o instanceof Collection) {
            write((Collection<?>) o, tag);
        } else if (o instanceof Map) {
            write((Map<?, ?>) o, tag);
        } else if (o instanceof JceStruct) {
            write((JceStruct) o, tag);
        } else {
            throw new JceEncodeException("cannot write " + o.getClass().getName() + " at tag " + tag);
        }
    }
}
