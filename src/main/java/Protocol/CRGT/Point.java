/*
 * A longitude/latitude pair as a JCE struct, written and read as floats under tags 0 and 1, with
 * both required on read; other structs here use it as a list element or as a nested value.
 */
package Protocol.CRGT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Point extends JceStruct{
	
	public float longitude = 0;
	
	public float latitude = 0;
	
	public Point() {
	}

	public JceStruct newInit() {
		return new Point();
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(longitude, 0);
		_os.write(latitude, 1);
	}

	public void readFrom(JceInputStream _is) {
		longitude = _is.read(longitude, 0, true);
		latitude = _is.read(latitude, 1, true);
	}
	
}
