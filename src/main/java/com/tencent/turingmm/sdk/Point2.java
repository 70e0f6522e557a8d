/*
 * Serializable touch sample. index, x and y are required tags 0 to 2; pressure and size are
 * optional tags 3 and 4.
 */
package com.tencent.turingmm.sdk;

public final class Point2 extends RequestParams {
    //索引
  public int index;
    //x轴坐标
  public float x;
    //y轴坐标
  public float y;
  public float pressure;
  public float size;

  public Point2() {
      //默认值
      this.index = 0;

      this.x = 0.0F;
      this.y = 0.0F;
      this.pressure = 0.0F;
      this.size = 0.0F;
  }

  @Override
  public void write(WireWriter paramWireWriter) {
    paramWireWriter.write(this.index, 0);
    paramWireWriter.write(this.x, 1);
    paramWireWriter.write(this.y, 2);
    // A zero pressure or size is not written at all, which is why read marks tags 3 and 4 as not
    // required.
    if (this.pressure != 0.0F)
      paramWireWriter.write(this.pressure, 3);
    if (this.size != 0.0F)
      paramWireWriter.write(this.size, 4);
  }

  @Override
  public void read(WireReader paramWireReader) {
    // The current field value is passed along with each tag; the trailing flag says whether the
    // tag is required.
    this.index = paramWireReader.read(this.index, 0, true);
    this.x = paramWireReader.read(this.x, 1, true);
    this.y = paramWireReader.read(this.y, 2, true);
    this.pressure = paramWireReader.read(this.pressure, 3, false);
    this.size = paramWireReader.read(this.size, 4, false);
  }
}
