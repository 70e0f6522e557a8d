package com.tencent.turingmm.sdk;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads tagged fields written by WireWriter. Fields are looked up by tag in ascending order; a
 * field that is absent returns the given default (or null), unless it is required, in which case
 * a WireException is thrown. Structures, lists and maps are read after a template that shows the
 * element types.
 */
public class WireReader {

    private final byte[] buf;
    private int pos;

    public WireReader(byte[] data) {
        this.buf = data == null ? new byte[0] : data;
        this.pos = 0;
    }

    private int readByte() {
        if (pos >= buf.length) {
            throw new WireException("unexpected end of data");
        }
        return buf[pos++] & 0xFF;
    }

    private long readRaw(int bytes) {
        long v = 0;
        for (int i = 0; i < bytes; i++) {
            v = (v << 8) | readByte();
        }
        return v;
    }

    /** Reads a head at pos: returns {type, tag} and moves past it. */
    private int[] readHead() {
        int b = readByte();
        int type = b & 0x0F;
        int tag = (b >> 4) & 0x0F;
        if (tag == 15) {
            tag = readByte();
        }
        return new int[]{type, tag};
    }

    /**
     * Moves to the field with the tag and returns its type, or -1 when the field is absent (a
     * larger tag, the end of the enclosing structure or the end of data comes first). When absent,
     * the position is left at the next field.
     */
    private int seek(int tag) {
        while (pos < buf.length) {
            int start = pos;
            int[] head = readHead();
            if (head[0] == WireFormat.STRUCT_END || head[1] > tag) {
                pos = start;
                return -1;
            }
            if (head[1] == tag) {
                return head[0];
            }
            skipField(head[0]);
        }
        return -1;
    }

    private void skipField(int type) {
        switch (type) {
            case WireFormat.INT8:
                pos += 1;
                break;
            case WireFormat.INT16:
                pos += 2;
                break;
            case WireFormat.INT32:
            case WireFormat.FLOAT:
                pos += 4;
                break;
            case WireFormat.INT64:
            case WireFormat.DOUBLE:
                pos += 8;
                break;
            case WireFormat.STRING1:
                pos += readByte();
                break;
            case WireFormat.STRING4:
                pos += (int) readRaw(4);
                break;
            case WireFormat.BYTES: {
                int len = readInt(0, true, 0);
                pos += len;
                break;
            }
            case WireFormat.LIST: {
                int n = readInt(0, true, 0);
                for (int i = 0; i < n; i++) {
                    skipField(readHead()[0]);
                }
                break;
            }
            case WireFormat.MAP: {
                int n = readInt(0, true, 0);
                for (int i = 0; i < n * 2; i++) {
                    skipField(readHead()[0]);
                }
                break;
            }
            case WireFormat.STRUCT_BEGIN:
                skipToStructEnd();
                break;
            case WireFormat.STRUCT_END:
            case WireFormat.ZERO:
                break;
            default:
                throw new WireException("bad field type " + type);
        }
        if (pos > buf.length) {
            throw new WireException("unexpected end of data");
        }
    }

    private void skipToStructEnd() {
        while (true) {
            int[] head = readHead();
            if (head[0] == WireFormat.STRUCT_END) {
                return;
            }
            skipField(head[0]);
        }
    }

    private int missing(int tag, boolean required) {
        if (required) {
            throw new WireException("required field missing, tag " + tag);
        }
        return -1;
    }

    private long readNumber(int type) {
        switch (type) {
            case WireFormat.ZERO:
                return 0;
            case WireFormat.INT8:
                return (byte) readByte();
            case WireFormat.INT16:
                return (short) readRaw(2);
            case WireFormat.INT32:
                return (int) readRaw(4);
            case WireFormat.INT64:
                return readRaw(8);
            default:
                throw new WireException("not an integer: type " + type);
        }
    }

    private int readInt(int tag, boolean required, int def) {
        int type = seek(tag);
        if (type < 0) {
            missing(tag, required);
            return def;
        }
        return (int) readNumber(type);
    }

    public boolean read(boolean def, int tag, boolean required) {
        return read((byte) (def ? 1 : 0), tag, required) != 0;
    }

    public byte read(byte def, int tag, boolean required) {
        int type = seek(tag);
        if (type < 0) {
            missing(tag, required);
            return def;
        }
        return (byte) readNumber(type);
    }

    public short read(short def, int tag, boolean required) {
        int type = seek(tag);
        if (type < 0) {
            missing(tag, required);
            return def;
        }
        return (short) readNumber(type);
    }

    public int read(int def, int tag, boolean required) {
        return readInt(tag, required, def);
    }

    public long read(long def, int tag, boolean required) {
        int type = seek(tag);
        if (type < 0) {
            missing(tag, required);
            return def;
        }
        return readNumber(type);
    }

    public float read(float def, int tag, boolean required) {
        int type = seek(tag);
        if (type < 0) {
            missing(tag, required);
            return def;
        }
        if (type == WireFormat.ZERO) {
            return 0f;
        }
        if (type == WireFormat.FLOAT) {
            return Float.intBitsToFloat((int) readRaw(4));
        }
        if (type == WireFormat.DOUBLE) {
            return (float) Double.longBitsToDouble(readRaw(8));
        }
        return readNumber(type);
    }

