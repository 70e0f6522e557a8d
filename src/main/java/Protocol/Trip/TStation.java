/*
 * Describes a station by several name strings plus a weight and coordinates, serialized with tags
 * 0 to 7. The five strings are always written and required when reading; the weight, longitude and
 * latitude are optional and skipped when zero.
 */
package Protocol.Trip;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TStation extends JceStruct
{
	public String name = "";
	public String full = "";
	public String nameFlag = "";
	public String simple = "";
	public String indistinct = "";
	public int iWeight = 0;
	public float longitude = 0.0F;
	public float latitude = 0.0F;
	
	public TStation()
	{
	}

	public JceStruct newInit() {
		return new TStation();
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(name, 0);
		_os.write(full, 1);
		_os.write(nameFlag, 2);
		_os.write(simple, 3);
		_os.write(indistinct, 4);

		if (iWeight != 0) {
			_os.write(iWeight, 5);
		}

		// A station at exactly 0.0 longitude writes no tag 6, and readFrom then keeps whatever
		// longitude the object already held.
		if (longitude != 0.0F) {
			_os.write(longitude, 6);
		}

		if (latitude != 0.0F) {
			_os.write(latitude, 7);
		}

	}

	public void readFrom(JceInputStream _is)
	{
		name = _is.readString(0, true);
		full = _is.readString(1, true);
		nameFlag = _is.readString(2, true);
		simple = _is.readString(3, true);
		indistinct = _is.readString(4, true);

		iWeight = _is.read(iWeight, 5, false);

		longitude = _is.read(longitude, 6, false);

		latitude = _is.read(latitude, 7, false);
	}
}
