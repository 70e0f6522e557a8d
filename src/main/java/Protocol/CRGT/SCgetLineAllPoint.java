/*
 * JCE reply holding the required list of points for a line at tag 0.
 */
package Protocol.CRGT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SCgetLineAllPoint extends JceStruct{

	/**
	 * One-element prototype list that tells the decoder to build Point elements; it is created
	 * once when the class loads and shared by all instances.
	 */
	static ArrayList<Point> cache_vPoint;
	
	public ArrayList<Point> vPoint = null;
	
	public SCgetLineAllPoint() {
	}

	public JceStruct newInit() {
		return new SCgetLineAllPoint();
	}
	
	public void writeTo(JceOutputStream _os) {
		_os.write(vPoint, 0);
	}

	public void readFrom(JceInputStream _is) {
		vPoint = _is.read(cache_vPoint, 0, true);
	}
	
	static {
		cache_vPoint = new ArrayList<Point>();
		Point tmp1 = new Point();
		cache_vPoint.add(tmp1);
	}
}
