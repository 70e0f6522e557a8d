// Stand-in for the TAF/JCE serialization library (not served here): type codes of this stand-in's tagged binary format.
package com.qq.taf.jce;

/**
 * Wire format of this stand-in. Every field starts with a head: one byte holding the type code in the
 * high nibble and the tag in the low nibble; tags of 15 and above put 15 in the nibble and the tag in a
 * following unsigned byte (so tags go up to 255). The value follows the head:
 * <ul>
 * <li>ZERO: no payload (integer/boolean 0, or floating 0.0)</li>
 * <li>I8 / I16 / I32 / I64: big-endian integer in the smallest width that holds the value</li>
 * <li>F32 / F64: IEEE float / double bits, big-endian</li>
 * <li>STR8 / STR32: UTF-8 length as u8 / i32, then the bytes</li>
 * <li>BYTES: element count as an integer field with tag 0, then the raw bytes</li>
 * <li>LIST: element count as an integer field with tag 0, then each element as a field with tag 0</li>
 * <li>MAP: entry count as an integer field with tag 0, then per entry the key (tag 0) and value (tag 1)</li>
 * <li>BEGIN: a struct's fields follow, closed by an END head (tag 0, no payload)</li>
 * </ul>
 */
final class JceType {
    static final int ZERO = 0;
    static final int I8 = 1;
    static final int I16 = 2;
    static final int I32 = 3;
    static final int I64 = 4;
    static final int F32 = 5;
    static final int F64 = 6;
    static final int STR8 = 7;
    static final int STR32 = 8;
    static final int BYTES = 9;
    static final int LIST = 10;
    static final int MAP = 11;
    static final int BEGIN = 12;
    static final int END = 13;

    static final int MAX_TAG = 255;

    private JceType() {
    }

    static String name(int type) {
        switch (type) {
            case ZERO: return "zero";
            case I8: return "int8";
            case I16: return "int16";
            case I32: return "int32";
            case I64: return "int64";
            case F32: return "float";
            case F64: return "double";
            case STR8: case STR32: return "string";
            case BYTES: return "bytes";
            case LIST: return "list";
            case MAP: return "map";
            case BEGIN: return "struct";
            case END: return "struct-end";
            default: return "unknown(" + type + ")";
        }
    }
}
