/*
 * Summarizes one train run: number, end stations, start and arrive times as strings, duration,
 * distance and day overflow, then an optional push flag, travel id, numeric timestamps and a wifi
 * flag. Tags 1 to 8 are always written and required when reading; tags 9 to 13 are written only
 * when non-zero or non-null and are read as optional.
 */
package Protocol.Trip;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TTrainInfo extends JceStruct
{
	public String trainNumber = "";
	public String firstStation = "";
	public String lastStation = "";
	public String startTime = "";
	public String arriveTime = "";
	public float minutes = 0.0F;
	public float miles = 0.0F;
	public int overDay = 0;
	public int iPushFlag = 0;
	public String travelId = "";
	public int startTimeStamp = 0;
	public int arriveTimeStamp = 0;
	public int hasWifi = 0;
	
	public TTrainInfo()
	{
	}

	public JceStruct newInit()
	{
	    return new TTrainInfo();
	  }

	public void writeTo(JceOutputStream _os)
	{
		_os.write(trainNumber, 1);
		_os.write(firstStation, 2);
		_os.write(lastStation, 3);
		_os.write(startTime, 4);
		_os.write(arriveTime, 5);
		_os.write(minutes, 6);
		_os.write(miles, 7);
		_os.write(overDay, 8);
		// When a tag is skipped, readFrom keeps the current value of each int, so decoding into a
		// new object gives 0 for iPushFlag, the timestamps and hasWifi, while a missing travelId
		// comes back as null.
		if (iPushFlag != 0) {
			_os.write(iPushFlag, 9);
		}
		if (travelId != null) {
			_os.write(travelId, 10);
		}
		if (startTimeStamp != 0) {
			_os.write(startTimeStamp, 11);
		}
		if (arriveTimeStamp != 0) {
			_os.write(arriveTimeStamp, 12);
		}
		if (hasWifi != 0) {
			_os.write(hasWifi, 13);
		}
	}

	public void readFrom(JceInputStream _is)
	{
		trainNumber = _is.readString(1, true);
		firstStation = _is.readString(2, true);
		lastStation = _is.readString(3, true);
		startTime = _is.readString(4, true);
		arriveTime = _is.readString(5, true);
		minutes = _is.read(minutes, 6, true);
		miles = _is.read(miles, 7, true);
		overDay = _is.read(overDay, 8, true);
		iPushFlag = _is.read(iPushFlag, 9, false);
		travelId = _is.readString(10, false);
		startTimeStamp = _is.read(startTimeStamp, 11, false);
		arriveTimeStamp = _is.read(arriveTimeStamp, 12, false);
		hasWifi = _is.read(hasWifi, 13, false);
	}
}
