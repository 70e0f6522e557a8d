/*
 * Defines the request message for a JWT token: an account id and a mobile number. Both travel as
 * required strings in a JCE stream. `readFrom` and `writeTo` use the same tag order, so an encoded
 * instance decodes back into equal fields.
 */
package com.telsalia.android.http.token.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSGetJwtToken
  extends JceStruct
{
  public String accountId = "";
  public String mobile = "";
  
  @Override
  public JceStruct newInit()
  {
    return new CSGetJwtToken();
  }
  
  @Override
  public void readFrom(JceInputStream paramJceInputStream)
  {
    // Tags 0 and 1 are required, so a stream that lacks either one fails to decode instead of
    // keeping the "" defaults.
    this.accountId = paramJceInputStream.readString(0, true);
    this.mobile = paramJceInputStream.readString(1, true);
  }
  
  @Override
  public void writeTo(JceOutputStream paramJceOutputStream)
  {
    paramJceOutputStream.write(this.accountId, 0);
    paramJceOutputStream.write(this.mobile, 1);
  }
}
