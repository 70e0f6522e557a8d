/*
 * Serializable rule container with a required version under tag 0 and an optional header, item
 * list and tag list under tags 1 to 3. write skips any member that is null, and read reads tags 1
 * to 3 with the not-required flag to match.
 */
package com.tencent.turingmm.sdk;

import java.util.ArrayList;

public final class RuleSet extends RequestParams
{
  public int version;
  public NameValue header;
  public ArrayList<NameValue> items;
  public ArrayList<String> tags;

  public RuleSet()
  {
    this.version = 0;

    this.header = null;

    this.items = null;

    this.tags = null;
  }

  @Override
  public void write(WireWriter paramWireWriter)
  {
    paramWireWriter.write(this.version, 0);
    if (this.header != null)
    {
      paramWireWriter.write(this.header, 1);
    }
    if (this.items != null)
    {
      paramWireWriter.write(this.items, 2);
    }
    if (this.tags != null)
      paramWireWriter.write(this.tags, 3);
  }

  @Override
  public void read(WireReader paramWireReader)
  {
    this.version = paramWireReader.read(this.version, 0, true);
    // Each cache_ field is built on the first read and passed again on every later read.
    // cache_items holds one blank NameValue, and cache_tags holds one empty string.
    if (cache_header == null)
    {
      cache_header = new NameValue();
    }
    this.header = ((NameValue)paramWireReader.read(cache_header, 1, false));
    if (cache_items == null)
    {
      cache_items = new ArrayList();
      NameValue localNameValue = new NameValue();
      cache_items.add(localNameValue);
    }
    this.items = paramWireReader.readList(cache_items, 2, false);
    if (cache_tags == null)
    {
      cache_tags = new ArrayList();
      String str = "";
      cache_tags.add(str);
    }
    this.tags = paramWireReader.readList(cache_tags, 3, false);
  }

  /**
   * Shared by all RuleSet instances; only read fills these.
   */
  public static NameValue cache_header;
  public static ArrayList<NameValue> cache_items;
  public static ArrayList<String> cache_tags;
}
