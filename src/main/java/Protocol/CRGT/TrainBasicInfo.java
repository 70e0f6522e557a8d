/*
 * Describes a train model: type name, picture links for the train and its type, dining car text,
 * wifi and power flags, passenger count, top speed and service department, as a JCE struct with
 * tags 0 to 8. Every field is written unconditionally and marked required on read, so incoming
 * data must carry all nine tags.
 */
package Protocol.CRGT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TrainBasicInfo
        extends JceStruct
{

    public TrainBasicInfo()
    {
        // Strings start empty rather than null so that a fresh instance can be written without
        // setting every field first.
        trainType = "";
        trainPicURL = "";
        trainTypePicURL = "";
        diningCar = "";
        hasWifi = 0;
        hasPower = 0;
        passengerNumber = 0;
        maxSpeed = 0;
        serveDepart = "";
    }

    public JceStruct newInit()
    {
        return new TrainBasicInfo();
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(trainType, 0);
        jceoutputstream.write(trainPicURL, 1);
        jceoutputstream.write(trainTypePicURL, 2);
        jceoutputstream.write(diningCar, 3);
        jceoutputstream.write(hasWifi, 4);
        jceoutputstream.write(hasPower, 5);
        jceoutputstream.write(passengerNumber, 6);
        jceoutputstream.write(maxSpeed, 7);
        jceoutputstream.write(serveDepart, 8);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        trainType = jceinputstream.readString(0, true);
        trainPicURL = jceinputstream.readString(1, true);
        trainTypePicURL = jceinputstream.readString(2, true);
        diningCar = jceinputstream.readString(3, true);
        // The int reads pass the field's current value only to select the int overload, because
        // these tags are required.
        hasWifi = jceinputstream.read(hasWifi, 4, true);
        hasPower = jceinputstream.read(hasPower, 5, true);
        passengerNumber = jceinputstream.read(passengerNumber, 6, true);
        maxSpeed = jceinputstream.read(maxSpeed, 7, true);
        serveDepart = jceinputstream.readString(8, true);
    }

    public String trainType;
    public String trainPicURL;
    public String trainTypePicURL;
    public String diningCar;
    public int hasWifi;
    public int hasPower;
    public int passengerNumber;
    public int maxSpeed;
    public String serveDepart;
}
