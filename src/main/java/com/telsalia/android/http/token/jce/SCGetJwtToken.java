/*
 * Defines the reply message for a JWT token request: a return code, the token and its expiry time.
 * They use JCE tags 0, 1 and 2, and all three are required. `newInit` supplies a fresh instance
 * for the JCE runtime to fill through `readFrom`.
 */
package com.telsalia.android.http.token.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SCGetJwtToken
  extends JceStruct
{
  /**
   * The field order here does not matter on the wire; the tag numbers in `readFrom` and `writeTo`
   * set it.
   */
  public String expireTime = "";
  public int retCode = 0;
  public String token = "";
  
  @Override
  public JceStruct newInit()
  {
    return new SCGetJwtToken();
  }
  
  @Override
  public void readFrom(JceInputStream paramJceInputStream)
  {
    // The current `retCode` is passed in so the int overload of `read` is chosen; it serves as the
    // default, and the field is then overwritten with the decoded value.
    this.retCode = paramJceInputStream.read(this.retCode, 0, true);
    this.token = paramJceInputStream.readString(1, true);
    this.expireTime = paramJceInputStream.readString(2, true);
  }
  
  @Override
  public void writeTo(JceOutputStream paramJceOutputStream)
  {
    paramJceOutputStream.write(this.retCode, 0);
    paramJceOutputStream.write(this.token, 1);
    paramJceOutputStream.write(this.expireTime, 2);
  }
}
