// Stand-in for the TAF/JCE serialization library (not served here): reads tagged fields written by JceOutputStream (format in JceType).
package com.qq.taf.jce;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Fields are looked up by tag within the current struct: first forward from the read position, then from
 * the start of the struct, so fields may be read in any order; fields nobody asks for are skipped.
 * An absent optional field yields the given default for plain values (numbers, booleans, strings) and null
 * for structs, lists, maps and arrays (their "default" arguments are only type samples). An absent required
 * field throws JceDecodeException.
 */
public class JceInputStream {
    private final byte[] buf;
    private final int limit;
    private int pos;
    /** Start offsets of the structs/lists being read, innermost on top. */
    private final ArrayDeque<Integer> levels = new ArrayDeque<>();

    // head parsed by peekHead
    private int headTag;
    private int headType;
    private int headSize;

    public JceInputStream(byte[] data) {
        this(data, 0);
    }

    public JceInputStream(byte[] data, int offset) {
        this.buf = data == null ? new byte[0] : data;
        this.limit = this.buf.length;
        this.pos = Math.max(0, Math.min(offset, limit));
        levels.push(this.pos);
    }

    // ---- low level ----

    private void need(int p, int n) {
        if (n < 0 || p + n > limit) {
            throw new JceDecodeException("unexpected end of data at " + p);
        }
    }

    private boolean peekHead(int p) {
        if (p >= limit) {
            return false;
        }
        int b = buf[p] & 0xFF;
        headType = b >>> 4;
        headTag = b & 0x0F;
        headSize = 1;
        if (headTag == 15) {
            need(p + 1, 1);
            headTag = buf[p + 1] & 0xFF;
            headSize = 2;
        }
        return true;
    }

    private long getBig(int bytes) {
        need(pos, bytes);
        long v = buf[pos];  // sign-extended top byte
        for (int i = 1; i < bytes; i++) {
            v = (v << 8) | (buf[pos + i] & 0xFF);
        }
        pos += bytes;
        return v;
    }

    /** Moves past the value of a field whose head has been consumed. */
    private void skipValue(int type) {
        switch (type) {
            case JceType.ZERO:
                break;
            case JceType.I8:
                skip(1);
                break;
            case JceType.I16:
                skip(2);
                break;
            case JceType.I32:
            case JceType.F32:
                skip(4);
                break;
            case JceType.I64:
            case JceType.F64:
                skip(8);
                break;
            case JceType.STR8:
                skip((int) (getBig(1) & 0xFF));
                break;
            case JceType.STR32:
                skip((int) getBig(4));
                break;
            case JceType.BYTES:
                skip(readCount());
                break;
            case JceType.LIST: {
                int n = readCount();
                for (int i = 0; i < n; i++) {
                    skipField();
                }
                break;
            }
            case JceType.MAP: {
                int n = readCount();
                for (int i = 0; i < 2 * n; i++) {
                    skipField();
                }
                break;
            }
            case JceType.BEGIN:
                skipToStructEnd();
                break;
            default:
                throw new JceDecodeException("bad type code " + type + " at " + pos);
        }
    }

    private void skip(int n) {
        need(pos, n);
        pos += n;
    }

    private void skipField() {
        if (!peekHead(pos)) {
            throw new JceDecodeException("unexpected end of data at " + pos);
        }
        int type = headType;
        if (type == JceType.END) {
            throw new JceDecodeException("unexpected struct end at " + pos);
        }
        pos += headSize;
        skipValue(type);
    }

    /** Skips remaining fields of the current struct and its END head. */
    private void skipToStructEnd() {
        while (true) {
            if (!peekHead(pos)) {
                throw new JceDecodeException("struct not closed at " + pos);
            }
            if (headType == JceType.END) {
                pos += headSize;
                return;
            }
            pos += headSize;
            skipValue(headType);
        }
    }

    /** The count field (tag 0) that opens a list, map or byte block; it sits right at the read position. */
    private int readCount() {
        if (!peekHead(pos) || headTag != 0) {
            throw new JceDecodeException("count missing at " + pos);
        }
        int type = headType;
        pos += headSize;
        int n = (int) intValue(type, 0, JceType.I32, "count");
        if (n < 0) {
            throw new JceDecodeException("negative count " + n);
        }
        return n;
    }

