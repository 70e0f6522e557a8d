/*
 * JCE reply carrying one required current Point at tag 0.
 */
package Protocol.CRGT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SCgetLineCurPoint extends JceStruct{
	
	static Point cache_curPoint;
	
	public Point curPoint = null;
	
	public SCgetLineCurPoint() {
	}

	public JceStruct newInit() {
		return new SCgetLineCurPoint();
	}
	
	public void writeTo(JceOutputStream _os) {
		_os.write(curPoint, 0);
	}

	public void readFrom(JceInputStream _is) {
		// The decoder builds a new Point from the shared prototype and returns the general struct
		// type, so the cast is needed.
		curPoint = (Point) _is.read(cache_curPoint, 0, true);
	}
	
	static {
		cache_curPoint = new Point();
	}
}
