/*
 * Describes one stop of a train: station name, arrival, departure and stopover times as strings,
 * order index, name flag, distance, numeric and real timestamps, stop length in minutes and city.
 * Tags 1 to 7 are always written and required by readFrom; tags 8 to 13 are optional and left out
 * when zero or null.
 */
package Protocol.Trip;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TTrainNode extends JceStruct
{
	public String name = "";
	public String arriveTime = "";
	public String startTime = "";
	public String stopOverTime = "";
	public int index = 0;
	public String nameFlag = "";
	public float miles = 0.0F;
	public int iArriveTimeStamp = 0;
	public int iStartTimeStamp = 0;
	public int iStopMin = 0;
	public int realStartTimeStamp = 0;
	public int realArriveTimeStamp = 0;
	public String city = "";
	
	public TTrainNode()
	{
	}

	public JceStruct newInit() {
		return new TTrainNode();
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(name, 1);
		_os.write(arriveTime, 2);
		_os.write(startTime, 3);
		_os.write(stopOverTime, 4);
		_os.write(index, 5);
		_os.write(nameFlag, 6);
		_os.write(miles, 7);
		// Zero means not set: a node with iArriveTimeStamp 0 writes no tag 8, and readFrom into a
		// new node leaves the field at 0.
		if (iArriveTimeStamp != 0) {
			_os.write(iArriveTimeStamp, 8);
		}
		if (iStartTimeStamp != 0) {
			_os.write(iStartTimeStamp, 9);
		}
		if (iStopMin != 0) {
			_os.write(this.iStopMin, 10);
		}
		if (realStartTimeStamp != 0) {
			_os.write(realStartTimeStamp, 11);
		}
		if (realArriveTimeStamp != 0) {
			_os.write(realArriveTimeStamp, 12);
		}
		// A null city writes no tag 13, and readFrom then stores null.
		if (city != null) {
			_os.write(city, 13);
		}
	}

	public void readFrom(JceInputStream _is)
	{
		name = _is.readString(1, true);
		arriveTime = _is.readString(2, true);
		startTime = _is.readString(3, true);
		stopOverTime = _is.readString(4, true);
		index = _is.read(index, 5, true);
		nameFlag = _is.readString(6, true);
		miles = _is.read(miles, 7, true);
		iArriveTimeStamp = _is.read(iArriveTimeStamp, 8, false);
		iStartTimeStamp = _is.read(iStartTimeStamp, 9, false);
		iStopMin = _is.read(iStopMin, 10, false);
		realStartTimeStamp = _is.read(realStartTimeStamp, 11, false);
		realArriveTimeStamp = _is.read(realArriveTimeStamp, 12, false);
		city = _is.readString(13, false);
	}
}