    /**
     * Positions after the head of the field with this tag in the current struct and returns its type,
     * or returns -1 (position unchanged) when the struct has no such field.
     */
    private int findField(int tag) {
        int start = pos;
        int found = scan(start, Integer.MAX_VALUE, tag);
        if (found < 0) {
            found = scan(levels.peek(), start, tag);
        }
        if (found < 0) {
            pos = start;
        }
        return found;
    }

    private int scan(int from, int to, int tag) {
        pos = from;
        while (pos < to && peekHead(pos) && headType != JceType.END) {
            int type = headType;
            pos += headSize;
            if (headTag == tag) {
                return type;
            }
            skipValue(type);
        }
        return -1;
    }

    private int require(int tag, boolean isRequire) {
        int type = findField(tag);
        if (type < 0 && isRequire) {
            throw new JceDecodeException("required field " + tag + " is missing");
        }
        return type;
    }

    private static JceDecodeException mismatch(int tag, int type, String wanted) {
        return new JceDecodeException("field " + tag + " is " + JceType.name(type) + ", expected " + wanted);
    }

    // ---- numbers ----

    private long intValue(int type, int tag, int maxType, String wanted) {
        if (type < JceType.ZERO || type > maxType) {
            throw mismatch(tag, type, wanted);
        }
        switch (type) {
            case JceType.I8: return getBig(1);
            case JceType.I16: return getBig(2);
            case JceType.I32: return getBig(4);
            case JceType.I64: return getBig(8);
            default: return 0;
        }
    }

    private long readLong(long def, int tag, boolean isRequire, int maxType, String wanted) {
        int type = require(tag, isRequire);
        return type < 0 ? def : intValue(type, tag, maxType, wanted);
    }

    public boolean read(boolean def, int tag, boolean isRequire) {
        return readLong(def ? 1 : 0, tag, isRequire, JceType.I8, "boolean") != 0;
    }

    public byte read(byte def, int tag, boolean isRequire) {
        return (byte) readLong(def, tag, isRequire, JceType.I8, "byte");
    }

    public short read(short def, int tag, boolean isRequire) {
        return (short) readLong(def, tag, isRequire, JceType.I16, "short");
    }

    public char read(char def, int tag, boolean isRequire) {
        return (char) readLong(def, tag, isRequire, JceType.I32, "char");
    }

    public int read(int def, int tag, boolean isRequire) {
        return (int) readLong(def, tag, isRequire, JceType.I32, "int");
    }

    public long read(long def, int tag, boolean isRequire) {
        return readLong(def, tag, isRequire, JceType.I64, "long");
    }

    private double floating(int type, int tag) {
        switch (type) {
            case JceType.ZERO: return 0;
            case JceType.F32: return Float.intBitsToFloat((int) getBig(4));
            case JceType.F64: return Double.longBitsToDouble(getBig(8));
            case JceType.I8: case JceType.I16: case JceType.I32: case JceType.I64:
                return intValue(type, tag, JceType.I64, "number");
            default: throw mismatch(tag, type, "floating point");
        }
    }

    public float read(float def, int tag, boolean isRequire) {
        int type = require(tag, isRequire);
        return type < 0 ? def : (float) floating(type, tag);
    }

    public double read(double def, int tag, boolean isRequire) {
        int type = require(tag, isRequire);
        return type < 0 ? def : floating(type, tag);
    }

    // ---- strings and bytes ----

    /** The string at this tag, or null when an optional one is absent. */
    public String readString(int tag, boolean isRequire) {
        return read((String) null, tag, isRequire);
    }

    public String read(String def, int tag, boolean isRequire) {
        int type = require(tag, isRequire);
        return type < 0 ? def : stringValue(type, tag);
    }

    private byte[] bytesValue(int type, int tag) {
        if (type == JceType.BYTES) {
            int n = readCount();
            need(pos, n);
            byte[] b = new byte[n];
            System.arraycopy(buf, pos, b, 0, n);
            pos += n;
            return b;
        }
        if (type == JceType.LIST) {
            return (byte[]) listToArray(type, tag, byte.class, (byte) 0);
        }
        throw mismatch(tag, type, "bytes");
    }

    // ---- structs ----