    public double read(double def, int tag, boolean required) {
        int type = seek(tag);
        if (type < 0) {
            missing(tag, required);
            return def;
        }
        if (type == WireFormat.ZERO) {
            return 0d;
        }
        if (type == WireFormat.FLOAT) {
            return Float.intBitsToFloat((int) readRaw(4));
        }
        if (type == WireFormat.DOUBLE) {
            return Double.longBitsToDouble(readRaw(8));
        }
        return readNumber(type);
    }

    /** An absent optional string is returned as null. */
    public String readString(int tag, boolean required) {
        int type = seek(tag);
        if (type < 0) {
            missing(tag, required);
            return null;
        }
        int len;
        if (type == WireFormat.STRING1) {
            len = readByte();
        } else if (type == WireFormat.STRING4) {
            len = (int) readRaw(4);
        } else {
            throw new WireException("not a string at tag " + tag);
        }
        if (len < 0 || pos + len > buf.length) {
            throw new WireException("bad string length " + len);
        }
        String s = new String(buf, pos, len, StandardCharsets.UTF_8);
        pos += len;
        return s;
    }

    public byte[] read(byte[] template, int tag, boolean required) {
        int type = seek(tag);
        if (type < 0) {
            missing(tag, required);
            return null;
        }
        if (type != WireFormat.BYTES) {
            throw new WireException("not bytes at tag " + tag);
        }
        int len = readInt(0, true, 0);
        if (len < 0 || pos + len > buf.length) {
            throw new WireException("bad byte array length " + len);
        }
        byte[] out = new byte[len];
        System.arraycopy(buf, pos, out, 0, len);
        pos += len;
        return out;
    }

    /** Reads a structure of the template's class into a new instance of that class. */
    public RequestParams read(RequestParams template, int tag, boolean required) {
        int type = seek(tag);
        if (type < 0) {
            missing(tag, required);
            return null;
        }
        if (type != WireFormat.STRUCT_BEGIN) {
            throw new WireException("not a structure at tag " + tag);
        }
        RequestParams item = newInstance(template);
        item.readFrom(this);
        skipToStructEnd();
        return item;
    }

    /** Reads a list whose element type is shown by the template's first element. */
    public ArrayList readList(List template, int tag, boolean required) {
        int type = seek(tag);
        if (type < 0) {
            missing(tag, required);
            return null;
        }
        if (type != WireFormat.LIST) {
            throw new WireException("not a list at tag " + tag);
        }
        Object elem = template == null || template.isEmpty() ? null : template.get(0);
        int n = readInt(0, true, 0);
        ArrayList<Object> list = new ArrayList<>(Math.max(0, Math.min(n, 1024)));
        for (int i = 0; i < n; i++) {
            list.add(readObject(elem, 0, true));
        }
        return list;
    }

    /** Reads a map whose key and value types are shown by the template's first entry. */
    public HashMap readMap(Map template, int tag, boolean required) {
        int type = seek(tag);
        if (type < 0) {
            missing(tag, required);
            return null;
        }
        if (type != WireFormat.MAP) {
            throw new WireException("not a map at tag " + tag);
        }
        Object keyTemplate = null;
        Object valueTemplate = null;
        if (template != null && !template.isEmpty()) {
            Map.Entry first = (Map.Entry) template.entrySet().iterator().next();
            keyTemplate = first.getKey();
            valueTemplate = first.getValue();
        }
        int n = readInt(0, true, 0);
        HashMap<Object, Object> map = new HashMap<>();
        for (int i = 0; i < n; i++) {
            Object key = readObject(keyTemplate, 0, true);
            Object value = readObject(valueTemplate, 1, true);
            map.put(key, value);
        }
        return map;
    }

    /** Reads a value of the template's type: a boxed number, String, byte[], structure, list or map. */
    public Object readObject(Object template, int tag, boolean required) {
        if (template instanceof Byte) {
            return read((byte) 0, tag, required);
        } else if (template instanceof Boolean) {
            return read(false, tag, required);
        } else if (template instanceof Short) {
            return read((short) 0, tag, required);
        } else if (template instanceof Integer) {
            return read(0, tag, required);
        } else if (template instanceof Long) {
            return read(0L, tag, required);
        } else if (template instanceof Float) {
            return read(0f, tag, required);
        } else if (template instanceof Double) {
            return read(0d, tag, required);
        } else if (template instanceof String) {
            return readString(tag, required);
        } else if (template instanceof byte[]) {
            return read((byte[]) template, tag, required);
        } else if (template instanceof RequestParams) {
            return read((RequestParams) template, tag, required);
        } else if (template instanceof List) {
            return readList((List) template, tag, required);
        } else if (template instanceof Map) {
            return readMap((Map) template, tag, required);
        }
        throw new WireException("no template for tag " + tag);
    }

    private static RequestParams newInstance(RequestParams template) {
        try {
            return template.getClass().getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new WireException("cannot create " + template.getClass().getName() + ": " + e);
        }
    }
}
