/*
 * Integer video tag values; 1 through 1024 are distinct powers of two, usable as bit flags.
 */
package com.telsalia.android.recreation.data.dto;

public interface VideoTag {

    /**
     * Char literals widen to int: '\001' is 1, '\b' is 8, '\020' is 16 and ' ' is 32.
     */
    int VIDEO_TAG_TV = '\001';
    int VIDEO_TAG_Movie = '\002';
    int VIDEO_TAG_Child = '\004';
    int VIDEO_TAG_Variety = '\b';
    int VIDEO_TAG_Short = '\020';
    int VIDEO_TAG_Real = ' ';
    int VIDEO_TAG_Ad = 64;
    int VIDEO_TAG_HIDDEN = 128;
    int VIDEO_TAG_READING = 256;
    int VIDEO_TAG_AUDIO = 512;
    int VIDEO_TAG_EXTEND = 1024;
    /**
     * 1025 equals 1024 plus 1, so it is not a single bit.
     */
    int VIDEO_TAG_ADVERT = 1025;
}