    public JceStruct read(JceStruct sample, int tag, boolean isRequire) {
        int type = require(tag, isRequire);
        return type < 0 ? null : structValue(type, tag, sample);
    }

    private JceStruct structValue(int type, int tag, JceStruct sample) {
        if (type != JceType.BEGIN) {
            throw mismatch(tag, type, "struct");
        }
        if (sample == null) {
            throw new JceDecodeException("field " + tag + ": no sample struct to read into");
        }
        JceStruct s = sample.newInit();
        if (s == null) {
            s = newInstance(sample.getClass());
        }
        levels.push(pos);
        try {
            s.readFrom(this);
            skipToStructEnd();
        } finally {
            levels.pop();
        }
        return s;
    }

    private static <T> T newInstance(Class<T> cls) {
        try {
            Constructor<T> c = cls.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new JceDecodeException("cannot create " + cls.getName() + ": " + e);
        }
    }

    // ---- anything else, shaped by the sample value ----

    /**
     * Reads the field at this tag in the shape of the sample: boxed numbers, Boolean, String, JceStruct,
     * arrays, lists (element shape from the sample's first element) and maps (key/value shape from the
     * sample's first entry). The result has the sample's class.
     */
    @SuppressWarnings("unchecked")
    public <T> T read(T sample, int tag, boolean isRequire) {
        int type = require(tag, isRequire);
        if (type < 0) {
            return isPlainValue(sample) ? sample : null;
        }
        return (T) value(type, tag, sample);
    }

    private static boolean isPlainValue(Object o) {
        return o instanceof Number || o instanceof Boolean || o instanceof Character || o instanceof String;
    }

    /** Decodes a value whose head (of this type) has been consumed. */
    private Object value(int type, int tag, Object sample) {
        if (sample == null) {
            return natural(type, tag);
        }
        if (sample instanceof Boolean) {
            return intValue(type, tag, JceType.I8, "boolean") != 0;
        } else if (sample instanceof Byte) {
            return (byte) intValue(type, tag, JceType.I8, "byte");
        } else if (sample instanceof Short) {
            return (short) intValue(type, tag, JceType.I16, "short");
        } else if (sample instanceof Character) {
            return (char) intValue(type, tag, JceType.I32, "char");
        } else if (sample instanceof Integer) {
            return (int) intValue(type, tag, JceType.I32, "int");
        } else if (sample instanceof Long) {
            return intValue(type, tag, JceType.I64, "long");
        } else if (sample instanceof Float) {
            return (float) floating(type, tag);
        } else if (sample instanceof Double) {
            return floating(type, tag);
        } else if (sample instanceof String) {
            return stringValue(type, tag);
        } else if (sample instanceof byte[]) {
            return bytesValue(type, tag);
        } else if (sample.getClass().isArray()) {
            Class<?> comp = sample.getClass().getComponentType();
            Object elem = Array.getLength(sample) > 0 ? Array.get(sample, 0) : null;
            if (elem == null) {
                elem = sampleOf(comp);
            }
            return listToArray(type, tag, comp, elem);
        } else if (sample instanceof JceStruct) {
            return structValue(type, tag, (JceStruct) sample);
        } else if (sample instanceof Collection) {
            Collection<?> proto = (Collection<?>) sample;
            Iterator<?> it = proto.iterator();
            Object elem = it.hasNext() ? it.next() : null;
            Collection<Object> out = newCollection(proto);
            readList(type, tag, elem, out);
            return out;
        } else if (sample instanceof Map) {
            Map<?, ?> proto = (Map<?, ?>) sample;
            Object k = null;
            Object v = null;
            if (!proto.isEmpty()) {
                Map.Entry<?, ?> e = proto.entrySet().iterator().next();
                k = e.getKey();
                v = e.getValue();
            }
            Map<Object, Object> out = newMap(proto);
            readMap(type, tag, k, v, out);
            return out;
        }
        throw new JceDecodeException("field " + tag + ": cannot read into " + sample.getClass().getName());
    }

    private String stringValue(int type, int tag) {
        int n;
        if (type == JceType.STR8) {
            n = (int) (getBig(1) & 0xFF);
        } else if (type == JceType.STR32) {
            n = (int) getBig(4);
        } else {
            throw mismatch(tag, type, "string");
        }
        need(pos, n);
        String s = new String(buf, pos, n, StandardCharsets.UTF_8);
        pos += n;
        return s;
    }

