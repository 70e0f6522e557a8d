/*
 * Records one trip a user saved: account, date, stations, train number, hours, mileage and start
 * and end timestamps, followed by an optional link, travel id, flags, source, save time, an
 * embedded TTicketInfo, station name flags and real timestamps. writeTo and readFrom share tags 0
 * to 19. Tags 0 to 8 are always written and required; the rest are written only when non-zero or
 * non-null and are read as optional.
 */
package Protocol.Trip;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TuserTrainInfo extends JceStruct
{
	public String sAccount = "";
	public String sDate = "";
	public String sStartName = "";
	public String sArriveName = "";
	public String sTrainNumber = "";
	public float fHours = 0.0F;
	public float fMile = 0.0F;
	public int timestampStart = 0;
	public int timestampEnd = 0;
	public String sH5Url = "";
	public String sTravelId = "";
	public int iPushFlag = 0;
	
	public int executeStatus;
	
	public int hasWifi = 0;
	public int sourceType = 0;
	public int saveTime = 0;
	public TTicketInfo ticket = null;
	public String startNameFlag = "";
	public String endNameFlag = "";
	public int realStartTimestamp = 0;
	public int realArriveTimestamp = 0;
	
	
	public TuserTrainInfo()
	{
	}

	public JceStruct newInit() {
		return new TuserTrainInfo();
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(sAccount, 0);
		_os.write(sDate, 1);
		_os.write(sStartName, 2);
		_os.write(sArriveName, 3);
		_os.write(sTrainNumber, 4);
		_os.write(fHours, 5);
		_os.write(fMile, 6);
		_os.write(timestampStart, 7);
		_os.write(timestampEnd, 8);
		if (sH5Url != null) {
			_os.write(sH5Url, 9);
		}
		if (sTravelId != null) {
			_os.write(this.sTravelId, 10);
		}
		if (iPushFlag != 0) {
			_os.write(this.iPushFlag, 11);
		}
		if (hasWifi != 0) {
			_os.write(hasWifi, 12);
		}
		if (sourceType != 0) {
			_os.write(sourceType, 13);
		}
		if (saveTime != 0) {
			_os.write(saveTime, 14);
		}
		// The embedded ticket is written through TTicketInfo.writeTo, so its own required fields
		// must be non-null for tag 15 to decode.
		if (ticket != null) {
			_os.write(ticket, 15);
		}
		if (startNameFlag != null) {
			_os.write(startNameFlag, 16);
		}
		if (endNameFlag != null) {
			_os.write(endNameFlag, 17);
		}
		// A zero real timestamp is treated as unset: it writes no tag 18, and reading leaves the
		// field unchanged.
		if (realStartTimestamp != 0) {
			_os.write(realStartTimestamp, 18);
		}
		if (realArriveTimestamp != 0) {
			_os.write(realArriveTimestamp, 19);
		}
	}

	/**
	 * This is the prototype passed as the template for decoding tag 15. readFrom assigns a newly
	 * decoded TTicketInfo, or null when the tag is absent.
	 */
	static TTicketInfo cache_ticket = new TTicketInfo();
	
	public void readFrom(JceInputStream _is)
	{
		sAccount = _is.readString(0, true);

		sDate = _is.readString(1, true);

		sStartName = _is.readString(2, true);

		sArriveName = _is.readString(3, true);

		sTrainNumber = _is.readString(4, true);

		fHours = _is.read(fHours, 5, true);

		fMile = _is.read(fMile, 6, true);

		timestampStart = _is.read(timestampStart, 7, true);

		timestampEnd = _is.read(timestampEnd, 8, true);

		sH5Url = _is.readString(9, false);

		sTravelId = _is.readString(10, false);

		iPushFlag = _is.read(iPushFlag, 11, false);

		hasWifi = _is.read(hasWifi, 12, false);

		sourceType = _is.read(sourceType, 13, false);

		saveTime = _is.read(saveTime, 14, false);

		ticket = (TTicketInfo)_is.read(cache_ticket, 15, false);

		startNameFlag = _is.readString(16, false);

		endNameFlag = _is.readString(17, false);

		realStartTimestamp = _is.read(realStartTimestamp, 18, false);

		realArriveTimestamp = _is.read(realArriveTimestamp, 19, false);
	}
}
