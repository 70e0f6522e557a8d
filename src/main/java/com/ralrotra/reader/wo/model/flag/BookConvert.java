/*
 * Requires implementers to report two strings, getTypeName and getNetName, and gives neither a
 * default.
 */
package com.ralrotra.reader.wo.model.flag;

public interface BookConvert {

    String getTypeName();

    String getNetName();
}
