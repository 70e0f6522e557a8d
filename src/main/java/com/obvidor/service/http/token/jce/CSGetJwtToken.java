/*
 * JCE struct with an account id and mobile number at tags 0 and 1; writeTo and readFrom must keep
 * the same tag for each field.
 */
package com.obvidor.service.http.token.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSGetJwtToken extends JceStruct {

	public String accountId;

	public String mobile;

	public CSGetJwtToken() {
		accountId = "";
		mobile = "";
	}

	public JceStruct newInit() {
		return new CSGetJwtToken();
	}

	public void writeTo(JceOutputStream jceoutputstream) {
		jceoutputstream.write(accountId, 0);
		jceoutputstream.write(mobile, 1);
	}

	public void readFrom(JceInputStream jceinputstream) {
		// Both tags are read as required, so a stream lacking either fails to decode.
		accountId = jceinputstream.readString(0, true);
		mobile = jceinputstream.readString(1, true);
	}

}
