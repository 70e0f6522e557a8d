/*
 * JCE struct with a result code, token and expiry time at tags 0, 1 and 2, mirrored by writeTo and
 * readFrom.
 */
package com.obvidor.service.http.token.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SCGetJwtToken extends JceStruct {

	public int retCode;

	public String token;

	public String expireTime;

	public SCGetJwtToken() {
		retCode = 0;
		token = "";
		expireTime = "";
	}

	public JceStruct newInit() {
		return new SCGetJwtToken();
	}

	public void writeTo(JceOutputStream jceoutputstream) {
		jceoutputstream.write(retCode, 0);
		jceoutputstream.write(token, 1);
		jceoutputstream.write(expireTime, 2);
	}

	public void readFrom(JceInputStream jceinputstream) {
		// The current retCode is passed as the type sample for the int read; this tag is required,
		// like the two strings that follow.
		retCode = jceinputstream.read(retCode, 0, true);
		token = jceinputstream.readString(1, true);
		expireTime = jceinputstream.readString(2, true);
	}

}