    /** A stand-in sample for an empty array's element type. */
    private static Object sampleOf(Class<?> c) {
        if (c == boolean.class || c == Boolean.class) return Boolean.FALSE;
        if (c == byte.class || c == Byte.class) return (byte) 0;
        if (c == short.class || c == Short.class) return (short) 0;
        if (c == char.class || c == Character.class) return (char) 0;
        if (c == int.class || c == Integer.class) return 0;
        if (c == long.class || c == Long.class) return 0L;
        if (c == float.class || c == Float.class) return 0f;
        if (c == double.class || c == Double.class) return 0d;
        if (c == String.class) return "";
        if (JceStruct.class.isAssignableFrom(c) && !java.lang.reflect.Modifier.isAbstract(c.getModifiers())) {
            return newInstance(c);
        }
        if (c.isArray()) return Array.newInstance(c.getComponentType(), 0);
        return null;
    }

    private Object listToArray(int type, int tag, Class<?> comp, Object elemSample) {
        List<Object> items = new ArrayList<>();
        readList(type, tag, elemSample, items);
        Object arr = Array.newInstance(comp, items.size());
        for (int i = 0; i < items.size(); i++) {
            Array.set(arr, i, items.get(i));
        }
        return arr;
    }

    private void readList(int type, int tag, Object elemSample, Collection<Object> out) {
        if (type == JceType.BYTES && (elemSample == null || elemSample instanceof Byte)) {
            for (byte b : bytesValue(type, tag)) {
                out.add(b);
            }
            return;
        }
        if (type != JceType.LIST) {
            throw mismatch(tag, type, "list");
        }
        int n = readCount();
        levels.push(pos);
        try {
            for (int i = 0; i < n; i++) {
                out.add(element(0, elemSample));
            }
        } finally {
            levels.pop();
        }
    }

    private void readMap(int type, int tag, Object keySample, Object valueSample, Map<Object, Object> out) {
        if (type != JceType.MAP) {
            throw mismatch(tag, type, "map");
        }
        int n = readCount();
        levels.push(pos);
        try {
            for (int i = 0; i < n; i++) {
                Object k = element(0, keySample);
                Object v = element(1, valueSample);
                out.put(k, v);
            }
        } finally {
            levels.pop();
        }
    }

    /** Reads the next list element / map key or value, which must sit right at the read position. */
    private Object element(int tag, Object sample) {
        if (!peekHead(pos) || headType == JceType.END || headTag != tag) {
            throw new JceDecodeException("list or map entry missing at " + pos);
        }
        int type = headType;
        pos += headSize;
        return value(type, tag, sample);
    }

    @SuppressWarnings("unchecked")
    private static Collection<Object> newCollection(Collection<?> proto) {
        try {
            return (Collection<Object>) newInstance(proto.getClass());
        } catch (JceDecodeException e) {
            return new ArrayList<>();
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<Object, Object> newMap(Map<?, ?> proto) {
        try {
            return (Map<Object, Object>) newInstance(proto.getClass());
        } catch (JceDecodeException e) {
            return new HashMap<>();
        }
    }

    /** Decoding without a sample: integers as Long, then Float/Double, String, byte[], ArrayList, HashMap. */
    private Object natural(int type, int tag) {
        switch (type) {
            case JceType.ZERO: case JceType.I8: case JceType.I16: case JceType.I32: case JceType.I64:
                return intValue(type, tag, JceType.I64, "number");
            case JceType.F32:
                return (float) floating(type, tag);
            case JceType.F64:
                return floating(type, tag);
            case JceType.STR8: case JceType.STR32:
                return stringValue(type, tag);
            case JceType.BYTES:
                return bytesValue(type, tag);
            case JceType.LIST: {
                List<Object> out = new ArrayList<>();
                readList(type, tag, null, out);
                return out;
            }
            case JceType.MAP: {
                Map<Object, Object> out = new HashMap<>();
                readMap(type, tag, null, null, out);
                return out;
            }
            default:
                throw new JceDecodeException("field " + tag + ": " + JceType.name(type) + " needs a sample to read");
        }
    }
}
