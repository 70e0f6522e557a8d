/*
 * Holds one ticket: passenger, train, stations, carriage, seat, gate, day and times, written and
 * read with tags 0 to 11. writeTo skips null strings and zero start and arrive times, while
 * readFrom requires tags 0 to 3, 7 and 8.
 */
package Protocol.Trip;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TTicketInfo extends JceStruct
{
	public String username = "";
	public String trainNumber = "";
	public String startStationName = "";
	public String arriveStationName = "";
	public String carriageNo = "";
	public String seat = "";
	public String seatType = "";
	public int saveTime = 0;
	public String wicket = "";
	public String day = "";
	public int startTime = 0;
	public int arriveTime = 0;
	
	
	public TTicketInfo()
	{
	   }

	public JceStruct newInit(){
	  return new TTicketInfo();
	}

	  public void writeTo(JceOutputStream _os){
	   // Tags 0 to 3 and 8 are required when reading, so username, trainNumber, both station names
	   // and wicket must be non-null for the output to decode again. The other strings may be null
	   // and are then left out.
	   if (this.username != null) {
	     _os.write(this.username, 0);
	   }
	   if (this.trainNumber != null) {
	     _os.write(this.trainNumber, 1);
	   }
	   if (this.startStationName != null) {
	     _os.write(this.startStationName, 2);
	   }
	   if (this.arriveStationName != null) {
	     _os.write(this.arriveStationName, 3);
	   }
	   if (this.carriageNo != null) {
	     _os.write(this.carriageNo, 4);
	   }
	   if (this.seat != null) {
	     _os.write(this.seat, 5);
	   }
	   if (this.seatType != null) {
	     _os.write(this.seatType, 6);
	   }
	   // saveTime is written even when zero, which matches its required tag 7 in readFrom.
	   _os.write(this.saveTime, 7);
	   if (this.wicket != null) {
	     _os.write(this.wicket, 8);
	   }
	   if (this.day != null) {
	     _os.write(this.day, 9);
	   }
	   if (this.startTime != 0) {
	     _os.write(this.startTime, 10);
	   }
	   if (this.arriveTime != 0) {
	     _os.write(this.arriveTime, 11);
	   }
	}

	  public void readFrom(JceInputStream _is){
	   this.username = _is.readString(0, true);
	   this.trainNumber = _is.readString(1, true);
	   this.startStationName = _is.readString(2, true);
	   this.arriveStationName = _is.readString(3, true);
	   this.carriageNo = _is.readString(4, false);
	   this.seat = _is.readString(5, false);
	   this.seatType = _is.readString(6, false);
	   this.saveTime = _is.read(this.saveTime, 7, true);
	   this.wicket = _is.readString(8, true);
	   this.day = _is.readString(9, false);
	   this.startTime = _is.read(this.startTime, 10, false);
	   this.arriveTime = _is.read(this.arriveTime, 11, false);
	}
}
