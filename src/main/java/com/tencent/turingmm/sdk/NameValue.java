/*
 * Serializable key/value pair with an int type. It writes tags 0, 1 and 2 and reads all three as
 * required.
 */
package com.tencent.turingmm.sdk;

public final class NameValue extends RequestParams {
  public String key;
  public String value;
  public int type;

  public NameValue() {
    this.key = "";

    this.value = "";

    this.type = 0;
  }

  @Override
  public void write(WireWriter paramWireWriter) {
    // These tag numbers must match those in read, because fields are matched by tag.
    paramWireWriter.write(this.key, 0);
    paramWireWriter.write(this.value, 1);
    paramWireWriter.write(this.type, 2);
  }

  @Override
  public void read(WireReader paramWireReader) {
    this.key = paramWireReader.readString(0, true);
    this.value = paramWireReader.readString(1, true);
    this.type = paramWireReader.read(this.type, 2, true);
  }
}
