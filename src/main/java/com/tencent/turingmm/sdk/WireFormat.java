package com.tencent.turingmm.sdk;

/**
 * Field types of the tagged wire format used by WireWriter and WireReader. Each field starts with a
 * head byte: the type in the low four bits and the tag in the high four bits. Tags of 15 and more
 * put 0xF in the high bits and the tag in a following byte.
 */
final class WireFormat {
    static final int INT8 = 0;
    static final int INT16 = 1;
    static final int INT32 = 2;
    static final int INT64 = 3;
    static final int FLOAT = 4;
    static final int DOUBLE = 5;
    static final int STRING1 = 6;
    static final int STRING4 = 7;
    static final int MAP = 8;
    static final int LIST = 9;
    static final int STRUCT_BEGIN = 10;
    static final int STRUCT_END = 11;
    static final int ZERO = 12;
    static final int BYTES = 13;

    private WireFormat() {
    }
}
